/*
 * Stand-in for the JPush SMS verification service, which can't be had here. It checks the phone
 * number, makes a code and "sends" it by writing it to the log (tag SMSSDK), and checks the code
 * the user types against the last one sent to that phone. Listeners answer on the main thread.
 */
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SMSSDK {
    private static final SMSSDK INSTANCE = new SMSSDK();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long intervalTime = 60 * 1000;

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the stand-in keeps its codes in memory. */
    public void initSdk(Context context) {
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * Only stored; JPush refuses a new code within the interval, but this stub sends one on every
     * request.
     */
    public void getSmsCodeAsyn(final String phone, String templateId, final SmscodeListener listener) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.getCodeFail(3001, "手机号码格式不正确");
                }
            });
            return;
        }
        final String code = String.format("%06d", random.nextInt(1000000));
        synchronized (sentCodes) {
            sentCodes.put(phone, code);
        }
        Log.i("SMSSDK", "code " + code + " sent to " + phone + " (template " + templateId + ")");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getCodeSuccess(UUID.randomUUID().toString());
            }
        });
    }

    public void checkSmsCodeAsyn(final String phone, String code, final SmscheckListener listener) {
        final boolean right;
        synchronized (sentCodes) {
            right = code != null && code.equals(sentCodes.get(phone));
            if (right) {
                sentCodes.remove(phone);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (right) {
                    listener.checkCodeSuccess(phone);
                } else {
                    listener.checkCodeFail(3002, "验证码错误");
                }
            }
        });
    }
}
