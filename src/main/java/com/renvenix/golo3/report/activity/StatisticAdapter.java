/*
 * Shows one row per diagnosed system, inflated from statistic_system_item. The row holds the
 * system type's text and the number of fault items. A null module list gives an empty list.
 */
package com.renvenix.golo3.report.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagSystemModule;

import java.util.List;

/**
 * One row per diagnosed system: its name and how many fault codes it had.
 */
class StatisticAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<DiagSystemModule> modules;

	StatisticAdapter(Context context, List<DiagSystemModule> modules) {
		this.inflater = LayoutInflater.from(context);
		this.modules = modules;
	}

	@Override
	public int getCount() {
		// The null check covers only the count; getItem and getView are reached only for positions
		// below it.
		return modules == null ? 0 : modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent but attachToRoot false, so the ListView adds the row
			// itself.
			convertView = inflater.inflate(R.layout.statistic_system_item, parent, false);
		}
		DiagSystemModule module = modules.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.system_name);
		TextView count = (TextView) convertView.findViewById(R.id.code_count);
		name.setText(module.getSystemType() == null ? "" : module.getSystemType().toString());
		// A null fault list counts as 0; otherwise the count is the list's size, for example 3
		// items gives "3".
		count.setText(String.valueOf(module.getFaultItems() == null ? 0 : module.getFaultItems().size()));
		return convertView;
	}
}
