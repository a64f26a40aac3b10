/*
 * Lists the data packages for sale and keeps one chosen row. getView fills a recycled row from its
 * FlowPackageInfo. A tap on the row calls select, which records the position, hands the package to
 * PayPackageActivity.selectedPackage and redraws the list so only that row shows as checked.
 */
package com.renvenix.golo3.car.connector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.activity.PayPackageActivity;
import com.renvenix.golo3.interfaces.o2o.model.FlowPackageInfo;

import java.util.List;

/**
 * The data packages on sale, one checkable row each (name, price, validity); a tap checks the row
 * and makes it the screen's chosen package.
 */
public class FlowPackageAdapter extends BaseAdapter {

	private final PayPackageActivity activity;
	private final List<FlowPackageInfo> packages;
	private final LayoutInflater inflater;
	/**
	 * The value -1 means no package is chosen yet, so no row is checked.
	 */
	private int selectedPosition = -1;

	public FlowPackageAdapter(PayPackageActivity activity, List<FlowPackageInfo> packages) {
		this.activity = activity;
		this.packages = packages;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return packages == null ? 0 : packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_flow_recharge, parent, false);
		}
		FlowPackageInfo info = packages.get(position);
		((TextView) convertView.findViewById(R.id.tv_package_name)).setText(info.packageName);
		((TextView) convertView.findViewById(R.id.tv_package_price)).setText(
				info.amount == null ? "" : info.amount + activity.getString(R.string.rmb));
		((TextView) convertView.findViewById(R.id.tv_package_validity)).setText(
				info.expireTime == null ? "" : info.expireTime);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.radioButton);
		// Set on every bind because a recycled row keeps its previous check state.
		check.setChecked(position == selectedPosition);
		// The checkbox takes no clicks itself, so a tap anywhere on the row reaches the row
		// listener.
		check.setClickable(false);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(position);
			}
		});
		return convertView;
	}

	private void select(int position) {
		// For example, tapping row 2 stores 2 here and passes packages.get(2) to the activity, and
		// the redraw unchecks the row chosen before.
		selectedPosition = position;
		activity.selectedPackage = packages.get(position);
		notifyDataSetChanged();
	}
}
