/*
 * Keeps its result list non-null, so getCount and getItem need no null checks. changeData swaps in
 * a new result list and redraws. Rows reuse the city list's row layout with its letter header
 * hidden.
 */
package com.zenmeno.instago.view.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities found by a search, one name a row.
 */
public class ResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mCities;

    public ResultListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        // A null list becomes an empty one, which gives zero rows instead of an exception in
        // getCount.
        this.mCities = cities == null ? new ArrayList<City>() : cities;
    }

    public void changeData(List<City> list) {
        // The list passed in is kept as it is, not copied. A null list again becomes empty.
        mCities = list == null ? new ArrayList<City>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_listview, parent, false);
        }
        // Search results have no letter groups, so the header in the shared row layout is hidden
        // on every bind.
        convertView.findViewById(R.id.tv_item_city_listview_letter).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_item_city_listview_name)).setText(getItem(position).getName());
        return convertView;
    }
}
