/*
 * Opens the personal screens one at a time with no main screen behind them, logging in a seeded
 * user through the base class where a screen needs one. Lists are read through the base-class list
 * and row helpers, and confirm dialogs are answered by pressing their buttons. Results are checked
 * both on screen and in the backend's store. The open helper returns a set-up screen without
 * waiting, so tests that need loaded data wait on a toast or an item count. Selection screens are
 * checked through the drawable resource each button's background was loaded from.
 */
package com.calnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.IntentActivity.MyClassActivity;
import com.calnovo.activity.IntentActivity.RechargeActivity;
import com.calnovo.activity.IntentActivity.SettlementActivity;
import com.calnovo.activity.myActivity.HelpActivity;
import com.calnovo.activity.myActivity.HelpProblemActivity;
import com.calnovo.activity.twoActivity.WoDeGuanZhu;
import com.calnovo.activity.twoActivity.WoDeKeCheng1;
import com.calnovo.activity.twoActivity.XiangQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal screens that work when started on their own: follows, courses, classes, help, recharge. */
public class MyScreensTest extends AppTestCase {

    /**
     * Runs the screen through create, start and resume so its views exist, but returns before any
     * request it started has answered.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Robolectric records which resource a drawable was loaded from, so comparing with mipmap ids
     * tells a selected background from an unselected one.
     */
    private static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void followsScreenUnfollowsAfterYesAndTheRestOpenTheirTeacher() throws Exception {
        logIn("1002");
        Activity screen = open(WoDeGuanZhu.class);
        final RecyclerView list = list(screen, R.id.guanzhu_recvcler, 2);
        // Removing the first row leaves only follow 202, so that row held the other follow.
        row(list, 0).findViewById(R.id.guanzhu_quxiao).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for both the toast and the shorter list means the store is read only after the
        // screen reports success.
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        assertEquals("[202]", backend.store.user("1002").follows.toString());
        // The remaining follow is now at position 0, so this tap must open teacher 202.
        row(list, 0).findViewById(R.id.ga_qb).performClick();
        assertOpens(XiangQActivity.class, "teacherid", "202");
    }

    @Test
    public void aFollowBeingRemovedIgnoresTaps() throws Exception {
        logIn("1002");
        Activity screen = open(WoDeGuanZhu.class);
        final RecyclerView list = list(screen, R.id.guanzhu_recvcler, 2);
        // Keeps the row's view after its item is gone, to check that its stale tap targets start
        // nothing.
        View removed = row(list, 0);
        removed.findViewById(R.id.guanzhu_quxiao).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        removed.findViewById(R.id.ga_qb).performClick();
        removed.findViewById(R.id.guanzhu_tiao).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myCoursesScreenListsTheJoinedCoursesAndOpensThem() throws Exception {
        logIn("1002");
        RecyclerView list = list(open(WoDeKeCheng1.class), R.id.deke_re, 2);
        // Row 1 is the second joined course, and its tap must pass 105 as nameid.
        assertEquals("Photoshop 修图技巧", text(row(list, 1), R.id.wode_text1));
        row(list, 1).findViewById(R.id.relativeeee).performClick();
        assertOpens(DcDetailsActivity.class, "nameid", "105");
    }

    @Test
    public void feedbackIsStoredAndThankedButEmptyFeedbackIsRefused() throws Exception {
        logIn("1001");
        Activity help = open(HelpActivity.class);
        // Submitting with both fields empty must report failure.
        help.findViewById(R.id.help_tijiao).performClick();
        awaitToast("提交失败");
        ((EditText) help.findViewById(R.id.help_edtext1)).setText(" 视频加载太慢 ");
        ((EditText) help.findViewById(R.id.help_phone)).setText("13800000001");
        help.findViewById(R.id.help_tijiao).performClick();
        awaitToast("提交成功");
        assertEquals(1, backend.store.feedback.size());
        // The content was typed with spaces around it, so the stored text shows it is trimmed.
        assertEquals("视频加载太慢", backend.store.feedback.get(0).content);
        // The stored uid is the logged-in user's, not anything typed on screen.
        assertEquals("1001", backend.store.feedback.get(0).uid);
        assertEquals("13800000001", backend.store.feedback.get(0).mobile);
    }

    @Test
    public void faqRowsOpenTheFaqAndBackClosesIt() throws Exception {
        Activity faq = open(HelpProblemActivity.class);
        // This row starts another HelpProblemActivity, while the close button finishes the current
        // one.
        faq.findViewById(R.id.ahp_kyq).performClick();
        assertStarts(HelpProblemActivity.class);
        faq.findViewById(R.id.ahp_tc).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void myClassesScreenListsTheUsersClassesOrSaysThereAreNone() throws Exception {
        logIn("1001");
        RecyclerView list = list(open(MyClassActivity.class), R.id.am_dankebanji, 2);
        assertEquals("Java 线下突击营", text(row(list, 1), R.id.class_text1));
        row(list, 1).findViewById(R.id.fc_quan).performClick();
        assertOpens(DetailsActivity.class, "room", "304");

        // Logging in a second user with no classes within the same test makes a fresh screen show
        // its empty-state view.
        logIn("1003");
        final Activity none = open(MyClassActivity.class);
        await(() -> none.findViewById(R.id.weijiarubanji).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rechargeMarksTheChosenAmountAndSettlementTheChosenWayToPay() throws Exception {
        Activity recharge = open(RechargeActivity.class);
        // The total reads 500 before any amount is picked.
        assertEquals("500", text(recharge.getWindow().getDecorView(), R.id.aor_zhongjia));
        recharge.findViewById(R.id.aor_chong_2000).performClick();
        assertEquals("2000", text(recharge.getWindow().getDecorView(), R.id.aor_zhongjia));
        // Picking 2000 gives that button the selected frame and returns the 500 button to the grey
        // frame, so one amount is marked at a time.
        assertEquals(R.mipmap.xuan_zhong_kuang, background(recharge, R.id.aor_chong_2000));
        assertEquals(R.mipmap.hui_she_bian_kuang, background(recharge, R.id.aor_chong_500));
        recharge.findViewById(R.id.aor_queren).performClick();
        assertStarts(SettlementActivity.class);

        // A fresh settlement screen rather than the one started above, so as_weixinxuan is checked
        // as the default choice.
        Activity settlement = open(SettlementActivity.class);
        assertEquals(R.mipmap.xuan_zhong, background(settlement, R.id.as_weixinxuan));
        // Choosing as_zhifubao moves the selected mark to it and clears as_weixinxuan, as with the
        // amounts.
        settlement.findViewById(R.id.as_zhifubao).performClick();
        assertEquals(R.mipmap.xuan_zhong, background(settlement, R.id.as_zhifubaoxuan));
        assertEquals(R.mipmap.wei_xuan, background(settlement, R.id.as_weixinxuan));
    }
}
