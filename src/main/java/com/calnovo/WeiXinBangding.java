/*
 * Binds a phone number and password to an external account whose unionid, img and nickname arrive
 * in the launching intent. The SMS flow matches WangJi: the request view checks the number and
 * starts a 30-second countdown through startTimer and stopTimer while the SDK sends a code. The
 * sign button also requires a password of 5 to 20 characters, then has the SDK check the code. On
 * success dengru posts a registration, and a 10000 response stores the account in preferences and
 * on MyApplication, opens MainActivity and finishes.
 */
package com.calnovo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.activity.MainActivity;
import com.calnovo.application.MyApplication;
import com.calnovo.bean.Weixindengru;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

public class WeiXinBangding extends AppCompatActivity {
	private EditText editText;
	private ProgressDialog progressDialog;
	private TextView btn; // 请求验证码
	private Button signBtn; // 注册
	private EditText codeText;
	private TimerTask timerTask;
	private Timer timer;
	private int secondsLeft;
	/**
	 * unionid, img and nickname are read from intent extras in onCreate, and dengru sends them
	 * unchanged.
	 */
	private String unionid;
	private String img;
	private String nickname;
	private RelativeLayout dc_img_fanhui1;
	private EditText pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化sdk
		SMSSDK.getInstance().initSdk(WeiXinBangding.this);
		// Milliseconds; startTimer divides by 1000 to get the 30 seconds shown on btn.
		SMSSDK.getInstance().setIntervalTime(30 * 1000);
		setContentView(R.layout.wei_xin_bang_souji);
		Intent intent = getIntent();
		unionid = intent.getStringExtra("unionid");
		img = intent.getStringExtra("img");
		nickname = intent.getStringExtra("nickname");
		dc_img_fanhui1 = (RelativeLayout)findViewById(R.id.dc_img_fanhui1);
		dc_img_fanhui1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog = new ProgressDialog(this);
		editText = (EditText) findViewById(R.id.edt_code);
		codeText = (EditText) findViewById(R.id.edt_write_code);
		btn = (TextView) findViewById(R.id.btn);
		signBtn = (Button) findViewById(R.id.btn_sign);
		pass = (EditText) findViewById(R.id.edt_pass);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Kept local: the sign handler re-reads the field, so the number checked is the
				// one present at that tap.
				String phone  = editText.getText().toString();
				int length = phone.length();
				if(length!=11){
					Toast.makeText(WeiXinBangding.this,"手机号不正确",Toast.LENGTH_LONG).show();
				}else{
					char firstDigit = phone.charAt(0);
					char secondDigit = phone.charAt(1);
					// Only 11 characters starting with 1, without 2 as the second character, pass;
					// "12" followed by nine digits is refused.
					if(firstDigit!='1'||secondDigit=='2'){
						Toast.makeText(MyApplication.app,"手机号不正确",Toast.LENGTH_LONG).show();
					}else{
						if (TextUtils.isEmpty(phone)) {
							Toast.makeText(MyApplication.app, "请输入手机号码", Toast.LENGTH_SHORT).show();
							return;
						}
						// Stays unclickable until stopTimer runs, either when the countdown ends
						// or when the code fails to send.
						btn.setClickable(false);
						// 开始计时
						startTimer();
						SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
							@Override
							public void getCodeSuccess(String s) {
							}
							@Override
							public void getCodeFail(int i, String s) {
								stopTimer();
							}
						});
					}
				}

			}
		});

		signBtn.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				String code = codeText.getText().toString();
				// Declared final so the SMS check listener can hand it to dengru.
				final String phoneNum = editText.getText().toString();
				// 验证手机号码和验证码的有效性
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(WeiXinBangding.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(phoneNum)) {
						Toast.makeText(WeiXinBangding.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					} else {
						final String spass = pass.getText().toString();
						// The bounds are inclusive: 5 and 20 characters pass, while 4 and 21 are
						// refused before the code is checked.
						if(spass.length()<5){
							Toast.makeText(WeiXinBangding.this, "密码最小5位！！", Toast.LENGTH_SHORT).show();
						}else if(spass.length()>20){
							Toast.makeText(WeiXinBangding.this, "密码最长20位！！", Toast.LENGTH_SHORT).show();
						}else{
							progressDialog.setTitle("稍等...");
							progressDialog.show();
							SMSSDK.getInstance().checkSmsCodeAsyn( phoneNum,code,new SmscheckListener() {

								@Override
								public void checkCodeSuccess(String s) {
									// dengru returns once the request is queued, so the dialog is
									// dismissed here before the server answers; onError dismisses
									// it only if it is still showing.
									dengru(phoneNum,spass);
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								}

								@Override
								public void checkCodeFail(int i, String s) {
									Toast.makeText(WeiXinBangding.this, "验证码错误", Toast.LENGTH_LONG).show();
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								}
							});
						}


					}
				}
			}
		});
		MyApplication.app.getMap().add(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no timer thread keeps updating a destroyed activity.
		stopTimer();
		MyApplication.app.map.remove(this);
	}
	private void startTimer() {
		// 30000 / 1000 = 30, so btn counts 30s, 29s and so on down to 1s, and the tick that
		// reaches 0 calls stopTimer.
		secondsLeft = (int) (SMSSDK.getInstance().getIntervalTime() / (1000));
		btn.setText(secondsLeft + "s");
		// A cancelled Timer or TimerTask cannot be scheduled again, which is why stopTimer nulls
		// both and this method creates fresh ones.
		if (timerTask == null) {
			timerTask = new TimerTask() {
				public void run() {
					// Ticks arrive on the Timer thread, so the counter and the label change on the
					// UI thread.
					runOnUiThread(new Runnable() {

						public void run() {
							secondsLeft--;
							if (secondsLeft <= 0) {
								stopTimer();
							} else {
								btn.setText(secondsLeft + "s");
							}
						}
					});

				}
			};
		}
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(timerTask, 1000, 1000);
	}

	private void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}


		btn.setClickable(true);
		btn.setText("重新获取");
	}
	/**
	 * Posts the verified phone as username, the chosen password, the three intent extras, type
	 * weixin and this device's JPush registration id.
	 */
	private void dengru(String phone, String pass) {
		OkHttpUtils
				.post()
				.url("https://service.example/v2/weiregister")
				.addParams("username",phone)
				.addParams("images",img)
				.addParams("type","weixin")
				.addParams("openID",unionid)
				.addParams("nickname",nickname)
				.addParams("password",pass)
				.addParams("registrationId", JPushInterface.getRegistrationID(this))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						Toast.makeText(WeiXinBangding.this, "网络异常", Toast.LENGTH_SHORT).show();
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					@Override
					public void onResponse(String response) {
						try {
							Weixindengru weixindengru = JSONObject.parseObject(response, Weixindengru.class);
							String code = weixindengru.getCode();
							if ("10000".equals(code)) {
								// Writes to the "uid" file: uid under id, nickname, the password
								// entered here, tlp under name, and "0" for btn_wifi and pf_tstz.
								// commit writes synchronously, so the values are stored before
								// MainActivity starts.
								SharedPreferences uid = getSharedPreferences("uid", MODE_PRIVATE);
								SharedPreferences.Editor edit = uid.edit();
								edit.putString("id", weixindengru.getData().getData().getUid());
								edit.putString("nickname", weixindengru.getData().getData().getNickname());
								edit.putString("password", pass);
								edit.putString("name", weixindengru.getData().getData().getTlp());
								edit.putString("btn_wifi","0");
								edit.putString("pf_tstz","0");
								edit.commit();
								// uid and tlp are also set on the shared application object:
								// userid from uid, and both password and name from tlp.
								MyApplication.app.userid = weixindengru.getData().getData().getUid();
								MyApplication.app.password = weixindengru.getData().getData().getTlp();
								MyApplication.app.name = weixindengru.getData().getData().getTlp();
								Intent intent = new Intent(WeiXinBangding.this, MainActivity.class);
								startActivity(intent);
								// Called after MainActivity has been started; finish then closes
								// this screen as well.
								MyApplication.getApp().removeAllAct();
								finish();
							} else {
								Toast.makeText(WeiXinBangding.this, "您的手机号已注册，密码错误！！！", Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							Toast.makeText(WeiXinBangding.this, "您的手机号已注册，密码错误！！！", Toast.LENGTH_LONG).show();
						}
					}

				});
	}

}
