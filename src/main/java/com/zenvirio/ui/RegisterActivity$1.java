package com.zenvirio.ui;

import android.content.Context;

import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DialogUtil;
import com.zenvirio.utils.SettingsUtil;

import org.json.JSONObject;

class RegisterActivity$1
        extends CommonResponseHandler
{
    final RegisterActivity activity;

    RegisterActivity$1( RegisterActivity activity, Context context )
    {
        super( context );
        this.activity = activity;
    }

    public void process( JSONObject response )
    {
        super.process( response );
        SettingsUtil.putBoolean( 104, true );
        SettingsUtil.putString( 100, AppUtil.getJsonString( response, "ggid" ) );
        SettingsUtil.putString( 102, AppUtil.getJsonString( response, "tel" ) );
        SettingsUtil.putString( 103, AppUtil.getJsonString( response, "uid" ) );
        SettingsUtil.putString( 101, this.activity.password );
        DialogUtil.showConfirmDialog( this.activity.context, AppUtil.getJsonString( response, "msg" ), new RegisterActivity$1$1(this) );
    }
}
