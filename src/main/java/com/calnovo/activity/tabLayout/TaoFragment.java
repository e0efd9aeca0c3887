/*
 * Shows course packages in a one-column grid, fetched page by page from a packagepage endpoint and
 * displayed in slices of PAGE_COUNT. Every fetched item is appended to arr1; getDatas copies a
 * slice of it, and updateRecyclerView hands that slice to KeCAdapter. onCreateView sends the
 * page-1 request and then installs an adapter at once. When page 1 arrives, its callback replaces
 * the adapter and the layout manager. Stopping a scroll on the last position requests the next
 * page, while pull-to-refresh only resets the adapter and shows the first slice of arr1 again.
 */
package com.calnovo.activity.tabLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.TxJavabea;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.adapter.KeCAdapter;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TaoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recycler_tao;
    private SwipeRefreshLayout refreshLayout;

    private KeCAdapter adapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Updated on every scroll and read when scrolling stops, to decide whether the end of the list
     * was reached.
     */
    private int lastVisibleItem = 0;
    /**
     * Slice size: each update shows at most this many items from arr1.
     */
    private final int PAGE_COUNT = 8;

    /**
     * Bound to the main looper, so the delayed runnables below change views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout butto1;
    /**
     * Holds every item fetched so far, in page order. A clicked position is used directly as an
     * index into this list.
     */
    List<TxJavabea> arr1 = new ArrayList<TxJavabea>();
    /**
     * The last page requested. Page 1 comes from initView, and each end-of-list request raises
     * this value by one before sending it.
     */
    int pageIndex = 1;
    private LinearLayout leibieding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are found first because initRefreshLayout and initRecyclerView use them.
        findView(view);
        initView();// 初始化数据
        initRefreshLayout();
        // Runs right after the page-1 request is sent, so it usually builds its adapter before any
        // item is in arr1.
        initRecyclerView();
        return view;
    }

    private void findView(View view) {
        recycler_tao = (RecyclerView) view.findViewById(R.id.recycler_tao);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    private void initView() {
        // Clearing first stops a recreated view from adding page 1 on top of items already kept in
        // the field, and the next scroll asks for page 2 again.
        arr1.clear();
        pageIndex = 1;
        //POST请求
        OkHttpUtils.post()
                //请求的地址
                .url("https://courses.example/v2/packagepage")
                //添加参数
                .addParams("page", "1")
                //创建
                .build()
                //执行请求并设置回调
                .execute(new StringCallback() {

                    //请求失败时调用的方法
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(MyApplication.app, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    //请求成功时调用的方法
                    @Override
                    public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing key in any element throws and skips the adapter setup below,
                        // leaving the items already parsed in arr1.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i =0 ; i< data.length();i ++) {
                        JSONObject data2 = data.getJSONObject(i);
                        String img = data2.getString("img");
                        String packageid = data2.getString("packageid");
                        String vip1 = data2.getString("vip");
                        TxJavabea txJavabea = new TxJavabea(img, packageid, vip1);
                        arr1.add(txJavabea);
                        }
                        // 设置GridLayoutManager
                        mLayoutManager = new GridLayoutManager(getActivity(), 1);
                        // A new layout manager and adapter replace the ones from initRecyclerView,
                        // and the scroll listener picks them up through the fields. Example: a
                        // page of 10 items gives getDatas(0, 8) with 8 items and true; an empty
                        // page gives an empty list and false.
                        adapter = new KeCAdapter(getDatas(0, PAGE_COUNT), getActivity(), getDatas(0, PAGE_COUNT).size() > 0 ? true : false);
                        recycler_tao.setLayoutManager(mLayoutManager);
                        recycler_tao.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }}
                });
    }

    private void initRefreshLayout() {
        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 不能实现 必须先实现 implements SwipeRefreshLayout.OnRefreshListener{}
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        // 设置adapter
        adapter = new KeCAdapter(getDatas(0, PAGE_COUNT),getActivity(), getDatas(0, PAGE_COUNT).size() > 0 ? true : false);

        // 设置GridLayoutManager
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycler_tao.setLayoutManager(mLayoutManager);
        recycler_tao.setAdapter(adapter);
        recycler_tao.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickLinstener(new KeCAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemCli(int position) {
                // The clicked position indexes arr1 directly, and that item's packageid is passed
                // as the "room" extra.
                String packageid = arr1.get(position).getPackageid();
                Intent intent1 = new Intent(getActivity(), DetailsActivity.class);
                intent1.putExtra("room" , packageid);
                startActivity(intent1);
            }
        });
        // When scrolling stops with the last position visible and the adapter is not in its
        // fade-tips state, the next page is requested. pageIndex is raised first, so the first
        // such request asks for page 2.
        recycler_tao.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滑动到了最后一个item，满足条件则请求下一页数据
                    if (!adapter.isFadeTips() && lastVisibleItem + 1 == adapter.getItemCount()) {

                    //POST请求
                    OkHttpUtils.post()
                            //请求的地址
                            .url("https://courses.example/v2/packagepage")
                            //添加参数
                            .addParams("page", ++pageIndex + "")
                            //创建
                            .build()
                            //执行请求并设置回调
                            .execute(new StringCallback() {

                                //请求失败时调用的方法
                                @Override
                                public void onError(Request request, Exception e) {
                                    // The failed page is asked for again on the next scroll.
                                    pageIndex--;
                                }

                                //请求成功时调用的方法
                                @Override
                                public void onResponse(String response) {
                                    // The new page's items are appended to arr1 after those
                                    // already fetched.
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        for (int i =0 ; i< data.length();i ++) {
                                            JSONObject data2 = data.getJSONObject(i);
                                            String img = data2.getString("img");
                                            String packageid = data2.getString("packageid");
                                            String vip1 = data2.getString("vip");
                                            TxJavabea txJavabea = new TxJavabea(img, packageid, vip1);
                                            arr1.add(txJavabea);
                                        }
                                        // Shows the next slice, starting at the adapter's
                                        // getRealLastPosition(). If that returns 8 and arr1 now
                                        // holds 16 items, getDatas(8, 16) passes items 8 to 15.
                                        updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    }
                    // In the fade-tips state, stopping with the second-to-last position as the
                    // last visible one shows the next slice of arr1 after 500 ms, without any
                    // network request.
                    if (adapter.isFadeTips() && lastVisibleItem + 2 == adapter.getItemCount()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps lastVisibleItem current through the mLayoutManager field, which the page-1
                // callback may already have replaced.
                super.onScrolled(recyclerView, dx, dy);
                // 最后的显示的item的位置,注意是最后一个可见的位置,而不是整体的位置
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    // 取出 [index, endIndex) 范围内已加载的数据
    private List<TxJavabea> getDatas(int index, int endIndex) {
        // Indices past the end of arr1 are skipped, so the result holds from 0 to endIndex - index
        // items. For example, with 10 items, getDatas(8, 16) returns items 8 and 9.
        List<TxJavabea> result = new ArrayList<>();
        for (int i = index; i < endIndex; i++) {
            if (i < arr1.size()) {
                result.add(arr1.get(i));
            }
        }
        return result;
    }

    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<TxJavabea> newDatas = getDatas(fromIndex, toIndex);
        // A non-empty slice is passed with true. An empty slice passes null and false to the
        // adapter instead.
        if (newDatas.size() > 0) {
            adapter.updateList(newDatas, true);
        } else {
            adapter.updateList(null, false);
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // 显示下拉刷新
        refreshLayout.setRefreshing(true);
        // 重置adapter的数据
        adapter.resetDatas();
        // Shows the first PAGE_COUNT items already in arr1 again. It neither requests page 1 again
        // nor resets pageIndex.
        updateRecyclerView(0, PAGE_COUNT);
        // Because no request is made, the spinner is turned off after a fixed 1000 ms rather than
        // when data arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示或隐藏下拉刷新的进度条
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
