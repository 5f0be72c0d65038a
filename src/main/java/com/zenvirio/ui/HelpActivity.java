package com.zenvirio.ui;

import android.os.Bundle;

import com.zenvirio.R;

/**
 * 资费说明: how the call types are charged.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_help, "资费说明");
    }
}
