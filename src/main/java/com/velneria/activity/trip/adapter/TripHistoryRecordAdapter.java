/*
 * Shows trip history as one flat list of two row kinds: day headers (TripDayRecordInfo, type 0)
 * and trip details (DetailBean, type 1). Tapping a header calls the base adapter's expand or
 * collapse at the header's current position, which inserts or removes that day's detail rows. It
 * then updates the bottom line and arrow icon to match the new state. Detail rows forward clicks
 * on rl_item_layout to the adapter's child-click listener and draw a timeline dot only when
 * another detail follows.
 */
package com.velneria.activity.trip.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;

import java.util.List;

/**
 * 行程历史记录列表适配
 */

public class TripHistoryRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
	public TripHistoryRecordAdapter(List<MultiItemEntity> data) {
		super(data);
		addItemType(TYPE_LEVEL_0, R.layout.item_historylist_header);
		addItemType(TYPE_LEVEL_1, R.layout.item_trip_day_record_new);
	}

	@Override
	protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
		switch (helper.getItemViewType()) {

			case TYPE_LEVEL_0:
				final TripDayRecordInfo lv0 = (TripDayRecordInfo) item;
				// Keeps the characters at index 5 to 9 of getDate(), which must be at least 10
				// characters long or substring throws.
				helper.setText(R.id.date,lv0.getDate().substring(5,10));
				helper.setText(R.id.trip_count, lv0.getTrip_count() + "段");
				helper.setText(R.id.fuel, lv0.getOil_count() + "L");
				helper.setText(R.id.duration, DateUtil.getTotalTime(String.valueOf(lv0.getTime_total())));
				helper.setText(R.id.mileage, lv0.getMileage_count() + "km");
				helper.setText(R.id.avg_speed, RecordLogic.parsenDouble(lv0.getAvgSpeed()) + "km/h");
				helper.setText(R.id.avg_fuel,  RecordLogic.parsenDouble(lv0.getAvgOil()) + "L/100km");
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when tapped, not when bound, because earlier
						// expands and collapses shift the rows.
						int pos = helper.getAdapterPosition();
						if (lv0.isExpanded()) {
							collapse(pos);
						} else {
							expand(pos);
						}
						 helper.setVisible(R.id.bottom_line,lv0.isExpanded());
						helper.setImageResource(R.id.iv_expand_icon,lv0.isExpanded()?R.drawable.up_icon:R.drawable.down_icon);
					}
				});

				helper.setVisible(R.id.bottom_line,lv0.isExpanded());
				helper.setImageResource(R.id.iv_expand_icon,lv0.isExpanded()?R.drawable.up_icon:R.drawable.down_icon);
				break;
			case TYPE_LEVEL_1:

				TripDayRecordInfo.DetailBean tripDetail = (TripDayRecordInfo.DetailBean) item;
				helper.setText(R.id.txt_tripday_endtime,tripDetail.getShowEndTimeAddress());
				helper.setText(R.id.txt_tripday_starttime, tripDetail.getShowStartTimeAddress());
				helper.addOnClickListener(R.id.rl_item_layout);
				int position = helper.getLayoutPosition();
				if (position == getItemCount() - 1) {
					helper.setVisible(R.id.bottom_view, true);
					helper.setVisible(R.id.iv_trip_point,false);
				} else {
					helper.setVisible(R.id.bottom_view, false);

					// Type 0 is TYPE_LEVEL_0. With rows header, detail, detail, header, detail:
					// row 1 shows the dot, row 2 hides it because a header follows, and row 4 is
					// last, so it shows bottom_view and hides the dot.
					if (getItem(position + 1).getItemType() == 0) {
						helper.setVisible(R.id.iv_trip_point,false);
					} else {
						helper.setVisible(R.id.iv_trip_point,true);
					}

				}

				break;
		}

	}
	public static final int TYPE_LEVEL_0 = 0 ;

	public static final int TYPE_LEVEL_1 = 1 ;

}
