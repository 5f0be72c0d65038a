package com.zenvirio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.zenvirio.ui.SelectCallTypeActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.PhoneUtil;
import com.zenvirio.utils.SettingsUtil;

import java.lang.reflect.Method;

public class PhoneStateReceiver extends BroadcastReceiver {
	private static final String TAG = PhoneStateReceiver.class.getName();
	private Context context;

	/**
	 * 监听去电&自动应答
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		SettingsUtil.load(context);
		String last_number=SettingsUtil.getString(111);
		// 获取去电的号码
		String outCallNo = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		String incoming_number = intent.getStringExtra("incoming_number");
		String action = intent.getAction();
		LogUtil.log("action="+action+", incoming_number="+incoming_number);
		LogUtil.log("outCallNo="+outCallNo+",last_number="+last_number);

		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int callState = telephony.getCallState();
		LogUtil.log("CallState="+callState);
		switch (callState) {
		case TelephonyManager.CALL_STATE_RINGING:
			LogUtil.log("BroadcastReceiver--TelephonyManager.CALL_STATE_RINGING----incoming="+incoming_number);
			autoAnswerCall(incoming_number);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_IDLE:
		default:
			if (TextUtils.isEmpty(outCallNo)) {
				SettingsUtil.remove(111);
				return;
			}

			if (PhoneNumberUtils.isEmergencyNumber(outCallNo)) {
				// 拨打紧急电话，直接放行
				setResultData(outCallNo);
				return;
			}

			if (!Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
				LogUtil.log("不是outgoing_call,放行。");
				setResultData(outCallNo);
				return;
			}

			if (last_number!=null&&AppUtil.normalizePhone(last_number).equals(AppUtil.normalizePhone(outCallNo))) {
				LogUtil.log("已经处理过了，返回。");
				SettingsUtil.remove(111);
				setResultData(outCallNo);
				return;
			}

			SettingsUtil.putString(111, outCallNo);
			boolean on = SettingsUtil.getBoolean(106);
			if (!on) {
				setResultData(outCallNo);
				return;
			}
			// 取消拨出的电话，启动应用程序
			Intent telIntent = new Intent(context, SelectCallTypeActivity.class);
			telIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			telIntent.putExtra("phone", outCallNo);
			context.startActivity(telIntent);
			setResultData(null);
			break;
		}
	}

	private void autoAnswerCall(String incoming_number){
		if(SettingsUtil.isAutoAnswerEnabled()&&(!TextUtils.isEmpty(incoming_number))&&incoming_number.replace("-", "").contains("5550199")){
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			//模式改为静音
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

			try {
				ITelephony iTelephony = PhoneUtil.getITelephony(context);
				LogUtil.log("ITelephony=null"+(iTelephony==null ? "true" : "false"));
				//第一方法
				Method method = ITelephony.class.getDeclaredMethod("c");
				method.setAccessible(true);
				method.invoke(iTelephony);
				LogUtil.log("使用answerRingingCall接听电话");
			} catch (Exception e) {
				LogUtil.error(e);e.printStackTrace();
				//方法2
				try {

					Log.e(TAG, "用于Android2.3及2.3以上的版本上");
					{	Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
						KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
						intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");}
					{	Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
						KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
						intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
					}
					{	Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
						intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						intent.putExtra("state", 1);
						intent.putExtra("microphone", 1);
						intent.putExtra("name", "Headset");
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
					}
					{	Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
						KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
						intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
					}
					{	Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
						KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
						intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
					}
					{	Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
						intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						intent.putExtra("state", 0);
						intent.putExtra("microphone", 1);
						intent.putExtra("name", "Headset");
						context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
					}
				} catch (Exception e1) {
					LogUtil.error(e1);
					e1.printStackTrace();
					  Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
				        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
				        intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
				        context.sendOrderedBroadcast(intent, null);
				}
			}
			//恢復模式
			audioManager.setRingerMode(ringerMode);
		}
	}

}
