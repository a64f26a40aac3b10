/*
 * Lists the steward fees of one order in a ListView: name, share in percent and amount. The list
 * and the order's total lease are fixed when the adapter is built. amountOf supplies each row's
 * amount, working it out from the lease when the server sent none.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.SubAccountData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 分账 适配器: one row per steward fee of an order (who, share in %, amount). When the server
 * sends no amount, it is the share of the order's total lease.
 */
public class SubAccountAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubAccountData> mList;
    /**
     * The order's total lease as text, used as the base in amountOf. It is fixed at construction.
     */
    private String orderCostLease;

    public SubAccountAdapter(List<SubAccountData> list, Context context, String orderCostLease) {
        mList = list;
        mContext = context;
        this.orderCostLease = orderCostLease;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_account, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_profit_name);
            holder.tv_per = (TextView) convertView.findViewById(R.id.tv_profit_way);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_profit_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubAccountData data = mList.get(position);
        holder.tv_name.setText(data.getProfitTypeName() == null ? "" : data.getProfitTypeName());
        // A null or empty share shows as empty text; 15 shows 15%.
        holder.tv_per.setText(TextUtils.isEmpty(data.getDividedPer()) ? "" : data.getDividedPer() + "%");
        // The amount always gets 元 appended, so the fallback shows 0元.
        holder.tv_amount.setText(amountOf(data) + "元");
        return convertView;
    }

    /**
     * A non-empty server amount is shown as is. Otherwise the result is lease × share / 100,
     * rounded half up to two places with trailing zeros removed: lease 256 and share 15 give 38.4,
     * and lease 200 and share 12.5 give 25.
     */
    private String amountOf(SubAccountData data) {
        if (!TextUtils.isEmpty(data.getDividedAmount())) {
            return data.getDividedAmount();
        }
        try {
            return new BigDecimal(orderCostLease).multiply(new BigDecimal(data.getDividedPer()))
                    .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            // No lease or no share: nothing to compute.
            return "0";
        }
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_per;
        TextView tv_amount;
    }
}
