/*
 * Feeds a ListView with coupon rows built from a list of CouponCenterData. getView inflates a row,
 * formats the amount in two text sizes, colours the row by the coupon's enabled status, and shows
 * either the short or the expanded usage description depending on the item's selected flag.
 * Tapping the description area flips that flag on the data item and refreshes the list, so the
 * expanded state lives in the data rather than in the views. Tapping the row only forwards the
 * position to the listener set through setOnItemClickListener.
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

/**
 * 优惠券列表的Adapter
 */
public class AllCouponAdapter extends BaseAdapter {
    private Context mContext; // 上下文
    /**
     * Backing list, held by reference; getCount calls size() on it, so it must not be null once
     * the adapter is attached.
     */
    private List<CouponCenterData> mList;

    public AllCouponAdapter(List<CouponCenterData> mList, Context context) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Replaces the list reference (no copy is made) and redraws; selected and checked flags travel
     * with the new items.
     */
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
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to an item across updateListView
        // calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 每次都重新创建item视图
        if (null == holder) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_coupon, null);
            holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
            holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.iv_coupon_image = ((TextView) convertView.findViewById(R.id.iv_coupon_image));
            holder.tv_get_right_now = ((TextView) convertView.findViewById(R.id.tv_get_right_now));
            holder.tv_coupon_description = ((TextView) convertView.findViewById(R.id.tv_coupon_description));
            holder.tv_coupon_description_hide = ((TextView) convertView.findViewById(R.id.tv_coupon_description_hide));
            holder.lly_offer_description = ((LinearLayout) convertView.findViewById(R.id.lly_offer_description));
            holder.lly_item = ((LinearLayout) convertView.findViewById(R.id.lly_item));
            holder.img_offer_description = ((ImageView) convertView.findViewById(R.id.img_offer_description));
            holder.img_select = ((ImageView) convertView.findViewById(R.id.img_select));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // An amount of 20 gives "¥ 20"; the amount is joined by string concatenation, so a null
        // amount shows as "¥ null".
        String money = "¥ " + mList.get(position).getCouponAmount();
        Spannable sp = new SpannableString(money);
        // The range 0..1 covers only the ¥ sign at index 0, which gets 15sp; the space at index 1
        // keeps the TextView's own size.
        sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 true表示前面的数字单位为sp
        // The amount runs from index 2 to the end at 26sp, so for "¥ 20" that is characters 2 to
        // 4.
        sp.setSpan(new AbsoluteSizeSpan(26, true), "¥ ".length(), money.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.iv_coupon_image.setText(sp);
        // 根据状态设置不同颜色字体
        if (!TextUtils.isEmpty(mList.get(position).getIsEnabled())) {
            switch (mList.get(position).getIsEnabled()) {
                case "1":
                    holder.iv_coupon_image.setTextColor(mContext.getResources().getColor(cn.udesk.R.color.text_red));
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_light_gray));
                    holder.tv_coupon_description.setTextColor(mContext.getResources().getColor(R.color.text_light_gray));
                    holder.tv_coupon_description_hide.setTextColor(mContext.getResources().getColor(R.color.text_light_gray));
                    break;
                case "2":
                    holder.iv_coupon_image.setTextColor(mContext.getResources().getColor(R.color.coupon_gray));
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.coupon_gray));
                    holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.coupon_gray));
                    holder.tv_coupon_description.setTextColor(mContext.getResources().getColor(R.color.coupon_gray));
                    holder.tv_coupon_description_hide.setTextColor(mContext.getResources().getColor(R.color.coupon_gray));
                    break;
            }
        }
        holder.tv_title.setText(mList.get(position).getCouponTitle());
        // Each time string goes through TimeUtils.getStringToString, and the two results are
        // joined with " 至 " into a start-to-end range.
        String time = TimeUtils.getStringToString(mList.get(position).getCouponStartTime()) + " 至 " + TimeUtils.getStringToString(mList.get(position).getCouponEndTime());
        holder.tv_time.setText(time);
        // Both description views get the same text; visibility alone decides which one the user
        // sees.
        holder.tv_coupon_description.setText(mList.get(position).getCouponDescription());
        holder.tv_coupon_description_hide.setText(mList.get(position).getCouponDescription());
        //优惠券使用条件
        if (mList.get(position).isSelected()) {
            holder.img_offer_description.setImageResource(R.mipmap.item_open);
            holder.tv_coupon_description.setVisibility(View.GONE);
            holder.tv_coupon_description_hide.setVisibility(View.VISIBLE);
        } else {
            holder.img_offer_description.setImageResource(R.mipmap.item_close);
            holder.tv_coupon_description.setVisibility(View.VISIBLE);
            holder.tv_coupon_description_hide.setVisibility(View.GONE);
        }
        // 判断是否点击item，显示图片
        if (mList.get(position).isChecked()) {
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }
        //查看优惠券使用条件
        holder.lly_offer_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-- 判断是否已显示(优惠券使用条件)
                if (mList.get(position).isSelected()) {
                    //-- 设置已隐藏
                    mList.get(position).setSelected(false);
                } else {
                    //-- 设置已显示
                    mList.get(position).setSelected(true);
                }
                // This rebuilds every row, so the swap between the two description views shows up
                // in the next getView; without it the flag change would stay invisible.
                notifyDataSetChanged();
            }
        });
        // A row tap reports lly_item as the view id, so one listener can tell the tapped area
        // apart.
        holder.lly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.lly_item);
                }
            }
        });
        return convertView;
    }
    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView iv_coupon_image;
        TextView tv_get_right_now;
        TextView tv_coupon_description;
        TextView tv_coupon_description_hide;
        LinearLayout lly_offer_description;
        LinearLayout lly_item;
        ImageView img_offer_description;
        ImageView img_select;
    }

    //    点击item,调用OnItemViewClickListener监听器
    private OnItemViewClickListener mOnItemClickListener;

    /**
     * Callback for taps; viewButton carries the resource id of the tapped view.
     */
    public interface OnItemViewClickListener {
        void onClick(int position, int viewButton);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns tap
     * callbacks off.
     */
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
