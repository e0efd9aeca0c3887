package com.calnovo.ShiTi1;

/** A course card with its teacher (DcDrtailAdapter1): cover, teacher portrait, title, subtitle, teacher. */
public class ShiTi3 {
    private String img;
    /**
     * headportrait is the teacher's picture; img is the course cover.
     */
    private String headportrait;
    private String title;
    private String subtitle;
    private String teacher;

    public String getImg() {
        return img;
    }

    public String getHeadportrait() {
        return headportrait;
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
}
