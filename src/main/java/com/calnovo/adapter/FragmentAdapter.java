package com.calnovo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The name DjDetailsActivity uses for View_adapter: the same pager of fragments with page titles.
 */
public class FragmentAdapter extends View_adapter {
    /**
     * Adds nothing: all three arguments pass to View_adapter unchanged.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> pager_name) {
        super(fm, fragments, pager_name);
    }
}
