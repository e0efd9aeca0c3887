/*
 * Immutable row for a followed teacher: the constructor takes all seven values once and only
 * getters follow. The counts (follower, course, classroom) are strings, so any arithmetic on them
 * needs parsing first.
 */
package com.calnovo.ShiTi1;

/**
 * A followed teacher: name, id, follower count, signature, avatar, and how many courses and
 * classes the teacher has.
 */
public class GuanZhuLei1 {
    private String truename;
    private String teacherid;
    private String follower;
    private String signature;
    private String img;
    private String course;
    private String classroom;

    /**
     * All seven parameters are strings, so swapping two of them, such as course and classroom,
     * compiles without complaint and shows the wrong count.
     */
    public GuanZhuLei1(String truename, String teacherid, String follower, String signature, String img, String course, String classroom) {
        this.truename = truename;
        this.teacherid = teacherid;
        this.follower = follower;
        this.signature = signature;
        this.img = img;
        this.course = course;
        this.classroom = classroom;
    }

    public String getTruename() {
        return truename;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getFollower() {
        return follower;
    }

    public String getSignature() {
        return signature;
    }

    public String getImg() {
        return img;
    }

    public String getCourse() {
        return course;
    }

    public String getClassroom() {
        return classroom;
    }
}
