/*
 * Reaches the personal tab of the main screen through the base-class tab helper and checks its
 * header and the lists behind each header shortcut. It also covers the favourites, notices and
 * avatar screens these open. The helpers build on each other. mine waits for the tab's first list
 * to load. section taps a shortcut and waits until the shared list shows the matching title, a new
 * adapter and the expected row count. awaitPicture idles the main looper until an image view holds
 * a bitmap. Each change made on screen is checked against the backend's store, and a later mine
 * call shows how the header reacts.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.MyClassActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MainActivity;
import com.calnovo.activity.TongZhi;
import com.calnovo.activity.twoActivity.WoDeSouChang;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The 我的 tab of the main screen and the lists, favourites and notices it opens. */
public class PersonalTest extends AppTestCase {

    /** Waits for Picasso to show a picture: its dispatcher hands pictures over in batches after 200 ms. */
    private static void awaitPicture(final ImageView view) throws InterruptedException {
        // Each poll moves the main looper's clock 50 ms on and runs whatever became due, so
        // delayed work posted there finishes while await keeps polling.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** The main screen on its 我的 tab, once the tab's first list has loaded. */
    private static MainActivity mine() throws InterruptedException {
        // fc_jiazai can be missing until the tab's layout is in place, so the null check comes
        // before reading its visibility.
        final MainActivity main = tab(R.id.main_tab_mine);
        await(() -> main.findViewById(R.id.fc_jiazai) != null && main.findViewById(R.id.fc_jiazai).getVisibility() == View.GONE);
        return main;
    }

    /** The tab's list after tapping a header shortcut (0: the list shown first), once it shows this title and rows. */
    private static RecyclerView section(Activity main, int shortcut, String title, int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.fb_qbkc);
        // Remembers the adapter held before the tap, so the wait cannot pass on the previous
        // section's adapter. For shortcut 0 there is no tap and any adapter counts.
        final RecyclerView.Adapter<?> before = shortcut == 0 ? null : list.getAdapter();
        if (shortcut != 0) {
            main.findViewById(shortcut).performClick();
        }
        // All conditions must hold at once. For example, the classes shortcut passes only when
        // wz_ts reads 我的班级 and a newly set adapter holds exactly two rows.
        await(() -> title.equals(text(main.getWindow().getDecorView(), R.id.wz_ts)) && list.getAdapter() != null
                && list.getAdapter() != before && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void headerShowsNameAvatarFavouritesAndUnreadNotices() throws Exception {
        logIn("1001");
        final MainActivity main = mine();
        View root = main.getWindow().getDecorView();
        // The 2 matches user 1001's two seeded favourites, 103 and 105, the same two the
        // favourites test finds in the store.
        await(() -> "2".equals(text(root, R.id.personal_text1)));
        assertEquals("李明", text(root, R.id.fpf_name));
        // This user has one unread notice, so the notice box is shown with 1.
        assertEquals(View.VISIBLE, root.findViewById(R.id.xiaoxikuang).getVisibility());
        assertEquals("1", text(root, R.id.fpf_tz));
        awaitPicture((ImageView) root.findViewById(R.id.imageView2));
    }

    @Test
    public void loggedOutHeaderSaysSoAndProfileAndMessagesLeadToLogin() throws Exception {
        View root = mine().getWindow().getDecorView();
        assertEquals("未登录", text(root, R.id.fpf_name));
        // Logged out, the profile area opens login straight away, while the messages icon first
        // asks in a dialog.
        root.findViewById(R.id.zl).performClick();
        assertStarts(LoginActivity.class);
        root.findViewById(R.id.personal_img1).performClick();
        answer("您还未登录", DialogInterface.BUTTON_POSITIVE);
        assertStarts(LoginActivity.class);
        // With nobody logged in, the unread-notice box stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.xiaoxikuang).getVisibility());
    }

    @Test
    public void myCoursesListTheJoinedCoursesAndOpenThem() throws Exception {
        logIn("1001");
        MainActivity main = mine();
        // Shortcut 0 keeps the first list the tab shows: user 1001's single joined course, whose
        // row opens course 103.
        RecyclerView list = section(main, 0, "我的课程", 1);
        View row = row(list, 0);
        assertEquals("Python 数据分析", text(row, R.id.wode_text1));
        assertEquals("张晓东", text(row, R.id.sear_name1_wa));
        row.findViewById(R.id.relativeeee).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "103");
    }

    @Test
    public void withoutCoursesTheMostJoinedOtherCoursesAreRecommended() throws Exception {
        // Clearing user 1003's joined courses in the store before logging in makes the first list
        // fall back to recommendations. That gives four rows here, with row 1 opening course 101.
        backend.store.user("1003").joined.clear();
        logIn("1003");
        RecyclerView list = section(mine(), 0, "推荐课程", 4);
        assertEquals("Photoshop 修图技巧", text(row(list, 0), R.id.wode_text1));
        assertEquals("刘雨桐", text(row(list, 0), R.id.sear_name1_wa));
        row(list, 1).findViewById(R.id.relativeeee).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "101");
    }

    @Test
    public void myClassesListTheUsersClassesAndTheirTitleOpensMyClasses() throws Exception {
        logIn("1001");
        MainActivity main = mine();
        RecyclerView list = section(main, R.id.fpf_wdbj, "我的班级", 2);
        assertEquals("数据分析套系班", text(row(list, 0), R.id.kp2_niaoti));
        assertEquals("Java 线下突击营", text(row(list, 1), R.id.kp2_niaoti));
        // Row 1 is class 304, so its button passes 304 as the room extra.
        row(list, 1).findViewById(R.id.kp2_quan).performClick();
        assertOpens(DetailsActivity.class, "room", "304");

        TextView title = (TextView) main.findViewById(R.id.wz_ts);
        Spanned spanned = (Spanned) title.getText();
        // The title text carries a ClickableSpan, and calling its onClick directly acts as a tap
        // on that part of the title, which must open the classes screen.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(title);
        assertStarts(MyClassActivity.class);
    }

    @Test
    public void followsOpenTheTeacherAndUnfollowOnlyAfterYes() throws Exception {
        logIn("1002");
        MainActivity main = mine();
        RecyclerView list = section(main, R.id.fpf_lxzx, "我的关注", 2);
        assertEquals("张晓东", text(row(list, 0), R.id.guanzhuadapter_text2));
        // 356 is teacher 201's follower count before any unfollow.
        assertEquals("356", text(row(list, 0), R.id.guanzhuadapter_text1));

        row(list, 0).findViewById(R.id.guanzhu_quxiao).performClick();
        // Answering no leaves both follows in the store.
        answer("是否取消关注", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, backend.store.user("1002").follows.size());
        row(list, 0).findViewById(R.id.guanzhu_quxiao).performClick();
        answer("是否取消关注", DialogInterface.BUTTON_POSITIVE);
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        assertEquals("[202]", backend.store.user("1002").follows.toString());
        // After the yes, the store holds only follow 202, and teacher 201 has one follower fewer,
        // 356 down to 355.
        assertEquals(355, backend.store.teacher("201").followers);

        // The remaining row now shows teacher 202, and its jump button opens that teacher.
        row(list, 0).findViewById(R.id.guanzhu_tiao).performClick();
        assertOpens(XiangQActivity.class, "teacherid", "202");

        // From here every request gets the same canned reply with data 0, and a confirmed unfollow
        // must then report failure.
        backend.answerEveryRequestWith("{\"code\":\"10000\",\"data\":0}");
        row(list, 0).findViewById(R.id.guanzhu_quxiao).performClick();
        answer("是否取消关注", DialogInterface.BUTTON_POSITIVE);
        awaitToast("取消失败");
    }

    @Test
    public void historyOpensTheCourseAndDeletesAfterYes() throws Exception {
        logIn("1001");
        MainActivity main = mine();
        // User 1001's history holds one entry, course 103.
        RecyclerView list = section(main, R.id.fpf_gkls, "观看历史", 1);
        assertEquals("Python 数据分析", text(row(list, 0), R.id.lishi_text1));
        row(list, 0).findViewById(R.id.dianji1).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "103");

        // Deleting after yes empties both the list and the stored history, and shows the empty
        // view lxian_moren.
        row(list, 0).findViewById(R.id.person_text1).performClick();
        answer("是否删除历史记录", DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(backend.store.user("1001").history.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lxian_moren).getVisibility());
    }

    @Test
    public void favouritesRemoveOneOnlyAfterYesAndTheRestStillOpenTheirCourse() throws Exception {
        logIn("1001");
        // The favourites shortcut starts WoDeSouChang, and the test then builds that screen itself
        // to reach its list.
        mine().findViewById(R.id.fpf_sc).performClick();
        assertStarts(WoDeSouChang.class);
        Activity screen = Robolectric.buildActivity(WoDeSouChang.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.souchang_recycler);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Python 数据分析", text(row(list, 0), R.id.tex1));

        row(list, 0).findViewById(R.id.sou_text).performClick();
        answer("是否取消收藏", DialogInterface.BUTTON_NEGATIVE);
        // Answering no leaves the stored favourites as they were.
        assertEquals("[103, 105]", backend.store.user("1001").favorites.toString());
        row(list, 0).findViewById(R.id.sou_text).performClick();
        answer("是否取消收藏", DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Yes removes 103, the first row, so 105 moves up to row 0 and its tap passes 105.
        assertEquals("[105]", backend.store.user("1001").favorites.toString());

        row(list, 0).findViewById(R.id.dk_qb).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "105");
    }

    @Test
    public void aFavouriteBeingRemovedIgnoresTaps() throws Exception {
        logIn("1001");
        Activity screen = Robolectric.buildActivity(WoDeSouChang.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.souchang_recycler);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Holds on to the removed row's view to check that its taps start nothing once the item is
        // gone.
        View removed = row(list, 0);
        removed.findViewById(R.id.sou_text).performClick();
        answer("是否取消收藏", DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 1);
        removed.findViewById(R.id.dk_fm).performClick();
        removed.findViewById(R.id.dk_qb).performClick();
        // Neither tap target on the removed row may start an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void messagesListTheNoticesLatestFirstAndReadingClearsTheBadge() throws Exception {
        logIn("1001");
        mine().findViewById(R.id.personal_img1).performClick();
        assertStarts(TongZhi.class);
        Activity notices = Robolectric.buildActivity(TongZhi.class).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.tongzhi_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newest notice comes first, and its body is compared trimmed, so whitespace around it
        // in the view does not matter.
        assertEquals("课程更新", text(row(list, 0), R.id.tong_t1));
        assertEquals("《Python 数据分析》新增了练习作业。", text(row(list, 0), R.id.tong_t2).trim());
        assertEquals("2026-02-10", text(row(list, 0), R.id.tong_text1));

        // A fresh main screen after reading the notices: the favourites count is awaited as a sign
        // the header has loaded, and then the unread box must be gone.
        View root = mine().getWindow().getDecorView();
        await(() -> "2".equals(text(root, R.id.personal_text1)));
        assertEquals(View.GONE, root.findViewById(R.id.xiaoxikuang).getVisibility());
    }

    /**
     * Native graphics mode gives real bitmap encoding and decoding, so the PNG written below and
     * the scaled avatar shown later hold real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheAvatarUploadsAPictureFromTheAlbumAndTheHeaderShowsIt() throws Exception {
        logIn("1001");
        MainActivity main = mine();
        // The avatar tap opens a popup whose album button is found among the open windows. That
        // button must ask for a picture with ACTION_PICK.
        main.findViewById(R.id.imageView2).performClick();
        ((View) inWindows(R.id.btn_pop_album)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes a solid red 300 by 200 PNG into the app's cache to act as the picture chosen from
        // the album.
        final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://album/images/7");
        // The cursor registered for the picked URI answers with the PNG's path. moveToFirst
        // succeeds, every column maps to index 0, and every string read returns the path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return picture.getPath();
            }

            // close does nothing, since the cursor holds nothing to release.
            @Override
            public void close() {
            }
        });
        // Hands the pick result back to the main screen as if the album had returned the URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        final Backend.User user = backend.store.user("1001");
        // The upload has finished once the user's stored picture is set, and it is kept as a
        // base64 PNG data URI.
        await(() -> user.picture != null);
        assertTrue(user.picture.startsWith("data:image/png;base64,"));

        final ImageView avatar = (ImageView) mine().findViewById(R.id.imageView2);
        awaitPicture(avatar);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The header shows the picture at 100 pixels wide, a third of the 300-pixel source.
        assertEquals(100, shown.getWidth());
        int centre = shown.getPixel(50, 50);
        // The pixel at 50,50 must still be strongly red, with the bounds leaving room for scaling
        // and encoding.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
    }
}
