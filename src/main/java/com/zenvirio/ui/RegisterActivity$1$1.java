package com.zenvirio.ui;

import android.content.DialogInterface;

import com.zenvirio.utils.IntentUtil;

class RegisterActivity$1$1
  implements DialogInterface.OnClickListener
{
  final RegisterActivity$1 handler;

  RegisterActivity$1$1(RegisterActivity$1 handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    IntentUtil.start(this.handler.activity.context, TabhostActivity.class, true);
  }
}
