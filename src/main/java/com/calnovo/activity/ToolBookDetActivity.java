/*
 * Opens the tool document whose address comes in the starting intent, under a title bar whose back
 * button finishes the activity, and keeps the activity in MyApplication's list while it is alive.
 */
package com.calnovo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

/**
 * A course tool: shows its title (extra "name") and opens its document (extra "pdfurl") in a WebView.
 */
public class ToolBookDetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_book_det);
        ((TextView) findViewById(R.id.tool_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.tool_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.tool_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, following a link would hand the address to another app; with
        // one, the WebView loads it itself.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("pdfurl"));
        // Removed again in onDestroy, so removeAllAct only finishes activities that still exist.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
