/*
 * Supplies the four pages of the main pager, titled from the titles array. getItem builds a
 * DialFragment, AddressBookFragment, GameFragment or AccountFragment for positions 0 to 3.
 * getItemPosition returns POSITION_NONE, so every page counts as changed when notifyDataSetChanged
 * is called.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvirio.fragment.AccountFragment;
import com.zenvirio.fragment.AddressBookFragment;
import com.zenvirio.fragment.BaseFragment;
import com.zenvirio.fragment.DialFragment;
import com.zenvirio.fragment.GameFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {
	private String[] titles = {"拨号","通讯录","游戏","账户"};
	
	/**
	 * The context is not kept; this behaves like the single-argument constructor.
	 */
	public MainFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
	}
	
	
	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
		// position, so each case builds a new instance.
		BaseFragment fragment;
		            switch (position){
		                case 0:
		                    fragment = DialFragment.newInstance();
		                    break;
		                
		                case 1:
		                    fragment = AddressBookFragment.newInstance();
		                    break;
		                    
		                 case 2:
		                 	fragment = GameFragment.newInstance();
		                 	break;
		                case 3:
		                	fragment = AccountFragment.newInstance();
		                	break;
		                default:
		                    // getCount limits positions to titles.length, which is 4, so this
		                    // branch is reached only if that array and the cases drift apart.
		                    fragment = null;
		                    break;
		            }
		            return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed in the same order as getItem's cases.
		return titles[position];
	}

	
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create its pages on notifyDataSetChanged
		// instead of keeping them.
		return POSITION_NONE;
    }

	@Override
	public int getCount() {
		return titles.length;
	}

}
