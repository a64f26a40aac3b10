/*
 * Shows a list of fee categories, each row giving the fee name and, when the category has entries,
 * a nested vertical list of those entries filled by its own ChargeRuleFeeAdapter. The outer list
 * comes in through setDataList, which swaps the reference and redraws every row. Each row's holder
 * builds its nested list once, and onBindViewHolder only hands that nested adapter new entries.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.ChargeFeeBean;

import java.util.List;

public class ChargeRuleAdapter extends RecyclerView.Adapter<ChargeRuleAdapter.ViewHolder> {

    private final Context mContext;
    private List<ChargeFeeBean> mDataList;

    public ChargeRuleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_rule, parent, false);
        return new ViewHolder(view, parent.getContext());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChargeFeeBean chargeStakeBean = mDataList.get(position);
        holder.mTvFeeType.setText(chargeStakeBean.getFeeName());
        holder.mTvFeeType1.setText(chargeStakeBean.getFeeName());
        // A category with a null or empty fee list shows a no-information hint and hides the
        // second name label and the nested list. Otherwise the hint reads as a time-period header
        // and both views are shown again, since a recycled row may have hidden them.
        if (null != chargeStakeBean.getFeeList() && chargeStakeBean.getFeeList().size() > 0) {
            holder.mAdapter.setDataList(chargeStakeBean.getFeeList());
            holder.mTvHint.setText("时间段");
            holder.mTvFeeType1.setVisibility(View.VISIBLE);
            holder.mFeeList.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHint.setText("暂无信息");
            holder.mTvFeeType1.setVisibility(View.GONE);
            holder.mFeeList.setVisibility(View.GONE);
        }

    }

    public void setDataList(List<ChargeFeeBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a row before
        // setDataList has been called.
        return (null != mDataList && mDataList.size() > 0) ? mDataList.size() : 0;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {

        private Context context;
        private ChargeRuleFeeAdapter mAdapter;

        @BindView(R.id.tv_fee_type)
        TextView mTvFeeType;

        @BindView(R.id.tv_fee_type1)
        TextView mTvFeeType1;

        @BindView(R.id.tv_hint)
        TextView mTvHint;

        @BindView(R.id.fee_list)
        RecyclerView mFeeList;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // The nested adapter is made once per holder and kept in mAdapter, so rebinding a
            // recycled row only replaces its data.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mFeeList.setLayoutManager(manager);
            mAdapter = new ChargeRuleFeeAdapter(context);
            mFeeList.setAdapter(mAdapter);
        }

    }
}
