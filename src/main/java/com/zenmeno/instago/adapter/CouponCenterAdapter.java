/*
 * Feeds a ListView of claimable coupons, each row showing the coupon's name, title, validity text
 * and description, plus a claim button styled by the coupon's state. The description collapses or
 * expands per row, and that state is kept on the data item itself so it survives every redraw.
 * Taps on the claim button go to the registered OnItemViewClickListener with the row position and
 * the button id. updateListView swaps in a new list and redraws.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.CouponCenterData;

import java.util.List;

public class CouponCenterAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemViewClickListener mOnItemClickListener;
    private int clickPosition = -1;
    private List<CouponCenterData> mList;


    /**
     * The list must not be null, since getCount and getItem use it directly. The adapter keeps the
     * caller's list object itself, and toggling a description writes back into that list's items.
     */
    public CouponCenterAdapter(List<CouponCenterData> couponCenterbean, Context context) {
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

    /**
     * Row ids are just positions, so they change whenever the list is replaced or reordered.
     */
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
            // Inflating with a null parent means the row root's layout parameters from the XML are
            // not applied against the ListView.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_center, null);//界面加载转换适配器
            viewHolder.tv_title = view.findViewById(R.id.tv_title);
            viewHolder.tv_couponName = view.findViewById(R.id.tv_couponName);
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

        // With an isCanUse of "1", the button reads as received (white text, gray border) when the
        // coupon was already claimed, and otherwise as a red claim prompt. A value of "2" shows
        // the claim text in the gray style. A null, empty or other value leaves the button as the
        // freshly inflated layout sets it.
        if (!TextUtils.isEmpty(mList.get(position).getIsCanUse())) {
            switch (mList.get(position).getIsCanUse()) {
                case "1":{

                    if (mList.get(position).isWhetherReceive()) {
                        viewHolder.tv_get_right_now.setText("已领取");
                        viewHolder.tv_get_right_now.setTextColor(mContext.getResources().getColor(R.color.white));
                        viewHolder.tv_get_right_now.setBackground(mContext.getResources().getDrawable(R.drawable.gray_rounded_border));
                    } else {
                        viewHolder.tv_get_right_now.setText("立即领取");
                        viewHolder.tv_get_right_now.setTextColor(mContext.getResources().getColor(cn.udesk.R.color.text_red));
                        viewHolder.tv_get_right_now.setBackground(mContext.getResources().getDrawable(R.drawable.red_rounded_border));

                    }
                    break;
                }
                case "2": {
                    viewHolder.tv_get_right_now.setText("立即领取");
                    viewHolder.tv_get_right_now.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.tv_get_right_now.setBackground(mContext.getResources().getDrawable(R.drawable.gray_rounded_border));
                    break;
                }
            }
        }
        viewHolder.tv_couponName.setText(mList.get(position).getCouponName());
        viewHolder.tv_title.setText(mList.get(position).getCouponTitle());
        String time = "有效期:" + mList.get(position).getValidDesc();
        viewHolder.tv_time.setText(time);
        viewHolder.tv_coupon_description.setText(mList.get(position).getCouponDescription());
        viewHolder.tv_coupon_description_hide.setText(mList.get(position).getCouponDescription());

        // Selected means expanded: the open icon shows and the hide text view replaces the normal
        // description view; both views carry the same description text.
        if (mList.get(position).isSelected()) {
            viewHolder.img_offer_description.setImageResource(R.mipmap.item_open);
            viewHolder.tv_coupon_description.setVisibility(View.GONE);
            viewHolder.tv_coupon_description_hide.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_offer_description.setImageResource(R.mipmap.item_close);
            viewHolder.tv_coupon_description.setVisibility(View.VISIBLE);
            viewHolder.tv_coupon_description_hide.setVisibility(View.GONE);
        }

        // Listeners capture this call's position and are set anew on every getView, so each row
        // acts on its own item. Toggling flips the item's selected flag and then redraws the whole
        // list, which rebuilds this row with the other description view visible.
        viewHolder.lly_offer_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                } else {
                    mList.get( position).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.tv_get_right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The button's own id is passed as viewId so a listener can tell which control
                    // was tapped.
                    mOnItemClickListener.onClick(position,R.id.tv_get_right_now);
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

    /**
     * Holds the looked-up views of one row; it is also stored as the row view's tag.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_couponName;
        TextView tv_time;
        SimpleDraweeView iv_coupon_image;
        TextView tv_get_right_now;
        TextView tv_coupon_description;
        TextView tv_coupon_description_hide;
        LinearLayout lly_offer_description;
        ImageView img_offer_description;
    }

}
