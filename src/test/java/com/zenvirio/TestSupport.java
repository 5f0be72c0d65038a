package com.zenvirio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvirio.stub.ApiServer;
import com.zenvirio.utils.SettingsUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the server stand-in, a logged-in account, and waiting on the looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in and points the app's server-address setting at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start();
        SettingsUtil.putString(SettingsUtil.SERVER_ADDRESS, server.address());
        return server;
    }

    /** An account on the server, stored in the settings as a login stores it. */
    public static ApiServer.Account loggedIn(ApiServer server, String mobile, int feibi) {
        ApiServer.Account account = server.createAccount(mobile, "pw" + mobile);
        account.feibi = feibi;
        SettingsUtil.putString(100, account.ggid);
        SettingsUtil.putString(101, account.password);
        SettingsUtil.putString(102, account.mobile);
        SettingsUtil.putString(103, account.uid);
        SettingsUtil.putBoolean(104, true);
        return account;
    }

    /** Runs the main looper until the condition holds; replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static android.app.AlertDialog dialog() {
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
    }

    /** The message of the latest dialog shown, or "" when there is none. */
    public static String dialogMessage() {
        android.app.AlertDialog dialog = dialog();
        CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity started anywhere in the app, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
