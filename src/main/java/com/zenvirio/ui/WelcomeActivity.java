/*
 * A splash screen that plays an alpha animation on the logo. When the animation ends, it opens
 * TabhostActivity if boolean setting 104 is true and LoginActivity otherwise. The back key is
 * swallowed while it shows.
 */
package com.zenvirio.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenvirio.R;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.SettingsUtil;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity
        extends BaseActivity
        implements Animation.AnimationListener{

    private ImageView  logoImage       = null;// logo图片
    private Animation  welcomeAnimation = null;// 启动动画
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_welcome );     
        logoImage = (ImageView)this.findViewById( R.id.app_welcome_logo );
        welcomeAnimation = AnimationUtils.loadAnimation( this,R.anim.app_welcome_alpha );
        // 设置动画结束后，保留控件状态
        welcomeAnimation.setFillEnabled( true );
        // Fill-after keeps the logo at the animation's last frame until the next screen opens.
        welcomeAnimation.setFillAfter( true );
        logoImage.setAnimation( welcomeAnimation );
        // onAnimationEnd drives the navigation; nothing else in this class leaves this screen.
        welcomeAnimation.setAnimationListener( this );
    }
    

    public void onAnimationStart( Animation animation ) {

    }

    public void onAnimationEnd( Animation animation ) {
       
        if(SettingsUtil.getBoolean( 104 )){
            IntentUtil.start( context, TabhostActivity.class, true );
        }else{
            IntentUtil.start( context, LoginActivity.class, true );
        }
    }

    public void onAnimationRepeat( Animation animation ) {
        
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Returning true consumes back, so the user cannot leave before the animation routes them
        // onward.
        if(keyCode ==KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown( keyCode, event );
    }
}
