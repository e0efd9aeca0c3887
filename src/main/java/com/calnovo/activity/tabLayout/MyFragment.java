/*
 * Builds the signed-in user's tab from the id and name stored under the "uid" preferences. The
 * stored id is posted as uid to two endpoints. The first response carries two arrays, data.set and
 * data.onecourse, which are parsed in separate try blocks into a one-column list (recycler_tx) and
 * a two-column staggered grid (dk_re), and each item opens a details screen when clicked. Both
 * callbacks share the flags hasTxData and hasDkData, which record which section came back empty or
 * failed. The full empty layout fd_beijing is shown once both flags are false.
 */
package com.calnovo.activity.tabLayout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei2;
import com.calnovo.ShiTi1.ShiTiLei3;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.adapter.MyDkAdapter;
import com.calnovo.adapter.MyTxAdapter;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All views and the stored id are assigned in onCreateView before either request starts, because
 * the request callbacks read nameid and change these views.
 */
public class MyFragment extends Fragment {

    private RecyclerView recycler_tx;
    private RecyclerView dk_re;
    private ImageView deng_img2;
    private TextView dneg_text1;
    private TextView danke;
    private String nameid;
    private LinearLayout fd_beijing;
    private RelativeLayout wdbj;
    private RelativeLayout wddk;
    private LinearLayout fd_moren;
    private ScrollView scrol;
    /**
     * Both flags start true and are only ever set to false by the callbacks. True means the
     * section has not yet turned out empty or failed.
     */
    private boolean hasTxData = true;
    private boolean hasDkData = true;
    private String name;
    private TextView deng_img1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_deng, container, false);
        // 我的 初始化
        SharedPreferences sp = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, so nameid and name are never null. With no
        // stored id, both requests send an empty uid.
        nameid = sp.getString("id", "");
        name = sp.getString("name", "");
        // 头像
        deng_img2 = (ImageView) view.findViewById(R.id.deng_img2);
        // 登录名
        dneg_text1 = (TextView) view.findViewById(R.id.dneg_text1);
        danke = (TextView) view.findViewById(R.id.danke);
        // 我的--无数据
        fd_beijing = (LinearLayout) view.findViewById(R.id.fd_beijing);
        // 我的标签  RecyclerView Tx
        wdbj = (RelativeLayout) view.findViewById(R.id.wdbj);
        wddk = (RelativeLayout) view.findViewById(R.id.wddk);
        // 我的课程和标签--无数据
        fd_moren = (LinearLayout) view.findViewById(R.id.fd_moren);
        scrol = (ScrollView) view.findViewById(R.id.scrol);
        // The full empty layout starts hidden and is shown only from the first request's
        // callbacks.
        fd_beijing.setVisibility(View.GONE);

        // Both requests start here and answer asynchronously, so every view they touch must be
        // found above this line. The order in which their callbacks run is not fixed.
        initRecyclerTx(view);
        initRecyclerDk(view);
        // 未登录时隐藏内容
        if (name.equals("")) {
            scrol.setVisibility(View.GONE);
        }
        return view;
    }

    // 加载ing
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                R.style.Dialog_FS).create();
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_view, null);
        TextView tv = (TextView) view.findViewById(R.id.textaaa_message);
        tv.setText("加载中....");
        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (WindowManager.LayoutParams.FILL_PARENT);
        lp.height = (WindowManager.LayoutParams.FILL_PARENT);
        window.setAttributes(lp);
        // 弹窗消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    private void initRecyclerTx(View view) {

        // The grid for data.onecourse is also set up in this method. Nested scrolling is turned
        // off so the grid does not take part in nested scrolling inside the ScrollView.
        dk_re = (RecyclerView) view.findViewById(R.id.dk_re);

        dk_re.setNestedScrollingEnabled(false);
        // This grid has two vertical columns. recycler_tx below uses a single column, so it
        // behaves as a plain vertical list.
        dk_re.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));

        recycler_tx = (RecyclerView) view.findViewById(R.id.recycler_tx);
        // 设置RecyclerView的样式,可以设置GridLayoutManager,StaggeredGridLayoutManager
        recycler_tx.setLayoutManager(new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL));
        //POST请求
        OkHttpUtils.post()
                //请求的地址
                .url("https://courses.example/v2/relevant")
                //添加参数
                .addParams("uid", nameid)
                //创建
                .build()
                //执行请求并设置回调
                .execute(new StringCallback() {
                    // These lists belong to the callback object, so the click listeners below can
                    // look up the item at a clicked position. Each is filled once per response.
                    List<ShiTiLei3> lists1 = new ArrayList<ShiTiLei3>();
                    List<ShiTiLei2> lists = new ArrayList<ShiTiLei2>();
                    //请求失败时调用的方法
                    @Override
                    public void onError(Request request, Exception e) {
                        // If the request fails, the list section is hidden and the full empty
                        // layout is shown at once, without checking hasDkData.
                        wdbj.setVisibility(View.GONE);
                        fd_beijing.setVisibility(View.VISIBLE);
                        hasTxData = false;
                    }

                    //请求成功时调用的方法
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not JSON, or that lacks data or data.set, throws here
                            // and lands in the catch below, which shows fd_moren.
                            JSONObject mydata = new JSONObject(response);
                            JSONArray data = mydata.getJSONObject("data").getJSONArray("set");
                            if (data.length() == 0) {
                                wdbj.setVisibility(View.GONE);
                                hasTxData = false;
                            } else {
                                // Each element needs img, title, coutent, classroomid and an
                                // integer speed. A missing key or a non-numeric speed throws,
                                // leaving the items already added in lists1 but no adapter set.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject data1 = data.getJSONObject(i);
                                    String img = data1.getString("img");
                                    String title = data1.getString("title");
                                    String coutent = data1.getString("coutent");
                                    String classroomid = data1.getString("classroomid");
                                    int speed = data1.getInt("speed");
                                    ShiTiLei3 s = new ShiTiLei3(img, title, coutent, classroomid, speed);
                                    lists1.add(s);
                                }
                                // The adapter is built only after the whole array has parsed, so
                                // its positions line up with lists1.
                                final MyTxAdapter adapter = new MyTxAdapter(getActivity(), lists1);
                                recycler_tx.setAdapter(adapter);
                                JSONArray data2 = mydata.getJSONObject("data").getJSONArray("onecourse");
                                if (data.length() == 0 && data2.length() == 0) {
                                    fd_moren.setVisibility(View.VISIBLE);
                                }
                                adapter.setOnItemClickLinstener(new MyTxAdapter.OnItemClickLinstener() {
                                    @Override
                                    public void OnItemClick(int position) {
                                        Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                        // The clicked item's classroomid is passed to
                                        // DetailsActivity as the "room" extra.
                                        intent.putExtra("room", lists1.get(position).getClassroomid());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // 没有课程没有标签的时候无数据
                            fd_moren.setVisibility(View.VISIBLE);
                            hasTxData = false;
                        }
                        
                        // The response is parsed again on its own, so an error in data.set does
                        // not stop data.onecourse from being shown.
                        try {
                            JSONObject mydata = new JSONObject(response);
                            JSONArray data2 = mydata.getJSONObject("data").getJSONArray("onecourse");
                            // Example: if data.set and data.onecourse are both empty, both flags
                            // become false, wdbj and wddk are hidden, and the check after the loop
                            // shows fd_beijing.
                            if (data2.length() == 0) {
                                wddk.setVisibility(View.GONE);
                                hasDkData = false;
                            } else {
                                // Each element needs img, courseid, title, introduction, teacher,
                                // teacherid and picture. Every ShiTiLei2 receives 0 as its last
                                // argument.
                                for (int j = 0; j < data2.length(); j++) {
                                    JSONObject data3 = data2.getJSONObject(j);
                                    String img = data3.getString("img");
                                    String courseid = data3.getString("courseid");
                                    String title = data3.getString("title");
                                    String introduction = data3.getString("introduction");
                                    String teacher = data3.getString("teacher");
                                    String teacherid = data3.getString("teacherid");
                                    String picture = data3.getString("picture");
                                    ShiTiLei2 lb = new ShiTiLei2(img, courseid, title, introduction, teacher, teacherid, picture , 0);
                                    lists.add(lb);
                                    // The adapter and its listener are set again on every pass
                                    // over the same growing lists, so the adapter left after the
                                    // loop covers all parsed items.
                                    final MyDkAdapter adapter = new MyDkAdapter(getActivity(), lists);
                                    dk_re.setAdapter(adapter);
                                    adapter.setOnItemClickLinstener(new MyDkAdapter.OnItemClickLinstener() {
                                    @Override
                                    public void OnItemClick(int position) {
                                        // The clicked item's courseid is sent to DcDetailsActivity
                                        // under the extra key "nameid".
                                        String selectedCourseid = lists.get(position).getCourseid();
                                        Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                                        intent.putExtra("nameid", selectedCourseid);
                                        startActivity(intent);
                                    }
                                });
                                }
                            }
                            // Only this callback checks both flags. If the second request's
                            // failure clears hasDkData afterwards, fd_beijing is not checked
                            // again.
                            if (!hasTxData && !hasDkData) {
                                fd_beijing.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // 我的课程没有数据
                            wddk.setVisibility(View.GONE);
                            hasDkData = false;
                            // As after a parsed answer, the full empty layout is shown when both
                            // flags are false.
                            if (!hasTxData && !hasDkData) {
                                fd_beijing.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the same uid to a second endpoint. On failure it hides wddk and clears hasDkData,
     * which are the same section and flag that the onecourse parse above sets.
     */
    private void initRecyclerDk(View view) {
        //POST请求
        OkHttpUtils.post()
                //请求的地址
                .url("https://courses.example/v2/minecourse")
                //添加参数
                .addParams("uid", nameid)
                //创建
                .build()
                //执行请求并设置回调
                .execute(new StringCallback() {
                    //请求失败时调用的方法
                    @Override
                    public void onError(Request request, Exception e) {
                        wddk.setVisibility(View.GONE);
                        hasDkData = false;
                    }

                    //请求成功时调用的方法
                    @Override
                    public void onResponse(String response) {
                    }
                });
    }
}
