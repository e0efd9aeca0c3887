/*
 * Gson sets the private fields straight from the JSON, so the class needs only getters; each
 * DataBean is one package's picture URL and id.
 */
package com.calnovo.bean;

import java.util.List;

/** The packagepage answer, read with Gson: {"data":[{"img","packageid", ...}]}. */
public class TxJavabean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String packageid;

        public String getImg() {
            return img;
        }

        public String getPackageid() {
            return packageid;
        }
    }
}
