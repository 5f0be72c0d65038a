/*
 * Shows call records in a RecyclerView. Each row has the number, prefixed by a display name when
 * there is one, plus start time, duration in seconds, and fee with a unit string.
 * onCreateViewHolder and onBindViewHolder delegate to inflateHolder and bindHolder. The holder
 * keeps its bound model, so a row click posts an FYCallLogClickEvent with that model on the
 * default EventBus. insertItem and the remove methods change the list and send the matching
 * item-level notification.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.event.FYCallLogClickEvent;
import com.zenvirio.model.FYCallLogModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FYCallLogAdapter2 extends RecyclerView.Adapter{

	private List<FYCallLogModel> items;
	private Context context;

	public FYCallLogAdapter2(Context context, List<FYCallLogModel> items) {
		this.context = context;
		this.items = items;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView contentView;
		public TextView startView;
		public TextView durationView;
		public TextView feeView;
		/**
		 * position and model are filled in by bindHolder; a click reports the model last bound
		 * to this holder and the holder's current adapter position.
		 */
		public int position;
		public FYCallLogModel model;
		
		public ViewHolder(View convertView) {
			super(convertView);
			this.contentView = (TextView) convertView.findViewById(R.id.tv_bj);
			this.startView = (TextView) convertView.findViewById(R.id.tv_start);
			this.durationView = (TextView) convertView.findViewById(R.id.tv_duration);
			this.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// getAdapterPosition reflects moves made since binding, unlike the stored
					// position field. It can be RecyclerView.NO_POSITION while an update is
					// pending.
					EventBus.getDefault().post(new FYCallLogClickEvent(model,getAdapterPosition()));
				}
			});
		}
	}
	
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    	bindHolder((ViewHolder) viewHolder, i);
    }
 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    	
        return inflateHolder(viewGroup, i);
    }
    
    public ViewHolder inflateHolder(ViewGroup group,int type){
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView attaches it itself.
        View v = LayoutInflater.from(group.getContext())
                               .inflate(R.layout.listitem_fycalllog2, group, false);
 
 
        return new ViewHolder(v);
    }
    
    public void bindHolder(ViewHolder holder,int pos){
    	FYCallLogModel callLog = items.get(pos);
    	// A null entry leaves the holder's previous model and text in place.
    	if(callLog != null){
    		holder.model = callLog;
    		holder.position = pos;
    		// A display name "Ann" with bj "123" gives "Ann: 123"; an empty name gives just "123".
    		String name = TextUtils.isEmpty(callLog.getDisplayName()) ? callLog.getBj():callLog.getDisplayName()+": "+callLog.getBj();
    		holder.contentView.setText(name);
    		holder.startView.setText(callLog.getStart());
    		holder.durationView.setText(callLog.getDuration()+"秒");
    		holder.feeView.setText(callLog.getFee()+context.getResources().getString(R.string.unit));
    	}
    }
    
    public void insertItem(int index,FYCallLogModel item){
    	// index must be between 0 and size. The notification follows the add, so the count
    	// RecyclerView sees already includes the item.
    	items.add(index, item);
    	this.notifyItemInserted(index);
    }
    
    public void removeItem(FYCallLogModel item){
    	// Finds the first element equal to item by equals, removes it by index and notifies that
    	// position.
    	int pos = items.indexOf(item);
    	items.remove(pos);
    	this.notifyItemRemoved(pos);
    }

    
    public void removeItemAt(int index){
    	// An out-of-range index is ignored, with no change and no notification.
    	if(index>=0 && index < items.size()){
    		items.remove(index);
        	this.notifyItemRemoved(index);
    	}
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 :items.size() ;
    }

}
