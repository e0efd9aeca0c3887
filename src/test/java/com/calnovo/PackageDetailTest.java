/*
 * Opens the package detail page for seeded rooms and checks its header, its teacher and course
 * lists, and where each button leads. What the register button does depends on whether anyone is
 * logged in and whether the package is free. The open helper passes the room id as the room extra
 * and waits for the loading view to be hidden, so every check after it sees loaded data. A course
 * adapter is also bound by hand with sparse data, the see-all screen is followed to its teacher
 * list, and a separate three-tab page is checked for keeping tabs and pager in step.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovo.ShiTi1.TaoXiShiTi2;
import com.calnovo.activity.AllActivity;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.DjDetailsActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.fragmentLayout.fragmet.WedView1;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.adapter.DetailsKcAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class PackageDetailTest extends AppTestCase {

    /**
     * Static so the static await can be used inside. Later checks rely on ad_jiazai being GONE as
     * the sign that the page has its data.
     */
    private static DetailsActivity open(String room) throws InterruptedException {
        Intent intent = new Intent().putExtra("room", room);
        final DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.ad_jiazai).getVisibility() == View.GONE);
        return page;
    }

    /**
     * Plain cast with no wait; callers use it only after open has already waited for loading.
     */
    private static RecyclerView list(Activity page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    @Test
    public void freePackageShowsHeaderTeachersAndCourses() throws Exception {
        View page = open("301").getWindow().getDecorView();
        assertEquals("数据分析套系班", text(page, R.id.details_text1));
        // Room 301's seed gives two courses, nine lessons in all and two learners, and its first
        // course alone has six lessons.
        assertEquals("2课程", text(page, R.id.details_text2));
        assertEquals("9课时", text(page, R.id.details_text3));
        assertEquals("2人在学", text(page, R.id.details_text4));
        // A free package shows the free label, and its button offers to register now.
        assertEquals("免费", text(page, R.id.details_t1));
        assertEquals("立即报名", text(page, R.id.txt_bm));
        RecyclerView teachers = (RecyclerView) page.findViewById(R.id.recycler_sz);
        assertEquals(1, teachers.getAdapter().getItemCount());
        assertEquals("张晓东", text(row(teachers, 0), R.id.taoxiadapter_text1));
        RecyclerView courses = (RecyclerView) page.findViewById(R.id.recycler_lb);
        assertEquals(2, courses.getAdapter().getItemCount());
        View first = row(courses, 0);
        assertEquals("Python 数据分析", text(first, R.id.txt_biaoti));
        assertEquals("用 NumPy 与 Pandas 处理真实数据", text(first, R.id.txt_js));
        assertEquals("6课时", text(first, R.id.taoadapter2_text4));

        // Builds the course adapter directly with an item holding null in two of its text fields,
        // using the page's course list as parent. This checks that binding such an item still
        // shows the title.
        DetailsKcAdapter noSubtitle = new DetailsKcAdapter(page.getContext(), Collections.singletonList(
                new TaoXiShiTi2(null, "Python 数据分析", "103", null, "2", 6)));
        DetailsKcAdapter.MyViewHolder course = noSubtitle.onCreateViewHolder(courses, 0);
        noSubtitle.onBindViewHolder(course, 0);
        assertEquals("Python 数据分析", text(course.itemView, R.id.txt_biaoti));
    }

    @Test
    public void teacherOpensTeacherPageAndCourseOpensCoursePage() throws Exception {
        DetailsActivity page = open("302");
        // The teacher row itself is the tap target, and course row 1 opens course 105 as nameid.
        row(list(page, R.id.recycler_sz), 0).performClick();
        assertOpens(XiangQActivity.class, "teacherid", "202");
        row(list(page, R.id.recycler_lb), 1).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "105");
    }

    @Test
    public void registeringWhenLoggedOutAsksToLogIn() throws Exception {
        // With nobody logged in, the button asks first, and the positive answer leads to the login
        // screen.
        open("301").findViewById(R.id.txt_bm).performClick();
        answer("您还未登录", DialogInterface.BUTTON_POSITIVE);
        assertStarts(LoginActivity.class);
    }

    @Test
    public void registeringForAFreePackageJoinsItForGood() throws Exception {
        logIn("1003");
        final DetailsActivity page = open("301");
        page.findViewById(R.id.txt_bm).performClick();
        // Joining free package 301 as user 1003 shows a success toast, relabels the button and
        // adds 1003 to the room's members in the store.
        awaitToast("报名成功！！！");
        assertEquals("已报名", text(page.getWindow().getDecorView(), R.id.txt_bm));
        assertTrue(backend.store.classroom("301").members.contains("1003"));
        // A second page for the same room hides the button altogether, so the joined state comes
        // from the backend and not from the first page.
        assertEquals(View.GONE, open("301").findViewById(R.id.txt_bm).getVisibility());
    }

    @Test
    public void registeringForAPaidPackageOpensThePurchasePage() throws Exception {
        logIn("1003");
        DetailsActivity page = open("302");
        // Package 302 has a price, so it takes the paid path.
        assertEquals("¥199", text(page.getWindow().getDecorView(), R.id.details_t1));
        page.findViewById(R.id.txt_bm).performClick();
        // The URL handed to WedView1 carries the logged-in user's phone and password, the room id
        // with type classroom, and the package's own address, URL-encoded, as target.
        String url = assertStarts(WedView1.class).getStringExtra("url");
        assertEquals("https://service.example/v2/location?username=13600000003&password=zw2024pass&targetId=302"
                + "&targetType=classroom&target=http%3A%2F%2Fcourses.example%2Fv2%2Fclassroom%2F302", url);
        // Passing html as the assertion message prints the fetched purchase page when the check
        // fails.
        String html = read(url);
        assertTrue(html, html.contains("购买班级：设计师成长班") && html.contains("¥149.00"));
        // Opening the purchase page joins nothing, so 1003 is still not a member of 302.
        assertFalse(backend.store.classroom("302").members.contains("1003"));
    }

    @Test
    public void consultDialsTheServicePhone() throws Exception {
        // Registers an invented dialer activity with an ACTION_DIAL filter for the tel scheme,
        // because the test package manager holds no activity that handles dialing.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        open("301").findViewById(R.id.txt_zx).performClick();
        // ACTION_DIAL only fills in the number, so the check is on the action and the tel data.
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4008201234", next.getDataString());
    }

    @Test
    public void seeAllListsThePackagesTeachersAndOpensOne() throws Exception {
        open("302").findViewById(R.id.ad_ckqk).performClick();
        // assertStarts returns the started intent. Here it carries package id 302 as nameid and is
        // reused to build the see-all screen.
        Intent intent = assertStarts(AllActivity.class);
        assertEquals("302", intent.getStringExtra("nameid"));
        Activity all = Robolectric.buildActivity(AllActivity.class, intent).setup().get();
        final RecyclerView teachers = list(all, R.id.recycler_all);
        // The teacher list has no adapter until its data is in, so the test waits for the adapter
        // before counting.
        await(() -> teachers.getAdapter() != null);
        assertEquals(1, teachers.getAdapter().getItemCount());
        View teacher = row(teachers, 0);
        assertEquals("刘雨桐", text(teacher, R.id.js_xm));
        assertEquals("资深视觉设计师", text(teacher, R.id.all_text2));
        teacher.performClick();
        assertOpens(XiangQActivity.class, "teacherid", "202");
    }

    @Test
    public void threeTabDetailPageSwitchesTabs() {
        Activity page = Robolectric.buildActivity(DjDetailsActivity.class).setup().get();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout1);
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager1);
        assertEquals(3, tabs.getTabCount());
        assertEquals("课程详情", tabs.getTabAt(0).getText().toString());
        assertEquals("选集播放", tabs.getTabAt(1).getText().toString());
        assertEquals("相关课程", tabs.getTabAt(2).getText().toString());
        // Selecting tab 2 moves the pager, and moving the pager to page 1 selects tab 1, so the
        // two stay linked both ways.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
