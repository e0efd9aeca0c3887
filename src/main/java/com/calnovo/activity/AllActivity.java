/*
 * Lists the teachers of one package and opens a teacher's detail page on tap. The package id
 * arrives as the nameid extra and is posted to the teachers endpoint as packageid. The JSON
 * reply's data array is turned into AllShiTiLei1 items, which fill an AllAdapter set on a
 * one-column RecyclerView; a row tap starts XiangQActivity with that row's teacherid. The activity
 * also joins the application's shared collection on create and leaves it on destroy.
 */
package com.calnovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.AllShiTiLei1;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.adapter.AllAdapter;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllActivity extends AppCompatActivity {

    private RecyclerView recycler_all;
    private RelativeLayout all_fanhui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        initView();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.getMap().remove(this);
    }

    /**
     * 弹出框
     */
    private void showDialog() {
        // Builds the dialog with the Dialog_FS style, and the layout parameters further down
        // stretch its window over the whole screen.
        final AlertDialog dialog = new AlertDialog.Builder(AllActivity.this, R.style.Dialog_FS).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_view, null);
        TextView textaaa_message = (TextView) view.findViewById(R.id.textaaa_message);
        textaaa_message.setText("加载中....");


        dialog.setView(view); // 自定义dialog
        dialog.setCancelable(true);
        // Asking for no title has to happen before show, because a window feature can no longer be
        // requested once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions set to MATCH_PARENT make the dialog cover the full screen, not only the
        // size of its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The Handler is bound to the thread that calls showDialog, so the dismissal runs there
        // after 2000 ms, whether or not loading has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    private void initView() {
        all_fanhui = (RelativeLayout) findViewById(R.id.all_fanhui);
        all_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // If the extra is absent, nameid is null and the string concatenation below sends the text
        // null as packageid, for example packageid=null.
        String nameid = intent.getStringExtra("nameid");
        recycler_all = (RecyclerView) findViewById(R.id.recycler_all);
        recycler_all.setNestedScrollingEnabled(false);
        // A staggered grid with a span count of 1 lays items out as a single vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_all.setLayoutManager(manager);
        OkHttpUtils
                .post()//
                .url("https://courses.example/v2/teachers")//
                .addParams("packageid", nameid + "")
                .build()//
                .execute(new StringCallback() {

                    // This list lives in the callback object, so the adapter and the click handler
                    // below read the same list that the response loop fills.
                    List<AllShiTiLei1> lists = new ArrayList<>();

                    @Override
                    public void onError(Request request, Exception e) {


                    }

                    @Override
                    public void onResponse(String response) {

                        // Emptying the list first means a repeated response replaces the entries
                        // rather than appending duplicates.
                        lists.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be an object with a data array; a missing key throws
                            // JSONException and drops to the catch below, leaving no adapter set.
                            JSONArray data = jsonObject.getJSONArray("data");


                            for (int a = 0; a < data.length(); a++) {
                                JSONObject jsonObject1 = data.getJSONObject(a);

                                // All five keys must be present in every element, since getString
                                // throws on any that is missing and stops parsing at that element.
                                String teachername = jsonObject1.getString("teacher");
                                String teacherid = jsonObject1.getString("teacherid");
                                String head = jsonObject1.getString("head");
                                String title = jsonObject1.getString("title");
                                String about = jsonObject1.getString("about");

                                AllShiTiLei1 allShiTiLei = new AllShiTiLei1(teachername, teacherid, head, title, about);
                                lists.add(allShiTiLei);
                            }


                            // The adapter is created only after the whole array is parsed, so the
                            // list appears in one step once all entries are in.
                            AllAdapter adapter = new AllAdapter(AllActivity.this, lists);
                            recycler_all.setAdapter(adapter);
                            adapter.setOnItemClickLinstener(new AllAdapter.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int p) {
                                    Intent intent = new Intent(AllActivity.this, XiangQActivity.class);

                                    // The position p indexes the same lists the adapter shows, so
                                    // the teacherid passed on is the one in the tapped row.
                                    intent.putExtra("teacherid", lists.get(p).getTeacherid());
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // A parse failure is only printed, so the screen stays without any
                            // list items.
                            e.printStackTrace();
                        }


                    }
                });


    }
}
