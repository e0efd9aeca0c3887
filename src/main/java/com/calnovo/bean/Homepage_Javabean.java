package com.calnovo.bean;

/**
 * Model of the homepages answer {data:{topcourse:[...]}}; the code names only its topcourse row
 * type, as the element type of a list.
 */
public class Homepage_Javabean {

    public static class DataBean {

        /** One top-course row. */
        public static class TopcourseBean {
        }
    }
}
