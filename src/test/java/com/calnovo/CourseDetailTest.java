/*
 * Drives the course detail screen, the teacher screen and the teacher's full course list under
 * Robolectric against the backend held in the backend field. It checks what each screen shows,
 * which activity or web page each tap starts, and what backend.store records after joining,
 * favouriting, reviewing and following. Each test builds its screen, then polls with await until
 * the asynchronous load has filled the views. Tests that act as a user call logIn first; the rest
 * run logged out. Where an action writes to the server, the result is read back from backend.store
 * and not only from the screen.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.calnovo.ShiTi1.ShiTi1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.adapter.LiveAdapters;
import com.calnovo.adapter.LiveAdapterss;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.ToolBookDetActivity;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.activity.twoActivity.LookActivity;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.backend.Backend;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CourseDetailTest extends AppTestCase {

    /**
     * Passes the course id in the "nameid" extra. It then waits until the title has text and the
     * loading view add_jiazai is gone, so callers get a fully loaded page.
     */
    private DcDetailsActivity open(String courseId) throws InterruptedException {
        Intent intent = new Intent().putExtra("nameid", courseId);
        final DcDetailsActivity screen = Robolectric.buildActivity(DcDetailsActivity.class, intent).setup().get();
        await(() -> !text(screen, R.id.dc_text1).isEmpty() && screen.findViewById(R.id.add_jiazai).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Selects a tab by position. TabLayout.getTabAt returns null for an index outside the tabs, so
     * a bad index ends in a NullPointerException here.
     */
    private static void tab(DcDetailsActivity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.dc_tabLayout1)).getTabAt(index).select();
    }

    /**
     * The adapter may be attached only once data arrives, hence the null check before the count.
     * It waits for at least the given number of items, not exactly that number.
     */
    private static RecyclerView listAtLeast(Activity screen, int id, int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /**
     * The first row of the review tab holds a nested list of existing reviews. It is looked up
     * afresh on each call, so a polling await sees whichever nested list row 0 holds at that
     * moment.
     */
    private static RecyclerView reviews(RecyclerView page) {
        return (RecyclerView) row(page, 0).findViewById(R.id.fp_AAAviewpager1);
    }

    @Test
    public void headerTeacherCardAndIntroShow() throws Exception {
        // Course 103's stored data supplies the title, the ¥99.00 price and teacher 201, which are
        // checked below.
        DcDetailsActivity screen = open("103");
        assertEquals("Python 数据分析", text(screen, R.id.dc_text1));
        assertTrue(text(screen, R.id.dc_text4).endsWith("人已加入"));
        assertEquals("¥99.00", text(screen, R.id.dc_text5));
        tab(screen, 0);
        // Tab 0 is the intro tab, and its first row is the teacher card.
        View card = row(listAtLeast(screen, R.id.dc_AAAviewpager, 1), 0);
        assertEquals("张晓东", text(card, R.id.sy_tx));
        card.findViewById(R.id.fk_xq).performClick();
        assertOpens(XiangQActivity.class, "teacherid", "201");
    }

    @Test
    public void introEntitiesReachTheTeacherCardWhole() throws Exception {
        backend.store.course("103").intro = "<p>Java &amp; Python&nbsp;入门</p>";
        DcDetailsActivity screen = open("103");
        tab(screen, 0);
        View card = row(listAtLeast(screen, R.id.dc_AAAviewpager, 1), 0);
        // Robolectric's WebView shadow records the data last passed to loadDataWithBaseURL. That
        // string is parsed back so its visible text can be compared.
        String html = shadowOf((WebView) card.findViewById(R.id.fk_text1)).getLastLoadDataWithBaseURL().data;
        assertEquals("Java & Python\u00a0入门", Html.fromHtml(html).toString().trim());
    }

    @Test
    public void recycledRowsShowTheirOwnColourAndPrices() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("103");
        RecyclerView lessons = listAtLeast(screen, R.id.dc_AAAviewpager, 6);
        int normal = RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_text);
        // The row from recycled(lessons, 0, 2) must show the normal R.color.main_text colour, so a
        // colour set by an earlier bind is not carried over.
        assertEquals(normal, ((TextView) recycled(lessons, 0, 2).findViewById(R.id.curr_text1)).getCurrentTextColor());

        // A free course is bound first and a paid one second into the same holder. The price views
        // aaa and curr_te1 must be visible after the second bind, so whatever hid them for the
        // free course has to be undone.
        Coursemobilerecommended.Course free = new Coursemobilerecommended.Course();
        free.setPrice("0.00");
        free.setVip("0.00");
        Coursemobilerecommended.Course paid = new Coursemobilerecommended.Course();
        paid.setPrice("99.00");
        paid.setVip("79.00");
        LiveAdapterss cards = new LiveAdapterss(screen, Arrays.asList(free, paid));
        LiveAdapterss.MyViewHolder card = cards.onCreateViewHolder(lessons, 0);
        cards.onBindViewHolder(card, 0);
        cards.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.aaa).getVisibility());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.curr_te1).getVisibility());

        // The same check for LiveAdapters, with items built through Gson: the first is free, the
        // second costs 99 with vip 79. After the paid bind, txt_qian1 and report_t1 must be
        // visible again.
        ShiTi1[] items = new Gson().fromJson("[{\"price\":\"0\",\"vip\":0},{\"price\":\"99\",\"vip\":79}]", ShiTi1[].class);
        LiveAdapters reports = new LiveAdapters(screen, Arrays.asList(items));
        LiveAdapters.MyViewHolder report = reports.onCreateViewHolder(lessons, 0);
        reports.onBindViewHolder(report, 0);
        reports.onBindViewHolder(report, 1);
        assertEquals(View.VISIBLE, report.itemView.findViewById(R.id.txt_qian1).getVisibility());
        assertEquals(View.VISIBLE, report.itemView.findViewById(R.id.report_t1).getVisibility());
    }

    @Test
    public void joiningWhenLoggedOutAsksToLogIn() throws Exception {
        DcDetailsActivity screen = open("101");
        screen.findViewById(R.id.txt_bm).performClick();
        // The prompt is found by its not-logged-in message and confirmed with its positive button,
        // which must lead to the login screen.
        answer("您还未登录", DialogInterface.BUTTON_POSITIVE);
        assertStarts(LoginActivity.class);
    }

    @Test
    public void joiningAFreeCourseJoinsIt() throws Exception {
        logIn("1001");
        // Course 101 is free, so one tap joins it.
        DcDetailsActivity screen = open("101");
        screen.findViewById(R.id.txt_bm).performClick();
        awaitToast("加入成功");
        // After the join succeeds, the button reads 已加入, the second label reads 观看, and the store
        // lists course 101 for user 1001.
        assertEquals("已加入", text(screen, R.id.txt_bm));
        assertEquals("观看", text(screen, R.id.dc_text6));
        assertTrue(backend.store.user("1001").joined.contains("101"));
    }

    @Test
    public void joiningAPaidCourseOpensThePurchasePage() throws Exception {
        logIn("1001");
        // Course 102 is paid, so tapping join opens WedView1 on a purchase URL. It carries the
        // user's login and the course as target, and the user stays unjoined.
        DcDetailsActivity screen = open("102");
        screen.findViewById(R.id.txt_bm).performClick();
        Intent next = assertStarts(WedView1.class);
        // Only the URL prefix is compared, so parameters after targetType may vary. The full URL
        // is the assertion message, so a failure shows it.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(
                "https://courses.example/v2/location?username=13800000001&password=123456&targetId=102&targetType=course"));
        assertFalse(backend.store.user("1001").joined.contains("102"));
    }

    @Test
    public void classOnlyCourseCannotBeJoined() throws Exception {
        logIn("1001");
        // Course 104 is open only to class members, so the tap is refused with a toast.
        DcDetailsActivity screen = open("104");
        screen.findViewById(R.id.txt_bm).performClick();
        assertEquals("该课仅对加入对应班级后开放！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTurnsOnAndOff() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("101");
        // The same star toggles. The first tap adds 101 to the user's favourites and the second
        // removes it, and each is awaited through its own toast.
        screen.findViewById(R.id.dc_ke_sc).performClick();
        awaitToast("收藏成功");
        assertTrue(backend.store.user("1001").favorites.contains("101"));
        screen.findViewById(R.id.dc_ke_sc).performClick();
        awaitToast("取消成功");
        assertFalse(backend.store.user("1001").favorites.contains("101"));
    }

    @Test
    public void lessonsOpenThePlayerOrTheLessonPage() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("103");
        // Course 103 has at least six lessons. Row 1 plays inside the app, while row 2 opens a
        // lesson page in WedView1.
        RecyclerView lessons = listAtLeast(screen, R.id.dc_AAAviewpager, 6);
        row(lessons, 1).findViewById(R.id.fc_quanbu).performClick();
        Intent player = assertStarts(com.calnovo.gongju.MainActivity.class);
        // The player gets the tapped row's index as the string extra "position".
        assertEquals("1", player.getStringExtra("position"));
        // Building the player from the captured intent checks that its title matches the tapped
        // row and that the video URI ends with lesson 10302.
        Activity playing = Robolectric.buildActivity(com.calnovo.gongju.MainActivity.class, player).setup().get();
        assertEquals(text(row(lessons, 1), R.id.curr_text1),
                text(playing, R.id.player_title));
        assertTrue(shadowOf((VideoView) playing.findViewById(R.id.player_video)).getVideoURIString().endsWith("/10302.mp4"));

        row(lessons, 2).findViewById(R.id.fc_quanbu).performClick();
        Intent page = assertStarts(WedView1.class);
        // Compared in full: the user, course 103 and a URL-encoded target pointing at task 10303
        // of that course.
        assertEquals("https://courses.example/v2/location?username=13800000001&targetId=103&targetType=course"
                + "&target=https%3A%2F%2Fcourses.example%2Fv2%2Fcourse%2F103%2Ftask%2F10303", page.getStringExtra("url"));
    }

    @Test
    public void lessonsAreClosedUntilTheCourseIsJoined() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("102");
        // User 1001 has not joined course 102, so its lessons refuse to open.
        row(listAtLeast(screen, R.id.dc_AAAviewpager, 1), 0).findViewById(R.id.fc_quanbu).performClick();
        assertEquals("请先加入！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReviewIsSubmittedOnce() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("103");
        tab(screen, 2);
        View form = row(listAtLeast(screen, R.id.dc_AAAviewpager, 1), 0);
        // xing4 is the fourth star, so the stored rating must be 4.
        form.findViewById(R.id.xing4).performClick();
        ((EditText) form.findViewById(R.id.fp_edtext1)).setText("讲得很清楚");
        form.findViewById(R.id.fp_bc).performClick();
        final Backend.Store store = backend.store;
        // The review is saved asynchronously, and store.review returns null until it exists.
        await(() -> store.review(store.course("103"), store.user("1001")) != null);
        assertEquals(4, store.review(store.course("103"), store.user("1001")).rating);

        final RecyclerView page = (RecyclerView) screen.findViewById(R.id.dc_AAAviewpager);
        // After saving, the nested review list reloads with three reviews, the new one first.
        await(() -> reviews(page).getAdapter() != null && reviews(page).getAdapter().getItemCount() == 3);
        View mine = row(reviews(page), 0);
        assertEquals("讲得很清楚", text(mine, R.id.fe_nr));
        // Stars up to the fourth use the filled xing1 image and the fifth uses the empty
        // mo_ren_xing. Each is checked by the resource its background was created from.
        assertEquals(R.mipmap.xing1, shadowOf(mine.findViewById(R.id.fe_xing4).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.mo_ren_xing, shadowOf(mine.findViewById(R.id.fe_xing5).getBackground()).getCreatedFromResId());

        // A second submission from the form, as it stands after the reload, must be refused with a
        // toast.
        View again = row(listAtLeast(screen, R.id.dc_AAAviewpager, 1), 0);
        ((EditText) again.findViewById(R.id.fp_edtext1)).setText("再评一次");
        again.findViewById(R.id.fp_bc).performClick();
        assertEquals("您已评论过该课程！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsOpenTheDocument() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("103");
        // Tab 3 lists tools in recyclerTools. Tapping the first opens ToolBookDetActivity with a
        // pdfurl extra ending in .pdf.
        tab(screen, 3);
        row(listAtLeast(screen, R.id.recyclerTools, 1), 0).findViewById(R.id.fc_quanbu).performClick();
        Intent next = assertStarts(ToolBookDetActivity.class);
        assertTrue(next.getStringExtra("pdfurl").endsWith(".pdf"));
    }

    @Test
    public void shareWithoutWeChatSaysSo() throws Exception {
        logIn("1001");
        DcDetailsActivity screen = open("103");
        screen.findViewById(R.id.dc_ke_fx).performClick();
        // inWindows finds the WeChat button in the window opened by the share button. The tap must
        // end in the unsupported-version toast.
        inWindows(R.id.scn_weixin).performClick();
        assertEquals("微信版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherPageFollowsAndListsItsCourses() throws Exception {
        logIn("1001");
        Intent intent = new Intent().putExtra("teacherid", "201");
        final XiangQActivity teacher = Robolectric.buildActivity(XiangQActivity.class, intent).setup().get();
        await(() -> !text(teacher, R.id.xianqing_name).isEmpty());
        teacher.findViewById(R.id.xiangqing_guanzhu).performClick();
        // Following is checked on both sides: first the store records it, then the button reads
        // 已关注 once the reply is handled.
        await(() -> backend.store.user("1001").follows.contains("201"));
        await(() -> "已关注".equals(text(teacher, R.id.xiangqing_guanzhu)));
        assertEquals(357, backend.store.teacher("201").followers);

        teacher.findViewById(R.id.txt_look).performClick();
        Intent look = assertStarts(LookActivity.class);
        LookActivity courses = Robolectric.buildActivity(LookActivity.class, look).setup().get();
        // In the teacher's full course list, row 2 opens that course's detail screen from its
        // cover image dk_fm.
        row(listAtLeast(courses, R.id.recycler_look, 3), 2).findViewById(R.id.dk_fm).performClick();
        assertStarts(DcDetailsActivity.class);
    }

    @Test
    public void teacherCourseRowsKeepTheirOwnFavouriteStateWhenBoundAgain() throws Exception {
        logIn("1001");
        Intent intent = new Intent().putExtra("teacherid", "201");
        XiangQActivity teacher = Robolectric.buildActivity(XiangQActivity.class, intent).setup().get();
        // The same toggle runs on the teacher screen's short list and on the full list, each with
        // its own star view id.
        favouriteTogglesOnARecycledRow(listAtLeast(teacher, R.id.recycler_she, 3), R.id.xianghqing_img1);
        teacher.findViewById(R.id.txt_look).performClick();
        LookActivity all = Robolectric.buildActivity(LookActivity.class, assertStarts(LookActivity.class)).setup().get();
        favouriteTogglesOnARecycledRow(listAtLeast(all, R.id.recycler_look, 3), R.id.xiang2_sc);
    }

    /** The first row shows the favourite course 103, then course 101, whose star it taps twice, bound again between. */
    private void favouriteTogglesOnARecycledRow(RecyclerView courses, int star) throws Exception {
        // Binding another position into row 0's view first means the following binds reuse a view
        // that already showed a different favourite state.
        recycled(courses, 0, 2);
        // Each tap lands on a view freshly rebound to position 0. The star must act on that row's
        // own course, so the second tap removes the favourite the first one added.
        recycled(courses, 0, 0).findViewById(star).performClick();
        await(() -> backend.store.user("1001").favorites.contains("101"));
        recycled(courses, 0, 0).findViewById(star).performClick();
        await(() -> !backend.store.user("1001").favorites.contains("101"));
    }
}
