package com.calnovo.ShiTi1;

/**
 * A course of a class with the user's exam result (examination's singlecourseclass, enterexamination's
 * examination): mark "-1" = not yet evaluated; complete = how much of it was learnt, 0 = not finished.
 */
public class ShiTiLei5 {
    private String courseid;
    private String activityid;
    private String img;
    private String title;
    private String subtitle;
    /**
     * mark is text so that "-1" (not yet evaluated) stays distinct. Compare it as a string.
     */
    private String mark;
    /**
     * 0 means not finished. Any other value is how much of the course was learnt.
     */
    private int complete;

    public ShiTiLei5(String courseid, String activityid, String img, String title, String subtitle, String mark, int complete) {
        this.courseid = courseid;
        this.activityid = activityid;
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
        this.mark = mark;
        this.complete = complete;
    }

    public String getCourseid() {
        return courseid;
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

    public String getMark() {
        return mark;
    }

    public int getComplete() {
        return complete;
    }
}
