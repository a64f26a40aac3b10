/*
 * Turns a list of driving order records into ListView rows showing each order's number, status,
 * price, addresses, duration and distance. The activity passes the list in at construction and
 * swaps it later through updateListView, which triggers a redraw. getView fills a freshly inflated
 * row on each call from the record at that position.
 */
package com.zenmeno.instago.drivingService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.CallDrivingServiceOrderData;

import java.util.List;

public class CallDrivingServiceOrderListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must be non-null, because getCount and getView use it without a check.
	 */
	private List<CallDrivingServiceOrderData> mList;

	public CallDrivingServiceOrderListAdapter(List<CallDrivingServiceOrderData> list, Context context) {
		super();
		mContext = context;
		mList = list;
	}
	/**
	 * Replaces the reference rather than copying the contents, so later changes to the passed list
	 * appear on the next redraw.
	 */
	public void updateListView(List<CallDrivingServiceOrderData>list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Always inflates a fresh row; recycled views are not reused
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.itme_call_driving_order, null);
			viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.tv_start_address_title = (TextView) convertView.findViewById(R.id.tv_start_address_title);
			viewHolder.tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
			viewHolder.tv_destination_address_title = (TextView) convertView.findViewById(R.id.tv_destination_address_title);
			viewHolder.tv_destination_address = (TextView) convertView.findViewById(R.id.tv_destination_address);
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			viewHolder.tv_order_mileage = (TextView) convertView.findViewById(R.id.tv_order_mileage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are numbered by position starting at 1 (position 0 shows as order 1), not by any id
		// in the data.
		viewHolder.tv_order_number.setText("代驾订单" + (position+1));

		if(mList.get(position).getStartAdress()!=null){
			// The first comma-separated piece goes to the title, and each later piece overwrites
			// the address view. So "A,B,C" shows A as the title and C as the address, and a string
			// without a comma leaves the address view with its layout text.
			String[] carAddress = mList.get(position).getStartAdress().split(",");
			for(int i=0;i<carAddress.length;i++){
				if(i ==0){
					viewHolder.tv_start_address_title.setText(carAddress[i]);
				}else{
					viewHolder.tv_start_address.setText(carAddress[i]);
				}
			}
		}
		// Each null field is skipped, so that view keeps the text from the freshly inflated
		// layout.
		if(mList.get(position).getDesignatedDistance()!=null){
			viewHolder.tv_order_mileage.setText(mList.get(position).getDesignatedDistance()+"km");
		}
		if(mList.get(position).getOrderPrice()!=null){
			viewHolder.tv_order_price.setText("¥"+mList.get(position).getOrderPrice());
		}
		if(mList.get(position).getCostMinute()!=null){
			viewHolder.tv_order_time.setText(mList.get(position).getCostMinute()+"min");
		}
		if(mList.get(position).getOrderState()!=null){
			// Only codes "1" to "6" map to status strings, and any other value leaves the status
			// view unchanged; the null check above is required because a switch on a null String
			// throws NullPointerException.
			switch (mList.get(position).getOrderState()){
				case "1":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.call_to_drive));
					break;
				case "2":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.did_not_take_the_order));
					break;
				case "3":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.driving_in_progress));
					break;
				case "4":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.to_be_paid));
					break;
				case "5":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.drive_completed));
					break;
				case "6":
					viewHolder.tv_order_status.setText(mContext.getResources().getString(R.string.drive_cancel));
					break;
			}
		}
		if(mList.get(position).getEndAdress()!=null){
			// Same split rule as the start address: the first piece goes to the title and the last
			// piece to the address.
			String[] carAddress = mList.get(position).getEndAdress().split(",");
			for(int i=0;i<carAddress.length;i++){
				if(i ==0){
					viewHolder.tv_destination_address_title.setText(carAddress[i]);
				}else{
					viewHolder.tv_destination_address.setText(carAddress[i]);
				}
			}
		}

		return convertView;
	}

	/**
	 * Holds one row's views and is set as that row's tag.
	 */
	static class ViewHolder {
		TextView tv_order_number;
		TextView tv_order_status;
		TextView tv_order_price;
		TextView tv_start_address_title;
		TextView tv_start_address;
		TextView tv_destination_address_title;
		TextView tv_destination_address;
		TextView tv_order_time;
		TextView tv_order_mileage;

	}
}
