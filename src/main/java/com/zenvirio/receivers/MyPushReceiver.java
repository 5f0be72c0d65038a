package com.zenvirio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvirio.utils.LogUtil;

public class MyPushReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        	LogUtil.log("onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));
	}
	
	private static String dumpBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle == null) {
			return sb.toString();
		}
		for (String key : bundle.keySet()) {
			sb.append(key).append('=').append(bundle.get(key)).append(' ');
		}
		return sb.toString();
	}
}
