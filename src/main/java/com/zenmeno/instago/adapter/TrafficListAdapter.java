/*
 * Shows a renter's traffic records in a RecyclerView, one item per TrafficBean with plate number,
 * date, area and a handled status. Each ViewHolder has its fields bound with ButterKnife and
 * records the position it was last bound to. Its item click reports that position to the
 * OnItemViewClickListener set on the adapter. The data list is held by reference: setData swaps it
 * and clearData empties it in place.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.TrafficBean;

import java.util.List;

/**
 * 租客违章查询的适配器
 */

public class TrafficListAdapter extends RecyclerView.Adapter<TrafficListAdapter.ViewHolder>{
    private Context context;
    private List<TrafficBean> mList;
    private OnItemViewClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_list, parent, false);
        // The context is saved for the color lookups in onBindViewHolder, which RecyclerView calls
        // only after a holder has been created.
        context = parent.getContext();
        return new ViewHolder(view,parent.getContext());
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder stores the position so its click handler can report which row was tapped; it
        // is refreshed on every bind, because holders are reused for other rows.
        holder.setPosition(position);
        holder.vehNo.setText(mList.get(position).getVehNo());
        holder.trafficDate.setText(mList.get(position).getDate());
        holder.trafficLocation.setText(mList.get(position).getArea());
        //是否处理  0 未处理  1已处理
        switch (mList.get(position).getHandled()){
            // Handled values other than "0" and "1" leave the status text and color unchanged.
            case "0":
                holder.status.setText("未处理");
                holder.status.setTextColor(context.getResources().getColor(R.color.traffic_un_handle));
                break;
            case "1":
                holder.status.setText("已处理");
                holder.status.setTextColor(context.getResources().getColor(R.color.traffic_handle));
                break;
        }
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero items, so the RecyclerView can be attached
        // before setData is called.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }
    public void setData(List<TrafficBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public void clearData() {
        if (mList != null) {
            // This empties the list object itself, the same one handed to setData, so the caller's
            // list is emptied too; a null list is left alone.
            mList.clear();
            notifyDataSetChanged();
        }
    }
    /**
     *点击事件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vehNo)
        TextView vehNo;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.traffic_location_str)
        TextView trafficLocationStr;
        @BindView(R.id.traffic_location)
        TextView trafficLocation;
        @BindView(R.id.traffic_date_str)
        TextView trafficDateStr;
        @BindView(R.id.traffic_date)
        TextView trafficDate;
        @BindView(R.id.traffic_item)
        RelativeLayout trafficItem;
        private Context context;
        private int position;
        public ViewHolder(View view,Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            // mOnItemClickListener is read at tap time, so a listener set after the holder was
            // created still gets clicks; with none set the tap is ignored.
            trafficItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position,R.id.traffic_item);
                    }
                }
            });
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }
    /**
     * 设置监听事件
     */
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 监听事件
     */
    public interface OnItemViewClickListener {
        /**
         * position is the holder's last bound position and viewId the id of the tapped view, which
         * here is always R.id.traffic_item.
         */
        void onClick(int position, int viewId);
    }
}
