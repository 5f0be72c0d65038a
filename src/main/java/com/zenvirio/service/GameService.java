package com.zenvirio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvirio.utils.AppUtil;

public class GameService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppUtil.openOrDownloadGame(GameService.this, false);
    }
}
