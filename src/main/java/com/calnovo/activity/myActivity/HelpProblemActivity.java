/*
 * Help-topics screen with four topic rows and a close row. It adds itself to the application's
 * global activity list in onCreate and removes itself in onDestroy. Each topic row starts another
 * instance of this same activity class on top of the current one, and the close row finishes the
 * current instance.
 */
package com.calnovo.activity.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnovo.R;
import com.calnovo.application.MyApplication;

public class HelpProblemActivity extends AppCompatActivity {


	private RelativeLayout  kzbd, kyq,xzwjsh,hz;
	private LinearLayout tc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_problem);
		// initViews must run before initViewOper, because the listeners are attached to the fields
		// it fills.
		initViews();
		initDatas();
		initViewOper();
		MyApplication.app.getMap().add(this);     //加入全局的activity列表
	}


	private void initViews() {

		kzbd = (RelativeLayout) findViewById(R.id.ahp_kzbd);
		kyq = (RelativeLayout) findViewById(R.id.ahp_kyq);
		xzwjsh = (RelativeLayout) findViewById(R.id.ahp_xzwjsh);
		hz = (RelativeLayout) findViewById(R.id.ahp_hz);
		// In this layout the close row is a LinearLayout, so the cast must match the view type in
		// activity_help_problem or it throws ClassCastException.
		tc = (LinearLayout) findViewById(R.id.ahp_tc);
	}

	private void initViewOper() {

		// Every topic listener builds an explicit Intent for HelpProblemActivity, so each tap
		// pushes one more copy onto the back stack, and Back returns to the previous copy.
		kzbd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpProblemActivity.this, HelpProblemActivity.class);
				startActivity(intent);
			}
		});
		kyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpProblemActivity.this, HelpProblemActivity.class);
				startActivity(intent);
			}
		});
		xzwjsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpProblemActivity.this, HelpProblemActivity.class);
				startActivity(intent);
			}
		});
		hz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpProblemActivity.this, HelpProblemActivity.class);
				startActivity(intent);
			}
		});
		tc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.app.getMap().remove(this);
				// finish ends only this instance; copies stacked earlier by topic taps stay on the
				// back stack.
				finish();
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
