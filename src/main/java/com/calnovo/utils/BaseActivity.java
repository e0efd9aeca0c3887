package com.calnovo.utils;

import android.support.v7.app.AppCompatActivity;

/** Base of the app's AppCompat screens. */
public class BaseActivity extends AppCompatActivity {
}
