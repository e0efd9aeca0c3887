/*
 * Checks whether this install still holds the account's login: it posts the saved uid with the
 * JPush registration id and, when the answer's data.result is "0", clears the saved login and the
 * user fields on MyApplication.app, then opens the login screen. Without a saved uid nothing is
 * sent; a failed request or an answer of another shape keeps the login.
 */
package com.calnovo.gongju;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calnovo.activity.LoginActivity;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * The single-device check ("互踢"): when another device has logged in to this account since this
 * install did, the login here is dropped and the login screen opens.
 */
public class Tuichu {

    public static void huti(final Context context) {
        String uid = context.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("id", "");
        if ("".equals(uid)) {
            return;
        }
        OkHttpUtils.post().url("https://api.example/v2/huti")
                .addParams("uid", uid)
                .addParams("registrationId", JPushInterface.getRegistrationID(context))
                .build()
                .execute(new StringCallback() {
                    // A network failure is ignored, leaving the login as it was.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing "data" or "result" throws and lands in the catch below, so
                            // only an explicit "0" logs out.
                            if ("0".equals(new JSONObject(response).getJSONObject("data").getString("result"))) {
                                context.getSharedPreferences("uid", Context.MODE_PRIVATE).edit().clear().commit();
                                MyApplication.app.userid = "";
                                MyApplication.app.password = "";
                                MyApplication.app.name = "";
                                Toast.makeText(context, "您的账号已在其他设备登录", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                // NEW_TASK lets the start work when context is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
