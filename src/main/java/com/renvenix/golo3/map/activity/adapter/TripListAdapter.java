/*
 * Binds trip info tiles to rows and caches each row's views in a ViewHolder stored as the row's
 * tag. setData replaces the list without redrawing, so callers notify the list afterwards.
 */
package com.renvenix.golo3.map.activity.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RecordMapInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The info tiles of one trip (distance, fuel, speeds, temperature, ...): name, then the value in
 * its colour with its unit beside it, or with the unit on a line of its own when the tile says
 * so. A tile that cannot be opened is shown dimmed.
 */
public class TripListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<RecordMapInfo> infos = new ArrayList<RecordMapInfo>();

	public TripListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setData(List<RecordMapInfo> infos) {
		this.infos = infos != null ? infos : new ArrayList<RecordMapInfo>();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.map_trip_info_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.trip_info_name);
			holder.value = (TextView) convertView.findViewById(R.id.trip_info_value);
			holder.unit = (TextView) convertView.findViewById(R.id.trip_info_unit);
			holder.unitLine = (TextView) convertView.findViewById(R.id.trip_info_unit_line);
			// Read once at inflation, before any tile colour is applied, so it holds the layout's
			// own colour for later reuse.
			holder.defaultValueColors = holder.value.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecordMapInfo info = infos.get(position);
		holder.name.setText(info.getName());
		holder.value.setText(info.getValue());
		// A colour of 0 means none, and the saved default is restored, so a recycled row does not
		// keep an earlier tile's colour.
		if (info.getColor() != 0) {
			holder.value.setTextColor(info.getColor());
		} else {
			holder.value.setTextColor(holder.defaultValueColors);
		}
		// Only one of the two unit views shows text: the inline unit is cleared when the unit gets
		// its own line, and that line is hidden otherwise.
		if (info.isUnitOnlyLine()) {
			holder.unit.setText("");
			holder.unitLine.setVisibility(View.VISIBLE);
			holder.unitLine.setText(info.getUnit());
		} else {
			holder.unit.setText(info.getUnit());
			holder.unitLine.setVisibility(View.GONE);
		}
		// Alpha is set in both cases, or a recycled row would keep 0.6 after showing a dimmed
		// tile.
		convertView.setAlpha(info.isEnableClick() ? 1f : 0.6f);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView value;
		TextView unit;
		TextView unitLine;
		ColorStateList defaultValueColors;
	}
}
