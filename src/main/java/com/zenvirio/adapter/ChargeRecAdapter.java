/*
 * Lists recharge records, with each row showing card number, face value, purchase time and a
 * success or failure status. addRecordsFirst and addRecords change the same list the adapter reads
 * and then call notifyDataSetChanged. getView recycles rows through a ViewHolder kept in the view
 * tag and colors a successful status with a color state list loaded once in the constructor.
 */
package com.zenvirio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.ChargeRecModel;
import com.zenvirio.utils.AppUtil;

import java.util.List;

public class ChargeRecAdapter extends BaseAdapter {

	public static final String KEY_TITLE = "title";
	public static final String KEY_VALUE = "value";
	
	/**
	 * Held by reference, so the add methods also change the list the caller passed in.
	 */
	private List<ChargeRecModel> records;
	private LayoutInflater inflater;
	Context context;
	ColorStateList successColors = null;
	
	private static final String SUCCESS_CODE = "1";
	private static final String STATUS_SUCCESS = "支付成功";

	
	public ChargeRecAdapter(Context context, List<ChargeRecModel> records) {
		this.records = records;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once so that each getView reuses it instead of resolving the resource for every
		// row.
		successColors = context.getResources().getColorStateList(R.color.log_buyTime_color);
	}
	
	
	/**
	 * Returns the live list. Changes made through it appear only after the adapter is notified.
	 */
	public List<ChargeRecModel> getRecords() {
		return records;
	}
	
	public void addRecordsFirst(List<ChargeRecModel> records) {
		// When AppUtil.isListEmpty reports the input empty, nothing changes and no redraw happens.
		// Otherwise the records go to the front in their own order: existing [C] plus [A, B] gives
		// [A, B, C].
		if(!AppUtil.isListEmpty(records)){
			this.records.addAll(0,records);
			this.notifyDataSetChanged();
		}
	}

	public void addRecords(List<ChargeRecModel> records) {
			// Appends in order and redraws; unlike addRecordsFirst, there is no emptiness check
			// here.
			this.records.addAll(records);
			this.notifyDataSetChanged();
	}

	public void addRecord(ChargeRecModel record) {
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int index) {
		return this.records.get(index);
	}

	@Override
	public long getItemId(int id) {
		// Position doubles as the id.
		return id;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		ChargeRecModel record = records.get(position);
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.listitem_log, null);
			holder = new ViewHolder(convertView);
		}
		// Card number, amount and time are shown only when they are non-empty. An empty field
		// clears the text the recycled row showed before.
		if (!TextUtils.isEmpty(record.getCardno())) {
			holder.cardNoView.setText("卡号：" + record.getCardno());
		} else {
			holder.cardNoView.setText("");
		}
		
		if (!TextUtils.isEmpty(record.getOrder_fee())) {
			holder.amountView.setText("面值：" + record.getOrder_fee() + "元");
		} else {
			holder.amountView.setText("");
		}

		if (!TextUtils.isEmpty(record.getOrder_time())) {
			holder.buyTimeView.setText(record.getOrder_time());
		} else {
			holder.buyTimeView.setText("");
		}

		// Both branches set the color and the text, so a recycled row never keeps the look of the
		// other state.
		if (record.isSucc()) {
			holder.statusView.setTextColor(successColors);
			holder.statusView.setText("充值成功");
		} else {
			holder.statusView.setTextColor(Color.RED);
			holder.statusView.setText("充值失败");
		}
		// For a new row this stores the holder; for a recycled row it stores the same holder
		// again.
		convertView.setTag(holder);
		return convertView;
	}


	/**
	 * Looks up the four row views once per inflated row.
	 */
	final class ViewHolder {
		public TextView cardNoView;
		public TextView amountView;
		public TextView buyTimeView;
		public TextView statusView;

		public ViewHolder(View convertView) {
			this.cardNoView = (TextView) convertView.findViewById(R.id.goodsName_item);
			this.amountView = (TextView) convertView.findViewById(R.id.amount_item);
			this.buyTimeView = (TextView) convertView.findViewById(R.id.buyTime_item);
			this.statusView = (TextView) convertView.findViewById(R.id.status_item);
		}
	}
}
