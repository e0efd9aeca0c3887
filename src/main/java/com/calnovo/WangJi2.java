/*
 * Sets a new password for the number that WangJi verified. The two password fields must both be
 * non-empty and equal after trimming. initData then posts the number from the launching intent and
 * the new password to the server, and onResponse branches on the response code. A 10000 code saves
 * the password locally and closes the screen; 10008, 10006 and any other code each show their own
 * message.
 */
package com.calnovo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.activity.WangJiShiTi;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class WangJi2 extends AppCompatActivity implements View.OnClickListener {
    Button wang_button1;
    /**
     * user_account_yz and user_account_pasw are the two password entries, compared after trimming
     * in initData.
     */
    EditText user_account_yz, user_account_pasw;
    RelativeLayout dc_img_fanhui;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ji2);

        wang_button1 = (Button) findViewById(R.id.wang_button1);
        user_account_yz = (EditText) findViewById(R.id.user_account_yz);
        user_account_pasw = (EditText) findViewById(R.id.user_account_pasw);
        wang_button1.setOnClickListener(this);
        dc_img_fanhui = (RelativeLayout) findViewById(R.id.dc_img_fanhui);
        dc_img_fanhui.setOnClickListener(this);
        MyApplication.app.getMap().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }


    @Override
    public void onClick(View view) {
        // Both clickable views share this listener, so the view id picks the action.
        switch (view.getId()) {
            case R.id.dc_img_fanhui:
                finish();
                break;
            case R.id.wang_button1:
                initData();
                break;
        }

    }

    private void initData() {
        Intent intent = getIntent();
        // Put into the intent by WangJi.tiao after the SMS code was accepted.
        String phone = intent.getStringExtra("phone");
        // If either field is empty or holds only spaces, the method stops here, before any network
        // call.
        if (user_account_pasw.getText().toString().trim().equals("") || user_account_yz.getText().toString().trim().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (user_account_yz.getText().toString().trim().equals(user_account_pasw.getText().toString().trim())) {
            OkHttpUtils
                    .post()
                    .url("https://service.example/v2/forgetpassword")
                    .addParams("verifiedmobile", phone)
                    .addParams("password", user_account_pasw.getText().toString().trim())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(WangJi2.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // fastjson maps the body onto WangJiShiTi, and getCode supplies
                                // the string the branches below compare.
                                WangJiShiTi fromJson = JSONObject.parseObject(response, WangJiShiTi.class);
                                String code = fromJson.getCode();
                                Log.e("coddsfhdsfhdfgshe", code);
                                if (code.equals("10000")) {
                                    // Saved in the same "uid" preferences file that WeiXinBangding
                                    // writes, under the key "password"; apply writes it
                                    // asynchronously.
                                    WangJi2.this.getSharedPreferences("uid", Context.MODE_PRIVATE).edit().putString("password", user_account_pasw.getText().toString().trim()).apply();
                                    finish();
                                } else if (code.equals("10008")) {
                                    Toast.makeText(WangJi2.this, "新密码不能和近期用过的密码一致", Toast.LENGTH_SHORT).show();
                                } else if (code.equals("10006")) {
                                    Toast.makeText(WangJi2.this, "手机号未注册", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(WangJi2.this, "请联系客服！！！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(WangJi2.this, "新密码不能和近期用过的密码一致", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } else {
            Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
        }

    }
}
