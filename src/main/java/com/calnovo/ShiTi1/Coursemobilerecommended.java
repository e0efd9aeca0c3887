/*
 * Holds one academy block of a course-recommendation answer: a name, a list of classrooms and a
 * list of courses. The outer class and Classroom have only getters, so their fields stay null
 * until something fills them without setters, while Course has a getter and a setter for every
 * field.
 */
package com.calnovo.ShiTi1;

import java.util.List;

/**
 * An academy block: its name, its classrooms and its courses. Course is also a related-course row
 * (details).
 */
public class Coursemobilerecommended {
    private String name;
    /**
     * Never initialised here, so both lists are null rather than empty until filled; check before
     * iterating.
     */
    private List<Classroom> classroom;
    private List<Course> course;

    public String getName() {
        return name;
    }

    public List<Classroom> getClassroom() {
        return classroom;
    }

    public List<Course> getCourse() {
        return course;
    }

    /**
     * Classroom card with just a cover image and an id, both read-only here.
     */
    public static class Classroom {
        private String img;
        private String classroomid;

        public String getImg() {
            return img;
        }

        public String getClassroomid() {
            return classroomid;
        }
    }

    /** A course card: cover, title, subtitle, price and VIP price ("0.00" = free). */
    public static class Course {
        private String img;
        private String courseid;
        private String title;
        private String subtitle;
        /**
         * Kept as the answer's text, so a test for a free course is a string match: "0.00"
         * matches, but "0" or "0.0" would not.
         */
        private String price;
        private String vip;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
