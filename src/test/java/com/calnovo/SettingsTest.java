/*
 * Robolectric tests of the settings screen (SheZhiLei1) and the about screen it opens. settings()
 * builds a fresh screen on each call, so each test builds it after any logIn or preference it
 * needs. pushIcon reads the resource id the push switch's drawable was made from. pushStopped
 * reads the "stopped" flag in the "jpush" preferences.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.calnovo.activity.GuanYuWoMen;
import com.calnovo.activity.IntentActivity.ModifyLogPassActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.activity.twoActivity.SheZhiLei1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen the 我的 tab opens. */
public class SettingsTest extends AppTestCase {

    private static Activity settings() {
        return Robolectric.buildActivity(SheZhiLei1.class).setup().get();
    }

    private static int pushIcon(Activity screen) {
        // Compares resource ids, not bitmaps, so R.drawable.on and R.drawable.off can be told
        // apart directly.
        return shadowOf(((ImageView) screen.findViewById(R.id.pf_tstz)).getDrawable()).getCreatedFromResId();
    }

    private static boolean pushStopped() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getBoolean("stopped", false);
    }

    @Test
    public void cacheSizeShowsAndClearingTheCacheLeavesZero() throws Exception {
        final File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.tmp"))) {
            out.write(new byte[3000]);
        }
        Activity screen = settings();
        // 3000 bytes / 1024 = 2.9297, shown with two decimals as "2.93KB". The expected text
        // counts only this one file in the cache directory.
        assertEquals("2.93KB", text(screen, R.id.shezhi_text1));
        screen.findViewById(R.id.recycler2).performClick();
        // Confirms the clear-cache dialog with its positive button.
        answer("是否清空缓存?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("0KB", text(screen, R.id.shezhi_text1));
        // The files may be deleted after the label already reads 0KB, so the test waits for the
        // directory to empty.
        await(() -> cache.list().length == 0);
    }

    @Test
    public void pushSwitchShowsPushOnAfterLoginAndTurnsItOffAndOn() throws Exception {
        logIn("1001");
        // "0" in pf_tstz means push on. A tap writes "1", stops push and shows the off icon; a
        // second tap reverses all three.
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).edit().putString("pf_tstz", "0").commit();
        Activity screen = settings();
        assertEquals(R.drawable.on, pushIcon(screen));
        screen.findViewById(R.id.pf_tstz).performClick();
        assertTrue(pushStopped());
        assertEquals("1", pref("pf_tstz"));
        assertEquals(R.drawable.off, pushIcon(screen));
        screen.findViewById(R.id.pf_tstz).performClick();
        assertEquals(false, pushStopped());
        assertEquals("0", pref("pf_tstz"));
        assertEquals(R.drawable.on, pushIcon(screen));
    }

    @Test
    public void openingTheSettingsKeepsTheWifiSetting() throws Exception {
        logIn("1001");
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).edit().putString("btn_wifi", "0").commit();
        settings();
        // Building the screen must leave the stored btn_wifi value as it was.
        assertEquals("0", pref("btn_wifi"));
    }

    @Test
    public void changePasswordOpensItsScreenOnlyWhenLoggedIn() throws Exception {
        Activity loggedOut = settings();
        // The logout area is hidden while no one is logged in.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.shezhi_tuichu).getVisibility());
        loggedOut.findViewById(R.id.recycler5).performClick();
        // Logged out, change-password asks first; the dialog's positive button leads to the login
        // screen.
        answer("您还未登录", DialogInterface.BUTTON_POSITIVE);
        assertStarts(LoginActivity.class);

        logIn("1001");
        settings().findViewById(R.id.recycler5).performClick();
        assertStarts(ModifyLogPassActivity.class);
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        settings().findViewById(R.id.recycler7).performClick();
        assertStarts(GuanYuWoMen.class);
        Activity about = Robolectric.buildActivity(GuanYuWoMen.class).setup().get();
        assertEquals("calnovo", text(about, R.id.gywm_name));
        assertEquals("版本 1.0", text(about, R.id.gywm_version));
        about.findViewById(R.id.gywm_fanhui).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void logoutFromTheTabClearsTheLoginClosesTheAppAndOpensLogin() throws Exception {
        logIn("1001");
        MainActivity main = tab(R.id.main_tab_mine);
        // The settings button belongs to the tab's content, which may appear after the activity is
        // built, so the test waits for it.
        await(() -> main.findViewById(R.id.sz_fpf) != null);
        main.findViewById(R.id.sz_fpf).performClick();
        assertStarts(SheZhiLei1.class);

        Activity screen = settings();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shezhi_tuichu).getVisibility());
        screen.findViewById(R.id.shezhi_button).performClick();
        // Logging out empties the stored id and nickname. It starts the login screen and finishes
        // both the main screen and settings.
        assertEquals("", pref("id"));
        assertEquals("", pref("nickname"));
        assertStarts(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
