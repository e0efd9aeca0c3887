/*
 * Each screen is built with the exact intent its predecessor sent, then given two seconds of
 * looper time; a start_jinru button, where present, is clicked to move on. After MainActivity
 * appears the test waits for fb_jiazai to stop being visible, prints visible non-empty texts
 * depth-first, and draws the decor view into a PNG.
 */
package com.calnovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches ForthefisttimeActivity as Android would, follows the activities it starts to
 * the main screen with the backend stand-in running, prints what that screen shows and saves a screenshot under target/.
 * Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(ForthefisttimeActivity.class).setup().visible().get();
        // If a screen starts nothing, nextStarted's wait gives up with an AssertionError.
        while (!(screen instanceof MainActivity)) {
            Intent next = nextStarted();
            System.out.println("started " + next.getComponent().getClassName());
            // The class name comes from the intent, so its extras travel to the new screen too.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            // idleFor moves the looper clock forward, running messages posted with delays up to
            // two seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View enter = screen.findViewById(R.id.start_jinru);
            if (enter != null) {
                System.out.println("the guide is shown: pressing its enter button");
                enter.performClick();
            }
        }
        final View loading = screen.findViewById(R.id.fb_jiazai);
        await(() -> loading.getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = screen.getWindow().getDecorView();
        System.out.println("main screen shows:");
        printTexts(root);
        // The decor view needs a nonzero laid-out size here; createBitmap rejects zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their texts print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
