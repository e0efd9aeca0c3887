/* Stand-in for the JPush SMS service (see SMSSDK): the answer to a code request. */
package cn.jpush.sms.listener;

public abstract class SmscodeListener {
    public abstract void getCodeSuccess(String uuid);

    public abstract void getCodeFail(int errCode, String errMsg);
}
