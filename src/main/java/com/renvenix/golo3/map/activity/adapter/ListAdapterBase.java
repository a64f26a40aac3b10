package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of help labels (rescue kinds, service types): one check box per label with its text.
 * Screens that mark a chosen label extend it and draw the rows themselves; activity is the
 * screen the rows are inflated for.
 */
public class ListAdapterBase extends BaseAdapter {

	protected final Context activity;
	private final List<?> items;

	public ListAdapterBase(List<?> items, Context activity) {
		this.items = items != null ? items : new ArrayList<Object>();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.emy_conf_gridview_item, parent, false);
		}
		Object item = items.get(position);
		String text = item instanceof EmergencyLabel ? ((EmergencyLabel) item).getLabel() : String.valueOf(item);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.childBox);
		TextView plain = (TextView) convertView.findViewById(R.id.server_item);
		if (box != null) {
			box.setText(text);
		}
		if (plain != null) {
			plain.setVisibility(View.GONE);
		}
		return convertView;
	}
}
