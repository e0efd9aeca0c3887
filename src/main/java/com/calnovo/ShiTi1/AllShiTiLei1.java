package com.calnovo.ShiTi1;

/**
 * A teacher row of the "all teachers" page: a package teacher (name, id, avatar) with a title and
 * the "about" HTML.
 */
public class AllShiTiLei1 extends DetaShiTi1 {

    private String title;
    private String about;

    /**
     * Name, id and avatar go to DetaShiTi1. Only the title and the about HTML are kept here.
     */
    public AllShiTiLei1(String teacher, String teacherid, String head, String title, String about) {
        super(teacher, teacherid, head);
        this.title = title;
        this.about = about;
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }
}
