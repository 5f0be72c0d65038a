package com.zenvirio.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectCallTypeActivity$1
        implements AdapterView.OnItemClickListener
{
    final SelectCallTypeActivity activity;

    SelectCallTypeActivity$1( SelectCallTypeActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        this.activity.callByType( position );
    }
}
