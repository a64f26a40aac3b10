/*
 * Lists the fee lines of a renter's bill, each row showing the fee name, a unit-price line and a
 * total. orderCostLease is kept beside the list and is read only for deduction rows (expenses type
 * "9"), where it caps the amount shown. updateListView replaces both together and redraws. Other
 * rows format their unit-price line from the price time type, and rows with an empty expenses type
 * show only the name and total.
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
import com.zenmeno.instago.net.request.RenterFeesDatas;
import com.zenmeno.instago.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**租客账单
 */

public class TenantFeeAdapter extends BaseAdapter {
        private Context mContext;
        private List<RenterFeesDatas> mList;
    /**
     * Lease cost of the order as a decimal string; it starts empty and is read only when a type-9
     * row has a unit price.
     */
    private String orderCostLease="";

        public TenantFeeAdapter(List<RenterFeesDatas> mList, Context mContext,String orderCostLease) {
            this.mContext = mContext;
            this.mList = mList;
            this.orderCostLease=orderCostLease;
        }
        /**
         * 更新列表
         *
         * @param list
         */

        public void updateListView(List<RenterFeesDatas> list,String orderCostLease) {
            // The list and the lease cost are swapped as a pair, so deduction rows are capped by
            // the new order's cost rather than the previous one.
            mList = list;
            this.orderCostLease=orderCostLease;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tenant_account, null);
                viewHolder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_day_money = (TextView) convertView.findViewById(R.id.tv_day_money);
                viewHolder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
                viewHolder.tv_couponTitle= (TextView) convertView.findViewById(R.id.tv_couponTitle);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_title.setText(mList.get(position).getProfitTypeName());
            // The total is set here for every row; deduction rows may overwrite it below with the
            // capped amount.
            viewHolder.tv_total_money.setText(StringUtil.subZeroAndDot(mList.get(position).getPriceTotal()) +"元");

            // 费用类型 为9 是抵扣的计算方式
            //如果是1：小时单价*时长   2：天单价*时长 6:总价(timeType为6)
            if(!TextUtils.isEmpty(mList.get(position).getExpensesType())) {
                switch (mList.get(position).getExpensesType()) {
                    case "9":
                            viewHolder.tv_day_money.setText("实际抵扣");
                            String money=mList.get(position).getPriceUnit();
                            if(!TextUtils.isEmpty(money)) {
                                // The deduction's unit price may be negative, so its absolute
                                // value is taken; going through double turns "-50" into "50.0",
                                // and that is the text shown later.
                                double moneyValue = Double.parseDouble(money);
                                money = String.valueOf(Math.abs(moneyValue));
                                BigDecimal a = new BigDecimal(money);
                                // BigDecimal throws NumberFormatException on text that is not a
                                // decimal, such as the empty default, so orderCostLease must hold
                                // a number whenever a type-9 row has a unit price.
                                BigDecimal b = new BigDecimal(orderCostLease);
                                // Shows the smaller of deduction and lease cost: with priceUnit
                                // "-50" and orderCostLease "30", 50.0 minus 30 is above zero, so
                                // "30元" is shown. With priceUnit "-20" the difference is negative
                                // and "20.0元" is shown. Equal amounts take the else branch and
                                // show the deduction.
                                if (a.subtract(b).doubleValue() > 0) {
                                    viewHolder.tv_total_money.setText(orderCostLease + "元");
                                } else {
                                    viewHolder.tv_total_money.setText(money + "元");
                                }
                            }
                            // The coupon title is set and made visible only for deduction rows.
                            viewHolder.tv_couponTitle.setText(mList.get(position).getCouponTitle());
                            viewHolder.tv_couponTitle.setVisibility(View.VISIBLE);
                        break;
                        default:
                            // An empty price time type, or one other than "1", "2" or "6", leaves
                            // the unit-price line unset.
                            if(!TextUtils.isEmpty(mList.get(position).getPriceTimeType())) {
                                switch (mList.get(position).getPriceTimeType()) {
                                    case "1": //小时 priceUnit单价 priceTimeLength单价的倍数
                                        // For unit "20" and length "3" this reads "¥20/时 * 3".
                                        viewHolder.tv_day_money.setText("¥" + mList.get(position).getPriceUnit() + "/时 * " + mList.get(position).getPriceTimeLength());

                                        break;
                                    case "2": //天 priceUnit单价 priceTimeLength时长 天数
                                        viewHolder.tv_day_money.setText("¥" + mList.get(position).getPriceUnit() + "/天 * " + mList.get(position).getPriceTimeLength());
                                        break;
                                    case "6": //总价
                                        // Total-price rows show the unit price alone, with no
                                        // multiplier.
                                        viewHolder.tv_day_money.setText("¥" + mList.get(position).getPriceUnit());
                                        break;
                                }
                            }
                        break;
                }




            }

            return convertView;
        }

        static class ViewHolder {
            TextView  tv_title;//标题
            TextView  tv_day_money;//天价钱
            TextView tv_total_money;//总价钱
            TextView tv_couponTitle;//使用优惠券的名字

        }
}
