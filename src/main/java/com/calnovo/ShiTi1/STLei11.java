/*
 * Carries the same seven card fields as STLei1 plus a price and a vip value. It does not extend
 * STLei1, so the two types cannot be passed for each other and any shared field change must be
 * made in both. Every value comes in through the constructor and can be replaced later with its
 * setter.
 */
package com.calnovo.ShiTi1;

public class STLei11 {

    private String img;
    private String courseid;
    private String titlle;
    private String subtitle;
    private String score;
    private int collect;
    private String nameid;
    /**
     * Price is held as a String, so formatting and arithmetic on it are left to the code that
     * reads it.
     */
    private String price;
    /**
     * Vip is a plain int with no range check here; whatever the caller passes is stored as is.
     */
    private int vip;

    /**
     * The first seven parameters match STLei1's constructor in order, with price and vip appended
     * last.
     */
    public STLei11(String img, String courseid, String titlle, String subtitle, String score, int collect, String nameid,String price,int vip) {
        this.img = img;
        this.courseid = courseid;
        this.titlle = titlle;
        this.subtitle = subtitle;
        this.score = score;
        this.collect = collect;
        this.nameid = nameid;
        this.price=price;
        this.vip=vip;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
