package com.calnovo.ShiTi1;

/**
 * A teacher of a package on the package detail page: name, id and avatar.
 */
public class DetaShiTi1 {

    private String teacher;
    private String teacherid;
    private String head;

    /**
     * The three Strings are name, id and avatar in that order. AllShiTiLei1 passes its first three
     * arguments straight through.
     */
    public DetaShiTi1(String teacher, String teacherid, String head) {
        this.teacher = teacher;
        this.teacherid = teacherid;
        this.head = head;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getHead() {
        return head;
    }
}
