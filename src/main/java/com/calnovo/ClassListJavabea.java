/*
 * Holds eight string values for one list entry: image, title, student, course and thread counts,
 * rating, package id and url. Each value has a getter and a setter. Counts and rating are stored
 * as Strings, so callers do any parsing or formatting themselves.
 */
package com.calnovo;

public class ClassListJavabea {

    private String img;
    private String title;
    private String studentnum;
    private String coursenum;
    private String threadnum;
    private String rating;
    private String packageid;
    /**
     * Set only by the eight-argument constructor or setUrl; otherwise it stays null.
     */
    private String url;


    /**
     * Leaves url null; use setUrl or the other constructor when a link is needed.
     */
    public ClassListJavabea(String img, String title, String studentnum, String coursenum, String threadnum, String rating, String packageid) {
        this.img = img;
        this.title = title;
        this.studentnum = studentnum;
        this.coursenum = coursenum;
        this.threadnum = threadnum;
        this.rating = rating;
        this.packageid = packageid;
    }
    /**
     * Same as the seven-argument form but also sets url.
     */
    public ClassListJavabea(String img, String title, String studentnum, String coursenum, String threadnum, String rating, String packageid, String url) {
        this.img = img;
        this.title = title;
        this.studentnum = studentnum;
        this.coursenum = coursenum;
        this.threadnum = threadnum;
        this.rating = rating;
        this.packageid = packageid;
        this.url=url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getCoursenum() {
        return coursenum;
    }

    public void setCoursenum(String coursenum) {
        this.coursenum = coursenum;
    }

    public String getThreadnum() {
        return threadnum;
    }

    public void setThreadnum(String threadnum) {
        this.threadnum = threadnum;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }
}
