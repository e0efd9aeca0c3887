package com.calnovo.bean;

import java.util.List;

/**
 * Model of the homepages answer {data:{topcourse:[...]}}; the code names only its topcourse row
 * type, as the element type of a list.
 */
public class Homepage_Javabean {
    private DataBean data;

    public static class DataBean {
        private List<TopcourseBean> topcourse;

        /** One top-course row. */
        public static class TopcourseBean {
        }
    }
}
