/*
 * Second step of a password reset. The phone number arrives as the phone extra, and the user types
 * the new password twice; a matching, non-empty pair is posted with the number as verifiedmobile.
 * A reply code of 10000 stores the new password under password in the uid preferences and closes
 * the screen, while any other code shows a failure message. onCreate binds the views in initViews
 * before initViewOper attaches listeners to them.
 */
package com.calnovo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.R;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class WangJi2 extends AppCompatActivity {
    Button wang_button1;
    EditText user_account_yz;
    EditText user_account_pasw;
    RelativeLayout dc_img_fanhui;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ji2);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        initViews();
        initData();
        initViewOper();
    }
    private void initViews() {
        wang_button1 = (Button) findViewById(R.id.wang_button1);
        user_account_yz = (EditText) findViewById(R.id.user_account_yz);
        user_account_pasw = (EditText) findViewById(R.id.user_account_pasw);
        dc_img_fanhui = (RelativeLayout) findViewById(R.id.dc_img_fanhui);
    }
    private void initViewOper() {
        dc_img_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wang_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty.
                if (!user_account_pasw.getText().toString().trim().equals("")&&!user_account_yz.getText().toString().trim().equals("")) {       //确认密码
                    // Matching uses the trimmed text; for example, "abc " and "abc" match, and abc
                    // is what gets sent.
                    if(user_account_yz.getText().toString().trim().equals(user_account_pasw.getText().toString().trim())){
                        OkHttpUtils.post().url("https://api.example/v2/forgetpassword")
                                .addParams("verifiedmobile",phone)
                                .addParams("password", user_account_pasw.getText().toString().trim())
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }
                            @Override
                            public void onResponse(String s) {
                                // The reply is mapped with fastjson onto WangJiShiTi, and only its
                                // code is read.
                                WangJiShiTi wangJiShiTi = JSONObject.parseObject(s, WangJiShiTi.class);
                                String getcode = wangJiShiTi.getCode();
                                // On the success code, the locally saved password is replaced so
                                // the stored credentials match the new one.
                                if (getcode.equals("10000")) {
                                    SharedPreferences.Editor editor = getSharedPreferences("uid", Context.MODE_PRIVATE).edit();
                                    editor.putString("password", user_account_pasw.getText().toString().trim());
                                    editor.apply();
                                    finish();
                                    Toast.makeText(WangJi2.this, "修改成功", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(WangJi2.this, "修改失败", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }else{
                        Toast.makeText(WangJi2.this, "密码输入不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WangJi2.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void initData() {
    }
}
