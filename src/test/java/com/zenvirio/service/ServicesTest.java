/*
 * Exercises the app's services and the push receiver directly, without any server. GameService and
 * AppUpgradeService are run through Robolectric's service controller, and the effect of each is
 * read from system-service shadows. MyIntentService's work method is called straight away so its
 * result is ready at once. The push receiver is checked through the log it writes.
 */
package com.zenvirio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenvirio.receivers.MyPushReceiver;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The manifest's services and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void gameServiceStartsThePlazaDownload() {
        // One start command is enough to queue exactly one download.
        Robolectric.buildService(GameService.class).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void intentServiceByDefaultPostsTheInstallTheGameNotification() {
        Intent intent = new Intent(app, MyIntentService.class);
        // Calling onHandleIntent directly runs the work on the test thread, so the notification
        // exists by the next line.
        Robolectric.buildIntentService(MyIntentService.class, intent).create().get().onHandleIntent(intent);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 100 carries a pending intent whose saved intent opens a package archive
        // for install.
        Intent install = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(app.getCacheDir(), apk.getParentFile());
        // The install file lies in the app's cache directory and is not empty, so the service
        // wrote the archive before posting.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void upgradeServiceWithoutAUrlStopsItself() {
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class, new Intent())
                .create().startCommand(0, 1).get();
        // A start intent with no extras carries no download URL, and the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pushReceiverLogsTheActionAndEachExtra() {
        Intent push = new Intent("com.zenvirio.intent.action.PUSH").putExtra("title", "hi").putExtra("n", 3);
        new MyPushReceiver().onReceive(app, push);
        String logged = ShadowLog.getLogsForTag("zenvirio").get(0).msg;
        assertTrue(logged, logged.startsWith("onReceive - com.zenvirio.intent.action.PUSH, extras: "));
        // The checks use contains rather than exact text, because a Bundle gives no set order for
        // its extras.
        assertTrue(logged, logged.contains("title=hi") && logged.contains("n=3"));
    }
}
