/*
 * Lists found places with name and address in a ListView. It keeps a non-null list that changeData
 * replaces.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.ResultCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果 适配器: name and address of each place found.
 */
public class SearchResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ResultCity> mList;

    public SearchResultListAdapter(Context context, List<ResultCity> list) {
        mContext = context;
        // A null list becomes an empty one here and in changeData, so getCount and getView never
        // see null.
        mList = list == null ? new ArrayList<ResultCity>() : list;
    }

    public void changeData(List<ResultCity> list) {
        // A non-null list is kept by reference, not copied.
        mList = list == null ? new ArrayList<ResultCity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ResultCity getItem(int position) {
        // Returns ResultCity, so callers get the place without a cast.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_address_list, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_car_address_title);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_car_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultCity city = mList.get(position);
        // The name shown comes from getCityName, with the address beneath it.
        holder.tv_name.setText(city.getCityName());
        holder.tv_address.setText(city.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_address;
    }
}
