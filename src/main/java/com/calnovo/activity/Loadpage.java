/*
 * Splash screen: 1500 ms after onCreate a posted Runnable starts MainActivity and finishes this
 * activity; the entry added to the application's map is removed in onDestroy.
 */
package com.calnovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

/**
 * Splash page: shows a moment, then opens MainActivity and closes.
 */
public class Loadpage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadpage);
        // new Handler() binds to the main thread's looper, so the Runnable runs on the UI thread;
        // finish() after startActivity takes the splash off the back stack, so Back does not
        // return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Loadpage.this, MainActivity.class));
                finish();
            }
        }, 1500);
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
