/*
 * Shows a one-column list of downloadable items for a course. onCreate reads the course id from
 * the "xiazai" intent extra before initView runs, because initView posts that id to the
 * coursedownload endpoint. The reply's "data" array becomes XiaZhaiLei1 items in the list field,
 * which go to a new DownloadAdapter. The back layout finishes the activity. The activity is added
 * to the application's shared collection in onCreate and removed from it in onDestroy.
 */
package com.calnovo.activity.IntentActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.calnovo.R;
import com.calnovo.ShiTi1.XiaZhaiLei1;
import com.calnovo.adapter.DownloadAdapter;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadActivity extends AppCompatActivity {
    private RecyclerView recycler_all;
    /**
     * Filled only by the network callback. initView clears it before the request, so a repeated
     * call starts from empty.
     */
    List<XiaZhaiLei1> list=new ArrayList<>();
    //标题栏
    private LinearLayout domn_fanhui;
    private String xiazai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which sends this value as "courseid". getStringExtra gives
        // null when the extra is absent.
        xiazai = getIntent().getStringExtra("xiazai");
        setContentView(R.layout.activity_download);

        domn_fanhui= (LinearLayout) findViewById(R.id.domn_fanhui);
        domn_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initView();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        recycler_all= (RecyclerView) findViewById(R.id.recycler_download);
        // A staggered grid with a single span lays items out as a plain vertical list.
        recycler_all.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        list.clear();
        OkHttpUtils.post().url("https://api.example/v2/coursedownload")
                .addParams("courseid", xiazai)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject= new JSONObject(response);
                            // org.json's getJSONArray, getString and getInt throw JSONException
                            // when a key is missing or has the wrong type. A single bad entry
                            // therefore ends parsing in the catch below, and no adapter is set.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                String title = jsonobject.getString("title");
                                String taskid= jsonobject.getString("taskid");
                                String courseid = jsonobject.getString("courseid");
                                String mediaUri = jsonobject.getString("mediaUri");
                                String length = jsonobject.getString("length");
                                int size = jsonobject.getInt("size");
                                XiaZhaiLei1 xiazaileitem=new XiaZhaiLei1(title,taskid,courseid,mediaUri,length,size);
                                list.add(xiazaileitem);
                            }

                            // The adapter is built only after every entry has parsed, so the rows
                            // appear together rather than one by one.
                            DownloadAdapter adapter=new DownloadAdapter(DownloadActivity.this,list);
                            recycler_all.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
