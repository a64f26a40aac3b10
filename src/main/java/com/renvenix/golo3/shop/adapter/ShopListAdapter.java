/*
 * Shows search results as two-line simple_list_item_2 rows, with the shop name in text1 and the
 * address in text2. setData copies the given BaseShopEntity list into the adapter's own list, and
 * each bind reads the shop at its position from that copy.
 */
package com.renvenix.golo3.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops found by a search: name, then address.
 */
public class ShopListAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	private final List<BaseShopEntity> shops = new ArrayList<BaseShopEntity>();

	public ShopListAdapter(Context context, FinalBitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	/** Shows these shops instead of the current ones. */
	public void setData(List<BaseShopEntity> data) {
		// The list is cleared first, so a null argument empties it instead of keeping the previous
		// results.
		shops.clear();
		if (data != null) {
			shops.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public BaseShopEntity getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a view that was not recycled is inflated; a recycled row is reused as it is.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Both text views are written on every bind, and a null name or address shows as empty
		// text, so a recycled row never keeps another shop's text.
		BaseShopEntity shop = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(shop.getShop_name() == null ? "" : shop.getShop_name());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(shop.getShop_address() == null ? "" : shop.getShop_address());
		return convertView;
	}
}
