/*
 * Immutable notice row, set once through the constructor and read through getters.
 */
package com.calnovo.ShiTi1;

/**
 * A notice (通知) row: title, content (HTML) and time.
 */
public class ST1 {
    private String title;
    /**
     * Holds HTML, so it must go through an HTML renderer rather than being shown as plain text.
     */
    private String content;
    private String time;

    public ST1(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
