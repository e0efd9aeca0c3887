package com.calnovo.ShiTi1;

/** A watched-history row (LiShiAdapter2): cover, title and subtitle. */
public class ShiTl2 {
    /**
     * There is no constructor or setter here. ShiTl3 gets these fields by extending this class.
     */
    private String img;
    private String title;
    private String subtitle;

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
