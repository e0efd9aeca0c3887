package com.calnovo.ShiTi1;

/**
 * A course item with cover, title, score, VIP price and price (LiveAdapters' row).
 */
public class ShiTi1 {
    private String img;
    private String title;
    private String score;
    /**
     * vip is an int while price is a string. A missing vip reads as 0.
     */
    private int vip;
    private String price;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public int getVip() {
        return vip;
    }

    public String getPrice() {
        return price;
    }
}
