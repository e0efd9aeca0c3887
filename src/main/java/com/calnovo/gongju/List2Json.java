package com.calnovo.gongju;

import com.alibaba.fastjson.JSON;
import com.calnovo.activity.Video;

import java.util.List;

public class List2Json {

    /** The videos as a JSON array of {name, url, taskid}, for the player's "video" extra. */
    public static String ProLogList2Json(List<Video> videos) {
        // fastjson writes through the getters, so the keys are name, url and taskid; null fields
        // are left out by default.
        return JSON.toJSONString(videos);
    }
}
