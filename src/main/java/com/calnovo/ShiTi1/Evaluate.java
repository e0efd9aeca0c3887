/*
 * Maps the review list answer onto nested beans: Evaluate wraps DataBean, which holds the reviewed
 * flag and the list of DataList reviews. Every level has a getter and setter per field and no
 * constructor, so it is built empty and filled field by field. Nothing is initialised, so each
 * object field stays null and score stays 0 until set.
 */
package com.calnovo.ShiTi1;

import java.util.List;

/**
 * The review/list answer: {data:{reviewed, list:[{name, time, meta, content, img, score}]}};
 * reviewed is "0" while this user has not reviewed the course.
 */
public class Evaluate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A string, so checking it against "0" is a text comparison and not a numeric one.
         */
        private String reviewed;
        /**
         * Null rather than an empty list until set, so callers must check before looping.
         */
        private List<DataList> list;

        public String getReviewed() {
            return reviewed;
        }

        public void setReviewed(String reviewed) {
            this.reviewed = reviewed;
        }

        public List<DataList> getList() {
            return list;
        }

        public void setList(List<DataList> list) {
            this.list = list;
        }

        /** One review: the reviewer's name and avatar, time, progress (meta), text and stars (score). */
        public static class DataList {
            private String name;
            private String time;
            private String meta;
            private String content;
            private String img;
            /**
             * A primitive int, so a review that never had its score set reads as 0 stars, not
             * null.
             */
            private int score;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMeta() {
                return meta;
            }

            public void setMeta(String meta) {
                this.meta = meta;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
