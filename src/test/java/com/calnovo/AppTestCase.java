package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.support.v7.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.calnovo.application.MyApplication;
import com.calnovo.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh backend stand-in, with helpers to wait for what the app does next. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertStarts(Class<?> activity) throws InterruptedException {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logs a seeded user in the way LoginActivity leaves it: the "uid" preferences and the app's user. */
    protected void logIn(String uid) {
        Backend.User user = backend.store.user(uid);
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).edit().putString("id", uid)
                .putString("name", user.phone).putString("password", user.password)
                .putString("nickname", user.nickname).commit();
        MyApplication.app.userid = uid;
        MyApplication.app.name = user.phone;
        MyApplication.app.password = user.password;
        user.registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
    }

    /** The view with this id in the newest window showing it (popups and dialogs included). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inWindows(int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        throw new AssertionError("no view shows " + id);
    }

    /** The row at this position of a list, laid out as the screen would show it. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).getString(key, "");
    }
}
