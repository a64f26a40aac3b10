/*
 * Builds the data-stream rows from a TrackStatusInfo reply. The parallel arrays given at
 * construction supply the name, data-stream id and unit of each row by index, and reading() picks
 * the TrackStatusInfo getter that matches the id. A non-zero result code or missing data shows the
 * message and leaves the rows already shown untouched.
 */
package com.renvenix.golo3.datastream.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/**
 * Latest monitored readings: one row per field (name, unit, data-stream id and the reading that id
 * stands for) becomes the shown page. The two temperatures share the first unit.
 */
class UnitsCallback implements BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> {

	private final DataStreamActivity activity;
	private final String[] fields, units, ids;

	UnitsCallback(DataStreamActivity activity, String[] fields, String[] units, String[] ids) {
		this.activity = activity;
		this.fields = fields;
		this.units = units;
		this.ids = ids;
	}

	@Override
	public void onResponse(int resultCode, String content, TrackStatusInfo data) {
		activity.setLoadViewVisibleOrGone(false);
		if (resultCode != 0 || data == null) {
			Toast.makeText(activity, content != null ? content : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.pageEntities.clear();
		// Rows stop at the shorter of fields and ids; extra entries in either array are ignored.
		for (int i = 0; i < fields.length && i < ids.length; i++) {
			DataStreamEntity e = new DataStreamEntity();
			e.setId(ids[i]);
			e.setDataStreamName(fields[i]);
			// Past the first row the unit index is i-1, so rows 0 and 1 both read units[0] and row
			// 3 reads units[2]; an index past the end of units gives an empty unit.
			int u = i == 0 ? 0 : i - 1;
			e.setUnit(u < units.length ? units[u] : "");
			String v = reading(ids[i], data);
			e.setDataStreamValue(v == null || v.length() == 0 ? "-" : v);
			activity.pageEntities.add(e);
		}
		activity.adapter.setData(activity.pageEntities);
	}

	/**
	 * Maps a data-stream id to one getter; an id that is not listed returns null, and that row
	 * shows "-".
	 */
	private static String reading(String id, TrackStatusInfo info) {
		if ("00000305".equals(id)) {
			return info.getMonwatertemp();
		} else if ("00000303".equals(id)) {
			return info.getMonairinflowtemp();
		} else if ("000001F0".equals(id)) {
			return info.getMonvoltage();
		} else if ("0000041E".equals(id)) {
			return info.getMonairflow();
		} else if ("0000041F".equals(id)) {
			return info.getMonintakemanifoldpressure();
		} else if ("00000300".equals(id)) {
			return info.getMonenginespeed();
		} else if ("00000404".equals(id)) {
			return info.getMonoilpercent();
		}
		return null;
	}
}
