/*
 * Shows the fragment_xj details layout by inflating it against the container without attaching,
 * and does nothing more.
 */
package com.calnovo.activity.detailsTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovo.R;

/**
 * 详情的布局
 */
public class XJFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局
        View view=inflater.inflate(R.layout.fragment_xj, container, false);
            return view;
    }

}
