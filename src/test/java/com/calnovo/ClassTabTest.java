/*
 * Robolectric tests of the class tab in MainActivity and of the pages it opens: the class page
 * CallTwoActivity and the exam screen StartActivity. The guest, member and class-less users each
 * get a different layout of the tab, and re-creating the tab's view must not duplicate rows. On
 * the class page, class rank and pass counts and the course result rows come from the backend's
 * exam marks, so changing a mark in the store changes what the rows show. The exam screen leads,
 * through a confirmation dialog, to a web page whose URL carries the user and the exam target.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovo.activity.IntentActivity.CallTwoActivity;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.StartActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.ShiTi1.ShiTiLei5;
import com.calnovo.adapter.CallAdapter3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ClassTabTest extends AppTestCase {

    /** Tears the tab's view down and makes it again on the same fragment, as a detach and attach do. */
    private static View viewMadeAgain(MainActivity main) {
        // Detaching and then attaching the fragment in main_content rebuilds its view on the same
        // instance, which shows whether rows loaded earlier get appended twice.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.main_content);
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        return tab.getView();
    }

    @Test
    public void guestSeesRecommendedClassesAndSingleCourses() throws Exception {
        // A guest's tab shows recommended classes with a join label, hides the two kind sections,
        // and lists the five single courses.
        View tab = tab(R.id.main_tab_class).findViewById(R.id.swipe_container);
        RecyclerView classes = list(tab, R.id.recycler1, 2);
        assertEquals("推荐班级", text(tab, R.id.text123));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.callfrag_img1).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.qydzb).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.xxtjb).getVisibility());
        assertEquals("数据分析套系班", text(row(classes, 0), R.id.call_text1));
        assertEquals("加入班级", text(row(classes, 0), R.id.call_te1));
        row(classes, 0).findViewById(R.id.calltwo_img).performClick();
        assertOpens(DetailsActivity.class, "room", "301");

        RecyclerView courses = list(tab, R.id.fcf2_dankebanji, 5);
        assertEquals("Android 开发实战", text(row(courses, 1), R.id.dk_wenhua));
        assertEquals("张晓东", text(row(courses, 1), R.id.danke_text1));
        row(courses, 1).findViewById(R.id.dkb_quan).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "102");
    }

    @Test
    public void memberSeesTheirClassesByKindAndTheirCourses() throws Exception {
        logIn("1002");
        View tab = tab(R.id.main_tab_class).findViewById(R.id.swipe_container);
        RecyclerView packages = list(tab, R.id.recycler1, 2);
        // A member's packages carry their own status labels: one still to be assessed, one at 50
        // percent. The second section holds a single class, and a package row opens the class page
        // rather than the details page.
        assertEquals("套系班级", text(tab, R.id.text123));
        assertEquals("去评测", text(row(packages, 0), R.id.call_te1));
        assertEquals("已完成50%", text(row(packages, 1), R.id.call_te1));
        assertEquals("企业沟通内训班", text(row(list(tab, R.id.recycler2, 1), 0), R.id.call_text1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.qydzb).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.xxtjb).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.callfrag_img1).getVisibility());
        row(packages, 0).findViewById(R.id.calltwo_img).performClick();
        assertOpens(CallTwoActivity.class, "room", "301");

        RecyclerView courses = list(tab, R.id.fcf2_dankebanji, 2);
        row(courses, 0).findViewById(R.id.callad3_cxpj1).performClick();
        assertOpens(StartActivity.class, "tong", "103");
    }

    @Test
    public void userWithoutClassesGetsTheGuestView() throws Exception {
        // User 1003 has no classes, so the tab falls back to the guest layout and hides linear3.
        logIn("1003");
        View tab = tab(R.id.main_tab_class).findViewById(R.id.swipe_container);
        list(tab, R.id.recycler1, 2);
        assertEquals("推荐班级", text(tab, R.id.text123));
        assertEquals(View.GONE, tab.findViewById(R.id.linear3).getVisibility());
    }

    @Test
    public void viewMadeAgainShowsEachRowOnce() throws Exception {
        MainActivity guest = tab(R.id.main_tab_class);
        // After the rebuild the guest course list still has 5 items, and the member's lists keep
        // 2, 2 and 1, so nothing loaded earlier was appended again.
        list(guest.findViewById(R.id.swipe_container), R.id.fcf2_dankebanji, 5);
        View again = viewMadeAgain(guest);
        RecyclerView courses = (RecyclerView) again.findViewById(R.id.fcf2_dankebanji);
        await(() -> courses.getAdapter() != null);
        assertEquals(5, courses.getAdapter().getItemCount());

        logIn("1002");
        MainActivity member = tab(R.id.main_tab_class);
        list(member.findViewById(R.id.swipe_container), R.id.fcf2_dankebanji, 2);
        again = viewMadeAgain(member);
        RecyclerView mine = (RecyclerView) again.findViewById(R.id.fcf2_dankebanji);
        await(() -> mine.getAdapter() != null);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recycler1)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler2)).getAdapter().getItemCount());
    }

    private static Activity classPage(String room) throws InterruptedException {
        Intent intent = new Intent().putExtra("room", room);
        final Activity page = Robolectric.buildActivity(CallTwoActivity.class, intent).setup().get();
        // Waits until the member count text is filled, which is the sign that the class page's
        // answer has arrived.
        await(() -> !text(page.getWindow().getDecorView(), R.id.actlp_banjiren).isEmpty());
        return page;
    }

    private static Activity exam(String course) {
        return Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("tong", course)).setup().get();
    }

    @Test
    public void classPageShowsItsRankResultsAndCourses() throws Exception {
        logIn("1002");
        View page = classPage("301").getWindow().getDecorView();
        assertEquals("班级: 数据分析套系班", text(page, R.id.call_tt1));
        // For user 1002 in class 301: 2 members, rank 1, one exam passed and none failed.
        assertEquals("2", text(page, R.id.actlp_banjiren));
        assertEquals("1", text(page, R.id.actlp_paiming));
        assertEquals("1", text(page, R.id.actlp_tongguo));
        assertEquals("0", text(page, R.id.actlp_weitongguo));

        RecyclerView courses = list(page, R.id.actlp_dankebanji, 2);
        View learnt = row(courses, 0);
        assertEquals("Python 数据分析", text(learnt, R.id.callad3_text1));
        // Course 103 has been learnt but has no mark, so its exam button shows. Course 101 shows
        // the mark 88 and a passing label.
        assertEquals("完成学习", text(learnt, R.id.callad3_t1));
        assertEquals(View.VISIBLE, learnt.findViewById(R.id.callad3_cxpj1).getVisibility());
        View passed = row(courses, 1);
        assertEquals("88分", text(passed, R.id.callad3_t1));
        assertEquals("已通过", text(passed, R.id.callad3_t2));

        learnt.findViewById(R.id.callad3_cxpj1).performClick();
        assertOpens(StartActivity.class, "tong", "103");
        passed.findViewById(R.id.ca3_quan).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "101");
    }

    @Test
    public void classPageSaysSoWhenItsRequestFails() throws Exception {
        logIn("1002");
        backend.stop();
        Robolectric.buildActivity(CallTwoActivity.class, new Intent().putExtra("room", "301")).setup();
        awaitToast("网络异常");
    }

    @Test
    public void aFailedExamCountsAsNotPassedAndRanksBelowABetterMark() throws Exception {
        logIn("1001");
        View page = classPage("301").getWindow().getDecorView();
        // User 1001 has 70 on course 101 where 1002 has 88. That counts as not passed and ranks
        // 1001 second.
        assertEquals("2", text(page, R.id.actlp_paiming));
        assertEquals("0", text(page, R.id.actlp_tongguo));
        assertEquals("1", text(page, R.id.actlp_weitongguo));
        RecyclerView courses = list(page, R.id.actlp_dankebanji, 2);
        assertEquals("未完成学习", text(row(courses, 0), R.id.callad3_t1));
        assertEquals(View.GONE, row(courses, 0).findViewById(R.id.callad3_cxpj1).getVisibility());
        assertEquals("70分", text(row(courses, 1), R.id.callad3_t1));
        assertEquals("未通过", text(row(courses, 1), R.id.callad3_t2));
    }

    @Test
    public void aRecycledResultRowShowsItsOwnLabelButtonsAndColour() throws Exception {
        logIn("1002");
        RecyclerView courses = list(classPage("301"), R.id.actlp_dankebanji, 2);
        // Recycled holders must show their own bound row's pass label, buttons and visibility, not
        // those left from the row bound before.
        View passed = recycled(courses, 0, 1);
        assertEquals("已通过", text(passed, R.id.callad3_t2));
        assertEquals(View.VISIBLE, passed.findViewById(R.id.callad3_t2).getVisibility());
        assertEquals(View.VISIBLE, passed.findViewById(R.id.callad3_cxpj).getVisibility());
        assertEquals(View.VISIBLE, recycled(courses, 1, 0).findViewById(R.id.callad3_cxpj1).getVisibility());

        // Giving 1002 a mark of 30 on exam 103 turns course 103's row from learnt into not passed.
        // The recycled row's mark text must then use the main_green colour.
        backend.store.exam("103").marks.put("1002", 30);
        Activity page = classPage("301");
        courses = list(page, R.id.actlp_dankebanji, 2);
        assertEquals("未通过", text(row(courses, 0), R.id.callad3_t2));
        int green = RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_green);
        assertEquals(green, ((TextView) recycled(courses, 0, 1).findViewById(R.id.callad3_t1)).getCurrentTextColor());

        // Binds one CallAdapter3 holder to an 88 mark, then to a -1 mark, then back. Each bind
        // must reset the label and both button visibilities instead of keeping the previous row's
        // state.
        CallAdapter3 scores = new CallAdapter3(Arrays.asList(new ShiTiLei5("101", "5101", null, "Java 入门精讲", "", "88", 88),
                new ShiTiLei5("103", "5103", null, "Python 数据分析", "", "-1", 100)), page);
        CallAdapter3.My score = scores.onCreateViewHolder(courses, 0);
        scores.onBindViewHolder(score, 0);
        scores.onBindViewHolder(score, 1);
        assertEquals("", text(score.itemView, R.id.callada_t2));
        assertEquals(View.GONE, score.itemView.findViewById(R.id.callada_cxpj).getVisibility());
        scores.onBindViewHolder(score, 0);
        assertEquals(View.GONE, score.itemView.findViewById(R.id.callada_cxpj1).getVisibility());
    }

    @Test
    public void examShowsItsScoresAndStartOpensTheExamPage() throws Exception {
        logIn("1002");
        final Activity screen = exam("103");
        View root = screen.getWindow().getDecorView();
        await(() -> !text(root, R.id.start_text1).isEmpty());
        assertEquals("Python 数据分析期末考试", text(root, R.id.start_text1));
        // The sections add up to the total: 20 questions of 2 points, 10 of 4 and 10 of 2, giving
        // 40 + 40 + 20 = 100.
        assertEquals("总分100分 答题时间40分钟", text(root, R.id.start_text2));
        assertEquals("(2分)", text(root, R.id.start1_t1));
        assertEquals("20道", text(root, R.id.start1_t2));
        assertEquals("(4分)", text(root, R.id.start2_t1));
        assertEquals("10道", text(root, R.id.start2_t2));
        assertEquals("(2分)", text(root, R.id.start3_t1));
        assertEquals("10道", text(root, R.id.start3_t2));

        root.findViewById(R.id.as_kscp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog opens WedView1 with a location URL. The URL carries the user's
        // phone number and, URL-encoded, the exam's page as its target.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = assertStarts(WedView1.class);
        String url = next.getStringExtra("url");
        assertEquals("https://server.example/v2/location?username=13900000002&target=http%3A%2F%2Fserver.example%2Fv2%2Fexam%2F103", url);

        // Fetches that URL and checks that the returned page names the exam and the logged-in
        // candidate.
        String page = read(url);
        assertTrue(page, page.contains("<h1>Python 数据分析期末考试</h1>"));
        assertTrue(page, page.contains("考生：王芳"));
    }

    @Test
    public void examWhenLoggedOutAsksToLogInAndSendsNothing() throws Exception {
        Activity screen = exam("103");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.as_kscp).performClick();
        // Gives any request the tap might have sent time to reach the backend, then idles the
        // looper. No request and no dialog are expected.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.requests);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
