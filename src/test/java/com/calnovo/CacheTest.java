/*
 * Robolectric tests of the offline-lesson cache for user 1001. Lesson files are written straight
 * into that user's folder, or fetched through the course page and the download screen, and then
 * checked in the cache list. The tests cover the list's rows, playing a lesson, edit-mode
 * selection and deletion, per-row deletion, unreadable or extension-less files, the adapter's
 * static holder list, and the logged-out case. Login, waiting, row lookup and the fake backend
 * come from AppTestCase, and every test after the logged-out one logs in first, because the folder
 * and the database rows are keyed by that user id.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovo.activity.IntentActivity.CacheActivity;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DownloadActivity;
import com.calnovo.activity.IntentActivity.DownloadCourseActivity;
import com.calnovo.adapter.LiXianAdapter;
import com.calnovo.gongju.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

public class CacheTest extends AppTestCase {

    /**
     * The per-user download folder; the trailing 1001 must match the id passed to logIn, or the
     * cache screen looks elsewhere.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnovo/files/1001");
    }

    /** A lesson file as a finished download leaves it in the user's folder. */
    private static File downloaded(String title) throws IOException {
        // mkdirs is needed on the first call of a test, since opening a stream in a missing folder
        // would throw.
        folder().mkdirs();
        File file = new File(folder(), title + ".mp4");
        // Creates an empty file. Its presence under the folder is all the cache list needs in the
        // tests that use this helper.
        new FileOutputStream(file).close();
        return file;
    }

    private static RecyclerView cacheList(CacheActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.lishi_recycler);
    }

    /**
     * Gives the resource id the row's selection drawable was created from. Comparing it with the
     * selected and unselected mipmaps tells whether the row is picked.
     */
    private static int mark(View row) {
        return shadowOf(row.findViewById(R.id.id_xuanzheanniong).getBackground()).getCreatedFromResId();
    }

    /**
     * Waits until the list has an adapter with at least one row, because these screens fill their
     * lists from asynchronous requests.
     */
    private static RecyclerView loaded(Activity screen, int id) throws InterruptedException {
        final RecyclerView list = (RecyclerView) screen.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void listsTheLessonsDownloadedOnTheCoursePage() throws Exception {
        logIn("1001");
        final DcDetailsActivity course = Robolectric.buildActivity(DcDetailsActivity.class,
                new Intent().putExtra("nameid", "103")).setup().get();
        // Waits for the loading view to go, so the course data is in place before the button that
        // opens the lesson list is tapped.
        await(() -> course.findViewById(R.id.add_jiazai).getVisibility() == View.GONE);
        course.findViewById(R.id.rotate_bt).performClick();
        // The lesson list is found among all windows rather than in the activity's own view tree.
        RecyclerView lessons = inWindows(R.id.data_list);
        await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3);
        // Taps the third of course 103's three lessons, which starts its download; the test then
        // polls until the file appears on disk.
        row(lessons, 2).findViewById(R.id.relatie).performClick();
        File file = new File(folder(), "Pandas 数据清洗.mp4");
        await(file::exists);
        // The download also records a t_video row for the user. Its task_id, 10304, belongs to the
        // tapped lesson, which ties the database entry to the file.
        Cursor rows = new DBHelper(course).getReadableDatabase()
                .rawQuery("select task_id from t_video where user_id = ?", new String[] {"1001"});
        assertTrue(rows.moveToFirst());
        assertEquals("10304", rows.getString(0));

        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        RecyclerView list = cacheList(cache);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Pandas 数据清洗", text(row, R.id.lixian_text1));
        // The size label is computed from the file on disk and shown in whole megabytes.
        assertEquals("0MB", text(row, R.id.lixian_text3));
        row.findViewById(R.id.dianji1).performClick();
        // A tap outside edit mode starts an ACTION_VIEW intent whose data path is the downloaded
        // file itself.
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(file.getAbsolutePath(), play.getData().getPath());
    }

    @Test
    public void editModeDeletesTheSelectedLessons() throws Exception {
        logIn("1001");
        downloaded("A");
        downloaded("B");
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        cache.findViewById(R.id.ah_bianji).performClick();
        // Tapping the edit button relabels the button at ac_bianji and shows the delete text at
        // txt_sc.
        assertEquals("取消", text(cache.getWindow().getDecorView(), R.id.ac_bianji));
        assertEquals(View.VISIBLE, cache.findViewById(R.id.txt_sc).getVisibility());
        View picked = row(cacheList(cache), 0);
        // The order of the two rows isn't fixed, so the test deletes whichever title appears first
        // and then checks that the other file survives.
        String title = text(picked, R.id.lixian_text1);
        picked.findViewById(R.id.dianji1).performClick();
        assertEquals(R.mipmap.ke_cheng_xuan_zhong, mark(picked));

        cache.findViewById(R.id.txt_sc).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder(), title + ".mp4").exists());
        assertTrue(new File(folder(), ("A".equals(title) ? "B" : "A") + ".mp4").exists());
        // After the delete the list shrinks to one row and the screen leaves edit mode: the label
        // reverts and txt_sc hides again.
        assertEquals(1, cacheList(cache).getAdapter().getItemCount());
        assertEquals("编辑", text(cache.getWindow().getDecorView(), R.id.ac_bianji));
        assertEquals(View.GONE, cache.findViewById(R.id.txt_sc).getVisibility());
    }

    @Test
    public void cancellingClearsTheSelection() throws Exception {
        logIn("1001");
        downloaded("A");
        downloaded("B");
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        View first = row(cacheList(cache), 0);
        View second = row(cacheList(cache), 1);
        // Enters edit mode, marks the first row, then taps edit again to leave edit mode.
        cache.findViewById(R.id.ah_bianji).performClick();
        first.findViewById(R.id.dianji1).performClick();
        cache.findViewById(R.id.ah_bianji).performClick();
        assertEquals(R.mipmap.ke_cheng_wei_xuan_zhong, mark(first));
        // Out of edit mode a tap plays the lesson and selects nothing.
        first.findViewById(R.id.dianji1).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals(R.mipmap.ke_cheng_wei_xuan_zhong, mark(first));

        // Re-enters edit mode, selects only the second row and deletes. The first file must
        // survive, which proves the earlier selection was cleared rather than just hidden.
        cache.findViewById(R.id.ah_bianji).performClick();
        second.findViewById(R.id.dianji1).performClick();
        cache.findViewById(R.id.txt_sc).performClick();
        assertTrue(new File(folder(), text(first, R.id.lixian_text1) + ".mp4").exists());
        assertFalse(new File(folder(), text(second, R.id.lixian_text1) + ".mp4").exists());
    }

    @Test
    public void aRowsDeleteIconDeletesItsLesson() throws Exception {
        logIn("1001");
        File file = downloaded("A");
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        // The per-row delete icon works without entering edit mode and removes both the file and
        // the row.
        row(cacheList(cache), 0).findViewById(R.id.shanchu).performClick();
        assertFalse(file.exists());
        assertEquals(0, cacheList(cache).getAdapter().getItemCount());
    }

    @Test
    public void anUnreadableVideoAndOneWithoutExtensionShowTheirNamesAndCanBeDeleted() throws Exception {
        logIn("1001");
        File broken = downloaded("A");
        // Makes the metadata retriever throw for A.mp4, so that row must fall back to its file
        // name.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.toString()), new IllegalArgumentException());
        // B has no extension, and its shown name is the whole file name.
        new FileOutputStream(new File(folder(), "B")).close();
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        View first = row(cacheList(cache), 0);
        // Row order isn't fixed, so the two titles are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("A", "B")),
                new HashSet<>(Arrays.asList(text(first, R.id.lixian_text1), text(row(cacheList(cache), 1), R.id.lixian_text1))));
        // Picks the file behind the first row from its title, so the delete can be checked
        // whatever the order.
        File shown = new File(folder(), "A".equals(text(first, R.id.lixian_text1)) ? "A.mp4" : "B");
        first.findViewById(R.id.shanchu).performClick();
        assertFalse(shown.exists());
    }

    @Test
    public void reopeningTheCacheKeepsOnlyItsOwnRowsInTheSharedHolderList() throws Exception {
        logIn("1001");
        downloaded("A");
        downloaded("B");
        ActivityController<CacheActivity> screen = null;
        // Opens the cache screen twice over the same two files, binding the first row and passing
        // the second through recycled each time.
        for (int i = 0; i < 2; i++) {
            screen = Robolectric.buildActivity(CacheActivity.class).setup();
            RecyclerView list = cacheList(screen.get());
            row(list, 0);
            recycled(list, 1, 1);
        }
        // After two openings with two files each, the static holder list has 2 entries: the rows
        // of the latest screen only.
        assertEquals(2, LiXianAdapter.myViewHodlers.size());
        screen.pause().stop().destroy();
        // Destroying the screen empties the static list.
        assertEquals(0, LiXianAdapter.myViewHodlers.size());
    }

    @Test
    public void loggedOutTheCacheAsksToLogIn() throws Exception {
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // Logged out, the cache screen shows its toast and never gives the list an adapter.
        assertNull(cacheList(cache).getAdapter());
    }

    @Test
    public void downloadScreenSavesALessonIntoTheUsersFolder() throws Exception {
        logIn("1001");
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("xiazai", "103")).setup().get();
        RecyclerView list = loaded(screen, R.id.recycler_download);
        assertEquals(3, list.getAdapter().getItemCount());
        final View row = row(list, 1);
        assertEquals("NumPy 基础", text(row, R.id.xiazai_text1));
        // Row 1 of course 103 on the download screen shows the lesson's duration and its size in
        // MB, taken from the backend.
        assertEquals("18:30", text(row, R.id.xiazai_text2));
        assertEquals("26MB", text(row, R.id.xiazai_text3));
        row.findViewById(R.id.xiazai_linear).performClick();
        // Once the download finishes, the size label is replaced by the completion text, and the
        // saved file is no longer empty.
        await(() -> "下载完成".equals(text(row, R.id.xiazai_text3)));
        assertTrue(new File(folder(), "NumPy 基础.mp4").length() > 0);

        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        assertEquals("NumPy 基础", text(row(cacheList(cache), 0), R.id.lixian_text1));
    }

    @Test
    public void downloadCoursesListsTheCoursePage() throws Exception {
        DownloadCourseActivity screen = Robolectric.buildActivity(DownloadCourseActivity.class).setup().get();
        RecyclerView list = loaded(screen, R.id.adc_look);
        // The download-course screen lists every course in the backend store, one row each.
        assertEquals(backend.store.courses.size(), list.getAdapter().getItemCount());
    }
}
