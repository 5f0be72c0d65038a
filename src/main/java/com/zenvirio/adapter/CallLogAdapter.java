/*
 * Backs a list of in-memory call-log rows. Each row shows an icon chosen by call type, the
 * caller's name and number, and a call button. getView reuses recycled rows through a ViewHolder
 * stored as the view's tag, then bindCallButton attaches a listener that hands the row's number to
 * AppUtil.showDialOptions. showOptionsDialog offers three ways to call a bean's normalized number:
 * through Dial as it is, through Dial with a "9" prefix, or as a direct ACTION_CALL intent.
 */
package com.zenvirio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.CallLogBean;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.Dial;

import java.util.List;

public class CallLogAdapter extends BaseAdapter{
	/**
	 * Three dial labels, listed in the order 0, 1, 2 that showOptionsDialog's switch handles when
	 * it is given this array.
	 */
	private String[] dialOptions = { "不显本机", "显示本机", "本机拨打"};
	Context context;
	/**
	 * Kept by reference, not copied, so getCount and getView read whatever the caller's list holds
	 * at that moment.
	 */
	private List<CallLogBean> logs;
	private LayoutInflater inflater;
	Dial dialer;
	
	public CallLogAdapter(Context context,List<CallLogBean> logList){
		this.context = context;
		this.logs = logList;
		this.inflater = LayoutInflater.from(context);
		dialer = new Dial();
	}
	
	
	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int index) {
		return logs.get(index);
	}

	@Override
	public long getItemId(int id) {
		// The id is the position itself, so ids do not stay with an item when the list changes.
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.home_dial_calllog_list_item, null);
			holder = new ViewHolder();
			holder.callTypeView  = (ImageView)convertView.findViewById(R.id.call_type);
			holder.nameView   = (TextView)convertView.findViewById(R.id.name);
			holder.numberView = (TextView)convertView.findViewById(R.id.number);
			holder.callButton = (TextView)convertView.findViewById(R.id.call_btn);
			// The tag lets a recycled row reach its child views without calling findViewById
			// again.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CallLogBean bean = logs.get(position);
		// Incoming, outgoing and missed calls pick their icons. Any other type clears the
		// background the recycled row last had.
		switch (bean.getType()) {
		case CallLog.Calls.INCOMING_TYPE:
			holder.callTypeView.setBackgroundResource(R.drawable.ic_calllog_incomming_normal);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			holder.callTypeView.setBackgroundResource(R.drawable.ic_calllog_outgoing_nomal);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.callTypeView.setBackgroundResource(R.drawable.ic_calllog_missed_normal);
			break;
		default:
			holder.callTypeView.setBackgroundResource(0);
			break;
		}
		
		holder.nameView.setText(bean.getName());
		holder.numberView.setText(bean.getNumber());
		
		// The listener is set again on every bind, so a recycled row always calls the number of
		// the bean it now shows.
		bindCallButton(holder.callButton,bean,position);
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView callTypeView;
		TextView nameView;
		TextView numberView;
		TextView callButton;
	}
	
	private void bindCallButton(View view,final CallLogBean bean,int position){
		// Replaces any earlier listener on the view. The anonymous class captures bean, so a click
		// uses the number bound at this call.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtil.showDialOptions(context, bean.getNumber());
			}
		});
	}
	
	private void showOptionsDialog(String[] options,final CallLogBean bean){
		new AlertDialog.Builder(context)
		.setTitle(bean.getName())
		.setItems(options, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// which is the index of the tapped option. 0 dials the normalized number, and 1
				// dials it with "9" in front, so "12345" becomes "912345". 2 starts ACTION_CALL on
				// a tel: URI, which needs the CALL_PHONE permission. Any other index does nothing.
				switch (which) {
				case 0:
					dialer.dial(context, AppUtil.normalizePhone(bean.getNumber()));
					break;
				case 1:
					dialer.dial(context, "9" + AppUtil.normalizePhone(bean.getNumber()));
					break;
				case 2:
					Uri uri = Uri.parse("tel:" + AppUtil.normalizePhone(bean.getNumber()));
					Intent intent = new Intent(Intent.ACTION_CALL, uri);
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		}).show();
	}

}
