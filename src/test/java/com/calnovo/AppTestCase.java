package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnovo.activity.MainActivity;
import com.calnovo.application.MyApplication;
import com.calnovo.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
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

    /** Stops the stand-in; the app's requests all went over HTTPS. */
    @After
    public void stopBackend() {
        backend.stop();
        assertEquals("[]", backend.cleartext.toString());
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep, about ten seconds, plus the time spent idling.
        for (int i = 0; i < 1000; i++) {
            // Posted callbacks, including answers handed over from okhttp's threads, run before
            // each check.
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
        // getNextStartedActivity removes the intent it returns, so each call yields the next one.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static Intent assertStarts(Class<?> activity) throws InterruptedException {
        Intent next = nextStarted();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void assertOpens(Class<?> screen, String extra, String value) throws InterruptedException {
        assertEquals(value, assertStarts(screen).getStringExtra(extra));
    }

    protected static void awaitToast(final String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Checks the message of the latest dialog and presses one of its buttons. */
    protected static void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must match exactly before any button is pressed.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs the click's consequences before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen showing one of its tabs. */
    protected static MainActivity tab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main, tabId);
        return main;
    }

    protected static void show(Activity main, int tabId) {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(tabId);
        shadowOf(Looper.getMainLooper()).idle();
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
        // The user's push id is set to this install's id, which Tuichu.huti sends to the backend.
        user.registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
    }

    /** The view with this id in the newest window showing it (popups and dialogs included). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inWindows(int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads WindowManagerGlobal's private list of window roots, which includes popups and
        // dialogs.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
        // The list is walked newest first, so a dialog above the activity wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            // Views that exist but are not shown are skipped.
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        throw new AssertionError("no view shows " + id);
    }

    /** The row at this position of a list, laid out as the screen would show it. */
    protected static View row(RecyclerView list, int position) {
        // An exact width of 480 and an unlimited height, so every row is laid out and can be found
        // by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at position from, bound again to position to, as scrolling recycles a holder. */
    @SuppressWarnings("unchecked")
    protected static View recycled(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, from));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, to);
        return holder.itemView;
    }

    /** The list with this id, once it holds this many rows. */
    protected static RecyclerView list(View root, int id, int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        // Waits for exactly this many rows, not just any adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    protected static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        return list(screen.getWindow().getDecorView(), id, rows);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The page at this URL, as the backend stand-in serves it. */
    protected static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream (-1), 4 KB at a time.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    protected static String pref(String key) {
        // Returns "" for a missing key, which the tests treat as no login.
        return RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).getString(key, "");
    }
}
