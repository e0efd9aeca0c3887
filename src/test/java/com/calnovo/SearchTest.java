/*
 * Robolectric tests of the search screen (SearchActivity) and its results screen (SouShou1).
 * searchPage writes the saved history under "lishi" in the "uid" preferences before it builds the
 * screen. It then waits for the hot-keyword list to get its adapter. send types a term and fires
 * the send action. results opens SouShou1 with the term in the "jieguo" extra, the same extra the
 * search screen puts on the intent it starts. The tests check which terms are saved, which screen
 * starts, the logged-out toasts and the rows the results list shows.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.IntentActivity.SouShou1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SearchTest extends AppTestCase {

    private static SearchActivity searchPage(String saved) throws InterruptedException {
        // History entries each end in "!/", so "Java!/设计!/" gives two chips. commit() writes
        // synchronously, so the value is in place before the activity reads it on creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0).edit().putString("lishi", saved).commit();
        final SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot keywords come from a request, so the test waits until that list has an adapter
        // before reading either list.
        await(() -> ((RecyclerView) page.findViewById(R.id.sear_adapter3)).getAdapter() != null);
        return page;
    }

    /** The chips' texts of a keyword list, in order. */
    private static List<String> chips(Activity page, int id) {
        RecyclerView list = (RecyclerView) page.findViewById(id);
        List<String> texts = new ArrayList<>();
        // Reads each row's chip text through row(), position by position, so the list keeps the
        // adapter's order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), R.id.sear2_text1));
        }
        return texts;
    }

    private static void send(Activity page, String term) {
        EditText edit = (EditText) page.findViewById(R.id.sou_edtext1);
        edit.setText(term);
        // Calls the box's editor action with IME_ACTION_SEND, as the keyboard's send key would, so
        // the screen's editor-action handling runs.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static SouShou1 results(String term) throws InterruptedException {
        Intent intent = new Intent().putExtra("jieguo", term);
        final SouShou1 page = Robolectric.buildActivity(SouShou1.class, intent).setup().get();
        await(() -> ((RecyclerView) page.findViewById(R.id.sear_adapter)).getAdapter() != null);
        return page;
    }

    @Test
    public void pageShowsSavedHistoryAndHotKeywords() throws Exception {
        SearchActivity page = searchPage("Java!/设计!/");
        // History chips are compared as sets, so their order is not checked; hot keywords are
        // compared in order.
        assertEquals(new HashSet<>(Arrays.asList("Java", "设计")), new HashSet<>(chips(page, R.id.sear_adapter2)));
        assertEquals(Arrays.asList("Python", "Java", "设计", "Android", "修图", "沟通"), chips(page, R.id.sear_adapter3));
    }

    @Test
    public void sentTermIsSavedOnceTrimmedAndSearched() throws Exception {
        logIn("1001");
        SearchActivity page = searchPage("Python!/");
        // The trailing space is trimmed: "Python " is searched as "Python". Because "Python" is
        // already saved, the history stays "Python!/" instead of gaining a second entry.
        send(page, "Python ");
        Intent next = assertStarts(SouShou1.class);
        assertEquals("Python", next.getStringExtra("jieguo"));
        assertEquals("Python!/", pref("lishi"));

        send(page, "Java");
        // A second send from the same page is expected to start no further activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SouShou1 results = results(next.getStringExtra("jieguo"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.sear_adapter);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Python 数据分析", text(row, R.id.sear_biaoti));
        // A price of 99 is shown with the yuan sign and two decimals.
        assertEquals("￥99.00", text(row, R.id.sear_money));
        assertEquals("张晓东", text(row, R.id.sear_name1));
        // soushuo_meia is the empty-result image, hidden while the list has rows.
        assertEquals(View.GONE, results.findViewById(R.id.soushuo_meia).getVisibility());
    }

    @Test
    public void termMatchingNothingShowsTheEmptyImageAndIsNoHotKeyword() throws Exception {
        SouShou1 results = results("区块链");
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.sear_adapter)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.findViewById(R.id.soushuo_meia).getVisibility());

        // Only terms that found courses become hot keywords: "数据" finds some, and "区块链" found none
        // above.
        results("数据");
        List<String> hot = chips(searchPage(""), R.id.sear_adapter3);
        assertTrue(hot.contains("数据"));
        assertFalse(hot.contains("区块链"));
    }

    @Test
    public void loggedOutSearchAndChipTapAskToLogIn() throws Exception {
        SearchActivity page = searchPage("");
        send(page, "Java");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // Clears the toast from send, so the next check sees only the toast from the chip tap.
        ShadowToast.reset();
        row((RecyclerView) page.findViewById(R.id.sear_adapter3), 0).findViewById(R.id.sear2_text1).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A logged-out search saves nothing in the history.
        assertEquals("", pref("lishi"));
    }

    @Test
    public void tappingAChipSearchesIt() throws Exception {
        logIn("1001");
        SearchActivity page = searchPage("");
        // Position 3 of the hot keywords is "Android" (Python, Java, 设计, Android, ...).
        row((RecyclerView) page.findViewById(R.id.sear_adapter3), 3).findViewById(R.id.sear2_text1).performClick();
        assertOpens(SouShou1.class, "jieguo", "Android");
        assertEquals("Android", ((EditText) page.findViewById(R.id.sou_edtext1)).getText().toString());
        // The tapped chip fills the box and becomes the only history entry.
        assertEquals(Arrays.asList("Android"), chips(page, R.id.sear_adapter2));
    }

    @Test
    public void hotKeywordsStayTappableAfterAnUnreadableAnswer() throws Exception {
        logIn("1001");
        SearchActivity page = searchPage("");
        // From here on, every /v2/ request gets an HTML page instead of JSON.
        backend.answerEveryRequestWith("<html>busy</html>");
        final int answered = backend.requests;
        send(page, "Java");
        assertOpens(SouShou1.class, "jieguo", "Java");
        // Waits until exactly one more request after the send has been answered with that page.
        await(() -> backend.requests == answered + 1);
        Thread.sleep(200);
        // The sleep gives the network callback time to post its work, and idling the main looper
        // runs it. The tap below therefore happens after the unreadable answer was handled.
        shadowOf(Looper.getMainLooper()).idle();
        row((RecyclerView) page.findViewById(R.id.sear_adapter3), 0).findViewById(R.id.sear2_text1).performClick();
        assertOpens(SouShou1.class, "jieguo", "Python");
    }

    @Test
    public void resultOpensTheCoursePage() throws Exception {
        View row = row((RecyclerView) results("修图").findViewById(R.id.sear_adapter), 0);
        // A course priced 0 shows "免费" instead of an amount.
        assertEquals("免费", text(row, R.id.sear_money));
        row.findViewById(R.id.sear_re1).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "105");
    }
}
