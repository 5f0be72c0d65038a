/*
 * Binds call-log cursor rows to the same row layout used for call lists. newView inflates the row.
 * bindView reads the NUMBER, TYPE, CACHED_NAME and _ID columns from the row the base CursorAdapter
 * has moved to. It shows the name, or a placeholder when the cached name is empty, plus the number
 * and a type icon, and makes a tap pass the number to AppUtil.showDialOptions.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;

public class MyCursorAdapter extends CursorAdapter {

	private static final String TAG = MyCursorAdapter.class.getSimpleName();
	final Context context;

	public MyCursorAdapter(Context context, Cursor cur) {
		// Defaults to autoRequery true.
		this(context, cur, true);
	}

	public MyCursorAdapter(Context context, Cursor cur, boolean autoRequery) {
		super(context, cur, autoRequery);
		this.context = context;
	}

	/**
	 * flags are passed to the support CursorAdapter as they are, for example
	 * FLAG_REGISTER_CONTENT_OBSERVER.
	 */
	public MyCursorAdapter(Context context, Cursor cur, int flags) {
		super(context, cur, flags);
		this.context = context;
	}

	@Override
	public View newView(Context context, Cursor cur, ViewGroup parent) {
		// attachToRoot is false so the row gets the parent's layout params while the list view
		// adds it itself.
		return LayoutInflater.from(context).inflate(
				R.layout.home_dial_calllog_list_item, parent, false);

	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		if (cursor != null) {
			LogUtil.log("bindView called!");
			ImageView callType = (ImageView) view.findViewById(R.id.call_type);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView number = (TextView) view.findViewById(R.id.number);
			TextView callBtn = (TextView) view.findViewById(R.id.call_btn);

			// getColumnIndex returns -1 for a missing column, so the cursor's projection must
			// include these columns.
			final String _number = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER));
			final int _type = cursor.getInt(cursor
					.getColumnIndex(CallLog.Calls.TYPE));
			final String _name = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME));
			final int _id = cursor.getInt(cursor
					.getColumnIndex(CallLog.Calls._ID));

			// An empty or null cached name shows the name_unknown string.
			if (TextUtils.isEmpty(_name)) {
				name.setText(context.getText(R.string.name_unknown));
			} else {
				name.setText(_name);
			}
			number.setText(_number);
			// Any other type leaves the image as it was, so a recycled row may keep its earlier
			// icon.
			switch (_type) {
			case CallLog.Calls.INCOMING_TYPE:
				callType.setImageResource(R.drawable.ic_calllog_incomming_normal);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				callType.setImageResource(R.drawable.ic_calllog_outgoing_nomal);
				break;

			case CallLog.Calls.MISSED_TYPE:
				callType.setImageResource(R.drawable.ic_calllog_missed_normal);
				break;
			default:
				break;
			}

			// The listener goes on the whole row, and it captures _number, so each tap uses the
			// number bound at that call.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View btn) {
					AppUtil.showDialOptions(MyCursorAdapter.this.context, _number);
				}
			});
		}
	}

}
