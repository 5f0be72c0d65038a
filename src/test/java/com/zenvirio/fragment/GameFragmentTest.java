/*
 * Checks the earn tab of the main TabhostActivity and the offer wall it leads to, driving real
 * clicks under Robolectric. The first test logs an account in on a local ApiServer, switches to
 * tab index 2, then clicks three buttons and one download button. It checks which activity each
 * button started and what download the last one queued. The second test builds WallActivity alone
 * and checks which buttons it shows and its title.
 */
package com.zenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.ui.TabhostActivity;
import com.zenvirio.ui.WallActivity;
import com.zenvirio.ui.charge.ExchangeHuafeiActivity;
import com.zenvirio.ui.chuiniu.MainCNActivity;
import com.zenvirio.utils.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The earn tab's four ways, and the offer wall's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @Test
    public void earnTabOpensTheGameTheWallTheExchangeAndDownloadsThePlaza() throws Exception {
        ApiServer server = TestSupport.startServer();
        TestSupport.loggedIn(server, "13800000080", 0);
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is the earn tab; the short idle runs pending main-thread work after the
        // switch, before the buttons are looked up.
        TestSupport.idleFor(100);
        int[] buttons = {R.id.btn_cuiniu, R.id.btn_wall, R.id.btn_exchange};
        Class<?>[] screens = {MainCNActivity.class, WallActivity.class, ExchangeHuafeiActivity.class};
        // The two arrays are matched by index, so they must keep the same length and order: button
        // 0 must start screen 0, and so on.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the screen its own click started.
            assertEquals(screens[i].getName(), TestSupport.startedClass(shadowOf(main).getNextStartedActivity()));
        }
        main.findViewById(R.id.btn_game_plaza).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one queued request means the plaza click enqueued a single download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request is found by the id the app saved through SettingsUtil.getGameDownloadId, so
        // this also proves the saved id matches the queued download.
        assertEquals("http://wap.bluebird.example/down/sj/gameplaza.apk",
                shadowOf(shadowOf(downloads).getRequest(SettingsUtil.getGameDownloadId())).getUri().toString());
        server.stop();
    }

    @Test
    public void offerWallButtonsFollowTheirSettings() {
        WallActivity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        // One offer-wall button is shown and the other hidden, both checked against the wall as
        // built here, with no setting written by this test.
        assertEquals(View.VISIBLE, wall.findViewById(R.id.btn_dianle).getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.btn_winads).getVisibility());
        assertEquals("积分墙", wall.getTitle().toString());
    }
}
