/*
 * The main screen, with four tabs built in onCreate from three parallel arrays of fragment
 * classes, icon selectors and labels, all indexed by tab position. Each time it is created it also
 * starts a Umeng update check and an online config refresh.
 */
package com.zenvirio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.fragment.AccountFragment;
import com.zenvirio.fragment.AddressBookFragment;
import com.zenvirio.fragment.DialFragment;
import com.zenvirio.fragment.GameFragment;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

public class TabhostActivity extends BaseActivity {

	private FragmentTabHost tabHost;
	/**
	 * The three arrays must keep the same length and order, because the loop runs over tabs.length
	 * and indexes the other two with the same i.
	 */
	private Class<?> fragments[] = { DialFragment.class,
			AddressBookFragment.class, GameFragment.class,
			AccountFragment.class };
	private int imgBtnIDs[] = { R.drawable.tab_dial_selector,
			R.drawable.tab_book_selector, R.drawable.tab_earn_selector,
			R.drawable.tab_my_selector };
	private String tabs[] = { "拨号", "通讯录", "赚话费", "我的" };
	
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabhost);
		
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);
		tabHost.getTabWidget().setDividerDrawable(null);
		// One Bundle with "key" set to "Contacts" is passed to every tab's fragment.
		Bundle bundle= new Bundle();
		bundle.putString("key","Contacts");
		for (int i = 0; i < tabs.length; i++) {
			TabSpec tabSpec = tabHost.newTabSpec(tabs[i]);
			tabSpec.setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, fragments[i], bundle);
		}
		

		
		//友盟更新
		UmengUpdateAgent.setUpdateOnlyWifi(false); 
		// setUpdateOnlyWifi(false) above lets this update check run on any network, not just
		// Wi-Fi.
		UmengUpdateAgent.update(this);
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		
        
	}
	
	/**
	 * Makes the toolbar the support action bar, with the launcher icon as its logo; this class's
	 * onCreate does not call it.
	 */
	protected void initToolbar(){
	    Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(myToolbar);
		myToolbar.setLogo(R.mipmap.ic_launcher);
		myToolbar.setLogoDescription(R.string.app_name);
	}

	private View createTabView(int i) {
		TextView textView = (TextView) View.inflate(this, R.layout.tab_view,
				null);
		// The icon goes in the top drawable slot, so it sits above the label text.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(imgBtnIDs[i]), null, null);
		textView.setText(tabs[i]);
		return textView;
	}
}
