/*
 * Holds one carousel entry, an image string paired with a course id, both given to the constructor
 * and replaceable through plain setters.
 */
package com.calnovo.ShiTi1;

public class Carouselfigure {
    private String img;
    private String courseid;

    public Carouselfigure(String img, String courseid) {
        this.img = img;
        this.courseid = courseid;
    }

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
}
