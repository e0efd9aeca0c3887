package com.calnovo.ShiTi1;

/**
 * A watch-history row: the course's cover, id, title and subtitle, how many lessons remain ("0" =
 * finished) and the id the row is deleted by.
 */
public class ShiTl1 {
    private String img;
    private String courseid;
    private String title;
    private String subtitle;
    /**
     * speed counts the remaining lessons, so "0" means finished, the reverse of a percentage.
     */
    private String speed;
    /**
     * historyid, not courseid, identifies the row to delete.
     */
    private String historyid;

    public ShiTl1(String img, String courseid, String title, String subtitle, String speed, String historyid) {
        this.img = img;
        this.courseid = courseid;
        this.title = title;
        this.subtitle = subtitle;
        this.speed = speed;
        this.historyid = historyid;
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

    public String getSubtitle() {
        return subtitle;
    }

    public String getSpeed() {
        return speed;
    }

    public String getHistoryid() {
        return historyid;
    }
}
