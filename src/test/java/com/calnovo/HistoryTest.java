/*
 * Checks the learning-history screen against the test backend. History entries are created by
 * posting to the course-details endpoint with a user id, then HistoryActivity is opened and its
 * list, its confirm-then-delete flow and its empty state are compared with backend.store. Each
 * test logs a user in first.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovo.activity.IntentActivity.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class HistoryTest extends AppTestCase {

    /** Opens a course's page as the course detail screen asks for it, with the user's id. */
    private static void open(String courseId, String uid) throws Exception {
        // A plain HttpURLConnection POST with a form body. The 200 check makes a failed request
        // fail the test here, rather than later as a missing row.
        HttpURLConnection page = (HttpURLConnection) new URL("https://api.example/v2/coursedetails").openConnection();
        page.setDoOutput(true);
        // setDoOutput must come before getOutputStream for the body to be sent; getResponseCode
        // then completes the request and waits for the reply.
        page.getOutputStream().write(("courseid=" + courseId + "&uid=" + uid).getBytes("UTF-8"));
        assertEquals(200, page.getResponseCode());
    }

    private static HistoryActivity historyPage() throws InterruptedException {
        final HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The loading view ah_jiazai goes away after the first load even when no rows come back,
        // as the empty-state test relies on.
        await(() -> page.findViewById(R.id.ah_jiazai).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void listsOpenedCoursesNewestFirstWithWhatRemains() throws Exception {
        logIn("1001");
        // Marking lessons 10501 and 10502 as learned lets course 105 show 已学完. Course 103 is
        // already in user 1001's history and still has four lessons left.
        backend.store.user("1001").learned.addAll(Arrays.asList("10501", "10502"));
        open("105", "1001");
        RecyclerView list = (RecyclerView) historyPage().findViewById(R.id.his_recycler1);
        // The newly opened course 105 lists first, ahead of 103.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Photoshop 修图技巧", text(first, R.id.lishi_text1));
        assertEquals("已学完", text(first, R.id.lishi_text4));
        View second = row(list, 1);
        assertEquals("Python 数据分析", text(second, R.id.lishi_text1));
        assertEquals("剩余4节课程未学习", text(second, R.id.lishi_text4));

        first.findViewById(R.id.dianji1).performClick();
        // Tapping the row body dianji1 reopens the course, passing its id as nameid.
        assertEquals("105", nextStarted().getStringExtra("nameid"));
    }

    @Test
    public void deletingARowAfterYesRemovesItHereAndOnTheServer() throws Exception {
        logIn("1001");
        open("105", "1001");
        final RecyclerView list = (RecyclerView) historyPage().findViewById(R.id.his_recycler1);
        // person_text1 asks for confirmation in an AlertDialog before anything is removed.
        row(list, 0).findViewById(R.id.person_text1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks only after the server replies, hence the wait. The store must then hold
        // only course 103's entry.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Python 数据分析", text(row(list, 0), R.id.lishi_text1));
        assertEquals(1, backend.store.user("1001").history.size());
        assertEquals("103", backend.store.user("1001").history.get(0).courseid);
    }

    @Test
    public void aRowBeingRemovedIgnoresTaps() throws Exception {
        logIn("1001");
        open("105", "1001");
        final RecyclerView list = (RecyclerView) historyPage().findViewById(R.id.his_recycler1);
        // The removed row's view is kept so that, once it is gone from the list, taps on its body
        // and its image can be shown to start no activity.
        View removed = row(list, 0);
        removed.findViewById(R.id.person_text1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        removed.findViewById(R.id.dianji1).performClick();
        removed.findViewById(R.id.lishi_img1).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noHistoryShowsTheEmptyState() throws Exception {
        logIn("1003");
        // User 1003 has no history, so the adapter is empty and the empty-state view ah_wushujurl
        // shows.
        HistoryActivity page = historyPage();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.his_recycler1)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ah_wushujurl).getVisibility());
    }
}
