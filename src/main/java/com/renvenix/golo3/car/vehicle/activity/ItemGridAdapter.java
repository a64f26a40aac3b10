/*
 * Shows one maintenance category's items as check boxes bound to the screen's selection list.
 * getView takes the MaintenanceProjectActivity from the parent's context and ticks a box when an
 * item with the same child id is already selected. The box's listener adds or removes the item in
 * that same list, so every grid on the screen writes to one selection.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;

import java.util.List;

/**
 * The items of one maintenance category as check boxes; checking one adds it to the screen's selection, unchecking
 * removes it (items are matched by id).
 */
class ItemGridAdapter extends BaseAdapter {

	private final MaintenanceProjectActivity.ProjectAdapter projectAdapter;
	private final List<MaintenanceCycleChild> items;

	ItemGridAdapter(MaintenanceProjectActivity.ProjectAdapter projectAdapter, List<MaintenanceCycleChild> items) {
		this.projectAdapter = projectAdapter;
		this.items = items;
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

	/**
	 * Matches by child id, not object identity. A different object with a selected id counts as
	 * selected, and a selected entry with a null id never matches.
	 */
	private static int indexOf(List<MaintenanceCycleChild> selected, MaintenanceCycleChild item) {
		for (int i = 0; i < selected.size(); i++) {
			String id = selected.get(i).getmChildId();
			if (id != null && id.equals(item.getmChildId())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the grid to sit in a MaintenanceProjectActivity; any other context
		// throws ClassCastException.
		final MaintenanceProjectActivity activity = (MaintenanceProjectActivity) parent.getContext();
		final MaintenanceCycleChild item = items.get(position);
		CheckBox box = new CheckBox(activity);
		box.setGravity(Gravity.CENTER_VERTICAL);
		box.setText(item.getmChildName());
		box.setChecked(indexOf(activity.selectedItems, item) >= 0);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The index is looked up again at toggle time because the selection may have
				// changed since the box was drawn. Together with the checks below, this prevents
				// duplicate adds and removing a missing item.
				int index = indexOf(activity.selectedItems, item);
				if (isChecked && index < 0) {
					activity.selectedItems.add(item);
				} else if (!isChecked && index >= 0) {
					activity.selectedItems.remove(index);
				}
			}
		});
		return box;
	}
}
