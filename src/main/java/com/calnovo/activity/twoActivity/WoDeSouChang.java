/*
 * Shows the signed-in user's saved courses and lets the user remove one. onCreate reads the stored
 * id, and only when it is non-empty does initView post it. initView builds a SouChangLei for each
 * element of the response's data array into arr, then attaches a SouChangAdapter1. Tapping a row
 * opens a confirm dialog; confirming posts favorite=2 for that row's courseid, and the row is
 * removed only when the fastjson-parsed reply has data equal to 1. Back clicks are routed through
 * this activity's own onClick.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.SouChangLei;
import com.calnovo.activity.DcdetailShiTi1;
import com.calnovo.adapter.SouChangAdapter1;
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
* 我的收藏
* */
public class WoDeSouChang extends AppCompatActivity implements View.OnClickListener {
    /**
     * Back area; its listener is this activity, whose onClick finishes on this id.
     */
    LinearLayout souchang_fanhui;
    RecyclerView souchang_recycler;
    /**
     * Rows of the saved-course list; initView clears it, and the removal request reads courseid
     * from it by the tapped position.
     */
    List<SouChangLei> arr = new ArrayList<>();
    String userid;
    /**
     * Set to 2 before a removal and sent as the favorite value of that request.
     */
    int favoriteState;
    String nameida;
    Boolean flag = true;
    /**
     * Empty-state image, made visible only when the data array is empty.
     */
    private ImageView wodesouchang_imgA;
    private Context context = getParent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_sou_chang);
        //返回
        souchang_fanhui = (LinearLayout) findViewById(R.id.souchang_fanhui);
        souchang_fanhui.setOnClickListener(this);
        souchang_recycler = (RecyclerView) findViewById(R.id.souchang_recycler);
        wodesouchang_imgA = (ImageView) findViewById(R.id.wodesouchang_imgA);
        //接收用户id
        SharedPreferences sharedPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        // An empty default when nothing is stored, which the check below treats as not logged in.
        userid = sharedPreferences.getString("id", "");
        // Without an id only a toast is shown and the list is never requested.
        if (userid.equals("")) {
            Toast.makeText(WoDeSouChang.this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            initView();
        }
        // Registers this activity in the application-wide collection; onDestroy removes it again.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate so the collection does not keep a destroyed activity.
        MyApplication.app.map.remove(this);
    }
    private void initView() {
        // Clearing first keeps rows from an earlier load out of the new list.
        arr.clear();
        souchang_recycler.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Auto-measure lets the layout manager size the list to its children, which fits the
        // parent-driven scrolling set just above.
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        souchang_recycler.setLayoutManager(staggeredGridLayoutManager);
        // Posts the id as "uid" with a 100000 ms connect timeout.
        OkHttpUtils.post().url("https://course-api.example/v2/collections").addParams("uid", "" + userid).build().connTimeOut(100000).execute(new StringCallback() {
            // A network failure is ignored: the list stays empty and the empty-state image is not
            // shown.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() == 0) {
                        // An empty array shows the image, but an adapter with no rows is still
                        // attached afterwards.
                        wodesouchang_imgA.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String courseid = jsonObject1.getString("courseid");
                        String title = jsonObject1.getString("title");
                        String subtitle = jsonObject1.getString("subtitle");
                        String img = jsonObject1.getString("img");
                        SouChangLei souChangLei = new SouChangLei(courseid, title, subtitle, img);
                        arr.add(souChangLei);
                        // Each pass writes the whole array length as a string under "shu" in the
                        // "shuliang" preferences; with 3 items, "3" is written three times, and an
                        // empty array writes nothing, which keeps any earlier value.
                        SharedPreferences sharedPreferences = getSharedPreferences("shuliang", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("shu", jsonArray.length() + "");
                        edit.commit();
                    }

                    // The adapter is built once the loop has finished, over the same arr list.
                    final SouChangAdapter1 souChangAdapter1 = new SouChangAdapter1(arr, WoDeSouChang.this);
                    souchang_recycler.setAdapter(souChangAdapter1);
                    souChangAdapter1.setOnItemClickLinstener(new SouChangAdapter1.OnItemClickLinstener() {
                        @Override
                        public void OnItemClick(final int position) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(WoDeSouChang.this);
                            builder.setTitle("提示");
                            builder.setMessage("是否取消收藏");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    favoriteState = 2;
                                    // Sends the user id, the tapped row's courseid and the
                                    // favorite value; request errors are ignored.
                                    OkHttpUtils.post().url("https://course-api.example/v2/favorite").addParams("uid", userid).addParams("courseid", arr.get(position).getCourseid()).addParams("favorite", favoriteState + "").build().connTimeOut(100000).execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // The reply is bound to DcdetailShiTi1 with fastjson;
                                            // a data value of 1 is the only one treated as
                                            // success, and it removes the row at the tapped
                                            // position.
                                            DcdetailShiTi1 dcdetailShiTi1 = com.alibaba.fastjson.JSONObject.parseObject(response, DcdetailShiTi1.class);
                                            if (dcdetailShiTi1.getData() == 1) {
                                                souChangAdapter1.removeData(position);
                                            } else {
                                                Toast.makeText(WoDeSouChang.this, "取消失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            // The negative button does nothing beyond dismissing the dialog.
                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    });
                } catch (JSONException e) {
                    // A malformed list reply is only logged, and neither the list nor the
                    // empty-state image changes.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back area's id is handled; any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.souchang_fanhui:
                finish();
                break;
        }
    }
}
