/*
 * Registers each screen with the default EventBus for its whole life, from onCreate until
 * onDestroy unregisters it before the superclass teardown.
 */
package com.zenvirio.ui;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

public class EventBusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
