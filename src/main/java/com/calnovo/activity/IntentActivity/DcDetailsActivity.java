/*
 * Shows one course's detail screen. It requests the course head, teacher and introduction,
 * lessons, reviews, tools and related courses over HTTP, and fills tab-driven sections of a single
 * layout from the results. Each callback stores its parsed data in fields and sets one of the
 * flags xjbfb, xqb, xgkcb and pj. The loading overlay jiazai hides only when a callback sees all
 * four flags set. The buy field gates playback, lesson, tool and download actions, and an empty
 * saved user name turns every action into a login prompt. Sharing goes through the WeChat SDK, and
 * downloads are recorded in the local t_video table.
 */
package com.calnovo.activity.IntentActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.calnovo.ShiTi1.Evaluate;
import com.calnovo.ShiTi1.ShiTi5;
import com.calnovo.ShiTi1.ShiTi6;
import com.calnovo.ShiTi1.XiaZhaiLei1;
import com.calnovo.activity.DcdetailShiTi1;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.ToolBookDetActivity;
import com.calnovo.activity.Video;
import com.calnovo.activity.detailsTab.KCFragment;
import com.calnovo.activity.detailsTab.XGFragment;
import com.calnovo.activity.detailsTab.XJFragment;
import com.calnovo.activity.fragmentLayout.CommonPopupWindow;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.adapter.Adapter1;
import com.calnovo.adapter.CurriculumAdapter;
import com.calnovo.adapter.DcAdapter;
import com.calnovo.adapter.LiveAdapterss;
import com.calnovo.adapter.PcAdapter;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.ToolsBean;
import com.calnovo.gongju.DBHelper;
import com.calnovo.gongju.List2Json;
import com.calnovo.gongju.MainActivity;
import com.calnovo.gongju.ToUpdate;
import com.calnovo.gongju.Tuichu;
import com.calnovo.gongju.Util;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for rotateBt once the course is bought or joined. Its
 * onClick then opens the download popup.
 */
public class DcDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView dc_text1;
    private TextView dc_text2;
    private TextView dc_text4;
    private TextView dc_text5;
    private TextView dc_text6;
    private ImageView dc_img_fm;
    private ImageView dc_ke_sc;
    private ImageView dc_ke_fx;
    private RelativeLayout dc_img_sk;
    /**
     * Saved user name from the "uid" preferences. An empty string is treated everywhere as not
     * logged in, so every action shows the login prompt. The name is also URL-encoded into the web
     * links built for the details page and for non-video lessons.
     */
    private String name;
    private String namei;
    /**
     * nameid and nameida both receive the same "nameid" intent extra. The lesson, review, tool,
     * related-course and join requests send nameid. Details, favorites and the download list send
     * nameida.
     */
    private String nameid;
    private String nameida;
    private RelativeLayout fanhui;
    private RecyclerView recyclerTools;
    private TextView txt_bm;
    private String path=""; //路径，微信分享时使用
    private String title="",subtitle=""; //标题、副标题，微信分享时使用
    /**
     * Web page opened when the free-course join does not return result 1. It is first built from
     * the details response, then overwritten with a lesson page each time a non-video lesson is
     * opened.
     */
    private String url;
    private String img;
    private ImageView rotateBt;  //下载列表按钮
    private RelativeLayout activityPopup;   //主界面布局
    private int favoriteState;  //收藏状态，1为收藏，2为取消收藏
    /**
     * Completion flags: xjbfb for the lesson list, xqb for course details, xgkcb for related
     * courses (the tools request also sets it on error) and pj for reviews. Each callback sets its
     * flag and hides jiazai only when all four are true. Once xqb is true, onStart also reloads
     * the details.
     */
    private boolean xjbfb=false,xqb=false,xgkcb=false,pj=false;
    private String vip="";
    /**
     * Purchase state, copied from the details field isbuy or set to 1 after a successful join. A
     * value of 1 unlocks playback, lesson pages, tools and downloads. A value of 0 leads to trial
     * or join prompts. Any other value makes the start button do nothing.
     */
    private int buy;
    private String courseid;
    private String userid;
    /**
     * Trial video URL, read from data.top.free of the lesson-list response. While it is empty, a
     * course that is not bought offers no trial playback.
     */
    private String free="";
    private String first="";
    /**
     * Overwritten for each row of the download-list response, so it ends as the last row's taskid,
     * or empty before that response arrives. It is passed to the player together with the video
     * list.
     */
    private String taskid="";
    private int buy1=0;
    /**
     * Holds only video-type lessons, in lesson order, and is rebuilt by xuanjishuju. Its indexes
     * differ from those in list whenever non-video lessons come first, so click handlers search it
     * by taskid.
     */
    List<Video> videos=new ArrayList<>();
    private RecyclerView mViewPager;
    private TabLayout mTabLayout;
    private RecyclerView mViewPager1;
    private RecyclerView mViewPager2;
    /**
     * Every lesson from the lesson-list response, non-video types included. xuanjiboufang fetches
     * it again whenever it is empty.
     */
    private ArrayList<ShiTi6.DataBean.ShiTi6bean> list=new ArrayList<>();
    /**
     * Related courses. The related-course response replaces this with a fresh list.
     */
    private List<Coursemobilerecommended.Course> lists=new ArrayList<>();
    /**
     * Tool entries shown by aboutTools. The tools response replaces this list.
     */
    private ArrayList<ShiTi6.DataBean.ShiTi6bean> listToools=new ArrayList<>();
    /**
     * Holds at most one entry: the teacher and introduction from the details response, which
     * kechengxiangqing shows.
     */
    private List<ShiTi5> arr1= new ArrayList<ShiTi5>();
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ProgressDialog pro;
    private RelativeLayout kan;
    private LinearLayout kcxqd;
    private LinearLayout xjbfd;
    private LinearLayout pingjiad;
    private LinearLayout xgkcd;
    private LinearLayout xgTools;
    private Evaluate.DataBean evaluateList;//评价对象
    private IWXAPI api;
    private String password;
    SQLiteDatabase db;
    /**
     * Starts true and is set false when details report the course as already collected. The
     * favorite click flips it right after sending its request, without waiting for the response.
     */
    private Boolean favoriteAdd =true;//收藏按钮是否收藏
    private String buyable;
    /**
     * File names found in the per-user download folder by getFileDir. They are handed to the
     * download-list adapter.
     */
    ArrayList<String> items;
    private List<XiaZhaiLei1> datas=new ArrayList<>();
    private CommonPopupWindow window;//popupwindow
    private RecyclerView dataList;
    private RelativeLayout elect_relative1;
    private TextView elect_text1;
    private RelativeLayout elect_relative2;
    private TextView elect_text2;
    private ImageView elect_img1;
    private ImageView elect_img2;

    /**
     * Loading overlay. It is made visible in initView and again on each reload from onStart, and
     * hidden by the four-flag check.
     */
    private RelativeLayout jiazai;
    /**
     * Reads the login values and the course id before initView runs, because initView ends by
     * calling loadData, whose requests send them. initPopupWindow and initVie run afterwards.
     * Until the details response or a successful join replaces it, rotateBt therefore holds
     * initVie's login-only listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取数据库
        db = new DBHelper(this).getWritableDatabase();
        //获取微信api
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");

        //实例化ProgressDialog
        pro = new ProgressDialog(this);
        //获取页面间传送的值
        Intent intent = getIntent();
        //加载页面布局
        setContentView(R.layout.activity_dc_details);

        //实例化SharedPreferences对象
        SharedPreferences shared = getSharedPreferences("uid", MODE_PRIVATE);
        userid = shared.getString("id", "");
        name = shared.getString("name", "");
        password = shared.getString("password", "");
        nameid = intent.getStringExtra("nameid");
        nameida = intent.getStringExtra("nameid");
        // Flags are reset so that the overlay waits for the requests this instance starts.
        xjbfb=false;
        xqb=false;
        xgkcb=false;
        pj=false;
        initView();
        initPopupWindow();
        initVie();
        // Registers this activity in the application's collection. onDestroy removes it again.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
    /**
     * Runs on first start and on every return to the screen. initFragment rebuilds the tabs and
     * lands on the lesson section each time. If details have loaded at least once (xqb), the
     * overlay is shown again and the details are re-fetched, so purchase, favorite and price state
     * refresh after the user returns from login or other screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        Tuichu.huti(this);

        initFragment();
        if (xqb){
            jiazai.setVisibility(View.VISIBLE);
            jiazaikecheng();
        }
    }

    /**
     * 弹出加载框
     */
    private void showDialog(){
        // Builds a cancelable, title-less loading dialog. Its window padding is removed, and it is
        // centred and stretched to MATCH_PARENT in both directions after show().
        final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.Dialog_FS).create();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_view, null);
        TextView msg = (TextView) inflate.findViewById(R.id.textaaa_message);
        msg.setText("加载中....");
        alertDialog.setView(inflate);
        alertDialog.setCancelable(true);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Dismisses the dialog 2000 ms later on the main thread whether or not loading has
        // finished. If the user cancels sooner, that later dismiss has nothing left to close.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
            }
        }, 2000);//2秒后自动消失
    }
    /**
     * Binds all views, hides the content sections and attaches the join, favorite, start and share
     * listeners. It ends by starting the data requests through loadData. The overlay is shown here
     * so the screen stays covered until the completion flags are set.
     */
    private void initView() {
        elect_img1=(ImageView)findViewById(R.id.elect_img1);
        elect_img2=(ImageView)findViewById(R.id.elect_img2);
        elect_text1=(TextView)findViewById(R.id.elect_text1);
        elect_text2=(TextView)findViewById(R.id.elect_text2);

        elect_relative1=(RelativeLayout)findViewById(R.id.elect_relative1);
        elect_relative2=(RelativeLayout)findViewById(R.id.elect_relative2);
        jiazai=(RelativeLayout)findViewById(R.id.add_jiazai);

        jiazai.setVisibility(View.VISIBLE);
        kan=(RelativeLayout)findViewById(R.id.kan);
        kcxqd=(LinearLayout)findViewById(R.id.kcxqd);
        xjbfd=(LinearLayout)findViewById(R.id.xjbfd);
        pingjiad=(LinearLayout)findViewById(R.id.pingjiad);
        xgkcd=(LinearLayout)findViewById(R.id.xgkcd);
        xgTools=(LinearLayout)findViewById(R.id.xgTools);
        // All five sections start hidden. Each tab method makes its own section visible.
        kcxqd.setVisibility(View.GONE );
        xjbfd.setVisibility(View.GONE );
        pingjiad.setVisibility(View.GONE );
        xgkcd.setVisibility(View.GONE );
        xgTools.setVisibility(View.GONE );

        //初始化数据实例化控件
        mTabLayout = (TabLayout)findViewById(R.id.dc_tabLayout1);
        mViewPager=(RecyclerView)findViewById(R.id.dc_AAAviewpager);
        recyclerTools=(RecyclerView)findViewById(R.id.recyclerTools);//课程工具Tools
        // Tools get their own vertical list, which aboutTools shows and the other tab methods
        // hide.
        LinearLayoutManager llm=new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTools.setLayoutManager(llm);
        recyclerTools.setVisibility(View.GONE);


        mViewPager1=(RecyclerView)findViewById(R.id.dc_AAAviewpager1);
        mViewPager2=(RecyclerView)findViewById(R.id.dc_AAAviewpager2);//相关课程
        // Focus and nested scrolling are turned off for the lesson list and the related-course
        // list.
        mViewPager.setFocusable(false);
        mViewPager.setNestedScrollingEnabled(false);
        mViewPager2.setFocusable(false);
        mViewPager2.setNestedScrollingEnabled(false);

        fanhui=(RelativeLayout)findViewById(R.id.add_fanhui);
        dc_img_fm=(ImageView)findViewById(R.id.dc_img_fm);
        dc_text1=(TextView)findViewById(R.id.dc_text1);
        dc_text2=(TextView)findViewById(R.id.dc_text2);
        dc_text4=(TextView)findViewById(R.id.dc_text4);
        txt_bm=(TextView)findViewById(R.id.txt_bm);
        dc_img_sk=(RelativeLayout)findViewById(R.id.dc_img_sk);
        dc_ke_sc=(ImageView)findViewById(R.id.dc_ke_sc);
        rotateBt = (ImageView)findViewById(R.id.rotate_bt);
        dc_ke_fx=(ImageView)findViewById(R.id.dc_ke_fx);
        dc_text5=(TextView) findViewById(R.id.dc_text5);
        dc_text6=(TextView)findViewById(R.id.dc_text6);

        // Join handler. For a logged-in user, buyable "1" runs two requests in sequence: the first
        // must answer data "1" before the second tries to enroll the user. buyable "0" only shows
        // a toast. Any other value, including null before details arrive, does nothing.
        txt_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }else{
                    //加入课程时显示加载框
                    if ("1".equals(buyable)) {
                        pro.setMessage("正在加载数据...");
                        pro.setCancelable(false);
                        pro.show();
                        Log.e("OkHttpUtils",userid+" | "+nameid);
                        // First request: data "1" means the user may take the course, and any
                        // other value shows the no-permission toast. This callback dismisses the
                        // progress dialog at its end, as soon as the second request is queued. The
                        // dialog therefore does not stay up for the second request.
                        OkHttpUtils.post()
                                .url("https://courses.example/v2/thisismycourse")
                                    .addParams("uid",userid.trim())
                                    .addParams("cid",nameid.trim())
                                .build()
                                .connTimeOut(100000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        if (pro!=null)pro.dismiss();
                                        Log.e("OkHttpUtils","Exception "+ e.getMessage());
                                        Toast.makeText(DcDetailsActivity.this,"网络异常！！",Toast.LENGTH_SHORT).show();
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Log.e("OkHttpUtils","response "+response);
                                            JSONObject object = new JSONObject(response);
                                            String booleanobj = object.getString("data");
                                            if ("1".equals(booleanobj)){
                                                // Second request: data.result 1 marks the course
                                                // joined locally. The labels switch, buy becomes 1
                                                // and rotateBt is routed to the activity's onClick.
                                                // Any other result opens url, the page built from
                                                // the details response, in WedView1.
                                                OkHttpUtils.post()
                                                        .url("https://courses.example/v2/freecourse")        //加载接口地址，上传参数，返回结果处理
                                                        .addParams("uid", userid)
                                                        .addParams("courseid", nameid)
                                                        .build()
                                                        .connTimeOut(100000)
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Request request, Exception e) {
                                                                if (pro!=null)pro.dismiss();
                                                                Toast.makeText(DcDetailsActivity.this,"网络异常！！",Toast.LENGTH_SHORT).show();
                                                            }
                                                            @Override
                                                            public void onResponse(String response) {
                                                                try {
                                                                    JSONObject object = new JSONObject(response);
                                                                    JSONObject data= object.getJSONObject("data");
                                                                    int obj = data.getInt("result");
                                                                    if (obj==1){
                                                                        Toast.makeText(DcDetailsActivity.this,"加入成功",Toast.LENGTH_SHORT).show();
                                                                        dc_text6.setText("观看");
                                                                        txt_bm.setText("已加入");
                                                                        buy=1;
                                                                        rotateBt.setOnClickListener(DcDetailsActivity.this);
                                                                    }else {
                                                                        Intent intent = new Intent(DcDetailsActivity.this,WedView1.class);
                                                                        intent.putExtra("url",url);
                                                                        startActivity(intent);
                                                                    }

                                                                } catch (JSONException e) {
                                                                    Toast.makeText(DcDetailsActivity.this,"非法数据！！",Toast.LENGTH_SHORT).show();
                                                                    e.printStackTrace();
                                                                }
                                                                if (pro!=null)pro.dismiss();
                                                            }
                                                        });
                                            }else {
                                                Toast.makeText(DcDetailsActivity.this,"您还没有权限购买该课程！！",Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            Toast.makeText(DcDetailsActivity.this,"非法数据！！",Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                        if (pro!=null)pro.dismiss();
                                    }
                                });
                    } else if ("0".equals(buyable)) {
                        Toast.makeText(DcDetailsActivity.this,"该课仅对加入对应班级后开放！！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //收藏点击事件
        dc_ke_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (name.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();   }else {

                    // The icon and favoriteState change as soon as the request is sent. The
                    // response only decides which toast appears, and a failed request shows
                    // nothing and leaves the icon toggled.
                    if (favoriteAdd){
                        dc_ke_sc.setImageResource(R.mipmap.xq_soucang1);
                        //设置收藏状态
                        favoriteState = 1;
                        //调用接口上传收藏id和收藏状态，获取布尔值判断，选择是否收藏
                        OkHttpUtils.post()
                                .url("https://courses.example/v2/favorite")
                                .addParams("uid", userid)
                                .addParams("courseid", nameida)
                                .addParams("favorite", favoriteState + "")
                                .build()
                                .connTimeOut(100000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        //根据返回结果提示
                                        DcdetailShiTi1 dcdetail = com.alibaba.fastjson.JSONObject.parseObject(response, DcdetailShiTi1.class);
                                        if (dcdetail.getData() == 1) {
                                            Toast.makeText(DcDetailsActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(DcDetailsActivity.this,"收藏失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }else {
                        dc_ke_sc.setImageResource(R.mipmap.xq_soucang);
                        favoriteState = 2;

                        OkHttpUtils.post()
                                .url("https://courses.example/v2/favorite")
                                .addParams("uid", userid)
                                .addParams("courseid", nameida)
                                .addParams("favorite", favoriteState + "")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        DcdetailShiTi1 dcdetail = com.alibaba.fastjson.JSONObject.parseObject(response, DcdetailShiTi1.class);
                                        if (dcdetail.getData() == 1) {
                                            Toast.makeText(DcDetailsActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(DcDetailsActivity.this,"取消失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                    // Flipped on every logged-in click before either response arrives. For
                    // example, two quick taps starting from true send favorite state 1, then 2.
                    favoriteAdd = !favoriteAdd;
                                    }

            }});
        //开始学习点击事件
        dc_img_sk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(name)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }else {
                    //判断有没有买这门课，没买是一个页面，买了一个页面
                    if (buy == 1) {
                        //播放已经买了的课程
                        try {
                            // With no video lessons the click does nothing. xuanjishuju also hides
                            // this button in that case.
                            if (videos.size()>0){
                                // The whole video list is serialized by List2Json, and the player
                                // starts at position "0". Any exception while serializing or
                                // launching shows the no-video toast instead.
                                String video1=List2Json.ProLogList2Json(videos);

                                Intent intent = new Intent(DcDetailsActivity.this, MainActivity.class);
                                intent.putExtra("video", video1);
                                intent.putExtra("position", "0");
                                intent.putExtra("taskid", taskid);
                                intent.putExtra("uid", userid);
                                startActivity(intent);
                            }
                        }catch (Exception e){
                            Toast.makeText(DcDetailsActivity.this,"暂无视频数据",Toast.LENGTH_SHORT).show();
                        }
                    } else if (buy == 0) {
                        //播放试看课程
                        if(TextUtils.isEmpty(free)){
                            if (!"0".equals(vip)){
                                Toast.makeText(DcDetailsActivity.this,"请先加入课程",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(DcDetailsActivity.this,"请先购买课程",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            try {
                                Intent intent = new Intent(DcDetailsActivity.this, MainActivity.class);
                                intent.putExtra("name", title);
                                intent.putExtra("url", free);
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(DcDetailsActivity.this,"暂无视频数据",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }});
        //分享点击事件
        dc_ke_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(name)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }else {
                    // Logged-in users get the share sheet built by showPopueWindow.
                    showPopueWindow();
                }

            }
        });
        // Requests start only after every view and listener above is set, because their callbacks
        // write straight into these views.
        loadData();
    }
    //    打电话的模块
    public void dialPhoneNumber(String phoneNumber){
//        获取拨号的Intent，用手机系统自带的Intent
        Intent intent=new Intent(Intent.ACTION_DIAL);
//      因为发进去的是电话号码，所以只能是将电话号码转换成URi
        intent.setData(Uri.parse("tel"+":"+phoneNumber));
//      判断有没有应用程序接受的我们隐式意图的那个文件
        if (intent.resolveActivity(getPackageManager())!=null){
//          发送这个意图
            startActivity(intent);
        }
    }

    //初始化TabLayout
    private void initFragment() {
        // Rebuilt on every onStart. Tab 1 is selected after the old listeners are cleared and
        // before the new one is added, so that selection fires no handler. The call to
        // xuanjiboufang at the end shows the lesson section directly instead.
        mTitleList=new ArrayList<String>();//标签名称
        mTitleList.add("课程介绍");
        mTitleList.add("开始学习");
        mTitleList.add("去评价");

        mTitleList.add("相关工具");


        //课程介绍
        KCFragment kcFragment=new KCFragment();

        mFragmentList= new ArrayList<>();//Fragment类型
        mFragmentList.add(kcFragment);



        //开始学习
        XJFragment xjFragment=new XJFragment();
        mFragmentList.add(xjFragment);

        //评价
        XJFragment pingJiaFragment=new XJFragment();
        mFragmentList.add(pingJiaFragment);


        XGFragment xgFragment=new XGFragment();
        mFragmentList.add(xgFragment);

        // Clearing listeners and tabs first keeps repeated onStart calls from stacking duplicate
        // tabs or handlers.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.removeAllTabs();//清空全部标签
        for (int i = 0; i < mTitleList.size(); i++) {//添加标签
            TabLayout.Tab tab = mTabLayout.newTab().setText(mTitleList.get(i).toString());
            mTabLayout.addTab(tab);
        }

        // Selects the start-learning tab by index, so the title order above must keep it second.
        mTabLayout.getTabAt(1).select();    //设置选择默认选择剧集


        // Dispatches by comparing the tab text with the mTitleList entries. For example, selecting
        // the tab titled with entry 2 calls pingjia. Reselecting the current tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals(mTitleList.get(0))) {
                    kechengxiangqing();
                } else if (tab.getText().equals(mTitleList.get(1))) {
                    xuanjiboufang(); // 选集

                } else if (tab.getText().equals(mTitleList.get(2))) {
                    pingjia();
                } else if (tab.getText().equals(mTitleList.get(3))) {
                    aboutTools();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The back control just finishes the activity. It is set again on each initFragment call,
        // replacing the previous listener.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xuanjiboufang();
    }

    /**
     * Shows the introduction section. The other lists are emptied, and the main list gets a
     * DcAdapter over arr1 whose item click opens the teacher page with that entry's teacherid. If
     * details have not loaded yet, arr1 is empty at this point.
     */
    private void kechengxiangqing() {
        recyclerTools.setVisibility(View.GONE);
        mViewPager2.setAdapter(null);
        mViewPager1.setAdapter(null);
        elect_relative1.setVisibility(View.GONE );
        elect_relative2.setVisibility(View.GONE );
        kcxqd.setVisibility(View.VISIBLE );
        xjbfd.setVisibility(View.GONE );
        pingjiad.setVisibility(View.GONE );
        xgkcd.setVisibility(View.GONE );
        xgTools.setVisibility(View.GONE );


        //创建布局管理
        mViewPager.setAdapter(null);
        mViewPager.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mViewPager.setLayoutManager(layoutManager);

        //创建适配器，将数据传递给适配器
        DcAdapter adapter=new DcAdapter(this,arr1);
        //设置适配器
        mViewPager.setAdapter(adapter);

        adapter.setOnItemClickLinstener(new DcAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {

                Intent intent = new Intent(DcDetailsActivity.this, XiangQActivity.class);
                intent.putExtra("teacherid", arr1.get(position).getTeacherid());
                startActivity(intent);
            }
        });

    }
    /**
     * Shows the lesson section. If lessons are already loaded, it builds the list from list at
     * once. Otherwise it calls xuanjishuju, which fetches the lessons and attaches its own adapter
     * with the same click rules.
     */
    private void xuanjiboufang() {
        recyclerTools.setVisibility(View.GONE);
        mViewPager.setAdapter(null);
        mViewPager2.setAdapter(null);
        mViewPager1.setAdapter(null);
        elect_relative1.setVisibility(View.VISIBLE );
        elect_relative2.setVisibility(View.VISIBLE );
        elect_relative1.setVisibility(View.GONE );
        elect_relative2.setVisibility(View.GONE );
        kcxqd.setVisibility(View.GONE );
        xjbfd.setVisibility(View.VISIBLE );
        pingjiad.setVisibility(View.GONE );
        xgkcd.setVisibility(View.GONE );
        xgTools.setVisibility(View.GONE );


        mViewPager.setAdapter(null);


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mViewPager.setLayoutManager(layoutManager);
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        if (list.size() > 0) {
            CurriculumAdapter adapter = new CurriculumAdapter(this, list);
            mViewPager.setAdapter(adapter);
            adapter.setOnItemClickLinstener(new CurriculumAdapter.OnItemClickLinstener() {
                @Override
                public void OnItemClick(int position) {
                    if ("".equals(name)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("您还未登录");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }else {
                        // Logged-in users with buy 1 either play a video lesson or open a
                        // non-video lesson's page in WedView1. Any other buy value only shows the
                        // join toast.
                        if (buy == 1) {

                            if ("video".equals(list.get(position).getType())) {
                                try {
                                    String video1=List2Json.ProLogList2Json(videos);

                                    Intent intent = new Intent(DcDetailsActivity.this, MainActivity.class);
                                    intent.putExtra("video", video1);

                                    // Maps the clicked lesson to its index in videos by taskid,
                                    // since videos skips non-video lessons. Example: list =
                                    // [document, video taskid 7, video taskid 9]. Clicking
                                    // position 2 gives videos = [7, 9] and a match at index 1, so
                                    // the player starts at "1". With no match the index stays 0.
                                    int size=0;
                                    for (int i=0;i<videos.size();i++){
                                        if (videos.get(i).getTaskid().equals(list.get(position).getTaskid())){
                                            size=i;
                                        }
                                    }
                                    intent.putExtra("position", size+"");
                                    // taskid here is the field left by the download-list response,
                                    // not the clicked lesson's taskid.
                                    intent.putExtra("taskid", taskid);
                                    intent.putExtra("uid", userid);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(DcDetailsActivity.this, "暂无视频数据", Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                String url1 ="https://courses.example/v2/"+ list.get(position).getUrl();

                                // Stores the lesson page link in url: the encoded user name, the
                                // course id and the encoded lesson target. This overwrites the
                                // link built from details.
                                DcDetailsActivity.this.url ="https://courses.example/v2/location?username="+Uri.encode(name)+"&targetId="
                                        +courseid+"&targetType=course&target="+Uri.encode("https://courses.example/v2/"+ list.get(position).getUrl());

                                Intent intent = new Intent(DcDetailsActivity.this, WedView1.class);
                                intent.putExtra("url", url);
                                startActivity(intent);

                            }
                        } else {
                            Toast.makeText(DcDetailsActivity.this, "请先加入！！", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }else{
            xuanjishuju();
        }
    }


    /**
     * Shows the review section with a PcAdapter built from the current evaluateList, course id,
     * user id and buy. Its item click re-fetches reviews with isStartActivity true, and that
     * response calls pingjia again so the section is rebuilt from the new data.
     */
    public void pingjia() {
        recyclerTools.setVisibility(View.GONE);
        mViewPager2.setAdapter(null);
        mViewPager1.setAdapter(null);
        elect_relative1.setVisibility(View.GONE );
        elect_relative2.setVisibility(View.GONE );
        kcxqd.setVisibility(View.GONE );
        xjbfd.setVisibility(View.GONE );
        pingjiad.setVisibility(View.VISIBLE );
        xgkcd.setVisibility(View.GONE );
        xgTools.setVisibility(View.GONE );

        mViewPager.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mViewPager.setLayoutManager(layoutManager);

        //创建适配器，将数据传递给适配器
        PcAdapter adapterz=new PcAdapter(this,evaluateList,nameid,userid,buy);
        //设置适配器
        mViewPager.setAdapter(adapterz);
        adapterz.setOnItemClickLinstener(new PcAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {
                evaluateLoad(true);
            }
        });
    }
    /**
     * Shows related courses in a two-column grid. Clicking one starts another DcDetailsActivity
     * for that course id, so detail screens stack on top of each other.
     */
    private void xiangguankecheng() {
        mViewPager2.setAdapter(null);
        mViewPager1.setAdapter(null);
        mViewPager.setAdapter(null);
        elect_relative1.setVisibility(View.GONE );
        elect_relative2.setVisibility(View.GONE );
        kcxqd.setVisibility(View.GONE );
        xjbfd.setVisibility(View.GONE );
        pingjiad.setVisibility(View.GONE );
        xgkcd.setVisibility(View.VISIBLE );
        mViewPager2.setAdapter(null);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mViewPager2.setLayoutManager(layoutManager);
        //创建适配器，将数据传递给适配器
        LiveAdapterss adapter1 = new LiveAdapterss(this, lists);

        //设置适配器
        mViewPager2.setAdapter(adapter1);
        adapter1.setOnItemClickLinstener(new LiveAdapterss.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {
                String relatedCourseid=lists.get(position).getCourseid();
                Intent intent = new Intent(DcDetailsActivity.this, DcDetailsActivity.class);
                intent.putExtra("nameid", relatedCourseid);
                startActivity(intent);
            }
        });
    }

    /**
     * 课程工具
     */
    private void aboutTools() {

        // Shows the tools section in recyclerTools, using the listToools current at this call.
        // Opening a tool needs buy 1 and passes the tool's title and URL to ToolBookDetActivity as
        // "name" and "pdfurl".
        mViewPager2.setAdapter(null);
        mViewPager1.setAdapter(null);
        mViewPager.setAdapter(null);
        elect_relative1.setVisibility(View.GONE );
        elect_relative2.setVisibility(View.GONE );
        kcxqd.setVisibility(View.GONE );
        xjbfd.setVisibility(View.GONE );
        pingjiad.setVisibility(View.GONE );
        xgkcd.setVisibility(View.GONE );
        xgTools.setVisibility(View.VISIBLE );
        mViewPager2.setAdapter(null);
        recyclerTools.setVisibility(View.VISIBLE);

        //创建适配器，将数据传递给适配器
        CurriculumAdapter adapter = new CurriculumAdapter(this,listToools);

        //设置适配器
        recyclerTools.setAdapter(adapter);
        adapter.setOnItemClickLinstener(new CurriculumAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {

                if (buy == 1) {
                    Intent intent=new Intent(DcDetailsActivity.this,ToolBookDetActivity.class);
                    intent.putExtra("name",listToools.get(position).getTitle());
                    intent.putExtra("pdfurl",listToools.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Toast.makeText(DcDetailsActivity.this, "请先加入！！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     *
     * @param title 选择器标题
     * @param text 主题
     * @param imageUrl 分享的文本内容
     */

    private void shareText(String title, String text,String imageUrl) {
        // imageUrl becomes the shared body text, text the subject and title the chooser title.
        // With no imageUrl nothing is shared. Without a title, the send intent starts directly,
        // without a chooser.
        if (imageUrl == null || "".equals(imageUrl)) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (text != null && !"".equals(text)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, imageUrl);
        if (title != null && !"".equals(title)) {
            startActivity(Intent.createChooser(shareIntent, title));
        } else {
            startActivity(shareIntent);
        }
    }
    /**
     * 初始化下载列表弹出框
     */
    private void initPopupWindow(){
        // Creates the download popup, full width and 70% of the screen height (1344 px on a 1920
        // px screen). Its content comes from the download-list request in the initView override
        // below. Its dismiss listener undoes the dimming that onClick applies.
        datas.clear();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int height = metric.heightPixels; // get the height in pixels
        window = new CommonPopupWindow(this, R.layout.popup_list, ViewGroup.LayoutParams.MATCH_PARENT, (int) (height*0.7)) {
            @Override
            protected void initView() {
                View view = getContentView();
                dataList = (RecyclerView)view.findViewById(R.id.data_list);
                OkHttpUtils.post()
                        .url("https://courses.example/v2/coursedownload")        //加载接口地址，上传参数，返回结果处理
                        .addParams("courseid", nameida)

                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    datas=new ArrayList<>();
                                    JSONObject da = new JSONObject(response);
                                    JSONArray data = da.getJSONArray("data");
                                    for(int i=0;i<data.length();i++){
                                        JSONObject jsonObject1 = data.getJSONObject(i);
                                        String title=jsonObject1.getString("title");
                                        // taskid is the activity field, so each row overwrites it
                                        // and the player intents later receive the last row's
                                        // value.
                                        taskid=jsonObject1.getString("taskid");
                                        String courseid=jsonObject1.getString("courseid");
                                        String mediaUri=jsonObject1.getString("mediaUri");
                                        String length=jsonObject1.getString("length");
                                        int size=jsonObject1.getInt("size");

                                        final XiaZhaiLei1 xiaZhaiLei1=new XiaZhaiLei1(title,taskid,courseid,mediaUri,length,size);
                                        datas.add(xiaZhaiLei1);

                                    }
                                    //获取已下载文件名称列表
                                    getFileDir("Android/data/"+DcDetailsActivity.this.getPackageName()+"/files/"+ MyApplication.app.userid);
                                    dataList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                     final Adapter1 adapter= new Adapter1( datas, DcDetailsActivity.this,items,userid);
                                    dataList.setAdapter(adapter);
                                    adapter.setOnItemClickLinstener(new Adapter1.OnItemClickLinstener() {
                                        @Override
                                        public void OnItemClick(int position) {

                                            // Rows whose mediaUri equals the already-downloaded
                                            // marker text only show a toast. All other rows start
                                            // a download.
                                            if ("已经下载了！！！".equals(datas.get(position).getMediaUri())){
                                                Toast.makeText(context,"已经下载",Toast.LENGTH_SHORT).show();
                                            }else {
                                                // Makes the row's progress view visible first.
                                                // ToUpdate then receives it with the file name
                                                // (title plus .mp4), the relative folder under the
                                                // application's user id and the media URL.
                                                adapter.myViewHolder.get(position).progress_ipl.setVisibility(View.VISIBLE);
                                                String url = datas.get(position).getMediaUri();
                                                String title = datas.get(position).getTitle() + ".mp4";
                                                try {
                                                    //        定义下载后的文件保存到路径
                                                    String path = "Android/data/" + DcDetailsActivity.this.getPackageName() + "/files/" + MyApplication.app.userid + "/";
                                                    //调用下载的方法

                                                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                                                    ToUpdate toUpdate = new ToUpdate(DcDetailsActivity.this, title, adapter.myViewHolder.get(position).progress_ipl, path, url);

                                                    // Records the download in t_video with the title,
                                                    // task id, ToUpdate's download id, the preference
                                                    // user id and the relative path plus file name. An
                                                    // exception from ToUpdate or from the insert ends
                                                    // the click without a message.
                                                    db.execSQL("insert into t_video(name , task_id, DOWNLOAD_ID, user_id,route) values(?, ?, ?, ?, ?)",
                                                            new Object[]{datas.get(position).getTitle(), datas.get(position).getTaskid(), toUpdate.getMDownloadId(), userid, path + title});
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }

            @Override
            protected void initEvent() {

            }
            //popupwindow关闭时恢复背景
            @Override
            protected void initWindow() {
                // Runs the base setup first. It then adds a dismiss listener that restores full
                // opacity and clears FLAG_DIM_BEHIND, reversing what onClick applies when showing
                // the popup.
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = DcDetailsActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        DcDetailsActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        DcDetailsActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }
    /**
     * Finds the root layout used as the popup anchor and gives rotateBt a listener that handles
     * only the logged-out case. For a logged-in user a tap does nothing until the details response
     * or a join installs another listener.
     */
    private void initVie(){
        activityPopup = (RelativeLayout)findViewById(R.id.activity_popup);
        rotateBt = (ImageView)findViewById(R.id.rotate_bt);
        rotateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
    }
    /**
     * 显示下载列表弹出框
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Serves rotateBt once the course is bought or joined. Logged-out users get the login
        // prompt. Otherwise the download popup appears at the bottom of activityPopup, with the
        // rotate animation when the tap came from rotate_bt. The window is dimmed to alpha 0.3
        // with FLAG_DIM_BEHIND until the popup's dismiss listener restores it.
        if (name.equals("")){
            AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
            builder.setTitle("提示");
            builder.setMessage("您还未登录");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }else {

            PopupWindow popupWindow = window.getPopupWindow();
        if (view.getId() == R.id.rotate_bt){
            popupWindow.setAnimationStyle(R.style.animRotate);
        }
        window.showAtLocation(activityPopup, Gravity.BOTTOM,0,0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    }

    /**
     * 获取指定路径的文件夹下文件名称
     */
    public void getFileDir(String filePath){
        //filePath为手机sd卡的根路径加你指定的路径名
        try {
            // Builds the absolute folder from the external-storage root plus filePath. items is
            // replaced first, so a missing or unreadable folder, where listFiles returns null,
            // leaves an empty list.
            String dirPath = Environment.getExternalStorageDirectory().toString() + "/"+filePath;
            items=new ArrayList<String>();
            File f = new File(dirPath);
            File[] files = f.listFiles();// 列出所有文件
            // 将所有文件存入list集合中
            if (files != null) {
                int count = files.length;// 文件个数
                for (int i = 0; i < count; i++) {
                    File file = files[i];
                    items.add(file.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TabLayout的间隔
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the TabLayout's private mTabStrip field by reflection, so it depends on that
        // internal field name. Each tab view gets zero padding, zero width with weight 1 and the
        // given margins converted from dip to pixels. For example, 10 dip on a density 3.0 screen
        // becomes 30 px.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Returns the type followed by the current time in milliseconds, or just the time when type is
     * null. Each share request thus gets its own transaction string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Has an empty body. loadData still calls it first, and xuanjishuju is what fetches the lesson
     * list.
     */
    private void jiazaixuanjiboufang(){
    }

    /**
     * 加载课程详情
     */
    private void jiazaikecheng(){
        // Fetches course details by nameida and userid. On success it fills the header, price,
        // favorite and join state and rebuilds arr1. On error it still calls initFragment and sets
        // xqb, so the overlay can clear. It is called from loadData and again from onStart after
        // the first load.
        OkHttpUtils.post()
                .url("https://courses.example/v2/coursedetails")
                .addParams("courseid", nameida)
                .addParams("uid", userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        initFragment();
                        xqb=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Fields are read in order. A missing key throws JSONException, which
                            // stops parsing there, keeps the values assigned so far and skips the
                            // teacher section.
                            JSONObject da = new JSONObject(response);
                            JSONObject data=da.getJSONObject("data");
                            JSONObject head=data.getJSONObject("head");

                            courseid=head.getString("courseid");
                            title=head.getString("title");
                            subtitle=head.getString("subtitle");
                            img=head.getString("img");
                            buyable=head.getString("buyable");
                            vip=head.getString("vip");
                            path=head.getString("path");
                            String people=head.getString("people");
                            String price=head.getString("price");
                            int isbuy=head.getInt("isbuy");
                            // The trial label appears only when the course is not bought and free
                            // is non-empty. free comes from the lesson-list response, so if that
                            // has not arrived yet the label shows watch instead.
                            if (0 == isbuy && !"".equals(free)){
                                dc_text6.setText("试看");
                            }else {
                                dc_text6.setText("观看");
                            }
                            String originprice=head.getString("originprice");
                            String url1=head.getString("url");
                            final String collect=head.getString("collect");//收藏状态


                            // buy takes isbuy unchanged, so values other than 0 and 1 disable both
                            // branches of the start-learning click.
                            buy=isbuy;
                            dc_text1.setText(title);


                            // Collected courses show the filled icon and set favoriteAdd false, so
                            // the next tap sends the un-favorite state 2.
                            if("1".equals(collect)){
                                dc_ke_sc.setImageResource(R.mipmap.xq_soucang1);
                                favoriteAdd=false;
                            }

                            if(subtitle.equals(null)){
                                dc_text2.setText("");
                            }else{
                                dc_text2.setText(subtitle);
                            }
                            if("0.00".equals(price)){
                            }else{
                            }
                            // originprice "0.00" shows the free label. Any other string is shown
                            // after a yen sign; for example, "99.00" becomes ¥99.00.
                            if("0.00".equals(originprice)){
                                dc_text5.setText("免费");
                            }else{
                                dc_text5.setText("¥"+originprice);
                            }
                            dc_text4.setText(people+"人已加入");

                            try {
                                // A Picasso exception here is swallowed so the rest of the header
                                // still fills.
                                Picasso.with(DcDetailsActivity.this).load(img).into(dc_img_fm);
                            }catch (Exception e){

                            }

                            // This link carries the encoded user name and password, the course id
                            // and the encoded head url as target. The join flow opens it when
                            // enrollment returns a result other than 1.
                            url="https://courses.example/v2/location?username="+Uri.encode(name)+"&password="+Uri.encode(password)+"&targetId="+courseid+"&targetType=course&target="+Uri.encode(url1);

                            // Runs only while txt_bm has no text. Once the not-bought branch or a
                            // join has labelled it, later reloads skip this block. In the bought
                            // branch the text stays empty, so the block runs again on each reload.
                            if ("".equals(txt_bm.getText().toString())&&txt_bm.getText().toString()!=null) {
                                // Not bought: both vip branches set the same join label, and
                                // rotateBt gets a listener that only asks the user to join before
                                // downloading.
                                if (0 == isbuy) {
                                    if ("0".equals(vip)) {
                                        txt_bm.setText("加入学习");
                                    } else {
                                        txt_bm.setText("加入学习");
                                    }
                                    rotateBt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(DcDetailsActivity.this, "请先加入课程在下载该课程", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else if (1 == isbuy) {
                                    // Bought: rotateBt opens the download popup through the
                                    // activity's onClick. The join button is hidden and given an
                                    // empty listener, and buy1 is set.
                                    rotateBt.setOnClickListener(DcDetailsActivity.this);
                                    txt_bm.setVisibility(View.GONE);
                                    buy1 = 1;
                                    txt_bm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }
                            }
                            // arr1 is cleared only after the head has parsed. It is then refilled
                            // with one ShiTi5 built from the teacher and introduction objects.
                            arr1.clear();
                            JSONObject teacher=data.getJSONObject("teacher");
                            String imgtea=teacher.getString("img");
                            String teach=teacher.getString("teacher");
                            String teacherid=teacher.getString("teacherid");
                            String position=teacher.getString("position");
                            String courses=teacher.getString("courses");
                            int follower=teacher.getInt("follower");

                            JSONObject introduce=data.getJSONObject("introduce");
                            String content=introduce.getString("introduce");


                            ShiTi5 shiti1=new ShiTi5(imgtea,teach,teacherid,position,courses,follower,content);
                            arr1.add(shiti1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // initFragment runs only on the first completion, so a reload from onStart
                        // does not rebuild the tabs a second time.
                        if (!xqb){
                            initFragment();
                            xqb=true;
                        }
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }
                    }
                });
    }



    /**

     * 使用popupwindow进行弹框
     */
    private void showPopueWindow() {
        // Shares through a bottom popup of full screen width and one third of the height (640 px
        // on a 1920 px screen). The friend and timeline rows call wxfx with true and false, then
        // close the popup. The background area and the cancel button just close it.
        View view = View.inflate(DcDetailsActivity.this,R.layout.share_camera_need,null);
        RelativeLayout scn_weixin = (RelativeLayout) view.findViewById(R.id.scn_weixin);
        RelativeLayout scn_pengyouquan= (RelativeLayout) view.findViewById(R.id.scn_pengyouquan);
        Button scn_btn_pop_cancel = (Button) view.findViewById(R.id.scn_btn_pop_cancel);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (getResources().getDisplayMetrics().heightPixels)*1 / 3;
        final PopupWindow popupWindow=new PopupWindow(view,width,height);
        // Focusable, with outside touches enabled, so touching outside it or pressing back closes
        // it, which also runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        RelativeLayout scn_beijing = (RelativeLayout) view.findViewById(R.id.scn_beijing);
        scn_beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        scn_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxfx(true);
                popupWindow.dismiss();
            }
        });
        scn_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxfx(false);
                popupWindow.dismiss();
            }
        });
        scn_btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //设置popuwindow弹出窗体关闭监听

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Dims the activity to alpha 0.5 while the popup is open. Unlike the download popup, no
        // FLAG_DIM_BEHIND is added, and the dismiss listener resets only the alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void wxfx(boolean toFriend) {
        // Shares only when the app's reported support level reaches the timeline threshold and the
        // app is installed. Otherwise a toast explains the reason and nothing is sent.
        if (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
            if (!api.isWXAppInstalled()){
                Toast.makeText(this,"您还未安装微信",Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, "微信版本不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link is path from the details head, titled with title and described by
            // subtitle. All three stay empty strings if details have not loaded.
            webpage.webpageUrl = path;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = subtitle;
            // A bundled drawable is decoded and turned into the thumbnail bytes by
            // Util.bmpToByteArray.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.send_music_thumb);
            msg.thumbData = Util.bmpToByteArray(thumb, true);


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // true sends to a single chat session and false to the timeline. Any exception while
            // building or sending is swallowed.
            req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
        }

    }

    private void loadData(){

        // Starts the initial requests, which can complete in any order; whichever callback finds
        // all four flags set hides the overlay. The lesson list is not requested here but by
        // xuanjishuju, through initFragment in onStart.
        jiazaixuanjiboufang();// 选集播放
        jiazaikecheng();//课程详情
        evaluateLoad(false);//加载评价
        //课程工具
        loadToolsData();

        /**相关课程*/
        OkHttpUtils.post()
                .url("https://courses.example/v2/details")
                .addParams("courseid", nameid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed related-course request still counts as done, so the overlay can
                        // still clear.
                        xgkcb=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            // lists is replaced with a new list before parsing, so a parse error
                            // midway keeps the courses read so far.
                            lists = new ArrayList<Coursemobilerecommended.Course>();//创建ArrayList集合对象
                            JSONObject da = new JSONObject(response);
                            JSONArray data = da.getJSONArray("data");
                            for (int m = 0; m < data.length(); m++) {
                                JSONObject jso=data.getJSONObject(m);
                                Coursemobilerecommended.Course course=new Coursemobilerecommended.Course();
                                course.setImg(jso.getString("img"));
                                course.setCourseid(jso.getString("courseid"));
                                course.setPrice(jso.getString("price"));
                                course.setSubtitle(jso.getString("subtitle"));
                                course.setVip(jso.getString("vip"));
                                course.setTitle(jso.getString("title"));
                                lists.add(course);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        xgkcb=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 课程工具内容
     */
    private void loadToolsData(){
        // Fetches tools by nameid and stores the data of the fastjson-parsed ToolsBean in
        // listToools. Its error path sets xgkcb, the flag the related-course request also sets.
        // Its success path sets no flag but still checks all four.
        OkHttpUtils.post()
                .url("https://courses.example/v2/course_tool")
                .addParams("courseid", nameid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        xgkcb=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                            }

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("工具","urls=https://courses.example/v2/course_tool nameid="+nameid+" response= "+response);
                            ToolsBean toolsBean = com.alibaba.fastjson.JSONObject.parseObject(response, ToolsBean.class);
                            // A parse failure is printed and leaves the previous listToools in
                            // place.
                            listToools = toolsBean.getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * 评价请求数据
     */
    private void
    evaluateLoad(final boolean isStartActivity){
        // Fetches reviews for nameid and userid into evaluateList. With isStartActivity true, as
        // from the review item click, the response rebuilds the review section. The initial call
        // from loadData passes false and only sets pj.
        OkHttpUtils.post()
                .url("https://courses.example/v2/review/list")        //加载接口地址，上传参数，返回结果处理
                .addParams("courseid", nameid)
                .addParams("uid", userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        pj=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Evaluate evaluate = com.alibaba.fastjson.JSONObject.parseObject(response,Evaluate.class);
                            evaluateList = evaluate.getData();

                            if (isStartActivity){
                                pingjia();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pj=true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }

                    }
                });
    }
    public void xuanjishuju() {

        // Fetches the lesson list by nameid and userid, rebuilds list and videos, reads free and
        // first from data.top and attaches the lesson adapter to the main list. Called from
        // xuanjiboufang whenever list is empty. On error it sets xjbfb and hides the
        // start-learning button.
        OkHttpUtils.post()
                .url("https://courses.example/v2/anthology")
                .addParams("courseid", nameid)
                .addParams("uid",userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        xjbfb = true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }

                        dc_img_sk.setVisibility(View.GONE);
                    }
                    @Override
                    public void onResponse(String response) {
                        Log.e("vsdavs",response);
                        try {
                            ShiTi6 shiti6 = com.alibaba.fastjson.JSONObject.parseObject(response, ShiTi6.class);
                            list = shiti6.getData().getLesson();
                            // videos is cleared before the loop so repeated fetches do not
                            // duplicate entries. Only lessons of type "video" are copied, with
                            // title, video URL and taskid.
                            videos.clear();
                            for(int i = 0; i< list.size(); i++) {
                                if ("video".equals(list.get(i).getType())){
                                    Video video=new Video();
                                    video.setName(list.get(i).getTitle());
                                    video.setUrl(list.get(i).getVideo());
                                    video.setTaskid(list.get(i).getTaskid());
                                    videos.add(video);
                                }
                            }
                            // No video lessons, or a failed parse, hides the start-learning
                            // button.
                            if (videos.size()==0){
                                dc_img_sk.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            dc_img_sk.setVisibility(View.GONE);
                        }

                        // free and first come from a second, independent parse, so they are set
                        // even when the fastjson parse above fails. They keep their old values
                        // when data.top is missing.
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject top = data.getJSONObject("top");
                            free=top.getString("free");
                            first=top.getString("first");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is attached only when lessons exist. Its click rules match
                        // those in xuanjiboufang.
                        if (list.size()>0){
                            int selectedTabPosition = mTabLayout.getSelectedTabPosition();
                            mViewPager.setAdapter(null);
                            //创建适配器，将数据传递给适配器
                            CurriculumAdapter adapter = new CurriculumAdapter(DcDetailsActivity.this, list);
                            //设置适配器
                            mViewPager.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new CurriculumAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {

                                    if ("".equals(name)){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DcDetailsActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您还未登录");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(DcDetailsActivity.this,LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.show();
                                    }else {
                                        if (buy == 1) {

                                            if ("video".equals(list.get(position).getType())) {
                                                try {
                                                    String video1 = List2Json.ProLogList2Json(videos);

                                                    Intent intent = new Intent(DcDetailsActivity.this, MainActivity.class);
                                                    intent.putExtra("video", video1);


                                                    int size = 0;
                                                    // Same taskid lookup as in xuanjiboufang. A null
                                                    // taskid on a video throws an exception, which is
                                                    // printed and leaves the start index at 0.
                                                    try {
                                                        for (int i = 0; i < videos.size(); i++) {
                                                            if (videos.get(i).getTaskid().equals(list.get(position).getTaskid())) {
                                                                size = i;
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    intent.putExtra("position", size + "");
                                                    intent.putExtra("taskid", taskid);
                                                    intent.putExtra("uid", userid);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Toast.makeText(DcDetailsActivity.this, "暂无视频数据", Toast.LENGTH_SHORT).show();
                                                }

                                            } else {

                                                String url1 = "https://courses.example/v2/" + list.get(position).getUrl();

                                                DcDetailsActivity.this.url = "https://courses.example/v2/location?username=" + Uri.encode(name) + "&targetId="
                                                        + courseid + "&targetType=course&target=" + Uri.encode("https://courses.example/v2/" + list.get(position).getUrl());

                                                Intent intent = new Intent(DcDetailsActivity.this, WedView1.class);
                                                intent.putExtra("url", url);
                                                startActivity(intent);

                                            }
                                        } else {
                                            Toast.makeText(DcDetailsActivity.this, "请先加入！！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }




                        // xjbfb is set after the adapter step, on every response, including ones
                        // whose parse failed.
                        xjbfb = true;
                        if (xjbfb && xqb && xgkcb && pj) {
                            jiazai.setVisibility(View.GONE);
                        }


                    }
                });
    }
}
