/*
 * Shows trips grouped by day as one flat list of header rows (TripDayRecordInfo, type 0) and
 * detail rows (DetailBean, type 1). The header at adapter position 0 fills three stat tiles with
 * time, mileage and fuel text. Every other header shows a single summary line from
 * getShowTripData(). Header and detail taps are only registered as child clicks on parent_layout
 * and rl_item_layout, so expanding, collapsing and opening a trip happen in whatever listener the
 * owner sets. This class only reflects isExpanded() through the bottom line.
 */
package com.velneria.activity.trip.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;

import java.util.List;

/**
 * 行程历史记录列表适配
 */

public class TripMonthRecordListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public TripMonthRecordListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_trip_record_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_trip_day_record_new);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:

                final TripDayRecordInfo trip = (TripDayRecordInfo) item;
                helper.setText(R.id.date, trip.getShowDate());
                if (trip.isExpanded()) {
                    helper.setVisible(R.id.bottom_line,true);
                } else {
                    helper.setVisible(R.id.bottom_line,false);
                }
                helper.addOnClickListener(R.id.parent_layout);
                // 第一项显示详细统计，其余显示汇总文字
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == 0) {
                    helper.setVisible(R.id.total_data,false);
                    helper.setVisible(R.id.item_layout, true);
                    // item_layout must hold at least three children, each containing menu_logo and
                    // menu_text; a missing child comes back null and the calls below throw.
                    LinearLayout layout = helper.getView(R.id.item_layout);
                    View view1 = layout.getChildAt(0);
                    View view2 = layout.getChildAt(1);
                    View view3 = layout.getChildAt(2);
                    // mContext is the context field inherited from the library's base adapter, and
                    // each of the three tiles gets the six_white background.
                    view1.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));
                    view2.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));
                    view3.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));
                    ImageView imageView1 = view1.findViewById(R.id.menu_logo);
                    imageView1.setImageResource(R.drawable.trip_time);
                    TextView tv1 = view1.findViewById(R.id.menu_text);
                    tv1.setText(trip.getTimeSpanableString());

                    ImageView imageView2 = view2.findViewById(R.id.menu_logo);
                    imageView2.setImageResource(R.drawable.trip_mileage);
                    TextView tv2 = view2.findViewById(R.id.menu_text);
                    tv2.setText(trip.getMileageSpanableString());

                    ImageView imageView3 = view3.findViewById(R.id.menu_logo);
                    imageView3.setImageResource(R.drawable.trip_fuel);
                    TextView tv3 = view3.findViewById(R.id.menu_text);
                    tv3.setText(trip.getOilSpanableString());

                } else {
                    // Both views are set on every bind because a recycled holder may last have
                    // shown the first-row layout.
                    helper.setVisible(R.id.total_data,true);
                    helper.setVisible(R.id.item_layout, false);
                    helper.setText(R.id.total_data, trip.getShowTripData());
                }

                break;

            case TYPE_LEVEL_1:

                TripDayRecordInfo.DetailBean tripDetail = (TripDayRecordInfo.DetailBean) item;
                helper.setText(R.id.txt_tripday_starttime, tripDetail.getShowStartTimeAddress());
                helper.setText(R.id.txt_tripday_endtime, tripDetail.getShowEndTimeAddress());
                helper.addOnClickListener(R.id.rl_item_layout);
                // The last row in the adapter shows bottom_view and no dot. A detail followed by a
                // header (type 0) hides the dot, and one followed by another detail shows it.
                int position = helper.getLayoutPosition();
                if (position == getItemCount() - 1) {
                    helper.setVisible(R.id.bottom_view, true);
                    helper.setVisible(R.id.iv_trip_point, false);
                } else {
                    helper.setVisible(R.id.bottom_view, false);

                    if (getItem(position + 1).getItemType() == 0) {
                        helper.setVisible(R.id.iv_trip_point, false);
                    } else {
                        helper.setVisible(R.id.iv_trip_point, true);
                    }

                }

                break;
        }

    }

    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;

}
