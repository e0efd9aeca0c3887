/*
 * Displays the detail page for the item whose id arrives in the "room" intent extra. onCreate
 * reads the stored login values and wires the views, then initVieww posts to packagedetails. Its
 * asynchronous response fills the header, the teacher row and the course list, and stores path,
 * title and the enrollment url. Clicks branch out from there: enrolling posts to freeclassroom,
 * the consult button fetches a phone number for the dialer, the share icon opens a bottom popup
 * that sends a webpage through the WeChat SDK, and list items start other activities. Handlers
 * read fields the response writes, so what they see depends on whether it has arrived.
 */
package com.calnovo.activity.IntentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.RatingBarView;
import com.calnovo.ShiTi1.DetaShiTi1;
import com.calnovo.ShiTi1.TaoXiShiTi2;
import com.calnovo.activity.AllActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.adapter.DetailsAdapter;
import com.calnovo.adapter.DetailsKcAdapter;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.Homepage_Javabean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends Activity {
    /**
     * Login values come from the "uid" preferences in onCreate, with "" when absent; nameid is the
     * item id from the intent, and url is only set once the details response has been parsed.
     */
    String userid,name,tpon,url,nameidd,nameid,cours,password;
    private String title,subtitle,path;
    private TextView txt_bm,ckqu,txt_zk,txt_zx,pingjiafenshu,details_text1,details_text2,details_text3,details_text4,
            fenshu,details_t1,kcs_txet1;
    /**
     * vip starts at 1 and price at 0 until the details response overwrites both; buy keeps the
     * server's isbuy flag (0 or 1).
     */
    private int price,vip=1;
    int buy;
    private ImageView img_fm,ke_fx;
    private LinearLayout img_fanhui;
    private RecyclerView recycler_lb,recycler_lb1,recycler_sz;
    private RatingBarView ratingBarView;
    private RelativeLayout zhankaiquanbu,ad_jiazai;
    /**
     * Backing lists for the teacher row and the course list; each response appends to them and the
     * adapters are built over these same instances.
     */
    List<DetaShiTi1> arr=new ArrayList<DetaShiTi1>();
    List<TaoXiShiTi2> arr2=new ArrayList<TaoXiShiTi2>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so that wxfx, which reads this field on every share tap,
        // always finds a client.
        api = WXAPIFactory.createWXAPI(DetailsActivity.this,"YOUR_WECHAT_APP_ID");
        setContentView(R.layout.activity_details);
        showDialog();
        // An empty name is how the enroll handler tells that no user is logged in.
        SharedPreferences prde = getSharedPreferences("uid", Context.MODE_PRIVATE);
        userid = prde.getString("id", "");
        name = prde.getString("name","");
        tpon = prde.getString("tpon", "");
        password = prde.getString("password", "");
        Intent intent = getIntent();
        nameid = intent.getStringExtra("room");
        initView();
        initRecyclerLb();
		// Adds this activity to the collection returned by MyApplication.app.getMap(); onDestroy
		// removes it again through app.map.
		MyApplication.app.getMap().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
		MyApplication.app.map.remove(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Tuichu.huti(this);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("加载中...");
        AlertDialog dialog = builder.show();
        dialog.dismiss();
    }

    /**
     * Only starts the dialer when some installed activity resolves ACTION_DIAL, so on a device
     * without one the tap does nothing instead of throwing.
     */
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void initView() {
        ad_jiazai = (RelativeLayout) findViewById(R.id.ad_jiazai);
        // The loading overlay stays visible until the details request finishes; onError and the
        // end of onResponse both hide it.
        ad_jiazai.setVisibility(View.VISIBLE);
        recycler_sz = (RecyclerView) findViewById(R.id.recycler_sz);
        recycler_lb = (RecyclerView) findViewById(R.id.recycler_lb);
        // Nested scrolling is turned off on the course list so the list scrolls with its parent
        // layout.
        recycler_lb.setNestedScrollingEnabled(false);
        img_fanhui = (LinearLayout) findViewById(R.id.img_fanhui);
        img_fm = (ImageView) findViewById(R.id.img_fm);
        ke_fx = (ImageView) findViewById(R.id.ke_fx);
        txt_zx = (TextView) findViewById(R.id.txt_zx);
        txt_bm = (TextView) findViewById(R.id.txt_bm);
        ckqu = (TextView) findViewById(R.id.ad_ckqk);
        details_text1 = (TextView) findViewById(R.id.details_text1);
        details_text2 = (TextView) findViewById(R.id.details_text2);
        details_text3 = (TextView) findViewById(R.id.details_text3);
        details_text4 = (TextView) findViewById(R.id.details_text4);
        details_t1 = (TextView) findViewById(R.id.details_t1);
        img_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.this.finish();
            }
        });
        txt_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in: the positive button opens LoginActivity and the negative one just
                // closes the dialog, so no request is sent.
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    // Enrolls the user for free in the item; a failed request goes to the empty
                    // onError, so nothing is shown to the user.
                    OkHttpUtils.post()
                            .url("https://service.example/v2/freeclassroom")
                            .addParams("uid", userid)
                            .addParams("classroomid", nameid)
                            .build()
                            .connTimeOut(100000L)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject jsonObjectdaz = jsonObject.getJSONObject("data");
                                        String p = jsonObjectdaz.getString("result");
                                        // Only a result of exactly "1" counts as success; any
                                        // other value sends the user to the web page at url, which
                                        // is null if the details response has not arrived yet.
                                        if ("1".equals(p)) {
                                            Toast.makeText(DetailsActivity.this, "报名成功！！！", Toast.LENGTH_SHORT).show();
                                            txt_bm.setText("已报名");
                                            // Swapping in a no-op listener means later taps on the
                                            // now "enrolled" label send no further requests.
                                            txt_bm.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            });
                                        } else {
                                            Intent intent = new Intent(DetailsActivity.this, WedView1.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        // Starts the details request; it returns at once and the response arrives later on the
        // callback.
        initVieww();
        // At this point buy still holds its default 0, because the request above has not answered
        // yet, so the button starts visible; the response repeats this check with the server's
        // isbuy.
        if (buy == 0) {
            txt_bm.setText("立即报名");
            txt_bm.setVisibility(View.VISIBLE);
        } else if (buy == 1) {
            txt_bm.setVisibility(View.GONE);
        }
        txt_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the customer service number; the value is read from the
                // "photo" key under data and handed to dialPhoneNumber.
                OkHttpUtils.post()
                        .url("https://service.example/v2/customerservice")
                        .addParams("", "")
                        .build()
                        .connTimeOut(100000L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject jsonObjectdaz = jsonObject.getJSONObject("data");
                                    String phone = jsonObjectdaz.getString("photo");
                                    dialPhoneNumber(phone);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        ke_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopueWindow();
            }
        });
    }


    private void initVieww() {
        // Both ids are prefixed with "" so that a null value is sent as the text "null" rather
        // than passed as null.
        OkHttpUtils.post()
                .url("https://service.example/v2/packagedetails")
                .addParams("packageid", "" + nameid)
                .addParams("uid", "" + userid)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    // Declared on the callback but never filled; the parsed data goes into arr and
                    // arr2.
                    List<Homepage_Javabean.DataBean.TopcourseBean> list;

                    @Override
                    public void onError(Request request, Exception e) {
                        ad_jiazai.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectda = jsonObject.getJSONObject("data");
                            // path is the link shared by wxfx; title is reused there as the
                            // message title.
                            path = jsonObjectda.getString("path");
                            JSONObject jsonObjectdazz = jsonObjectda.getJSONObject("play");
                            String img = jsonObjectdazz.getString("img");
                            title = jsonObjectdazz.getString("title");
                            // The value is discarded, but getString still throws JSONException
                            // when the key is missing, which skips everything below to the catch;
                            // the same holds for "colect" further down.
                            jsonObjectdazz.getString("score");
                            String coursenum = jsonObjectdazz.getString("coursenum");
                            int classhour = jsonObjectdazz.getInt("classhour");
                            String peoplenumber = jsonObjectdazz.getString("peoplenumber");
                            jsonObjectdazz.getInt("colect");
                            price = jsonObjectdazz.getInt("price");
                            int originprice = jsonObjectdazz.getInt("originprice");
                            vip = jsonObjectdazz.getInt("vip");
                            int isbuy = jsonObjectdazz.getInt("isbuy");
                            String url1 = jsonObjectdazz.getString("url");
                            buy = isbuy;
                            details_text1.setText(title);
                            details_text2.setText(coursenum + "课程");
                            details_text3.setText(classhour + "课时");
                            details_text4.setText(peoplenumber + "人在学");
                            details_t1.setText("¥" + originprice);
                            // A zero origin price shows as the free label; otherwise the price is
                            // prefixed with ¥, so 199 shows as "¥199".
                            if (originprice == 0) {
                                details_t1.setText("免费");
                            } else {
                                details_t1.setText("¥" + originprice);
                            }
                            int t = price;
                            Picasso.with(DetailsActivity.this).load(img).into(img_fm);
                            // Builds the page opened when free enrollment fails; name, password
                            // and the target url pass through Uri.encode (a space becomes %20),
                            // while nameid is appended as is.
                            url = "https://service.example/v2/location?username=" + Uri.encode(name) + "&password=" + Uri.encode(password) + "&targetId=" + nameid + "&targetType=classroom&target=" + Uri.encode(url1);
                            // isbuy 0 shows the enroll button and 1 hides it; any other value
                            // leaves the button as it was set before.
                            if (buy == 0) {
                                if (vip == 1) {
                                    if (price == 0) {
                                        txt_bm.setText("立即报名");
                                    } else if (price != 0) {
                                        txt_bm.setText("立即报名");
                                    }
                                } else {
                                    txt_bm.setText("立即报名");
                                }
                                txt_bm.setVisibility(View.VISIBLE);
                            } else if (buy == 1) {
                                txt_bm.setVisibility(View.GONE);
                            }
                            // Each teacher becomes a DetaShiTi1 holding name, teacher id and head
                            // image; a missing "teacher" array throws and leaves both lists
                            // unfilled.
                            JSONArray jsonArrays = jsonObjectda.getJSONArray("teacher");
                            for (int i = 0; i < jsonArrays.length(); i++) {
                                JSONObject jsonObjectsz = jsonArrays.getJSONObject(i);
                                String teacher = jsonObjectsz.getString("teacher");
                                String teacherid = jsonObjectsz.getString("teacherid");
                                String head = jsonObjectsz.getString("head");
                                cours = teacherid;
                                DetaShiTi1 dds = new DetaShiTi1(teacher, cours, head);
                                arr.add(dds);
                            }
                            LinearLayoutManager layoutManager = new LinearLayoutManager(DetailsActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            DetailsAdapter adapter = new DetailsAdapter(arr, DetailsActivity.this);
                            recycler_sz.setLayoutManager(layoutManager);
                            recycler_sz.setAdapter(adapter);
                            // position indexes arr, the same list the adapter renders, so the
                            // tapped entry's teacher id is passed to XiangQActivity as
                            // "teacherid".
                            adapter.setOnItemClickLinstener(new DetailsAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(DetailsActivity.this, XiangQActivity.class);
                                    nameidd = "" + arr.get(position).getTeacherid();
                                    intent.putExtra("teacherid", nameidd);
                                    startActivity(intent);
                                }
                            });

                            // Each course entry must carry all six keys; a missing one aborts the
                            // loop and the course list is never attached.
                            JSONArray jsonArrayt = jsonObjectda.getJSONArray("course");
                            for (int i = 0; i < jsonArrayt.length(); i++) {
                                JSONObject jsonObjectt = jsonArrayt.getJSONObject(i);
                                String imgt = jsonObjectt.getString("img");
                                String titlet = jsonObjectt.getString("title");
                                String courseid = jsonObjectt.getString("courseid");
                                String subtitle = jsonObjectt.getString("subtitle");
                                String peoplenumberr = jsonObjectt.getString("peoplenumber");
                                int classhourt = jsonObjectt.getInt("classhour");
                                TaoXiShiTi2 T = new TaoXiShiTi2(imgt, titlet, courseid, subtitle, peoplenumberr, classhourt);
                                arr2.add(T);
                            }
                            // A staggered grid with one span gives a single vertical column.
                            recycler_lb.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            DetailsKcAdapter adapter1 = new DetailsKcAdapter(DetailsActivity.this, arr2);
                            recycler_lb.setAdapter(adapter1);
                            // Opens DcDetailsActivity for the tapped course, passing its courseid
                            // under the "nameid" key.
                            adapter1.setOnItemClickLinstener(new DetailsKcAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    String courseId = arr2.get(position).getCourseid();
                                    Intent intent = new Intent(DetailsActivity.this, DcDetailsActivity.class);
                                    intent.putExtra("nameid", courseId);
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch as well, so the overlay is hidden even when parsing
                        // fails partway.
                        ad_jiazai.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Only wires the "view all" text: the tap opens AllActivity with this item's id under
     * "nameid".
     */
    private void initRecyclerLb() {
        ckqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DetailsActivity.this, AllActivity.class);
                intent.putExtra("nameid", nameid);
                startActivity(intent);
            }
        });

    }
    /**
     * An empty or null content returns without sharing; the subject is added only when non-empty,
     * and a non-empty dlgTitle wraps the intent in a chooser with that title.
     */
    private void shareText(String dlgTitle, String subject, String content) {
        if (content == null || "".equals(content)) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (subject != null && !"".equals(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, content);

        if (dlgTitle == null || "".equals(dlgTitle)) {
            startActivity(shareIntent);
        } else {
            startActivity(Intent.createChooser(shareIntent, dlgTitle));
        }
    }

    /**
     * Appends the current time in ms to the type, so "webpage" at time 1234 gives "webpage1234"; a
     * null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Set in onCreate; wxfx reads it on every share.
     */
    private IWXAPI api;

    private void showPopueWindow() {
        final View view = View.inflate(DetailsActivity.this, R.layout.share_camera_need, null);
        RelativeLayout rl_weixin = (RelativeLayout) view.findViewById(R.id.scn_weixin);
        RelativeLayout rl_pyq = (RelativeLayout) view.findViewById(R.id.scn_pengyouquan);
        Button btn_cancle = (Button) view.findViewById(R.id.scn_btn_pop_cancel);


        // Full screen width by one third of the height, with integer division done after the
        // multiply: a 2340 px screen gives a 780 px popup.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels * 1 / 3;

        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it, which also fires the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        RelativeLayout fz = (RelativeLayout) view.findViewById(R.id.scn_beijing);
        fz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // true picks a chat session and false the timeline in wxfx; the popup closes after either
        // choice.
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              wxfx(true);
                popupWindow.dismiss();
            }
        });

        rl_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               wxfx(false);
                popupWindow.dismiss();

            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every way of closing the popup passes through here, so the window's full opacity is
        // always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // dim the activity while the share popup is open
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        // Anchored to the bottom of the window, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    public void wxfx(boolean toFriend) {
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The client's supported API level is checked first; only then is installation checked,
        // and each failure shows its own toast and stops.
        if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT){
            if (!api.isWXAppInstalled()) {
                Toast.makeText(DetailsActivity.this,"您还未安装微信",Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                WXWebpageObject webpage = new WXWebpageObject();
                // path and title come from the details response, so sharing before it arrives
                // sends null values.
                webpage.webpageUrl = path;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = subtitle;
                // The thumbnail is the bundled send_music_thumb drawable, not the item's cover
                // image.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.send_music_thumb);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Chat sessions for the first popup option, the timeline for the second.
                req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(DetailsActivity.this, "微信版本不支持", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
