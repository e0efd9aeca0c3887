/*
 * On launch reads the "FIRST" flag from the private "firstOpen" preferences and picks the next
 * screen. The first run stores false and opens Activity_Guide; later runs open Loadpage. This
 * screen finishes in both cases. It adds itself to the application's map on create and removes
 * itself on destroy.
 */
package com.calnovo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calnovo.activity.Activity_Guide;
import com.calnovo.activity.Loadpage;
import com.calnovo.application.MyApplication;

public class ForthefisttimeActivity extends Activity {

    private final String SHARE_APP_TAG = "firstOpen";
    private SharedPreferences setting;
    private Boolean first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        setting = getSharedPreferences(SHARE_APP_TAG, MODE_PRIVATE);
        // A missing key reads as true, so a fresh install is treated as the first run.
        first = setting.getBoolean("FIRST", true);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (first) {
                    // commit writes synchronously on this worker thread, so the flag is stored
                    // before the guide opens.
                    setting.edit().putBoolean("FIRST", false).commit();
                    Intent intent = new Intent(ForthefisttimeActivity.this, Activity_Guide.class);//第一次进入app
                    startActivity(intent);
                    ForthefisttimeActivity.this.finish();
                } else {
                    Intent intent = new Intent(ForthefisttimeActivity.this, Loadpage.class);//第一次之后
                    startActivity(intent);
                    ForthefisttimeActivity.this.finish();
                }
            }
        }).start();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
