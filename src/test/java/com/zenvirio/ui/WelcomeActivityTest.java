/*
 * Robolectric tests of where WelcomeActivity leads. Without a stored login, the next started
 * activity after idleFor(3000) must be LoginActivity. With an account logged in against a fresh
 * ApiServer, it must be TabhostActivity. That tab host is then stepped through its four tabs,
 * checking each tab's tag and the class of the fragment found under that tag.
 */
package com.zenvirio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;

import com.zenvirio.TestSupport;
import com.zenvirio.fragment.AccountFragment;
import com.zenvirio.fragment.AddressBookFragment;
import com.zenvirio.fragment.DialFragment;
import com.zenvirio.fragment.GameFragment;
import com.zenvirio.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashLeadsToLoginWithoutAStoredLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.idleFor(3000);
        assertEquals(LoginActivity.class.getName(), TestSupport.startedClass(TestSupport.nextStarted()));
    }

    @Test
    public void splashLeadsToTheFourMainTabsWhenLoggedIn() throws Exception {
        ApiServer server = TestSupport.startServer();
        TestSupport.loggedIn(server, "13800000001", 0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.idleFor(3000);
        assertEquals(TabhostActivity.class.getName(), TestSupport.startedClass(TestSupport.nextStarted()));

        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The two arrays run in parallel: index i pairs the fragment class with the tag expected
        // at tab i, so reordering one without the other breaks the loop.
        Class<?>[] fragments = {DialFragment.class, AddressBookFragment.class, GameFragment.class, AccountFragment.class};
        String[] names = {"拨号", "通讯录", "赚话费", "我的"};
        for (int i = 0; i < names.length; i++) {
            tabs.setCurrentTab(i);
            TestSupport.idleFor(100);
            assertEquals(names[i], tabs.getCurrentTabTag());
            // The fragment is looked up by the same string as the tab tag, so this passes only if
            // the tab host registers each fragment under its tab's name.
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(names[i])));
        }
    }
}
