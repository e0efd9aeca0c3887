/*
 * About screen: onCreate sets the name from the application label and the version from
 * PackageManager, makes the back button finish the screen, and adds the activity to the
 * application's map; onDestroy removes it again.
 */
package com.calnovo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class GuanYuWoMen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu_wo_men);
        findViewById(R.id.gywm_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.gywm_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flag 0 asks for no extra package data, since only versionName is read; the checked
            // exception has to be caught, and when it occurs the version view keeps its layout
            // text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.gywm_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Paired with the removal in onDestroy, so the map holds this screen only while it exists.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
