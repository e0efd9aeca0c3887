/*
 * Shows a user's class list screen. It reads the stored login id and name, binds the views, then
 * posts the id to the course server's checkcourse endpoint to choose between two layouts. With no
 * stored id, or when the server answers state 2, it shows a recommendation layout filled from
 * examinationnone. When the server answers state 1, it shows the enrolled layout filled from
 * examination. Each response clears the shared lists, refills them from JSON and binds fresh
 * adapters. The adapters' click handlers index those same lists by position to pick the id sent to
 * the next screen. initViews must run before inita, because the response paths write straight into
 * the bound views.
 */
package com.calnovo.activity.fragmentLayout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei4;
import com.calnovo.ShiTi1.ShiTiLei5;
import com.calnovo.ShiTi1.ShiTiLei6;
import com.calnovo.activity.IntentActivity.CallTwoActivity;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.IntentActivity.StartActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.adapter.CallAdapter1;
import com.calnovo.adapter.CallAdapter2;
import com.calnovo.adapter.CallAdapter4;
import com.calnovo.adapter.DkBjAdapter;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Call_fragment2 extends Fragment {

    /**
     * Tapping this layout opens the search screen.
     */
    private RelativeLayout imageView;
    private RecyclerView fcf2_dankebanji;
    /**
     * imageView2 opens history, or a login prompt when no name is stored; callfrag_img1 is made
     * visible only by the recommendation layout.
     */
    private ImageView imageView2, callfrag_img1;
    private RecyclerView recycler1;
    private RecyclerView recycler2;
    /**
     * Single-course rows for the recommendation layout, filled by initb and read by the two-column
     * grid's click handler.
     */
    List<ShiTiLei4> lists = new ArrayList<ShiTiLei4>();

    private RecyclerView recycler3;
    /**
     * Single-course rows for the enrolled layout, filled by initDatas and read by its two-column
     * grid's click handler.
     */
    List<ShiTiLei5> list = new ArrayList<ShiTiLei5>();
    /**
     * Shared by both layouts; whichever response arrives fills it and backs recycler1.
     */
    List<ShiTiLei6> packageClasses = new ArrayList<ShiTiLei6>();
    /**
     * Enterprise class rows, used only by the enrolled layout, backing recycler2.
     */
    List<ShiTiLei6> businessClasses = new ArrayList<ShiTiLei6>();
    /**
     * Offline class rows, used only by the enrolled layout, backing recycler3.
     */
    List<ShiTiLei6> underlineClasses = new ArrayList<ShiTiLei6>();
    private TextView text125, text124, text123;
    /**
     * Both come from the "uid" preferences and are empty strings when nothing is stored, which the
     * code treats as not logged in.
     */
    String userid, name;
    /**
     * Section holding recycler1; the enrolled layout hides it when the server sends no package
     * classes.
     */
    private LinearLayout txbj;

    private LinearLayout swipe_container;
    /**
     * Enterprise and offline sections; the recommendation layout always hides them, and the
     * enrolled layout hides each one only when its array is empty.
     */
    private LinearLayout qydzb, xxtjb;
    View view;
    /**
     * Hidden by the recommendation layout; the enrolled layout leaves it as inflated.
     */
    private TextView linear3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call_fragment2,
                container, false);
        // Missing keys default to "", so a device that never logged in takes the no-id branch in
        // inita.
        SharedPreferences preferences = getActivity().getSharedPreferences("uid", Context.MODE_PRIVATE);
        userid = preferences.getString("id", "");
        name = preferences.getString("name", "");
        initViews(view);
        inita();
        return view;
    }

    //加载中对话框，2秒后关闭
    private void showDialog() {
        // Uses the full-screen dialog style; the window settings below make it cover the whole
        // screen.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog_FS).create();
        View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_view, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.textaaa_message);
        textView.setText("加载中....");
        dialog.setView(dialogView);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        // The decor padding is removed and width and height are set to MATCH_PARENT, so the dialog
        // fills the window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The Handler is bound to the calling thread's looper, and the posted runnable dismisses
        // the dialog 2000 ms later. Because the dialog is cancelable, the user may close it
        // earlier with back.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Only finds views and attaches navigation clicks; the lists get their layout managers and
     * adapters later, in the response callbacks.
     */
    private void initViews(View view) {
        swipe_container = (LinearLayout) view.findViewById(R.id.swipe_container);
        // Giving the container a listener makes it clickable, so taps on its empty area are
        // consumed there and go no further.
        swipe_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //搜索
        imageView = (RelativeLayout) view.findViewById(R.id.imageView);
        txbj = (LinearLayout) view.findViewById(R.id.txbj);
        qydzb = (LinearLayout) view.findViewById(R.id.qydzb);
        xxtjb = (LinearLayout) view.findViewById(R.id.xxtjb);
        fcf2_dankebanji = (RecyclerView) view.findViewById(R.id.fcf2_dankebanji);

        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        recycler1 = (RecyclerView) view.findViewById(R.id.recycler1);
        recycler2 = (RecyclerView) view.findViewById(R.id.recycler2);
        recycler3 = (RecyclerView) view.findViewById(R.id.recycler3);


        // Nested scrolling is turned off on all three lists, so they do not run their own nested
        // scroll and move with the enclosing scrolling layout.
        recycler1.setNestedScrollingEnabled(false);
        recycler2.setNestedScrollingEnabled(false);
        recycler3.setNestedScrollingEnabled(false);
        callfrag_img1 = (ImageView) view.findViewById(R.id.callfrag_img1);
        text123 = (TextView) view.findViewById(R.id.text123);
        text124 = (TextView) view.findViewById(R.id.text124);
        text125 = (TextView) view.findViewById(R.id.text125);
        linear3 = (TextView) view.findViewById(R.id.linear3);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means no stored login. A dialog offers to open the login screen,
                // and the negative button only closes the dialog.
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


    }

    /**
     * Decides which layout is shown. If the server returns any state other than 1 or 2, or the
     * request fails, neither layout is loaded and the views stay as inflated.
     */
    private void inita() {
        // With no stored id, initb is called directly, skipping the server check.
        if (userid.equals("")) {
            initb();
        } else {
            // The connection timeout is 100000 ms, which is 100 seconds.
            OkHttpUtils.post()
                    .url("https://course-api.example/v2/checkcourse")
                    .addParams("uid", userid)
                    .build()
                    .connTimeOut(100000)
                    .execute(new StringCallback() {
                        // Failures are ignored, so the screen stays in its inflated state with
                        // empty lists.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects a body like {"data":{"state":1}}. A missing data object
                                // or state key throws JSONException, which is caught below, and
                                // nothing is loaded.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.getJSONObject("data");
                                int state = data.getInt("state");
                                if (state == 2) {
                                    // 【v2/examinationnone】
                                    initb();

                                } else if (state == 1) {
                                    // 【v2/examination】
                                    initDatas();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Switches to the recommendation layout before the request, so the hidden sections stay hidden
     * even if the request fails. userid may be an empty string here when called from the no-login
     * path.
     */
    private void initb() {
        qydzb.setVisibility(View.GONE);
        xxtjb.setVisibility(View.GONE);
        callfrag_img1.setVisibility(View.VISIBLE);
        text123.setText("推荐班级");
        linear3.setVisibility(View.GONE);
        OkHttpUtils.post()
                .url("https://course-api.example/v2/examinationnone")
                .addParams("uid", userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response for debugging.
                        Log.e("bfdasbfads", response + "               0");
                        // Both lists are emptied before refilling, so a view made again shows no
                        // repeated rows.
                        packageClasses.clear();
                        lists.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");

                            // Every element must have classid, icon, classname, introduction and
                            // color. A missing key throws and skips the rest of this method,
                            // including the single-class grid.
                            JSONArray packageclass = data.getJSONArray("packageclass");
                            for (int i = 0; i < packageclass.length(); i++) {//套系班级
                                JSONObject jsonObject1 = packageclass.getJSONObject(i);
                                String classid = jsonObject1.getString("classid");
                                String icon = jsonObject1.getString("icon");
                                String classname = jsonObject1.getString("classname");
                                String introduction = jsonObject1.getString("introduction");
                                // introduction is passed as both the fourth and fifth constructor
                                // arguments, where initDatas passes introduction and speed.
                                String introduction2 = jsonObject1.getString("introduction");
                                String color = jsonObject1.getString("color");
                                ShiTiLei6 shiTiLei6 = new ShiTiLei6(classid, icon, classname, introduction,
                                        introduction2, color);
                                packageClasses.add(shiTiLei6);
                            }
                            // One-column list of package classes. For example, with three elements
                            // in packageclass, packageClasses holds three rows, and tapping
                            // position 1 sends the second element's classid.
                            CallAdapter2 callAdapter2 = new CallAdapter2(packageClasses, getActivity());
                            recycler1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            recycler1.setAdapter(callAdapter2);
                            callAdapter2.setOnItemClickLinstener(new CallAdapter2.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                    // The tapped position indexes packageClasses as filled above,
                                    // and the classid is sent under the key "room".
                                    intent.putExtra("room", packageClasses.get(position).getClassid());
                                    startActivity(intent);
                                }
                            });

                            /*
                            单课版班级
                             */
                            JSONArray singleclass = data.getJSONArray("singleclass");
                            // If this array is missing or any element lacks a key, the package
                            // class list above is already bound while this grid stays unchanged.
                            for (int i = 0; i < singleclass.length(); i++) {
                                JSONObject jsonObject2 = singleclass.getJSONObject(i);
                                String courseid = jsonObject2.getString("courseid");
                                String img = jsonObject2.getString("img");
                                String title = jsonObject2.getString("title");
                                String subtitle = jsonObject2.getString("subtitle");
                                String teacher = jsonObject2.getString("teacher");
                                String head = jsonObject2.getString("head");
                                ShiTiLei4 shiTiLei4 = new ShiTiLei4(courseid, img, title, subtitle, teacher, head);
                                lists.add(shiTiLei4);

                            }
                            // Two-column staggered grid for single classes.
                            fcf2_dankebanji.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            DkBjAdapter dkBjAdapter = new DkBjAdapter(getActivity(), lists);
                            fcf2_dankebanji.setAdapter(dkBjAdapter);
                            dkBjAdapter.setOnItemClickLinstener(new DkBjAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), DcDetailsActivity.class);
                                    // The courseid is sent to DcDetailsActivity under "nameid",
                                    // and the same value is logged.
                                    intent.putExtra("nameid", lists.get(position).getCourseid());
                                    Log.e("abfdfba", lists.get(position).getCourseid() + "              0");
                                    startActivity(intent);


                                }
                            });

                        } catch (JSONException e) {
                            // Parsing stops at the first bad field. Sections bound before it keep
                            // their new adapters, and later ones keep their old state.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fills the enrolled layout with four sections in a fixed order: package, enterprise, offline,
     * single course. The three headings are set before the request, so they show even if it fails.
     */
    private void initDatas() {

        text123.setText("套系班级");
        text124.setText("企业定制班");
        text125.setText("线下突击班");
        OkHttpUtils.post()
                .url("https://course-api.example/v2/examination")
                .addParams("uid", userid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // All four lists are cleared first, so a repeated call does not append
                        // duplicate rows to what the adapters show.
                        packageClasses.clear(); businessClasses.clear(); underlineClasses.clear(); list.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");

                            JSONArray packageclass = data.getJSONArray("packageclass");
                            // An empty array hides the section, but the loop and adapter still run
                            // with zero rows. Nothing in this class makes the section visible
                            // again.
                            if (packageclass.length() == 0) {
                                txbj.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < packageclass.length(); i++) {//套系班级
                                JSONObject jsonObject1 = packageclass.getJSONObject(i);
                                String classid = jsonObject1.getString("classid");
                                String icon = jsonObject1.getString("icon");
                                String classname = jsonObject1.getString("classname");
                                String introduction = jsonObject1.getString("introduction");
                                // Here the fifth constructor argument is speed, not a second copy
                                // of introduction.
                                String speed = jsonObject1.getString("speed");
                                String color = jsonObject1.getString("color");
                                ShiTiLei6 shiTiLei6 = new ShiTiLei6(classid, icon, classname, introduction,
                                        speed, color);
                                packageClasses.add(shiTiLei6);
                            }
                            // Package classes use CallAdapter4 in the enrolled layout, and taps go
                            // to CallTwoActivity rather than DetailsActivity.
                            CallAdapter4 callAdapter4 = new CallAdapter4(packageClasses, getActivity());
                            recycler1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            recycler1.setAdapter(callAdapter4);
                            callAdapter4.setOnItemClickLinstener(new CallAdapter4.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), CallTwoActivity.class);
                                    // The classid of the tapped row is sent under "room", matching
                                    // the other two enrolled sections.
                                    intent.putExtra("room", packageClasses.get(position).getClassid());
                                    startActivity(intent);
                                }
                            });

                            /*
                            企业定制班
                             */

                            JSONArray businessclass = data.getJSONArray("businessclass");
                            // Same rule as the package section: with no enterprise classes, qydzb
                            // is hidden but recycler2 still gets an empty adapter.
                            if (businessclass.length() == 0) {
                                qydzb.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < businessclass.length(); i++) {
                                JSONObject jsonObject2 = businessclass.getJSONObject(i);
                                String classid = jsonObject2.getString("classid");
                                String icon = jsonObject2.getString("icon");
                                String classname = jsonObject2.getString("classname");
                                String introduction = jsonObject2.getString("introduction");
                                String speed = jsonObject2.getString("speed");
                                String color = jsonObject2.getString("color");
                                ShiTiLei6 shiTiLei6 = new ShiTiLei6(classid, icon, classname, introduction, speed, color);
                                businessClasses.add(shiTiLei6);
                            }
                            // Enterprise classes share CallAdapter4 and the "room" extra with the
                            // package section, but are backed by their own list.
                            CallAdapter4 callAdapter3 = new CallAdapter4(businessClasses, getActivity());
                            recycler2.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            recycler2.setAdapter(callAdapter3);
                            callAdapter3.setOnItemClickLinstener(new CallAdapter4.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), CallTwoActivity.class);
                                    intent.putExtra("room", businessClasses.get(position).getClassid());
                                    startActivity(intent);
                                }
                            });


                            /*
                            线下突击班
                             */
                            JSONArray underlineclass = data.getJSONArray("underlineclass");
                            // With no offline classes, the offline section is hidden.
                            if (underlineclass.length() == 0) {
                                xxtjb.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < underlineclass.length(); i++) {
                                JSONObject jsonObject2 = underlineclass.getJSONObject(i);
                                String classid = jsonObject2.getString("classid");
                                String icon = jsonObject2.getString("icon");
                                String classname = jsonObject2.getString("classname");
                                String introduction = jsonObject2.getString("introduction");
                                String speed = jsonObject2.getString("speed");
                                String color = jsonObject2.getString("color");
                                ShiTiLei6 shiTiLei6 = new ShiTiLei6(classid, icon, classname, introduction, speed, color);
                                underlineClasses.add(shiTiLei6);
                            }
                            // Offline classes use a third CallAdapter4 backed by underlineClasses.
                            CallAdapter4 callAdapter5 = new CallAdapter4(underlineClasses, getActivity());
                            recycler3.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                            recycler3.setAdapter(callAdapter5);
                            callAdapter5.setOnItemClickLinstener(new CallAdapter4.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), CallTwoActivity.class);
                                    intent.putExtra("room", underlineClasses.get(position).getClassid());
                                    startActivity(intent);
                                }
                            });

                            /*
                            单课班级
                             */
                            JSONArray singlecourseclass = data.getJSONArray("singlecourseclass");
                            // Each element needs courseid, activityid, img, title, subtitle, mark
                            // and complete. org.json getInt also accepts a numeric string for
                            // complete, and throws on anything else.
                            for (int i = 0; i < singlecourseclass.length(); i++) {
                                JSONObject jsonObject1 = singlecourseclass.getJSONObject(i);
                                String courseid = jsonObject1.getString("courseid");
                                String activityid = jsonObject1.getString("activityid");
                                String img = jsonObject1.getString("img");
                                String title = jsonObject1.getString("title");
                                String subtitle = jsonObject1.getString("subtitle");
                                String mark = jsonObject1.getString("mark");
                                int complete = jsonObject1.getInt("complete");
                                ShiTiLei5 shiTiLei5 = new ShiTiLei5(courseid, activityid, img, title, subtitle, mark, complete);
                                list.add(shiTiLei5);
                            }
                            // Two-column grid, the same arrangement the recommendation layout uses
                            // for its single classes.
                            fcf2_dankebanji.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            CallAdapter1 callAdapter = new CallAdapter1(list, getActivity());
                            fcf2_dankebanji.setAdapter(callAdapter);
                            callAdapter.setOnItemClickLinstener(new CallAdapter1.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), StartActivity.class);
                                    // Only the courseid of the tapped row is passed, under "tong";
                                    // activityid is stored in the row but not sent.
                                    intent.putExtra("tong", list.get(position).getCourseid());
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // Any missing key ends parsing. Sections already bound keep their
                            // adapters, and the rest stay as they were before this response.
                            e.printStackTrace();
                        }
                    }
                });

    }

}
