/*
 * Lists the classrooms the user belongs to and opens DetailsActivity for the one tapped.
 * initViewOper posts the stored user id to the myclassrooms endpoint and builds STL1 items from
 * the reply's "data" array. It binds them to a ClassAdapter, whose click handler passes the chosen
 * classroom id as the "room" extra. The "not joined" text is shown on a network error, an empty
 * array or unreadable JSON. initViews must run before initViewOper, because initViewOper uses the
 * views that initViews finds.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.STL1;
import com.calnovo.adapter.ClassAdapter;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassActivity extends AppCompatActivity {
    private ImageView fanhui;
    private TextView weijiarubanji;
    private RecyclerView dankebanji;
    private String nameid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass);
        SharedPreferences sharedPreferences = getSharedPreferences("uid",
                Context.MODE_PRIVATE);
        nameid=sharedPreferences.getString("id", "");
        initViews();
        initViewOper();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }


    /*
* 加载提示
* */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();

        View view = getLayoutInflater().inflate(R.layout.dialog_view, null);
        TextView loading = (TextView) view.findViewById(R.id.textaaa_message);
        loading.setText("加载中....");
        dialog.setView(view);
        dialog.setCancelable(true);// 可以用back键取消
        // Window features must be requested before the dialog's content is set, so this call comes
        // before show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口居中
        window.setGravity(Gravity.CENTER);
        // After show() the window exists, so its content, gravity and size can be set directly.
        window.setContentView(R.layout.dialog_view);
        // 设置窗口宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog cover the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The dialog closes itself 2000 ms after it appears, whatever has loaded by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }


    private void initViews() {
        dankebanji= (RecyclerView) findViewById(R.id.am_dankebanji);
        fanhui= (ImageView) findViewById(R.id.am_fanhui);
        weijiarubanji= (TextView) findViewById(R.id.weijiarubanji);
    }

    private void initViewOper() {
        dankebanji.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        OkHttpUtils.post().url("https://api.example/v2/myclassrooms")
                .addParams("uid", nameid)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    // Lives on the callback object, so the item-click handler reads the same list
                    // the adapter shows, in the same order.
                    List<STL1> lists=new ArrayList<>();
                    @Override
                    public void onError(Request request, Exception e) {
                        weijiarubanji.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onResponse(String response) {
                      try {
                          JSONObject jsonObject= new JSONObject(response);
                          JSONArray jsonArray = jsonObject.getJSONArray("data");
                          // An empty array shows the "not joined" text. The loop then runs zero
                          // times, and an empty adapter is still set.
                          if(jsonArray.length()==0){
                            weijiarubanji.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            String classsroomid = jsonobject.getString("classsroomid");
                            String title = jsonobject.getString("title");
                            String about= jsonobject.getString("about");
                            String img = jsonobject.getString("img");
                            STL1 classItem=new STL1(classsroomid,title,about,img);
                              lists.add(classItem);
                        }

                        // The adapter receives the application context, not the activity.
                        ClassAdapter adapter=new ClassAdapter(getApplicationContext(),lists);
                        dankebanji.setAdapter(adapter);
                        adapter.setOnItemClickLinstener(new ClassAdapter.OnItemClickLinstener() {
                            @Override
                            public void OnItemClick(int position) {
                                Intent intent=new Intent(MyClassActivity.this,DetailsActivity.class);
                                // position indexes lists, which the adapter displays in the same
                                // order, so the extra carries that row's classroom id.
                                intent.putExtra("room",lists.get(position).getClasssroomid());
                               startActivity(intent);
                            }
                        });
                      } catch (JSONException e) {
                          e.printStackTrace();
                          // Unreadable JSON or a missing key ends up here before any adapter is
                          // set, so the list stays blank and only the "not joined" text shows.
                          weijiarubanji.setVisibility(View.VISIBLE);
                      }
                    }
                });
        // The back listener is attached right after the request starts, without waiting for the
        // reply.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
