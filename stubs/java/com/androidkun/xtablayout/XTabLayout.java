/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout), which no registry serves. That library is a
 * restyled copy of the design library's TabLayout, so this stand-in is the served TabLayout itself:
 * a tab strip that setupWithViewPager(ViewPager) fills with the pager's page titles, and that
 * selects pages when a tab is tapped (and follows the pager when it is swiped).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Ignores XTabLayout's own xTab attributes.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
