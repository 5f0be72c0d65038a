package com.zenvirio.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a request is on its way.
 */
public class MyProgressDlg extends ProgressDialog {

    public MyProgressDlg(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void showWithText(String text) {
        setMessage(text);
        show();
    }
}
