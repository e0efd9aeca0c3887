package com.calnovo.ShiTi1;

/**
 * A recommended course of the home page answer ("topcourse"): cover, price, score, three tags and
 * the VIP flag.
 */
public class ShiTi4 {
    private String img;
    private String courseid;
    private String price;
    private String score;
    private String tag1;
    private String tag2;
    private String tag3;
    private String vip;

    /**
     * Eight Strings in the answer's order. score and vip stay text, so any number in them needs
     * parsing.
     */
    public ShiTi4(String img, String courseid, String price, String score, String tag1, String tag2, String tag3, String vip) {
        this.img = img;
        this.courseid = courseid;
        this.price = price;
        this.score = score;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.vip = vip;
    }

    public String getImg1() {
        return img;
    }
}
