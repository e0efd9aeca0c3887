/* Stand-in for the JPush SMS service (see SMSSDK): the answer to a code check. */
package cn.jpush.sms.listener;

public abstract class SmscheckListener {
    public abstract void checkCodeSuccess(String phone);

    public abstract void checkCodeFail(int errCode, String errMsg);
}
