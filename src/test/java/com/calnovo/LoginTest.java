/*
 * Drives the login screen through Robolectric against the test backend and checks what a login
 * leaves behind: the saved preferences, the application's userid, the screen started next and the
 * number of backend requests. The login helper builds a fresh LoginActivity, fills both fields and
 * taps the button. Each test then waits for the outcome itself through the base-class helpers.
 * Tuichu.huti is checked before and after a second login of the same account from another device,
 * and WedView1 is checked for loading the URL passed in its intent.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.application.MyApplication;
import com.calnovo.gongju.Tuichu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

public class LoginTest extends AppTestCase {

    /**
     * Returns right after the tap without waiting, so the reply may still be pending; callers wait
     * on a started activity, a toast or a request count.
     */
    private Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void seededPhoneAndPasswordLogInAndOpenMainScreen() throws Exception {
        Activity login = login("13800000001", "123456");
        // A matching seeded account saves its id, phone as name, password, nickname and a wifi
        // flag of "0". It also sets the application's userid and finishes the login screen.
        assertStarts(MainActivity.class);
        assertEquals("1001", pref("id"));
        assertEquals("13800000001", pref("name"));
        assertEquals("123456", pref("password"));
        assertEquals("李明", pref("nickname"));
        assertEquals("0", pref("btn_wifi"));
        assertEquals("1001", MyApplication.app.userid);
        assertEquals(true, login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsMessageAndWritesNothing() throws Exception {
        login("13800000001", "654321");
        awaitToast("手机号或密码错误");
        // An empty saved id shows that the failed login wrote nothing.
        assertEquals("", pref("id"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsMessageWithoutRequest() throws Exception {
        login("13800000001", "");
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Zero requests shows the empty field is refused before anything reaches the backend.
        assertEquals(0, backend.requests);
    }

    @Test
    public void weixinLoginWithoutTheWeixinAppSaysSo() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test environment has no such app installed, so the click shows the not-installed
        // message.
        login.findViewById(R.id.login_weixin).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hutiKeepsOnlyTheLastDevicesLogin() throws Exception {
        Activity login = login("13800000001", "123456");
        assertStarts(MainActivity.class);
        // A plain screen: the main screen's tabs make requests of their own that would add to the counts.
        Activity main = Robolectric.buildActivity(Activity.class).create().get();

        Tuichu.huti(main);
        // One request is the login, so waiting for two lets this first call's request reach the
        // backend.
        await(() -> backend.requests == 2);
        // The sleep lets the reply arrive, and idling the main looper runs its handling before the
        // id is checked, so a wrong logout would show here.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", pref("id"));

        // Logs the same account in again straight over HTTP with a different registrationId, so
        // the backend now holds another device's login.
        HttpURLConnection otherDevice = (HttpURLConnection) new URL("https://api.example/v2/login").openConnection();
        otherDevice.setDoOutput(true);
        otherDevice.getOutputStream().write("username=13800000001&password=123456&registrationId=other".getBytes("UTF-8"));
        assertEquals(200, otherDevice.getResponseCode());

        Tuichu.huti(main);
        // This call now meets the newer login: it reopens login, shows a message and clears both
        // the saved id and the application's userid.
        assertStarts(LoginActivity.class);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("id"));
        assertEquals("", MyApplication.app.userid);

        Tuichu.huti(main);
        // Four requests so far: the first login, the first call, the other device's login and the
        // second call. The count is unchanged right after the third call, made once logged out.
        assertEquals(4, backend.requests);
    }

    @Test
    public void wedView1LoadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WedView1.class).putExtra("url", "http://api.example/v2/location?target=exam");
        Activity page = Robolectric.buildActivity(WedView1.class, intent).setup().get();
        assertEquals("http://api.example/v2/location?target=exam", shadowOf((WebView) page.findViewById(R.id.wed_view)).getLastLoadedUrl());
    }
}
