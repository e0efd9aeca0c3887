/*
 * Drives the personal page: a header with the avatar, name and the collection and notification
 * values fetched from the server, four entry tiles and a radio tab row that load one of four lists
 * (own courses with a recommended fallback, classrooms, followed people, viewing history) into one
 * shared RecyclerView, and an avatar change flow that picks a gallery image, shrinks it to a 100 x
 * 100 thumbnail and uploads it as a base64 data URI. onCreateView reads the stored nickname and
 * id, wires the views in initView, then measures the header in initListeners so that scrolling
 * past it shows the tou layout. Each list loader shows the fc_jiazai overlay, swaps the
 * RecyclerView adapter in its network callback, falls back to the lxian_moren placeholder image on
 * error or empty data, and may post runnable to scroll the page. needScroll and refreshOnStart are
 * shared flags: loaders read and clear the first, and the second lets one onStart skip the header
 * refresh after an avatar change.
 */
package com.calnovo.activity.fragmentLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.ClassListJavabea;
import com.calnovo.R;
import com.calnovo.ShiTi1.GuanZhuLei1;
import com.calnovo.ShiTi1.KeChengLei1;
import com.calnovo.ShiTi1.ShiTiL1;
import com.calnovo.ShiTi1.ShiTl1;
import com.calnovo.ShiTi1.SouChangLei;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MenegerEvent;
import com.calnovo.activity.TongZhi;
import com.calnovo.activity.tabLayout.TaoFragment2;
import com.calnovo.activity.twoActivity.GeRenZhiLiao1;
import com.calnovo.activity.twoActivity.SheZhiLei1;
import com.calnovo.activity.twoActivity.WoDeSouChang;
import com.calnovo.adapter.GuanZhuAdapter;
import com.calnovo.adapter.KeCAdapter2;
import com.calnovo.adapter.LiShiAdapter1;
import com.calnovo.adapter.LiXianAdapter;
import com.calnovo.adapter.WoDeKeAdapter1;
import com.calnovo.application.MyApplication;
import com.calnovo.gongju.Base64BitmapUtil;
import com.calnovo.gongju.BaseFragment;
import com.calnovo.gongju.ObservableScrollView;
import com.calnovo.gongju.PhotoUtils;
import com.calnovo.gongju.Tuichu;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is silenced because the only constructor takes an Activity argument
 * instead of being a public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class Personal_fragment extends BaseFragment implements View.OnClickListener {
    /**
     * 相机请求码
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * The one RecyclerView every tab reuses; each loader installs its own layout manager and
     * adapter, and a null adapter is how a loader empties it on failure.
     */
    private RecyclerView fb_qbkc;
    /**
     * 列表为空时显示的默认图片
     */
    private ImageView lxian_moren;
    /**
     * Starts as whatever getActivity returns while the fragment is being constructed and is
     * reassigned in onCreateView; the Picasso loads and one toast inside the network callbacks
     * read this field.
     */
    private Context context = getActivity();
    private List<SouChangLei> arr = new ArrayList<>();
    /**
     * The inflated root, kept so CollectionNumber can look up personal_text1 from inside its
     * response callback.
     */
    View view;
    private Activity activity;
    /**
     * Both come from the "uid" preferences in onCreateView and default to an empty string; an
     * empty userid selects the logged-out wiring in initView and an empty name makes the
     * personal_img1 tap prompt for login. userid is sent with every request in this class.
     */
    String userid, name;
    private TextView wz_ts, fpf_tz;
    private TextView personal_text1, fpf_name;
    private TextView fpf_zl;
    private ImageView imageView2;
    private LinearLayout personal_img1;
    private LinearLayout ll;
    /**
     * Course rows for the woDeKeCheng item click handler; each reply assigns a new list, and the
     * handler reads this field at click time.
     */
    List<KeChengLei1> lists = new ArrayList<>();
    /**
     * Classroom rows from the last woDeBanJi reply; replaced by a new list on each parse.
     */
    List<ClassListJavabea> arr1 = new ArrayList<>();
    /**
     * 保存所有单选按钮的集合
     */
    private RadioButton[] rbArray;
    /**
     * History rows; unlike the other lists this one is cleared in place on each guanKanLiShi
     * reply, and the delete dialog reads rows from it by adapter position.
     */
    List<ShiTl1> list = new ArrayList<>();
    /**
     * 是否需要滚动条向下滚动
     */
    boolean needScroll = false;
    /**
     * Holds the avatar as a data URI built by encodeImage, in the form data:<mime
     * type>;base64,<payload>; xiugaitouxiang sends nothing while it is empty.
     */
    private String tupian1 = "";
    /**
     * While true, onStart refreshes the header from the server; encodeImage clears it so the next
     * onStart leaves the freshly set local thumbnail in imageView2 instead of loading the server
     * image over it, and that onStart sets it back to true.
     */
    private boolean refreshOnStart = true;
    /**
     * 保存缓存目录下的所有文件
     */
    private ArrayList<File> items = new ArrayList<>();
    /**
     * 外部存储根目录路径
     */
    private String path;
    List<ShiTiL1> list1 = new ArrayList<>();
    List<GuanZhuLei1> arr2 = new ArrayList<>();
    /**
     * 个人资料
     */
    private LinearLayout zl;
    /**
     * 设置
     */
    private LinearLayout sz_fpf;
    /**
     * 消息框
     */
    private LinearLayout xiaoxikuang;

    /**
     * 收藏
     */
    private LinearLayout fpf_sc;
    private RelativeLayout fc_jiazai;
    /**
     * 我的课程
     */
    private LinearLayout fpf_wdkc;
    /**
     * 我的班级
     */
    private LinearLayout fpf_wdbj;
    /**
     * 我的关注
     */
    private LinearLayout fpf_lxzx;
    /**
     * 观看历史
     */
    private LinearLayout fpf_gkls;
    private LinearLayout fd_beijing;


    private RelativeLayout fpf_container, xinxi_fpf;
    private RadioGroup radioGroup;
    private ObservableScrollView scrollView;
    /**
     * 滑上去的头部部分
     */
    private LinearLayout tou;

    /**
     * Scroll offset in pixels past which tou is shown; it stays 0 until the first global layout
     * pass measures the header in initListeners.
     */
    private int imageHeight;
    /**
     * Request code for the gallery pick started in showPopueWindow and matched in
     * onActivityResult.
     */
    private static final int IMAGE = 1;
    /**
     * MIME type of the chosen picture as reported by a bounds-only decode, such as image/jpeg;
     * null if the decoder could not read the file.
     */
    private String type;
    /**
     * Set to 2 when the user confirms an unfollow in liXianZhongXin.
     */
    int actionType;
    /**
     * Starts as the external storage root directory from onCreateView; the camera button handler
     * creates that directory if missing and then repoints this field at temp.jpg inside it.
     */
    private File photo_file;
    /**
     * 调用相机回来的图片路径
     */
    private String photoPath;

    /**
     * The Activity passed in is kept in the activity field; views and preferences are still
     * obtained through getActivity once the fragment is attached.
     */
    @SuppressLint("ValidFragment")
    public Personal_fragment(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_fragment, container, false);
        // path is the external storage root; photo_file first names that directory so the camera
        // handler can create it before writing temp.jpg there.
        path = Environment.getExternalStorageDirectory().getPath();
        photo_file = new File(path);
        this.view = view;
        context = getActivity();
        // Preferences are read before initView because initView picks the logged-in or logged-out
        // listeners from userid; missing keys give empty strings, which mean logged out.
        SharedPreferences preferences = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        name = preferences.getString("nickname", "");
        userid = preferences.getString("id", "");
        // initView must run first: initListeners attaches to xinxi_fpf, ll, scrollView and tou,
        // which initView looks up, and initView's last step triggers the first tab load.
        initView(view);
        initListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // CollectionNumber runs on every start unless encodeImage has just cleared refreshOnStart;
        // in that case this start skips the refresh and re-arms the flag, so only one refresh is
        // suppressed.
        if (refreshOnStart) {
            CollectionNumber();
            Tuichu.huti(getContext());
        } else {
            refreshOnStart = true;
        }
    }


    /**
     * Fragment-level click handler; any view that registers this fragment as its listener opens
     * the login screen.
     */
    @Override
    public void onClick(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Last name1 value received through onEvent.
     */
    String msglog1;

    /**
     * Called by EventBus on the posting thread once CollectionNumber has registered this fragment;
     * it only records the event's name1 in msglog1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MenegerEvent event) {
        String name = event.name;
        msglog1 = event.name1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made lazily in CollectionNumber so the bus stops holding this
        // fragment after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 我的数量
     */
    public void CollectionNumber() {
        // EventBus rejects registering the same subscriber twice, and onStart calls this method on
        // every start, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posts userid to the home page endpoint with a 100000 ms connect timeout; the reply's
        // data object supplies img, collection, truename and notification. A missing key throws
        // inside the try, so whatever was set before it (for example the avatar load) stays
        // applied and the rest is skipped; network errors show nothing.
        OkHttpUtils.post().url("https://api.example/v2/onehomepage")
                .addParams("userid", userid + "")
                .build().connTimeOut(100000)
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("data");
                    String img1 = jsonObject.getString("img");
                    Picasso.with(context).load(img1).into(imageView2);
                    // The view is looked up here on each reply, from the saved root view, rather
                    // than in initView.
                    personal_text1 = (TextView) view.findViewById(R.id.personal_text1);
                    String collection = jsonObject.getString("collection");
                    String truename = jsonObject.getString("truename");
                    String notification = jsonObject.getString("notification");
                    // A notification value of "0" hides xiaoxikuang and clears fpf_tz; any other
                    // string, for example "3", is shown as is in fpf_tz with xiaoxikuang visible.
                    if ("0".equals(notification)) {
                        xiaoxikuang.setVisibility(View.GONE);
                        fpf_tz.setText("");
                    } else {
                        xiaoxikuang.setVisibility(View.VISIBLE);
                        fpf_tz.setText(notification);
                    }
                    int vip = jsonObject.getInt("vip");
                    fpf_name.setText(truename);
                    personal_text1.setText(collection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }


    /**
     * 通过FindViewByID拿到所需要的控件id
     *
     * @param view
     */
    private void initView(View view) {
        xiaoxikuang = (LinearLayout) view.findViewById(R.id.xiaoxikuang);
        fpf_tz = (TextView) view.findViewById(R.id.fpf_tz);
        fc_jiazai = (RelativeLayout) view.findViewById(R.id.fc_jiazai);
        // The loading overlay starts visible; the first tab load triggered at the end of this
        // method hides it when its callback finishes.
        fc_jiazai.setVisibility(View.VISIBLE);
        // The empty listener makes the overlay clickable, so taps land on it instead of on the
        // list underneath while it is showing.
        fc_jiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        lxian_moren = (ImageView) view.findViewById(R.id.lxian_moren);

        //个面的个人的资料
        zl = (LinearLayout) view.findViewById(R.id.zl);
        /**
         * 头部图片框的点击事件监听
         */
        personal_img1 = (LinearLayout) view.findViewById(R.id.personal_img1);

        /**
         * 消息点击
         */
        personal_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state here is judged by the stored nickname, not by userid: an empty name
                // shows a confirm dialog whose positive button opens LoginActivity and whose
                // negative button only dismisses; otherwise TongZhi opens.
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } else {
                    Intent intent = new Intent(getActivity(), TongZhi.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // Every child of radioGroup is cast to RadioButton, so the layout must hold only radio
        // buttons; their child order fixes which tab each entry tile below selects by index.
        rbArray = new RadioButton[radioGroup.getChildCount()];
        for (int i = 0; i < rbArray.length; i++) {
            rbArray[i] = (RadioButton) radioGroup.getChildAt(i);
        }

        /**
         * 点击事件监听
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change shows the overlay and the matching loader hides it when its
                // request finishes. needScroll is flipped rather than set: a caller that sets it
                // to true just before setChecked makes the loader see false, and a tab tapped
                // directly while it is false makes the loader see true and scroll.
                fc_jiazai.setVisibility(View.VISIBLE);
                switch (checkedId) {
                    case R.id.btn_c:
                        needScroll = !needScroll;
                        liXianZhongXin();
                        break;
                    case R.id.btn_kc:
                        needScroll = !needScroll;
                        woDeBanJi();
                        break;
                    case R.id.btn_my:
                        needScroll = !needScroll;
                        guanKanLiShi();
                        break;
                    case R.id.btn_sy:
                        needScroll = !needScroll;
                        woDeKeCheng();
                        break;
                    default:
                        break;
                }
            }
        });
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        wz_ts = (TextView) view.findViewById(R.id.wz_ts);

        fpf_zl = (TextView) view.findViewById(R.id.fpf_zl);
        fpf_name = (TextView) view.findViewById(R.id.fpf_name);
        // A non-empty userid enables the avatar picker on imageView2 and sends a zl tap to
        // GeRenZhiLiao1; otherwise the name reads "未登录", imageView2 gets no click handler, and a
        // zl tap opens LoginActivity.
        if (!"".equals(userid)) {
            fpf_name.setText(name);
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopueWindow();
                }
            });
            zl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), GeRenZhiLiao1.class);
                    startActivity(intent);
                }
            });
        } else {
            fpf_name.setText("未登录");
            zl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }


        /**
         * 各入口的点击事件监听
         */
        fpf_wdkc = (LinearLayout) view.findViewById(R.id.fpf_wdkc);
        fpf_wdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RadioGroup does not report a check on a button that is already checked, so if
                // this tab is already showing (title "我的课程", or "推荐课程" after the fallback) no
                // loader would run to hide the overlay; the title test avoids showing it in that
                // case.
                if (!"我的课程".equals(wz_ts.getText() + "") && !"推荐课程".equals(wz_ts.getText() + "")) {
                    fc_jiazai.setVisibility(View.VISIBLE);
                }
                needScroll = true;
                rbArray[0].setChecked(true);
            }
        });
        fpf_wdbj = (LinearLayout) view.findViewById(R.id.fpf_wdbj);
        fpf_wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard; the comparison still matches although woDeBanJi sets the title as a
                // SpannableString, because appending an empty string yields its plain characters.
                if (!"我的班级".equals(wz_ts.getText() + "")) {
                    fc_jiazai.setVisibility(View.VISIBLE);
                }
                needScroll = true;
                rbArray[1].setChecked(true);
            }
        });
        fpf_lxzx = (LinearLayout) view.findViewById(R.id.fpf_lxzx);
        fpf_lxzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard, against the title that liXianZhongXin sets.
                if (!"我的关注".equals(wz_ts.getText() + "")) {
                    fc_jiazai.setVisibility(View.VISIBLE);
                }
                needScroll = true;
                rbArray[2].setChecked(true);
            }
        });
        fpf_gkls = (LinearLayout) view.findViewById(R.id.fpf_gkls);
        fpf_gkls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard, against the title that guanKanLiShi sets.
                if (!"观看历史".equals(wz_ts.getText() + "")) {
                    fc_jiazai.setVisibility(View.VISIBLE);
                }
                needScroll = true;
                rbArray[3].setChecked(true);
            }
        });

        fpf_container = (RelativeLayout) view.findViewById(R.id.fpf_container);
        // Another empty listener, so taps on the container are consumed rather than passing to
        // views behind it.
        fpf_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        sz_fpf = (LinearLayout) view.findViewById(R.id.sz_fpf);
        sz_fpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SheZhiLei1.class);
                startActivity(intent);
            }
        });

        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        tou = (LinearLayout) view.findViewById(R.id.tou);
        xinxi_fpf = (RelativeLayout) view.findViewById(R.id.xinxi_fpf);
        /**
         * 收藏
         */
        fpf_sc = (LinearLayout) view.findViewById(R.id.fpf_sc);
        fpf_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WoDeSouChang.class);
                startActivity(intent);
            }
        });
        ll = (LinearLayout) view.findViewById(R.id.ll);
        fb_qbkc = (RecyclerView) view.findViewById(R.id.fb_qbkc);
        //处理滑动冲突;
        fb_qbkc.setFocusable(false);
        // With nested scrolling off, drags on the list move the outer ObservableScrollView, whose
        // offset drives the tou visibility set up in initListeners.
        fb_qbkc.setNestedScrollingEnabled(false);

        // Initial load: needScroll is set to true and the checked-change listener flips it to
        // false before calling the loader, so the first list appears without scrolling the page.
        // This step also needs rbArray to hold at least one button.
        needScroll = true;
        rbArray[0].setChecked(true);
    }


    /**
     * Waits for a layout pass so the header has real heights, then installs the scroll listener
     * that toggles tou.
     */
    private void initListeners() {
        ViewTreeObserver vto2 = xinxi_fpf.getViewTreeObserver();
        ViewTreeObserver vto1 = ll.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the threshold is computed once, from the first
                // measured layout; it was added only through xinxi_fpf's observer.
                ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                xinxi_fpf.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Threshold is the xinxi_fpf height plus the ll height minus 15 dp. Example: 600
                // px and 150 px with 15 dp at density 3 (45 px) give 705, so tou appears once the
                // page has scrolled past 705 px.
                imageHeight = xinxi_fpf.getHeight() + ll.getHeight() - dp2px(getActivity(), 15);
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // A y of exactly 705 in that example still hides tou; 706 shows it, which
                        // is the offset runnable scrolls to.
                        if (y <= imageHeight) {
                            tou.setVisibility(View.GONE);
                        } else if (y > imageHeight) {
                            tou.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }


    /**
     * dp 转 px
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values to nearest: 15 dp at density 2.75 is 41.25 + 0.5 = 41.75, giving 41 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 定义为我的课程
     */
    private void woDeKeCheng() {
        // Title and a one-column vertical layout are set before the request, and the adapter is
        // not cleared, so the previous tab's rows stay under the overlay until the reply arrives.
        lxian_moren.setVisibility(View.GONE);
        wz_ts.setText("我的课程");
        fb_qbkc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Fetches the user's own courses by uid. A network failure clears the list, shows the
        // course placeholder and hides the overlay; needScroll is left unchanged in that case.
        OkHttpUtils.post().url("https://api.example/v2/minecourse")
                .addParams("uid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                fb_qbkc.setAdapter(null);
                Picasso.with(context).load(R.mipmap.meiyoukecheng).into(lxian_moren);
                lxian_moren.setVisibility(View.VISIBLE);
                fc_jiazai.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    lists = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array switches to the recommended courses endpoint and sets
                    // the title "推荐课程"; the overlay is hidden below as soon as this second request
                    // is queued and is not shown again while it runs.
                    if (jsonArray.length() == 0) {
                        wz_ts.setText("推荐课程");
                        OkHttpUtils.post().url("https://api.example/v2/recommendedcourse")
                                .addParams("uid", userid)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                fb_qbkc.setAdapter(null);
                                Picasso.with(context).load(R.mipmap.meiyoukecheng).into(lxian_moren);
                                lxian_moren.setVisibility(View.VISIBLE);
                                fc_jiazai.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    lists = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty recommendation list shows the placeholder but still
                                    // installs an empty adapter below, replacing the previous
                                    // tab's rows.
                                    if (jsonArray.length() == 0) {
                                        Picasso.with(context).load(R.mipmap.meiyoukecheng).into(lxian_moren);
                                        lxian_moren.setVisibility(View.VISIBLE);
                                    }
                                    // Rows are mapped by hand: cid becomes the course id, subtitle
                                    // the introduction and cover the image; a missing key throws
                                    // and the catch below drops the whole list.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        KeChengLei1 keChengLei = new KeChengLei1();
                                        keChengLei.setCourseid(jsonObject1.getString("cid"));
                                        keChengLei.setTitle(jsonObject1.getString("title"));
                                        keChengLei.setIntroduction(jsonObject1.getString("subtitle"));
                                        jsonObject1.getString("cover");
                                        keChengLei.setImg(jsonObject1.getString("cover"));
                                        JSONArray teacher = jsonObject1.getJSONArray("teacher");
                                        // Only the first teacher is used; with no teachers the
                                        // name and avatar become empty strings rather than null.
                                        if (teacher.length() != 0) {
                                            JSONObject jsonObject2 = teacher.getJSONObject(0);
                                            keChengLei.setTeacher(jsonObject2.getString("nickname"));
                                            keChengLei.setHead(jsonObject2.getString("mediumAvatar"));
                                        } else {
                                            keChengLei.setTeacher("");
                                            keChengLei.setHead("");
                                        }
                                        lists.add(keChengLei);
                                    }
                                    WoDeKeAdapter1 keAdapter1 = new WoDeKeAdapter1(getActivity(), lists);
                                    fb_qbkc.setAdapter(keAdapter1);

                                    keAdapter1.setOnItemClickLinstener(new WoDeKeAdapter1.OnItemClickLinstener() {
                                        @Override
                                        public void OnItemClick(int position) {
                                            // The course id is read from lists at click time and
                                            // passed to DcDetailsActivity under the extra key
                                            // nameid.
                                            String courseid = lists.get(position).getCourseid();
                                            Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                                            intent.putExtra("nameid", courseid);
                                            startActivity(intent);
                                        }
                                    });
                                    // ScrollView clamps scrollTo to its content height, so the 200
                                    // ms delay gives the new rows a chance to be laid out before
                                    // runnable scrolls to imageHeight + 1; the flag is then
                                    // cleared so later reloads stay put.
                                    if (needScroll) {
                                        new Handler().postDelayed(runnable, 200);
                                        needScroll = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fb_qbkc.setAdapter(null);
                                    Picasso.with(context).load(R.mipmap.meiyoukecheng).into(lxian_moren);
                                    lxian_moren.setVisibility(View.VISIBLE);
                                }
                                fc_jiazai.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Own courses are bound by fastjson straight from each element's JSON
                            // text into KeChengLei1, so their keys follow that class's properties
                            // rather than the hand mapping used for recommendations.
                            KeChengLei1 keChengLei = com.alibaba.fastjson.JSONObject.parseObject(jsonArray.getString(i), KeChengLei1.class);
                            lists.add(keChengLei);
                        }
                        WoDeKeAdapter1 keAdapter1 = new WoDeKeAdapter1(getActivity(), lists);
                        fb_qbkc.setAdapter(keAdapter1);

                        keAdapter1.setOnItemClickLinstener(new WoDeKeAdapter1.OnItemClickLinstener() {
                            @Override
                            public void OnItemClick(int position) {
                                String courseid = lists.get(position).getCourseid();
                                Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                                intent.putExtra("nameid", courseid);
                                startActivity(intent);
                            }
                        });
                        if (needScroll) {
                            new Handler().postDelayed(runnable, 200);
                            needScroll = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a data value that is not an array, lands here and
                    // leaves an empty list with the placeholder; the overlay is hidden after the
                    // try either way.
                    e.printStackTrace();
                    fb_qbkc.setAdapter(null);
                    Picasso.with(context).load(R.mipmap.meiyoukecheng).into(lxian_moren);
                    lxian_moren.setVisibility(View.VISIBLE);
                }
                fc_jiazai.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 我的班级
     */
    private void woDeBanJi() {
        lxian_moren.setVisibility(View.GONE);
        SpannableString title = new SpannableString("我的班级");
        // The whole title carries a MyClickText span; LinkMovementMethod, set next, is what makes
        // a TextView deliver taps to clickable spans, and it stays set on wz_ts after other tabs
        // replace the text.
        title.setSpan(new MyClickText(getActivity()), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wz_ts.setText(title);
        wz_ts.setMovementMethod(LinkMovementMethod.getInstance());
        // Requests the user's classrooms by uid; a failure clears the list and shows the classroom
        // placeholder.
        OkHttpUtils.post().url("https://api.example/v2/myclassrooms")
                .addParams("uid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                fb_qbkc.setAdapter(null);
                fc_jiazai.setVisibility(View.GONE);
                Picasso.with(context).load(R.mipmap.zhan_wu_ban_ji).into(lxian_moren);
                lxian_moren.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    // An empty array shows the placeholder yet still installs an empty adapter
                    // below.
                    if (jsonArray.length() == 0) {
                        Picasso.with(context).load(R.mipmap.zhan_wu_ban_ji).into(lxian_moren);
                        lxian_moren.setVisibility(View.VISIBLE);
                    }
                    arr1 = new ArrayList<>();
                    // Each row needs all eight keys pic, title, num, courseNum, lessonNum, sum, id
                    // and wxurl; one missing key throws JSONException and the catch drops the
                    // list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String pic = jsonObject2.getString("pic");
                        String title = jsonObject2.getString("title");
                        String num = jsonObject2.getString("num");
                        String courseNum = jsonObject2.getString("courseNum");
                        String lessonNum = jsonObject2.getString("lessonNum");
                        String sum = jsonObject2.getString("sum");
                        String id = jsonObject2.getString("id");
                        String wxurl = jsonObject2.getString("wxurl");
                        ClassListJavabea classroom = new ClassListJavabea(pic, title, num, courseNum, lessonNum, sum, id, wxurl);
                        arr1.add(classroom);
                    }

                    GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
                    KeCAdapter2 keCAdapter = new KeCAdapter2(arr1, getActivity(), true, new TaoFragment2());
                    fb_qbkc.setLayoutManager(layoutManager1);
                    fb_qbkc.setAdapter(keCAdapter);
                    if (needScroll) {
                        new Handler().postDelayed(runnable, 200);
                        needScroll = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fb_qbkc.setAdapter(null);
                    Picasso.with(context).load(R.mipmap.zhan_wu_ban_ji).into(lxian_moren);
                    lxian_moren.setVisibility(View.VISIBLE);
                }
                fc_jiazai.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 我的关注
     */
    private void liXianZhongXin() {
        // Unlike the other loaders this one empties the list and posts the scroll before the
        // request, so the page moves while the overlay is still showing.
        try {
            wz_ts.setText("我的关注");
            fc_jiazai.setVisibility(View.VISIBLE);
            lxian_moren.setVisibility(View.GONE);
            fb_qbkc.setAdapter(null);
            if (needScroll) {
                new Handler().postDelayed(runnable, 200);
                needScroll = false;
            }

            Log.v("sss", userid);
            // Requests followed people by userid with a 100000 ms connect timeout; a failure shows
            // the followed-list placeholder.
            OkHttpUtils.post().url("https://api.example/v2/followpeople")
                    .addParams("userid", "" + userid)
                    .build().connTimeOut(100000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            fb_qbkc.setAdapter(null);
                            Picasso.with(context).load(R.mipmap.wuguanzhu).into(lxian_moren);
                            lxian_moren.setVisibility(View.VISIBLE);
                            fc_jiazai.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                // An empty array shows the placeholder but still installs an empty
                                // adapter below.
                                if (jsonArray.length() == 0) {
                                    Picasso.with(context).load(R.mipmap.wuguanzhu).into(lxian_moren);
                                    lxian_moren.setVisibility(View.VISIBLE);
                                }
                                arr2 = new ArrayList<>();
                                // Each row needs truename, teacherid, follower, signature, img,
                                // course and classroom; one missing key abandons the list through
                                // the JSONException catch, which shows the placeholder and keeps
                                // the adapter emptied earlier.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    String truename = jsonObject2.getString("truename");
                                    String teacherid = jsonObject2.getString("teacherid");
                                    String follower = jsonObject2.getString("follower");
                                    String signature = jsonObject2.getString("signature");
                                    String img = jsonObject2.getString("img");
                                    String course = jsonObject2.getString("course");
                                    String classroom = jsonObject2.getString("classroom");
                                    GuanZhuLei1 guanZhuLei1 = new GuanZhuLei1(truename, teacherid, follower, signature, img, course, classroom);
                                    arr2.add(guanZhuLei1);
                                }
                                fb_qbkc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                GuanZhuAdapter guanZhuAdapter = new GuanZhuAdapter(arr2, getActivity());
                                fb_qbkc.setAdapter(guanZhuAdapter);
                                guanZhuAdapter.setOnItemClickLinstener(new GuanZhuAdapter.OnItemClickLinstener() {
                                    @Override
                                    public void OnItemClick(final int position) {
                                        try {
                                            // Tapping a row asks for confirmation; only the
                                            // positive button sends a request.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("提示");
                                            builder.setMessage("是否取消关注");
                                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    actionType = 2;
                                                    // Unfollows by posting follow=2 with the row's
                                                    // teacherid, read from arr2 at the position captured
                                                    // when the row was tapped.
                                                    OkHttpUtils.post().url("https://api.example/v2/addtofans")
                                                            .addParams("uid", userid)
                                                            .addParams("teacherid", arr2.get(position).getTeacherid())
                                                            .addParams("follow", "2")
                                                            .build().connTimeOut(100000)
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onResponse(String response) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(response);
                                                                        int result = jsonObject.getInt("data");
                                                                        // The server answers data 2 for a successful
                                                                        // unfollow, and the row is then removed through the
                                                                        // adapter, guarded by a non-empty check on the
                                                                        // adapter's own list. Any other number shows a
                                                                        // failure toast, a non-numeric reply only prints a
                                                                        // stack trace, and network errors show nothing.
                                                                        if (result == 2) {
                                                                            Toast.makeText(MyApplication.app, "取消成功", Toast.LENGTH_SHORT).show();
                                                                            if (guanZhuAdapter.arr.size() != 0) {
                                                                                guanZhuAdapter.removeData(position);
                                                                            }
                                                                        } else {
                                                                            Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Request request, Exception e) {

                                                                }
                                                            });
                                                }
                                            });

                                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            });
                                            builder.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Picasso.with(context).load(R.mipmap.wuguanzhu).into(lxian_moren);
                                lxian_moren.setVisibility(View.VISIBLE);
                            }
                            fc_jiazai.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 定义为观看历史
     */
    private void guanKanLiShi() {
        // The adapter is not cleared first; the previous tab's rows stay under the overlay until
        // the reply arrives.
        wz_ts.setText("观看历史");
        lxian_moren.setVisibility(View.GONE);
        // One endpoint serves listing and deletion: status 1 with cid 1 lists the history here,
        // and status 2 with a row's history id deletes it in the dialog below.
        OkHttpUtils.post().url("https://api.example/v2/myhistorylook")
                .addParams("cid", "1")
                .addParams("uid", userid)
                .addParams("status", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        fb_qbkc.setAdapter(null);
                        Picasso.with(context).load(R.mipmap.guankanlishi).into(lxian_moren);
                        lxian_moren.setVisibility(View.VISIBLE);
                        fc_jiazai.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject0 = new JSONObject(response);
                            list.clear();
                            // The inner try keeps whatever rows were parsed before a failure: if
                            // the third element lacks Result, the first two are still shown, and a
                            // missing data array simply leaves the list empty.
                            try {
                                JSONArray jsonArray = jsonObject0.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String cover = jsonObject1.getString("cover");
                                    String courseId = jsonObject1.getString("courseId");
                                    String title = jsonObject1.getString("title");
                                    String subtitle = jsonObject1.getString("subtitle");
                                    String s = jsonObject1.getString("Result");
                                    //历史id
                                    String id = jsonObject1.getString("courseId");
                                    // The last argument is read from courseId, the same key as the
                                    // second argument.
                                    ShiTl1 history = new ShiTl1(cover, courseId, title, subtitle, s, id);
                                    list.add(history);
                                }
                            } catch (Exception e) {

                            }
                            // An empty result shows the history placeholder but still installs an
                            // empty adapter.
                            if (list.size() == 0) {
                                Picasso.with(context).load(R.mipmap.guankanlishi).into(lxian_moren);
                                lxian_moren.setVisibility(View.VISIBLE);
                            }
                            fb_qbkc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            LiShiAdapter1 liShiAdapter1 = new LiShiAdapter1(list, getActivity());
                            fb_qbkc.setAdapter(liShiAdapter1);
                            liShiAdapter1.setOnItemClickLinstener(new LiShiAdapter1.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(final int position) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("提示");
                                        builder.setMessage("是否删除历史记录");
                                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                try {
                                                    // The position captured at tap time indexes the
                                                    // shared list; an index past its end throws and the
                                                    // surrounding catch drops the request without
                                                    // feedback.
                                                    list.get(position).getHistoryid();
                                                    OkHttpUtils.post().url("https://api.example/v2/myhistorylook")
                                                            .addParams("cid", list.get(position).getHistoryid() + "")
                                                            .addParams("uid", userid)
                                                            .addParams("status", "2")
                                                            .build().connTimeOut(100000)
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onResponse(String response) {
                                                                    try {
                                                                        JSONObject json = new JSONObject(response);
                                                                        // data "1" confirms deletion and the row is removed
                                                                        // through the adapter; afterwards an empty shared
                                                                        // list brings the placeholder back. Any other reply
                                                                        // leaves the row in place.
                                                                        if ("1".equals(json.getString("data"))) {
                                                                           liShiAdapter1.removeData(position);
                                                                        }
                                                                        if (list.size() == 0) {
                                                                            Picasso.with(context).load(R.mipmap.guankanlishi).into(lxian_moren);
                                                                            lxian_moren.setVisibility(View.VISIBLE);
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Request request, Exception e) {

                                                                }
                                                            });
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });
                                        builder.show();
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            if (needScroll) {
                                new Handler().postDelayed(runnable, 200);
                                needScroll = false;
                            }
                        } catch (Exception e) {
                            // A reply that is not a JSON object ends here: the list is emptied and
                            // the history placeholder shown.
                            fb_qbkc.setAdapter(null);
                            e.printStackTrace();
                            Picasso.with(context).load(R.mipmap.guankanlishi).into(lxian_moren);
                            lxian_moren.setVisibility(View.VISIBLE);
                        }
                        fc_jiazai.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Scrolls the page one pixel past imageHeight, which the scroll listener treats as past the
     * threshold, so tou becomes visible. It is posted through a Handler created on the calling
     * thread, which needs a Looper.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            scrollView.scrollTo(0, imageHeight + 1);
        }

    };


    /**
     * 底部弹出框显示
     */
    private void showPopueWindow() {
        // Inflates the picker sheet; btn_pop_camera is hidden below, so only the album and cancel
        // buttons show, though the camera handler stays attached.
        View popupView = View.inflate(getActivity(), R.layout.popupwindow_camera_need, null);
        Button btn_pop_album = (Button) popupView.findViewById(R.id.btn_pop_album);
        Button btn_pop_camera = (Button) popupView.findViewById(R.id.btn_pop_camera);
        Button btn_pop_cancel = (Button) popupView.findViewById(R.id.btn_pop_cancel);
        //改动头像，不需要拍照
        btn_pop_camera.setVisibility(View.GONE);
        int width = getResources().getDisplayMetrics().widthPixels;//宽度是屏幕宽度
        // Example: on a 1080 x 1920 screen the sheet is 1080 x 640.
        int height = getResources().getDisplayMetrics().heightPixels * 1 / 3;//高度是屏幕高度的1/3
        PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setFocusable(true);//获取焦点
        // Focusable plus outside-touchable lets a tap outside the sheet dismiss it, which runs the
        // dismiss listener that restores the window brightness.
        popupWindow.setOutsideTouchable(true);//点击空白区域消失
        //设置各个控件的点击响应
        //相册回来的数据进行展示
        btn_pop_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The pick result arrives in onActivityResult under request code IMAGE; dismissing
                // right away also restores the dimmed window.
                startActivityForResult(intent, IMAGE);
                popupWindow.dismiss();
            }
        });
        //相机拍摄回来的数据进行展示
        btn_pop_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //使用系统拍照的界面
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //创建一个file，用来存储拍照后的照片
                if (!photo_file.exists()) {  // 如果不存在则建立图片存储路径文件夹
                    photo_file.mkdirs();
                }
                // From here photo_file and photoPath both name temp.jpg in the storage root, which
                // the camera branch of onActivityResult reads through photoPath.
                photo_file = new File(path + "/temp.jpg");
                photoPath = path + "/temp.jpg";
                //显示照片的路径
                if (photo_file != null) {
                    // The camera is launched only from granted; denied shows a long toast and
                    // nothing else.
                    requestPermissions(getActivity(), new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, new RequestPermissionCallBack() {
                        @Override
                        public void granted() {
                            Uri uri = Uri.fromFile(photo_file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //参数2 为 FileProvider 的 authority
                                uri = FileProvider.getUriForFile(getActivity(), "com.example.photos", photo_file);
                            }
                            //调用相机然后返回图片
                            PhotoUtils.takePicture(getActivity(), uri, CODE_CAMERA_REQUEST);
                        }

                        @Override
                        public void denied() {
                            Toast.makeText(getActivity(), "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                popupWindow.dismiss();
            }
        });
        //点击取消即可响应
        btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //弹出框消失时恢复背景亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied below whenever the sheet closes, by any route.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half alpha while the sheet is open.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        //设置弹出窗体显示的位置
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 相册回调  ，相机回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回结果
        if (requestCode == IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // This branch needs request code IMAGE, RESULT_OK and a non-null Intent; any other
            // request returning RESULT_OK falls to the camera branch, which reads photoPath.
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the MediaStore DATA column,
            // so the image is then decoded directly from disk.
            Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            String imagePath = c.getString(columnIndex);
            c.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the size and MIME type without allocating pixels; bmp is
            // null, and only options.outMimeType is used.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath,options);
            type = options.outMimeType;
            showImage(imagePath,type);
            Log.e("bfdsbdfsbdfs",imagePath+"                     0");
        } else if (resultCode == Activity.RESULT_OK) {
            try {
                // Camera branch: builds a 100 x 100 thumbnail from temp.jpg, shows it and uploads
                // it; any exception is swallowed without feedback.
                Bitmap photo = getImageThumbnail(photoPath, 100, 100);
                imageView2.setImageBitmap(photo);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(photoPath,options);
                type = options.outMimeType;
                encodeImage(photo,type);

            } catch (Exception e) {

            }
        }
    }


    /*
	 *在本地选择图片后直接在界面上展示
	 */
    private void showImage(String imagePath, String type) {
        // Shows the same 100 x 100 thumbnail that encodeImage uploads, so the header reflects the
        // new avatar before the server replies.
        Bitmap bm = getImageThumbnail(imagePath, 100, 100);
        imageView2.setImageBitmap(bm);
        encodeImage(bm,type);
    }


    public void encodeImage(Bitmap bm, String type) {

        try {
            // With type image/png, tupian1 becomes "data:image/png;base64," followed by the base64
            // text returned for the bitmap.
            tupian1 = Base64BitmapUtil.bitmapToBase64(bm);
            tupian1 = "data:" + type + ";base64," + tupian1;
            refreshOnStart = false;
            xiugaitouxiang();
        } catch (Exception e) {
            // A failure while encoding shows a short toast; the thumbnail already placed in
            // imageView2 stays, and refreshOnStart is not cleared in that case.
            Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * 裁剪图片，控制图片的显示
     *
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        //获取器蒂尼的Bitmap对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为true
        options.inJustDecodeBounds = true;
        // The first decode reads only dimensions into options; bitmap is null after it.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        //设置为false
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // The sample size is the smaller of the two integer ratios, so neither side falls below
        // the target before cropping. Example: a 4000 x 3000 photo for 100 x 100 gives ratios 40
        // and 30, so 30; a 60 x 80 image gives 0 and 0, raised to 1 below. The decoder may round
        // the sample size down to a power of two, giving a larger decoded image.
        int beWidth = w / width;
        int beHeight = h / height;
        int be;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        //重新读入图片，读取缩放后的图片
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // extractThumbnail scales and centre-crops to exactly width x height, and
        // OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    /**
     * 修改头像
     */
    private void xiugaitouxiang() {
        // Sends nothing until encodeImage has filled tupian1. The whole data URI is posted as the
        // img field with uid and a 100000 ms connect timeout; the reply is parsed but changes no
        // view, and network errors are ignored.
        if (!"".equals(tupian1)) {
            OkHttpUtils.post().url("https://api.example/v2/picupdate")
                    .addParams("uid", userid + "")
                    .addParams("img", tupian1 + "")
                    .build().connTimeOut(100000)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String boo = jsonObject.getString("data");
                                if ("success".equals(boo)) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
        }
    }


    /**
     * 默认显示本地缓存
     */
    private void inita() {
        // Lists the files under Android/data/<package>/files/<user id> on external storage into
        // items through getFileDir; the id here comes from MyApplication.app.userid, not from the
        // userid field.
        getFileDir("/Android/data/" + getActivity().getPackageName() + "/files/" + MyApplication.app.userid);
        // With no files the default cache image is loaded into lxian_moren; its visibility is not
        // changed here.
        if (items.size() == 0) {
            Picasso.with(getActivity()).load(R.mipmap.huancunmoren).into(lxian_moren);
        }
        ShiTiL1 shiTiLei = new ShiTiL1();
        list1.add(shiTiLei);
        fb_qbkc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter gets the items list that getFileDir has just created.
        LiXianAdapter liXianAdapter = new LiXianAdapter(items, getActivity());
        fb_qbkc.setAdapter(liXianAdapter);
        /**
         * 点击条目删除对应的缓存文件
         */
        liXianAdapter.setOnItemClickLinstener(new LiXianAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {
                // Deletes the file matching the tapped row, then drops the adapter and rebuilds
                // the list from disk, so after a deletion the rows come from a fresh directory
                // listing.
                getFileDir1("/Android/data/" + getActivity().getPackageName() + "/files/" + MyApplication.app.userid, position);
                Toast.makeText(MyApplication.app, "删除成功", Toast.LENGTH_SHORT).show();
                fb_qbkc.setAdapter(null);
                inita();
            }

            private void getFileDir1(String filePath, int position) {
                try {
                    String sdcardPath = Environment.getExternalStorageDirectory().toString();
                    // 得到该路径文件夹下所有的文件
                    File fileAll = new File(sdcardPath + filePath);
                    // listFiles returns null when the directory is missing or is not a directory,
                    // in which case nothing is deleted.
                    File[] files = fileAll.listFiles();

                    // 删除与所选条目同名的文件
                    if (files != null) {
                        for (int i = 0, length = files.length; i < length; i++) {
                            // The match is by file name only, comparing the tapped item's name
                            // with each entry in the directory.
                            if (items.get(position).getName().equals(files[i].getName())) {
                                files[i].delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 得到用户本地缓存文件夹
     */
    public void getFileDir(String filePath) {
        try {
            // items is replaced with a new list rather than cleared, so an adapter built on the
            // old list keeps that old list object.
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            // 得到该路径文件夹下所有的文件
            items = new ArrayList<File>();
            File fileAll = new File(sdcardPath + filePath);
            // listFiles gives entries in no guaranteed order and null for a missing directory,
            // which leaves items empty.
            File[] files = fileAll.listFiles();

            // 将所有的文件存入ArrayList中
            if (files != null) {
                for (File file : files) {
                    items.add(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
