/*
 * Lists the coupons a renter can pick when making a booking. Each row shows the amount, title,
 * validity period and a description that can be switched between two text views. The expanded or
 * collapsed state lives in each CouponCenterData's selected flag, so tapping the description area
 * flips that flag and redraws the whole list. Tapping the claim button forwards the row position
 * and button id to the OnItemViewClickListener, if one is set.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.CouponCenterData;
import com.zenmeno.instago.utils.TimeUtils;

import java.util.List;

/**
 * 租客发起预约的时候 点击选择优惠券的时候的适配器
 */

public class UnsedCouponAdapter extends BaseAdapter {
        private Context mContext;

     /**
      * Optional; while it is null, taps on the claim button do nothing.
      */
     private OnItemViewClickListener mOnItemClickListener;
    private List<CouponCenterData> mList;


        public UnsedCouponAdapter(List<CouponCenterData> mList, Context mContext) {
            this.mContext = mContext;
            this.mList = mList;
        }
    /**
     * 更新列表
     *
     * @param list
     */

    public void updateListView(List<CouponCenterData> list) {
        // The list is kept by reference, and the selected flags that rows toggle are written into
        // its beans.
        mList = list;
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
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_unsed_coupon, null);
                viewHolder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.iv_coupon_image = (TextView) convertView.findViewById(R.id.iv_coupon_image);
                viewHolder.tv_get_right_now = (TextView) convertView.findViewById(R.id.tv_get_right_now);
                viewHolder.tv_coupon_description = (TextView) convertView.findViewById(R.id.tv_coupon_description);
                viewHolder.tv_coupon_description_hide = (TextView) convertView.findViewById(R.id.tv_coupon_description_hide);
                viewHolder.lly_offer_description = (LinearLayout) convertView.findViewById(R.id.lly_offer_description);
                viewHolder.img_offer_description = (ImageView) convertView.findViewById(R.id.img_offer_description);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The amount is drawn with a small currency sign and a large figure. For amount "10"
            // the text is "¥ 10": the sign at 0..1 is set to 15dip and the figure at 2..4 to
            // 26dip, while the space at index 1 keeps the view's own size.
            String strmoney = "¥ "+mList.get(position).getCouponAmount();
            Spannable sp = new SpannableString(strmoney);
            sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(26, true), 2, strmoney.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.iv_coupon_image.setText(sp);
            viewHolder.tv_title.setText(mList.get(position).getCouponTitle());
            String time = TimeUtils.getStringToString(mList.get(position).getCouponStartTime())+" 至 "+TimeUtils.getStringToString(mList.get(position).getCouponEndTime());
            viewHolder.tv_time.setText(time);
            // Both description views get the same text, and only their visibility decides which
            // one is seen.
            viewHolder.tv_coupon_description.setText(mList.get(position).getCouponDescription());
            viewHolder.tv_coupon_description_hide.setText(mList.get(position).getCouponDescription());

            // Selected rows show the open icon with the second description view, and unselected
            // rows show the close icon with the first. Both branches set the icon and both
            // visibilities, so every row is redrawn from its own flag.
            if(mList.get(position).isSelected()){
                viewHolder.img_offer_description.setImageResource(R.mipmap.item_open);
                viewHolder. tv_coupon_description.setVisibility(View.GONE);
                viewHolder.  tv_coupon_description_hide.setVisibility(View.VISIBLE);
            }else {
                viewHolder.img_offer_description.setImageResource(R.mipmap.item_close);
                viewHolder. tv_coupon_description.setVisibility(View.VISIBLE);
                viewHolder.  tv_coupon_description_hide.setVisibility(View.GONE);
            }

            viewHolder.lly_offer_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击详情的时候
                    if(mList.get(position).isSelected()){
                        mList.get(position).setSelected(false);
                    }else {
                        mList.get(position).setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });
            viewHolder.tv_get_right_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured when this row was drawn, so the
                    // listener gets the row this button belongs to.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.tv_get_right_now);
                    }
                }
            });
            return convertView;
        }
    static class ViewHolder {
        TextView  tv_title;//标题
        TextView  tv_time;//时间
        TextView iv_coupon_image;//使用优惠券的金额
        TextView tv_get_right_now;//立即领取
        TextView tv_coupon_description;//详情
        TextView tv_coupon_description_hide;//隐藏详情
        LinearLayout lly_offer_description;//详情
        ImageView  img_offer_description;//详情
    }

    /**
     * 设置监听事件
     */
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 监听事件
     */
    public interface OnItemViewClickListener {
        /**
         * position is the tapped row and viewId the id of the tapped view, which here is always
         * R.id.tv_get_right_now.
         */
        void onClick(int position, int viewId);
    }
}
