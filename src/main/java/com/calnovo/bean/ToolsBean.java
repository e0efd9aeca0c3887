package com.calnovo.bean;

import com.calnovo.ShiTi1.ShiTi6;

import java.util.ArrayList;

/**
 * The course_tool answer: {data:[{title, url, ...}]}, rows shaped like a lesson.
 */
public class ToolsBean {
    /**
     * Tool rows reuse the lesson row type, so only the fields ShiTi6bean declares are read.
     */
    private ArrayList<ShiTi6.DataBean.ShiTi6bean> data;

    public ArrayList<ShiTi6.DataBean.ShiTi6bean> getData() {
        return data;
    }

    public void setData(ArrayList<ShiTi6.DataBean.ShiTi6bean> data) {
        this.data = data;
    }
}
