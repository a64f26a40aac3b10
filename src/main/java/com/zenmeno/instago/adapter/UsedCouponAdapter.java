/*
 * Lists used coupons through a BaseAdapter, with each row showing amount, title, use time, and a
 * description that expands or collapses. getView builds a fresh row on each call, fills it from
 * the CouponCenterData at that position, and wires two click handlers. The description bar flips
 * the entry's selected flag and redraws all rows. The action button forwards the position and its
 * view id to the listener given to setOnItemClickListener. The expanded state lives on the data
 * entries themselves, so it carries across redraws that keep the same objects.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class UsedCouponAdapter extends BaseAdapter {

    private OnItemViewClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Must be non-null, because getCount and getItem read it without a check.
     */
    private List<CouponCenterData> mList;

    public UsedCouponAdapter(List<CouponCenterData> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void updateListView(List<CouponCenterData> mList) {
        this.mList = mList;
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
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // a fresh row is inflated every time; recycled views are not reused
        if (true) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itme_used_coupon, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_coupon_image = convertView.findViewById(R.id.iv_coupon_image);
            holder.tv_get_right_now = convertView.findViewById(R.id.tv_get_right_now);
            holder.tv_coupon_description = convertView.findViewById(R.id.tv_coupon_description);
            holder.tv_coupon_description_hide = convertView.findViewById(R.id.tv_coupon_description_hide);
            holder.lly_offer_description = convertView.findViewById(R.id.lly_offer_description);
            holder.img_offer_description = convertView.findViewById(R.id.img_offer_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount gets a "¥ " prefix and is sized in two spans. Index 0, the currency sign, is
        // set to 15dp, and index 2 to the end is set to 26dp, leaving the space unstyled. For
        // example, amount 20 gives "¥ 20" with "20" at 26dp.
        String money = "¥ " + mList.get(position).getCouponAmount();
        Spannable sp = new SpannableString(money);
        sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(26, true), 2, money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.iv_coupon_image.setText(sp);
        holder.tv_title.setText(mList.get(position).getCouponTitle());
        // The use-time line is set only when a time is present. It is formatted by
        // TimeUtils.getStringToString and followed by "已使用".
        if (!TextUtils.isEmpty(mList.get(position).getCouponUseTime())) {
            String time = TimeUtils.getStringToString(mList.get(position).getCouponUseTime()) + " 已使用";
            holder.tv_time.setText(time);
        }
        holder.tv_coupon_description.setText(mList.get(position).getCouponDescription());
        // Both description views get the same text, and the selected flag below decides which one
        // is shown.
        holder.tv_coupon_description_hide.setText(mList.get(position).getCouponDescription());

        // A selected entry shows item_open and tv_coupon_description_hide. An unselected entry
        // shows item_close and tv_coupon_description.
        if (mList.get(position).isSelected()) {
            holder.img_offer_description.setImageResource(R.mipmap.item_open);
            holder.tv_coupon_description.setVisibility(View.GONE);
            holder.tv_coupon_description_hide.setVisibility(View.VISIBLE);
        } else {
            holder.img_offer_description.setImageResource(R.mipmap.item_close);
            holder.tv_coupon_description.setVisibility(View.VISIBLE);
            holder.tv_coupon_description_hide.setVisibility(View.GONE);
        }
        holder.lly_offer_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the flag on the entry itself and redraws the whole list, so the next
                // getView call picks the other description view and icon.
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                } else {
                    mList.get(position).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });

        holder.tv_get_right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The listener receives the row position first and the view id second, the
                    // reverse of the order used by UseNearCarListAdapter's listener.
                    mOnItemClickListener.onClick(position, R.id.tv_get_right_now);
                }
            }
        });

        return convertView;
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

    public void setOnItemClickListener(OnItemViewClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemViewClickListener {
        void onClick(int position, int viewId);
    }

}
