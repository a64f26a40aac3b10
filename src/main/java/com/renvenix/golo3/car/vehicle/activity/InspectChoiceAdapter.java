/*
 * Lists the inspection systems as check boxes and tracks which are ticked. The constructor copies
 * the given selection into its own list. Each box's listener adds or removes its system as it
 * toggles, and getSelectedItems reads the ticks back in the order of the item list.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems to inspect, each with a check box; the ones given as selected start ticked.
 */
class InspectChoiceAdapter extends BaseAdapter {

	private final Context context;
	private final List<InspectType> items;
	/**
	 * This is its own copy, so ticking boxes never changes the list object the caller passed in.
	 */
	private final List<InspectType> selected = new ArrayList<InspectType>();

	InspectChoiceAdapter(Context context, List<InspectType> items, List<InspectType> selected) {
		this.context = context;
		this.items = items;
		if (selected != null) {
			this.selected.addAll(selected);
		}
	}

	/** The ticked systems in list order. */
	List<InspectType> getSelectedItems() {
		List<InspectType> result = new ArrayList<InspectType>();
		// Walking items rather than selected gives list order. With items POWER, SAFE, BODY and
		// ticks made as BODY then POWER, the result is POWER, BODY.
		for (InspectType type : items) {
			if (selected.contains(type)) {
				result.add(type);
			}
		}
		return result;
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
		final InspectType type = items.get(position);
		// A new box is built on every call and convertView is not reused. The ticked state
		// therefore lives only in selected, not in the views.
		CheckBox box = new CheckBox(context);
		box.setPadding(WindowUtils.dip2px(10f), WindowUtils.dip2px(12f), WindowUtils.dip2px(10f), WindowUtils.dip2px(12f));
		box.setText(type.nameRes);
		box.setChecked(selected.contains(type));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The contains check keeps a system from being added twice.
					if (!selected.contains(type)) {
						selected.add(type);
					}
				} else {
					selected.remove(type);
				}
			}
		});
		return box;
	}
}
