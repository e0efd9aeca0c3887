package com.calnovo.activity;

import java.util.List;

/** The answer of hotkeyword, read with fastjson: {data: [{name}]}, the hot search terms. */
public class ReMenSouSuo {
    /**
     * fastjson leaves this null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One hot search term.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
