/*
 * Maps the anthology answer onto nested beans: ShiTi6 wraps DataBean, whose lesson list holds one
 * ShiTi6bean per lesson. Each level has a getter and a setter per field and no constructor, so it
 * is created empty and filled through setters. The answer's top object has no field here, so it is
 * not kept.
 */
package com.calnovo.ShiTi1;

import java.util.ArrayList;

/**
 * The anthology answer: {data:{lesson:[{type, title, time, color, video, taskid, url}], top:{...}}}.
 */
public class ShiTi6 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Declared as ArrayList, not List, so only an ArrayList can be assigned; null until set.
         */
        private ArrayList<ShiTi6bean> lesson;

        public ArrayList<ShiTi6bean> getLesson() {
            return lesson;
        }

        public void setLesson(ArrayList<ShiTi6bean> lesson) {
            this.lesson = lesson;
        }

        /** One lesson (task) of a course; also one course tool (course_tool). */
        public static class ShiTi6bean {
            /**
             * type, time and color are all kept as text; time in particular is not a number, so
             * sorting or adding up lesson lengths needs parsing first.
             */
            private String type;
            private String title;
            private String time;
            private String color;
            private String video;
            private String taskid;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getTaskid() {
                return taskid;
            }

            public void setTaskid(String taskid) {
                this.taskid = taskid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
