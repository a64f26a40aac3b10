/*
 * Feeds a ListView of expired coupons, each row showing the amount with a small currency sign and
 * large digits, the title, the expiry time with an expired note, and a collapsible description.
 * Expand state lives on each CouponCenterData item and is flipped by tapping the description row,
 * which redraws the list. Taps on the row's button go to the registered OnItemViewClickListener
 * with the position and the button's id. updateListView replaces the list and redraws.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

public class ExpiredCouponAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemViewClickListener mOnItemClickListener;
    private List<CouponCenterData> mList;

    /**
     * The list must not be null, because getCount and getItem use it directly; its items are
     * changed in place when a description is toggled.
     */
    public ExpiredCouponAdapter(List<CouponCenterData> couponCenterbean, Context context) {
        this.mContext = context;
        this.mList = couponCenterbean;
    }

    public void updateListView(List<CouponCenterData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Always inflates a fresh item view; convert views are not reused.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (true) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_expired_conpon, null);//界面加载转换适配器
            viewHolder.tv_title = view.findViewById(R.id.tv_title);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.iv_coupon_image = view.findViewById(R.id.iv_coupon_image);
            viewHolder.tv_get_right_now = view.findViewById(R.id.tv_get_right_now);
            viewHolder.tv_coupon_description = view.findViewById(R.id.tv_coupon_description);
            viewHolder.tv_coupon_description_hide = view.findViewById(R.id.tv_coupon_description_hide);
            viewHolder.lly_offer_description = view.findViewById(R.id.lly_offer_description);
            viewHolder.img_offer_description = view.findViewById(R.id.img_offer_description);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // For an amount of 20 the text is "¥ 20": the sign at index 0 gets 15dp, the space at
        // index 1 keeps the view's size, and indices 2 to 4 get 26dp. The sizes are in dp because
        // the span's second argument is true.
        String money = "¥ " +mList.get(position).getCouponAmount();
        Spannable sp = new SpannableString(money);
        sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(26, true), 2, money.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.iv_coupon_image.setText(sp);
        viewHolder.tv_title.setText(mList.get(position).getCouponTitle());
        // Without an end time, the time view keeps the layout's default text, since each row is a
        // fresh inflation; otherwise the formatted end time is followed by an expired label.
        if (!TextUtils.isEmpty(mList.get(position).getCouponEndTime())){
            String time=TimeUtils.getStringToString(mList.get(position).getCouponEndTime())+" 已失效";
            viewHolder.tv_time.setText(time);

        }


        viewHolder.tv_coupon_description.setText(mList.get(position).getCouponDescription());
        viewHolder.tv_coupon_description_hide.setText(mList.get(position).getCouponDescription());

        // When the item is selected, the open arrow is shown and the alternative description view
        // replaces the default one; both hold the same text.
        if (mList.get(position).isSelected()) {
            viewHolder.img_offer_description.setImageResource(R.mipmap.item_open);
            viewHolder.tv_coupon_description.setVisibility(View.GONE);
            viewHolder.tv_coupon_description_hide.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_offer_description.setImageResource(R.mipmap.item_close);
            viewHolder.tv_coupon_description.setVisibility(View.VISIBLE);
            viewHolder.tv_coupon_description_hide.setVisibility(View.GONE);
        }

        // The click flips the item's selected flag and redraws every row, so the next getView
        // swaps which description view is visible. The captured position is the one this view was
        // built for.
        viewHolder.lly_offer_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                } else {
                    mList.get(position).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.tv_get_right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // viewId is always the button's id in this adapter, which lets a shared
                    // listener tell this control apart.
                    mOnItemClickListener.onClick(position, R.id.tv_get_right_now);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemViewClickListener {
        void onClick(int position, int viewId);
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView iv_coupon_image;
        TextView tv_get_right_now;
        TextView tv_coupon_description;
        TextView tv_coupon_description_hide;
        LinearLayout lly_offer_description;
        ImageView img_offer_description;
    }
}
