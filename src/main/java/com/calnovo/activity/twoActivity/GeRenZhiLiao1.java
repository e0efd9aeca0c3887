/*
 * Posts the saved user id to the onehomepage service once in onCreate and fills the avatar and
 * name from the "data" object of the answer, while a back button finishes the screen. Like the
 * other screens, it sits in MyApplication's activity list between onCreate and onDestroy.
 */
package com.calnovo.activity.twoActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: the logged-in user's avatar and name, as onehomepage gives them.
 */
public class GeRenZhiLiao1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_zhi_liao1);
        final ImageView touxiang = (ImageView) findViewById(R.id.grzl_touxiang);
        final TextView name = (TextView) findViewById(R.id.grzl_name);
        findViewById(R.id.grzl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty string when no login was saved; the request is sent anyway.
        String userid = getSharedPreferences("uid", MODE_PRIVATE).getString("id", "");
        OkHttpUtils.post().url("https://api.example/v2/onehomepage")
                .addParams("userid", userid)
                .build().connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            // Picasso fetches the picture in the background and sets it on the
                            // ImageView when it arrives.
                            Picasso.with(GeRenZhiLiao1.this).load(data.getString("img")).into(touxiang);
                            name.setText(data.getString("truename"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
}
