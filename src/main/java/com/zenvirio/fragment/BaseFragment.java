/*
 * Serves as the base for this app's fragments. It logs every lifecycle callback under the class's
 * simple name and keeps the attached Context. It reports page start and end to MobclickAgent on
 * resume and pause. It keeps a Bundle, savedViewState, that subclasses fill through saveState at
 * each pause. The Bundle survives recreation through onSaveInstanceState and onCreate.
 * replaceFragment swaps a child fragment by tag.
 */
package com.zenvirio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvirio.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Taken from the runtime class, so a subclass logs and reports under its own name, such as
     * "AccountFragment".
     */
    public final String tag = getClass().getSimpleName();
    private Bundle savedViewState;
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.log(tag + "--onAttach");
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.log(tag + "--onActivityCreated");
        if (savedInstanceState != null) {
            savedInstanceState.getInt("var1");
            savedInstanceState.getString("var2");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(tag + "--onCreate");
        if (savedInstanceState != null) {
            // Restores the bundle that onSaveInstanceState stored under the same key.
            this.savedViewState = savedInstanceState.getBundle("savedViewState");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(tag + "--onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(tag + "--onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.log(tag + "--onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log(tag + "--onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same tag.
        MobclickAgent.onPageEnd(this.tag);
        LogUtil.log(tag + "--onPause");
        // Created on first use so saveState always receives a non-null bundle, as its @NonNull
        // parameter requires.
        if (this.savedViewState == null) {
            this.savedViewState = new Bundle();
        }

        this.saveState(this.savedViewState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this bundle back when the fragment is recreated.
        outState.putBundle("savedViewState", this.savedViewState);
    }

    /**
     * Hook with no default behavior. Subclasses write their view state into the bundle, which is
     * then kept across recreation.
     */
    protected void saveState(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.tag);
        LogUtil.log(tag + "--onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log(tag + "--onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log(tag + "--onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log(tag + "--onViewCreated");
    }

    /**
     * The tag parameter hides the tag field. Any child already under this tag is removed in the
     * same transaction that adds the new one.
     */
    public synchronized void replaceFragment(int layoutId, Fragment fragment, String tag) {
        this.getActivity().getSupportFragmentManager();
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existingFragment = manager.findFragmentByTag(tag);
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }

        transaction.add(layoutId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
