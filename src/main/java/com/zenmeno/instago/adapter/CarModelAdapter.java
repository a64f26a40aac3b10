/*
 * Feeds a list of CarModel entries to an Android list widget, one text row per entry showing its
 * carType. Each row's text color depends on the static UseCarListActivity.carBrandPosition, so the
 * highlight only moves after that field changes and the list redraws, for example through
 * updateListView.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.zenmeno.instago.activity.UseCarListActivity;

import java.util.List;

public class CarModelAdapter extends BaseAdapter {
    private List<CarModel> carModels;
    private Context mContext;
    public CarModelAdapter(List<CarModel> carBrands, Context mContext) {
        this.mContext = mContext;
        this.carModels = carBrands;
    }

    /**
     * Swaps in the given list reference without copying it and asks the attached list to redraw
     * every visible row.
     */
    public void updateListView(List<CarModel> carBrands) {
        this.carModels = carBrands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carModels.size();
    }

    @Override
    public Object getItem(int position) {
        return carModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the current list, not a
        // particular CarModel.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Always inflates a fresh row; recycled views are not reused
        if (true) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_model, null);
            viewHolder.tv_car_model = (TextView) convertView.findViewById(R.id.tv_car_model);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_car_model.setText(carModels.get(position).carType);
        // The row whose index equals carBrandPosition gets green text and each other row is set to
        // black explicitly; a value such as -1 matches no row and leaves all rows black.
        if (UseCarListActivity.carBrandPosition == position)
            viewHolder.tv_car_model.setTextColor(mContext.getResources().getColor(R.color.text_green));
        else
            viewHolder.tv_car_model.setTextColor(mContext.getResources().getColor(R.color.text_black));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_car_model;
    }
}
