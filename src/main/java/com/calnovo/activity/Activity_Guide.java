/*
 * Shows a swipeable guide of pages and an enter button that leads to MainActivity. The activity
 * adds itself to the application's shared collection on create and removes itself on destroy, so
 * that collection holds only live instances. Page changes are only logged, and the enter button
 * starts MainActivity and closes the guide.
 */
package com.calnovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.w.song.widget.scroll.SlidePageView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

public class Activity_Guide extends BaseActivity {
    private String tag = "StartActicity";
    private ImageView enterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViewOper, which looks up its views by id.
        setContentView(R.layout.activity_guide);
        initViews();
        initDate();
        initViewOper();
        // Paired with the removal in onDestroy, so each guide instance is in the shared collection
        // only while it exists.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.getMap().remove(this);
    }

    private void initViewOper(){
        SlidePageView slidePageView = (SlidePageView) findViewById(R.id.xuexigongju_start);
        enterButton = (ImageView) findViewById(R.id.start_jinru);
        slidePageView.setOnPageViewChangedListener(new SlidePageView.OnPageViewChangedListener() {

            @Override
            public void OnPageViewChanged(int currPagePosition, View pageView) {
                // Logs the page view object under the tag; no other action is taken on a page
                // change.
                Log.v(tag, "currPagePosition=" + pageView);
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Guide.this, MainActivity.class);
                Activity_Guide.this.startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        });
    }
    private void initViews() {

    }


    private void initDate() {

    }

}
