/*
 * Robolectric tests of the category screen Curriculum_yuan, opened with yuan and yuanname extras.
 * A category id gives a paged course list with sub-category chips; an empty id lists all courses;
 * "班级" gives a carousel and a paged class list. The tests also cover favourite toggling, detail
 * navigation, sharing, the avatar's login path and fragment re-creation, and a few hosted
 * fragments. Some tests seed extra courses or classes into the fake backend's store first, so that
 * paging has a second page to fetch. Waits poll the screen until the asynchronous answers have
 * filled its lists.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.fragmentLayout.CacheFragmentg;
import com.calnovo.activity.fragmentLayout.Call_fragment;
import com.calnovo.activity.fragmentLayout.Curriculum_yuan;
import com.calnovo.activity.fragmentLayout.HistoryFragmentg;
import com.calnovo.activity.fragmentLayout.SoundFragmentg;
import com.calnovo.activity.tabLayout.MyFragment;
import com.calnovo.activity.tabLayout.TaoFragment;
import com.calnovo.activity.twoActivity.GeRenZhiLiao1;
import com.calnovo.ShiTi1.SHTL2;
import com.calnovo.adapter.DanAdapter2;
import com.calnovo.backend.Backend;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryListTest extends AppTestCase {

    private static Curriculum_yuan open(String yuan, String yuanname) {
        Intent intent = new Intent().putExtra("yuan", yuan).putExtra("yuanname", yuanname);
        return Robolectric.buildActivity(Curriculum_yuan.class, intent).setup().get();
    }

    /** The titles a list shows once it holds this many rows (its footer not counted). */
    private static List<String> titles(View screen, int listId, int titleId, int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            titles.add(text(row(list, i), titleId));
        }
        return titles;
    }

    private static List<String> courses(Curriculum_yuan screen, int rows) throws InterruptedException {
        return titles(screen.getWindow().getDecorView(), R.id.recycler_dan, R.id.txt_biaoti, rows);
    }

    /** Adds courses named title1.. to the store, in this category and sub-category. */
    private void addCourses(int count, String category, String sub) {
        for (int i = 1; i <= count; i++) {
            Backend.Course course = new Backend.Course();
            // Ids are built as "9" + sub + i, e.g. 9111 for the first course in sub-category 11.
            // Titles like 课11-1 end in the same index, so a test can name the last one it expects.
            course.id = "9" + sub + i;
            course.title = "课" + sub + "-" + i;
            course.subtitle = "";
            course.img = "http://files.example/files/course/" + course.id + ".png";
            course.teacher = "201";
            course.category = category;
            course.sub = sub;
            backend.store.courses.add(course);
        }
    }

    /** Flings the course list to its end and lets it settle there. */
    private static void flingToEnd(RecyclerView list) {
        // A fast fling, then three seconds of main-looper time, lets the scroll listener see the
        // list end and ask for the next page.
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void categoryShowsItsCoursesAndSubCategories() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        assertEquals("编程开发", text(screen, R.id.ay_yuan));
        // Category 1 holds three courses in the backend's default store. They come back in this
        // order, and row 1 carries the price ¥199.
        assertEquals(Arrays.asList("Java 入门精讲", "Android 开发实战", "Python 数据分析"), courses(screen, 3));
        View course = row((RecyclerView) screen.findViewById(R.id.recycler_dan), 1);
        assertEquals("¥199", text(course, R.id.txt_money));
        assertEquals(Arrays.asList("编程语言", "移动开发", "数据科学"),
                titles(screen.getWindow().getDecorView(), R.id.recycler_daoqian, R.id.htrhfds, 3));
    }

    @Test
    public void subCategoryChipFiltersTheList() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        courses(screen, 3);
        RecyclerView chips = (RecyclerView) screen.findViewById(R.id.recycler_daoqian);
        await(() -> chips.getAdapter().getItemCount() == 3);
        // Tapping the second chip reloads the list with that sub-category only. A count of 2 is
        // its single course plus the footer.
        row(chips, 1).findViewById(R.id.htrhfds).performClick();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_dan);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Android 开发实战"), courses(screen, 1));
    }

    @Test
    public void recycledChipsShowWhetherTheyArePicked() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        courses(screen, 3);
        RecyclerView chips = (RecyclerView) screen.findViewById(R.id.recycler_daoqian);
        await(() -> chips.getAdapter().getItemCount() == 3);
        // Picks chip 1, then checks that a recycled picked chip shows #3f3d3d while a recycled
        // unpicked one shows white. The colour must come from the bound item's state, not from the
        // reused view.
        row(chips, 1).findViewById(R.id.htrhfds).performClick();
        assertEquals(Color.parseColor("#3f3d3d"), ((TextView) recycled(chips, 1, 2).findViewById(R.id.htrhfds)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) recycled(chips, 0, 1).findViewById(R.id.htrhfds)).getCurrentTextColor());

        List<SHTL2> names = Arrays.asList(new SHTL2("编程语言", "11"), new SHTL2("移动开发", "12"));
        // Drives DanAdapter2 directly: one holder is bound, clicked and bound again, so the
        // toggle's effect on the item's isB flag can be checked.
        DanAdapter2 toggles = new DanAdapter2(names, screen);
        // A no-op item listener is set, so only the chip's own toggling is under test.
        toggles.setOnItemClickLinstener(position -> { });
        DanAdapter2.MyViewHolder chip = toggles.onCreateViewHolder(chips, 0);
        toggles.onBindViewHolder(chip, 1);
        chip.itemView.findViewById(R.id.htrhfds).performClick();
        toggles.onBindViewHolder(chip, 1);
        assertEquals(Color.parseColor("#3f3d3d"), ((TextView) chip.itemView.findViewById(R.id.htrhfds)).getCurrentTextColor());
        // A second click on the same chip clears its pick, which leaves isB false on that item.
        chip.itemView.findViewById(R.id.htrhfds).performClick();
        toggles.onBindViewHolder(chip, 1);
        assertFalse(names.get(1).isB());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Seven more courses in sub-category 11 make ten in category 1. The first page shows 8
        // rows, counted as 9 with the footer; after the fling there are 10 rows, counted as 11,
        // and row 9 is the last added, 课11-7.
        addCourses(7, "1", "11");
        Curriculum_yuan screen = open("1", "编程开发");
        assertEquals(8, courses(screen, 8).size());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_dan);
        await(() -> list.getAdapter().getItemCount() == 9);
        flingToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("课11-7", courses(screen, 10).get(9));
    }

    @Test
    public void nextPageAfterAChipStaysInThatSubCategory() throws Exception {
        // With eight more in sub-category 12, that chip's list has 9 courses. The first page gives
        // 8 plus the footer, the next page brings it to 9 plus the footer, and row 8 is 课12-8. The
        // request for the next page therefore keeps the chip's filter.
        addCourses(8, "1", "12");
        Curriculum_yuan screen = open("1", "编程开发");
        RecyclerView chips = (RecyclerView) screen.findViewById(R.id.recycler_daoqian);
        await(() -> chips.getAdapter().getItemCount() == 3);
        row(chips, 1).findViewById(R.id.htrhfds).performClick();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_dan);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        flingToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("课12-8", courses(screen, 9).get(8));
    }

    @Test
    public void allCoursesListEveryCourseWithoutSubCategories() throws Exception {
        // An empty yuan lists all six default courses and hides the chip list.
        Curriculum_yuan screen = open("", "全部课程");
        assertEquals(6, courses(screen, 6).size());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_daoqian).getVisibility());
    }

    @Test
    public void heartTogglesAFavourite() throws Exception {
        logIn("1001");
        Curriculum_yuan screen = open("1", "编程开发");
        courses(screen, 3);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_dan);
        ImageView favourite = (ImageView) row(list, 2).findViewById(R.id.dk_soucang);
        // User 1001 starts with courses 103 and 105 as favourites. Row 2, course 103, shows the
        // filled heart and row 0, course 101, the empty one.
        assertEquals(R.mipmap.hongxing01, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        ImageView heart = (ImageView) row(list, 0).findViewById(R.id.dk_soucang);
        assertEquals(R.mipmap.huixing33, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // The first tap adds 101, so the list becomes 101, 103, 105. The second tap removes it
        // again.
        heart.performClick();
        awaitToast("收藏成功");
        assertEquals(Arrays.asList("101", "103", "105"), backend.store.user("1001").favorites);
        assertEquals(R.mipmap.hongxing01, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        awaitToast("取消成功");
        assertEquals(Arrays.asList("103", "105"), backend.store.user("1001").favorites);

        // Every later request gets an empty body, so un-favouriting 103 fails and shows the
        // failure toast.
        backend.answerEveryRequestWith("");
        favourite.performClick();
        awaitToast("取消失败");
    }

    @Test
    public void heartDoesNothingWhenLoggedOut() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        courses(screen, 3);
        // Notes the request count before tapping; logged out, the tap must send nothing. The main
        // looper is idled so that any posted work runs before the count is compared.
        int requests = backend.requests;
        row((RecyclerView) screen.findViewById(R.id.recycler_dan), 0).findViewById(R.id.dk_soucang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, backend.requests);
    }

    @Test
    public void courseOpensItsDetailPage() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        courses(screen, 3);
        row((RecyclerView) screen.findViewById(R.id.recycler_dan), 1).findViewById(R.id.dkk_image).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "102");
    }

    private static List<String> classes(Curriculum_yuan screen, int rows) throws InterruptedException {
        return titles(screen.getWindow().getDecorView(), R.id.recycler_tao2, R.id.kp2_niaoti, rows);
    }

    @Test
    public void classesShowTheCarouselAndTheClassList() throws Exception {
        // A null yuanname is fine here: the title comes out as "班级" and the course header at rela
        // hides.
        Curriculum_yuan screen = open("班级", null);
        assertEquals("班级", text(screen, R.id.ay_yuan));
        assertEquals(View.GONE, screen.findViewById(R.id.rela).getVisibility());
        // The ViewPager is the RollPagerView's first child. Its adapter reports 3 carousel pages
        // once the answer arrives.
        ViewPager pager = (ViewPager) ((RollPagerView) screen.findViewById(R.id.id_rollviewpager)).getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("数据分析套系班", "设计师成长班", "企业沟通内训班", "Java 线下突击营"), classes(screen, 4));
    }

    @Test
    public void scrollingTheClassesLoadsTheNextPage() throws Exception {
        // Six extra classes make ten in all: the first page shows 8, and the next page brings in
        // the last two, so row 9 is 班6.
        for (int i = 1; i <= 6; i++) {
            Backend.Classroom classroom = new Backend.Classroom();
            classroom.id = "39" + i;
            classroom.title = "班" + i;
            classroom.img = "http://files.example/files/class/39" + i + ".png";
            backend.store.classes.add(classroom);
        }
        Curriculum_yuan screen = open("班级", null);
        classes(screen, 8);
        ScrollView scroll = (ScrollView) screen.findViewById(R.id.huadong);
        // The class list sits inside a ScrollView, so scrolling that view to the bottom is what
        // asks for the next page.
        scroll.fullScroll(View.FOCUS_DOWN);
        assertEquals("班6", classes(screen, 10).get(9));
    }

    @Test
    public void classOpensItsDetailPage() throws Exception {
        Curriculum_yuan screen = open("班级", null);
        classes(screen, 4);
        row((RecyclerView) screen.findViewById(R.id.recycler_tao2), 1).findViewById(R.id.kp2_img2).performClick();
        assertOpens(DetailsActivity.class, "room", "302");
    }

    @Test
    public void sharingAClassWithoutWeixinSaysSo() throws Exception {
        logIn("1001");
        Curriculum_yuan screen = open("班级", null);
        classes(screen, 4);
        row((RecyclerView) screen.findViewById(R.id.recycler_tao2), 0).findViewById(R.id.kp2_fenxiang).performClick();
        // The share choice appears in a separate window, hence inWindows. The test environment
        // makes the Weixin check fail, which gives the toast.
        inWindows(R.id.scn_weixin).performClick();
        assertEquals("微信版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarOpensTheProfileWhenLoggedIn() throws Exception {
        logIn("1001");
        Curriculum_yuan screen = open("班级", null);
        // The avatar lives inside the fragment held by main_fragment.
        screen.findViewById(R.id.main_fragment).findViewById(R.id.imageView2).performClick();
        Intent next = assertStarts(GeRenZhiLiao1.class);
        final GeRenZhiLiao1 profile = Robolectric.buildActivity(GeRenZhiLiao1.class, next).setup().get();
        await(() -> "李明".equals(text(profile, R.id.grzl_name)));
    }

    @Test
    public void avatarAsksToLogInWhenLoggedOut() throws Exception {
        Curriculum_yuan screen = open("班级", null);
        screen.findViewById(R.id.main_fragment).findViewById(R.id.imageView2).performClick();
        // Logged out, the avatar shows an AlertDialog whose positive button opens the login
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarts(LoginActivity.class);
    }

    private static View host(Fragment fragment) {
        // Hosts the fragment in a bare FragmentActivity. commitNow makes its view exist before
        // this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void recreatedScreenHoldsOneList() throws Exception {
        for (String yuan : new String[]{"1", "班级"}) {
            Intent intent = new Intent().putExtra("yuan", yuan).putExtra("yuanname", "编程开发");
            ActivityController<Curriculum_yuan> screen = Robolectric.buildActivity(Curriculum_yuan.class, intent).setup();
            // Recreating must not leave a restored fragment next to a freshly added one, in either
            // mode; exactly one fragment is expected.
            screen.recreate();
            assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void listsAnsweredWithAnEmptyBodyStayEmpty() throws Exception {
        // Every request returns an empty body. The test waits for OkHttp's dispatcher to have no
        // running calls and then idles the main looper, so all callbacks have run before the sound
        // list is checked for still having no adapter.
        backend.answerEveryRequestWith("");
        View sound = host(new SoundFragmentg());
        host(new HistoryFragmentg());
        host(new CacheFragmentg());
        host(new Call_fragment());
        await(() -> OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) sound.findViewById(R.id.fs_today)).getAdapter());
    }

    @Test
    public void myFragmentShowsTheUsersClassesAndCourses() throws Exception {
        // User 1002 belongs to three classes and has two courses, so the empty layout stays hidden
        // and row 1 opens course 105.
        logIn("1002");
        View view = host(new MyFragment());
        assertEquals(Arrays.asList("数据分析套系班", "设计师成长班", "企业沟通内训班"), titles(view, R.id.recycler_tx, R.id.tx_title, 3));
        assertEquals(Arrays.asList("Python 数据分析", "Photoshop 修图技巧"), titles(view, R.id.dk_re, R.id.dk_wenhua, 2));
        assertEquals(View.GONE, view.findViewById(R.id.fd_moren).getVisibility());
        row((RecyclerView) view.findViewById(R.id.dk_re), 1).findViewById(R.id.dk_fm).performClick();
        assertEquals("105", nextStarted().getStringExtra("nameid"));
    }

    @Test
    public void myFragmentWithoutClassesOrCoursesShowsTheEmptyLayout() throws Exception {
        // Clearing the joined list before logIn leaves user 1003 with nothing to show, so the
        // empty layout becomes visible.
        backend.store.user("1003").joined.clear();
        logIn("1003");
        View view = host(new MyFragment());
        await(() -> view.findViewById(R.id.fd_beijing).getVisibility() == View.VISIBLE);
    }

    /** Tears the fragment's view down and makes it again, as a detach and attach do. */
    private static View remade(Fragment fragment) {
        // Detaching and then attaching on the same manager destroys and rebuilds the view while
        // keeping the fragment instance and its fields.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void subCategoriesOfAViewMadeAgainShowOnce() throws Exception {
        Curriculum_yuan screen = open("1", "编程开发");
        RecyclerView chips = (RecyclerView) screen.findViewById(R.id.recycler_daoqian);
        await(() -> chips.getAdapter().getItemCount() == 3);
        View again = remade(screen.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
        RecyclerView chipsAgain = (RecyclerView) again.findViewById(R.id.recycler_daoqian);
        // Keeps the adapter from before the answer, then waits for a different one. The count of
        // 3, not 6, shows that the rebuilt view didn't add the chips a second time.
        RecyclerView.Adapter<?> before = chipsAgain.getAdapter();
        await(() -> chipsAgain.getAdapter() != null && chipsAgain.getAdapter() != before);
        assertEquals(3, chipsAgain.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheListScreenBeforeItsAnswersArriveKeepsTheAppRunning() throws Exception {
        // Picasso's static singleton is reached by reflection and reset to null in each round, so
        // every screen starts with no Picasso instance.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        for (String yuan : new String[]{"1", "班级"}) {
            // As on a fresh start: no picture loaded yet.
            picasso.set(null, null);
            // The screen is built and destroyed while this thread holds the store's monitor, so
            // any code locking the same store can only go on after the screen is gone. The waits
            // that follow let those late answers arrive without a crash.
            synchronized (backend.store) {
                Intent intent = new Intent().putExtra("yuan", yuan).putExtra("yuanname", "编程开发");
                Robolectric.buildActivity(Curriculum_yuan.class, intent).setup().pause().stop().destroy();
            }
            await(() -> OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taoFragmentSaysSoWhenItsFirstPageFails() throws Exception {
        // With the backend stopped, the very first page request fails and TaoFragment shows its
        // toast.
        backend.stop();
        host(new TaoFragment());
        awaitToast("网络异常");
    }

    private void addClasses(int count) {
        for (int i = 1; i <= count; i++) {
            Backend.Classroom classroom = new Backend.Classroom();
            classroom.id = "39" + i;
            classroom.title = "班" + i;
            classroom.img = "http://files.example/files/class/39" + i + ".png";
            backend.store.classes.add(classroom);
        }
    }

    @Test
    public void taoFragmentAsksForItsNextPageAgainAfterAFailureOrANewView() throws Exception {
        // Ten classes in all: the first page counts 9, the next 11, with one item more than the
        // rows in each case.
        addClasses(6);
        TaoFragment tao = new TaoFragment();
        RecyclerView list = (RecyclerView) host(tao).findViewById(R.id.recycler_tao);
        await(() -> list.getAdapter().getItemCount() == 9);
        flingToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 11);

        // The rebuilt view starts again at 9. The next-page request then fails because the backend
        // is stopped, and the test waits until no call is running.
        RecyclerView again = (RecyclerView) remade(tao).findViewById(R.id.recycler_tao);
        await(() -> again.getAdapter().getItemCount() == 9);
        backend.stop();
        flingToEnd(again);
        await(() -> OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh backend needs the six classes again. The second fling must then reach 11, so a
        // failed page is requested once more rather than skipped.
        backend = Backend.start();
        addClasses(6);
        flingToEnd(again);
        await(() -> again.getAdapter().getItemCount() == 11);
    }

    @Test
    public void taoFragmentShowsThePackages() throws Exception {
        View view = host(new TaoFragment());
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_tao);
        // With only the default classes the package list counts 5, and row 1 opens class 302.
        await(() -> list.getAdapter().getItemCount() == 5);
        row(list, 1).findViewById(R.id.kec_img).performClick();
        assertOpens(DetailsActivity.class, "room", "302");
    }
}
