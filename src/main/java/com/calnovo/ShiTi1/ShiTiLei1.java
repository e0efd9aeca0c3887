package com.calnovo.ShiTi1;

/**
 * A course card of the course lists: cover, title, subtitle, price, VIP flag and whether the user
 * has it among the favourites (the answers send the favourite flag as a string, "1" = favourite).
 */
public class ShiTiLei1 {
    private String img;
    private String courseid;
    private String title;
    private int favorite;
    private int vip;
    private String subtitle;
    private String price;

    public ShiTiLei1(String img, String courseid, String title, String favorite, int vip, String subtitle, String price) {
        this.img = img;
        this.courseid = courseid;
        this.title = title;
        // "1" becomes 1. Integer.parseInt throws NumberFormatException on null, "" or non-digits,
        // so a missing favourite flag fails construction.
        this.favorite = Integer.parseInt(favorite);
        this.vip = vip;
        this.subtitle = subtitle;
        this.price = price;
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

    public int getFavorite() {
        return favorite;
    }

    /**
     * The favourite flag can change after construction; the other fields stay fixed.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getVip() {
        return vip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }
}
