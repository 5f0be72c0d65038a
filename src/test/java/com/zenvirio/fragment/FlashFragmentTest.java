package com.zenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.model.FlashInfo;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.ui.TabhostActivity;
import com.zenvirio.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The banner in the dial and account tabs, and the withdraw page. */
@RunWith(RobolectricTestRunner.class)
public class FlashFragmentTest {

    @Test
    public void defaultBannersShowRotateAndAskForAds() throws Exception {
        ApiServer server = TestSupport.startServer();
        TestSupport.loggedIn(server, "13800000060", 0);
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        // With no ads on the server the app shows its no-data toast and keeps the bundled banners,
        // two of them going by the indicator dots.
        TestSupport.waitFor(() -> "暂无数据！".equals(TestSupport.toast()));
        // adlist.php must be the first request the app makes after start.
        assertEquals("adlist.php", server.requests.get(0).get("endpoint"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.llyt_points)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        FlashFragment banner = (FlashFragment) main.getSupportFragmentManager().findFragmentByTag("拨号")
                .getChildFragmentManager().findFragmentByTag("flash");
        // Restarts the rotation the way a reply carrying ads would.
        banner.setupViewPager(); // as a reply with ads does
        // 4.1 seconds of looper time is enough for one rotation step, which moves the pager from
        // page 0 to page 1.
        TestSupport.idleFor(4100);
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        // Bundled banners carry no link, so a tap starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // After removal the pager must stay on page 1, which shows the rotation stops with the
        // fragment.
        banner.getFragmentManager().beginTransaction().remove(banner).commitNow();
        banner.resumed = true; // a runnable left behind would move the pager again
        TestSupport.idleFor(4100);
        assertEquals(1, pager.getCurrentItem());
        server.stop();
    }

    @Test
    public void aBannerWithALinkOpensIt() throws Exception {
        ApiServer server = TestSupport.startServer();
        // A banner with a link, which a tap must open in WebActivity with the link as the url
        // extra.
        FlashInfo ad = new FlashInfo("7", R.drawable.banner_03);
        ad.url = "http://ads.example/7";
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        FlashFragment banner = FlashFragment.newInstance(Arrays.asList(ad));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner, "ad").commitNow();
        // Waits until the pager has made its pages before clicking the first one.
        TestSupport.waitFor(() -> banner.viewPager.getChildCount() > 0);
        banner.viewPager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), TestSupport.startedClass(web));
        assertEquals("http://ads.example/7", web.getStringExtra("url"));
        server.stop();
    }

    @Test
    public void withdrawOpensThePageForTheUid() throws Exception {
        ApiServer server = TestSupport.startServer();
        ApiServer.Account account = TestSupport.loggedIn(server, "13800000061", 0);
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        TestSupport.idleFor(100);
        main.findViewById(R.id.btn_withdraw).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The withdraw URL ends with the logged-in account's uid, and WebActivity must load
        // exactly that URL into its WebView.
        String url = "http://task.callservice.example/index.php/act/th/uid/" + account.uid;
        assertEquals(url, intent.getStringExtra("url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        server.stop();
    }
}
