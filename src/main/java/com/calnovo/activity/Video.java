package com.calnovo.activity;

/**
 * A playable lesson video: its title, media URL and task id.
 */
public class Video {
    /**
     * The field names are the JSON keys that List2Json writes and the player reads back.
     */
    private String name;
    private String url;
    private String taskid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
