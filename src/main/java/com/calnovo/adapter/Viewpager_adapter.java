package com.calnovo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State pager adapter: pages that leave the window are destroyed and their state saved, unlike the
 * View_adapter variant.
 */
public class Viewpager_adapter extends FragmentStatePagerAdapter {
    private List<Fragment> listview;
    private List<String> pager_name;
    public Viewpager_adapter(FragmentManager fm, List<Fragment> listview, List<String> pager_name) {
        super(fm);
        this.listview = listview;
        this.pager_name = pager_name;
    }

    @Override
    public Fragment getItem(int position) {
        return listview.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list; each position also needs an entry in pager_name.
        return listview.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return pager_name.get(position).toString();
    }
}
