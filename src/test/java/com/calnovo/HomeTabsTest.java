/*
 * Exercises the home and course tabs of MainActivity against the test backend. It covers the
 * course grids, the carousel, the category dropdown, paging on scroll, rebound rows, and a tab's
 * view being torn down and rebuilt. Expected titles are recomputed from backend.store with
 * courseTitles, so assertions follow the stored catalogue. Grids are read through titles, which
 * waits until both the adapter count and the laid-out children match. Scrolling the outer scroll
 * view to its end is what loads the next page; tap and pickCategory reproduce user input.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.IntentActivity.SearchActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.activity.fragmentLayout.Curriculum_yuan;
import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.calnovo.adapter.RecommendedclassAdapterss;
import com.calnovo.backend.Backend;
import com.calnovo.gongju.ControlableScrollView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTabsTest extends AppTestCase {

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The titles the course grid shows, once it shows the given number of rows. */
    private static List<String> titles(Activity screen, int gridId, int rows) throws InterruptedException {
        final RecyclerView grid = (RecyclerView) screen.findViewById(gridId);
        // Both counts must equal rows, so every row is laid out before titles are read from the
        // children in order.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == rows && grid.getChildCount() == rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(text(grid.getChildAt(i), R.id.tc_text1));
        }
        return titles;
    }

    /**
     * Titles of courses in store order, filtered by category id, where an empty category means
     * all. The slice end is clamped, so with three courses in category 1, courseTitles("1", 0, 4)
     * yields three.
     */
    private List<String> courseTitles(String category, int from, int to) {
        List<String> titles = new ArrayList<>();
        for (Backend.Course course : backend.store.courses) {
            if (category.isEmpty() || course.category.equals(category)) {
                titles.add(course.title);
            }
        }
        return titles.subList(from, Math.min(to, titles.size()));
    }

    /**
     * Sends a real down-and-up touch pair at (10, 10) through dispatchTouchEvent, which
     * performClick would bypass. Both events share one timestamp, and each is recycled after
     * dispatch.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static ViewPager pager(Activity screen, int rollId) throws InterruptedException {
        final ViewGroup roll = (ViewGroup) screen.findViewById(rollId);
        // Takes the last ViewPager child of the roll view. It is held in a one-element array so
        // the await lambda can read it.
        final ViewPager[] pager = new ViewPager[1];
        for (int i = 0; i < roll.getChildCount(); i++) {
            if (roll.getChildAt(i) instanceof ViewPager) {
                pager[0] = (ViewPager) roll.getChildAt(i);
            }
        }
        await(() -> pager[0].getAdapter() != null);
        return pager[0];
    }

    /** Opens the category dropdown and picks the row of that name. */
    private static void pickCategory(Activity screen, int openId, int listId, String name) throws InterruptedException {
        screen.findViewById(openId).performClick();
        final RecyclerView rows = (RecyclerView) screen.findViewById(listId);
        // More than one row means the categories have arrived, not just the single extra row.
        await(() -> rows.getChildCount() > 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row may carry its name in either kcc_lx or kcc_l2, so both are compared; if no row
            // matches, the test fails.
            if (name.equals(text(row, R.id.kcc_lx))
                    || name.equals(text(row, R.id.kcc_l2))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static void scrollToEnd(Activity screen, int scrollId) {
        ControlableScrollView scroll = (ControlableScrollView) screen.findViewById(scrollId);
        // Scrolling by the first child's full height reaches the bottom, which is where the next
        // page gets fetched.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** More courses than one 6-course page holds. */
    private void addCourses(int count) {
        for (int i = 0; i < count; i++) {
            Backend.Course course = new Backend.Course();
            // Ids run 900, 901 and so on, all in category 3. They are appended after the stored
            // courses, so they fall beyond the first page.
            course.id = "90" + i;
            course.title = "加课 " + i;
            course.subtitle = "";
            course.cover = "http://files.example/files/course/" + course.id + "-cover.png";
            course.category = "3";
            backend.store.courses.add(course);
        }
    }

    /** Tears the shown tab's view down and makes it again on the same fragment, as a detach and attach do. */
    private static void remakeTab(MainActivity main) {
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.main_content);
        // commitNow on each transaction makes the view destroy and rebuild synchronously, before
        // the test looks it up again.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
    }

    @Test
    public void tabViewsMadeAgainShowEachRowOnce() throws Exception {
        // Four extra courses give the course tab ten courses, so a second page exists.
        addCourses(4);
        MainActivity main = tab(R.id.main_tab_home);
        final RecyclerView classes = (RecyclerView) main.findViewById(R.id.recycler_fb_tjbj);
        // Home's class list starts with two rows and grows to four after the scroll.
        await(() -> classes.getChildCount() == 2);
        scrollToEnd(main, R.id.fb_quan);
        await(() -> classes.getAdapter().getItemCount() == 4);
        remakeTab(main);
        final RecyclerView again = (RecyclerView) main.findViewById(R.id.recycler_fb_tjbj);
        final RecyclerView categories = (RecyclerView) main.findViewById(R.id.kclx);
        await(() -> again.getAdapter() != null && categories.getAdapter() != null);
        // After the rebuild, the class list is back to its first two rows, and the dropdown holds
        // one row per category plus one, not the old contents added again.
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals(backend.store.categories.size() + 1, categories.getAdapter().getItemCount());

        show(main, R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        scrollToEnd(main, R.id.fcf_quan);
        titles(main, R.id.fcf_qbkc, 10);
        remakeTab(main);
        // The rebuilt grid shows exactly the first six courses, not the ten loaded before plus six
        // more.
        assertEquals(courseTitles("", 0, 6), titles(main, R.id.fcf_qbkc, 6));
        final RecyclerView kinds = (RecyclerView) main.findViewById(R.id.fcf_kclx);
        await(() -> kinds.getAdapter() != null);
        assertEquals(backend.store.categories.size() + 1, kinds.getAdapter().getItemCount());
    }

    @Test
    public void leavingATabBeforeItsAvatarArrivesKeepsTheAppRunning() throws Exception {
        // Picasso keeps its instance in the private static field singleton. Clearing it through
        // reflection makes the next image load build a fresh instance.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        MainActivity main = null;
        for (int left : new int[]{R.id.main_tab_home, R.id.main_tab_course}) {
            // As on a fresh start: no picture loaded yet.
            picasso.set(null, null);
            // Holding the store's lock while showing and leaving the tab keeps any code that
            // synchronizes on the same store from running until the class tab is shown.
            synchronized (backend.store) {
                if (main == null) {
                    main = tab(left);
                } else {
                    show(main, left);
                }
                show(main, R.id.main_tab_class);
            }
            // Waits until OkHttpUtils' client has no running calls, then runs the main looper's
            // pending tasks so late replies reach the tab already left. The test passes if nothing
            // throws.
            await(() -> OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeCarouselPageWithACourseOpensItAndOneWithoutDoesNot() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        ViewPager pager = pager(main, R.id.id_rollviewpager);
        assertEquals(backend.store.carousel.size(), pager.getAdapter().getCount());
        // The first carousel item has a course id, so tapping opens its detail screen with that id
        // as nameid.
        tap(main.findViewById(R.id.id_rollviewpager));
        Intent course = assertStarts(DcDetailsActivity.class);
        assertEquals(backend.store.carousel.get(0).courseid, course.getStringExtra("nameid"));

        // The third carousel item has an empty course id. After paging to it, a tap must start
        // nothing, and the loading view fb_jiazai must still clear.
        assertEquals("", backend.store.carousel.get(2).courseid);
        pager.setCurrentItem(2);
        tap(main.findViewById(R.id.id_rollviewpager));
        // Runs pending main-looper tasks so any start queued by the tap would be visible to the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> !shown(main, R.id.fb_jiazai));
    }

    @Test
    public void homeCategoryDropdownListsCategoriesAndPickingOneReloadsTheGrid() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        // Home first shows four courses from all categories. Picking 编程开发 (category 1) must close
        // the dropdown and its backdrop, and reload the grid with that category's three courses.
        assertEquals(courseTitles("", 0, 4), titles(main, R.id.fb_qbkc, 4));
        pickCategory(main, R.id.lx_ll_dj, R.id.kclx, "编程开发");
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.kclx);
        assertEquals(backend.store.categories.size() + 1, rows.getAdapter().getItemCount());
        assertTrue(!shown(main, R.id.kclx_al) && !shown(main, R.id.fb_quanping));
        assertEquals("编程开发", text(main, R.id.wz_qbkc));
        assertEquals(courseTitles("1", 0, 4), titles(main, R.id.fb_qbkc, 3));

        ((RecyclerView) main.findViewById(R.id.fb_qbkc)).getChildAt(0).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "101");
    }

    @Test
    public void homeMoreOpensThePickedCategorysCourses() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        pickCategory(main, R.id.lx_ll_dj, R.id.kclx, "设计创作");
        main.findViewById(R.id.fb_tuijiankechengjiange).performClick();
        Intent more = assertStarts(Curriculum_yuan.class);
        // The more link passes the picked category's id and name as yuan and yuanname.
        assertEquals("2", more.getStringExtra("yuan"));
        assertEquals("设计创作", more.getStringExtra("yuanname"));
    }

    @Test
    public void homeRecommendedClassesPageInOnScrollAndOpenTheirClass() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        titles(main, R.id.fb_qbkc, 4);
        final RecyclerView classes = (RecyclerView) main.findViewById(R.id.recycler_fb_tjbj);
        await(() -> classes.getChildCount() == 2);
        scrollToEnd(main, R.id.fb_quan);
        // After the scroll, every classroom in the store is loaded and laid out, so row 3 comes
        // from a later page.
        await(() -> classes.getAdapter().getItemCount() == backend.store.classes.size() && classes.getChildCount() == classes.getAdapter().getItemCount());

        View row = classes.getChildAt(3);
        String title = text(row, R.id.tc_text1);
        row.performClick();
        Intent details = assertStarts(DetailsActivity.class);
        // The expected room id is looked up by title and stays "none" if no classroom has that
        // title, which then fails the comparison.
        String room = "none";
        for (Backend.Classroom classroom : backend.store.classes) {
            if (classroom.title.equals(title)) {
                room = classroom.id;
            }
        }
        assertEquals(room, details.getStringExtra("room"));
    }

    @Test
    public void recycledHomeRowsShowTheirOwnRatingNameAndHighlight() throws Exception {
        List<Backend.Classroom> ranked = new ArrayList<>(backend.store.classes);
        // A copy of the classes is ranked by member count, most first, and the second gets the
        // literal about text "null". The test expects that class in the row rebound below, where
        // the subtitle must be empty.
        ranked.sort((a, b) -> b.members.size() - a.members.size());
        ranked.get(1).about = "null";
        Activity main = tab(R.id.main_tab_home);
        final RecyclerView classes = (RecyclerView) main.findViewById(R.id.recycler_fb_tjbj);
        await(() -> classes.getChildCount() == 2);
        // Its subtitle must be empty, neither the previous row's text nor the string "null".
        assertEquals("", text(recycled(classes, 0, 1), R.id.tc_fbt));

        main.findViewById(R.id.lx_ll_dj).performClick();
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.kclx);
        await(() -> rows.getChildCount() > 2);
        // The row for position 2, rebound into position 0's view, must show its name in kcc_lx
        // with dark text on white and an empty kcc_l2, whatever styling the view had before.
        View second = recycled(rows, 0, 2);
        assertEquals("", text(second, R.id.kcc_l2));
        assertEquals("设计创作", text(second, R.id.kcc_lx));
        assertEquals(Color.parseColor("#221815"), ((TextView) second.findViewById(R.id.kcc_lx)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) second.findViewById(R.id.kcc_quan).getBackground()).getColor());
    }

    @Test
    public void academyWithoutClassesIgnoresATapOnItsImage() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        // An academy parsed with empty classroom and course arrays is bound into a fresh holder,
        // and a tap on its image must start no activity.
        Coursemobilerecommended academy = new Gson().fromJson("{\"name\":\"设计学院\",\"classroom\":[],\"course\":[]}",
                Coursemobilerecommended.class);
        RecommendedclassAdapterss academies = new RecommendedclassAdapterss(main, Arrays.asList(academy));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.kclx);
        // The dropdown list only serves as the parent for onCreateViewHolder. A set layout manager
        // shows the tab has finished building it.
        await(() -> list.getLayoutManager() != null);
        RecommendedclassAdapterss.MyViewHolder holder = academies.onCreateViewHolder(list, 0);
        academies.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.shangxueyuan_class_img).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeSearchAndHistoryOpenTheirScreensWhenLoggedIn() throws Exception {
        logIn("1001");
        Activity main = tab(R.id.main_tab_home);
        main.findViewById(R.id.imageView).performClick();
        assertStarts(SearchActivity.class);
        main.findViewById(R.id.history_title_taitou).performClick();
        assertStarts(HistoryActivity.class);
    }

    @Test
    public void homeHistoryAsksToLogInWhenLoggedOut() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        main.findViewById(R.id.history_title_taitou).performClick();
        answer("您还未登录", DialogInterface.BUTTON_POSITIVE);
        assertStarts(LoginActivity.class);
    }

    @Test
    public void switchingTabsKeepsWorking() throws Exception {
        Activity main = tab(R.id.main_tab_home);
        // Each switch must refill the grid: four courses on home, six on the course tab, four
        // again on home, then two after picking 设计创作.
        titles(main, R.id.fb_qbkc, 4);
        show(main, R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        show(main, R.id.main_tab_home);
        titles(main, R.id.fb_qbkc, 4);
        pickCategory(main, R.id.lx_ll_dj, R.id.kclx, "设计创作");
        titles(main, R.id.fb_qbkc, 2);
    }

    @Test
    public void coursesTabShowsCarouselAndFilterAndOpensACourse() throws Exception {
        Activity main = tab(R.id.main_tab_course);
        assertEquals(backend.store.carousel.size(), pager(main, R.id.id_rollviewpager_fcf).getAdapter().getCount());
        assertEquals(courseTitles("", 0, 6), titles(main, R.id.fcf_qbkc, 6));
        await(() -> !shown(main, R.id.fc_jiazai));

        // Filtering to 设计创作 (category 2) leaves two courses, and the second is course 105.
        pickCategory(main, R.id.lx_ll_fcf, R.id.fcf_kclx, "设计创作");
        assertTrue(!shown(main, R.id.kclx_al_fcf));
        assertEquals("设计创作", text(main, R.id.wz_qbkc_fcf));
        assertEquals(courseTitles("2", 0, 6), titles(main, R.id.fcf_qbkc, 2));

        ((RecyclerView) main.findViewById(R.id.fcf_qbkc)).getChildAt(1).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "105");
    }

    @Test
    public void emptyCategoryShowsTheEmptyImage() throws Exception {
        Activity main = tab(R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        // 外语学习 has no courses, so the grid empties and the empty image soushuo_meia shows.
        pickCategory(main, R.id.lx_ll_fcf, R.id.fcf_kclx, "外语学习");
        await(() -> shown(main, R.id.soushuo_meia));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.fcf_qbkc)).getChildCount());
    }

    @Test
    public void courseGridGrowsOnScrollAndDropsItsFooterAtTheEnd() throws Exception {
        addCourses(4);
        Activity main = tab(R.id.main_tab_course);
        titles(main, R.id.fcf_qbkc, 6);
        // With ten courses, the first page of six keeps the footer fcf_jiazai visible. Once the
        // scroll loads the remaining four, the footer hides because the catalogue is exhausted.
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
        // backend.stop() makes the next-page request fail. The footer must still hide, and the six
        // courses already shown must remain.
        backend.stop();
        scrollToEnd(main, R.id.fcf_quan);
        await(() -> !shown(main, R.id.fcf_jiazai));
        assertEquals(courseTitles("", 0, 6), titles(main, R.id.fcf_qbkc, 6));
    }

    @Test
    public void emptyCatalogueStillLiftsTheLoadingCover() throws Exception {
        backend.store.courses.clear();
        Activity main = tab(R.id.main_tab_course);
        // With an empty catalogue, the empty image shows and the loading cover fc_jiazai still
        // goes away.
        await(() -> shown(main, R.id.soushuo_meia) && !shown(main, R.id.fc_jiazai));
    }
}
