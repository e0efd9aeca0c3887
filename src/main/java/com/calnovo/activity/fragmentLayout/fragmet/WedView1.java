/*
 * Loads the address from the "url" extra into a WebView with JavaScript on, and keeps the activity
 * in MyApplication's list until it is destroyed.
 */
package com.calnovo.activity.fragmentLayout.fragmet;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

/**
 * Shows the page of the extra "url" (buy/join, location links, the exam page) in a WebView.
 */
public class WedView1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wed_view1);
        WebView webView = (WebView) findViewById(R.id.wed_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps followed links inside this WebView instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Paired with the removal in onDestroy.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
