/*
 * Shows technicians in two-line simple_list_item_2 rows: the display name in text1 and the
 * signature in text2. setData copies the given list into the adapter's own list, and getView picks
 * the display name for each row as it binds.
 */
package com.renvenix.golo3.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Technicians of a shop: name (nick name, else user name), then the signature.
 */
public class TechAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private final List<TechnicianInfo> techs = new ArrayList<TechnicianInfo>();

	public TechAdapter(Context context, FinalBitmap bitmapLoader) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
	}

	/** Shows these technicians instead of the current ones. */
	public void setData(List<TechnicianInfo> data) {
		techs.clear();
		if (data != null) {
			techs.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return techs.size();
	}

	@Override
	public TechnicianInfo getItem(int position) {
		return techs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The technician comes from the adapter's own copy at this position.
		TechnicianInfo tech = getItem(position);
		String name = tech.getNick_name();
		// The user name replaces a null or empty nick name. A nick name of "" with user name
		// "tech01" shows tech01; if both are null, the row shows empty text.
		if (name == null || name.length() == 0) {
			name = tech.getUser_name();
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? "" : name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(tech.getSignature() == null ? "" : tech.getSignature());
		return convertView;
	}
}
