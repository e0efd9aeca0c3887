/*
 * Immutable favourite-course row: four strings set once in the constructor and read through
 * getters.
 */
package com.calnovo.ShiTi1;

/**
 * A favourite course: id, title, subtitle and cover.
 */
public class SouChangLei {
    private String courseid;
    private String title;
    private String subtitle;
    private String img;

    /**
     * The order is courseid, title, subtitle, img, with the id first; all four are strings, so a
     * mix-up still compiles.
     */
    public SouChangLei(String courseid, String title, String subtitle, String img) {
        this.courseid = courseid;
        this.title = title;
        this.subtitle = subtitle;
        this.img = img;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg() {
        return img;
    }
}
