/*
 * Lists RevenueStreanBean earnings records in a RecyclerView, each row showing the profit type,
 * the creation time and the amount with a plus sign in front. setData installs the list and
 * refreshes all rows, and onBindViewHolder stores the row index in the holder. A tap on the row
 * passes that index and the rll_item id to the listener registered with setOnItemClickListener.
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
import com.zenmeno.instago.net.result.RevenueStreanBean;

import java.util.List;

/**
 * 收益流水
 */
public class RevenueStreanAdapter extends RecyclerView.Adapter<RevenueStreanAdapter.ViewHolder> {
    private List<RevenueStreanBean> mList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revenue_strean_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setPosition(position);
        holder.tv_title.setText(mList.get(position).getProfitTypeDesc());
        // An amount of 12.5 is shown as "+ 12.5", with a space after the sign. tv_state is not
        // filled here.
        holder.tv_money.setText("+ " + mList.get(position).getTotalAmount());
        holder.tv_time.setText(mList.get(position).getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Counts a null list as empty, so nothing is bound before setData.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * The flag argument is not used, and only the list is stored.
     */
    public void setData(List<RevenueStreanBean> list, int flag) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Optional, and taps are ignored while it is null.
     */
    private OnItemViewClickListener mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private int position;

        public ViewHolder(final View itemView, final Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            rll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the index saved by setPosition at the last bind, together with
                    // rll_item's id so the listener can tell which view was tapped.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.rll_item);
                    }
                }
            });
        }

        @BindView(R.id.tv_revenue_title)
        TextView tv_title;
        @BindView(R.id.tv_revenue_time)
        TextView tv_time;//时间
        @BindView(R.id.tv_revenue_money)
        TextView tv_money;//金额
        @BindView(R.id.tv_revenue_state)
        TextView tv_state;//状态
        @BindView(R.id.rll_item)
        RelativeLayout rll_item;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Callback for row taps, where position is the adapter index and viewId is the id of the
     * tapped view.
     */
    public interface OnItemViewClickListener {
        void onClick(int position, int viewId);
    }

}
