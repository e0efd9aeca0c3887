/*
 * Shows the user's viewing history and lets them delete entries. onCreate reads the user id from
 * the "uid" preferences and shows the loading layout. initabc then posts status "1" to the
 * myhistorylook endpoint, and the reply's "data" array becomes ShiTl1 items shown by a
 * LiShiAdapter1. Tapping an item opens a yes/no dialog. Choosing yes posts status "2" with the
 * item's history id to the same endpoint, and the row is removed when the reply's "data" is "1".
 * The empty-state layout appears when the parsed list is empty or the reply is not a JSON object.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTl1;
import com.calnovo.adapter.LiShiAdapter1;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView his_recycler1;
    private RelativeLayout wushujurl, ah_adtuichu, ah_jiazai;
    private ImageView history_img1;
    /**
     * Shared by the adapter and the delete handler. The handler looks items up by adapter
     * position, so this list must stay in step with the adapter's rows.
     */
    List<ShiTl1> list = new ArrayList<>();
    String nameid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        SharedPreferences sharedPreferences = getSharedPreferences("uid",
                Context.MODE_PRIVATE);
        // Empty string when no id is stored. Both requests still send it as "uid".
        nameid = sharedPreferences.getString("id", "");
        ah_adtuichu = (RelativeLayout) findViewById(R.id.ah_adtuichu);
        ah_jiazai = (RelativeLayout) findViewById(R.id.ah_jiazai);
        // The loading layout is visible from the start. Both the error and the response callbacks
        // hide it.
        ah_jiazai.setVisibility(View.VISIBLE);
        his_recycler1 = (RecyclerView) findViewById(R.id.his_recycler1);
        // With nested scrolling disabled, the RecyclerView does not dispatch nested scroll events
        // to its parent.
        his_recycler1.setNestedScrollingEnabled(false);
        wushujurl = (RelativeLayout) findViewById(R.id.ah_wushujurl);
        history_img1 = (ImageView) findViewById(R.id.history_img1);

        // initView hides the empty-state layout before initabc starts the request, so only the
        // response decides whether it shows.
        initView();
        initabc();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        Picasso.with(this).load(R.mipmap.guankanlishi).into(history_img1);

        ah_adtuichu.setOnClickListener(this);
        wushujurl.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ah_adtuichu:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 我的历史
     */
    private void initabc() {
        // One endpoint serves both listing and deleting, and "status" picks the operation: "1"
        // here to fetch, "2" in the delete dialog.
        OkHttpUtils.post().url("https://api.example/v2/myhistorylook")
                .addParams("cid", "1")
                .addParams("uid", nameid)
                .addParams("status", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ah_jiazai.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    ah_jiazai.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray;
                    // Cleared before parsing, so a reply replaces the earlier rows instead of
                    // appending to them.
                    list.clear();
                    // This inner catch swallows any error in reading "data". Entries parsed before
                    // the failure stay in the list, and the adapter and empty-state check below
                    // still run. For example, if the third entry lacks "subtitle", two rows are
                    // shown.
                    try {
                        jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            String cover = jsonobject.getString("cover");
                            String courseId = jsonobject.getString("courseId");
                            String title = jsonobject.getString("title");
                            String subtitle = jsonobject.getString("subtitle");
                            String Result = jsonobject.getString("Result");
                            // The delete request later sends this value as "cid".
                            String historyId = jsonobject.getString("courseId");
                            list.add(new ShiTl1(cover, courseId, title, subtitle, Result, historyId));

                        }
                    } catch (Exception e) {
                    }
                    his_recycler1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    // Declared final so the nested delete callback can call removeData on this
                    // same adapter.
                    final LiShiAdapter1 liShiAdapter = new LiShiAdapter1(list, HistoryActivity.this);
                    his_recycler1.setAdapter(liShiAdapter);
                    liShiAdapter.setOnItemClickLinstener(new LiShiAdapter1.OnItemClickLinstener() {
                        @Override
                        public void OnItemClick(final int position) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("是否删除历史记录");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            list.get(position).getHistoryid();
                                            String ulr = "https://api.example/v2/myhistorylook";
                                            OkHttpUtils.post()
                                                    .url(ulr)
                                                    .addParams("cid", ""+list.get(position).getHistoryid())
                                                    .addParams("uid", nameid)
                                                    .addParams("status", "2")
                                                    .build().connTimeOut(100000).execute(new StringCallback() {
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        String result = jsonObject.getString("data");
                                                        // Only a "data" value of "1" removes the row; any
                                                        // other value leaves the list as it is. removeData
                                                        // receives the position captured when the item was
                                                        // tapped.
                                                        if ("1".equals(result)) {
                                                            liShiAdapter.removeData(position);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                // The negative button has an empty handler, so choosing it only
                                // closes the dialog.
                                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Checked after parsing, so a missing "data" array and an array with zero
                    // entries both show the empty-state layout.
                    if (0 == list.size()) {
                        wushujurl.setVisibility(View.VISIBLE);

                    } else {
                        wushujurl.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached only when the whole reply is not a JSON object. No adapter is set in
                    // that case.
                    wushujurl.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
