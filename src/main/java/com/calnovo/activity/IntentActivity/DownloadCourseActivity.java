/*
 * Lists courses for the stored user in a single-column RecyclerView. initView posts the "name"
 * value from the "uid" preferences to the coursepage endpoint. It parses the reply with Gson into
 * DYJavabean and passes that object's data list to a DownloadCourseAdapter. The activity joins the
 * application's shared collection in onCreate and leaves it in onDestroy.
 */
package com.calnovo.activity.IntentActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.calnovo.R;
import com.calnovo.adapter.DownloadCourseAdapter;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.DYJavabean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class DownloadCourseActivity extends AppCompatActivity {
    private RecyclerView recycler_look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        initView();
        // Paired with the removal in onDestroy, so the collection holds this activity only while
        // it exists.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        recycler_look= (RecyclerView) findViewById(R.id.adc_look);
        // One span in vertical orientation makes the staggered grid behave as a simple list.
        recycler_look.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        OkHttpUtils.post().url("https://api.example/v2/coursepage")
                .addParams("username", getSharedPreferences("uid", MODE_PRIVATE).getString("name", ""))
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    // Kept on the callback object, so the adapter and the click handler created in
                    // onResponse refer to the same list.
                    List<DYJavabean.DataBean> lists;
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        Gson gson=new Gson();
                        // Gson fills DYJavabean by matching JSON keys to its field names. Keys
                        // with no matching field are ignored.
                        DYJavabean dyJavabean=gson.fromJson(response, DYJavabean.class);
                        lists=dyJavabean.getData();
                        DownloadCourseAdapter adapter=new DownloadCourseAdapter(DownloadCourseActivity.this,lists);
                        recycler_look.setAdapter(adapter);
                        adapter.setOnItemClickLinstener(new DownloadCourseAdapter.OnItemClickLinstener() {
                            @Override
                            public void OnItemClick(int position) {

                            }
                        });
                    }
                });
    }
}
