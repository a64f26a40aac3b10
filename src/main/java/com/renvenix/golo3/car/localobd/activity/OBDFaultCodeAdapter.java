/*
 * Shows FaultBean records as two-line rows, with the code and optional status in 16sp black and
 * the description below in dark grey. Row views are built once and recycled through a ViewHolder
 * kept as the view's tag. A null list counts as empty.
 */
package com.renvenix.golo3.car.localobd.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.helper.service.FaultBean;

import java.util.List;

/**
 * 本地 OBD 读到的故障码：故障码和状态一行，描述一行。
 */
public class OBDFaultCodeAdapter extends BaseAdapter {

	private final List<FaultBean> list;
	private final Context context;

	public OBDFaultCodeAdapter(List<FaultBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public FaultBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets 12dp of padding scaled by screen density, so 12 × 2.0 gives 24px. It
		// stores its holder as its tag so that a recycled row skips this build.
		if (convertView == null) {
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.title = new TextView(context);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.title.setTextColor(Color.BLACK);
			holder.detail = new TextView(context);
			holder.detail.setTextColor(Color.DKGRAY);
			layout.addView(holder.title);
			layout.addView(holder.detail);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FaultBean item = list.get(position);
		String status = item.getFault_status();
		// An empty or null status leaves only the code; otherwise two spaces separate them, so
		// code "A1" with status "S" gives "A1  S".
		holder.title.setText(status == null || status.length() == 0 ? item.getCode() : item.getCode() + "  " + status);
		holder.detail.setText(item.getFault_description());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView detail;
	}
}
