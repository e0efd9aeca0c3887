/*
 * Shows search results. It takes the term from the "jieguo" intent extra and the user id from the
 * "uid" preferences, and posts both to the search endpoint once in onCreate. It then fills a
 * single-column list from the response's data array, and each row opens DcDetailsActivity with
 * that item's course id. An empty array makes the soushuo_meia view visible.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnovo.R;
import com.calnovo.ShiTi1.SearShiTi1;
import com.calnovo.adapter.SearAdapter1;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 搜索结果
 */

public class SouShou1 extends AppCompatActivity {

    private RecyclerView sear_adapter;
    private LinearLayout sou_img1;
    private ImageView soushuo_meia;

    /**
     * Filled only by the response handler; a clicked row reads its course id from here by
     * position.
     */
    List<SearShiTi1> list=new ArrayList<>();
    private String nameid;
    private String jieguo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_shou1);

        SharedPreferences prefs=getSharedPreferences("uid",MODE_PRIVATE);
        // Empty string when no id is stored, and sent as the uid parameter as is.
        nameid = prefs.getString("id", "");

        Intent intent = getIntent();
        jieguo = intent.getStringExtra("jieguo");
        sear_adapter=(RecyclerView)findViewById(R.id.sear_adapter);
        sou_img1=(LinearLayout)findViewById(R.id.sou_img1);
        soushuo_meia=(ImageView)findViewById(R.id.soushuo_meia);
        sou_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // A 100-second connect timeout is set. onError is empty, so a failed request leaves the
        // list blank with no message.
        OkHttpUtils.post().url("https://server.example/v2/mobilesearch")
                .addParams("uid",nameid)
                .addParams("condition",jieguo)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(final String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray items = jsonObject.getJSONArray("data");
                            // The empty view is shown, but the loop and adapter setup below still
                            // run, leaving an empty list under it.
                            if(items.length()==0){
                                soushuo_meia.setVisibility(View.VISIBLE);
                            }
                            for (int i=0;i<items.length();i++){
                                // getString throws JSONException if any of the ten keys is
                                // missing. The loop then stops, the items parsed so far stay in
                                // list, and the adapter below is never set, so nothing is shown.
                                JSONObject jsonObject1 = items.getJSONObject(i);
                                String img=jsonObject1.getString("img");//图片
                                String courseid=jsonObject1.getString("courseid");//课程id
                                String title=jsonObject1.getString("title");//标题
                                String introduction=jsonObject1.getString("introduction");//简介
                                String teacher=jsonObject1.getString("teacher");//讲师
                                String head=jsonObject1.getString("head");//头像
                                String price=jsonObject1.getString("price");//价格
                                String like=jsonObject1.getString("like");//点赞
                                String collect=jsonObject1.getString("collect");//收藏
                                String vip=jsonObject1.getString("vip");

                                // Logs each item's image value at error level under a fixed tag.
                                Log.e("vsabfdsegwa",img+"        22");



                                SearShiTi1 searShiTi1=new SearShiTi1(img,courseid,title,introduction,teacher,head,price,like,collect,vip);
                                SouShou1.this.list.add(searShiTi1);

                            }
                            SearAdapter1 adapter=new SearAdapter1(SouShou1.this.list,SouShou1.this);
                            // One span in a vertical staggered grid lays the results out as a
                            // plain vertical list.
                            sear_adapter.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
                            sear_adapter.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new SearAdapter1.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent=new Intent(SouShou1.this,DcDetailsActivity.class);
                                    // The course id is passed under the "nameid" extra.
                                    intent.putExtra("nameid",SouShou1.this.list.get(position).getCourseid());
                                    startActivity(intent);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });




    }
}
