/*
 * Lists PayBean payment records in a RecyclerView, showing the title, pay time and a signed,
 * coloured fee in each row. setData supplies the list and a flag. With flag 2, rows also set an
 * invoice status label and show the forward8 image, and tapping a row opens AskForInvoiceActivity
 * for that payment. Each holder keeps the index of its bound entry, set in onBindViewHolder, and
 * the click handler uses it to look up the record.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.AskForInvoiceActivity;
import com.zenmeno.instago.net.result.PayBean;

import java.util.List;

/**
 * 充值列表适配器
 */

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.ViewHolder> {
    private List<PayBean> mList;
    /**
     * Mode set by setData. With 2, rows set the invoice label, show forward8 and respond to taps.
     */
    private int flag;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click listener reads this stored index when tapped, so it is refreshed on every bind
        // of a recycled holder.
        holder.setPosition(position);
        if (flag == 2) {
            // Status 1 shows str_apply, 2 shows str_deawith, and any other value hides the label.
            // When flag is not 2, the label is left as the layout or an earlier bind set it.
            if (mList.get(position).getInvoiceStatus() == 1) {
                holder.typeInvoice.setText(R.string.str_apply);
                holder.typeInvoice.setVisibility(View.VISIBLE);
            } else if (mList.get(position).getInvoiceStatus() == 2) {
                holder.typeInvoice.setText(R.string.str_deawith);
                holder.typeInvoice.setVisibility(View.VISIBLE);
            } else {
                holder.typeInvoice.setVisibility(View.GONE);
            }
        }
        holder.tvRechargeType.setText(mList.get(position).getTitle());
        holder.tvRechargeTime.setText(mList.get(position).getPayTime());
        // An amount of "p" marks incoming money. A fee of 50 shows as +50 in master_color, and
        // anything else shows as -50 in text_gray.
        if ("p".equals(mList.get(position).getAmount())) {
            holder.tvRechargeCount.setText("+" + mList.get(position).getTotalFee());
            holder.tvRechargeCount.setTextColor(holder.context.getResources().getColor(R.color.master_color));
        } else {
            holder.tvRechargeCount.setText("-" + mList.get(position).getTotalFee());
            holder.tvRechargeCount.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while mList is null, so no row is bound before setData.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list and mode and redraws all rows. forward8 visibility is chosen when a holder
     * is created, so holders built earlier keep the flag they saw then.
     */
    public void setData(List<PayBean> list, int flag) {
        this.mList = list;
        this.flag = flag;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private int position;

        public ViewHolder(final View itemView, final Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // Reads the adapter's flag at creation time, and this is the only place where forward8
            // visibility is set.
            if (flag == 2) {
                forward8.setVisibility(View.VISIBLE);
            } else {
                forward8.setVisibility(View.GONE);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless flag is 2 at the moment of the tap.
                    if (flag == 2) {
                        Intent intent = new Intent(context, AskForInvoiceActivity.class);
                        // The activity gets the payment's order number and invoice status as
                        // extras, keyed orderNo and invoiceStatus.
                        intent.putExtra("orderNo", mList.get(position).getPayOrderNo());
                        intent.putExtra("invoiceStatus", mList.get(position).getInvoiceStatus());
                        context.startActivity(intent);
                    }
                }
            });
        }

        @BindView(R.id.type_invoice)
        TextView typeInvoice;
        @BindView(R.id.forward8)
        ImageView forward8;
        @BindView(R.id.tv_recharge_type)
        TextView tvRechargeType;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_count)
        TextView tvRechargeCount;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
