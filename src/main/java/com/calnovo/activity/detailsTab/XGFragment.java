/*
 * Inflates fragment_xg and returns it with no further setup. Whatever the list shows comes only
 * from the layout XML, because no code here sets a layout manager or adapter.
 */
package com.calnovo.activity.detailsTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovo.R;

/**
 * 相关的
 * A simple {@link Fragment} subclass.
 */
public class XGFragment extends Fragment {
    private RecyclerView recycler_xg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局
        View view=inflater.inflate(R.layout.fragment_xg, container, false);
        // The view is returned unattached, because the fragment manager adds it to the container
        // itself.
        return view;
    }

}
