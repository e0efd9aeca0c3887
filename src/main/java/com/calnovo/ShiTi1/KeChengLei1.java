/*
 * Mutable bean for one course row of the user's course lists, with a getter and setter per field
 * and no constructor, so it is created empty and filled one setter at a time. Every field is a
 * string and starts null.
 */
package com.calnovo.ShiTi1;

/**
 * A "my course" row (minecourse, recommendedcourse): the course's id, title, introduction and
 * cover, and its teacher's name and avatar.
 */
public class KeChengLei1 {
    private String courseid;
    private String title;
    private String introduction;
    private String img;
    /**
     * teacher and head describe the course's teacher, head being the teacher's avatar and not the
     * course cover held in img.
     */
    private String teacher;
    private String head;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
