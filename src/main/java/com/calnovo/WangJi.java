/*
 * Lets the user prove they own a phone number with an SMS code before resetting a password.
 * onCreate sets up the JPush SMS SDK with a 30-second resend interval and wires three click
 * handlers. The back area finishes the screen. The request view checks the number, locks itself
 * and starts a countdown while the SDK sends a code. The sign button has the SDK check the entered
 * code, and on success tiao opens WangJi2 with the number and this activity finishes. startTimer
 * and stopTimer share timer, timerTask and secondsLeft, and only stopTimer makes the request view
 * clickable again.
 */
package com.calnovo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.calnovo.application.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class WangJi extends Activity {
    private EditText editText;
    /**
     * Holds the number last read from editText; both click handlers overwrite it, and tiao passes
     * it on.
     */
    private String phoneNum;
    private ProgressDialog progressDialog;
    private TextView btn; // 请求验证码
    private Button signBtn; // 校验验证码
    private EditText codeText;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Countdown value shown on btn; it is set from the SDK interval and decremented once per
     * second on the UI thread.
     */
    private int secondsLeft;
    private RelativeLayout dc_img_fanhui1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ji);
        dc_img_fanhui1 = (RelativeLayout)findViewById(R.id.dc_img_fanhui1);
        dc_img_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 初始化sdk
        SMSSDK.getInstance().initSdk(WangJi.this);
        // The interval is in milliseconds; startTimer reads it back and divides by 1000, so 30 *
        // 1000 gives a 30-second countdown.
        SMSSDK.getInstance().setIntervalTime(30 * 1000);
        progressDialog = new ProgressDialog(this);
        editText = (EditText) findViewById(R.id.edt_code);
        codeText = (EditText) findViewById(R.id.edt_write_code);
        btn = (TextView) findViewById(R.id.btn);
        signBtn = (Button) findViewById(R.id.btn_sign);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                phoneNum = editText.getText().toString();
                int length = phoneNum.length();
                // Only 11-character input passes this check; the next one rejects anything whose
                // first character is not 1 or whose second is 2, so an 11-character number
                // beginning "12" is refused.
                if(length!=11){
                    Toast.makeText(WangJi.this,"手机号不正确",Toast.LENGTH_LONG).show();
                }else{
                    char firstDigit = phoneNum.charAt(0);
                    char secondDigit = phoneNum.charAt(1);
                    if(firstDigit!='1'||secondDigit=='2'){
                        Toast.makeText(MyApplication.app,"手机号不正确",Toast.LENGTH_LONG).show();
                    }else{
                        if (TextUtils.isEmpty(phoneNum)) {
                            Toast.makeText(MyApplication.app, "请输入手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Disabled before the request so repeated taps cannot ask for another code
                        // until stopTimer re-enables it, either when the countdown ends or when
                        // the SDK reports a send failure.
                        btn.setClickable(false);
                        // 开始计时
                        startTimer();
                        // The second argument "1" goes to the SDK unchanged; the success callback
                        // needs no action because the countdown is already running.
                        SMSSDK.getInstance().getSmsCodeAsyn(phoneNum, "1", new SmscodeListener() {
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
                // The number is re-read here rather than reused from the request step, so the code
                // is checked against whatever number is in the field at this tap.
                phoneNum = editText.getText().toString();
                // 验证手机号码和验证码的有效性
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(WangJi.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(phoneNum)) {
                        Toast.makeText(WangJi.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.setTitle("稍等...");
                        progressDialog.show();
                        SMSSDK.getInstance().checkSmsCodeAsyn( phoneNum,code,new SmscheckListener() {

                            @Override
                            public void checkCodeSuccess(String s) {
                                // tiao only starts WangJi2; finishing afterwards removes this
                                // screen, so Back from WangJi2 does not return to it.
                                tiao();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                finish();
                            }

                            @Override
                            public void checkCodeFail(int i, String s) {
                                Toast.makeText(WangJi.this, "验证码错误", Toast.LENGTH_LONG).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                    }
                }
            }
        });
        // Added to the application's collection here and removed again in onDestroy.
        MyApplication.app.getMap().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its timer thread stops posting updates to a destroyed activity.
        stopTimer();
        MyApplication.app.map.remove(this);
    }
    private void startTimer() {
        // With the 30000 ms interval this gives 30: btn shows 30s, then 29s one second later and
        // so on down to 1s, and the tick that reaches 0 calls stopTimer instead.
        secondsLeft = (int) (SMSSDK.getInstance().getIntervalTime() / (1000));
        btn.setText(secondsLeft + "s");
        // A new task is created only when none exists; stopTimer nulls both fields because a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // Timer ticks arrive on the Timer's own thread, so the decrement and the label
                    // change are moved to the UI thread, where view updates must happen.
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
        // The first tick comes one second after the initial label is set, then one tick per
        // second.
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
     * WangJi2 reads the number back under the key "phone" in initData.
     */
    private void tiao() {
        Intent intent = new Intent(this,WangJi2.class);
        intent.putExtra("phone",""+phoneNum);
        startActivity(intent);
    }
}
