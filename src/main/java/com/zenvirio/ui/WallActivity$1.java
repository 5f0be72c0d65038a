package com.zenvirio.ui;

import android.content.Context;

import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.utils.AppUtil;

import org.json.JSONObject;

class WallActivity$1
  extends CommonResponseHandler
{
  final WallActivity activity;

  WallActivity$1(WallActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  public void process(JSONObject response)
  {
    super.process(response);
    AppUtil.showToast(this.activity.context, AppUtil.getJsonString(response, "msg"));
  }
}
