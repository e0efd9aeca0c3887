package com.calnovo.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import com.calnovo.adapter.KeCAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The application singleton: the live activities (for exit and logout) and the logged-in user.
 */
public class MyApplication extends Application {
    public static MyApplication app;
    /**
     * Each activity adds itself in onCreate and removes itself in onDestroy; despite the name it
     * is a list.
     */
    public List<Activity> map = new ArrayList<>();
    public String userid;
    public String password;
    public String name;
    public boolean flag;
    /** The tap listener of the KeCAdapter set up last; every KeCAdapter image tap goes to it. */
    public KeCAdapter.OnItemClickLinstener mOnItemClickLins;
    private View curriculum_load_view;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in Application.onCreate, before any activity starts, so activities can read
        // MyApplication.app directly.
        app = this;
        SharedPreferences prefs = getSharedPreferences("uid", MODE_PRIVATE);
        // Values are "", not null, when nothing is stored.
        userid = prefs.getString("id", "");
        password = prefs.getString("password", "");
        name = prefs.getString("name", "");
    }

    public static MyApplication getApp() {
        return app;
    }

    public List<Activity> getMap() {
        return map;
    }

    /** Finishes every registered activity. */
    public void removeAllAct() {
        // Walks a copy, so activities removing themselves from map meanwhile cause no
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(map)) {
            activity.finish();
        }
    }

    public void setCurriculum_load_view(View curriculum_load_view) {
        this.curriculum_load_view = curriculum_load_view;
    }
}
