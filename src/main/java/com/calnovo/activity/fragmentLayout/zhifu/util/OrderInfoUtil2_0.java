package com.calnovo.activity.fragmentLayout.zhifu.util;

/**
 * Holds the title of the current order, used as a share title.
 */
public class OrderInfoUtil2_0 {
    /**
     * One static value for the whole process: the last write wins, and it is null until set.
     */
    public static String title;
}
