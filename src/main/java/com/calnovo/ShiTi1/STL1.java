package com.calnovo.ShiTi1;

/**
 * A "my class" row: the class's id, title, about (HTML) and picture.
 */
public class STL1 {
    /**
     * classsroomid is spelled with three s's here and in the getter; keep that spelling when
     * matching.
     */
    private String classsroomid;
    private String title;
    private String about;
    private String img;

    public STL1(String classsroomid, String title, String about, String img) {
        this.classsroomid = classsroomid;
        this.title = title;
        this.about = about;
        this.img = img;
    }

    public String getClasssroomid() {
        return classsroomid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
