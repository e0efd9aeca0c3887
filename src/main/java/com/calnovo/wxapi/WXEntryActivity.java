/*
 * Completes a WeChat login after the WeChat app returns an authorization result to this activity.
 * On success, a chain of asynchronous calls runs in a fixed order: the code is exchanged for an
 * access token, the token is used to fetch the user profile, the avatar is downloaded and Base64
 * encoded, and then the unionid is posted to the backend. The fields unionid, openid, nickname and
 * img are filled step by step along this chain, and each later step reads them. Depending on the
 * backend reply, the user is either logged in and sent to MainActivity, or sent to the binding
 * screen carrying the WeChat identity.
 */
package com.calnovo.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.calnovo.WeiXinBangding;
import com.calnovo.activity.MainActivity;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.Weixindengru;
import com.calnovo.gongju.Base64BitmapUtil;
import com.calnovo.gongju.VolleySingleton;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so that handleIntent can call back into onReq and onResp with the
 * result WeChat delivered in the launching intent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Used both to create the IWXAPI instance and as the appid query parameter of the token
     * exchange.
     */
    private String appid = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    private RequestQueue requestQueue;
    /**
     * Set from the token reply and then sent to the backend, or passed to the binding screen.
     */
    private String unionid;
    private String nickname;
    /**
     * Holds the avatar as a data URI and is only assigned once the image download succeeds.
     */
    private String img;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created here so that onResp, which runs during handleIntent below, can show the dialog.
        progressDialog = new ProgressDialog(this);
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appid);
        // Parses the WeChat extras from the launching intent and dispatches them to onReq or
        // onResp on this object.
        api.handleIntent(getIntent(), this);
        MyApplication.app.getMap().add(this);
        Log.i("savedInstanceState", " sacvsa" + api.handleIntent(getIntent(), this));
        MyApplication.app.getMap().add(this);
    }

    /**
     * Requests sent from WeChat are ignored; only the login response is acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Debounce flag that is true while a response is being handled and cleared one second later by
     * mHandler.
     */
    boolean isExit = false;
    /**
     * Bound to the looper of the thread that builds the activity, so the reset in handleMessage
     * runs on that thread after the delay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    /**
     * Shows the wait dialog before the debounce check, so a response that arrives within the
     * window still shows it. For example, a response at 0 ms sets isExit and queues the reset for
     * 1000 ms, so a second response at 400 ms does nothing further, while one at 1200 ms is
     * handled.
     */
    @Override
    public void onResp(BaseResp newResp) {
        progressDialog.setTitle("稍等...");
        progressDialog.show();
        // Ignore repeated responses arriving within one second
        if (!isExit) {
            isExit = true;
            mHandler.sendEmptyMessageDelayed(0, 1000);
            // Stays empty unless the response is a SendAuth.Resp, which is the only type that
            // carries an authorization code.
            String code = "";
            if (newResp instanceof SendAuth.Resp) {
                SendAuth.Resp authResp = (SendAuth.Resp) newResp;
                code = authResp.code;
                Log.i("newRespnewResp", "   code    :" + newResp.errCode);
            }
            // Denied, cancelled and any other error code close the activity; only ERR_OK continues
            // the login chain.
            switch (newResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.i("savedInstanceState", "发送取消ERR_AUTH_DENIEDERR_AUTH_DENIEDERR_AUTH_DENIED");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    Log.i("savedInstanceState", "发送取消ERR_USER_CANCEL");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("savedInstanceState", "savedInstanceState        " + code);
                    Log.i("savedInstanceState", "发送成功ERR_OKERR_OK");
                    // Standard OAuth2 authorization_code exchange; the code obtained above is
                    // valid for a single exchange.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appid + "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                    OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    finish();
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // getString throws when a key is absent, so an error reply
                                        // without access_token, openid or unionid falls into the
                                        // catch below and closes the activity.
                                        JSONObject json = new JSONObject(response);
                                        String access_token = json.getString("access_token");
                                        // Kept in a field because the userinfo request built two
                                        // lines below needs it.
                                        openid = json.getString("openid");
                                        unionid = json.getString("unionid");
                                        Log.e("    unionid    ",unionid);
                                        String refresh_token = json.getString("refresh_token");
                                        String url1 = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
                                        OkHttpUtils.get()
                                                .url(url1)
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Request request, Exception e) {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        Log.e("bfdsdbfa11111", response);
                                                        try {
                                                            JSONObject json = new JSONObject(response);
                                                            // Replaces openid with the value from the profile
                                                            // reply; a missing headimgurl or nickname throws and
                                                            // finishes the activity.
                                                            openid = json.getString("openid");
                                                            String headimgurl = json.getString("headimgurl");
                                                            nickname = json.getString("nickname");

                                                            requestQueue = VolleySingleton.getVolleySinleton(getApplicationContext()).getRequestQueue();
                                                            // Volley decodes the avatar scaled down to fit
                                                            // within 100 by 100 pixels in ARGB_8888, which keeps
                                                            // the Base64 string small.
                                                            ImageRequest imageRequest = new ImageRequest(
                                                                    headimgurl,
                                                                    new Response.Listener<Bitmap>() {
                                                                        @Override
                                                                        public void onResponse(Bitmap response) {
                                                                            // Prefixed so the string can be used directly as an
                                                                            // image data URI.
                                                                            img = "data:image/jpeg;base64,"+     Base64BitmapUtil.bitmapToBase64(
                                                                                    response);
                                                                            // Called only here, so the backend post always
                                                                            // happens after img, nickname and unionid have all
                                                                            // been set.
                                                                            tijiaofuwuqi();
                                                                        }
                                                                    }, 100, 100,
                                                                    Bitmap.Config.ARGB_8888,
                                                                    new Response.ErrorListener() {
                                                                        @Override
                                                                        public void onErrorResponse(
                                                                                VolleyError error) {
                                                                            finish();
                                                                        }
                                                                    });

                                                            // Adding the request to the shared queue starts the
                                                            // download asynchronously.
                                                            requestQueue.add(imageRequest);
                                                        } catch (Exception e) {
                                                            finish();

                                                        }
                                                    }
                                                });

                                    } catch (Exception e) {
                                        finish();

                                    }
                                }
                            });
                    break;
                default:
                    Log.i("savedInstanceState", "发送返回breakbreakbreak");
                    finish();
                    break;
            }
        }
    }


    /**
     * Asks the backend whether this WeChat identity already maps to an account, and routes the
     * user based on the reply.
     */
    private void tijiaofuwuqi() {
        String url = "https://api.example/v2/weiuser";
        OkHttpUtils.post()
                .url(url)
                .addParams("type", "weixin")
                .addParams("openID", unionid)
                .addParams("registrationId", JPushInterface.getRegistrationID(MyApplication.app))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("bafdsfdba", response);
                        try {
                            // Set before parsing, so it is true whichever branch follows.
                            MyApplication.app.flag = true;
                            // fastjson maps the reply onto Weixindengru; a reply without the
                            // nested data object makes one of the getData calls return null, which
                            // throws and leads to the catch block.
                            Weixindengru weixindengru = com.alibaba.fastjson.JSONObject.parseObject(
                                    response, Weixindengru.class);
                            // A num of "1" is the only value treated as an existing account; any
                            // other value skips the login but still reaches the finish at the end.
                            if ("1".equals(weixindengru.getData().getNum())) {
                                // The uid preference file receives the account id, the nickname,
                                // and the Tlp value, which is stored under both password and name.
                                // commit writes synchronously, so the values are on disk before
                                // MainActivity starts.
                                SharedPreferences.Editor editor = getSharedPreferences(
                                        "uid", MODE_PRIVATE).edit();
                                editor.putString("id", weixindengru.getData().getData().getUid());
                                editor.putString("nickname", weixindengru.getData().getData().getNickname());
                                editor.putString("password", weixindengru.getData().getData().getTlp());
                                editor.putString("name", weixindengru.getData().getData().getTlp());
                                editor.putString("btn_wifi", "0");
                                editor.putString("pf_tstz", "0");
                                editor.commit();
                                // Mirrors the stored values into the application object so code
                                // that is already running sees the login without rereading
                                // preferences.
                                MyApplication.app.userid =weixindengru.getData().getData().getUid();
                                MyApplication.app.password = weixindengru.getData().getData().getTlp();
                                MyApplication.app.name = weixindengru.getData().getData().getTlp();
                                MyApplication.getApp().removeAllAct();
                                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                startActivity(intent);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            // Account not yet bound: go to the binding screen
                            Intent intent = new Intent(WXEntryActivity.this, WeiXinBangding.class);
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("img", img);
                            intent.putExtra("nickname", nickname);
                            startActivity(intent);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            finish();
                        }
                        // Runs after both branches, so any reply ends with the dialog dismissed
                        // and this activity finished, including a parsed reply whose num is not
                        // "1".
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }
                });


    }


    /**
     * Written by both the token callback and the profile callback; the later value replaces the
     * earlier one.
     */
    private String openid;
}
