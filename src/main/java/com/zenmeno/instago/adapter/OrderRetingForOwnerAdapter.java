/*
 * Drives a RecyclerView list of an owner's orders from OrderForOwnerBean items supplied through
 * setData. Every row uses one layout with two alternative bodies. Orders whose type is not 6 show
 * the first body, with brand, plate, creation time, a coloured status label, addresses, picture
 * and total cost. Type 6 shows the second body, with plate and model only. Taps lead to other
 * screens. The itemtype1Btn listener is set once per holder and opens OrderOwnerDetailActivity for
 * the position that onBindViewHolder recorded. The itemType2 listener is set on each bind and
 * opens WaitCarActivity or PayActivity depending on the order's status.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.OrderOwnerDetailActivity;
import com.zenmeno.instago.activity.PayActivity;
import com.zenmeno.instago.activity.WaitCarActivity;
import com.zenmeno.instago.net.result.OrderForOwnerBean;

import java.util.List;

public class OrderRetingForOwnerAdapter extends RecyclerView.Adapter<OrderRetingForOwnerAdapter.ViewHolder> {
    /**
     * Null until setData is called. getItemCount treats null as empty, so no row is bound before
     * data arrives.
     */
    private List<OrderForOwnerBean> mList;
    /**
     * Mode value from the caller. The value 2 hides the guide divider on every row, and the flag
     * is also forwarded as the flag extra to the detail screen.
     */
    private int flag;
    /**
     * Context used to start WaitCarActivity and PayActivity. The detail screen is started with the
     * holder's own context instead.
     */
    private Context mContext;

    public OrderRetingForOwnerAdapter(int flag, Context mContext) {
        this.flag = flag;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The same
        // layout serves both order types.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_order_rent, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stores the position so that the itemtype1Btn listener, which is created only once in the
        // holder, reads the order for the row bound now. Rebinding a recycled holder overwrites
        // the value.
        holder.setPosition(position);
        // changeGuide is hidden on every bind, whatever the flag or status. The branches below
        // only add hiding of lineChangeGuide.
        holder.changeGuide.setVisibility(View.GONE);
        // With flag 2, lineChangeGuide is hidden on every row. Otherwise it is hidden only for
        // status 3, 4 or 5, and nothing in this method makes it visible again.
        if (flag == 2) {
            holder.changeGuide.setVisibility(View.GONE);
            holder.lineChangeGuide.setVisibility(View.GONE);
        } else {
            switch (mList.get(position).getStatus()) {
                case 3:
                case 4:
                case 5:
                    holder.changeGuide.setVisibility(View.GONE);
                    holder.lineChangeGuide.setVisibility(View.GONE);
                    break;
            }
        }
        // Any order type other than 6 takes this first body. For example, type 1 shows itemType1
        // and hides itemType2.
        if (mList.get(position).getOrderType() != 6) {
            holder.itemType1.setVisibility(View.VISIBLE);
            holder.itemType2.setVisibility(View.GONE);
            holder.orderListType.setText(mList.get(position).getVehicleBrand());
            // A null or empty plate number falls back to the str_no_carno string.
            holder.orderListCarno.setText(!TextUtils.isEmpty(mList.get(position).getVehNo()) ? mList.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderListShop.setText(mList.get(position).getCreateTime());
            // Statuses 1 to 10 each choose a label and a colour. Statuses 2 and 4 both use the
            // status_4 text, in green and in blue respectively. Any other status sets neither text
            // nor colour here.
            switch (mList.get(position).getStatus()) {
                case 1:
                    holder.orderListStatus.setText(R.string.status_1);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_blue));
                    break;
                case 2:
                    holder.orderListStatus.setText(R.string.status_4);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_green));
                    break;
                case 3:
                    holder.orderListStatus.setText(R.string.status_3);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                    break;
                case 4:
                    holder.orderListStatus.setText(R.string.status_4);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_blue));
                    break;
                case 5:
                    holder.orderListStatus.setText(R.string.status_5);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                    break;
                case 6:
                    holder.orderListStatus.setText(R.string.status_6);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 7:
                    holder.orderListStatus.setText(R.string.status_7);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 8:
                    holder.orderListStatus.setText(R.string.status_8);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 9:
                    holder.orderListStatus.setText(R.string.status_9);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 10:
                    holder.orderListStatus.setText(R.string.status_10);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
            }
            holder.orderListGet.setText(mList.get(position).getPickupAddress());
            holder.orderListReturn.setText(mList.get(position).getReturnAddress());
            holder.orderListLogo.setImageURI(mList.get(position).getVehPic());
            // money is built before the check. A null total would read "null 元", but that case
            // takes the else branch and shows "0 元" instead. A total of "120" shows "120 元".
            String money=mList.get(position).getOrderCostTotal()+" 元";
            if (mList.get(position).getOrderCostTotal()!=null&&!mList.get(position).getOrderCostTotal().isEmpty()){
                holder.orderListCost.setText(money);
            }else {
                holder.orderListCost.setText("0 元");
            }
            holder.orderListCost.setTextColor(holder.context.getResources().getColor(R.color.status_red));
        } else {
            // Type 6 sets only plate and model. The time, start and end fields in itemType2 are
            // not written here.
            holder.itemType2.setVisibility(View.VISIBLE);
            holder.itemType1.setVisibility(View.GONE);
            holder.orderCallCarno.setText(!TextUtils.isEmpty(mList.get(position).getVehNo()) ? mList.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderCallType.setText(mList.get(position).getVehicleModel());
            // The switch has only a default branch, so the listener is attached whatever the
            // status. The status is read again when the row is tapped.
            switch (mList.get(position).getStatus()) {
                default:
                    holder.itemType2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Looks the order up at tap time, using the position that was captured
                            // when this listener was created during the bind.
                            OrderForOwnerBean orderBean = mList.get(position);
                            switch (orderBean.getStatus()) {
                                // Status 1, 2, 3, 5, 8 or 9 opens WaitCarActivity with the order
                                // number, the id as text and the total. Status 4 or 7 opens
                                // PayActivity with the total as payMoney and isWaitCar set to
                                // true. Any other status does nothing.
                                case 1:
                                case 2:
                                case 3:
                                case 5:
                                case 8:
                                case 9:
                                    Intent intent = new Intent(mContext, WaitCarActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", orderBean.getOrderNo());
                                    bundle.putString("orderId", orderBean.getId() + "");
                                    bundle.putString("money", orderBean.getOrderCostTotal());

                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                    break;
                                case 4:
                                case 7:
                                    Intent intent1 = new Intent(mContext, PayActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("payMoney", orderBean.getOrderCostTotal());
                                    bundle1.putString("orderId", orderBean.getId() + "");
                                    bundle1.putBoolean("isWaitCar", true);
                                    intent1.putExtras(bundle1);
                                    mContext.startActivity(intent1);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws all rows. Later changes the
     * caller makes to that list appear on the next bind.
     */
    public void setData(List<OrderForOwnerBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * An inner (non-static) class, so its listener can read the enclosing adapter's flag and
     * mList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_list_logo)
        SimpleDraweeView orderListLogo;
        @BindView(R.id.order_list_type)
        TextView orderListType;
        @BindView(R.id.order_list_carno)
        TextView orderListCarno;
        @BindView(R.id.order_list_shop)
        TextView orderListShop;
        @BindView(R.id.order_list_status)
        TextView orderListStatus;
        @BindView(R.id.order_list_get)
        TextView orderListGet;
        @BindView(R.id.order_list_return)
        TextView orderListReturn;
        @BindView(R.id.order_list_change)
        TextView orderListChange;
        @BindView(R.id.order_list_guidance)
        TextView orderListGuidance;
        @BindView(R.id.item_type1)
        LinearLayout itemType1;
        @BindView(R.id.order_call_carno)
        TextView orderCallCarno;
        @BindView(R.id.order_call_time)
        TextView orderCallTime;
        @BindView(R.id.order_call_type)
        TextView orderCallType;
        @BindView(R.id.order_call_start)
        TextView orderCallStart;
        @BindView(R.id.order_call_end)
        TextView orderCallEnd;
        @BindView(R.id.item_type2)
        RelativeLayout itemType2;
        @BindView(R.id.line_change_guide)
        TextView lineChangeGuide;
        @BindView(R.id.change_guide)
        LinearLayout changeGuide;
        @BindView(R.id.itemtype1_btn)
        LinearLayout itemtype1Btn;
        @BindView(R.id.item_type2_btn)
        LinearLayout itemType2Btn;
        @BindView(R.id.order_list_cost)
        TextView orderListCost;
        /**
         * Context of the parent RecyclerView. The bind code uses it for strings and colours, and
         * the button listener uses it to start the detail screen.
         */
        private Context context;
        /**
         * Row index last set by onBindViewHolder. The itemtype1Btn listener reads it at tap time.
         */
        private int position;

        public ViewHolder(View itemView, final Context context) {
            super(itemView);
            this.context = context;
            // Fields must be bound here before the next statement uses itemtype1Btn.
            ButterKnife.bind(this, itemView);
            // Set once for the life of the holder. It reads mList and position when tapped, so it
            // follows whichever row the holder was last bound to.
            itemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderOwnerDetailActivity.class);
                    // The extras are the flag, status, order number, the id as a string under
                    // orderID, the order type and the plate number.
                    intent.putExtra("flag", flag);
                    intent.putExtra("status", mList.get(position).getStatus());
                    intent.putExtra("orderNo", mList.get(position).getOrderNo());
                    intent.putExtra("orderID", mList.get(position).getId() + "");
                    Log.i("dandan", " id   == " + mList.get(position).getId());
                    intent.putExtra("orderType", mList.get(position).getOrderType());
                    intent.putExtra("vehNo",mList.get(position).getVehNo());
                    context.startActivity(intent);
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
