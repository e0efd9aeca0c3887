/*
 * Shows the signed-in user's followed teachers and lets the user unfollow one. onCreate reads the
 * stored user id and calls initView only when that id is non-empty. initView posts the id, parses
 * each element of the response's data array into a GuanZhuLei1 in arr, and hands arr to a
 * GuanZhuAdapter. Tapping a row opens a confirm dialog; confirming posts an unfollow request for
 * that row's teacherid and removes the row once the reply's data equals 2. The fd_beijing layout
 * serves as the empty or failed state.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.GuanZhuLei1;
import com.calnovo.adapter.GuanZhuAdapter;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 我的关注
* */
public class WoDeGuanZhu extends AppCompatActivity {
    /**
     * Back area; its click listener simply finishes the activity.
     */
    RelativeLayout wdgz_fanhui;
    private RecyclerView guanzhu_recvcler;
    GuanZhuAdapter guanZhuAdapter;
    /**
     * Rows parsed from the follow list; the same list is given to the adapter, and the unfollow
     * handler reads teacherid from it by the tapped position.
     */
    List<GuanZhuLei1> arr = new ArrayList<>();
    /**
     * Read again in initView from the same preference key that fills useri in onCreate, and sent
     * in both requests.
     */
    String userid;
    String useri;
    /**
     * Set to 2 just before an unfollow is sent, though the request itself passes the literal "2"
     * as its follow value.
     */
    int followState = 0;
    /**
     * Empty-state background, made visible on a network error or when the data array is empty.
     */
    private LinearLayout fd_beijing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_guan_zhu);
        guanzhu_recvcler = (RecyclerView) findViewById(R.id.guanzhu_recvcler);
        fd_beijing = (LinearLayout) findViewById(R.id.fd_beijing);
        //接收用户id
        SharedPreferences sharedPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        // An empty default when no id is stored; the check below treats that empty value as "not
        // logged in".
        useri = sharedPreferences.getString("id", "");
        wdgz_fanhui = (RelativeLayout) findViewById(R.id.wdgz_fanhui);
        wdgz_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a stored id only a toast appears: no request is sent, so the list stays empty.
        if (useri.equals("")) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            initView();
        }
        // Adds this activity to the application-wide collection whether or not the user is logged
        // in; onDestroy removes it again.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate so the collection does not keep a destroyed activity.
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        SharedPreferences sharedPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("id", "");
        // Turns off nested scrolling for the list so it scrolls together with its parent layout.
        guanzhu_recvcler.setNestedScrollingEnabled(false);
        // One span in vertical orientation gives a single-column list.
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        guanzhu_recvcler.setLayoutManager(staggeredGridLayoutManager1);
        // Sends the id under "userid" with a 100000 ms connect timeout; the callbacks below update
        // the views directly.
        OkHttpUtils.post().url("https://course-api.example/v2/followpeople").addParams("userid", "" + userid).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(WoDeGuanZhu.this, "网络异常", Toast.LENGTH_SHORT).show();
                // A network failure shows the empty-state layout as well as the toast.
                fd_beijing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws when "data" is missing or is not an array; the catch at
                    // the end then only logs, and no adapter is set.
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty array shows the background, yet execution continues and an adapter
                    // with no rows is still attached.
                    if (jsonArray.length() == 0) {
                        fd_beijing.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Every field uses getString, so one element missing a key throws and
                        // stops the loop; rows added before it stay in arr, but no adapter is
                        // created.
                        String truename = jsonObject1.getString("truename");
                        String teacherid = jsonObject1.getString("teacherid");
                        String follower = jsonObject1.getString("follower");
                        String signature = jsonObject1.getString("signature");
                        String img = jsonObject1.getString("img");
                        String course = jsonObject1.getString("course");
                        String classroom = jsonObject1.getString("classroom");
                        GuanZhuLei1 guanZhuLei1 = new GuanZhuLei1(truename, teacherid, follower, signature, img, course, classroom);
                        arr.add(guanZhuLei1);
                    }
                    // The adapter is built only after the whole array is parsed.
                    guanZhuAdapter = new GuanZhuAdapter(arr, WoDeGuanZhu.this);
                    guanzhu_recvcler.setAdapter(guanZhuAdapter);
                    guanZhuAdapter.setOnItemClickLinstener(new GuanZhuAdapter.OnItemClickLinstener() {
                        @Override
                        public void OnItemClick(final int position) {
                            // Any exception while building or showing the dialog is caught and
                            // ignored.
                            try {
                                //取消关注
                                AlertDialog.Builder builder = new AlertDialog.Builder(WoDeGuanZhu.this);
                                builder.setTitle("提示");
                                builder.setMessage("是否取消关注");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        /**
                                         * 2.取消关注
                                         */
                                        followState = 2;
                                        // Posts the user id, the teacherid of the row at the
                                        // tapped position, and follow=2; an error in this request
                                        // is ignored.
                                        OkHttpUtils.post().url("https://course-api.example/v2/addtofans").addParams("uid", userid).addParams("teacherid", arr.get(position).getTeacherid()).addParams("follow", "2").build().connTimeOut(100000).execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // Only data equal to 2 counts as success: a reply of
                                                    // {"data":2} removes the row, and {"data":1} shows
                                                    // the failure toast. A missing key throws and is
                                                    // only logged.
                                                    if (jsonObject.getInt("data") == 2) {
                                                        Toast.makeText(WoDeGuanZhu.this, "取消成功", Toast.LENGTH_SHORT).show();
                                                        // Removal is skipped when the adapter's list is
                                                        // already empty.
                                                        if (guanZhuAdapter.arr.size() != 0) {
                                                            guanZhuAdapter.removeData(position);
                                                        }
                                                    } else {
                                                        Toast.makeText(WoDeGuanZhu.this, "取消失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                });
                                // The negative button has an empty listener, so choosing it only
                                // dismisses the dialog.
                                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Parse errors are only logged, and fd_beijing is not shown in this case.
                    e.printStackTrace();
                }
            }
        });
    }
}
