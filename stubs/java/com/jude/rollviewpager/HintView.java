/*
 * Stand-in for RollViewPager's (com.jude.rollviewpager) page indicator interface.
 */
package com.jude.rollviewpager;

public interface HintView {
    /** Makes one mark per page. */
    void initView(int length, int gravity);

    /** Marks the page shown now. */
    void setCurrent(int current);
}
