/*
 * Shows one check box per electronic fence and records each box's state in checkedMap under its
 * list position. getView builds a new box each time and restores its tick from the map, treating
 * an absent position as unticked. getCheckedMap fills those gaps with false before handing the map
 * out, so callers see an entry for every row.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.interfaces.map.model.EFence;

import java.util.HashMap;
import java.util.List;

/**
 * 电子围栏选择列表：每行一个围栏（名称）及勾选框；勾选状态按列表位置记录在 checkedMap 中。
 * itemClickListener 不为空时，勾选变化后还会收到该行的点击（view 的 tag 为位置）。
 */
public class EFenceSelectAdapter extends BaseAdapter {
	private Context mcontext;
	private List<EFence> fences;
	private HashMap<Integer, Boolean> checkedMap;
	private View.OnClickListener itemClickListener;

	public EFenceSelectAdapter(Context context, List<EFence> fences, HashMap<Integer, Boolean> checkedMap,
			View.OnClickListener itemClickListener) {
		this.mcontext = context;
		this.fences = fences;
		// A null map is replaced by a new empty one, which callers can reach only through
		// getCheckedMap.
		this.checkedMap = checkedMap == null ? new HashMap<Integer, Boolean>() : checkedMap;
		this.itemClickListener = itemClickListener;
	}

	public HashMap<Integer, Boolean> getCheckedMap() {
		for (int i = 0; i < getCount(); i++) {
			if (!checkedMap.containsKey(i)) {
				checkedMap.put(i, false);
			}
		}
		return checkedMap;
	}

	public int getCount() {
		return fences == null ? 0 : fences.size();
	}

	public Object getItem(int position) {
		return fences.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBox box = new CheckBox(mcontext);
		EFence fence = fences.get(position);
		box.setText(fence.getName());
		box.setTag(position);
		// The state is restored before the listener is attached, so restoring it does not fire the
		// callback or the row click.
		Boolean checked = checkedMap.get(position);
		box.setChecked(checked != null && checked);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkedMap.put(position, isChecked);
				if (itemClickListener != null) {
					// The view passed on is the check box itself, whose tag holds the position,
					// e.g. Integer 3 for the fourth fence.
					itemClickListener.onClick(buttonView);
				}
			}
		});
		return box;
	}
}
