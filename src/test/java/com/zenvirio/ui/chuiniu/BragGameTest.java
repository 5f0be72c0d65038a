/*
 * Robolectric tests of the brag game against a fresh ApiServer per test, with 13800000070 logged
 * in with 500. They cover posting a brag with its checks and stake, and the hall list with
 * pull-down and pull-up refresh and the sounds they play. They also cover opening a challenge from
 * the list, winning or losing one, and MainCNActivity's rules dialog and menu buttons. The answer
 * helper posts a second account's 20-feibi brag whose right answer is "1", then drives the
 * challenge screen through to its result dialog.
 */
package com.zenvirio.ui.chuiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.model.CuiNiuModel;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Posting a brag, the hall with its pull to refresh, answering, and the rules. */
@RunWith(RobolectricTestRunner.class)
public class BragGameTest {
    private ApiServer server;
    private ApiServer.Account me;
    /**
     * Set only by answer(), so the losing test can read the poster's balance afterwards.
     */
    private ApiServer.Account poster;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.loggedIn(server, "13800000070", 500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every call uses the same question and two answers and marks rb2; only the stake varies, and
     * the post test expects rb2 to send t_da 2.
     */
    private BragActivity fill(String gold) {
        BragActivity activity = Robolectric.buildActivity(BragActivity.class).setup().get();
        TestSupport.type(activity, R.id.et_content, "我会飞吗？");
        TestSupport.type(activity, R.id.et_answer1, "会");
        TestSupport.type(activity, R.id.et_answer2, "不会");
        TestSupport.type(activity, R.id.et_gold, gold);
        activity.findViewById(R.id.rb2).performClick();
        return activity;
    }

    @Test
    public void postingABragSendsItAndTakesTheStake() throws Exception {
        // Seeded so the screen shows 500币; key 112 holds the balance the screen reads.
        com.zenvirio.utils.SettingsUtil.putString(112, "500");
        BragActivity empty = Robolectric.buildActivity(BragActivity.class).setup().get();
        assertEquals("500币", ((TextView) empty.findViewById(R.id.tv_mygold)).getText().toString());
        empty.findViewById(R.id.btn_ok).performClick();
        TestSupport.idleFor(200);
        // An empty form must be stopped before any request reaches the server.
        assertTrue(server.requests.isEmpty());

        // 900 is above the 500 balance, so the server refuses with 飞币不足 and takes nothing.
        fill("900").findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(() -> "飞币不足".equals(TestSupport.toast()));

        BragActivity activity = fill("200");
        activity.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(() -> "发牛成功，押注200飞币".equals(TestSupport.dialogMessage()));
        // ApiServer's postBrag takes the stake from the poster: 500 − 200 = 300.
        assertEquals(300, me.feibi);
        assertEquals("2", server.requests.get(server.requests.size() - 1).get("t_da"));
        TestSupport.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        // Confirming the success dialog must close the post screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * A down, move and up at x 100 within 100 ms: moving from y 10 to 400 pulls down at the top,
     * and moving from 400 to 10 drags up at the bottom.
     */
    private void drag(PullToRefreshListView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void hallLoadsTheNewestBragsOnAPullAndOpensTheChallenge() throws Exception {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created is collected, so the number of sounds can be checked after
        // each refresh.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        PullToRefreshListView refresh = (PullToRefreshListView) hall.findViewById(R.id.pull_refresh_list);
        ListView list = refresh.getRefreshableView();
        // Before any brag exists, the hall's first load gets an empty list and must say so.
        TestSupport.waitFor(() -> "牛牛都被吹光了，您来放个吧！".equals(TestSupport.toast()));
        // The list holds one row that is not a brag, so two brags give a count of 3 and the first
        // brag row is position 1.
        assertEquals(1, list.getCount());

        ApiServer.Account other = server.createAccount("13800000071", "x");
        other.feibi = 100;
        // Posted straight into the server, so no app request is logged; the other account goes
        // from 100 to 100 − 30 − 20 = 50.
        server.postBrag(other, "太阳从西边出来？", "是", "否", "2", 30);
        server.postBrag(other, "一加一等于二？", "是", "否", "1", 20);
        // The request count so far; the pull must add exactly one, to niulist.php.
        int asked = server.requests.size();
        drag(refresh, 10, 400);
        TestSupport.waitFor(() -> list.getCount() == 3);
        assertEquals(asked + 1, server.requests.size());
        assertEquals("niulist.php", server.requests.get(asked).get("endpoint"));
        // Three MediaPlayer instances must exist by now, and the pull-up below must bring the
        // total to 6.
        assertEquals(3, sounds.size());
        // ApiServer lists open brags newest first, so position 1 holds the later post.
        CuiNiuModel newest = (CuiNiuModel) list.getAdapter().getItem(1);
        assertEquals("一加一等于二？", newest.getContent());

        drag(refresh, 400, 10);
        TestSupport.waitFor(() -> sounds.size() == 6);

        hall.findViewById(R.id.btn_challenged).performClick();
        // The challenged button must send my_niu.php, which the server answers with the logged-in
        // account's own brags.
        TestSupport.waitFor(() -> "my_niu.php".equals(server.requests.get(server.requests.size() - 1).get("endpoint")));

        // Tapping position 1 must start ChallengeActivity carrying the chosen brag's model as a
        // serializable extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent challenge = shadowOf(hall).getNextStartedActivity();
        CuiNiuModel chosen = (CuiNiuModel) challenge.getSerializableExtra(ChallengeActivity.EXTRA_CUINIU_KEY);
        assertEquals("一加一等于二？", chosen.getContent());
    }

    /** Answers a 20-feibi brag posted by 13800000072 with the given radio button. */
    private Dialog answer(int radio) throws Exception {
        // The poster gets exactly the stake, so postBrag leaves it at 0.
        poster = server.createAccount("13800000072", "x");
        poster.feibi = 20;
        server.postBrag(poster, "一加一等于二？", "是", "否", "1", 20);
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) hall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Two rows: the one that is not a brag, and this brag.
        TestSupport.waitFor(() -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        assertEquals("13800000072", ((TextView) challenge.findViewById(R.id.tv_sponsor)).getText().toString());
        // The challenge screen must show the poster's mobile and the 20 stake carried from the
        // list item.
        assertEquals("20", ((TextView) challenge.findViewById(R.id.tv_gold)).getText().toString());
        challenge.findViewById(radio).performClick();
        challenge.findViewById(R.id.btn_ok).performClick();
        // The wait is for a dialog holding ll_content, not just any dialog, so it is the result
        // dialog that gets read and tapped.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_content) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // Tapping the result content must also close the challenge screen.
        result.findViewById(R.id.ll_content).performClick();
        TestSupport.idleFor(100);
        assertTrue(challenge.isFinishing());
        return result;
    }

    @Test
    public void theRightAnswerWinsTheStake() throws Exception {
        // rb1 sends answer 1, the brag's right answer; the server then closes the brag and pays
        // the stake, so 500 + 20 = 520.
        Dialog result = answer(R.id.rb1);
        assertEquals("恭喜答对，赢得20飞币", ((TextView) result.findViewById(R.id.text1)).getText().toString());
        assertEquals(520, me.feibi);
    }

    @Test
    public void aWrongAnswerLeavesTheStakeWithThePoster() throws Exception {
        // A wrong answer gets ret 2 and moves no feibi: the challenger keeps 500 and the poster
        // stays at 0 after staking all 20.
        Dialog result = answer(R.id.rb2);
        assertEquals("答错了，押注归出题人", ((TextView) result.findViewById(R.id.text1)).getText().toString());
        assertEquals(500, me.feibi);
        assertEquals(0, poster.feibi);
    }

    @Test
    public void rulesShowAndCloseOnATap() {
        MainCNActivity main = Robolectric.buildActivity(MainCNActivity.class).setup().get();
        main.findViewById(R.id.btn_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // Tapping the rules content closes the dialog only; the main screen must stay open.
        rules.findViewById(R.id.ll_content).performClick();
        assertFalse(rules.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btn_brag).performClick();
        assertEquals(BragActivity.class.getName(), TestSupport.startedClass(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.btn_hall).performClick();
        assertEquals(HallActivity.class.getName(), TestSupport.startedClass(shadowOf(main).getNextStartedActivity()));
    }
}
