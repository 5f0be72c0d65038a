package com.zenvirio.utils2;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvirio.model.FlashInfo;
import com.zenvirio.ui.WebActivity;
import com.zenvirio.utils.IntentUtil;

/**
 * What a banner tap does: a banner with a link opens it in WebActivity; the bundled ones have none.
 */
public class FunctionUtil {

    public static void handleFlashClick(Activity activity, FlashInfo info) {
        if (activity != null && info != null && !TextUtils.isEmpty(info.getUrl())) {
            IntentUtil.startActivityWithUrl(activity, WebActivity.class, false, info.getUrl());
        }
    }
}
