/*
 * Static helpers for phone dialing and number cleanup, telephony and device identifiers, network
 * checks, notifications, DownloadManager downloads of an update and of a separate game package,
 * JSON, Bundle and manifest meta-data readers with defaults, text-field and toast helpers, an MD5
 * hex digest and a FinalDb factory. State shared between calls lives in SettingsUtil: settings
 * entry 100 feeds both the push alias and getStoredValue, and stored download ids let a repeated
 * download call find its earlier request instead of starting again. The two methods that read
 * SettingsUtil.getString call SettingsUtil.load first. Both notifications post under id 1, so a
 * new one replaces the other. Many lookups turn failure into "" or 0, but getPackageInfo,
 * getSignature and getWlanMacAddress can return null.
 */
package com.zenvirio.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvirio.R;
import com.zenvirio.afinal.FinalDb;
import com.zenvirio.service.AppUpgradeService;
import com.zenvirio.service.GameService;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	/**
	 * Charset name that md5 uses to turn its input into bytes.
	 */
	public static final String ENCODING_UTF8="UTF-8";
	public static boolean enabled = false;
	
	/**
	 * Shows the number as the dialog title with the DIAL_OPTIONS labels; the tapped index picks
	 * the action, so the label order must match the cases below.
	 */
	public static void showDialOptions(final Context context, final String number) {
		new AlertDialog.Builder(context)
				.setTitle(number)
				.setItems(DIAL_OPTIONS, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							dialNumber(context, number);
							break;
						case 1:
							// The second option dials through the same path with a 9 prefixed to
							// the normalized number, e.g. "+86 138-1234-5678" becomes
							// "913812345678".
							dialNumber(context, "9" + normalizePhone(number));
							break;
						case 2:
							// The third option places the call at once via ACTION_CALL instead of
							// going through the dialer.
							callNumber(context, number);
							break;
						default:
							break;
						}
					}
					
				})
				.show();
	}

	/**
	 * Delegates to the shared dialer instance; the number is passed without normalizing.
	 */
	public static void dialNumber(final Context context, final String number) {
		dialer.dial(context, number);
	}

	public static void callNumber(final Context context, final String number) {
		// ACTION_CALL starts the call without a confirm screen, which Android allows only with the
		// CALL_PHONE permission; the number is normalized first.
		Uri uri = Uri.parse("tel:" + normalizePhone(number));
		context.startActivity(new Intent(Intent.ACTION_CALL, uri));
	}

	/**
	 * Resolves the theme's actionBarSize attribute to pixels; -1 is returned when the attribute
	 * has no value.
	 */
	public static int getActionBarSize(Context context) {
		int[] attrs = new int[] { android.R.attr.actionBarSize };
		TypedArray values = context.obtainStyledAttributes(new TypedValue().data, attrs);
		int result = values.getDimensionPixelSize(0, -1);
		// TypedArray instances are pooled by the framework, so this one is recycled once the value
		// is read.
		values.recycle();
		return result;
	}

	/**
	 * Matches the current pid against the running app processes; an empty string means no entry
	 * matched.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return "";
	}

	public static boolean isValidLength(String number) {
		// Counts characters, not digits: "138-1234-5" passes with length 10, while null or ""
		// fails.
		return !TextUtils.isEmpty(number) && number.length() >= 10;
	}
	
	/**
	 * Labels for showDialOptions: per-minute timed dialing, per-call dialing, and dialing from the
	 * phone itself at the carrier's charge; indexes 0, 1 and 2 map to the switch there.
	 */
	public static String[] DIAL_OPTIONS = {
		"计时拨打(分钟扣费)",
		"计次拨打(按次扣费)",
		"本机拨打(扣手机费)"
	};
	/**
	 * A mobile prefix (13x, 15x, 18x or 147) followed by eight digits, anchored to the end of the
	 * input.
	 */
	private static final String PHONE_PATTERN = "(13[0-9]|15[0-9]|18[0-9]|147)\\d{8}$";
	/**
	 * Single shared instance behind dialNumber.
	 */
	private static final Dial dialer = new Dial();
	
	/**
	 * find() searches anywhere, but the $ anchor means only a tail match counts: "+8613812345678"
	 * yields "13812345678", while "13812345678 ext" yields "".
	 */
	public static String extractMobileNumber(String number) {
		String normalizedNumber = "";
		if (TextUtils.isEmpty(number)) {
			normalizedNumber = "";
		} else {
			Pattern p = Pattern.compile(PHONE_PATTERN);
			Matcher m = p.matcher(number);
			if (m.find()) {
				normalizedNumber = m.group(0);
			}
		}
		return normalizedNumber;
	}
	
	public static void registerPush(final Context context) {
		// Settings must be loaded before the reads below; entries 100 and 102 become the alias and
		// a tag.
		SettingsUtil.load(context);
		final String alias = SettingsUtil.getString(100);
		final String channel = SettingsUtil.getString(102);
		// Version name with its dots removed, e.g. "2.1.3" becomes the tag "213".
		final String product = getPackageInfo(context).versionName.replace(".", "");
		// Tag and alias registration run on a fresh thread so the caller is not blocked; any
		// exception there is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PushAgent.getInstance(context).getTagManager().add(alias, channel, "zenvirio", product);
					PushAgent.getInstance(context).addAlias(alias, "ggid");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 打开页面之前，检查请求是否可以被处理，以免启动不存在的用户无法处理的界面。
	 * 
	 * @param context
	 *            a Context
	 * @param intent
	 *            an intent
	 * @return true if the intent can be handled
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// Any one matching activity is enough for true.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		return list.size() > 0;
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can be null or empty when the SIM does not expose it; it is returned as
		// is.
		String number = tm.getLine1Number();
		LogUtil.debug("tm.getSimSerialNumber()=" + tm.getSimSerialNumber() + ", length=" + getSimSerialNumber(context).length());
		LogUtil.debug("tm.getSubscriberId()=" + tm.getSubscriberId() + ", length=" + getSubscriberId(context).length());
		return number;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		final ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
		// No active network, as in airplane mode, counts as unavailable.
		return activeNetwork != null ? activeNetwork.isAvailable() : false;
	}

	public static boolean checkNetwork(final Context context) {
		if (isNetworkAvailable(context)) {
			return true;
		}
		// When offline, the dialog is shown and false is returned at once, without waiting; its
		// confirm button only opens the wireless settings screen.
		DialogUtil.showConfirmDialog(context, R.string.app_netexceptionmsg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				context.startActivity(intent);
			}
		});
		return false;
	}

	/**
	 * Posts under id 1, the same id showGameNotification uses, so each replaces the other; tapping
	 * starts AppUpgradeService with the url and text as extras.
	 */
	public static void showUpgradeNotification(Context context, final String downloadUrl, final String desc) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.mipmap.ic_launcher;
		notification.tickerText = desc;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, AppUpgradeService.class);
		intent.putExtra("downloadUrl", downloadUrl);
		intent.putExtra("desc", desc);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and overwrites its
		// extras, so only the latest url is delivered.
		notification.contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.cancel(1);
		notificationManager.notify(1, notification);
	}
	
	// 判断游戏大厅是否安装
	private static boolean isPackageInstalled(Context context,String pkgName){
		// Collects every installed package name, then checks membership; a null list means nothing
		// counts as installed.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		List<String> list = new ArrayList<String>();
		if(packages != null){
			for(int i = 0; i < packages.size(); i++){
				PackageInfo packageInfo = packages.get(i);
				list.add(packageInfo.packageName);
			}
		}
		return list.contains(pkgName);
	}
	
	/**
	 * Besides the settings check, posts only when the game package is not installed; tapping
	 * starts GameService with a fixed download url extra.
	 */
	public static void showGameNotification(Context context, final String downloadUrl, final String desc) {
		// 根据设置页面的状态来显示通知
		if (SettingsUtil.isNotificationEnabled(context)
				&& !isPackageInstalled(context,"com.android.hly.ui")) {
			String str = "蓝鸟正式推出游戏大厅，快乐斗地主，开心赢话费，快安装吧。";
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.icon = R.mipmap.ic_launcher;
			notification.tickerText = str;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(context, GameService.class);
			intent.putExtra("downloadUrl", "http://wap.bluebird.example/down/sj/gameplaza.apk");
			notification.contentIntent = PendingIntent.getService(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager.cancel(1);
			notificationManager.notify(1, notification);
		}
	}
	
	/**
	 * When the game package is installed and isinstall is true, its main activity is started by
	 * explicit component; every other case runs the download flow keyed by the stored game
	 * download id.
	 */
	@SuppressLint("NewApi")
	public static void openOrDownloadGame(Context context,final boolean isinstall ) {
		if (isPackageInstalled(context,"com.android.hly.ui")) {
			if(isinstall)
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.hly.ui","com.android.hly.ui.GameMainActivity"));
				context.startActivity(intent);
			}else{
				DownloadManager dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri refUri = Uri.parse("http://wap.bluebird.example/down/sj/gameplaza.apk");
				File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// The public Downloads directory is created up front, because the request below
				// writes into it.
				f.mkdirs();
				// Id of the last game request; a stale or never-set id gives an empty cursor,
				// which leads to a new request.
				long downloadId = SettingsUtil.getGameDownloadId();
				DownloadManager.Query query = new DownloadManager.Query()
						.setFilterById(downloadId);
				Cursor c = dm.query(query);
				if (c != null && c.getCount() > 0) {
					c.moveToFirst();
					int columnIndex = c
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int status = c.getInt(columnIndex);
					// The cursor is closed as soon as the status is read; the empty-cursor branch
					// below closes it too.
					c.close();
					switch (status) {
					// A finished download opens the package installer on the stored file; NEW_TASK
					// is added because the context need not be an Activity.
					case DownloadManager.STATUS_SUCCESSFUL:
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						install.setDataAndType(
								dm.getUriForDownloadedFile(downloadId),
								dm.getMimeTypeForDownloadedFile(downloadId));
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(install);
						return;
					// A running download only shows a toast, so repeated taps do not enqueue a
					// second copy.
					case DownloadManager.STATUS_RUNNING:
						AppUtil.showToast(context, "正在下载...");
						return;
					// Any other status, such as pending, paused or failed, falls through to a new
					// request.
					default:
						break;
					}
				} else if (c != null) {
					c.close();
				}
				// Mobile or Wi-Fi but not roaming; the system notification stays visible after the
				// download completes.
				Request r = new Request(refUri)
						.setAllowedNetworkTypes(
								DownloadManager.Request.NETWORK_MOBILE
										| DownloadManager.Request.NETWORK_WIFI)
						.setAllowedOverRoaming(false).setTitle("蓝鸟游戏平台")
						.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.setMimeType("application/vnd.android.package-archive")
						.setDescription("蓝鸟正式推出游戏大厅，快乐斗地主，开心赢话费，快安装吧。")
						.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
								"bluebirdgameplaza.apk");
				// The new id replaces the stored one, so the next call checks this request.
				SettingsUtil.setGameDownloadId(dm.enqueue(r));
			}
		} else {
			// Game not installed: the same check-then-enqueue sequence as the branch above, using
			// the same stored id.
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri refUri = Uri.parse("http://wap.bluebird.example/down/sj/gameplaza.apk");
			File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			f.mkdirs();
			long downloadId = SettingsUtil.getGameDownloadId();
			DownloadManager.Query query = new DownloadManager.Query()
					.setFilterById(downloadId);
			Cursor c = dm.query(query);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int columnIndex = c
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(columnIndex);
				c.close();
				switch (status) {
				case DownloadManager.STATUS_SUCCESSFUL:
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					install.setDataAndType(
							dm.getUriForDownloadedFile(downloadId),
							dm.getMimeTypeForDownloadedFile(downloadId));
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(install);
					return;
				case DownloadManager.STATUS_RUNNING:
					AppUtil.showToast(context, "正在下载...");
					return;
				default:
					break;
				}
			} else if (c != null) {
				c.close();
			}
			Request r = new Request(refUri)
					.setAllowedNetworkTypes(
							DownloadManager.Request.NETWORK_MOBILE
									| DownloadManager.Request.NETWORK_WIFI)
					.setAllowedOverRoaming(false).setTitle("蓝鸟游戏平台")
					.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
					.setMimeType("application/vnd.android.package-archive")
					.setDescription("蓝鸟正式推出游戏大厅，快乐斗地主，开心赢话费，快安装吧。")
					.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
							"bluebirdgameplaza.apk");
			SettingsUtil.setGameDownloadId(dm.enqueue(r));
		}
	}

	/**
	 * Update download with the same check-then-enqueue flow as the game download, but keyed by the
	 * stored upgrade id and saved under its own file name.
	 */
	@SuppressLint("NewApi")
	public static void downloadUpdate(final Context context, final String downloadUrl, String desc) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri refUri = Uri.parse(downloadUrl);
		File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		f.mkdirs();
		long downloadId = SettingsUtil.getUpgradeDownloadId();
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		final Cursor c = dm.query(query);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			c.close();
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				install.setDataAndType(dm.getUriForDownloadedFile(downloadId), dm.getMimeTypeForDownloadedFile(downloadId));
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
				// The installer still reads the file: forget the download instead of removing it,
				// so the next update is downloaded anew.
				SettingsUtil.setUpgradeDownloadId(0L);
				return;
			case DownloadManager.STATUS_RUNNING:
				showToast(context, "正在下载...");
				return;
			default:
				break;
			}
		} else if (c != null) {
			c.close();
		}
		Request r = new Request(refUri)
				.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
				.setAllowedOverRoaming(false)
				.setTitle("蓝鸟更新")
				.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setMimeType("application/vnd.android.package-archive")
				.setDescription(desc)
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bluebird.apk");
		// The stored id lets the next call find this request instead of enqueuing again.
		SettingsUtil.setUpgradeDownloadId(dm.enqueue(r));
	}

	/**
	 * Returns null, with the stack trace printed, if the lookup fails; callers that read fields
	 * from it must allow for that.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * Lines are joined with no separator, so "a\nb" comes back as "ab"; bytes are decoded with the
	 * platform default charset.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder builder = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even after a read error, and the text read so far is still
				// returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	/**
	 * 修改文件的权限,例如"777"等
	 * 
	 * @param permission
	 *            权限
	 * @param path
	 *            要修改的文件的路径
	 */
	public static void changeFileMode(String permission, String path) {
		try {
			// Builds a command such as "chmod 777 /path"; exec starts it and returns without
			// waiting or checking the exit status, and it splits the command on whitespace, so a
			// path with spaces becomes separate arguments.
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getWlanMacAddress() {
		String macSerial = null;
		String str = "";
		try {
			// Reads the Wi-Fi interface address file through cat; the loop keeps only the first
			// line, trimmed.
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Null when the file gives no line or starting the process fails.
		return macSerial;
	}

	/**
	 * Scans all installed packages with their signatures and returns the first signature's bytes
	 * for the matching name; null if the package is not installed.
	 */
	public static byte[] getSignature(Context context, String pkgname) {
		PackageManager pm = context.getPackageManager();
		// 检查所有已安装的应用程序
		List<PackageInfo> apps = pm
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo app : apps) {
			if (app.packageName.equals(pkgname)) {
				return app.signatures[0].toByteArray();
			}
		}
		return null;
	}

	public static String bytesToString(byte[] bytes) {
		return "";
	}

	public void dumpSecurityProviders() {
		String info = "";
		Provider[] providers = Security.getProviders();
		for (int i = 0; i < providers.length; i++) {
			// Get services provided by each provider
			Set<Object> keys = providers[i].keySet();
			Set<String> servicetypes = new TreeSet<String>();
			for (Object o : keys) {
				// Keys look like "Signature.SHA1withRSA KeySize"; the part before the space is
				// kept, and an alias key "Alg.Alias.MessageDigest.SHA1" loses its 10-character
				// prefix, leaving service type MessageDigest.
				String ser = o.toString().split(" ")[0];
				if (ser.startsWith("Alg.Alias.")) {
					ser = ser.substring(10);
				}
				int ix = ser.indexOf('.');
				servicetypes.add(ser.substring(0, ix));
			}
			// Step through the set of services
			int k = 1;
			for (String serviceType : servicetypes) {
				// get all algorithms for this service type
				Set<String> algorithms = new TreeSet<String>();
				for (Object o : keys) {
					String ser = o.toString().split(" ")[0];
					// The algorithm name is what follows "Type."; for alias keys the offset adds
					// 11, the 10-character "Alg.Alias." plus the dot, so
					// "Alg.Alias.MessageDigest.SHA1" gives "SHA1".
					if (ser.startsWith(serviceType + ".")) {
						algorithms
								.add(ser.substring(serviceType.length() + 1));
					} else if (ser.startsWith("Alg.Alias." + serviceType + ".")) {
						// This is an alias
						algorithms.add(ser.substring(serviceType.length() + 11));
					}
				}
				// For each algorithm within the service, append a line to the info
				int l = 1;
				for (String algo : algorithms) {
					// Each algorithm becomes one line tagged with 1-based provider, service and
					// algorithm counters, e.g. "[P#1:Name][S#2:MessageDigest][A#3:SHA1]".
					info += "[P#" + (i + 1) + ":" + providers[i].getName()
							+ "][S#" + k + ":" + serviceType + "][A#" + l + ":"
							+ algo + "]\n";
					l++;
				}
				k++;
			}
		}
	}

	/**
	 * 生成md5摘要
	 * 
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		// Returns null when no MD5 implementation is available; otherwise 32 lowercase hex
		// characters for the 16-byte digest.
		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		// 将str字符串按UTF-8转换成byte数组
		byte[] bytes = str.getBytes(Charset.forName(ENCODING_UTF8));
		byte[] digest = md.digest(bytes);
		// 每个字节格式化为两位十六进制
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			int val = digest[i] & 0xff; // 转无符号的int
			// %02x pads single-digit values, so byte 0x0a becomes "0a" and every byte takes
			// exactly two characters.
			hexValue.append(String.format("%02x", val));
		}
		return hexValue.toString();
	}
	
	/**
	 * Null and "" both hide the view with GONE, so it also gives up its layout space.
	 */
	public static void setTextOrHide(TextView tv, String text) {
		if (TextUtils.isEmpty(text)) {
			// hide
			tv.setVisibility(View.GONE);
		} else {
			// set and show
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}

	/**
	 * 获取文本框的文本，并且去空格，如果是空字符串，返回空字符串而不是null
	 * 
	 * @param edittext
	 * @return
	 */
	public static String getTrimmedText(EditText edittext) {
		if (edittext == null) {
			return "";
		} else {
			String text = edittext.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				return "";
			} else {
				return text;
			}
		}
	}

	/**
	 * 获取文本框的内容并做必须输入检查
	 * 
	 * @param edittext
	 * @return
	 */
	public static String getRequiredText(EditText edittext) {
		// An empty result focuses the field and shows a red error, but "" is still returned, so
		// the caller must check it before use.
		String text = getTrimmedText(edittext);

		if (TextUtils.isEmpty(text)) {
			edittext.requestFocus();
			edittext.setError(Html.fromHtml("<font color='red'>请输入内容！</font>"));
		}
		return text;
	}

	public static void showCenteredToast(final Context context, final String msg) {
		// Null or empty messages show nothing.
		if (!TextUtils.isEmpty(msg)) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showToastById(final Context context, final int id) {
		// Resolves the string resource, then shows it centered.
		showCenteredToast(context, context.getString(id));
	}

	public static boolean isAnyEmpty(String... strs) {
		// Starts as true so a null array reports empty; any null or "" element returns at once,
		// e.g. ("a", "") gives true, and only all-non-empty input, including no arguments at all,
		// reaches false.
		boolean result = true;
		if (strs != null) {
			for (String s : strs) {
				if (TextUtils.isEmpty(s)) {
					return result;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Loads settings, then returns entry 100, the same entry registerPush uses as the push alias.
	 */
	public static String getStoredValue(Context context) {
		SettingsUtil.load(context);
		return SettingsUtil.getString(100);
	}
	
	public static String normalizePhone(String phone) {
		String normalizedPhone = "";
		if (TextUtils.isEmpty(phone)) {
			normalizedPhone = "";
		} else {
			// Dashes and spaces go first, then the country code: "+86 138-1234-5678" becomes
			// "13812345678"; the +86 and 86 checks both run in turn.
			normalizedPhone = phone.replace("-", "").trim().replace(" ", "");
			if (normalizedPhone.startsWith("+86")) {
				normalizedPhone = normalizedPhone.substring(3);
			}
			if (normalizedPhone.startsWith("86")) {
				normalizedPhone = normalizedPhone.substring(2);
			}
		}
		return normalizedPhone;
	}
	
	/**
	 * Returns "" instead of null when no device id is reported; the two getters below follow the
	 * same rule.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			return "";
		} else {
			return deviceId;
		}
	}
	
	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		if (TextUtils.isEmpty(subscriberId)) {
			return "";
		} else {
			return subscriberId;
		}
	}
	
	public static String getSimSerialNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerialNumber = tm.getSimSerialNumber();
		if (TextUtils.isEmpty(simSerialNumber)) {
			return "";
		} else {
			return simSerialNumber;
		}
	}
	
	public static String getJsonString(JSONObject json, String key) {
		try {
			String str = "";
			if (json == null) {
				return "";
			} else {
				// getString coerces non-string values, so a number 5 comes back as "5"; a missing
				// key throws and yields "".
				str = json.getString(key);
			}
			return str;
		} catch (JSONException e) {
			LogUtil.error(e);
			return "";
		}
	}
	
	public static int getJsonInt(JSONObject json, String key) {
		try {
			int integer = 0;
			if (json != null) {
				// getInt also accepts numeric strings such as "12"; a missing key or non-numeric
				// value is logged and yields 0.
				integer = json.getInt(key);
			}
			return integer;
		} catch (JSONException e) {
			LogUtil.error(e);
			return 0;
		}
	}
	
	public static String emptyIfNull(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		return text;
	}

	public static boolean isListEmpty(List<?> l) {
		return l == null || l.size() == 0;
	}

	public static boolean isMapEmpty(Map<?, ?> m) {
		return m == null || m.size() == 0;
	}
	
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static String getMetaDataString(Context mContext, String metaKey) {
		Bundle metaData;
		try {
			// Reads the application's manifest meta-data; an unknown package name is printed and
			// gives "".
			metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return getBundleString(metaData, metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getMetaDataInt(Context mContext, String metaKey) {
		Bundle metaData;
		try {
			metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return getBundleInt(metaData, metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int getBundleInt(Bundle metaData, String metaKey) {
		int value = 0;
		if (metaData != null && metaData.containsKey(metaKey)) {
			// A missing key gives 0; a value stored under another type also reads as 0, since
			// Bundle.getInt falls back to its default.
			value = metaData.getInt(metaKey);
		}
		return value;
	}
	
	/**
	 * 获取metadata中的boolean值
	 * 
	 * @param metaData
	 * @param metaKey
	 * @return 如果不存在，返回false
	 */
	public static boolean getBundleBoolean(Bundle metaData, String metaKey) {
		boolean value = false;
		if (metaData != null && metaData.containsKey(metaKey)) {
			value = metaData.getBoolean(metaKey);
		}
		return value;
	}

	public static String getBundleString(Bundle metaData, String metaKey) {
		String value = "";
		if (metaData != null && metaData.containsKey(metaKey)) {
			// Bundle.getString returns null when the key holds a non-string value, such as numeric
			// meta-data, so this can return null rather than "".
			value = metaData.getString(metaKey);
		}
		return value;
	}
	
	/**
	 * Builds the app's FinalDb at schema version 2 with debug output off.
	 */
	public static FinalDb createDatabase(Context context) {
		FinalDb.DaoConfig config = new FinalDb.DaoConfig();
		config.setDbName("zenvirio.db");
		config.setContext(context);
		config.setDbVersion(2);
		config.setDebug(false);
		config.setDbUpdateListener(new FinalDb.DbUpdateListener() {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Any version increase drops the mysms table rather than migrating it, so its rows
				// are lost on upgrade.
				if (newVersion > oldVersion) {
					db.execSQL("drop table if exists mysms");
				}
			}
		});
		return FinalDb.create(config);
	}
	
	public static int getVersionCode(Context context)
	{
		// Fallback of 1 when the package lookup fails.
		int versionCode=1;
		
	    PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    return versionCode;
	}
	
	public static String getVersionName(Context context)
	{
		// Fallback of "1.0.0" when the package lookup fails.
		String versionName="1.0.0";
		
	    PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    return versionName;
	}
	
	public static String getAndroidId(Context context)
	{
		// May be null when no value is stored under the key.
		String androidId = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		LogUtil.debug("androidId="+androidId);
		return androidId;
	}
	
	
	
}
