/*
 * Lists income allocation rules in a ListView, one row per AssignRulesBean, showing the receiver's
 * name, the receiver's ratio and one platform ratio shared by every row. Ratios arrive as decimal
 * fraction strings and are shown as percentages. updateListView swaps the list and the platform
 * ratio together before redrawing, and row taps are forwarded by position to the listener
 * registered through setOnItemClickListener.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.AssignRulesBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 分配规则 适配器
 */

public class AllocationRulesAdapter extends BaseAdapter{
    private Context mContext; // 上下文
    private List<AssignRulesBean> mList;
    /**
     * Decimal fraction string applied to every row; null or empty leaves the platform ratio view
     * at its layout default.
     */
    private String platformRatio;
    public AllocationRulesAdapter(Context context, List<AssignRulesBean> list,String platformRatio) {
        mList = list;
       mContext = context;
        this.platformRatio=platformRatio;
    }

    public void updateListView( List<AssignRulesBean> mList,String platformRatio) {
        this.mList = mList;
        this.platformRatio=platformRatio;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 每次都重新创建item视图
        if (null == holder) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itme_allocation_rules, null);
            holder.tv_receiverName = (TextView) convertView.findViewById(R.id.tv_receiverName);
            holder.tv_receiver_ratio = (TextView) convertView.findViewById(R.id.tv_receiver_ratio);
            holder.tv_platform_ratio = (TextView) convertView.findViewById(R.id.tv_platform_ratio);
            holder.rll_itme = (RelativeLayout) convertView.findViewById(R.id.rll_itme);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name both fall back to the prompt asking the user to fill in allocation
        // details.
        if(mList.get(position).getReceiverName()!=null) {
            if (!mList.get(position).getReceiverName().isEmpty()) {
                holder.tv_receiverName.setText(mList.get(position).getReceiverName());
            } else {
                holder.tv_receiverName.setText("请填写分配收益信息");
            }
        }else{
            holder.tv_receiverName.setText("请填写分配收益信息");
        }
        // Converts the fraction to a percent through BigDecimal: "0.07" becomes 7.0 and shows as
        // "7.0%  ", where plain double multiplication would give 7.000000000000001. A missing
        // ratio leaves the view untouched, and a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if(mList.get(position).getRatio()!=null&&!mList.get(position).getRatio().isEmpty()) {
            double ratio = Double.parseDouble(mList.get(position).getRatio());
            holder.tv_receiver_ratio.setText(BigDecimal.valueOf(ratio).multiply(BigDecimal.valueOf(100)).doubleValue()+"%  ");
        }
        // The same conversion is applied to the shared platform ratio, and it is repeated for each
        // row.
        if (platformRatio != null && !platformRatio.isEmpty()) {
            double ratio = Double.parseDouble(platformRatio);
            holder.tv_platform_ratio.setText(BigDecimal.valueOf(ratio).multiply(BigDecimal.valueOf(100)).doubleValue() + "%  ");
        }

        // A row tap reports rll_itme as the view id.
        holder.rll_itme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onClick(position, R.id.rll_itme);

                }
            }
        });
        return convertView;
    }
    static class ViewHolder {
        TextView tv_receiverName;
        TextView tv_receiver_ratio;//收益比列
        TextView tv_platform_ratio;//平台收益比列
        RelativeLayout rll_itme;
    }



    //    点击item,调用OnItemViewClickListener监听器
    private  AllocationRulesAdapter.OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener {
        void onClick(int position, int viewButton);
    }
    /**
     * Single listener slot; rows already shown see a replaced or cleared listener, because their
     * click handlers read this field at tap time.
     */
    public  void setOnItemClickListener(OnItemViewClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
