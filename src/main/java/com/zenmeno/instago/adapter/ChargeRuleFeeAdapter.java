/*
 * Shows the fee strings of one charge rule, one text per row, and redraws all rows each time
 * setDataList swaps in a new list.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

/**
 * The fee entries (time period and price, one text each) of one charge rule, listed inside a row
 * of ChargeRuleAdapter.
 */
public class ChargeRuleFeeAdapter extends RecyclerView.Adapter<ChargeRuleFeeAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference and null until setDataList is called. getItemCount treats null as no rows.
     */
    private List<String> mDataList;

    public ChargeRuleFeeAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<String> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the plain one-text row layout, whose item_name view shows the fee.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vehiclebrand_sub_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each string is shown exactly as given; no formatting is done here.
        holder.tvFee.setText(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFee;

        ViewHolder(View itemView) {
            super(itemView);
            tvFee = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
