/*
 * A settings screen whose rows are handled in onClick by view id: two rows toggle checkboxes, and
 * the rest open other screens or log out. Every checkbox change, whether from a tap or a row
 * toggle, passes through onCheckedChanged, which persists it. The system-dial box goes to boolean
 * setting 106, and the auto-answer box goes through SettingsUtil.setAutoAnswer.
 */
package com.zenvirio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvirio.R;
import com.zenvirio.nui.TestActivity;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.Update;

public class SettingActivity
    extends
        BaseActivity
        implements
            View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private CheckBox systemDialCheckBox;
    private CheckBox autoAnswerCheckBox;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting );

        initToolbar();
        setToolbarTitle( "设置和帮助" );

        systemDialCheckBox = (CheckBox)findViewById( R.id.chk_system_dial );
        autoAnswerCheckBox = (CheckBox)findViewById( R.id.chk_auto_answer );

        // Listeners are attached before the stored states are applied. A setChecked that changes a
        // box's state therefore fires onCheckedChanged and writes the same stored value back.
        systemDialCheckBox.setOnCheckedChangeListener( this );
        autoAnswerCheckBox.setOnCheckedChangeListener( this );

        systemDialCheckBox.setChecked( SettingsUtil.getBoolean( 106 ) );
        autoAnswerCheckBox.setChecked( SettingsUtil.isAutoAnswerEnabled() );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.ll_setting_system_dial: {
                // Toggling here, rather than writing the setting, keeps a single saving path
                // through onCheckedChanged.
                systemDialCheckBox.toggle();
            }
                break;

            case R.id.ll_setting_display: {
                autoAnswerCheckBox.toggle();
            }
                break; 

            case R.id.ll_setting_changepwd: {
                IntentUtil.start( context, ChangePwdActivity.class, false );

            }
                break;
            case R.id.ll_setting_changebind: {
                IntentUtil.start( context, ChangeBindActivity.class, false );

            }
                break;
            case R.id.ll_setting_fee: {
                IntentUtil.start( context, HelpActivity.class, false );

            }
                break;
            case R.id.ll_setting_check_version: {
            	
            	
            	 // An Update object is created, and then TestActivity is started.
            	 new Update();
     			
     			
     			startActivity(new Intent(this,TestActivity.class));
            }
                break;
            case R.id.ll_setting_about_us: {
                IntentUtil.start( context, SettingAboutUsActivity.class, false );
            }
                break;
            case R.id.ll_setting_relogin: {
                // Sets boolean 104 to false and removes setting 100 before opening LoginActivity.
                // WelcomeActivity reads 104 to choose between the login screen and the main tabs.
                SettingsUtil.putBoolean( 104, false );
                SettingsUtil.remove( 100 );
                IntentUtil.start( context, LoginActivity.class, true );
            }
                break;
            default:

        }
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  // Only the two checkbox ids are handled; other buttons are ignored.
		  switch ( buttonView.getId() ) {
	        case R.id.chk_system_dial: {
	          SettingsUtil.putBoolean( 106, isChecked );
	        }
	            break;

	        case R.id.chk_auto_answer: {
	        	SettingsUtil.setAutoAnswer(isChecked);
	        }
	            break; 

	        }
	}
}
