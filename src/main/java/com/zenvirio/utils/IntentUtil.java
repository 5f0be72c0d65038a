/*
 * Static helpers that build an Intent for a target screen, optionally add a "url" extra, and send
 * every launch through one private start.
 */
package com.zenvirio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen, and with finish set closes the one it was opened from.
 */
public class IntentUtil {

    public static void start(Context context, Class<?> target, boolean finish) {
        start(context, new Intent(context, target), finish);
    }

    public static void startActivityWithUrl(Context context, Class<?> target, boolean finish, String url) {
        Intent intent = new Intent(context, target);
        intent.putExtra("url", url);
        start(context, intent, finish);
    }

    private static void start(Context context, Intent intent, boolean finish) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // finish is ignored when the context is not an Activity.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
