/*
 * Shows three tabbed pages in a ViewPager: course details, episode playback and related courses,
 * served by KCFragment, XJFragment and XGFragment. FragmentAdapter receives the fragment list and
 * the title list in matching order, and XTabLayout takes its tabs from the pager. Like the other
 * detail screens, the activity is added to the application's activity collection on create and
 * removed on destroy.
 */
package com.calnovo.activity.IntentActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.androidkun.xtablayout.XTabLayout;
import com.calnovo.R;
import com.calnovo.activity.detailsTab.KCFragment;
import com.calnovo.activity.detailsTab.XGFragment;
import com.calnovo.activity.detailsTab.XJFragment;
import com.calnovo.adapter.FragmentAdapter;
import com.calnovo.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DjDetailsActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private XTabLayout mTabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_details);
        initView();
		MyApplication.app.getMap().add(this);
    }
@Override
    protected void onDestroy() {
        super.onDestroy();
		MyApplication.app.map.remove(this);
    }

    private void initView() {
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager1);
        initFragment();
    }

    private void initFragment() {
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Titles are paired with fragments by index, so each title must be added in the same order
        // as its fragment below.
        mTitleList.add("课程详情");
        mTitleList.add("选集播放");
        mTitleList.add("相关课程");
        KCFragment kcFragment = new KCFragment();
        mFragmentList.add(kcFragment);
        XJFragment levelListFragment = new XJFragment();
        mFragmentList.add(levelListFragment);
        XGFragment levelListFragment1 = new XGFragment();
        mFragmentList.add(levelListFragment1);
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager = (ViewPager) findViewById(R.id.viewpager1);
        mViewPager.setAdapter(mFragmentAdapter);
        // A limit of 4 is above the three pages, so every tab's fragment stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout1);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
