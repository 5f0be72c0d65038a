package com.zenvirio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvirio.utils.AppUtil;

public class AppUpgradeService extends Service {

    public static final String EXTRA_DESC = "desc";
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            stopSelf();
            return;
        }
        String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        String desc = intent.getStringExtra(EXTRA_DESC);
        if (AppUtil.isAnyEmpty(downloadUrl)) {
            stopSelf();
            return;
        }
        AppUtil.downloadUpdate(this, downloadUrl, desc);
    }
}
