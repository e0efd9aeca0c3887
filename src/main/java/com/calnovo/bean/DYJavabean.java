package com.calnovo.bean;

import java.util.List;

/** The coursepage answer, read with Gson: {"data":[{"img", ...}]}, one entry per course. */
public class DYJavabean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when a course entry has no img.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
