/*
 * Shows top-up offers in a RecyclerView, one cell each with a title, an amount paid and an
 * optional amount given, and hands the tapped cell's position to the subclass. setDataList keeps
 * the list by reference and redraws all cells.
 */
package com.zenmeno.instago.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.RechargePrivilegeBean;

import java.util.List;

/**
 * 充值优惠 适配器: one cell per top-up offer (title, amount paid, amount given). The screen says
 * what a tap on a cell does by implementing setOnItemClick.
 */
public abstract class RechargePrivilegeAdapter extends RecyclerView.Adapter<RechargePrivilegeAdapter.ViewHolder> {
    /**
     * Null until setDataList is called, in which case there are no cells.
     */
    private List<RechargePrivilegeBean.DataBean> mDataList;

    public void setDataList(List<RechargePrivilegeBean.DataBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    /** Called with the position of the tapped cell. */
    public abstract void setOnItemClick(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_privilege, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RechargePrivilegeBean.DataBean bean = mDataList.get(position);
        holder.title.setText(bean.getEventTitle() == null ? "" : bean.getEventTitle());
        // The amount is joined as is: 100 gives 充100元.
        holder.realpay.setText("充" + bean.getEventRealpay() + "元");
        // Visibility is set in both branches because cells are recycled, and a reused cell may
        // carry the other state. An empty or null gift hides the label; 20 shows 送20元.
        if (TextUtils.isEmpty(bean.getEventVirtualGet())) {
            holder.virtualGet.setVisibility(View.GONE);
        } else {
            holder.virtualGet.setVisibility(View.VISIBLE);
            holder.virtualGet.setText("送" + bean.getEventVirtualGet() + "元");
        }
        // The listener keeps the position bound here. That holds because the whole list is redrawn
        // after each setDataList.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero cells while no list is set, so binding never reads a null list.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView realpay;
        TextView virtualGet;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_event_title);
            realpay = (TextView) itemView.findViewById(R.id.tv_event_realpay);
            virtualGet = (TextView) itemView.findViewById(R.id.tv_event_virtual_get);
        }
    }
}
