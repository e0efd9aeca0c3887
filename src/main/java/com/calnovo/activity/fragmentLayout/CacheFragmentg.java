/*
 * Shows a one-column list of packages that is loaded from the server after the host activity is
 * created. onActivityCreated finds the fc_today RecyclerView and then calls tupian. tupian posts a
 * request, parses the JSON reply into TxJavabean with Gson and binds the reply's data list through
 * CacheAdapter. The view lookup must come before tupian, which uses the today field.
 */
package com.calnovo.activity.fragmentLayout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.calnovo.R;
import com.calnovo.adapter.CacheAdapter;
import com.calnovo.bean.TxJavabean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class CacheFragmentg extends Fragment {

    private RecyclerView today;
    private RecyclerView earlier;
    private RecyclerView week;
    private Activity act;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the layout_* attributes on the XML root are not applied, and the
        // view is returned unattached.
        View view = inflater.inflate(R.layout.fragment_cache,null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view from onCreateView by this point; it would be null before
        // onCreateView returns.
        initViews();
        initDatas();
        initViewOper();
        tupian();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }


    private void initViews() {
        today = (RecyclerView) getView().findViewById(R.id.fc_today);
    }



    public void tupian() {
        // A span count of 1 with vertical orientation lays the items out as a single column.
        today.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));

        // connTimeOut takes milliseconds, so 100000 means a 100-second connect timeout.
        OkHttpUtils.post().url("https://api.example/v2/packagepage").addParams("username", "123456").build().connTimeOut(100000).execute(new StringCallback() {

            List<TxJavabean.DataBean> lists;

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // If the response string is empty, Gson returns null, so bean.getData() throws
                    // and the catch below handles it.
                    TxJavabean bean = gson.fromJson(response, TxJavabean.class);
                    lists = bean.getData();

                    CacheAdapter adapter = new CacheAdapter(getActivity(),lists);
                    today.setAdapter(adapter);
                    adapter.setOnItemClickLinstener(new CacheAdapter.OnItemClickLinstener() {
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

    private void initDatas() {
    }

    private void initViewOper() {

    }
}
