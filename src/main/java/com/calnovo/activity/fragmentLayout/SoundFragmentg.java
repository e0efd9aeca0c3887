/*
 * Shows three stacked lists, fs_today, fs_week and fs_earlier, from the fragment_sound layout,
 * each filled by a separate POST to the packagepage address with a fixed username.
 * onActivityCreated looks the lists up, runs two empty hooks, then tupian starts the three
 * requests. Every response goes through Gson into a TxJavabean, and its data list becomes a new
 * HistoryAdapter on that request's own list. Failed requests are ignored and parse failures only
 * logged, so any list can stay blank while the others fill.
 */
package com.calnovo.activity.fragmentLayout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.calnovo.R;
import com.calnovo.adapter.HistoryAdapter;
import com.calnovo.bean.TxJavabean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class SoundFragmentg extends Fragment {
    private Activity act;
    private RecyclerView today,week,earlier;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.act=activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root element's layout_ attributes; the returned
        // view is still attached by the fragment's container.
        View view = inflater.inflate(R.layout.fragment_sound, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The RecyclerView fields must be looked up before tupian runs, since it calls methods on
        // all three; by this callback getView returns the inflated layout.
        initViews();
        initDatas();
        initViewOper();

        tupian();
    }
    private void initViews() {
        today = (RecyclerView) getView().findViewById(R.id.fs_today);
        week = (RecyclerView) getView().findViewById(R.id.fs_week);
        // None of the three lists changes its nested scrolling setting here.
        earlier = (RecyclerView) getView().findViewById(R.id.fs_earlier);

    }
    public void tupian(){
        // One span in vertical orientation gives a plain single-column list.
        today.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Each of the three requests is sent at once without waiting for the others; responses can
        // arrive in any order, and each one only touches its own list.
        OkHttpUtils.post().url("https://api.example/v2/packagepage")
                .addParams("username","123456")
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    // Holds the data list parsed from this request alone.
                    List<TxJavabean.DataBean> lists;
                    // With an empty body, a network error or timeout leaves this list blank and is
                    // not reported anywhere.
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // A response that is not valid JSON makes fromJson throw; an empty body
                            // gives null, and getData() then throws. The catch below leaves the
                            // list empty then.
                            TxJavabean txJavabean = gson.fromJson(response, TxJavabean.class);
                            lists = txJavabean.getData();
                            HistoryAdapter adapter = new HistoryAdapter(getActivity(), lists);
                            today.setAdapter(adapter);
                            // The listener has an empty body, so row taps have no effect.
                            adapter.setOnItemClickLinstener(new HistoryAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {

                                }
                            });
                        } catch (Exception e) {
                            // Any exception from parsing or adapter setup ends up here and is only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                });
        // Repeats the today request, binding the result to week instead.
        week.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        OkHttpUtils.post().url("https://api.example/v2/packagepage")
                .addParams("username","123456")
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    List<TxJavabean.DataBean> lists;
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            TxJavabean txJavabean = gson.fromJson(response, TxJavabean.class);
                            lists = txJavabean.getData();
                            HistoryAdapter adapter = new HistoryAdapter(getActivity(), lists);
                            week.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new HistoryAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Repeats it once more for earlier.
        earlier.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        OkHttpUtils.post().url("https://api.example/v2/packagepage")
                .addParams("username","123456")
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    List<TxJavabean.DataBean> lists;
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            TxJavabean txJavabean = gson.fromJson(response, TxJavabean.class);
                            lists = txJavabean.getData();
                            HistoryAdapter adapter = new HistoryAdapter(getActivity(), lists);
                            earlier.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new HistoryAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Empty; runs after initViews and before the requests are sent.
     */
    private void initDatas() {

    }


    private void initViewOper() {

    }
}
