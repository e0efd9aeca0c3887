/*
 * Robolectric tests of the launch chain. ForthefisttimeActivity opens the guide on first run. Once
 * the "FIRST" flag in the "firstOpen" preferences is false, it opens the splash screen instead,
 * which opens MainActivity after a delay. touch feeds the guide's SlidePageView synthetic events
 * so the test can swipe its pages.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.calnovo.activity.Activity_Guide;
import com.calnovo.activity.Loadpage;
import com.calnovo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.w.song.widget.scroll.SlidePageView;

public class StartChainTest extends AppTestCase {

    private static void touch(View view, int action, float x) {
        // Arguments are down time 0, the current time, the action, x, a fixed y of 100 and no meta
        // state.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been delivered.
        event.recycle();
    }

    @Test
    public void firstRunShowsGuideWhoseEnterButtonOpensMainScreen() throws Exception {
        Activity launcher = Robolectric.buildActivity(ForthefisttimeActivity.class).setup().get();
        Intent guideIntent = assertStarts(Activity_Guide.class);
        // The launcher may finish after starting the guide, so the test waits.
        await(launcher::isFinishing);

        // visible() attaches and lays out the window, so the page view has a real width; without
        // it getWidth() could be 0.
        Activity guide = Robolectric.buildActivity(Activity_Guide.class, guideIntent).setup().visible().get();
        SlidePageView pages = (SlidePageView) guide.findViewById(R.id.xuexigongju_start);
        int width = pages.getWidth();
        // Each right-to-left swipe moves one page: scrollX is width after the first swipe and 2 ×
        // width after the second.
        for (int page = 1; page <= 2; page++) {
            touch(pages, MotionEvent.ACTION_DOWN, width - 10);
            touch(pages, MotionEvent.ACTION_MOVE, width / 2f);
            touch(pages, MotionEvent.ACTION_UP, 10);
            assertEquals(page * width, pages.getScrollX());
        }

        guide.findViewById(R.id.start_jinru).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Activity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen opens on the home tab.
        assertTrue(((RadioButton) mainScreen.findViewById(R.id.main_tab_home)).isChecked());
    }

    @Test
    public void laterRunGoesThroughSplashToMainScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("firstOpen", 0).edit().putBoolean("FIRST", false).commit();
        Robolectric.buildActivity(ForthefisttimeActivity.class).setup();
        Intent splashIntent = assertStarts(Loadpage.class);

        Activity splash = Robolectric.buildActivity(Loadpage.class, splashIntent).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Nothing starts until the main looper's clock is moved on. Advancing it 2 seconds runs
        // the splash screen's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
