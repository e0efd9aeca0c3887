/*
 * Describes one course item with image, course id, title, subtitle, a hit count and a material
 * count, all set by the constructor and changeable through setters. Unlike STLei1, the title field
 * and its accessors use the standard spelling, so getTitle is the name to call here.
 */
package com.calnovo.ShiTi1;

public class STLei2 {

    private String img;
    private String courseid;
    private String title;
    private String subtitle;
    /**
     * Both counts are stored as Strings, so they are shown as received and must be parsed before
     * any numeric use.
     */
    private String hitNum;
    private String materialNum;

    public STLei2(String img, String courseid, String title, String subtitle, String hitNum, String materialNum) {
        this.img = img;
        this.courseid = courseid;
        this.title = title;
        this.subtitle = subtitle;
        this.hitNum = hitNum;
        this.materialNum = materialNum;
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

    public String getHitNum() {
        return hitNum;
    }

    public void setHitNum(String hitNum) {
        this.hitNum = hitNum;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }
}
