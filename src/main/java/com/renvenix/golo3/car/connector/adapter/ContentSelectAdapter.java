/*
 * Feeds a list of strings to a list view, one text row per string. Each row is inflated once and
 * its text view is cached in a holder stored as the row's tag. The holder of the row bound most
 * recently is kept in a field and returned by getViewHolder.
 */
package com.renvenix.golo3.car.connector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

public class ContentSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> dormancyTimes;

    public ContentSelectAdapter(Context context, List<String> dormancyTimes) {
        this.inflater = LayoutInflater.from(context);
        this.dormancyTimes = dormancyTimes;
    }

    private ViewHolder viewHolder;

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not called on it.
        if (dormancyTimes != null && !dormancyTimes.isEmpty()) {
            return dormancyTimes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return dormancyTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the string, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_wifi_dormancy_time, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtDormancyTime = (TextView) convertView
                    .findViewById(R.id.txtDormancyTime);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder set as their tag when first inflated, avoiding
            // another findViewById.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String dormancyTime = dormancyTimes.get(position);
        viewHolder.txtDormancyTime.setText(dormancyTime);
        return convertView;
    }

    private class ViewHolder {
        public TextView txtDormancyTime;
    }
}
