/*
 * Shows packages from the server in a two-column grid and opens DetailsActivity for the one
 * tapped. onCreateView finds fcf_ke and then calls initDatas. initDatas sets the layout manager
 * and posts the request, and its callback parses the JSON reply with Gson and hands the data list
 * to WDkBjAdapter. The click handler reads the same list the adapter was built from, so an adapter
 * position indexes straight into it.
 */
package com.calnovo.activity.fragmentLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.calnovo.R;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.adapter.WDkBjAdapter;
import com.calnovo.bean.TxJavabean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class Call_fragment extends Fragment {

    private RecyclerView fcf_ke;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_call_fragment, container, false);
        initViews(view);
        initDatas(view);
        initViewOper(view);
        return view;
    }

    private void initViews(View view ) {
        fcf_ke= (RecyclerView) view.findViewById(R.id.fcf_ke);
    }

    private void initDatas(View view ) {
        // Span count 2 with vertical orientation gives two columns that fill row by row.
        fcf_ke.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));

        OkHttpUtils.post().url("https://api.example/v2/packagepage").addParams("username", "123456").build().connTimeOut(100000).execute(new StringCallback() {
            // The list is kept as a field of the callback so the nested click listener can still
            // read it after onResponse returns.
            List<TxJavabean.DataBean> lists;
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson=new Gson();
                    TxJavabean bean=gson.fromJson(response,TxJavabean.class);
                    lists =bean.getData();
                    WDkBjAdapter adapter=new WDkBjAdapter(getActivity(),lists);
                    fcf_ke.setAdapter(adapter);
                    adapter.setOnItemClickLinstener(new WDkBjAdapter.OnItemClickLinstener() {
                        @Override
                        public void OnItemClick(int position) {
                            Intent intent=new Intent(getActivity(),DetailsActivity.class);
                            // The package id travels under the key "room". For example, tapping
                            // the third card gives position 2, so lists.get(2)'s id is sent.
                            intent.putExtra("room", lists.get(position).getPackageid());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initViewOper(View view ) {
    }

}
