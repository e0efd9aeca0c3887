/*
 * Drives the account screens end to end: SMS-code password reset, phone verification, WeChat
 * binding and password change. Each test types into fields, clicks buttons, then waits for the
 * next started intent or toast and checks both the "uid" preferences and the user record in
 * backend.store. Codes are read from the newest SMSSDK log line, and the seeded users 13800000001
 * (password 123456) and 13900000002 (abc12345) are relied on.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calnovo.activity.IntentActivity.ModifyLogPassActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code on an SMS screen and reads it where the SMS stand-in "sends" it. */
    private static String requestCode(Activity screen, String phone) throws InterruptedException {
        // The phone number goes into edt_code; the code is later typed into edt_write_code.
        type(screen, R.id.edt_code, phone);
        screen.findViewById(R.id.btn).performClick();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        // Only the newest line counts, so a code requested earlier in the test is not reused.
        String last = sent.get(sent.size() - 1).msg;
        assertTrue(last.endsWith(phone + " (template 1)"));
        // The second space-separated word of that line is taken as the code.
        return last.split(" ")[1];
    }

    /** On a set-new-password screen started with the given intent, types the password twice. */
    private static Activity newPassword(Intent intent, String password, String again) {
        Activity screen = Robolectric.buildActivity(WangJi2.class, intent).setup().get();
        type(screen, R.id.user_account_pasw, password);
        type(screen, R.id.user_account_yz, again);
        // Returns without waiting; callers await the finish or toast that follows.
        screen.findViewById(R.id.wang_button1).performClick();
        return screen;
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        // Robolectric only records the started intent, so each next screen is built by hand from
        // it.
        assertStarts(WangJi.class);

        Activity wangJi = Robolectric.buildActivity(WangJi.class).setup().get();
        String code = requestCode(wangJi, "13800000001");
        type(wangJi, R.id.edt_write_code, code);
        wangJi.findViewById(R.id.btn_sign).performClick();
        Intent next = assertStarts(WangJi2.class);
        // The verified phone reaches the reset screen only as this extra.
        assertEquals("13800000001", next.getStringExtra("phone"));

        Activity reset = newPassword(next, "newpass1", "newpass1");
        // Finishing means success; the new password must then be in both preferences and the
        // backend.
        await(reset::isFinishing);
        assertEquals("newpass1", pref("password"));
        assertEquals("newpass1", backend.store.userByPhone("13800000001").password);
    }

    @Test
    public void theSecondNewPasswordScreenResetsItToo() throws Exception {
        Intent intent = new Intent().putExtra("phone", "13800000001");
        // Built from com.calnovo.activity, unlike newPassword's WangJi2, and given the phone
        // directly without any SMS step.
        Activity reset = Robolectric.buildActivity(com.calnovo.activity.WangJi2.class, intent).setup().get();
        type(reset, R.id.user_account_pasw, "newpass2");
        type(reset, R.id.user_account_yz, "newpass2");
        reset.findViewById(R.id.wang_button1).performClick();
        await(reset::isFinishing);
        assertEquals("newpass2", backend.store.userByPhone("13800000001").password);
    }

    @Test
    public void smsScreenRefusesBadPhonesAndWrongCodes() throws Exception {
        Activity wangJi = Robolectric.buildActivity(WangJi.class).setup().get();
        // Ten digits are refused as a wrong phone.
        type(wangJi, R.id.edt_code, "1380000001");
        wangJi.findViewById(R.id.btn).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the next check from passing on the first refusal.
        ShadowToast.reset();
        // Eleven digits starting with 12 are refused too, so length alone is not enough.
        type(wangJi, R.id.edt_code, "12800000001");
        wangJi.findViewById(R.id.btn).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        String code = requestCode(wangJi, "13800000001");
        // Picks a six-digit code sure to differ from the real one.
        type(wangJi, R.id.edt_write_code, code.equals("000000") ? "000001" : "000000");
        wangJi.findViewById(R.id.btn_sign).performClick();
        awaitToast("验证码错误");
    }

    @Test
    public void newPasswordScreenReportsTheBackendsRefusals() throws Exception {
        Intent unknown = new Intent().putExtra("phone", "13700000009");
        newPassword(unknown, "whatever1", "whatever1");
        awaitToast("手机号未注册");
        Intent known = new Intent().putExtra("phone", "13800000001");
        newPassword(known, "111111", "111111");
        awaitToast("新密码不能和近期用过的密码一致");
        // A mismatch is refused before any request, so the toast is checked at once.
        newPassword(known, "abcdef", "abcdeg");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        // None of the three refusals changed the seeded password.
        assertEquals("123456", backend.store.userByPhone("13800000001").password);
    }

    @Test
    public void phoneVerificationLeadsToANewPassword() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone_verify).performClick();
        assertStarts(BangShouji.class);

        Activity verify = Robolectric.buildActivity(BangShouji.class).setup().get();
        String code = requestCode(verify, "13900000002");
        type(verify, R.id.edt_write_code, code.equals("000000") ? "000001" : "000000");
        verify.findViewById(R.id.btn_sign).performClick();
        awaitToast("验证码错误");
        // A wrong code leaves the stored password untouched, and the same screen then takes the
        // right one.
        assertEquals("abc12345", backend.store.userByPhone("13900000002").password);

        type(verify, R.id.edt_write_code, code);
        verify.findViewById(R.id.btn_sign).performClick();
        Intent next = assertStarts(WangJi2.class);
        await(newPassword(next, "fresh2024", "fresh2024")::isFinishing);
        assertEquals("fresh2024", backend.store.userByPhone("13900000002").password);
    }

    @Test
    public void weixinBindingCreatesTheAccountAndLogsIn() throws Exception {
        // A new phone, 13700000003, so binding creates the account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiXinBangding.class)
                .putExtra("unionid", "wx-union-new").putExtra("img", "data:image/jpeg;base64,AAAA").putExtra("nickname", "微信用户");
        Activity bind = Robolectric.buildActivity(WeiXinBangding.class, intent).setup().get();
        String code = requestCode(bind, "13700000003");
        type(bind, R.id.edt_write_code, code);
        type(bind, R.id.edt_pass, "abcd");
        bind.findViewById(R.id.btn_sign).performClick();
        // Four characters are refused on the spot, before any request.
        assertEquals("密码最小5位！！", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.edt_pass, "bindpass");
        bind.findViewById(R.id.btn_sign).performClick();
        assertStarts(MainActivity.class);
        String uid = pref("id");
        // The uid saved locally must match the new record, whose openID holds the unionid.
        assertEquals(uid, backend.store.userByPhone("13700000003").uid);
        assertEquals("wx-union-new", backend.store.userByPhone("13700000003").openID);
        assertEquals("13700000003", pref("name"));
        assertEquals("bindpass", pref("password"));
        assertEquals("微信用户", pref("nickname"));
    }

    @Test
    public void weixinBindingToARegisteredPhoneNeedsItsPassword() throws Exception {
        Activity bind = Robolectric.buildActivity(WeiXinBangding.class, new Intent().putExtra("unionid", "wx-x")
                .putExtra("img", "").putExtra("nickname", "x")).setup().get();
        // 13800000001 is already registered, so binding needs its existing password.
        type(bind, R.id.edt_write_code, requestCode(bind, "13800000001"));
        type(bind, R.id.edt_pass, "wrongpass");
        bind.findViewById(R.id.btn_sign).performClick();
        awaitToast("您的手机号已注册，密码错误！！！");
        // No id is saved after the refusal; pref gives "" for a missing key.
        assertEquals("", pref("id"));
    }

    /**
     * Types the new password into both new and confirm fields and returns without waiting.
     */
    private Activity changePassword(String old, String now) {
        Activity screen = Robolectric.buildActivity(ModifyLogPassActivity.class).setup().get();
        type(screen, R.id.amlp_dqmm, old);
        type(screen, R.id.amlp_xmm, now);
        type(screen, R.id.amlp_qrmm, now);
        screen.findViewById(R.id.tijiao_button).performClick();
        return screen;
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneLogsIn() throws Exception {
        // With no login saved, the screen refuses with a please-log-in toast.
        changePassword("123456", "changed1");
        awaitToast("请登录");

        // Saving only id 1001 and password 123456 lets the screen check the old password, which
        // "000000" then fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).edit()
                .putString("id", "1001").putString("password", "123456").commit();
        changePassword("000000", "changed1");
        awaitToast("原密码不正确");

        Activity screen = changePassword("123456", "changed1");
        awaitToast("修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("changed1", pref("password"));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "changed1");
        // Logging in with the changed password must reach the main screen, so the backend took the
        // change.
        login.findViewById(R.id.login_button).performClick();
        assertStarts(MainActivity.class);
    }
}
