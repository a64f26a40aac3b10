/*
 * Backs the list of local diagnosis records with the adapter's own copy of the items. setData
 * replaces that copy and notifies the list. getView fills a two-line platform row with the
 * customer's nickname and car plate on top and the record text below.
 */
package com.renvenix.golo3.appraise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Local diagnosis records of a shop or technician: customer and car, then what was done.
 */
public class LocalDiagRecordAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap finalBitmap;
	/**
	 * The adapter's own copy of the shown records. setData copies into it, so later edits to the
	 * activity's shopList are not drawn until setData runs again.
	 */
	private final List<ShopInfo2> items = new ArrayList<ShopInfo2>();

	public LocalDiagRecordAdapter(Context context, FinalBitmap finalBitmap) {
		this.context = context;
		this.finalBitmap = finalBitmap;
	}

	/** Shows these items instead of the current ones. */
	public void setData(List<ShopInfo2> data) {
		items.clear();
		// A null list leaves the adapter empty instead of throwing.
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ShopInfo2 getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order after each setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ShopInfo2 item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text(item.getNickName()) + "  " + text(item.getCarPlate()));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(text(item.getContent()));
		return convertView;
	}

	/**
	 * Turns null into an empty string, so a record without a nickname or plate shows a blank
	 * instead of the word null.
	 */
	static String text(String value) {
		return value == null ? "" : value;
	}
}
