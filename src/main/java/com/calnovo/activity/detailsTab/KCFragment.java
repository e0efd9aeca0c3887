/*
 * Inflates the fragment_kc layout and makes its details image open XiangQActivity when tapped.
 * onCreateView runs three setup steps in a fixed order: look up the view, load data, then attach
 * the click listener. That order matters, because the listener step uses the xq field set by the
 * first step.
 */
package com.calnovo.activity.detailsTab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.activity.twoActivity.XiangQActivity;

/**
 * 课程的
 */

public class KCFragment extends Fragment {
    //详请
    private ImageView xq;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局
        View view=inflater.inflate(R.layout.fragment_kc, container, false);
        initView(view);
        initDatas(view);
        initViewOper(view);
        return view;
    }

    private void initView(View view) {
        // Must run before initViewOper, which calls setOnClickListener on xq and would hit a null
        // field otherwise.
        xq= (ImageView) view.findViewById(R.id.fk_xq);
    }
    private void initDatas(View view) {

    }

    private void initViewOper(View view) {
        //跳转到详情页面
        xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An explicit intent with no extras, so XiangQActivity opens with no data about what
            // was tapped.
            Intent intent=new Intent();
                intent.setClass(getContext(), XiangQActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
