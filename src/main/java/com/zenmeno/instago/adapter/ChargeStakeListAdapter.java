/*
 * Lists charging piles, each row showing its code, a fast or slow type, and a status label with a
 * matching icon. Data arrives through setDataList, which replaces the list and redraws all rows.
 * Taps on a whole row go to the listener registered with setOnItemClickListener, which can be set
 * or replaced at any time because the holder reads it only when a click happens.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.ChargeStakeBean;

import java.util.List;

public class ChargeStakeListAdapter extends RecyclerView.Adapter<ChargeStakeListAdapter.ViewHolder> {

    private final Context mContext;
    private List<ChargeStakeBean> mDataList;
    private OnItemClickListener clickListener;

    public ChargeStakeListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_stake_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChargeStakeBean chargeStakeBean = mDataList.get(position);
        holder.mTvStakeNum.setText("电桩编号：" + chargeStakeBean.getPilecode());
        // Only an eletype of 1 counts as fast charging; every other value, including 0 and unknown
        // codes, is shown as slow charging.
        holder.mTvStakeType.setText(chargeStakeBean.getEletype()==1?"快充":"慢充");
        // Statuses 0 to 3 map to unavailable, free, charging and booked. Any other value clears
        // the label and the icon.
        switch (chargeStakeBean.getStatus()) {
            case 0://不可用
                holder.mTvStakeStatus.setText("不可用");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_unknow);
                break;
            case 1://空闲
                holder.mTvStakeStatus.setText("空闲");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_free);
                break;
            case 2://充电中
                holder.mTvStakeStatus.setText("充电中");
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_charging);
                break;
            case 3://预约中
                holder.mIvStatus.setImageResource(R.mipmap.ic_stake_booking);
                holder.mTvStakeStatus.setText("预约中");
                break;
            default:
                holder.mTvStakeStatus.setText("");
                holder.mIvStatus.setImageDrawable(null);
                break;
        }

    }

    public void setDataList(List<ChargeStakeBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads mDataList before
        // setDataList has run.
        return (null != mDataList && mDataList.size() > 0) ? mDataList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for row taps; the position is the adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Inner, non-static class so it can read the adapter's current clickListener; the holder
     * itself is the click handler for its whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;

        @BindView(R.id.tv_stake_status)
        TextView mTvStakeStatus;

        @BindView(R.id.tv_stake_num)
        TextView mTvStakeNum;

        @BindView(R.id.tv_stake_type)
        TextView mTvStakeType;

        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition follows inserts and removals made after binding; it returns
                // RecyclerView.NO_POSITION (-1) for an item whose change is still pending layout,
                // and that value is passed on unchanged.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }
}
