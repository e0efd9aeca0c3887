/*
 * Builds a course-browsing screen. On view creation it reads the saved user name and id and wires
 * the click, touch and scroll listeners. It then fires requests for a carousel, a category list
 * and the first page of courses, and onStart fires a fourth request for the header image. The four
 * request callbacks share the loadFlags array, and the full-screen loading layout is hidden once
 * each has reported either a response or an error. The course list request, kcjz, is driven by the
 * page counter pageIndex and the category id selectedCid, which the category picker resets and the
 * scroll listener advances. Carousel images are downloaded on AsyncTasks, framed to the pager's
 * size and kept in an in-memory LRU cache keyed by URL.
 */
package com.calnovo.activity.fragmentLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calnovo.R;
import com.calnovo.ShiTi1.Category;
import com.calnovo.ShiTi1.Classification;
import com.calnovo.ShiTi1.HomepageData;
import com.calnovo.ShiTi1.ShiTiLei1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.twoActivity.GeRenZhiLiao1;
import com.calnovo.adapter.CurLiveAdapterss;
import com.calnovo.adapter.KclxClassLiveAdapterss;
import com.calnovo.application.MyApplication;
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

public class Curriculum_load extends Fragment {
    private View view;
    private RadioButton btn0, btn1, btn2, btn3, btn4;
    private CurLiveAdapterss mLiveAdapterss;
    /**
     * maxMemory() returns a long byte count that is cast to int. With a 256 MB heap this gives
     * 268435456, so cacheSize is 67108864 bytes (64 MB).
     */
    int maxMemory = (int) Runtime.getRuntime().maxMemory(); //获取最大运行内存
    int cacheSize = maxMemory / 4;  //设置使用的缓存最大值
    private RecyclerView fb_qbkc;
    private RecyclerView kclx;

    private RollPagerView rollPagerView;
    /**
     * Sizes are counted in bytes because sizeOf returns each bitmap's byte count, so entries are
     * evicted once the total exceeds cacheSize. This field must stay below maxMemory and
     * cacheSize, because field initializers run in declaration order and LruCache rejects a size
     * of zero.
     */
    private LruCache<String, Bitmap> mLruCaches = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {//用来告诉LruCache应该为每个Bitmap使用多少内存空间
            return bitmap.getByteCount();  //返回图片占用的字节数
        }
    };
    private TextView wz_qbkc;
    private LinearLayout lx_ll,fcf_quanping;
    /**
     * An empty string means no category filter. The scroll listener passes this value to kcjz for
     * every later page.
     */
    String  selectedCid= "";
    private ControlableScrollView fb_quan;
    private LinearLayout jiazai;
    private LinearLayout kclx_al,ca_moren;
    private List<Classification> classifications = new ArrayList<Classification>();

    List<Category> listcaate = new ArrayList<Category>();
    private List<ShiTiLei1> lists = new ArrayList<ShiTiLei1>();
    private RelativeLayout imageView;
    private ImageView imageview2;
    /**
     * An empty name is treated as logged out by the login checks below. nameid is sent as the uid
     * or userid parameter of every request.
     */
    private  String name,nameid;
    private HomepageData homepageData;
    private RelativeLayout history_title_taitou;
    private List<String> kclxal = new ArrayList<String>();
    /**
     * Holds the page requested from the course endpoint. A value of 1 makes the course response
     * replace the list instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Stays null until a category is picked, which sets it to "6". kcjz only logs the pnum
     * argument.
     */
    private String mPnum;
    private RelativeLayout fc_jiazai;
    /**
     * Index 0 is the homepage/carousel request, 1 the category list, 2 the header image and 3 the
     * course list. The loading overlay closes only when all four are true.
     */
    private boolean[] loadFlags = {false, false, false, false};
    private ImageView soushuo_meia;//搜索为空的图标

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout_* attributes are not applied from
        // the container.
        view = inflater.inflate(R.layout.fragment_curriculum_fragment, null);
        laView();
        return view;
    }

    public void laView() {
        // Both keys default to an empty string, which this class treats as not logged in.
        SharedPreferences preferences = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        name = preferences.getString("name", "");
        nameid = preferences.getString("id", "");
        fcf_quanping = (LinearLayout) view.findViewById(R.id.fcf_quanping);
        history_title_taitou = (RelativeLayout) view.findViewById(R.id.history_title_taitou);
        fc_jiazai = (RelativeLayout) view.findViewById(R.id.fc_jiazai);
        //开启加载页
        fc_jiazai.setVisibility(View.VISIBLE);
        wz_qbkc = (TextView) view.findViewById(R.id.wz_qbkc_fcf);
        ca_moren = (LinearLayout) view.findViewById(R.id.ca_moren);
        rollPagerView = (RollPagerView) view.findViewById(R.id.id_rollviewpager_fcf);
        rollPagerView.setFocusable(false);
        lx_ll = (LinearLayout) view.findViewById(R.id.lx_ll_fcf);
        kclx_al = (LinearLayout) view.findViewById(R.id.kclx_al_fcf);
        // The category dropdown starts hidden. A tap on lx_ll opens it, and any touch on
        // fcf_quanping closes it.
        kclx_al.setVisibility(View.GONE);
        fb_qbkc = (RecyclerView) view.findViewById(R.id.fcf_qbkc);
        fb_qbkc.setFocusable(false);
        fb_qbkc.setNestedScrollingEnabled(false);
        kclx = (RecyclerView) view.findViewById(R.id.fcf_kclx);
        imageView = (RelativeLayout) view.findViewById(R.id.imageView);
        imageview2 = (ImageView) view.findViewById(R.id.imageView2);
        fb_quan = (ControlableScrollView) view.findViewById(R.id.fcf_quan);

        jiazai = (LinearLayout) view.findViewById(R.id.fcf_jiazai);
        soushuo_meia = (ImageView) view.findViewById(R.id.soushuo_meia);


        // "全部课程" is the first entry, and the category response appends each category name after
        // it.
        kclxal.add("全部课程");

        lx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kclx_al.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 点击屏幕后关闭开课类型选项
         */
        fcf_quanping.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                kclx_al.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the views underneath still
                // receive it.
                return false;
            }
        });
        /**
         * 滚动条监听
         */
        fb_quan.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            // Throttles paging to at most one course request per 500 ms, however many scroll
            // callbacks arrive in between.
            private boolean canLoadMore = true;

            @Override
            public void onScroll(ControlableScrollView scrollView) {
                if (canLoadMore) {
                    canLoadMore = false;
                    // The page is advanced before the request is sent. kcjz's error callback
                    // decrements it again so the same page can be retried.
                    pageIndex++;
                    kcjz(selectedCid, mPnum);
                    // Each accepted scroll creates its own Timer, whose thread re-enables loading
                    // after the delay.
                    Timer timer = new Timer();
                    //创建task
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    };
                    //0.5秒后执行task
                    timer.schedule(task, 500);
                }
            }
        });


        history_title_taitou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved name, a dialog is shown whose confirm button opens LoginActivity
                // and whose cancel button does nothing. Otherwise HistoryActivity opens.
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(),  LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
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

        //轮播图
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // homepageData is set by the homepage response. The loop acts only on the entry
                // whose index equals the clicked position, and an entry with a null or empty
                // course id opens nothing.
                ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure1 = homepageData.getData().getCarouselfigure();

                int size = carouselfigure1.size();
                for (int i = 0; i < size; i++) {
                    if (position == i) {
                        if (carouselfigure1.get(i).getCourseid() != null && !carouselfigure1.get(i).getCourseid().equals("")) {
                            Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                            intent.putExtra("nameid", carouselfigure1.get(i).getCourseid());
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        // Registering a listener makes the view clickable, so taps on it are taken without any
        // action.
        ca_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);

            }
        });

        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to click, which acts on the view id.
                click(v);
            }
        });

        MyApplication.getApp().setCurriculum_load_view(view);
        fb_qbkc.setNestedScrollingEnabled(false);
        // The course cards use a two-column staggered grid. kcjz replaces this layout manager on
        // each response.
        StaggeredGridLayoutManager layoutManager =new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        fb_qbkc.setLayoutManager(layoutManager);
        // Resets the paging state so the first load asks for page 1 with no category filter. The
        // empty cid is sent as an empty filter.
        pageIndex = 1;
        selectedCid = "";
        kcjz("", "1");
        // 5000 ms between carousel slides.
        rollPagerView.setPlayDelay(5000); //设置播放时间间隔
        ColorPointHintView colorPointHintView = new ColorPointHintView(getActivity(), getResources().getColor(R.color.golden_spot), Color.WHITE);
        rollPagerView.setHintView(colorPointHintView);


        kclx.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager1.setAutoMeasureEnabled(true);
        kclx.setLayoutManager(layoutManager1);

        // The homepage request uses a 100000 ms connect timeout. Its response fills the carousel
        // adapter from the carousel entries parsed by fastjson into HomepageData.
        OkHttpUtils.post().url("https://api.example/v2/homepages").addParams("page", "1").addParams("uid", nameid).build().connTimeOut(100000).execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // The flag is set on error too, so a failed request still lets the overlay close.
                loadFlags[0] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }

            @SuppressLint("ResourceType")
            @Override
            public void onResponse(String response) {
                try {
                    // If parsing throws, or the data or carousel list is null, the exception is
                    // caught and the carousel keeps no adapter.
                    homepageData = JSONObject.parseObject(response, HomepageData.class);
                    rollPagerView.setAdapter(new TestNomalAdapter(homepageData.getData().getCarouselfigure()));
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    org.json.JSONObject data1 = jsonObject.getJSONObject("data");
                    JSONArray category = data1.getJSONArray("category");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is set after the try block, so a malformed response still counts as
                // finished.
                loadFlags[0] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }
        });

        // Loads the categories offered in the dropdown.
        OkHttpUtils.post().url("https://api.example/v2/mycategory").addParams("page", "1").addParams("uid", nameid).build().connTimeOut(100000).execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                loadFlags[1] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }

            @SuppressLint("ResourceType")
            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The list is cleared and then re-seeded with an "all courses" entry that has
                    // an empty cid. A repeated response therefore rebuilds the list instead of
                    // growing it.
                    Classification classfication = new Classification("全部课程", "", "", "");
                    classifications.clear();
                    classifications.add(classfication);
                    for (int i = 0; i < data.length(); i++) {
                        // getString throws JSONException when a key is missing. The catch then
                        // stops the loop, keeping the entries added so far.
                        org.json.JSONObject data1 = data.getJSONObject(i);
                        String name = data1.getString("name");
                        String cid = data1.getString("cid");
                        String code = data1.getString("code");
                        kclxal.add(name);
                        Classification classification = new Classification(name, cid, code, "");
                        classifications.add(classification);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                kclx.setNestedScrollingEnabled(false);
                StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                layoutManager2.setAutoMeasureEnabled(true);
                kclx.setLayoutManager(layoutManager2);
                //添加适配器
                KclxClassLiveAdapterss kclxClassLiveAdapterss = new KclxClassLiveAdapterss(getActivity(), classifications);
                kclx.setAdapter(kclxClassLiveAdapterss);
                kclxClassLiveAdapterss.setOnItemClickLinstener(new KclxClassLiveAdapterss.OnItemClickLinstener() {
                    @Override
                    public void OnItemClick(int position) {
                        // Picking a category restarts at page 1, so kcjz clears the old list. The
                        // cid is stored so later scroll pages keep the same filter; for the
                        // all-courses entry it is "".
                        pageIndex = 1;
                        kclx_al.setVisibility(View.GONE);
                        //设置文字
                        wz_qbkc.setText(classifications.get(position).getName());
                        selectedCid = classifications.get(position).getCid();
                        mPnum = "6";
                        // The fourth constructor value is passed as pnum, and kcjz only logs it.
                        kcjz(classifications.get(position).getCid(), classifications.get(position).getUser_base());
                    }
                });
                loadFlags[1] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }

        });
    }


    @Override
    public void onStart() {
        // The header image is refetched each time the fragment starts. It uses the name and nameid
        // read when the view was created.
        super.onStart();
        touxiang();
        Tuichu.huti(getContext());
    }

    /**
     * Posts the user id and loads one image into imageview2 with Picasso. A missing "data", "head"
     * or "img" key is caught, and flag 2 is still set.
     */
    public void touxiang() {

        String mytuo = "https://api.example/v2/onehomepage";
        OkHttpUtils.post().url(mytuo).addParams("userid", "" + nameid).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                loadFlags[2] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject(response);
                    org.json.JSONObject data = jsonObject1.getJSONObject("data");
                    // The "head" URL is used when no name is saved, and the "img" URL when one is.
                    if ("".equals(name)) {
                        String head = data.getString("head");
                        Picasso.with(imageview2.getContext()).load(head).into(imageview2);
                    } else {
                        String img = data.getString("img");
                        Picasso.with(imageview2.getContext()).load(img).into(imageview2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadFlags[2] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Only imageView2 is handled. It repeats the login check used for the history header; a
     * logged-in user goes to GeRenZhiLiao1, and any other id does nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imageView2: {
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    startActivity(new Intent(getActivity(), GeRenZhiLiao1.class));
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Inserts only when the URL is absent, so the first bitmap cached for a URL is kept. This is
     * called from the AsyncTask's background thread; LruCache's methods are synchronized.
     */
    private void addBitmapToCache(String url, Bitmap bitmap) {
        if (getBitmapFromCache(url) == null) {
            mLruCaches.put(url, bitmap);
        }
    }

    private Bitmap getBitmapFromCache(String url) {
        return mLruCaches.get(url);
    }

    //实现图片的加载
    class AddbBitmapToView extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        public AddbBitmapToView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the image URL, which is also used as the cache key.
            Bitmap bitmap = getPicture(params[0]);
            if (bitmap != null) {
                addBitmapToCache(params[0], bitmap);
            }
            return bitmap;
        }
    }

    //实现图片的下载
    private Bitmap getPicture(String url_name) {
        // Stays null when the URL is malformed or the connection or read fails. The exception is
        // printed and execution continues to the framing step.
        Bitmap bitmap = null;

        try {
            URL url = new URL(url_name);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Framing uses the pager's current measured size, so the image matches the slide area.
        // Before layout both values are 0. The value 30 is passed through to createFramedPhoto.
        int width = rollPagerView.getWidth();
        int height = rollPagerView.getHeight();
        bitmap = CircleRactImagView.createFramedPhoto(width, height, bitmap, 30);
        return bitmap;

    }

    /**
     * Serves one ImageView per carousel entry. Each urls index matches a carousel position, which
     * the click listener depends on to map a tapped slide to its course.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        private String[] urls;
        ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure = new ArrayList<>();

        public TestNomalAdapter() {
        }

        public TestNomalAdapter( ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure) {
            this.carouselfigure = carouselfigure;
            // One URL per carousel entry, in the same order as the list.
            urls = new String[carouselfigure.size()];
            for (int i = 0; i < carouselfigure.size(); i++) {
                urls[i] = carouselfigure.get(i).getImg();
            }
        }



        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // A cache hit is shown at once. A miss starts a download that fills this view later,
            // and the result is cached for the next time this page is built.
            Bitmap bitmap = getBitmapFromCache(urls[position]);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                new AddbBitmapToView(view).execute(urls[position]);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            // The slide count equals the number of carousel entries, as set by the list
            // constructor.
            return urls.length;
        }

    }

    /**
     * 课程精准筛选数据
     */
    private void kcjz(String cid, String pnum) {
        // Logs the cid, pnum and current page.
        Log.v("sss", cid + " | " + pnum + " | " + pageIndex);
        String mCid = "";
        // Both "全部课程" and "" become an empty cid filter, and any other value is sent as it is.
        if (!"全部课程".equals(cid)) {
            if (!cid.equals("")) {
                mCid = cid;
            }
        }
        // Sends the current pageIndex as the page, with the page size fixed at "6" whatever pnum
        // holds. Unlike the other requests, no connect timeout is set here.
        OkHttpUtils.post().url("https://api.example/v2/mycour").addParams("uid", nameid).addParams("page", pageIndex + "")
                .addParams("cid", mCid).addParams("pnum", "6")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                jiazai.setVisibility(View.GONE);
                // Rolls back the increment made by the scroll listener. For example, a failed page
                // 3 leaves pageIndex at 2, so the next scroll asks for page 3 again.
                pageIndex--;
                loadFlags[3] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Page 1 replaces the list. An empty first page clears the adapter and shows
                    // the empty-search icon, while a non-empty one hides the icon.
                    if (pageIndex == 1) {
                        lists.clear();
                        if (data.length() == 0) {
                            jiazai.setVisibility(View.GONE);
                            fb_qbkc.setAdapter(null);
                            soushuo_meia.setVisibility(View.VISIBLE);
                        } else {
                            soushuo_meia.setVisibility(View.GONE);
                        }
                    }
                    // Each course becomes a ShiTiLei1 whose user_base field holds the subtitle,
                    // with fixed "0" and 0 values for the other fields. Rows are appended, so
                    // later pages extend the list.
                    for (int i = 0; i < data.length(); i++) {
                        org.json.JSONObject datas = data.getJSONObject(i);
                        String cover = datas.getString("cover");
                        String cid = datas.getString("cid");
                        String title = datas.getString("title");
                        String user_base = datas.getString("subtitle");
                        ShiTiLei1 shiTiLei1 = new ShiTiLei1(cover, cid, title, "0", 0, user_base, "0");
                        lists.add(shiTiLei1);
                    }
                    // A page of fewer than 6 items is treated as the last page, so the loading
                    // footer is hidden. For example, a 4-item page hides it, while a 6-item page
                    // keeps it shown.
                    if (data.length() < 6) {
                        jiazai.setVisibility(View.GONE);
                    }

                    // A new layout manager and a new adapter are set on every response, and both
                    // are built over the whole accumulated list.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setAutoMeasureEnabled(true);
                    fb_qbkc.setLayoutManager(layoutManager);
                    //添加适配器
                    mLiveAdapterss = new CurLiveAdapterss(getActivity(), lists);
                    fb_qbkc.setAdapter(mLiveAdapterss);
                    mLiveAdapterss.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On a JSON error the footer is hidden and the list keeps its earlier rows.
                    // The flag below is still set.
                    e.printStackTrace();
                    jiazai.setVisibility(View.GONE);
                }
                // Set for every response, so loading more pages or changing the category keeps
                // flag 3 true.
                loadFlags[3] = true;
                if (loadFlags[0] && loadFlags[1] && loadFlags[2] && loadFlags[3]) {
                    fc_jiazai.setVisibility(View.GONE);
                }
            }
        });
    }

}
