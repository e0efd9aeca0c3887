/*
 * Immutable row for one of the user's own courses, filled by an eight-argument constructor and
 * read through getters.
 */
package com.calnovo.ShiTi1;

/**
 * A course of the user's own ("onecourse"): cover, title, introduction and its teacher.
 */
public class ShiTiLei2 {
    private String img;
    private String courseid;
    private String title;
    private String introduction;
    private String teacher;
    private String teacherid;
    private String picture;
    private int vip;

    /**
     * Seven strings then an int: swapping two string arguments still compiles, so keep the order
     * img, courseid, title, introduction, teacher, teacherid, picture, vip.
     */
    public ShiTiLei2(String img, String courseid, String title, String introduction, String teacher, String teacherid, String picture, int vip) {
        this.img = img;
        this.courseid = courseid;
        this.title = title;
        this.introduction = introduction;
        this.teacher = teacher;
        this.teacherid = teacherid;
        this.picture = picture;
        this.vip = vip;
    }

    public String getImg() {
        return img;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getPicture() {
        return picture;
    }
}
