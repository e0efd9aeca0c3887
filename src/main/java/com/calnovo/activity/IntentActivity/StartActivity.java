/*
 * Loads an exam summary for the course id in the "tong" intent extra and sets up a start row that
 * opens the exam in WedView1. onCreate reads name, password and id from the "uid" preferences and
 * binds the views. It requests the summary only when a name is stored; otherwise it shows a login
 * toast and the labels keep their layout defaults. The response fills the title, total score,
 * duration and the score and count labels for each question type, then sets the kscp click
 * listener, so the start row does nothing until a summary has been parsed.
 */
package com.calnovo.activity.IntentActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 开始考试
 */

public class StartActivity extends BaseActivity {

    private LinearLayout kscp;
    private String name;
    private String password;
    private RelativeLayout start_fanhui;
    private TextView start_text1,start_text2,start1_t1,start1_t2,start2_t1,start2_t2,start3_t1,start3_t2;
    private String userid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        SharedPreferences uid = this.getSharedPreferences("uid", MODE_PRIVATE);
        name = uid.getString("name", "");
        password = uid.getString("password", "");
        // Sent as the uid parameter. It may be empty even when a name is stored, because only the
        // name is checked below.
        userid=uid.getString("id","");

        start_fanhui=(RelativeLayout)findViewById(R.id.start_fanhui);
        start_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initViews();

        if(name.equals("")){
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        }else{
            initDatas();
        }



        // Registers the activity in the application's shared collection; onDestroy removes it.
        MyApplication.app.getMap().add(this);

    }

    /**
     * 功能：销毁时从集合中移除activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
    private void initViews() {
        kscp=(LinearLayout)findViewById(R.id.as_kscp);
        start_text1=(TextView)findViewById(R.id.start_text1);
        start_text2=(TextView)findViewById(R.id.start_text2);
        start1_t1=(TextView)findViewById(R.id.start1_t1);
        start1_t2=(TextView)findViewById(R.id.start1_t2);
        start2_t1=(TextView)findViewById(R.id.start2_t1);
        start2_t2=(TextView)findViewById(R.id.start2_t2);
        start3_t1=(TextView)findViewById(R.id.start3_t1);
        start3_t2=(TextView)findViewById(R.id.start3_t2);
    }
    private void initDatas() {
        Intent intent = getIntent();
        String tong = intent.getStringExtra("tong");
        // Posts courseid and uid with a 100-second connect timeout. onError is empty, so a failed
        // request leaves the labels unchanged and the start row without a listener.
        OkHttpUtils.post().url("https://server.example/v2/startexamination")
                .addParams("courseid",tong)
                .addParams("uid",userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String title=jsonObject1.getString("title");//标题
                            String time=jsonObject1.getString("time");//时间
                            // Scores are read with getInt, so a non-integer value throws
                            // JSONException. The time and the counts are read as strings and shown
                            // as sent.
                            int score=jsonObject1.getInt("score");//总分
                            int singlescore=jsonObject1.getInt("singlescore");//单选分
                            String singlenum=jsonObject1.getString("singlenum");//单选数量
                            int multiplescore=jsonObject1.getInt("multiplescore");//多选分
                            String  multiplenum=jsonObject1.getString("multiplenum");//多选个数
                            int judgmentscore=jsonObject1.getInt("judgmentscore");//判断分
                            String judgmentnum=jsonObject1.getString("judgmentnum");//判断个数
                            String url=jsonObject1.getString("url");//wedview网址



                            start_text1.setText(title);
                            // For a score of 100 and a time of "90", this reads "总分100分 答题时间90分钟".
                            start_text2.setText("总分"+score+"分"+" "+"答题时间"+time+"分钟");
                            // For example, a single-choice score of 2 and a count of "20" show as
                            // "(2分)" and "20道"; the other two rows follow the same pattern.
                            start1_t1.setText("("+singlescore+"分)");
                            start1_t2.setText(singlenum+"道");
                            start2_t1.setText("("+multiplescore+"分)");
                            start2_t2.setText(multiplenum+"道");
                            start3_t1.setText("("+judgmentscore+"分)");
                            start3_t2.setText(judgmentnum+"道");
                            // The exam page goes through a location redirect that takes the user
                            // name and the target url from the response, both encoded into the query.
                            final String examUrl="https://server.example/v2/location?username="+Uri.encode(name)+"&target="+Uri.encode(url);
                            // Set only after every field above has parsed. A JSONException earlier
                            // in the try leaves the row without a listener and may leave some
                            // labels unset.
                            kscp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks for confirmation first. The positive button opens
                                    // WedView1 with the built url under the "url" extra, and the
                                    // negative button only writes a log line.
                                    new AlertDialog.Builder(StartActivity.this)
                                            .setTitle("提示")
                                            .setMessage("是否开始考试")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent=new Intent(StartActivity.this, WedView1.class);
                                                    intent.putExtra("url",examUrl);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.i("alertdialog", " 请保存数据！");
                                        }
                                    }).show();
                                }
                            });





                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

}
