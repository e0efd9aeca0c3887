/*
 * Feedback screen. On creation it reads the saved user id from the "uid" preferences, finds its
 * views, wires a close row and a submit button, and adds itself to the application's global
 * activity list; onDestroy removes it. Submitting posts the user id, the trimmed phone text and
 * the trimmed feedback text to the feedback endpoint, then shows a toast based on the integer
 * "result" inside the response's "data" object.
 */
package com.calnovo.activity.myActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.application.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends AppCompatActivity {


	private RelativeLayout kzbd, kyq,xzwjsh,hz,tc;
	private ImageView help_tijiao;
	private EditText help_edtext1,help_phone;
	/**
	 * Read from the "uid" preferences under key "id"; it is an empty string when nothing was
	 * saved, and it is still sent as the "uid" parameter.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		SharedPreferences preferences= getSharedPreferences("uid", Context.MODE_PRIVATE);
		userid=preferences.getString("id","");
		// Views must be looked up before initViewOper attaches listeners to tc and help_tijiao, or
		// those calls would run on null fields.
		initViews();
		initDatas();
		initViewOper();
		MyApplication.app.getMap().add(this);     //加入全局的activity列表
	}


	private void initViews() {

		help_phone=(EditText)findViewById(R.id.help_phone);
		help_edtext1=(EditText)findViewById(R.id.help_edtext1);
		tc=(RelativeLayout)findViewById(R.id.ah_tc);
		help_tijiao=(ImageView)findViewById(R.id.help_tijiao);
	}

	private void initViewOper() {

		tc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.app.getMap().remove(this);
				finish();
			}
		});
		help_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				help_edtext1.getText().toString();
				// The post runs asynchronously and the callbacks come back later; onError is
				// empty, so a network failure shows no toast and leaves the form as it is.
				OkHttpUtils
						.post()
						.url("https://api.example/v2/feedback")
						.addParams("uid",userid)
						.addParams("mobile",help_phone.getText().toString().trim())
						.addParams("content", help_edtext1.getText().toString().trim())
						.build().execute(new StringCallback() {
					@Override
					public void onError(com.squareup.okhttp.Request request, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							JSONObject json=object.getJSONObject("data");
							int shuliang=json.getInt("result");
							// Only a result of exactly 1 counts as success; any other value, such
							// as 0 or 2, shows the failure toast. If "data" or "result" is
							// missing, a JSONException is thrown and only logged, so no toast
							// appears.
							if(shuliang==1){
								Toast.makeText(HelpActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(HelpActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.app.getMap().remove(this);    //移除list中的activity
	}
	private void initDatas() {

	}
}
