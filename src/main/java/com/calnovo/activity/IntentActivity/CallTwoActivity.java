/*
 * Shows one class's exam overview for the logged-in user. The class id arrives as the room intent
 * extra and is posted together with the stored user id. The JSON reply fills a title, four
 * underlined summary numbers and a two-column grid of exam entries. onCreate binds the views in
 * initViews before initDatas starts the request, since the response handler writes into those
 * views. Tapping a grid entry opens StartActivity with that entry's course id.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei5;
import com.calnovo.adapter.CallAdapter1;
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

public class CallTwoActivity extends BaseActivity {
    private RecyclerView actlp_dankebanji;
    private TextView banjiren, paiming, tongguo, weitongguo, call_tt1;
    /**
     * Read from the uid preferences in onCreate; of the three, only nameid is sent in the request.
     */
    private String name, nameid, password;
    private ImageView imageView;
    private ImageView imageView2;
    private ImageView call_fanhui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_two_level_page);
        SharedPreferences shname = getSharedPreferences("uid", MODE_PRIVATE);
        name = shname.getString("name", "");
        nameid = shname.getString("id", "");
        password = shname.getString("password", "");
        initViews();
        initDatas();     //接受网络数据
        MyApplication.app.getMap().add(this);
    }


    private void initViews() {
        actlp_dankebanji = (RecyclerView) findViewById(R.id.actlp_dankebanji);
        banjiren = (TextView) findViewById(R.id.actlp_banjiren);
        paiming = (TextView) findViewById(R.id.actlp_paiming);
        tongguo = (TextView) findViewById(R.id.actlp_tongguo);
        weitongguo = (TextView) findViewById(R.id.actlp_weitongguo);
        call_tt1 = (TextView) findViewById(R.id.call_tt1);
        call_fanhui = (ImageView) findViewById(R.id.call_fanhui);
        call_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initDatas() {
        Intent intent = getIntent();
        // Value of the room extra, sent below as the classid parameter.
        final String roomId = intent.getStringExtra("room");
        banjiren.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        paiming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tongguo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        weitongguo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Two columns, scrolling vertically.
        actlp_dankebanji.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The connection timeout is given in milliseconds, so 100000L allows 100 seconds.
        OkHttpUtils.post().url("https://api.example/v2/enterexamination")
                .addParams("uid", nameid)
                .addParams("classid", roomId)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    // Rows for the grid, kept in the callback so the item click handler can map a
                    // position back to its course id.
                    List<ShiTiLei5>lists = new ArrayList<>();
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(CallTwoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s) {
                        Log.e("bfdsabfsd", s);
                        try {
                            // Expected shape: data.userinfo holds title, number, rank,
                            // passedcourse and notpassedcourse, and data.examination is an array
                            // of entries. Any missing key or wrong type throws JSONException,
                            // caught below, after whatever fields were set before it have already
                            // been written.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userinfo = data.getJSONObject("userinfo");
                            String title = userinfo.getString("title");
                            int number = userinfo.getInt("number");
                            int rank = userinfo.getInt("rank");
                            int passedcourse = userinfo.getInt("passedcourse");
                            int notpassedcourse = userinfo.getInt("notpassedcourse");
                            call_tt1.setText("班级: " + title);
                            // The integers are turned into text with +"" because setText(int)
                            // would treat them as string resource ids.
                            banjiren.setText(number+"");
                            paiming.setText(rank+"");
                            tongguo.setText(passedcourse+"");
                            weitongguo.setText(notpassedcourse+"");
                            // Cleared first so the grid shows only this reply's entries.
                            lists.clear();
                            JSONArray examination = data.getJSONArray("examination");
                            for(int i=0;i<examination.length();i++){
                                JSONObject examinationItem = examination.getJSONObject(i);
                                String courseid = examinationItem.getString("courseid");
                                String activityid = examinationItem.getString("activityid");
                                String img = examinationItem.getString("img");
                                String title1 = examinationItem.getString("title");
                                String subtitle = examinationItem.getString("subtitle");
                                String mark = examinationItem.getString("mark");
                                // complete is read as an int while the other entry fields are
                                // strings; a non-numeric value throws.
                                int complete = examinationItem.getInt("complete");
                                ShiTiLei5 shiTiLei5 = new ShiTiLei5(courseid, activityid, img, title1, subtitle, mark,complete);
                                lists.add(shiTiLei5);
                            }
                            // The adapter is built from lists, so a click position indexes the
                            // same entry in lists.
                            CallAdapter1 callAdapter1 = new CallAdapter1(lists, CallTwoActivity.this);
                            actlp_dankebanji.setAdapter(callAdapter1);
                            callAdapter1.setOnItemClickLinstener(new CallAdapter1.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(CallTwoActivity.this, StartActivity.class);
                                    // For example, tapping the third tile sends
                                    // lists.get(2).getCourseid() as the tong extra.
                                    intent.putExtra("tong", lists.get(position).getCourseid());
                                    startActivity(intent);
                                }
                            });

                        } catch (JSONException e) {
                            // On a parse failure the stack trace is printed, and the grid keeps
                            // whatever adapter it had, which is none on the first load.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
