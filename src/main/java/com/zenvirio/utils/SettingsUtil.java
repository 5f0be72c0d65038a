package com.zenvirio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in SharedPreferences under int keys: 100 ggid, 101 password, 102
 * mobile, 103 uid, 104 logged in, 106 system dial, 109 number to dial, 111 last outgoing number,
 * 112 feibi, 113 jifen, 119 feidou. load must run first; MyApp does it at start.
 */
public class SettingsUtil {
    /** The API server's address; empty means the code's own host. */
    public static final int SERVER_ADDRESS = 130;

    private static final int AUTO_ANSWER = 107;
    private static final int CARD_PAY = 120;
    private static final int ZENVIRIO_CARD_PAY = 121;
    private static final int ALIPAY = 122;
    private static final int WINADS = 123;
    private static final int DIANLE = 124;
    private static final int NOTIFICATION = 125;
    private static final int GAME_DOWNLOAD_ID = 126;
    private static final int UPGRADE_DOWNLOAD_ID = 127;

    private static SharedPreferences prefs;
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void load(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static String key(int id) {
        return String.valueOf(id);
    }

    /** An unset key reads as the empty string, never null. */
    public static String getString(int id) {
        return prefs.getString(key(id), "");
    }

    public static void putString(int id, String value) {
        prefs.edit().putString(key(id), value).commit();
    }

    public static boolean getBoolean(int id) {
        return prefs.getBoolean(key(id), false);
    }

    public static void putBoolean(int id, boolean value) {
        prefs.edit().putBoolean(key(id), value).commit();
    }

    public static void remove(int id) {
        prefs.edit().remove(key(id)).commit();
    }

    /** Screens opened from outside the main task, kept so they can be found while they live. */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The logged-in account: its bound mobile number. */
    public static String getAccount() {
        return getString(102);
    }

    /** Checkcodes start with the ggid. */
    public static String getSignPrefix() {
        return getString(100);
    }

    public static String getUid() {
        return getString(103);
    }

    public static boolean isAutoAnswerEnabled() {
        return getBoolean(AUTO_ANSWER);
    }

    public static void setAutoAnswer(boolean enabled) {
        putBoolean(AUTO_ANSWER, enabled);
    }

    private static boolean isOn(int id) {
        return prefs.getBoolean(key(id), true);
    }

    public static boolean isCardPayEnabled(Context context) {
        return isOn(CARD_PAY);
    }

    public static boolean isZenvirioCardPayEnabled(Context context) {
        return isOn(ZENVIRIO_CARD_PAY);
    }

    public static boolean isAlipayEnabled(Context context) {
        return isOn(ALIPAY);
    }

    public static boolean isWinadsEnabled(Context context) {
        return isOn(WINADS);
    }

    public static boolean isDianleEnabled() {
        return isOn(DIANLE);
    }

    public static boolean isNotificationEnabled(Context context) {
        return isOn(NOTIFICATION);
    }

    public static long getGameDownloadId() {
        return prefs.getLong(key(GAME_DOWNLOAD_ID), 0L);
    }

    public static void setGameDownloadId(long id) {
        prefs.edit().putLong(key(GAME_DOWNLOAD_ID), id).commit();
    }

    public static long getUpgradeDownloadId() {
        return prefs.getLong(key(UPGRADE_DOWNLOAD_ID), 0L);
    }

    public static void setUpgradeDownloadId(long id) {
        prefs.edit().putLong(key(UPGRADE_DOWNLOAD_ID), id).commit();
    }
}
