/*
 * Shows abnormal data streams as one text row each: name, current value and normal range, with the
 * unit after both the value and the maximum.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 异常数据流列表：数据流名称、当前值及正常范围（最小值 ~ 最大值）和单位。
 */
public class DataStreamAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ExceptionStream> streams;

	public DataStreamAdapter(Context context, List<ExceptionStream> streams) {
		this.mcontext = context;
		this.streams = streams;
	}

	public int getCount() {
		return streams == null ? 0 : streams.size();
	}

	public Object getItem(int position) {
		return streams.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// Padding is set only for newly created views; recycled rows keep theirs.
		if (text == null) {
			text = new TextView(mcontext);
			text.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		}
		ExceptionStream stream = streams.get(position);
		// A null unit becomes "". For example, name "Coolant", value 105, range 80 to 100 and unit
		// "°C" give "Coolant  105°C  (80 ~ 100°C)".
		String unit = stream.getUnit() == null ? "" : stream.getUnit();
		text.setText(stream.getFlow_name() + "  " + stream.getValue() + unit + "  (" + stream.getValueMin() + " ~ "
				+ stream.getValueMax() + unit + ")");
		return text;
	}
}
