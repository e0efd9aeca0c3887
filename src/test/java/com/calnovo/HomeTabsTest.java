package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.backend.Backend;
import com.calnovo.gongju.ControlableScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsTest extends AppTestCase {

    private static Activity tab(int tabId) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(tabId);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The titles the course grid shows, once it shows the given number of rows. */
    private static List<String> titles(Activity screen, int gridId, int rows) throws InterruptedException {
        final RecyclerView grid = (RecyclerView) screen.findViewById(gridId);
        try {
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == rows && grid.getChildCount() == rows);
        } catch (AssertionError e) {
            throw new AssertionError("adapter " + (grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount()) + " children " + grid.getChildCount() + " h " + grid.getHeight() + " lr " + grid.isLayoutRequested() + " attached " + grid.isAttachedToWindow());
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tc_text1)).getText().toString());
        }
        return titles;
    }

    private List<String> courseTitles(String category, int from, int to) {
        List<String> titles = new ArrayList<>();
        for (Backend.Course course : backend.store.courses) {
            if (category.isEmpty() || course.category.equals(category)) {
                titles.add(course.title);
            }
        }
        return titles.subList(from, Math.min(to, titles.size()));
    }

    private static int pages(Activity screen, int rollId) throws InterruptedException {
        final ViewGroup roll = (ViewGroup) screen.findViewById(rollId);
        final ViewPager[] pager = new ViewPager[1];
        for (int i = 0; i < roll.getChildCount(); i++) {
            if (roll.getChildAt(i) instanceof ViewPager) {
                pager[0] = (ViewPager) roll.getChildAt(i);
            }
        }
        await(() -> pager[0].getAdapter() != null);
        return pager[0].getAdapter().getCount();
    }

    /** Opens the category dropdown and picks the row of that name. */
    private static void pickCategory(Activity screen, int openId, int listId, String name) throws InterruptedException {
        screen.findViewById(openId).performClick();
        final RecyclerView rows = (RecyclerView) screen.findViewById(listId);
        await(() -> rows.getChildCount() > 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.kcc_lx)).getText().toString())
                    || name.equals(((TextView) row.findViewById(R.id.kcc_l2)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static void scrollToEnd(Activity screen, int scrollId) {
        ControlableScrollView scroll = (ControlableScrollView) screen.findViewById(scrollId);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** More courses than one 6-course page holds. */
    private void addCourses(int count) {
        for (int i = 0; i < count; i++) {
            Backend.Course course = new Backend.Course();
            course.id = "90" + i;
            course.title = "加课 " + i;
            course.subtitle = "";
            course.cover = "http://files.example/files/course/" + course.id + "-cover.png";
            course.category = "3";
            backend.store.courses.add(course);
        }
    }

    @Test
    public void coursesTabShowsCarouselAndFilterAndOpensACourse() throws Exception {
        Activity main = tab(R.id.main_tab_course);
        assertEquals(backend.store.carousel.size(), pages(main, R.id.id_rollviewpager_fcf));
        assertEquals(courseTitles("", 0, 6), titles(main, R.id.fcf_qbkc, 6));
        await(() -> !shown(main, R.id.fc_jiazai));

        pickCategory(main, R.id.lx_ll_fcf, R.id.fcf_kclx, "设计创作");
        assertTrue(!shown(main, R.id.kclx_al_fcf));
        assertEquals("设计创作", ((TextView) main.findViewById(R.id.wz_qbkc_fcf)).getText().toString());
        assertEquals(courseTitles("2", 0, 6), titles(main, R.id.fcf_qbkc, 2));

        ((RecyclerView) main.findViewById(R.id.fcf_qbkc)).getChildAt(1).performClick();
        Intent course = nextStarted();
        assertEquals(DcDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("105", course.getStringExtra("nameid"));
    }

    @Test
    public void emptyCategoryShowsTheEmptyImage() throws Exception {
        Activity main = tab(R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        pickCategory(main, R.id.lx_ll_fcf, R.id.fcf_kclx, "外语学习");
        await(() -> shown(main, R.id.soushuo_meia));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.fcf_qbkc)).getChildCount());
    }

    @Test
    public void courseGridGrowsOnScrollAndDropsItsFooterAtTheEnd() throws Exception {
        addCourses(4);
        Activity main = tab(R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        assertTrue(shown(main, R.id.fcf_jiazai));
        scrollToEnd(main, R.id.fcf_quan);
        assertEquals(courseTitles("", 0, 10), titles(main, R.id.fcf_qbkc, 10));
        assertTrue(!shown(main, R.id.fcf_jiazai));
    }

    @Test
    public void failedNextPageKeepsTheShownCourses() throws Exception {
        addCourses(4);
        Activity main = tab(R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        backend.stop();
        scrollToEnd(main, R.id.fcf_quan);
        await(() -> !shown(main, R.id.fcf_jiazai));
        assertEquals(courseTitles("", 0, 6), titles(main, R.id.fcf_qbkc, 6));
    }

    @Test
    public void emptyCatalogueStillLiftsTheLoadingCover() throws Exception {
        backend.store.courses.clear();
        Activity main = tab(R.id.main_tab_course);
        await(() -> shown(main, R.id.soushuo_meia) && !shown(main, R.id.fc_jiazai));
    }
}
