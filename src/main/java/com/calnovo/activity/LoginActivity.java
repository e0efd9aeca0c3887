/*
 * Signs a user in by one of two routes. The phone route, login(), checks that both fields are
 * filled in and posts the phone, the password and the JPush registration id. On code "10000" it
 * stores the user in the "uid" preferences and in the application fields, then restarts at
 * MainActivity. The WeChat route only sends a SendAuth request, and its answer arrives outside
 * this class. Two further buttons open the WangJi and BangShouji screens.
 */
package com.calnovo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.BangShouji;
import com.calnovo.R;
import com.calnovo.WangJi;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.Weixindengru;
import com.calnovo.utils.BaseActivity;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.jpush.android.api.JPushInterface;

/**
 * Login with phone and password, or with WeChat (answered in WXEntryActivity).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both to create the IWXAPI and to register the app with it, so the two calls always
     * share this value.
     */
    private String appid = "YOUR_WECHAT_APP_ID";
    private EditText login_phone;
    private EditText login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_password = (EditText) findViewById(R.id.login_password);
        // All four buttons share this activity as their listener; onClick tells them apart by view
        // id.
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_phone_verify).setOnClickListener(this);
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_weixin:
                // The app registers right before each request; when WeChat is missing, the method
                // returns before registering anything.
                IWXAPI api = WXAPIFactory.createWXAPI(this, appid);
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                api.registerApp(appid);
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for the user-profile scope; state "login" is sent with the
                // request and returned with WeChat's answer, so the receiving side can tell a
                // login apart from other auth requests.
                req.scope = "snsapi_userinfo";
                req.state = "login";
                api.sendReq(req);
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, WangJi.class));
                break;
            case R.id.login_phone_verify:
                startActivity(new Intent(this, BangShouji.class));
                break;
        }
    }

    private void login() {
        final String phone = login_phone.getText().toString().trim();
        // The phone is trimmed but the password is not, so spaces around a password are sent
        // exactly as typed.
        final String password = login_password.getText().toString();
        if ("".equals(phone) || "".equals(password)) {
            Toast.makeText(this, "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the credentials plus the JPush registration id of this device in one form post.
        OkHttpUtils.post().url("https://api.example/v2/login")
                .addParams("username", phone)
                .addParams("password", password)
                .addParams("registrationId", JPushInterface.getRegistrationID(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Any transport failure shows one generic message, and the typed fields
                        // are left as they are, so the user can simply retry.
                        Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Weixindengru weixindengru = JSONObject.parseObject(response, Weixindengru.class);
                        // Any code other than "10000", including a null one, is reported as a
                        // wrong phone or password, because "10000".equals(null) is false.
                        if (!"10000".equals(weixindengru.getCode())) {
                            Toast.makeText(LoginActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The user sits two levels down: the answer's data holds a further data,
                        // which is the user bean.
                        Weixindengru.UserBean user = weixindengru.getData().getData();
                        SharedPreferences uid = getSharedPreferences("uid", MODE_PRIVATE);
                        SharedPreferences.Editor edit = uid.edit();
                        edit.putString("id", user.getUid());
                        edit.putString("name", phone);
                        edit.putString("password", password);
                        edit.putString("nickname", user.getNickname());
                        // Re-putting btn_wifi and pf_tstz with their current values, or "0" when
                        // absent, makes sure both keys exist after login while keeping any earlier
                        // choice.
                        edit.putString("btn_wifi", uid.getString("btn_wifi", "0"));
                        edit.putString("pf_tstz", uid.getString("pf_tstz", "0"));
                        // commit() writes synchronously, so the values are saved before the screen
                        // switch below.
                        edit.commit();
                        // The user id, password and phone are kept in the application's fields as
                        // well as in the preferences.
                        MyApplication.app.userid = user.getUid();
                        MyApplication.app.password = password;
                        MyApplication.app.name = phone;
                        // removeAllAct runs before startActivity, so the new MainActivity starts
                        // after the application has handled its registered activities; finish()
                        // then closes this screen.
                        MyApplication.getApp().removeAllAct();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
}
