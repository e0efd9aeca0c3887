/*
 * Immutable single-course class row, filled once through a six-string constructor and read through
 * getters.
 */
package com.calnovo.ShiTi1;

/** A single-course class of the guest class tab (examinationnone's singleclass), in the answer's order. */
public class ShiTiLei4 {
    private String courseid;
    private String img;
    private String title;
    private String subtitle;
    private String teacher;
    private String head;

    /**
     * This order starts with courseid, unlike sibling rows that start with img, so copying a call
     * from one of them swaps id and cover without any compile error.
     */
    public ShiTiLei4(String courseid, String img, String title, String subtitle, String teacher, String head) {
        this.courseid = courseid;
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
        this.teacher = teacher;
        this.head = head;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getHead() {
        return head;
    }
}
