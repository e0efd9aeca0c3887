/*
 * Carries one course card: image, course id, title, subtitle, score, a collect count and a name
 * id. All are given at construction and each can be read and replaced through its own getter and
 * setter. Score is kept as text while collect is an int, so code that compares or sums scores must
 * parse them first.
 */
package com.calnovo.ShiTi1;

public class STLei1 {

    private String img;
    private String courseid;
    /**
     * The field and its accessors are spelled titlle, so callers must use getTitlle and setTitlle.
     */
    private String titlle;
    private String subtitle;
    private String score;
    private int collect;
    private String nameid;

    /**
     * Arguments map one to one onto fields in declaration order, with the int collect sixth.
     */
    public STLei1(String img, String courseid, String titlle, String subtitle, String score, int collect, String nameid) {
        this.img = img;
        this.courseid = courseid;
        this.titlle = titlle;
        this.subtitle = subtitle;
        this.score = score;
        this.collect = collect;
        this.nameid = nameid;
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

    public String getTitlle() {
        return titlle;
    }

    public void setTitlle(String titlle) {
        this.titlle = titlle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getNameid() {
        return nameid;
    }

    public void setNameid(String nameid) {
        this.nameid = nameid;
    }
}
