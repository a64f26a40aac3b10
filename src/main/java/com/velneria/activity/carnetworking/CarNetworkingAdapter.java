/*
 * List adapter for entries that each have a title, an icon and a new-message marker. Titles, icons
 * and marker flags are parallel arrays indexed by position. getCount follows the title array, so
 * the icon and flag arrays must be at least as long. setNewMsg and updateListView change this
 * state and call notifyDataSetChanged so the list redraws.
 */
package com.velneria.activity.carnetworking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarNetworkingAdapter extends BaseAdapter {
    private String[] mTitle;
    private int[] mTitleIcon;
    private Context mContext;
    private boolean[] newMsgs;

    public CarNetworkingAdapter(String[] title, int[] titleicon, Context context) {
        mContext = context;
        mTitle = title;
        mTitleIcon = titleicon;
        // Sized once from the first title array, and updateListView does not resize it. Title
        // arrays passed later must therefore not be longer, or getView reads past its end.
        newMsgs = new boolean[title.length];
    }

    /**
     * position must be below the length of the title array given to the constructor.
     */
    public void setNewMsg(int position, boolean isShow) {
        newMsgs[position] = isShow;
        notifyDataSetChanged();
    }

    public void updateListView(String[] title) {

        mTitle = title;
        // 要求BaseAdapter实时刷新，而不是让系统自动选择刷新时机。通俗的说就是告诉BaseAdapter，Model里的数据已经改变，请按照改变后的数据展示UI
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitle[position];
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_netwokring, null);
            viewHolder.tv_car_network_type = (TextView) convertView
                    .findViewById(R.id.tv_car_network_type);
            viewHolder.img_car_network_type = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_car_network_type);
            viewHolder.item_car_net_work = (LinearLayout) convertView.findViewById(R.id.item_car_net_work);
            viewHolder.newMsg = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(mTitle[position]);

        } else {
            // 取出保存在convertView中的零件
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_car_network_type.setText(mTitle[position]);
        viewHolder.img_car_network_type.setImageResource(mTitleIcon[position]);
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // when the flag changes.
        viewHolder.newMsg.setVisibility(newMsgs[position] ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Holds the row's child views, found by id.
     */
    static class ViewHolder {
        TextView tv_car_network_type;
        SimpleDraweeView img_car_network_type;
        LinearLayout item_car_net_work;
        TextView newMsg;
    }
}
