/*
 * Lists items that show a content text and a gold value, one row each. The add and replace methods
 * change the same list the adapter reads and then call notifyDataSetChanged so the list redraws.
 * getView recycles rows through a ViewHolder stored in the view tag, so each row looks up its two
 * text views only once.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.CuiNiuModel;

import java.util.List;

public class CuiniuAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller's list and the adapter's list are the same object.
	 */
	private List<CuiNiuModel> items;
	private LayoutInflater inflater;
	Context context;
	ColorStateList textColors = null;

	public CuiniuAdapter(Context context, List<CuiNiuModel> items) {
		this.items = items;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textColors = context.getResources().getColorStateList(R.color.log_buyTime_color);
	}
	
	
	/**
	 * Returns the live list rather than a copy.
	 */
	public List<CuiNiuModel> getItems() {
		return items;
	}
	
	public void addItemsFirst(List<CuiNiuModel> items) {
		// Inserts the given items at the front, keeping their order, and redraws.
		this.items.addAll(0,items);
		this.notifyDataSetChanged();
	}

	public void addItems(List<CuiNiuModel> items) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
	}

	public void replaceItems(List<CuiNiuModel> items) {
			// The clear runs first, so passing the list returned by getItems would leave the
			// adapter empty.
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
	}
	
	public void addItem(CuiNiuModel item) {
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int id) {
		// Position doubles as the id.
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		CuiNiuModel item = items.get(position);
		
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.listitem_cuiniu, null);
			holder = new ViewHolder(convertView);
		}
		
		holder.contentView.setText(item.getContent());
		holder.goldView.setText(item.getGold());

		
		// Stores the holder for a new row; for a recycled row it re-stores the same holder.
		convertView.setTag(holder);
		return convertView;
	}


	final class ViewHolder {
		public TextView contentView;
		public TextView goldView;

		public ViewHolder(View convertView) {
			this.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			this.goldView = (TextView) convertView.findViewById(R.id.tv_gold);
		}
	}
}
