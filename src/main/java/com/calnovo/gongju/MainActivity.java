/*
 * Picks the title and address to play from the starting intent, preferring the JSON list when it
 * is present. It then plays the video in a VideoView with a MediaController for play, pause and
 * seeking, and the back button finishes the screen. The screen sits in MyApplication's activity
 * list from onCreate to onDestroy.
 */
package com.calnovo.gongju;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.calnovo.R;
import com.calnovo.activity.Video;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

import java.util.List;

/**
 * The lesson video player. It plays the video at "position" of the "video" list (JSON from
 * List2Json), or, for a free trial, the "url" extra titled "name", and shows its title above it.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String url = intent.getStringExtra("url");
        String video = intent.getStringExtra("video");
        // When "video" is set, "position" must be a decimal string that indexes the list, e.g. "2"
        // for the third entry; otherwise parseInt or get throws.
        if (video != null) {
            List<Video> videos = JSON.parseArray(video, Video.class);
            Video chosen = videos.get(Integer.parseInt(intent.getStringExtra("position")));
            name = chosen.getName();
            url = chosen.getUrl();
        }
        ((TextView) findViewById(R.id.player_title)).setText(name);
        findViewById(R.id.player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView videoView = (VideoView) findViewById(R.id.player_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        // start may come before the video is prepared; VideoView begins playing once it is.
        videoView.start();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
