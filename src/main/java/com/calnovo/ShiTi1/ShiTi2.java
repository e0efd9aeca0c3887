/*
 * Describes one question-set entry: title, id, free and first flags as text, an int buy value, a
 * test value and a completion value. Each field is set by the constructor and can be replaced
 * through its setter.
 */
package com.calnovo.ShiTi1;

public class ShiTi2 {

    private String title;
    private String id;
    private String free;
    private String first;
    private int buy;
    private String test;
    private String complete;

    /**
     * The parameter order is free, first, title, id, buy, test, complete, which differs from the
     * field order above, so callers must follow this list rather than the declarations.
     */
    public ShiTi2(String free, String first, String title, String id, int buy, String test, String complete) {
        this.free = free;
        this.first = first;
        this.title = title;
        this.id = id;
        this.buy = buy;
        this.test = test;
        this.complete = complete;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }
}
