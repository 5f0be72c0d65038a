/*
 * Lets the user pick how to call the number passed in the "phone" extra from a single-choice list,
 * then dials it. A click on list position p calls callByType(p). Positions 0 and 1 go through
 * dialNumber, which needs network and boolean setting 104 before handing off to
 * AppUtil.dialNumber, and offers a login prompt otherwise. Position 2 places a call through the
 * telephony service and closes this screen. Setting 111 is cleared before each such dial attempt
 * and when back is pressed.
 */
package com.zenvirio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.internal.telephony.ITelephony;
import com.zenvirio.R;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DialogUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.PhoneUtil;
import com.zenvirio.utils.SettingsUtil;

import java.lang.reflect.Method;

/**
 * 呼叫显示界面
 * 
 * 
 */
public class SelectCallTypeActivity extends Activity {

    private ListView callTypeList; // 呼叫显示类ListView
    @SuppressWarnings("unused")
    private Dialog   dialog       = null; // 呼叫显示窗
    private String   phoneNumber  = ""; // 电话号码

    /**
     * Kept so LoginListener can start WelcomeActivity with this activity as context.
     */
    Activity         activity = this;//活动

    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_select_call_type );

        SettingsUtil.addActivity( this );
        // May be null if the extra is missing; callByType normalizes it before checking for empty.
        phoneNumber = getIntent().getStringExtra( "phone" );// 获取电话号码
        callTypeList = (ListView)findViewById( R.id.list_calltype );
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( this,
            android.R.layout.simple_list_item_single_choice, AppUtil.DIAL_OPTIONS );
        callTypeList.setAdapter( adapter );
        callTypeList.setChoiceMode( ListView.CHOICE_MODE_SINGLE );// 设置单选
        // Only marks the first row; no call is placed until a row is clicked.
        callTypeList.setItemChecked( 0, true );// 选中第一个 0
        callTypeList.setOnItemClickListener( new CallTypeClickListener( this ) );
    }

    /**
     * 打电话
     * 
     * @param calltype
     *            拨号类型
     */
    public void callByType( int calltype ) {
        // Overwrites the field with the normalized form, so later steps and setting 109 see that
        // form. An empty result ends the method with no call.
        phoneNumber = AppUtil.normalizePhone( phoneNumber );
        if ( TextUtils.isEmpty( this.phoneNumber ) )
            return;
        switch ( calltype ) {
            case 0:

                dialNumber( phoneNumber );
                break;
            case 1:
                // Example: a normalized "13800000000" is dialed as "913800000000", while
                // dialNumber still stores the unprefixed field in setting 109.
                dialNumber( "9" + phoneNumber );
                break;
            case 2:
                TelephonyManager tMgr = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
                try {
                    ITelephony iTelephony = PhoneUtil.getITelephony( tMgr );
                    LogUtil.log( "ITelephony=null" + ( iTelephony == null ? "true" : "false" ) );
                    if ( iTelephony == null ) {
                        Intent intent = new Intent( Intent.ACTION_CALL );
                        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.setData( Uri.parse( "tel://" + phoneNumber ) );
                        startActivity( intent );
                    }
                    else {
                        // 通过反射调用系统拨号
                        Method method = ITelephony.class
                            .getDeclaredMethod( "b", String.class );
                        // Looks up the declared method "b" taking a String and makes it accessible
                        // before invoking it with the number. Any exception from the lookup or the
                        // invoke drops to the catch, which dials with ACTION_CALL instead.
                        method.setAccessible( true );
                        method.invoke( iTelephony, phoneNumber );
                        LogUtil.log( "使用call进行系统拨号" );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    Intent intent = new Intent( Intent.ACTION_CALL );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    intent.setData( Uri.parse( "tel://" + phoneNumber ) );
                    LogUtil.log( "使用Action_call进行系统拨号" );
                    startActivity( intent );
                }
                // Only this case closes the activity, after whichever path placed the call; cases
                // 0 and 1 leave it open.
                finish();
                break;
            // Positions past 2 do nothing.
            default:
                break;
        }
    }

    /**
     * 拨打电话，进行确认
     * 
     * @param number
     */
    private void dialNumber( String number ) {
        // Cleared on every dial attempt, before the network check, so it is removed even when no
        // call is made.
        SettingsUtil.remove( 111 );
        // When checkNetwork returns false, nothing further happens here.
        if ( AppUtil.checkNetwork( this ) ) {
            if ( SettingsUtil.getBoolean( 104 ) ) {
                // Stores the field rather than the argument, so a "9" prefix never reaches setting
                // 109.
                SettingsUtil.putString( 109, phoneNumber );
                AppUtil.dialNumber( this, number );
            }
            else {
                // tip 1 是否进行登录？
                DialogUtil.showConfirmDialog( this, R.string.login_tip,
                    new LoginListener( this ) );
            }
        }
    }

    @Override
    protected void onStart() {
        // Re-reads the extra each time the activity starts, replacing any normalized value left by
        // an earlier callByType.
        phoneNumber = getIntent().getStringExtra( "phone" );// 获取电话号码
        super.onStart();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // The key event still goes to the default handling afterwards, so back behaves as
            // usual.
            SettingsUtil.remove( 111 );
        }
        return super.onKeyDown( keyCode, event );
    }

    static class CallTypeClickListener implements AdapterView.OnItemClickListener {
        final SelectCallTypeActivity activity;

        CallTypeClickListener( SelectCallTypeActivity activity ) {
            this.activity = activity;
        }

        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
            // The list position is used directly as the call type, so the order of
            // AppUtil.DIAL_OPTIONS must match cases 0, 1 and 2 of callByType.
            this.activity.callByType( position );
        }
    }

    /**
     * The login tip's confirm: starts the app from its welcome screen.
     */
    static class LoginListener implements DialogInterface.OnClickListener {
        final SelectCallTypeActivity activity;

        LoginListener( SelectCallTypeActivity activity ) {
            this.activity = activity;
        }

        public void onClick( DialogInterface dialog, int which ) {
            // Uses the outer activity's activity field as context, and adds FLAG_ACTIVITY_NEW_TASK
            // to the intent.
            Intent intent = new Intent( this.activity.activity, WelcomeActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            this.activity.activity.startActivity( intent );
        }
    }
}
