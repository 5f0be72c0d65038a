/*
 * Opens three settings rows, about, fee help and version check, and checks each target screen.
 * fromRow builds SettingActivity, clicks one row, and returns the intent that click started, which
 * then builds the target activity. The about test also checks ContentAboutUsBinding's bind rules.
 * The version test uses a local ApiServer, first with no newer version and then after publishing
 * one. It then follows the notification's intent into AppUpgradeService and onto the download it
 * queues.
 */
package com.zenvirio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.databinding.ContentAboutUsBinding;
import com.zenvirio.nui.TestActivity;
import com.zenvirio.service.AppUpgradeService;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.utils.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About, fee help and the version check, each from its settings row. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * A new SettingActivity is built for each call, so each row click starts from a fresh screen.
     */
    private Intent fromRow(int row) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionAndItsContentIsBound() {
        Intent about = fromRow(R.id.ll_setting_about_us);
        SettingAboutUsActivity activity = Robolectric.buildActivity(SettingAboutUsActivity.class, about).setup().get();
        TextView version = (TextView) activity.findViewById(R.id.setting_about_us_version);
        // The version text shown is V1.0.0.
        assertEquals("V1.0.0", version.getText().toString());

        // bind accepts the view tagged layout/content_about_us_0 and maps its fields to the same
        // views findViewById returns.
        ContentAboutUsBinding binding = ContentAboutUsBinding.bind(version.getRootView().findViewWithTag("layout/content_about_us_0"));
        assertSame(version, binding.versionText);
        assertSame(activity.findViewById(R.id.ll_copyright), binding.copyrightLayout);
        try {
            // The toolbar has no such tag, so bind must throw, and the message text is checked
            // exactly.
            ContentAboutUsBinding.bind(activity.findViewById(R.id.toolbar));
            fail("a view with another tag is refused");
        } catch (RuntimeException expected) {
            assertEquals("view tag isn't correct on view:null", expected.getMessage());
        }
    }

    @Test
    public void feeHelpShowsTheFeeText() {
        Intent help = fromRow(R.id.ll_setting_fee);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(activity.getString(R.string.fee_help),
                ((TextView) activity.findViewById(R.id.tv_fee_help)).getText().toString());
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewerDownload() throws Exception {
        ApiServer server = TestSupport.startServer();
        // The version row opens TestActivity, which performs the check.
        Intent check = fromRow(R.id.ll_setting_check_version);
        assertEquals(TestActivity.class.getName(), TestSupport.startedClass(check));
        TestActivity current = Robolectric.buildActivity(TestActivity.class, check).setup().get();
        TextView result = (TextView) current.findViewById(R.id.tv_version_result);
        TestSupport.waitFor(() -> "已是最新版本".equals(result.getText().toString()));
        // The request sends the current version code, 1, to compare against the server's.
        assertEquals("1", server.requests.get(0).get("versioncode"));

        server.publishVersion(2, "http://apk.app.example/zenvirio-2.apk", "新增转账");
        // After version 2 is published, a new TestActivity built from the same intent gets a newer
        // reply and shows its description text.
        TestActivity newer = Robolectric.buildActivity(TestActivity.class, check).setup().get();
        TextView offer = (TextView) newer.findViewById(R.id.tv_version_result);
        TestSupport.waitFor(() -> "新增转账".equals(offer.getText().toString()));
        Context app = RuntimeEnvironment.getApplication();
        // The newer reply also posts notification id 1, whose content intent starts
        // AppUpgradeService.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        Intent download = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppUpgradeService.class.getName(), download.getComponent().getClassName());

        // Starting the service with that intent queues a download of the published file.
        Robolectric.buildService(AppUpgradeService.class, download).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The queued download is found by the id the app saved through
        // SettingsUtil.getUpgradeDownloadId.
        assertEquals("http://apk.app.example/zenvirio-2.apk",
                shadowOf(shadowOf(downloads).getRequest(SettingsUtil.getUpgradeDownloadId())).getUri().toString());
        server.stop();
    }
}
