package com.calnovo.ShiTi1;

/**
 * A teacher row of the "all teachers" page: name, id, avatar, title and the "about" HTML.
 */
public class AllShiTiLei1 {

    private String teacher;
    private String teacherid;
    private String head;
    private String title;
    private String about;

    public AllShiTiLei1(String teacher, String teacherid, String head, String title, String about) {
        this.teacher = teacher;
        this.teacherid = teacherid;
        this.head = head;
        this.title = title;
        this.about = about;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getHead() {
        return head;
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }
}
