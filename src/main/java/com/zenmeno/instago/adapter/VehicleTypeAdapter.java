/*
 * Lists vehicle models in a RecyclerView, one row per entry showing its car type, and passes taps
 * on to a single listener. setData swaps in the whole list and redraws every row. Until it is
 * called the list is null and getItemCount reports zero rows.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.VehicleTypeListData;

import java.util.List;

/**
 * 车辆型号列表 适配器: one row per model; a tap reports the row with R.id.rl_item_content.
 */
public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<VehicleTypeListData.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public VehicleTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<VehicleTypeListData.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehiclebrand_sub_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getCarType());
        // The listener is set on the whole row, yet always reports R.id.rl_item_content as the
        // view id, together with the position the row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped before setOnItemClickListener is called, or after it is given
                // null.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.rl_item_content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int viewId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContent;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
            tvName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
