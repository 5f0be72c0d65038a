package com.zenvirio.ui;

import android.content.DialogInterface;
import android.content.Intent;

class SelectCallTypeActivity$2
  implements DialogInterface.OnClickListener
{
  final SelectCallTypeActivity activity;

  SelectCallTypeActivity$2(SelectCallTypeActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.activity.activity, WelcomeActivity.class);
    intent.addFlags(268435456);
    this.activity.activity.startActivity(intent);
  }
}
