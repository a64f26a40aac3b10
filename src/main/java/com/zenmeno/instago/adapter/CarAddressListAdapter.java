/*
 * Lists map search results (AMap PoiItem objects) in a ListView, each row showing a place's title
 * above its snippet text. The list passed to the constructor is held by reference, and this class
 * offers no method to replace it.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renvenix.golo3.R;

import java.util.List;

/**
 * 地址搜索列表-Adapter
 */

public class CarAddressListAdapter extends BaseAdapter {
    private Context mContext; // 上下文

    /**
     * getCount calls size() on this list, so it must not be null.
     */
    private List<PoiItem> poiItems;


    public CarAddressListAdapter(Context context, List<PoiItem> list) {

        mContext = context;
        poiItems = list;

    }
    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // 每次都重新创建item视图
        if (null == holder) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_address_list, null);
            holder.tv_01 = ((TextView) convertView.findViewById(R.id.tv_car_address_title)); // 地址title
            holder.tv_02 = ((TextView) convertView.findViewById(R.id.tv_car_address)); // 地址具体地址
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String s=poiItems.get(position).getTitle()+poiItems.get(position).getSnippet();
        // The title and the snippet each go to their own view rather than to one combined line.
        holder.tv_01.setText(poiItems.get(position).getTitle());
        holder.tv_02.setText(poiItems.get(position).getSnippet());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_01; // 地址title

        TextView tv_02 ; // 地址具体地址


    }
}
