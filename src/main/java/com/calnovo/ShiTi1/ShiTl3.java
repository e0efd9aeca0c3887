package com.calnovo.ShiTi1;

/** A watched-history row (LiShiAdapter3): cover, title and subtitle. */
public class ShiTl3 {
    private String img;
    private String title;
    private String subtitle;

    public ShiTl3(String img, String title, String subtitle) {
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
