package com.calnovo.ShiTi1;

/**
 * A course category of the category dropdown (mycategory): its name, cid and code; user_base is
 * passed on to the course-grid reload.
 */
public class Classification {
    private String name;
    private String cid;
    private String code;
    private String user_base;

    /**
     * All four arguments are Strings in the order name, cid, code, user_base, so a swapped call
     * still compiles.
     */
    public Classification(String name, String cid, String code, String user_base) {
        this.name = name;
        this.cid = cid;
        this.code = code;
        this.user_base = user_base;
    }

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public String getUser_base() {
        return user_base;
    }
}
