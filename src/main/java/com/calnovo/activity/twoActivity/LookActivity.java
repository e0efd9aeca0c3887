/*
 * Shows the courses of one teacher. onCreate reads the "id" and "teacherid" extras and wires the
 * back button. initView then posts both values to the teacher-details endpoint. When the response
 * arrives, each entry of data.hiscourse becomes an STLei11 row in lists, which an XiangQAdapter2
 * displays, and tapping a row opens DcDetailsActivity with that row's course id. The header shows
 * the name from data.teacher, or a fallback title when parsing fails.
 */
package com.calnovo.activity.twoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.STLei11;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookActivity extends AppCompatActivity {
    private LinearLayout img_fanhui;
    private String uid;
    private String teacherid;
    private RecyclerView recycler_look;
    /**
     * The same list object is handed to the adapter and read by position in the click handler, so
     * its order must match what the adapter shows.
     */
    List<STLei11> lists=new ArrayList<>();
    private TextView taito;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);
        Intent intent=getIntent();
        // Both extras go into the request unchanged; they are null when the starting Intent lacks
        // them.
        uid=intent.getStringExtra("id");
        teacherid=intent.getStringExtra("teacherid");
        img_fanhui= (LinearLayout) findViewById(R.id.img_fanhui);
        taito= (TextView) findViewById(R.id.taito);
        img_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
        // Paired with the removal in onDestroy, so the application-wide activity collection does
        // not keep this screen after it is destroyed.
        MyApplication.app.getMap().add(LookActivity.this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    /**
     * Builds a loading dialog that fills the window and closes itself after a fixed delay, whether
     * or not any request has finished.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();// 获取dialog
        LayoutInflater inflater = getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_view, null);
        TextView textaaa_message = (TextView) dialog_view.findViewById(R.id.textaaa_message);
        textaaa_message.setText("加载中....");
        dialog.setView(dialog_view);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        // Zero decor padding together with the MATCH_PARENT width and height below makes the
        // dialog cover the whole window, not a centred box.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);

        WindowManager.LayoutParams params = window.getAttributes();
        /**
         * 宽度全屏
         */
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        /**
         * 高度全屏
         */
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        Handler handlercolor = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
            }
        };
        // The Handler uses the looper of the thread that created it, so dismiss runs on that
        // thread two seconds later even if the user has already cancelled the dialog.
        handlercolor.postDelayed(runnable, 2 * 1000);// 2秒后关闭dialog
    }

    private void initView() {
        // Clearing first means a repeated initView call starts from an empty list instead of
        // appending a second copy of the courses.
        lists.clear();
        recycler_look= (RecyclerView) findViewById(R.id.recycler_look);
        // A staggered grid with a single vertical span lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_look.setLayoutManager(layoutManager);
        // The request is asynchronous: the list and the title are filled in only when the callback
        // runs.
        OkHttpUtils
                .post()//
                .url("https://api.backend.example/v2/teacherdetails")//
                .addParams("uid",uid)
                .addParams("teacherid",teacherid)
                .build()//
                .connTimeOut(100000)//设置超时时间
                .execute(new StringCallback() {
                    // On a network error nothing changes: no adapter is attached and the title
                    // keeps its layout text.
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject o=new JSONObject(response);
                            JSONObject data=o.getJSONObject("data");
                            // getJSONObject and getJSONArray throw when a key is missing, which
                            // jumps to the catch block, so no adapter is set and the fallback
                            // title is shown.
                            JSONArray hiscourse=data.getJSONArray("hiscourse");

                            for (int i=0;i<hiscourse.length();i++){
                                // Any item missing one of these keys, or with a non-integer
                                // collect or vip, aborts the whole loop. Rows added before it stay
                                // in lists, but no adapter is attached.
                                JSONObject o1=hiscourse.getJSONObject(i);
                                String img=o1.getString("img");
                                String courseid=o1.getString("courseid");
                                String title=o1.getString("title");
                                String subtitle=o1.getString("subtitle");
                                String score=o1.getString("score");
                                int collect=o1.getInt("collect");
                                String price=o1.getString("price");
                                int vip=o1.getInt("vip");
                                // The teacher id is stored in every row rather than a
                                // value from the item.
                                STLei11 stlei=new STLei11(img,courseid,title,subtitle,score,collect,teacherid,price,vip);
                                lists.add(stlei);
                            }
                            // The adapter is created only after the loop, so it receives the fully
                            // built list in a single step.
                            final XiangQAdapter2 adapter=new XiangQAdapter2(LookActivity.this,lists);
                            recycler_look.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new XiangQAdapter2.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent1=new Intent(LookActivity.this, DcDetailsActivity.class);
                                    intent1.putExtra("nameid",lists.get(position).getCourseid());
                                    startActivity(intent1);
                                }
                            });

                            // The teacher name is parsed after the adapter is attached. If the
                            // teacher object is missing, the course list still shows and only the
                            // title switches to the fallback.
                            JSONObject teacher=data.getJSONObject("teacher");
                            String teacherName=teacher.getString("teacher");
                            // For example, the teacher value "A" produces the title "A的课程".
                            taito.setText(teacherName+"的课程");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            taito.setText("Ta的课程");
                        }
                    }
                });
    }
}
