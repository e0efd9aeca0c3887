/*
 * Shows one teacher's profile screen. onCreate reads the saved user id and the teacher id passed
 * in the intent, then initView starts the teacherdetails request and wires the views; that
 * request's reply fills the header, the follow button and two course lists. The follow button
 * posts to addtofans when a user id is stored, or offers to open the login screen when it is
 * empty. userid and nameid are shared by every request and click handler, so they must be set
 * before initView runs. Tapping a course in either list opens DcDetailsActivity with that course's
 * id.
 */
package com.calnovo.activity.twoActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.R;
import com.calnovo.ShiTi1.DetaShiTi2;
import com.calnovo.ShiTi1.STLei11;
import com.calnovo.ShiTi1.STLei2;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 详情
 */
public class XiangQActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView xiangqing_img;
    private Button xiangqing_guanzhu;
    private TextView xianqing_name;
    private TextView xiangqing_fensi;
    private TextView xiangqing_subtitle;
    private RecyclerView recycler_she;
    private RecyclerView recycler_tj;
    private TextView xiangqing_subtitle1;
    private RelativeLayout axq_jiazai;
    private TextView txt_look;
    private LinearLayout tc;
    private LinearLayout zkqb;
    private TextView tzkqb;
    private ImageView izkqb;
    /**
     * Read from the "uid" preferences under "id"; an empty string means no one is logged in, which
     * the follow button checks before sending anything.
     */
    String userid;
    /**
     * Follow result from the server; the follow reply stores its data value here and treats 1 as
     * followed.
     */
    int code;
    /**
     * Teacher id from the intent extra "teacherid"; the details reply replaces it with the id the
     * server returns, so later follow requests, LookActivity and the course items use the server's
     * value.
     */
    String nameid;
    private LinearLayout axq_tc;

    /**
     * Backing lists handed to the two adapters; each reply clears them before refilling, so
     * repeated loads do not duplicate rows, and item clicks index into them by adapter position.
     */
    final List<STLei11> lists = new ArrayList<>();
    final List<STLei2> arr = new ArrayList<>();

    /**
     * Sent as the follow parameter; the follow handler posts only while it equals 1.
     */
    int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_q);


        // Both ids are read before initView because the details request built there sends them as
        // parameters.
        SharedPreferences sp = getSharedPreferences("uid", MODE_PRIVATE);
        userid = sp.getString("id", "");
        Intent intent = getIntent();
        nameid = intent.getStringExtra("teacherid");



        // Starts the async details request and binds all views; the request's reply later writes
        // into the views found here.
        initView();
        if (code == 1) {
            xiangqing_guanzhu.setText("已关注");
            xiangqing_guanzhu.setEnabled(false);
            xiangqing_guanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianxian19));
        }
        xiangqing_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored user id, a dialog offers to open LoginActivity; cancelling just
                // closes it, and no request is sent.
                if (userid.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(XiangQActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    //设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(XiangQActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    //设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    //显示出该对话框
                    builder.show();
                } else {


                     // Posts uid, teacherid and follow=1; the reply decides the button state, and
                     // onError leaves the button unchanged with no message.
                     if (i == 1) {
                         OkHttpUtils
                                 .post()

                                 .addParams("uid", userid)
                                 .addParams("teacherid", nameid)
                                 .addParams("follow", i + "")
                                 .url("https://server.example/v2/addtofans")
                                 .build()
                                 .connTimeOut(100000)
                                 .execute(new StringCallback() {

                                     @Override
                                     public void onResponse(String s) {

                                         try {

                                             // fastjson maps the reply onto DetaShiTi2 and its
                                             // data value becomes code; a body that cannot be
                                             // parsed throws and lands in the catch, which shows
                                             // the same failure toast as a non-1 result.
                                             DetaShiTi2 baseinfor = JSONObject.parseObject(s, DetaShiTi2.class);
                                             code = baseinfor.getData();
                                             if (code == 1) {
                                                 Toast.makeText(XiangQActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                                 xiangqing_guanzhu.setText("已关注");
                                                 xiangqing_guanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianxian19));
                                                 // Replacing the listener with an empty one makes
                                                 // later taps do nothing, so this screen does not
                                                 // send the follow request again.
                                                 xiangqing_guanzhu.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {

                                                     }
                                                 });
                                             } else {
                                                 Toast.makeText(XiangQActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                                             }
                                         } catch (Exception e) {
                                             Toast.makeText(XiangQActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                                         }
                                     }


                                     @Override
                                     public void onError(Request request, Exception e) {

                                     }

                                 });



                     }

                }


            }
        });


        // Registers this activity in the collection held by MyApplication; onDestroy removes it,
        // so the two calls stay paired.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }


    /**
     * Shows a full-screen dialog_view and closes it after 2000 ms through a Handler, whatever
     * state the loading is in.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
        View views = getLayoutInflater().inflate(R.layout.dialog_view, null);
        TextView textaaa_message = (TextView) views.findViewById(R.id.textaaa_message);
        textaaa_message.setText("加载中....");
        dialog.setView(views);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        dialog.show();

        // After show, the window's padding is cleared and its size is set to match parent, so the
        // layout fills the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);

        WindowManager.LayoutParams lp = window.getAttributes();
        //全屏显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        // The runnable dismisses the dialog 2000 ms later; dismissal does not wait on any request.
        final Handler handler = new Handler();
        final Runnable myRunnable = new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        };
        handler.postDelayed(myRunnable, 2000);

    }


    /**
     * initvi is called first, so the request is already in flight while the views are looked up;
     * the reply's handler relies on the fields that this method assigns.
     */
    private void initView() {
        initvi();
        xiangqing_subtitle1 = (TextView) findViewById(R.id.xiangqing_subtitle1);
        axq_jiazai = (RelativeLayout) findViewById(R.id.axq_jiazai);
        // The loading overlay stays visible until the details reply or its error hides it.
        axq_jiazai.setVisibility(View.VISIBLE);
        tzkqb = (TextView) findViewById(R.id.tzkqb);
        izkqb = (ImageView) findViewById(R.id.izkqb);
        zkqb = (LinearLayout) findViewById(R.id.zkqb);
        // tc and axq_tc refer to the same view id; only axq_tc gets a listener, and that listener
        // closes the screen.
        tc = (LinearLayout) findViewById(R.id.axq_tc);
        axq_tc = (LinearLayout) findViewById(R.id.axq_tc);

        xiangqing_img = (ImageView) findViewById(R.id.xiangqing_img);
        xiangqing_guanzhu = (Button) findViewById(R.id.xiangqing_guanzhu);
        xianqing_name = (TextView) findViewById(R.id.xianqing_name);
        xiangqing_subtitle = (TextView) findViewById(R.id.xiangqing_subtitle);
        xiangqing_guanzhu = (Button) findViewById(R.id.xiangqing_guanzhu);

        xiangqing_fensi = (TextView) findViewById(R.id.xiangqing_fensi);

        txt_look = (TextView) findViewById(R.id.txt_look);

        // 展开/收起简介
        zkqb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The label text records the state. When it reads 展开全部, the intro expands to 100
                // lines and the label switches to 收起; otherwise the intro collapses back to 2
                // lines.
                if ("展开全部".equals(tzkqb.getText().toString())) {
                    xiangqing_subtitle.setMaxLines(100);
                    tzkqb.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.mipmap.zhan_kai);
                    izkqb.setBackgroundDrawable(drawable);
                } else {
                    xiangqing_subtitle.setMaxLines(2);
                    tzkqb.setText("展开全部");
                    Drawable drawable = getResources().getDrawable(R.mipmap.zhan_kai2);
                    izkqb.setBackgroundDrawable(drawable);
                }
            }
        });

        txt_look = (TextView) findViewById(R.id.txt_look);
        // Opens LookActivity with the user id and the current teacher id, which is the server's
        // value once the details reply has arrived.
        txt_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XiangQActivity.this, LookActivity.class);
                intent.putExtra("id", userid);
                intent.putExtra("teacherid", nameid);
                startActivity(intent);
            }
        });

        axq_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Clicks are handled by the per-view listeners set in onCreate and initView; this interface
     * method takes no action.
     */
    @Override
    public void onClick(View v) {
    }
   //查看
    private void initvi() {
        // Loads the teacher profile with uid and teacherid; when no user is stored, the empty
        // string is sent as uid.
        OkHttpUtils
                .post()
                .url("https://server.example/v2/teacherdetails")
                .addParams("uid", userid)
                .addParams("teacherid", nameid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only hides the loading overlay and leaves the views as
                        // laid out.
                        axq_jiazai.setVisibility(View.GONE);
                    }


                    @Override
                    public void onResponse(String s) {

                        try {
                            // Expected shape: data.teacher holds the profile fields, and
                            // data.hiscourse and data.recommended hold course arrays; a missing
                            // key or wrong type throws JSONException and skips every update after
                            // it.
                            org.json.JSONObject jsonFrom = new org.json.JSONObject(s);
                            org.json.JSONObject data = jsonFrom.getJSONObject("data");


                            org.json.JSONObject teacher = data.getJSONObject("teacher");
                            final String teachername = teacher.getString("teacher");
                            final String teacherid = teacher.getString("teacherid");
                            final String head = teacher.getString("head");
                            String teachertitle = teacher.getString("title");
                            String abouts = teacher.getString("about");
                            int isfollower = teacher.getInt("isfollower");
                            int teacherfollower = teacher.getInt("follower");

                            // Picasso loads the head image URL into the avatar asynchronously.
                            Picasso.with(XiangQActivity.this).load(head).into(xiangqing_img);
                            xianqing_name.setText(teachername);
                            // The follower count is shown as plain digits, e.g. 25 becomes "25".
                            xiangqing_fensi.setText(teacherfollower + "");


                            nameid = teacherid;
                            xiangqing_subtitle1.setText(teachertitle);
                            xiangqing_subtitle.setMovementMethod(ScrollingMovementMethod.getInstance());
                            // The second call replaces the scrolling method, so the intro gets
                            // link handling and links inside the HTML become clickable.
                            xiangqing_subtitle.setMovementMethod(LinkMovementMethod.getInstance());
                            if (abouts != null) {
                                // The HTML is rendered with no image getter and no tag handler.
                                xiangqing_subtitle.setText(Html.fromHtml(abouts, null, null));
                            }


                            // isfollower 1 shows the button as followed and disables it, so its
                            // click handler cannot post again; any other value shows the follow
                            // label.
                            if (isfollower == 1) {
                                xiangqing_guanzhu.setText("已关注");
                                xiangqing_guanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianxian19));
                                xiangqing_guanzhu.setEnabled(false);
                            } else {
                                xiangqing_guanzhu.setText("+关注");
                            }
                            //拿到发表
                            lists.clear();
                            recycler_she = (RecyclerView) findViewById(R.id.recycler_she);
                            // One span with horizontal orientation gives a single row that scrolls
                            // sideways.
                            recycler_she.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

                            JSONArray hiscourse = data.getJSONArray("hiscourse");
                            for (int i = 0; i < hiscourse.length(); i++) {
                                org.json.JSONObject o = hiscourse.getJSONObject(i);
                                String nets = o.getString("img");
                                String courseid = o.getString("courseid");
                                String title = o.getString("title");
                                String subtitle = o.getString("subtitle");
                                String score = o.getString("score");
                                String price = o.getString("price");
                                int vip = o.getInt("vip");

                                int collect = o.getInt("collect");

                                // nameid, already set to the server's teacher id, is passed into
                                // each item.
                                STLei11 stlei1 = new STLei11(nets, courseid, title, subtitle, score, collect, nameid, price, vip);
                                lists.add(stlei1);
                            }
                            // A new adapter is built on each reply over the same lists object; its
                            // click listener is set after setAdapter, and the adapter attaches row
                            // click handlers only to rows bound after that.
                            final XiangQAdapter adapter = new XiangQAdapter(XiangQActivity.this, lists);
                            recycler_she.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new XiangQAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(XiangQActivity.this, DcDetailsActivity.class);
                                    // Passes the course id as a string under "nameid"; the
                                    // position comes from the adapter at click time.
                                    intent.putExtra("nameid", lists.get(position).getCourseid() + "");
                                    startActivity(intent);

                                }
                            });


                            //拿到推荐
                            arr.clear();
                            recycler_tj = (RecyclerView) findViewById(R.id.recycler_tj);
                            //全部展示
                            recycler_tj.setNestedScrollingEnabled(false);

                            // With nested scrolling turned off just above, this single vertical
                            // column hands scrolling to its parent instead of scrolling by itself.
                            recycler_tj.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

                            JSONArray recommended = data.getJSONArray("recommended");
                            for (int i = 0; i < recommended.length(); i++) {
                                org.json.JSONObject o = recommended.getJSONObject(i);
                                String net = o.getString("img");
                                String courseid = o.getString("courseid");
                                String title = o.getString("title");
                                String subtitle = o.getString("subtitle");
                                String student = o.getString("student");
                                String task = o.getString("task");
                                STLei2 stlei2 = new STLei2(net, courseid, title, subtitle, student, task);
                                arr.add(stlei2);
                            }
                            final TjAdapter Tjadapter = new TjAdapter(XiangQActivity.this, arr);
                            recycler_tj.setAdapter(Tjadapter);
                            Tjadapter.setOnItemClickLinstener(new TjAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(XiangQActivity.this, DcDetailsActivity.class);
                                    intent.putExtra("nameid", arr.get(position).getCourseid() + "");
                                    startActivity(intent);
                                }
                            });


                        } catch (JSONException e) {
                            // Only the stack trace is printed; whatever was filled before the
                            // failing key stays on screen.
                            e.printStackTrace();
                        }
                        // Runs after the try block on both success and JSONException, so the
                        // overlay is hidden either way.
                        axq_jiazai.setVisibility(View.GONE);
                    }
                });
    }


}
