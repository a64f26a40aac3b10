/*
 * Keeps search results as ProblemVehicleMainInfo rows and draws them in the same problem_car_item
 * layout through ProblemCarListAdapter.bindRow. Unlike that adapter, addData and clearData notify
 * the list themselves, so a change shows without a separate call.
 */
package com.renvenix.golo3.problemcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleMainInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题车搜索结果：与问题车列表同样的行
 */
public class ProblemCarSearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ProblemVehicleMainInfo> items = new ArrayList<ProblemVehicleMainInfo>();

	/**
	 * The given rows are added to the adapter's own list, so the caller's list object is not kept;
	 * null starts empty.
	 */
	public ProblemCarSearchAdapter(Context context, List<? extends ProblemVehicleMainInfo> list) {
		this.inflater = LayoutInflater.from(context);
		if (list != null) {
			items.addAll(list);
		}
	}

	public void addData(List<? extends ProblemVehicleMainInfo> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProblemVehicleMainInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.problem_car_item, parent, false);
		}
		// The owner line stays empty unless the row is a ProblemCarInfo.
		ProblemCarListAdapter.bindRow(convertView, items.get(position));
		return convertView;
	}
}
