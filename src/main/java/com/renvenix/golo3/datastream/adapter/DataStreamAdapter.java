/*
 * Shows DataStreamEntity rows and keeps the set of checked entities apart from the row views, so a
 * selection survives scrolling and view reuse. setData swaps or refreshes the rows and keeps only
 * the selections still present, setAllSelected checks or clears every row, and getSelectedList
 * hands out a copy. Each user toggle of a check box updates the set and reports the selected and
 * total counts to the listener; setAllSelected and setData do not call it.
 */
package com.renvenix.golo3.datastream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per data stream: name, value, unit and a check box. Checked rows are the ones the graph
 * screen draws; the selection listener hears every change.
 */
public class DataStreamAdapter extends BaseAdapter {

	/** 选择变化回调 */
	public interface SelectionListener {
		void onSelectionChanged(int selectedCount, int total);
	}

	private Context context;
	private List<DataStreamEntity> items;
	private boolean canEdit;
	private boolean isHistory;
	private SelectionListener listener;
	private LayoutInflater inflater;
	/** 已选中的数据流 */
	private ArrayList<DataStreamEntity> selected = new ArrayList<DataStreamEntity>();

	public DataStreamAdapter(Context context, List<DataStreamEntity> items, boolean canEdit, boolean isHistory,
			SelectionListener listener) {
		this.context = context;
		this.items = items == null ? new ArrayList<DataStreamEntity>() : items;
		this.canEdit = canEdit;
		this.isHistory = isHistory;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Passing the list already held keeps that reference, so callers may refill it in place before
	 * calling. retainAll compares by equals, so a checked entity stays checked only if an equal
	 * one is in the new data.
	 */
	public void setData(List<DataStreamEntity> data) {
		if (data != items) {
			items = data == null ? new ArrayList<DataStreamEntity>() : data;
		}
		selected.retainAll(items);
		notifyDataSetChanged();
	}

	public void setAllSelected(boolean allSelected) {
		selected.clear();
		if (allSelected) {
			selected.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * A copy, so the caller can change it without touching the selection.
	 */
	public ArrayList<DataStreamEntity> getSelectedList() {
		return new ArrayList<DataStreamEntity>(selected);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DataStreamEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seller_data_stream_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.data_stream_name);
			holder.value = (TextView) convertView.findViewById(R.id.data_stream_value);
			holder.unit = (TextView) convertView.findViewById(R.id.data_stream_unit);
			holder.check = (CheckBox) convertView.findViewById(R.id.data_stream_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DataStreamEntity entity = items.get(position);
		holder.name.setText(entity.getDataStreamName());
		holder.value.setText(entity.getDataStreamValue());
		// History rows show the entity's status in the unit column.
		holder.unit.setText(isHistory ? entity.getDataStreamStatue() : entity.getUnit());
		holder.check.setEnabled(canEdit);
		// The old listener is removed first, so setting the state of a reused row does not report
		// a change for the entity that row showed before.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(selected.contains(entity));
		holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (!selected.contains(entity)) {
					selected.add(entity);
				}
			} else {
				selected.remove(entity);
			}
			if (listener != null) {
				listener.onSelectionChanged(selected.size(), items.size());
			}
		});
		return convertView;
	}

	/**
	 * Cached in the row's tag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		TextView name, value, unit;
		CheckBox check;
	}
}
