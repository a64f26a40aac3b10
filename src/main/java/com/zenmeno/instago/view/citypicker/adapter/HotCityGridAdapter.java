/*
 * Feeds a grid with up to five recently chosen city names, read from the app's private preferences
 * and shown as plain text cells. The constructor loads the list once, and getView reuses rows
 * through a holder stored in each view's tag.
 */
package com.zenmeno.instago.view.citypicker.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {
    private Context mContext;
    private 
    List<String> mCities;
    
    public HotCityGridAdapter(Context context){
        mContext = context;
        mCities = new ArrayList<String>();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("com.zenmeno.instago", Context.MODE_PRIVATE);
        // Keys historyCity4 down to historyCity0 are read in that order and empty ones are
        // skipped; e.g. with only historyCity0 and historyCity2 set, the list is [city2, city0].
        for (int i = 4; i >= 0; i--) {			
			String city =sharedPreferences.getString("historyCity"+i, "");
			if(!TextUtils.isEmpty(city)){
				mCities.add(city);
			}
		}
    }
    
    @Override
    public int getCount() {
        // The loop yields at most five names, and the count is also capped at five.
        return mCities == null ? 0 : mCities.size() > 5 ? 5 : mCities.size();
    }
    
    @Override
    public String getItem(int i) {
        return mCities == null ? null : mCities.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HotCityViewHolder hotCityViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_listview, viewGroup, false);
            hotCityViewHolder = new HotCityViewHolder();
            hotCityViewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
            hotCityViewHolder.alphabet = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            convertView.setTag(hotCityViewHolder);
        } else {
            hotCityViewHolder = (HotCityViewHolder) convertView.getTag();
        }
        hotCityViewHolder.name.setText(mCities.get(i));
        // The name is not clickable so taps reach the grid item, and the letter header from the
        // shared row layout is hidden.
        hotCityViewHolder.name.setClickable(false);
        hotCityViewHolder.alphabet.setVisibility(View.GONE);
        return convertView;
    }
    
    public static class HotCityViewHolder {
        TextView alphabet, name;
    }
}
