/*
 * Builds the home screen fragment: it binds views, attaches click and touch handlers, then sends
 * five OkHttp requests. Their callbacks fill a carousel, an avatar image, a category drop-down, a
 * grid of up to four courses and a paged grid of recommended courses. Each callback sets its own
 * slot in loadFlags and hides the full-screen loading cover fb_jiazai once the slots it checks are
 * all set. Carousel images are downloaded by an AsyncTask, framed to the carousel's size and kept
 * in an LruCache keyed by URL, so a page shown again is read from memory. Scrolling the outer
 * ControlableScrollView asks rmkc for the next page, at most once per 500 ms.
 */
package com.calnovo.activity.fragmentLayout;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calnovo.ClassListJavabea;
import com.calnovo.R;
import com.calnovo.ShiTi1.Category;
import com.calnovo.ShiTi1.Classification;
import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.calnovo.ShiTi1.HomepageData;
import com.calnovo.ShiTi1.Recommendedcourse;
import com.calnovo.ShiTi1.ShiTi1;
import com.calnovo.ShiTi1.ShiTi4;
import com.calnovo.ShiTi1.ShiTiLei1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.twoActivity.GeRenZhiLiao1;
import com.calnovo.adapter.CurLiveAdapterss;
import com.calnovo.adapter.KclxClassLiveAdapterss;
import com.calnovo.adapter.TJClassLiveAdapterss;
import com.calnovo.gongju.CircleRactImagView;
import com.calnovo.gongju.ControlableScrollView;
import com.calnovo.gongju.Tuichu;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class Homepage extends Fragment implements View.OnClickListener {
    /**
     * The auto-playing carousel; getPicture also reads its current width and height to size each
     * framed bitmap.
     */
    private RollPagerView rollPagerView = null;
    private RelativeLayout imageView;
    private RecyclerView recycler_tjhot_courses;
    private RecyclerView kclx;
    private LinearLayout kclx_al;
    private LinearLayout lx_ll_dj;
    /**
     * Recommended courses from every page fetched so far; rmkc appends to it and rebuilds the grid
     * adapter over the whole list, and initView clears it before asking for page 1.
     */
    private List<ClassListJavabea> arr1 = new ArrayList<>();
    List<ShiTi1> anchors = new ArrayList<>();
    List<ShiTi4> list = new ArrayList<>();
    List<Category> listcaate = new ArrayList<>();
    /**
     * Login name read from the "uid" preferences; the avatar, history and profile handlers treat
     * an empty string as not logged in.
     */
    private String name;
    private String nameid;//判断id
    private int page = 1;//第一次请求的页数
    private View view;
    private List<Recommendedcourse> recommendedcourse = new ArrayList<>();
    private List<Coursemobilerecommended> listcou = new ArrayList<>();
    /**
     * Category labels, seeded with the all-courses label in onCreateView and appended to once for
     * each category the category response returns.
     */
    private List<String> kclxal = new ArrayList<>();
    private LinearLayout fh_moren;
    /**
     * Rows of the category drop-down in kclx; its item click handler indexes this list by adapter
     * position, so the order must match the list the adapter was given.
     */
    private List<Classification> classifications = new ArrayList<>();
    //当前课程列表
    private RecyclerView fb_qbkc;
    private String qbkcid = "";//全部课程下的id。
    private TextView wz_qbkc;
    private LinearLayout fb_tuijiankechengjiange;
    private RelativeLayout fb_quanping;
    private RelativeLayout history_title_taitou;
    /**
     * Replaced by a new list on each kcjz response and handed to a new CurLiveAdapterss, so the
     * grid shows only the courses of the latest request.
     */
    private List<ShiTiLei1> lists = new ArrayList<>();

    //设置轮播
    private LruCache<String, Bitmap> mLruCaches;
    /**
     * Avatar view: touxiang loads an image into it, and a click opens the profile or the login
     * prompt.
     */
    private ImageView imageView2;
    /**
     * Set only when the home-page response parses with fastjson; the carousel click listener reads
     * its carousel list, so it stays null until then.
     */
    private HomepageData homepageData;
    private ControlableScrollView fb_quan;//最外层
    /**
     * Full-screen loading cover, shown in initIntent and hidden by the loadFlags checks in the
     * request callbacks.
     */
    private RelativeLayout fb_jiazai;
    /**
     * Small loading indicator for the recommended grid, hidden after 500 ms, when a page comes
     * back empty or when a page request fails.
     */
    private LinearLayout add_jiazai;
    //加载的标识
    private boolean[] loadFlags = {false, false, false, false, false};
    /**
     * Bound to the main looper, so the delayed Runnable in initView changes add_jiazai on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the saved id and name before anything else, because every request sends nameid. It
        // then binds views, attaches listeners and starts loading, in that order, since the
        // listeners and requests use the fields initIntent fills.
        view = inflater.inflate(R.layout.fragment_blank, container, false);
        JPushInterface.resumePush(getActivity());
        // Missing keys fall back to "", which later code reads as logged out or sends as an empty
        // uid parameter.
        SharedPreferences shareds = getActivity().getSharedPreferences("uid", getActivity().MODE_PRIVATE);
        nameid = shareds.getString("id", "");//id
        name = shareds.getString("name", "");
        // Matches the all-courses entry that the category response puts at index 0 of
        // classifications.
        kclxal.add("全部课程");
        initIntent();
        initDatas();
        initView();
        return view;
    }

    private void initIntent() {
        // Binds every view that later code uses and sets the starting state: the category
        // drop-down hidden and the loading cover shown.
        fb_quanping = (RelativeLayout) view.findViewById(R.id.fb_quanping);
        history_title_taitou = (RelativeLayout) view.findViewById(R.id.history_title_taitou);
        fb_tuijiankechengjiange = (LinearLayout) view.findViewById(R.id.fb_tuijiankechengjiange);
        wz_qbkc = (TextView) view.findViewById(R.id.wz_qbkc);
        lx_ll_dj = (LinearLayout) view.findViewById(R.id.lx_ll_dj);
        kclx_al = (LinearLayout) view.findViewById(R.id.kclx_al);
        kclx_al.setVisibility(View.GONE);
        fb_jiazai = (RelativeLayout) view.findViewById(R.id.fb_jiazai);
        fb_jiazai.setVisibility(View.VISIBLE);
        fb_quan = (ControlableScrollView) view.findViewById(R.id.fb_quan);
        add_jiazai = (LinearLayout) view.findViewById(R.id.add_jiazai);
        fh_moren = (LinearLayout) view.findViewById(R.id.fh_moren);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        rollPagerView = (RollPagerView) view.findViewById(R.id.id_rollviewpager);
        imageView = (RelativeLayout) view.findViewById(R.id.imageView);
        kclx = (RecyclerView) view.findViewById(R.id.kclx);
        recycler_tjhot_courses = (RecyclerView) view.findViewById(R.id.recycler_fb_tjbj);
        // Making the grid unfocusable and turning off its nested scrolling leaves scrolling to the
        // outer ControlableScrollView, whose listener drives paging.
        recycler_tjhot_courses.setFocusable(false);
        recycler_tjhot_courses.setNestedScrollingEnabled(false);
        fb_qbkc = (RecyclerView) view.findViewById(R.id.fb_qbkc);
        fb_qbkc.setFocusable(false);
        fb_qbkc.setNestedScrollingEnabled(false);
    }

    /**
     * Attaches handlers only and loads nothing, so name, qbkcid and homepageData are read when a
     * click happens, not when the handler is attached.
     */
    @SuppressLint("NewApi")
    private void initDatas() {
        history_title_taitou.setOnClickListener(new View.OnClickListener() {//学习历史
            @Override
            public void onClick(View arg0) {
                // An empty name means no login; the dialog's positive button opens LoginActivity
                // and its negative button only closes the dialog.
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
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
                    Intent intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivity(intent);
                }
            }
        });
        fb_tuijiankechengjiange.setOnClickListener(new View.OnClickListener() {//下的课程
            @Override
            public void onClick(View arg0) {
                // Passes the selected category id and the label now shown in wz_qbkc; before any
                // selection the id is "".
                Intent intent = new Intent(getActivity(), Curriculum_yuan.class);
                intent.putExtra("yuan", qbkcid);
                intent.putExtra("yuanname", wz_qbkc.getText().toString());
                startActivity(intent);
            }
        });
        lx_ll_dj.setOnClickListener(new View.OnClickListener() {//课程类型点击展开
            @Override
            public void onClick(View arg0) {
                // fb_quanping is shown with the list as an overlay; touching it closes both again.
                kclx_al.setVisibility(View.VISIBLE);
                fb_quanping.setVisibility(View.VISIBLE);
            }
        });
        fb_quanping.setOnTouchListener(new View.OnTouchListener() {//课程类型点击展开透明覆盖层点击收缩
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                fb_quanping.setVisibility(View.GONE);
                kclx_al.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs after the overlay is hidden.
                return false;
            }
        });
        fh_moren.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {//搜索按钮
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the item at the tapped position can open details, and only if its course id
                // is non-null and non-empty; for example, tapping position 2 of five items checks
                // index 2 alone.
                ArrayList<HomepageData.DataBean.Carouselfigure> carousel = homepageData.getData().getCarouselfigure();
                int count = carousel.size();
                for (int i = 0; i < count; i++) {
                    if (position == i) {
                        if (carousel.get(i).getCourseid() != null && !carousel.get(i).getCourseid().equals("")) {
                            Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                            intent.putExtra("nameid", carousel.get(i).getCourseid());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Runs each time the fragment starts, so the avatar request and Tuichu.huti repeat on
        // every return to this screen, not only when it is first created.
        super.onStart();
        //头像
        touxiang();
        Tuichu.huti(getContext());
    }

    //头像
    public void touxiang() {
        // Posts nameid as userid with a 100000 ms connect timeout; the data object of the response
        // supplies "head" when no name is stored and "img" otherwise, and Picasso loads the chosen
        // image into imageView2.
        OkHttpUtils
                .post()//
                .url("https://api.example/v2/onehomepage")//
                .addParams("userid", "" + nameid)//
                .build()//
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Slots: 0 avatar, 1 home-page data, 2 recommended page, 3
                        // current-category grid, 4 categories. This check, and the checks for
                        // slots 1 to 3, look at slots 0 to 3 only; the category callback also
                        // requires slot 4.
                        loadFlags[0] = true;
                        // The loading cover is hidden once all the tracked requests have
                        // finished, successfully or not.
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("response:", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            if ("".equals(name)) {
                                String head = data.getString("head");
                                Picasso.with(imageView2.getContext()).load(head).into(imageView2);
                            } else {
                                String img = data.getString("img");
                                Picasso.with(imageView2.getContext()).load(img).into(imageView2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The flag is set after the try block, so a response that fails to parse
                        // still counts as finished.
                        loadFlags[0] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //将bitmap添加到图片缓存
    private void addBitmapToCache(String url, Bitmap bitmap) {
        // An entry already stored for the URL is kept, so the first bitmap stored for a URL stays
        // in the cache.
        if (getBitmapFromCache(url) == null) {//防止重复加载
            mLruCaches.put(url, bitmap);
        }
    }

    //从缓存中获取图片
    private Bitmap getBitmapFromCache(String url) {
        // Returns null on a miss; mLruCaches is created in initView, so this must not run before
        // initView.
        return mLruCaches.get(url);
    }

    //获取bitmap
    private Bitmap getPicture(String url) {
        // Runs on the AsyncTask worker thread: it downloads and decodes the image, then frames it
        // to the carousel's current size with a value of 30. Any exception from framing returns
        // the plain decoded bitmap instead, which is null if the download or decode failed;
        // doInBackground then skips the cache.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL url1 = new URL(url);
            URLConnection conn = url1.openConnection();
            conn.connect();
            is = conn.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // decodeStream returns null when the bytes are not a decodable image, which leaves
            // bitmap null.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 圆角处理，失败时返回原图
        try {
            Bitmap output = CircleRactImagView.createFramedPhoto(rollPagerView.getWidth(), rollPagerView.getHeight(), bitmap, 30);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Sets carousel timing and hint dots, the avatar click, the image cache and scroll paging,
     * then starts the home-page, category, current-course and first recommended-page requests.
     */
    private void initView() {
        //图片轮播器
        rollPagerView.setPlayDelay(5000);//播放间隔
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.golden_spot), Color.WHITE));
        imageView2.setOnClickListener(new View.OnClickListener() {//跳转个人信息
            @Override
            public void onClick(View v) {
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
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
                    Intent intent = new Intent(getActivity(), GeRenZhiLiao1.class);
                    startActivity(intent);
                }
            }
        });

        //图片加载
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache budget is a quarter of the heap limit in bytes, and sizeOf charges each bitmap
        // its byte count. For example, a 256 MB limit gives a 64 MB cache, room for about sixteen
        // 1080x960 ARGB_8888 bitmaps of 4,147,200 bytes each.
        int cacheSize = maxMemory / 4;
        mLruCaches = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // 滚动时加载下一页推荐课程，500毫秒内只触发一次
        fb_quan.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            // A field of the anonymous listener, so the throttle state lasts as long as the
            // listener; a Timer thread sets it back to true after 500 ms.
            boolean canLoadMore = true;

            @Override
            public void onScroll(ControlableScrollView view) {
                // The first scroll event while canLoadMore is true requests the next page; later
                // events within the next 500 ms are ignored.
                if (canLoadMore) {
                    canLoadMore = false;
                    // The page number goes up before the request, so the first scroll asks for
                    // page 2. Page 1 is loaded by the rmkc(1) call in initView, which resets the
                    // number; a failed page puts it back.
                    Homepage.this.rmkc(++page);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 500);
                }
            }
        });
        //首页
        OkHttpUtils
                .post()//
                .url("https://api.example/v2/homepages")//
                .addParams("page", "1")//
                .addParams("uid", nameid)//
                .build()//
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadFlags[1] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(String response) {
                        try {
                            // fastjson maps the whole response onto HomepageData, and the carousel
                            // adapter is built from its carousel list; any parse or null error is
                            // caught, so slot 1 is still set.
                            homepageData = com.alibaba.fastjson.JSONObject.parseObject(response, HomepageData.class);
                            rollPagerView.setAdapter(new TestNomalAdapter(homepageData.getData().getCarouselfigure()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadFlags[1] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }
                });
        Log.v("sss", "" + nameid);
        //课程列表
        OkHttpUtils
                .post()//
                .url("https://api.example/v2/mycategory")//
                .addParams("page", "1")//
                .addParams("uid", nameid)//
                .build()//
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadFlags[4] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3] && loadFlags[4]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(String response) {
                        JSONArray dataArray;
                        try {
                            // The "全部课程" entry goes in first, so drop-down position 0 is always
                            // all courses whenever the parse reaches this point.
                            JSONObject root = new JSONObject(response);
                            dataArray = root.getJSONArray("data");
                            // Apart from its label, the all-courses entry is built from empty
                            // strings, so selecting it passes an empty id to kcjz.
                            Classification allCourses = new Classification("全部课程", "", "", "");
                            // The list is emptied first, so a view made again lists each category
                            // once.
                            classifications.clear();
                            classifications.add(allCourses);
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObj = dataArray.getJSONObject(i);
                                //data
                                String name = dataObj.getString("name");
                                String cid = dataObj.getString("cid");
                                String code = dataObj.getString("code");
                                Log.v("sss", name);
                                // Each name also goes into kclxal, which, unlike classifications,
                                // is not cleared first.
                                kclxal.add(name);
                                Classification data = new Classification(name, cid, code, "");
                                classifications.add(data);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The drop-down is set up after the try block, so even when parsing fails
                        // kclx gets an adapter over whatever classifications holds; a staggered
                        // grid with one column behaves as a vertical list.
                        kclx.setNestedScrollingEnabled(false);
                        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        linearLayoutManager.setAutoMeasureEnabled(true);
                        kclx.setLayoutManager(linearLayoutManager);
                        KclxClassLiveAdapterss kclxclassAdapter = new KclxClassLiveAdapterss(getActivity(), classifications);
                        kclx.setAdapter(kclxclassAdapter);
                        kclxclassAdapter.setOnItemClickLinstener(new KclxClassLiveAdapterss.OnItemClickLinstener() {

                            @Override
                            public void OnItemClick(int postion) {
                                // Selecting a row closes the overlay, shows the row's name,
                                // reloads the four-course grid for its cid and stores the cid for
                                // the fb_tuijiankechengjiange click.
                                fb_quanping.setVisibility(View.GONE);
                                kclx_al.setVisibility(View.GONE);
                                wz_qbkc.setText(classifications.get(postion).getName());//设置全部课程文字
                                Log.v("sss", classifications.get(postion).getCid() + "|" + classifications.get(postion).getUser_base());
                                kcjz(classifications.get(postion).getCid(), classifications.get(postion).getUser_base());//当前课程结构
                                qbkcid = classifications.get(postion).getCid();//记录当前的课程id
                            }
                        });
                        loadFlags[4] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3] && loadFlags[4]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }
                });
        //推荐课程
        StaggeredGridLayoutManager linearLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        // Loads the first four-course grid with an empty category id, which matches the
        // all-courses label shown at start.
        kcjz("", "1");
        // Clearing arr1 and resetting page before rmkc(1) means a re-created view starts the
        // recommended grid from page 1 instead of adding to the old list.
        anchors.clear();
        arr1.clear();
        page = 1;
        recycler_tjhot_courses.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler_tjhot_courses.setLayoutManager(linearLayoutManager);
        rmkc(1);

        // Hides add_jiazai 500 ms after setup, whether or not the first page has arrived.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                add_jiazai.setVisibility(View.GONE);
            }
        }, 500);
    }


    //推荐课程
    private void rmkc(int page) {
        // Requests one page of recommended courses by number; no uid is sent. Each successful
        // response appends to arr1 and rebuilds the adapter over all of arr1, so page 3's items
        // appear after those of pages 1 and 2. The parameter page hides the field, so the error
        // handler reaches the field through Homepage.this.
        OkHttpUtils//
                .post()//
                .url("https://api.example/v2/classroomrecommendedSeq")//
                .addParams("page", page + "")//（课程）
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadFlags[2] = true;
                        // The failed page is asked for again on the next scroll.
                        Homepage.this.page--;
                        add_jiazai.setVisibility(View.GONE);
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONArray dataArray;
                        try {
                            JSONObject root = new JSONObject(response);
                            dataArray = root.getJSONArray("data");
                            // An empty data array hides the indicator; the grid is still rebuilt
                            // from the items already in arr1.
                            if (dataArray.length() == 0) {
                                add_jiazai.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObj = dataArray.getJSONObject(i);
                                //data
                                String pic = dataObj.getString("pic");
                                String title = dataObj.getString("title");
                                String lessonNum = dataObj.getString("lessonNum");
                                String about = dataObj.getString("about");
                                String cid = dataObj.getString("cid");
                                ClassListJavabea data = new ClassListJavabea(pic, title, "", "", lessonNum, about, cid);
                                arr1.add(data);
                            }
                            // A new adapter and layout manager are created for each page rather
                            // than notifying the old adapter; both adapters wrap the same arr1
                            // object.
                            TJClassLiveAdapterss classListAdapter = new TJClassLiveAdapterss(getActivity(), arr1);
                            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2/*int spanCount,*/, StaggeredGridLayoutManager.VERTICAL/*int orientation*/);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            recycler_tjhot_courses.setLayoutManager(linearLayoutManager);
                            recycler_tjhot_courses.setAdapter(classListAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            add_jiazai.setVisibility(View.GONE);
                        }
                        // Set after the try block, so a page that fails to parse still counts as
                        // finished for the loading cover.
                        loadFlags[2] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the largest element by a linear scan that starts from x[0]; for {3, 9, 4} it returns
     * 9. An empty array throws ArrayIndexOutOfBoundsException at the first read.
     */
    private int findMax(int[] x) {
        int max = x[0];
        for (int i = 0; i < x.length; i++) {
            if (x[i] > max) {
                max = x[i];
            }
        }
        return max;
    }

    //当前课程结构
    private void kcjz(String code, String base) {
        // The all-courses label and "" both become "", so the request carries an empty cid.
        if ("全部课程".equals(code) || code.equals("")) {
            code = "";
        }
        // Always asks for page 1 with pnum 4, and the loop keeps indices 0 to 3 only, so at most
        // four courses show even if the server returns more; six items, for example, yield four.
        OkHttpUtils//
                .post()//
                .url("https://api.example/v2/mycour")//
                .addParams("uid", nameid)//
                .addParams("page", "1")
                .addParams("cid", code)//课程类型
                .addParams("pnum", "4")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadFlags[3] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONArray dataArray;
                        try {
                            Log.e("OkHttpUtils", "response= " + response);
                            JSONObject obj = new JSONObject(response);
                            dataArray = obj.getJSONArray("data");
                            lists = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                if (i <= 3) {
                                    JSONObject dataObj = dataArray.getJSONObject(i);
                                    //data
                                    String pic = dataObj.getString("cover");
                                    String cid = dataObj.getString("cid");
                                    String title = dataObj.getString("title");
                                    String user_base = dataObj.getString("subtitle");
                                    // Only cover, cid, title and subtitle come from the response;
                                    // the other ShiTiLei1 values are fixed at "0" or 0.
                                    ShiTiLei1 data = new ShiTiLei1(pic, cid, title, "0", 0, user_base, "0");
                                    lists.add(data);
                                }
                            }
                            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            fb_qbkc.setLayoutManager(linearLayoutManager);
                            CurLiveAdapterss classListAdapter = new CurLiveAdapterss(getActivity(), lists);
                            // Setting a null adapter first detaches the previous one before the
                            // grid binds to the new list.
                            fb_qbkc.setAdapter(null);
                            fb_qbkc.setAdapter(classListAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadFlags[3] = true;
                        if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                            fb_jiazai.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 异步任务类,加载网络图片
    class AddbBitmapToView extends AsyncTask<String, Void, Bitmap> {
        /**
         * Target view set in the constructor; onPostExecute writes to it on the UI thread, and
         * only when the bitmap is non-null, so a failed download leaves the view blank.
         */
        private ImageView imageView;

        public AddbBitmapToView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                imageView.setImageBitmap(result);
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // doInBackground runs off the main thread, so the network read in getPicture happens
            // there; the bitmap cached is the framed one, keyed by the raw URL.
            Bitmap bitmap = getPicture(params[0]); // 执行耗时操作
            if (bitmap != null) {
                addBitmapToCache(params[0], bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Carousel pages built from the home-page carousel list; the list constructor copies each
     * item's image URL into urls, and getCount returns how many there are.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        //填数据
        ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure = new ArrayList<>();
        private String[] urls;

        public TestNomalAdapter() {

        }

        public TestNomalAdapter(ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure1) {
            carouselfigure = carouselfigure1;
            urls = new String[carouselfigure1.size()];
            for (int i = 0; i < carouselfigure1.size(); i++) {
                urls[i] = carouselfigure1.get(i).getImg();
            }
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // A cache hit shows the bitmap at once; a miss starts a new AsyncTask each time the
            // page view is built, and addBitmapToCache keeps whichever bitmap for a URL is stored
            // first.
            Bitmap bitmap = getBitmapFromCache(urls[position]);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                new AddbBitmapToView(view).execute(urls[position]);
            }
            // CENTER_CROP keeps the aspect ratio, fills the whole page and crops whatever
            // overflows.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return urls.length;
        }
    }
}
