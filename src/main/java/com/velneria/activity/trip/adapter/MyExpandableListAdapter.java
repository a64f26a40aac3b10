/*
 * Binds one row per day: the header shows the day's date, trip count, fuel, duration and mileage,
 * and holds a nested RecyclerView that lists that day's trip details through
 * TripDayRecordListAdapter. Tapping the header toggles the nested list between VISIBLE and GONE.
 * Tapping a trip with a non-empty record UID opens MapHistoryAcitivty with the adapter's sn and
 * that UID. Touches on the nested list go to the hosting activity, so mContext must be an
 * Activity.
 */
package com.velneria.activity.trip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 列表头
 */
public class MyExpandableListAdapter extends MyRecyclerViewAdapter<TripDayRecordInfo, BaseViewHolder> {
	protected Context mContext;
    private List<TripDayRecordInfo> mDatas;
    private String sn;
    private boolean isShowItem = false;

    /**
     * mDatas is kept so convert can tell which row is last, and sn is passed unchanged to every
     * map-history launch.
     */
    public MyExpandableListAdapter(Context mContext, List<TripDayRecordInfo> mDatas, String sn) {
        super(R.layout.expandable_list_header, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.sn = sn;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TripDayRecordInfo myDataBean) {
        super.convert(holder, myDataBean);
        holder.setText(R.id.date, myDataBean.getDate());
        holder.setText(R.id.trip_count, myDataBean.getTrip_count() + "段");
        holder.setText(R.id.fuel, myDataBean.getOil_count() + "L");
        holder.setText(R.id.duration, DateUtil.getTotalTime(String.valueOf(myDataBean.getTime_total())));
        holder.setText(R.id.mileage, myDataBean.getMileage_count() + "km");
        // The top divider is hidden only on the last row; with three days, positions 0 and 1 show
        // it and position 2 does not.
        if (holder.getAdapterPosition() == mDatas.size() - 1) {
            holder.setVisible(R.id.txt_divider_top, false);
        } else {
            holder.setVisible(R.id.txt_divider_top, true);
        }
        final LinearLayout view = (LinearLayout) holder.getView(R.id.ll_trip_expand);

        //列表item
        final RecyclerView item_recyclerView = holder.getView(R.id.rl_item);
        final List<TripDayRecordInfo.DetailBean> detail = myDataBean.getDetail();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end fills the nested list's content starting from the bottom of the
        // view.
        linearLayoutManager.setStackFromEnd(true);
        item_recyclerView.setLayoutManager(linearLayoutManager);
        item_recyclerView.setHasFixedSize(true);
        item_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is built on every bind, so a recycled header always shows the details of
        // the day it is now bound to.
        TripDayRecordListAdapter adapter = new TripDayRecordListAdapter(detail);
        item_recyclerView.setAdapter(adapter);
        // isShowItem is one field for the whole adapter, reset here on every bind. Each header tap
        // reads its own nested list's visibility to decide whether to show or hide it.
        isShowItem = false;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // position indexes detail, the same list the nested adapter shows, so the tapped
                // row and the UID read here belong to the same trip.
                if (detail != null && detail.size() > 0) {
                    // A trip with no record UID does nothing when tapped.
                    if (StringUtils.isEmpty(detail.get(position).getOTripRecordUID())) {
                        return;
                    }
                    MapHistoryAcitivty.skipMapHistory(mContext, sn, detail.get(position).getOTripRecordUID());
                }
            }
        });
        item_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The activity's onTouchEvent result is returned, and when it is true the nested
                // list's own onTouchEvent is skipped for that event.
                return ((Activity) mContext).onTouchEvent(event);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is read from the view at tap time, so each header toggles only its
                // own nested list.
                if (item_recyclerView.getVisibility() != View.VISIBLE) {
                    item_recyclerView.setVisibility(View.VISIBLE);
                    isShowItem = true;
                } else {
                    item_recyclerView.setVisibility(View.GONE);
					isShowItem = false;
                }
            }
        });


    }

}
