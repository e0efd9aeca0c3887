/*
 * Stand-in for RollViewPager's (com.jude.rollviewpager) item-tap listener; the library is served by
 * no registry.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
