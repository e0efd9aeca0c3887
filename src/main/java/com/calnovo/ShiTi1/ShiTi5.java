/*
 * Immutable holder for a course's teacher block plus the course introduction, filled once by the
 * constructor and read through getters.
 */
package com.calnovo.ShiTi1;

/**
 * The teacher block and introduction of a course (coursedetails data.teacher and data.introduce).
 */
public class ShiTi5 {
    private String img;
    private String teacher;
    private String teacherid;
    private String position;
    private String courses;
    /**
     * An int, unlike the string courses count, so a display must convert it with String.valueOf;
     * passing it straight to TextView.setText would be taken as a resource id.
     */
    private int follower;
    private String introduce;

    public ShiTi5(String img, String teacher, String teacherid, String position, String courses, int follower, String introduce) {
        this.img = img;
        this.teacher = teacher;
        this.teacherid = teacherid;
        this.position = position;
        this.courses = courses;
        this.follower = follower;
        this.introduce = introduce;
    }

    public String getImg() {
        return img;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getCourses() {
        return courses;
    }

    public int getFollower() {
        return follower;
    }

    public String getIntroduce() {
        return introduce;
    }
}
