/*
 * Shows one row per entry of a list of TrafficOwnerBean.DataBean in a RecyclerView. Each holder
 * inflates item_traffic_list once, and every bind fills its four TextViews from the entry at that
 * position. A click on a row goes, with that position, to the listener given to
 * setOnItemClickListener; while none is set, clicks do nothing.
 */
package com.zenmeno.instago.traffic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.TrafficOwnerBean;

import java.util.List;

/**
 * Violations found for the owner's car: plate, fine, place and date of each. The list is shared
 * with the screen, which changes it in place and then notifies.
 */
public class TrafficAdapter extends RecyclerView.Adapter<TrafficAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show up once it notifies the
     * adapter; a null list counts as empty.
     */
    private List<TrafficOwnerBean.DataBean> mList;
    private Context context;
    private OnItemViewClickListener mOnItemClickListener;

    public TrafficAdapter(List<TrafficOwnerBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TrafficOwnerBean.DataBean dataBean = mList.get(position);
        holder.vehNo.setText(dataBean.getVehNo() + "");
        // The view named status shows the money value; the + "" turns each getter's value into
        // text, and a null value shows as "null".
        holder.status.setText(dataBean.getMoney() + "");
        holder.trafficLocation.setText(dataBean.getArea() + "");
        holder.trafficDate.setText(dataBean.getDate() + "");
        // A new click listener is set on every bind, and it reads mOnItemClickListener only at
        // click time, so a listener set after the rows were bound still gets their clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an entry.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vehNo;
        TextView status;
        TextView trafficLocation;
        TextView trafficDate;

        public ViewHolder(View itemView) {
            super(itemView);
            vehNo = (TextView) itemView.findViewById(R.id.vehNo);
            status = (TextView) itemView.findViewById(R.id.status);
            trafficLocation = (TextView) itemView.findViewById(R.id.traffic_location);
            trafficDate = (TextView) itemView.findViewById(R.id.traffic_date);
        }
    }
}
