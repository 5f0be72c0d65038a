/*
 * Collects a phone number and a password typed twice, and sends a registration request through
 * FYRestClient when the register button is clicked. isInputValid must run first on each click: it
 * reads the trimmed fields into phone and password. onClick puts those into the request, and
 * RegisterHandler reads password back when the reply arrives. The reply step stores several
 * settings, then a confirm dialog leads to TabhostActivity.
 */
package com.zenvirio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvirio.R;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestBase;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DialogUtil;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.SettingsUtil;

import org.json.JSONObject;

/**
 * 注册界面   Activity
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText         phoneEdit;//手机号码
    private EditText         passwordEdit;//密码
    private EditText         confirmPasswordEdit;//确认密码
    private Button           registerButton;//注册按钮
    private String           phone;//手机号码
    private String           confirmPassword;//确认密码
    /**
     * Package-private and set by isInputValid. RegisterHandler reads it at reply time to store
     * under setting 101, so it holds the value typed at the last click, not the current field
     * text.
     */
    String               password;//密码

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_register );

        initToolbar();

        setTitle( R.string.title_reg );

        phoneEdit = (EditText)findViewById( R.id.et_phone);
        passwordEdit = (EditText)findViewById( R.id.et_pwd1);
        confirmPasswordEdit = (EditText)findViewById( R.id.et_pwd2);

        registerButton = (Button)findViewById( R.id.btn_reg);
        registerButton.setOnClickListener( this );
    }

    /**
     * flag becomes true when any field is empty or the two passwords differ after trimming, and
     * the result is its negation. Example: "abc " and "abc" both trim to "abc" and match, while
     * "abc" and "abd" make it return false.
     */
    private boolean isInputValid() {
        boolean flag = false;
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();

        flag = AppUtil.isAnyEmpty( phone, password, confirmPassword );
        if ( !flag ) {
            if ( !password.equals( confirmPassword ) )
                flag = true;
        }
        return !flag;
    }

    public void onClick( View v ) {
        // Both an empty field and a password mismatch reach this branch and show the same toast;
        // no request is sent.
        if ( !isInputValid() ) {
            AppUtil.showToast( this, "请输入完整信息！" );
            return;
        }

        RequestBase req = new RequestBase( this,RequestType.reg );
        req.putParam( "mobileno", phone );
        req.putParam( "password", password );
        req.putParam( "src", "" );
        req.putParam( "app", "sampleapp" );
        // The check code is built from the phone number alone.
        req.addCheckcode(  phone );
        // RegisterHandler holds this activity explicitly so its reply step can read password and
        // context from it.
        FYRestClient.sendRequest( req, new RegisterHandler( this, this ) );
    }

    /**
     * The reply to a registration: stores the new account (100 to 104) and shows the server's msg,
     * whose confirm opens the main screen.
     */
    static class RegisterHandler extends CommonResponseHandler {
        final RegisterActivity activity;

        RegisterHandler( RegisterActivity activity, Context context ) {
            super( context );
            this.activity = activity;
        }

        public void process( JSONObject response ) {
            // super.process runs before any setting is written.
            super.process( response );
            SettingsUtil.putBoolean( 104, true );
            SettingsUtil.putString( 100, AppUtil.getJsonString( response, "ggid" ) );
            SettingsUtil.putString( 102, AppUtil.getJsonString( response, "tel" ) );
            SettingsUtil.putString( 103, AppUtil.getJsonString( response, "uid" ) );
            SettingsUtil.putString( 101, this.activity.password );
            DialogUtil.showConfirmDialog( this.activity.context, AppUtil.getJsonString( response, "msg" ), new OpenMainListener( this ) );
        }
    }

    static class OpenMainListener implements DialogInterface.OnClickListener {
        final RegisterHandler handler;

        OpenMainListener( RegisterHandler handler ) {
            this.handler = handler;
        }

        /**
         * Dismisses the dialog first, then starts TabhostActivity through IntentUtil with its
         * third argument true.
         */
        public void onClick( DialogInterface dialog, int which ) {
            dialog.dismiss();
            IntentUtil.start( this.handler.activity.context, TabhostActivity.class, true );
        }
    }
}
