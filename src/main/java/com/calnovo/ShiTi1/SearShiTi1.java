/*
 * Immutable search-result course: the constructor takes all ten values as strings and only getters
 * follow, so a row never changes after it is built.
 */
package com.calnovo.ShiTi1;

/** A course found by mobilesearch, in the order the answer lists its fields. */
public class SearShiTi1 {
    private String img;
    private String courseid;
    private String title;
    private String introduction;
    private String teacher;
    private String head;
    /**
     * price and vip are both text, so any free or VIP test compares strings rather than numbers.
     */
    private String price;
    private String like;
    private String collect;
    private String vip;

    /**
     * Ten string parameters in the answer's field order; a swapped pair still compiles, so callers
     * must keep the order img, courseid, title, introduction, teacher, head, price, like, collect,
     * vip.
     */
    public SearShiTi1(String img, String courseid, String title, String introduction, String teacher, String head,
                      String price, String like, String collect, String vip) {
        this.img = img;
        this.courseid = courseid;
        this.title = title;
        this.introduction = introduction;
        this.teacher = teacher;
        this.head = head;
        this.price = price;
        this.like = like;
        this.collect = collect;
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

    public String getHead() {
        return head;
    }

    public String getPrice() {
        return price;
    }

    public String getVip() {
        return vip;
    }
}
