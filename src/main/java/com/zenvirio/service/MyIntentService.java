package com.zenvirio.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenvirio.R;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.SettingsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyIntentService extends IntentService {
	private static final String ACTION_FOO = "com.rgz.intentservicedemo.action.FOO";
	private static final String ACTION_BAZ = "com.rgz.intentservicedemo.action.BAZ";

	private static final String EXTRA_PARAM1 = "com.rgz.intentservicedemo.extra.PARAM1";
	private static final String EXTRA_PARAM2 = "com.rgz.intentservicedemo.extra.PARAM2";

	/**
	 * Starts this service to perform action Foo with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startFoo(Context context, String param1, String param2) {
		Intent intent = new Intent(context, MyIntentService.class);
		intent.setAction(ACTION_FOO);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action Baz with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startBaz(Context context, String param1, String param2) {
		Intent intent = new Intent(context, MyIntentService.class);
		intent.setAction(ACTION_BAZ);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		context.startService(intent);
	}

	public MyIntentService() {
		super("MyIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_FOO.equals(action)) {
				final String param1 = intent.getStringExtra(EXTRA_PARAM1);
				final String param2 = intent.getStringExtra(EXTRA_PARAM2);
				handleFoo(param1, param2);
			} else if (ACTION_BAZ.equals(action)) {
				final String param1 = intent.getStringExtra(EXTRA_PARAM1);
				final String param2 = intent.getStringExtra(EXTRA_PARAM2);
				handleBaz(param1, param2);
			} else {
				installGameIfMissing(this);
			}
		}
	}

	/**
	 * Action Foo is not implemented.
	 */
	private void handleFoo(String param1, String param2) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Action Baz is not implemented.
	 */
	private void handleBaz(String param1, String param2) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	
	public static void installGameIfMissing(final Context context) {
		LogUtil.log("检查有没有安装游戏？");
		if(!isPackageInstalled(context,"com.android.hly.ui")){
			LogUtil.log("没有安装游戏");
			File cacheFile = context.getCacheDir();
			String cachePath = cacheFile.getAbsolutePath() + "/tempfy.apk";

			LogUtil.log("cachePath = " + cachePath);
			final File apkFile = new File(cachePath);
			SettingsUtil.load(context);

			if(apkFile.exists()) apkFile.delete();
			LogUtil.log("file="+apkFile.getAbsolutePath());
			if (!copyAsset(context,"gameplaza.apk",cachePath)) return;
			// The app's own cache is not writable by other apps; the installer only reads the file.
			apkFile.setReadable(true, false);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification =
					new Notification(R.mipmap.ic_launcher, "星通正式推出游戏大厅，快乐斗地主，开心赢话费，快安装吧。", System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;

			Intent appIntent = new Intent(Intent.ACTION_VIEW);
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			notification.contentIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
			notificationManager.notify(100, notification);

		}
	}
	private static boolean isPackageInstalled(Context context,String packagename) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}

		if (pName.contains(packagename))
			return true;
		else
			return false;
	}
	
    public static boolean copyAsset(Context context, String assetName, String targetPath){ 
		LogUtil.log("马上要复制了。");
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try { 
            inputStream = context.getAssets().open(assetName); 
            File file = new File(targetPath); 
            file.createNewFile(); 
            fileOutputStream = new FileOutputStream(file); 
            int byteCount=0; 
            byte[] buffer = new byte[1024];
            while((byteCount = inputStream.read(buffer)) > 0) 
            { 
                fileOutputStream.write(buffer, 0, byteCount); 
            } 
            fileOutputStream.close(); 
            inputStream.close(); 
            return true; 
        } 
        catch (IOException e) { e.printStackTrace(); } 
        finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) { e.printStackTrace(); }
        }
        return false; 
    } 
}
