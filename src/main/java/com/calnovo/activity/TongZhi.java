/*
 * Fetches the notices of the user id saved in the "uid" preferences and lists them in a
 * RecyclerView, or shows the empty-text view when there are none or the request fails. The request
 * is posted once in onCreate, and its callback builds one ST1 per JSON entry before setting a
 * fresh TongZhiAdapter. The activity stays in MyApplication's live-activity list from onCreate to
 * onDestroy, so removeAllAct can finish it.
 */
package com.calnovo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ST1;
import com.calnovo.adapter.TongZhiAdapter;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知: the logged-in user's notices, the latest first. Loading them marks them read.
 */
public class TongZhi extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_zhi);
        final RecyclerView list = (RecyclerView) findViewById(R.id.tongzhi_list);
        final TextView empty = (TextView) findViewById(R.id.tongzhi_kong);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tongzhi_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no saved login the id is the empty string, and the request is still sent with it.
        String userid = getSharedPreferences("uid", MODE_PRIVATE).getString("id", "");
        OkHttpUtils.post().url("https://api.example/v2/notification")
                .addParams("uid", userid)
                .build().connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        List<ST1> notices = new ArrayList<>();
                        try {
                            // A missing "data" array or a missing field in an entry jumps to the
                            // catch, and the entries read before it are still shown.
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject notice = data.getJSONObject(i);
                                notices.add(new ST1(notice.getString("title"), notice.getString("content"), notice.getString("time")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        list.setAdapter(new TongZhiAdapter(notices, TongZhi.this));
                        // Visible only when no entry was read, e.g. for "data": [] or a parse
                        // failure on the first entry.
                        empty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The list gets no adapter on this path, so only the empty text shows.
                        empty.setVisibility(View.VISIBLE);
                    }
                });
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
