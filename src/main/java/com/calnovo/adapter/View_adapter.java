/*
 * Supplies a ViewPager with a fixed list of prebuilt fragments and their tab titles, matched by
 * index. FragmentPagerAdapter keeps each fragment it has added in the FragmentManager, so getItem
 * is normally asked once per page.
 */
package com.calnovo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class View_adapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> pager_name;
    public View_adapter(FragmentManager fm, List<Fragment> fragments, List<String> pager_name) {
        super(fm);
        this.fragments = fragments;
        this.pager_name = pager_name;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // pager_name needs at least as many entries as fragments, because titles are looked up by
        // the same index as pages.
        return pager_name.get(position).toString();
    }
}
