/*
 * Checks for a newer build when the screen opens. onCreate reads the installed version code, asks
 * the server through FYRestClient.checkVersion and parses the reply into an Update with Gson. The
 * result view then shows either the update's description, alongside an upgrade notification, or a
 * note that the app is current.
 */
package com.zenvirio.nui;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.Update;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 检查更新: asks the server for its latest version. A newer one shows what it brings and is
 * offered in a notification that downloads it.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_test, "检查更新");
        final TextView resultView = (TextView) findViewById(R.id.tv_version_result);
        // Read before the request and captured as final, so the reply handler compares against it.
        final int currentVersion = AppUtil.getVersionCode(this);
        FYRestClient.checkVersion(this, new CommonResponseHandler(context) {
            @Override
            public void process(JSONObject json) {
                Update update = new Gson().fromJson(json.toString(), Update.class);
                // isNewerThan decides, from the reply and this version code, whether anything is
                // offered.
                if (update.isNewerThan(currentVersion)) {
                    resultView.setText(update.getDesc());
                    AppUtil.showUpgradeNotification(context, update.getUrl(), update.getDesc());
                } else {
                    resultView.setText("已是最新版本");
                }
            }
        });
    }
}
