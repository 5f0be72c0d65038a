/*
 * Base for the app's screens. It starts the push agent on every create, reports resume and pause
 * to the analytics agent, and on each stop hands its context to FYRestClient.cancelRequests.
 * Subclasses set their layout first, then call initToolbar or initToolbarTitle. The title setters
 * check the toolbar field and do nothing until one of those calls has found an R.id.toolbar view.
 * The home button finishes the activity through supportFinishAfterTransition.
 */
package com.zenvirio.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.zenvirio.R;
import com.zenvirio.net.FYRestClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Refers to the activity itself, so anonymous response handlers in subclasses use it where
     * this would mean the handler.
     */
    public Context context = this;
    protected Dialog dialog = null;
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name, for example
     * ChangePwdActivity.
     */
    protected final String tagName = this.getClass().getSimpleName();
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    protected void initToolbar() {
        // Left null when the current layout has no R.id.toolbar view, and the title setters below
        // then skip silently.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Calls initToolbar first, so the layout must already be set. A null or empty title falls back
     * to app_name. Titles go through setTitle, so the action bar keeps them after onPostCreate.
     */
    protected void initToolbarTitle(String title) {
        initToolbar();
        if (toolbar != null) {
            if (TextUtils.isEmpty(title)) {
                setTitle(R.string.app_name);
            } else {
                setTitle(title);
            }
        }
    }

    protected void setToolbarTitle(String text) {
        if (toolbar != null) {
            setTitle(text);
        }
    }

    protected void updateToolbarTitle(String text)
    {
        if (toolbar != null) {
            setTitle(text);
        }
    }

    protected void setToolbarTitleRes(int stringId) {
        if (toolbar != null) {
            setTitle(stringId);
        }
    }

    protected void setContentViewWithTitle(int contentViewLayout,
                                           String title) {
        setContentView(contentViewLayout);
        initToolbarTitle(title);
    }

    public final <E extends View> E findView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(tagName, "Could not cast View to concrete class.", ex);
            // Rethrown after logging so the caller still sees the failed cast.
            throw ex;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYRestClient.cancelRequests(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The method still falls through to the superclass call below and returns its
                // result.
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
