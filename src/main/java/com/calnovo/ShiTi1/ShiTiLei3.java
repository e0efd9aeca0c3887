/*
 * Describes one classroom item with image, title, content text, a classroom id, a course id and an
 * int speed. The constructor sets all of these except the course id, which is filled in afterward
 * with setCourseid.
 */
package com.calnovo.ShiTi1;

public class ShiTiLei3 {

    private String img;
    private String title;
    private String coutent;
    private String classroomid;
    /**
     * Not set by the constructor, so getCourseid returns null until setCourseid has been called.
     */
    private String courseid;
    private int speed;

    /**
     * The parameter order is img, title, coutent, classroomid, speed, and the spelling coutent
     * carries over to the getter and setter.
     */
    public ShiTiLei3(String img, String title, String coutent,String classroomid, int speed) {
        this.img = img;
        this.title = title;
        this.coutent = coutent;
        this.classroomid = classroomid;
        this.speed = speed;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoutent() {
        return coutent;
    }

    public void setCoutent(String coutent) {
        this.coutent = coutent;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(String classroomid) {
        this.classroomid = classroomid;
    }
}
