/*
 * Download row for one lesson video; every value is fixed at construction except mediaUri, which
 * has a setter so the media location can be replaced after the row is built.
 */
package com.calnovo.ShiTi1;

/**
 * A downloadable lesson video (coursedownload): title, task, course, media URL, length and size in MB.
 */
public class XiaZhaiLei1 {
    private String title;
    private String taskid;
    private String courseid;
    private String mediaUri;
    private String length;
    /**
     * A whole number of MB, so a video under 1 MB can only be stored as 0 and sums over several
     * rows are whole megabytes.
     */
    private int size;

    public XiaZhaiLei1(String title, String taskid, String courseid, String mediaUri, String length, int size) {
        this.title = title;
        this.taskid = taskid;
        this.courseid = courseid;
        this.mediaUri = mediaUri;
        this.length = length;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public String getLength() {
        return length;
    }

    public int getSize() {
        return size;
    }
}
