/*
 * Lets the user change the login password. Tapping the submit view checks that the current
 * password is filled and that the new password matches its confirmation. It then posts the user
 * id, the old password and the new one to the resetpassword endpoint. A "result" of "1" inside the
 * reply's "data" object stores the new password under "password" in the "uid" preferences and
 * closes the screen. A result of "0" shows a wrong-old-password message. The user id is read once
 * in onCreate, before any request can be sent.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModifyLogPassActivity extends BaseActivity implements View.OnClickListener {
    private EditText amlp_dqmm;
    private EditText amlp_xmm;
    private EditText amlp_qrmm;
    private LinearLayout amlp_tc;
    private TextView tijiao_button;
    private String userid;
    ArrayList<String> al = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_log_pass);
        SharedPreferences sharedPreferences = getSharedPreferences("uid",
                Context.MODE_PRIVATE);
        // Empty string when no id is stored. The request still sends it as "uid".
        userid = sharedPreferences.getString("id", "");
        initView();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        amlp_dqmm = (EditText) findViewById(R.id.amlp_dqmm);
        amlp_xmm = (EditText) findViewById(R.id.amlp_xmm);
        amlp_qrmm = (EditText) findViewById(R.id.amlp_qrmm);
        amlp_tc = (LinearLayout) findViewById(R.id.amlp_tc);
        amlp_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tijiao_button = (TextView) findViewById(R.id.tijiao_button);
        tijiao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields are read when submit is tapped, so the request uses the latest
                // input.
                String old = amlp_dqmm.getText().toString();
                String news = amlp_xmm.getText().toString();
                String oktrue = amlp_qrmm.getText().toString();
                if (old == null || old.equals("")) {
                    Toast.makeText(ModifyLogPassActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The request goes out only when the new password is non-empty and exactly
                    // equals the confirmation. For example, "abc" and "abc " differ, so the
                    // mismatch message is shown instead.
                    if (news != null && !news.equals("") && news.equals(oktrue)) {
                        OkHttpUtils.post().url("https://api.example/v2/resetpassword")
                                .addParams("uid", userid)
                                .addParams("old", old)
                                .addParams("now", news).build()
                                .connTimeOut(100000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(ModifyLogPassActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // Logs the raw reply at error level under a fixed tag
                                        // before parsing.
                                        Log.e("bafdsfdba", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // The result is nested, as in {"data":{"result":"1"}}.
                                            // A reply whose "data" is not an object throws and
                                            // goes to the catch below.
                                            JSONObject jsonobject2 = jsonObject.getJSONObject("data");
                                            String ok = jsonobject2.getString("result");
                                            if ("1".equals(ok)) {
                                                // apply() writes the preference asynchronously, and
                                                // finish runs without waiting for it. The stored
                                                // value is the new password that was sent.
                                                getSharedPreferences("uid", Context.MODE_PRIVATE).edit().putString("password", news).apply();
                                                Toast.makeText(ModifyLogPassActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                // A result other than "1" or "0" shows no message
                                                // and leaves the screen open.
                                                if ("0".equals(ok)) {
                                                    Toast.makeText(ModifyLogPassActivity.this, "原密码不正确", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any parse failure, including a missing "data" object
                                            // or "result" key, shows the login prompt.
                                            Toast.makeText(ModifyLogPassActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(ModifyLogPassActivity.this, "您输入的新密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

            }
        });
    }

    private void inita() {


    }

    public void getFileDir(String uri) {

    }

    @Override
    public void onClick(View v) {

    }


}
