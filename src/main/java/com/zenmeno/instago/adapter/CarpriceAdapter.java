/*
 * Lists price strings with one text row each. The row whose position equals the static
 * UseCarListActivity.selectposeltion is colored green and every other row black. Because that
 * selection lives in another class, a change to it shows only after the adapter is redrawn, for
 * example through updateListView.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.UseCarListActivity;

import java.util.List;

public class CarpriceAdapter extends BaseAdapter{
    private List<String> prices;
    private Context mContext;

    public CarpriceAdapter(List<String> prices,Context mContext){
        this.mContext = mContext;
        this.prices = prices;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateListView(List<String> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // prices must be non-null, both at construction and in updateListView.
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (0 == 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_price, null);
            holder.tv_car_price = (TextView) view.findViewById(R.id.tv_car_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The highlight comes from shared static state, so every adapter instance highlights the
        // same position.
        if(UseCarListActivity.selectposeltion == position){
            holder.tv_car_price.setTextColor(mContext.getResources().getColor(R.color.text_green));
        }else{
            holder.tv_car_price.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }

        // The text is set after the color, from the current list at this position.
        holder.tv_car_price.setText(prices.get(position));

        return view;
    }
    static class ViewHolder {
        TextView tv_car_price;

    }
}
