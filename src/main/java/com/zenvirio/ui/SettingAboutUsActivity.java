/*
 * Shows the about screen titled "关于我们" and fills the version view with "V" followed by the
 * versionName from AppUtil.getPackageInfo.
 */
package com.zenvirio.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.utils.AppUtil;

public class SettingAboutUsActivity extends BaseActivity {
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentViewWithTitle( R.layout.activity_about_us, "关于我们" );
        ( (TextView)findViewById( R.id.setting_about_us_version ) )
            .setText( "V" + AppUtil.getPackageInfo( this ).versionName );
    }
}
