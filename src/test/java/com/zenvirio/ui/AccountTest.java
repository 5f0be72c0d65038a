/*
 * Tests the account screens against a local ApiServer that setUp starts and tearDown stops for
 * every test. Each flow types into an activity's fields, clicks its button, and then checks the
 * toast or dialog, the requests the server saw, and the values stored through SettingsUtil. The
 * keys are shown by the asserts: 100 holds ggid, 101 the password, 102 the phone, 103 the uid, and
 * 104 the logged-in flag. Key 112 holds feibi and key 113 holds jifen. Several tests read the
 * server's account record to compare ids and passwords.
 */
package com.zenvirio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.utils.SettingsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register, login, the account tab, password and number changes, relogin. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Typing every field before the click matters, because the button reads them at click time.
     */
    private RegisterActivity register(String phone, String pwd, String confirm) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestSupport.type(activity, R.id.et_phone, phone);
        TestSupport.type(activity, R.id.et_pwd1, pwd);
        TestSupport.type(activity, R.id.et_pwd2, confirm);
        activity.findViewById(R.id.btn_reg).performClick();
        return activity;
    }

    @Test
    public void registerStoresTheAccountAndOpensMainFromTheDialog() throws Exception {
        RegisterActivity activity = register("13900000001", "abc123", "abc123");
        // Registration is asynchronous, so the test waits for the success dialog before reading
        // what was stored.
        TestSupport.waitFor(() -> "注册成功".equals(TestSupport.dialogMessage()));
        AlertDialog dialog = TestSupport.dialog();
        ApiServer.Account account = server.account("13900000001");
        assertEquals(account.ggid, SettingsUtil.getString(100));
        assertEquals("abc123", SettingsUtil.getString(101));
        assertEquals("13900000001", SettingsUtil.getString(102));
        assertEquals(account.uid, SettingsUtil.getString(103));
        assertTrue(SettingsUtil.getBoolean(104));

        // The dialog's positive button is what opens the main tab screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertEquals(TabhostActivity.class.getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void registerRefusesATakenNumberAndStopsBadInputBeforeAnyRequest() throws Exception {
        server.createAccount("13900000002", "x");
        register("13900000002", "abc", "abc");
        TestSupport.waitFor(() -> "该号码已注册".equals(TestSupport.toast()));
        // A refused registration never sets the logged-in flag.
        assertFalse(SettingsUtil.getBoolean(104));

        // Clearing the request log here means only the next two attempts are counted.
        server.requests.clear();
        register("13900000003", "abc", "abd");
        assertEquals("请输入完整信息！", TestSupport.toast());
        // A mismatched confirm and empty fields both give the same toast.
        register("13900000003", "", "");
        assertEquals("请输入完整信息！", TestSupport.toast());
        TestSupport.idleFor(200);
        // After an idle long enough for a request to arrive, none has, so bad input is stopped on
        // the device.
        assertTrue(server.requests.isEmpty());
    }

    private LoginActivity login(String phone, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(activity, R.id.et_phone, phone);
        TestSupport.type(activity, R.id.et_pwd, pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginWithTheRightPasswordStoresTheAccountAndOpensMain() throws Exception {
        ApiServer.Account account = server.createAccount("13900000004", "secret");
        LoginActivity activity = login("13900000004", "secret");
        // The logged-in flag turning true marks the end of a successful login.
        TestSupport.waitFor(() -> SettingsUtil.getBoolean(104));
        assertEquals(account.ggid, SettingsUtil.getString(100));
        assertEquals("secret", SettingsUtil.getString(101));
        assertEquals(TabhostActivity.class.getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));
        // Login finishes itself after opening main, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginShowsTheServersRefusalAndOffersRegistration() throws Exception {
        server.createAccount("13900000005", "secret");
        LoginActivity activity = login("13900000005", "wrong");
        TestSupport.waitFor(() -> "密码错误".equals(TestSupport.toast()));
        assertFalse(SettingsUtil.getBoolean(104));
        // On a refused login nothing new is started, so the user stays on the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty phone is rejected with the same incomplete-input toast as registration.
        login("", "secret");
        assertEquals("请输入完整信息！", TestSupport.toast());

        activity.findViewById(R.id.btn_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void accountTabShowsAndStoresTheBalancesOnEveryResume() throws Exception {
        ApiServer.Account account = TestSupport.loggedIn(server, "13900000006", 250);
        // Fields changed on the account record after login are what the next balance query
        // returns.
        account.feidou = 7;
        account.jifen = 3;
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        android.support.v4.app.FragmentTabHost tabs =
                (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        // The account tab builds its views only once shown, so the wait first checks that the view
        // exists, then that it shows 250.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_feibi) != null
                && "250".equals(((TextView) main.findViewById(R.id.tv_feibi)).getText().toString()));
        assertEquals("13900000006", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("7", ((TextView) main.findViewById(R.id.tv_feidou)).getText().toString());
        // Jifen is not shown here but is stored under key 113.
        assertEquals("3", SettingsUtil.getString(113));

        account.feibi = 90;
        tabs.setCurrentTab(0);
        // Leaving the tab and coming back resumes it, which queries again and shows and stores the
        // new feibi of 90.
        tabs.setCurrentTab(3);
        TestSupport.waitFor(() -> "90".equals(((TextView) main.findViewById(R.id.tv_feibi)).getText().toString()));
        assertEquals("90", SettingsUtil.getString(112));
    }

    private ChangePwdActivity changePassword(String current, String next) {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        TestSupport.type(activity, R.id.et_current_pwd, current);
        TestSupport.type(activity, R.id.et_pwd1, next);
        TestSupport.type(activity, R.id.et_pwd2, next);
        activity.findViewById(R.id.btn_change).performClick();
        return activity;
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNextLoginNeedsTheNewOne() throws Exception {
        ApiServer.Account account = TestSupport.loggedIn(server, "13900000007", 0);
        String old = account.password;
        changePassword("nope", "new1");
        TestSupport.waitFor(() -> "原密码错误".equals(TestSupport.toast()));
        // A wrong current password leaves the stored password as it was.
        assertEquals(old, SettingsUtil.getString(101));

        changePassword(old, "new1");
        TestSupport.waitFor(() -> "修改密码成功！".equals(TestSupport.toast()));
        assertEquals("new1", SettingsUtil.getString(101));

        // Clearing the flag lets the login below run as a fresh login and be checked by the flag
        // again.
        SettingsUtil.putBoolean(104, false);
        login("13900000007", old);
        // The old password is refused and the new one accepted, so the server changed the password
        // too, not only local storage.
        TestSupport.waitFor(() -> "密码错误".equals(TestSupport.toast()));
        login("13900000007", "new1");
        TestSupport.waitFor(() -> SettingsUtil.getBoolean(104));
    }

    @Test
    public void changeBoundNumberNeedsThePassword() throws Exception {
        ApiServer.Account account = TestSupport.loggedIn(server, "13900000008", 0);
        ChangeBindActivity activity = Robolectric.buildActivity(ChangeBindActivity.class).setup().get();
        TestSupport.type(activity, R.id.et_phone, "13900000009");
        TestSupport.type(activity, R.id.et_pwd, "bad");
        activity.findViewById(R.id.btn_bind).performClick();
        TestSupport.waitFor(() -> "密码错误".equals(TestSupport.toast()));
        // A wrong password leaves the bound phone under key 102 unchanged.
        assertEquals("13900000008", SettingsUtil.getString(102));

        TestSupport.type(activity, R.id.et_pwd, account.password);
        activity.findViewById(R.id.btn_bind).performClick();
        // With the right password, key 102 takes the new number and the toast names it.
        TestSupport.waitFor(() -> "13900000009".equals(SettingsUtil.getString(102)));
        assertEquals("绑定号码已改为13900000009", TestSupport.toast());
    }

    @Test
    public void reloginClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        TestSupport.loggedIn(server, "13900000010", 0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Relogin clears the flag and the stored ggid before opening the login screen.
        activity.findViewById(R.id.ll_setting_relogin).performClick();
        assertFalse(SettingsUtil.getBoolean(104));
        assertEquals("", SettingsUtil.getString(100));
        assertEquals(LoginActivity.class.getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));
    }
}
