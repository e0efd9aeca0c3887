/*
 * Verifies a phone number by SMS code through the JPush SMS SDK, then opens WangJi2 with that
 * number. The text button checks the number's format, disables itself, starts a countdown and asks
 * the SDK to send a code. The countdown and a failed send both end in stopTimer, which re-enables
 * the button. The sign button checks the typed code asynchronously behind a progress dialog:
 * success opens WangJi2 and closes this screen, failure shows a toast. startTimer and stopTimer
 * share timer, timerTask and secondsLeft, and stopTimer must null them before the next startTimer.
 */
package com.calnovo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class BangShouji extends AppCompatActivity{

    private RelativeLayout dc_img_fanhui1;

    private ProgressDialog progressDialog;
    private EditText editText;
    private EditText codeText;
    private Button signBtn;
    private TextView btn;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds still shown on the button; it starts at the SDK interval divided by 1000 and drops
     * by one each tick.
     */
    private int secondsLeft;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wang_ji);
        //添加关闭页面
        dc_img_fanhui1 = (RelativeLayout) findViewById(R.id.dc_img_fanhui1);
        dc_img_fanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BangShouji.this.finish();
            }
        });


        // The SDK is initialised before either button can call it. The 30000 ms interval also sets
        // the countdown length in startTimer.
        SMSSDK.getInstance().initSdk(BangShouji.this);
        SMSSDK.getInstance().setIntervalTime(30000L);

        progressDialog = new ProgressDialog(BangShouji.this);

        //电话号码
        editText = (EditText) findViewById(R.id.edt_code);

        //验证码
        codeText = (EditText) findViewById(R.id.edt_write_code);

        btn = (TextView) findViewById(R.id.btn);

        signBtn = (Button) findViewById(R.id.btn_sign);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = editText.getText().toString();
                // Only the length is checked here, so any 11 characters get past this step.
                if (phone.length() != 11) {
                    Toast.makeText(BangShouji.this, "手机号不正确", Toast.LENGTH_LONG).show();
                } else {

                    char firstDigit = phone.charAt(0);
                    char secondDigit = phone.charAt(1);
                    // Rejects a number whose first character is not 1 or whose second is 2:
                    // "12345678901" fails, "13812345678" passes.
                    if (firstDigit != '1' || secondDigit == '2') {
                        Toast.makeText(MyApplication.app, "手机号不正确", Toast.LENGTH_LONG).show();
                    } else {
                        //点击获取验证码
                        String phonenum = editText.getText().toString();
                        if (TextUtils.isEmpty(phonenum)) {
                            Toast.makeText(MyApplication.app, "请输入手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Disabled before the request so repeated taps cannot send again during
                        // the countdown; stopTimer turns it back on.
                        btn.setClickable(false);
                        startTimer();
                        SMSSDK.getInstance().getSmsCodeAsyn(phonenum, "1", new SmscodeListener() {
                            @Override
                            public void getCodeSuccess(final String result) {

                            }

                            @Override
                            public void getCodeFail(int errorCode, String errorMsg) {
                                // A failed send stops the countdown early, so the button is usable
                                // again at once.
                                stopTimer();
                            }
                        });
                    }
                }

            }
        });

        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = codeText.getText().toString();
                String phone = editText.getText().toString();
                // The code is checked before the phone, so with both fields empty only the code
                // prompt appears.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(BangShouji.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(BangShouji.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressDialog.setTitle("稍等...");
                progressDialog.show();

                // Checks the code against whatever phone number is in the field now.
                SMSSDK.getInstance().checkSmsCodeAsyn(phone, code, new SmscheckListener() {
                            @Override
                            public void checkCodeFail(int errorCode, String errorMsg) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                Toast.makeText(BangShouji.this, "验证码错误", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void checkCodeSuccess(String result) {
                                Intent intent = new Intent(BangShouji.this, WangJi2.class);
                                // The number is read from the field again; the empty-string prefix
                                // makes the extra a String.
                                intent.putExtra("phone",""+editText.getText().toString());
                                startActivity(intent);
                                finish();
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                            }
                        });
            }
        });
    }

    private void startTimer() {
        // With the 30000 ms interval this gives 30, and "30s" shows before the first tick.
        secondsLeft = (int) (SMSSDK.getInstance().getIntervalTime() / 1000);
        btn.setText(secondsLeft + "s");
        // A TimerTask can be scheduled only once, which is why stopTimer sets it to null so the
        // next start builds a new one.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Timer ticks run on a background thread, so the counter and the button text
                    // are changed on the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            secondsLeft--;
                            // After 30 ticks the count reaches 0 and the button is reset instead
                            // of showing "0s".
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
        // First tick after one second, then one every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is set to null and startTimer makes a
            // fresh one.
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


}
