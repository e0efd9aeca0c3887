/*
 * Describes one course series with image, title, course id, subtitle, a people count kept as text
 * and an int class hour count. All six values are passed to the constructor and each can be read
 * and replaced through its accessor pair.
 */
package com.calnovo.ShiTi1;

public class TaoXiShiTi2 {

    private String img;
    private String title;
    private String subtitle;
    private String peoplenumber;
    private int classhour;
    private  String courseid;

    /**
     * Courseid is the third parameter, between title and subtitle, unlike the field order, so
     * positional callers must match this list exactly.
     */
    public TaoXiShiTi2(String img, String title, String courseid,String subtitle, String peoplenumber, int classhour) {
        this.img = img;
        this.title = title;
        this.courseid = courseid;
        this.subtitle = subtitle;
        this.peoplenumber = peoplenumber;
        this.classhour = classhour;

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

    public String getPeoplenumber() {
        return peoplenumber;
    }

    public void setPeoplenumber(String peoplenumber) {
        this.peoplenumber = peoplenumber;
    }

    public int getClasshour() {
        return classhour;
    }

    public void setClasshour(int classhour) {
        this.classhour = classhour;
    }
}
