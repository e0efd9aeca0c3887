/*
 * Immutable class row, filled once through the constructor and read through getters; all six
 * values are text.
 */
package com.calnovo.ShiTi1;

/** A class row of the class tab: its id, icon, name, HTML introduction, progress ("100" = done) and card colour. */
public class ShiTiLei6 {
    private String classid;
    private String icon;
    private String classname;
    private String introduction;
    /**
     * Text, so the done test is a string match: "100" counts as done, but "100.0" would not.
     */
    private String speed;
    /**
     * Kept exactly as sent; this class does no conversion, and turning it into a colour with
     * Color.parseColor throws on a malformed value.
     */
    private String color;

    public ShiTiLei6(String classid, String icon, String classname, String introduction, String speed, String color) {
        this.classid = classid;
        this.icon = icon;
        this.classname = classname;
        this.introduction = introduction;
        this.speed = speed;
        this.color = color;
    }

    public String getClassid() {
        return classid;
    }

    public String getIcon() {
        return icon;
    }

    public String getClassname() {
        return classname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSpeed() {
        return speed;
    }

    public String getColor() {
        return color;
    }
}
