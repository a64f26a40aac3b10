/*
 * Binds each trip detail of one day into an item_trip_day_record row. Start and end timestamps are
 * formatted through DateUtil.TimeStamp2Date with the pattern yyyy-MM-dd, and departure and
 * destination are shown as given.
 */
package com.velneria.activity.trip.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class TripDayRecordListAdapter extends MyRecyclerViewAdapter<TripDayRecordInfo.DetailBean, BaseViewHolder> {
	protected Context mContext;
	List<TripDayRecordInfo.DetailBean> mDatas;


	public TripDayRecordListAdapter(List<TripDayRecordInfo.DetailBean> mDatas) {
		super(R.layout.item_trip_day_record, mDatas);

		this.mDatas = mDatas;
	}


	@Override
	protected void convert(BaseViewHolder holder, TripDayRecordInfo.DetailBean myDataBean) {
		super.convert(holder, myDataBean);
		// A null item skips every setText, so the row keeps whatever text its layout or its
		// previous binding left.
		if(myDataBean!=null){
			// The pattern stops at the day, so start and end show no time of day.
			holder.setText(R.id.txt_tripday_starttime, DateUtil.TimeStamp2Date(myDataBean.getStart_time(),"yyyy-MM-dd"));
			holder.setText(R.id.txt_tripday_endtime,DateUtil.TimeStamp2Date(myDataBean.getEnd_time(),"yyyy-MM-dd"));
			holder.setText(R.id.txt_tripday_starplace,myDataBean.getDeparture());
			holder.setText(R.id.txt_tripday_endpalce,myDataBean.getDestination());

		}




	}


}
