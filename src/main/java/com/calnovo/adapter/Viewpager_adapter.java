/*
 * Feeds a ViewPager from a fixed list of prebuilt fragments and tab titles, matched by index.
 * FragmentStatePagerAdapter can destroy the fragments of pages far from the current one and keep
 * only their saved state. Because getItem returns the same instance from the list, a page that
 * comes back gets that instance again.
 */
package com.calnovo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class Viewpager_adapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> pager_name;
    public Viewpager_adapter(FragmentManager fm, List<Fragment> fragments, List<String> pager_name) {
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

        // pager_name must have an entry for every fragment index, or the title lookup throws
        // IndexOutOfBoundsException.
        return pager_name.get(position).toString();
    }
}
