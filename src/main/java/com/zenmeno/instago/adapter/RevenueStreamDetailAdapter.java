/*
 * Lists the shares of an order's income in a ListView, reusing row views through a ViewHolder kept
 * in the view tag. updateListView swaps the list and redraws.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.UserAssignsBean;

import java.util.List;

/**
 * 收入明细 适配器: one row per share of an order's income (who, how it is computed, amount).
 */
public class RevenueStreamDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and may be null, which getCount treats as no rows.
     */
    private List<UserAssignsBean> mList;

    public RevenueStreamDetailAdapter(List<UserAssignsBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void updateListView(List<UserAssignsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Reuses the sub-account row layout: its name, way and amount views hold the share's
            // name, how it is computed and the amount.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_profit_name);
            holder.tv_way = (TextView) convertView.findViewById(R.id.tv_profit_way);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_profit_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserAssignsBean bean = mList.get(position);
        holder.tv_name.setText(bean.getProfitTypeName() == null ? "" : bean.getProfitTypeName());
        holder.tv_way.setText(bean.getComputeWay() == null ? "" : bean.getComputeWay());
        // The ternary picks between empty text and the amount with 元 appended: 12.5 gives 12.5元,
        // and null gives an empty text.
        holder.tv_amount.setText(bean.getAmount() == null ? "" : bean.getAmount() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_way;
        TextView tv_amount;
    }
}
