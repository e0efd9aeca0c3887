/*
 * Shows a home screen: a carousel of banner images, an avatar, search and history entry points,
 * and a paged single-column list of classroom entries loaded from a remote API. onCreateView reads
 * the stored name and id from the "uid" preferences, binds the views, requests the first list page
 * through sj, wires the click and scroll listeners, and installs an initial adapter. onStart then
 * fetches carousel, top-course and avatar data each time the fragment starts. List pages pile up
 * in arr1 under the page counter p, and each successful page response replaces the RecyclerView
 * adapter with one over every row received so far. Carousel bitmaps are downloaded on an
 * AsyncTask, passed to a framing helper sized to the pager, and kept in an LruCache keyed by URL.
 */
package com.calnovo.activity.tabLayout;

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
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calnovo.ClassListJavabea;
import com.calnovo.R;
import com.calnovo.ShiTi1.HomepageData;
import com.calnovo.ShiTi1.ShiTi4;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.twoActivity.GeRenZhiLiao1;
import com.calnovo.adapter.KeCAdapter2;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to each KeCAdapter2 it builds, as the last constructor argument.
 */
public class TaoFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RollPagerView rollPagerView;
    private ControlableScrollView huadong;
    private KeCAdapter2 adapter;
    private GridLayoutManager mLayoutManager;
    private LinearLayout fh2_jiazai;
    /**
     * Bound to the main looper, so the delayed Runnables that hide the loading views run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Every classroom row received across all pages, in arrival order; only sj clears it.
     */
    List<ClassListJavabea> arr1 = new ArrayList<>();
    /**
     * Slice size for getDatas, and the step used when the list scroll listener loads further rows.
     */
    private final int PAGE_COUNT = 8;
    private RecyclerView recycler_tao;
    private String name;
    private String nameid;
    /**
     * Number of the last page requested. It is raised before each scroll-triggered request and
     * lowered in rmkc's onError, so after a failure the next scroll asks for the same page again.
     */
    int p=1;
    private RelativeLayout fc_jiazai;
    private RelativeLayout imageView, history_title_taitou;
    private ImageView imageView2;
    private HomepageData homepageData;
    private int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * The cache budget is a quarter of the heap limit in bytes; for example a 256 MB limit gives a
     * 64 MB budget.
     */
    private int cacheSize = maxMemory / 4;
    private LruCache<String, Bitmap> mLruCaches = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in bytes, the same unit as cacheSize; a 1080x540 ARGB_8888
            // bitmap counts 1080*540*4 = 2,332,800.
            return value.getByteCount();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        // An empty stored name is treated as not logged in by the click handlers and by the avatar
        // request.
        SharedPreferences sp = getActivity().getSharedPreferences("uid",Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        findView(view);
        // sj starts an asynchronous request, so the adapter built in initRecyclerView normally
        // sees an empty arr1, and rmkc's response later swaps in a filled adapter.
        sj();
        initView();
        initRefreshLayout();
        initRecyclerView();
        // Read after the list request, which does not use it; touxiang runs from onStart, after
        // onCreateView, so the id is set by then.
        nameid = sp.getString("id","");
        return view;
    }
    private void findView(View view) {
        history_title_taitou = (RelativeLayout) view.findViewById(R.id.history_title_taitou);
        fh2_jiazai = (LinearLayout) view.findViewById(R.id.fh2_jiazai);
        huadong = (ControlableScrollView) view.findViewById(R.id.huadong);
        recycler_tao = (RecyclerView) view.findViewById(R.id.recycler_tao2);
        // The list is unfocusable and has nested scrolling turned off, so it scrolls as part of
        // the enclosing ControlableScrollView rather than on its own.
        recycler_tao.setFocusable(false);
        recycler_tao.setNestedScrollingEnabled(false);
        imageView = (RelativeLayout)view.findViewById(R.id.imageView);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        fc_jiazai = (RelativeLayout) view.findViewById(R.id.fc_jiazai);
        // Stays visible until the first rmkc callback hides it, on either success or error.
        fc_jiazai.setVisibility(View.VISIBLE);
        rollPagerView = (RollPagerView)view.findViewById(R.id.id_rollviewpager);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so the carousel, top courses and avatar are fetched again
        // whenever the fragment returns to the foreground.
        touxiang();
        Tuichu.huti(getContext());
    }
    public void touxiang(){
        //设置图片轮播
        rollPagerView.setPlayDelay(5000);//设置时间
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.golden_spot),Color.WHITE));
        // Posts page 1 with the user id. The response is parsed twice: once with fastjson into
        // HomepageData for the carousel, and once with org.json for the "topcourse" array.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/v2/homepages")
                .addParams("page", "1")
                .addParams("uid", nameid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback()
                {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse (String response)
                    {

                        try{
                            // Any exception thrown while parsing or building the carousel adapter
                            // skips everything below and is printed by the outer catch.
                            homepageData = com.alibaba.fastjson.JSONObject.parseObject(response,HomepageData.class);
                            // A fresh adapter on each response replaces the previous carousel
                            // pages.
                            rollPagerView.setAdapter(new TestNomalAdapter(homepageData.getData().getCarouselfigure()));
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.getJSONObject("data");
                            // Cleared before refilling, so repeated onStart calls do not pile up
                            // duplicate entries.
                            list.clear();
                            // Inner guard: a missing array or field ends the loop silently, and
                            // the entries added before the failure stay in the list.
                            try{
                                JSONArray tuijian = data.getJSONArray("topcourse");
                                for(int i=0;i<tuijian.length();i++){
                                    JSONObject data1 = tuijian.getJSONObject(i);
                                    String img = data1.getString("img");
                                    String courseid = data1.getString("courseid");
                                    String price = data1.getString("price");
                                    String vip = data1.getString("vip");
                                    String score = data1.getString("score");
                                    String tag1 = data1.getString("tag1");
                                    String tag2 = data1.getString("tag2");
                                    String tag3 = data1.getString("tag3");
                                    // The "####" pattern prints no fraction digits and rounds
                                    // half-even, so "12.30" becomes "12" and "99.5" becomes "100".
                                    DecimalFormat df=new DecimalFormat("####");
                                    String price2=df.format(Double.parseDouble(price));
                                    // Argument order differs from the order of extraction: the
                                    // formatted price is third and vip is last.
                                    ShiTi4 jianjie =new ShiTi4(img,courseid,price2,score,tag1,tag2,tag3,vip);
                                    list.add(jianjie);
                                }
                            }catch (Exception e){}
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    /*
                     *获取列表失败的一些
                     */
                    @Override
                    public void onError (Request request, Exception e)
                    {

                    }
                });

        // Requests the avatar data for the stored user id.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/v2/onehomepage")
                .addParams("userid",nameid+"")
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback()
                {
                    /*
                     *获取列表成功的内容
                     */
                    @Override
                    public void onResponse (String response)
                    {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.getJSONObject("data");
                            // A logged-out user gets the "head" URL and a logged-in user the "img"
                            // URL; either one is loaded into imageView2 by Picasso.
                            if("".equals(name)){
                                String head = data.getString("head");
                                Picasso.with(imageView2.getContext()).load(head).into(imageView2);
                            }else{
                                String img = data.getString("img");
                                Picasso.with(imageView2.getContext()).load(img).into(imageView2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    /*
                     *获取列表失败的一些
                     */
                    @Override
                    public void onError (Request request, Exception e)
                    {

                    }
                });
    }

    /**
     * Resets paging to page 1 and empties the accumulated rows before asking for the first page.
     */
    private void sj() {
        arr1.clear();
        p = 1;
        rmkc("1");
    }
    List<ShiTi4> list = new ArrayList<>();
    private void initView() {
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads homepageData as set by the latest homepages response.
                ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure = homepageData.getData().getCarouselfigure();
                int size = carouselfigure.size();
                // Only the index equal to position acts, so this matches reading that one element;
                // a position outside the list opens nothing.
                for (int i = 0; i < size; i++) {
                    if (position==i){
                        // A banner with a null or empty course id does nothing when tapped.
                        if (carouselfigure.get(i).getCourseid()==null||carouselfigure.get(i).getCourseid().equals("")){

                        }else{
                            Intent you = new Intent(getActivity(), DcDetailsActivity.class);
                            // The course id travels under the extra key "nameid".
                            you.putExtra("nameid", carouselfigure.get(i).getCourseid());
                            startActivity(you);
                        }
                    }
                }
            }
        });
        // Every scroll callback from the outer scroll view can request the next list page.
        huadong.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            // Gate for page requests: it is closed on the first event and a Timer reopens it 500
            // ms later, so at most one page request starts per half second however many scroll
            // events arrive.
            boolean isExit = true;

            @Override
            public void onScroll(ControlableScrollView scrollView) {
                if (isExit) {
                    isExit = false;
                    // p is incremented before the request; rmkc's onError undoes the increment.
                    p++;
                    rmkc(p+"");
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isExit = true;
                        }
                    }, 500);
                }
            }

        });
        // Logged out: shows a dialog whose positive button opens LoginActivity and whose negative
        // button only closes it. Logged in: opens HistoryActivity.
        history_title_taitou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name was read in onCreateView, so a login made later is not seen here until the
                // view is created again.
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent you = new Intent(getActivity(), LoginActivity.class);
                            startActivity(you);
                        }
                    });
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }else {
                    Intent you = new Intent(getActivity(), HistoryActivity.class);
                    startActivity(you);
                }
            }
        });
        // Opens the search screen with no extras.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent you = new Intent(getActivity(), SearchActivity.class);
                startActivity(you);
            }
        });
        // The same login check as the history header; a logged-in tap opens GeRenZhiLiao1.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name.equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("您还未登录");
                        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent you = new Intent(getActivity(), LoginActivity.class);
                                startActivity(you);
                            }
                        });
                        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                }else {
                    Intent you = new Intent(getActivity(), GeRenZhiLiao1.class);
                    startActivity(you);
                }
            }
        });
    }
    /**
     * Hides fh2_jiazai 500 ms after the view is created, whether or not any data has arrived.
     */
    private void initRefreshLayout() {
        //延时隐藏加载提示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fh2_jiazai.setVisibility(View.GONE);
            }
        }, 500);
    }
    /*
     *初始化RecyclerView
     */
    private void initRecyclerView() {
        // Builds from the first PAGE_COUNT rows; the second getDatas call only supplies the flag
        // for whether any row exists. With arr1 just cleared this is normally an empty list and
        // false.
        adapter = new KeCAdapter2(getDatas(0, PAGE_COUNT), getActivity(), getDatas(0, PAGE_COUNT).size() > 0, this);
        // A span count of 1 makes the grid a single-column list.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycler_tao.setLayoutManager(mLayoutManager);
        recycler_tao.setAdapter(adapter);
        recycler_tao.setItemAnimator(new DefaultItemAnimator());
        recycler_tao.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The last item is visible and the adapter reports no fade tips, so the
                        // bottom loading view is hidden after 500 ms.
                        if (!adapter.isFadeTips() && lastVisibleItem + 1 == adapter.getItemCount()) {
                            //滚动到最底部
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fh2_jiazai.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                        // With fade tips shown and the item just before the last one visible (for
                        // example count 10 and last visible 8), the next PAGE_COUNT rows from
                        // getRealLastPosition are appended after 500 ms.
                        if (adapter.isFadeTips() && lastVisibleItem + 2 == adapter.getItemCount()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
//从第几个位置开始加载后面的条目 , 一次加载多少条目
                                    updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                                    fh2_jiazai.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll, so the idle-state check above compares against
                // the latest position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }
    /**
     * Starts at 0 until the first onScrolled call.
     */
    private int lastVisibleItem=0;

    /**
     * Copies the rows of arr1 in [firstIndex, lastIndex) that exist and skips indices past the
     * end. With 10 rows, (8, 16) yields rows 8 and 9, and (12, 20) yields an empty list.
     */
    private List<ClassListJavabea> getDatas(int firstIndex, int lastIndex) {
        List<ClassListJavabea> resultList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < arr1.size()) {
                resultList.add(arr1.get(i));
            }
        }
        return resultList;
    }
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<ClassListJavabea> newDatas = getDatas(fromIndex, toIndex);
        // A non-empty slice is passed along with true; an empty slice sends null with false.
        if (newDatas.size() > 0) {
            adapter.updateList(newDatas, true);
        } else {
            adapter.updateList(null, false);
        }
    }
    /*
     *下拉刷新
     */
    @Override
    public void onRefresh() {
    }
    /**
     * Posts the page number with no connect timeout override. A success appends to arr1 and
     * rebuilds the adapter; a failure rolls p back.
     */
    private void rmkc(String page){
        OkHttpUtils.post()//创建Post请求
                .url("https://api.shop.example/v2/classroom/list")//访问的url
                .addParams("page", ""+page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {//请求失败
                        // Rolls the page counter back and hides both loading views.
                        p--;
                        fc_jiazai.setVisibility(View.GONE);
                        fh2_jiazai.setVisibility(View.GONE);
                    }
                    @Override
                    public void onResponse(String response) {//请求成功
                        // A detached fragment has no activity, so the callback returns before
                        // touching any views; in that case fc_jiazai is not hidden here.
                        if (getActivity() == null) {
                            return;
                        }
                        try{
                            JSONObject json =new JSONObject(response);
                            JSONArray data = json.getJSONArray("data");
                            // An empty page only hides the bottom loading view; the adapter is
                            // still rebuilt below.
                            if (data.length()==0){
                                fh2_jiazai.setVisibility(View.GONE);
                            }
                            for (int i=0;i<data.length();i++){
                                JSONObject data1 = data.getJSONObject(i);
                                String img = data1.getString("img");
                                String title = data1.getString("title");
                                String studentnum = data1.getString("studentnum");
                                String coursenum = data1.getString("coursenum");
                                String threadnum = data1.getString("threadnum");
                                String rating = data1.getString("rating");
                                String classroomid = data1.getString("classroomid");
                                String url = data1.getString("url");
                                ClassListJavabea argall = new ClassListJavabea(img,title,studentnum,
                                        coursenum,threadnum,rating,classroomid,url);
                                arr1.add(argall);
                            }
                            // Replaces the layout manager and the adapter with ones that cover
                            // every row in arr1. The adapter field now points to the new instance,
                            // which the list scroll listener reads.
                            mLayoutManager = new GridLayoutManager(getActivity(), 1);
                            // The flag is true once at least one row exists.
                            adapter = new KeCAdapter2(getDatas(0, arr1.size()), getActivity(), getDatas(0, PAGE_COUNT).size() > 0, TaoFragment2.this);
                            recycler_tao.setLayoutManager(mLayoutManager);
                            recycler_tao.setAdapter(adapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                            fh2_jiazai.setVisibility(View.GONE);
                        }
                        // Runs after both the success path and the JSON-failure path.
                        fc_jiazai.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Carousel pages built from the banners' image URLs.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure = new ArrayList<>();

        public TestNomalAdapter(){

        }

        public TestNomalAdapter(ArrayList<HomepageData.DataBean.Carouselfigure> carouselfigure){
            this.carouselfigure = carouselfigure;
            // The URLs are copied once here, so the page count is fixed at construction.
            urls = new String[carouselfigure.size()];
            for (int i = 0; i < carouselfigure.size(); i++) {
                urls[i] = carouselfigure.get(i).getImg();
            }
        }
        private String[] urls;

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // A cache hit sets the image at once; a miss starts a download that fills this view
            // later, and the page stays blank until then.
            Bitmap bitmapFromCache = getBitmapFromCache(urls[position]);
            if (bitmapFromCache != null) {
                view.setImageBitmap(bitmapFromCache);
            }else{
                new AddbBitmapToView(view).execute(urls[position]);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page fills the pager and is cropped to fit.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return urls.length;
        }
    }
    //根据key获取缓存中的bitmap对象
    private Bitmap getBitmapFromCache(String key) {
        // Returns null on a cache miss.
        return mLruCaches.get(key);
    }

    //通过图片地址获取bitmap
    private Bitmap getPicture(String image) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(image);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            //通过输入流获得图片
            in = conn.getInputStream();
            //通过输入流获得bitmap
            bitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //处理Bitmap
        bitmap = CircleRactImagView.createFramedPhoto(rollPagerView.getWidth(),rollPagerView.getHeight(),bitmap,30f);
        return bitmap;
    }

    //将bitmap添加进缓存中
    private void addBitmapToCache(String url, Bitmap bitmap) {
        // Stores a bitmap only when the URL is absent, so if two downloads of the same URL finish,
        // the first stays cached.
        if (getBitmapFromCache(url) == null) {
            mLruCaches.put(url, bitmap);
        }
    }
    /**
     * Downloads and caches one carousel image off the UI thread, then sets it on its ImageView in
     * onPostExecute.
     */
    class AddbBitmapToView extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public AddbBitmapToView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed download leaves the page blank.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the single image URL passed to execute.
            Bitmap bitmap = getPicture(params[0]);
            if (bitmap != null) {
                // Cached before returning, so later getView calls for this URL hit the cache
                // instead of downloading again.
                addBitmapToCache(params[0], bitmap);
            }
            return bitmap;
        }
    }
}
