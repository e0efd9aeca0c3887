/*
 * Lists the signed-in user's courses and opens a course detail screen when one is tapped. onCreate
 * reads both name and id from the "uid" preferences; a non-empty name lets initView run, and
 * initView then sends the id. initView converts each element of the response's data array into a
 * KeChengLei1 with fastjson, collects them in lists and shows them through WoDeKeAdapter1. A
 * tapped row starts DcDetailsActivity with that row's courseid under the "nameid" extra, and
 * fd_beijing is shown when nothing can be listed.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.KeChengLei1;
import com.calnovo.ShiTi1.ShiTiLei2;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.adapter.MyDkAdapter;
import com.calnovo.adapter.WoDeKeAdapter1;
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
* 我的课程
* */
public class WoDeKeCheng1 extends AppCompatActivity {
    RelativeLayout deke_img1;
    RecyclerView deke_re;
    /**
     * Backing list shared by the adapter and the click handler; initView clears it before each
     * request.
     */
    List<KeChengLei1> lists = new ArrayList<>();
    private String userid;
    private String name;
    /**
     * Empty-state layout; it is looked up in initView, so it stays unassigned when the user is not
     * logged in.
     */
    LinearLayout fd_beijing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ke_cheng1);
        SharedPreferences sharedPreferences = getSharedPreferences("uid", Context.MODE_PRIVATE);
        // Login is decided by the stored name, while the course request below sends the stored id.
        name = sharedPreferences.getString("name", "");
        userid = sharedPreferences.getString("id","");
        // An empty name only shows a toast: no views are bound and no request is made.
        if (name.equals("")) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            initView();

        }
        // Registers this activity in the application-wide collection; onDestroy removes it.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate so the collection does not keep a destroyed
        // activity.
        MyApplication.app.map.remove(this);
    }
    private void initRecyclerDk(View view) {
        deke_re = (RecyclerView) view.findViewById(R.id.dk_re);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        deke_re.setLayoutManager(staggeredGridLayoutManager);
        OkHttpUtils.post().url("https://course-api.example/v2/minecourse").addParams("uid", name).build().execute(new StringCallback() {
            List<ShiTiLei2> lists = new ArrayList<>();

            @Override
            public void onError(Request request, Exception e) {
                fd_beijing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject data = jsonObject1.getJSONObject("data");
                    JSONArray onecourse = data.getJSONArray("onecourse");
                    if(onecourse.length() == 0){
                        fd_beijing.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < onecourse.length(); i++) {
                        JSONObject jsonObject2 = onecourse.getJSONObject(i);
                        String img = jsonObject2.getString("img");
                        String courseid = jsonObject2.getString("courseid");
                        String title = jsonObject2.getString("title");
                        String introduction = jsonObject2.getString("introduction");
                        String teacher = jsonObject2.getString("teacher");
                        String teacherid = jsonObject2.getString("teacherid");
                        String picture = jsonObject2.getString("picture");
                        ShiTiLei2 shiTiLei2 = new ShiTiLei2(img, courseid, title, introduction, teacher, teacherid, picture, 0);
                        lists.add(shiTiLei2);
                        final MyDkAdapter myDkAdapter = new MyDkAdapter(getApplicationContext(), lists);
                        deke_re.setAdapter(myDkAdapter);
                        myDkAdapter.setOnItemClickLinstener(new MyDkAdapter.OnItemClickLinstener() {
                            @Override
                            public void OnItemClick(int position) {
                                String courseid = lists.get(position).getCourseid();
                                Intent intent = new Intent(getApplicationContext(), DcDetailsActivity.class);
                                intent.putExtra("nameid", courseid);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    fd_beijing.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        fd_beijing = (LinearLayout) findViewById(R.id.fd_beijing);
        // Clearing first means the list holds only the rows of this request.
        lists.clear();
        deke_img1 = (RelativeLayout) findViewById(R.id.deke_img1);
        deke_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        deke_re = (RecyclerView) findViewById(R.id.deke_re);
        // A single-span vertical staggered grid lays the courses out in one column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        deke_re.setLayoutManager(staggeredGridLayoutManager);
        // Sends the stored id as "uid"; no custom timeout is set here.
        OkHttpUtils.post().url("https://course-api.example/v2/minecourse").addParams("uid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure, the empty-state layout replaces the list.
                fd_beijing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is read back as a JSON string and bound by fastjson to
                        // KeChengLei1; a malformed element throws and lands in the broad catch
                        // below.
                        KeChengLei1 keChengLeis = com.alibaba.fastjson.JSONObject.parseObject(array.getString(i), KeChengLei1.class);
                        lists.add(keChengLeis);
                    }
                    // The emptiness check runs after the loop on the list size: a reply of
                    // {"data":[]} leaves size 0, shows the background, and still attaches an empty
                    // adapter.
                    if (lists.size()==0){
                        fd_beijing.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives the same lists instance that the click handler indexes.
                    final WoDeKeAdapter1 woDeKeAdapter = new WoDeKeAdapter1(WoDeKeCheng1.this,lists);
                    deke_re.setAdapter(woDeKeAdapter);
                    woDeKeAdapter.setOnItemClickLinstener(new WoDeKeAdapter1.OnItemClickLinstener() {
                        @Override
                        public void OnItemClick(int position) {
                            // The position indexes lists directly, and that row's courseid travels
                            // to the detail screen as "nameid".
                            String courseid = lists.get(position).getCourseid();
                            Intent intent = new Intent(WoDeKeCheng1.this, DcDetailsActivity.class);
                            intent.putExtra("nameid", courseid);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Catching Exception covers both org.json and fastjson failures, and either
                    // one ends in the empty-state view.
                    e.printStackTrace();
                    fd_beijing.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
