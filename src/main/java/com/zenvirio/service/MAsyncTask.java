package com.zenvirio.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvirio.model.ContactBean;
import com.zenvirio.utils2.ToPinYin;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MAsyncTask extends AsyncTask {
	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		Cursor[] cur = new Cursor[params.length];
		for (int i = 0; i < params.length; i++) {
			cur[i] = (Cursor) params[i];
		}
		return buildContacts(cur);
	};

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object params) {
		deliverResult((ArrayList<ContactBean>) params);
	}

	public static final int MSG_CONTACTS_LOADED = 17;//载入完成
	public static final int MSG_START = 7;//开始载入
	private static final String TAG = MAsyncTask.class.getSimpleName();

	private Context context = null;
	private Handler handler = null;

	protected MAsyncTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		sendStatus(MSG_START);// 发送 开始消息
	}

	/**
	 * 可以运行在工作者线程中，做耗时作业，不能约用于界面操作
	 */
	protected ArrayList<ContactBean> buildContacts(Cursor... cursors) {
		Cursor cursor = cursors[0];
		ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
		if (null != cursor && 0 != cursor.getCount()) {
			try {
				String displayName;
				String phoneNumber;
				int contactId;
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					displayName = cursor.getString(1);
					phoneNumber = cursor.getString(2);
					contactId = cursor.getInt(4);
					ContactBean contact = new ContactBean();
					contact.setContactId(contactId);
					contact.setPhoneNum(phoneNumber);
					if (TextUtils.isEmpty(displayName)) {
						displayName = contact.getPhoneNum();
					}
					contact.setDisplayName(displayName);
					contact.setFormattedNumber(toT9Digits("" + contact.getDisplayName()));
					contact.setPinyin(ToPinYin.getPinYin("" + contact.getDisplayName()));
					contacts.add(contact);
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}

		return contacts;
	};

	/**
	 * 回调方法，可以放心的操作你的界面了。
	 */
	protected void deliverResult(ArrayList<ContactBean> contacts) {
		sendContacts(MSG_CONTACTS_LOADED,contacts);// 载入完成
	};

	public static void start(Context context, Handler handler, Cursor cursor) {
		MAsyncTask task = new MAsyncTask(context, handler);
		task.execute(cursor);
	}

    private void sendStatus(int status) {
    	Message message = new Message();
        message.what = status;
        if (null != handler) {
            handler.sendMessage(message);
        }
    }

    private void sendContacts(int status, ArrayList<ContactBean> contacts) {
        Message message = new Message();
        message.what = status;
        Bundle bundle = new Bundle();
        bundle.putSerializable("完成", contacts);
        message.setData(bundle);
        if (null != handler) {
            handler.sendMessage(message);
        }
    }

	/**
	 * 根据汉字转换码
	 * 
	 * @param str
	 *            汉字的完整字符串
	 * @return 转换后的字母码
	 */
	private String toT9Digits(String str) {
		String t9digits = null;
		if (!TextUtils.isEmpty(str)) {
			try {
				int len = str.length();
				char[] value = new char[len];
				for (int i = 0; i < len; i++) {
					value[i] = letterToDigit(ToPinYin.getPinYin(str.substring(i)).toLowerCase()
							.charAt(0));
				}
				t9digits = new String(value);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}
		return t9digits;
	}

	/**
	 * 根据字母转换码，可以是英文字母
	 * 
	 * @param letter
	 *            需要转换的字母
	 * @return 字符对应的数字ascii码
	 */
	private char letterToDigit(char letter) {
		int digit = 48;
		switch (letter) {
		case 'a':
		case 'b':
		case 'c':
			digit = 50;
			break;
		case 'd':
		case 'e':
		case 'f':
			digit = 51;
			break;
		case 'g':
		case 'h':
		case 'i':
			digit = 52;
			break;
		case 'j':
		case 'k':
		case 'l':
			digit = 53;
			break;
		case 'm':
		case 'n':
		case 'o':
			digit = 54;
			break;
		case 'p':
		case 'q':
		case 'r':
		case 's':
			digit = 55;
			break;
		case 't':
		case 'u':
		case 'v':
			digit = 56;
			break;
		case 'w':
		case 'x':
		case 'y':
		case 'z':
			digit = 57;
			break;
		}
		return (char) digit;
	}
}
