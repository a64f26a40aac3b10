/*
 * Lists annual-inspection records, one row per record, with four text lines: this check's date,
 * the next check's date, the inspecting unit and the fee after the ¥ sign. Rows are recycled
 * through a ViewHolder kept in the view's tag. A tap on a row goes to
 * RecordActionListener.onRecordClick with the row position. A long press is handed on to the
 * list's own item-long-click listener.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.car.vehicle.callback.RecordActionListener;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 年检记录列表：每行显示本次年检日期、下次年检日期、年检单位和费用，点击行交给 RecordActionListener。
 */
public class InspectionRecordAdapter extends BaseAdapter {
	private Context mcontext;
	private List<VehicleAnnualInspection> records;
	private RecordActionListener listener;

	/**
	 * Holds the four TextViews of one row, so a recycled row can be refilled without searching its
	 * children.
	 */
	class ViewHolder {
		TextView dateText;
		TextView nextDateText;
		TextView unitText;
		TextView moneyText;
	}

	public InspectionRecordAdapter(Context context, List<VehicleAnnualInspection> records, RecordActionListener listener) {
		this.mcontext = context;
		this.records = records;
		this.listener = listener;
	}

	public int getCount() {
		// A null record list counts as zero rows.
		return records == null ? 0 : records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates a TextView with small top and bottom padding, appends it to parent and returns it;
	 * the order of calls decides the order of lines in the row.
	 */
	private TextView newText(LinearLayout parent) {
		TextView text = new TextView(mcontext);
		text.setPadding(0, WindowUtils.dip2px(2f), 0, WindowUtils.dip2px(2f));
		parent.addView(text);
		return text;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row builds its layout and holder; a recycled row gets its holder back from
		// the tag set below.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mcontext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
			holder = new ViewHolder();
			holder.dateText = newText(layout);
			holder.nextDateText = newText(layout);
			holder.unitText = newText(layout);
			holder.moneyText = newText(layout);
			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VehicleAnnualInspection record = records.get(position);
		holder.dateText.setText(record.getCurrent_check_date());
		// valueOf turns a null field into an empty string, so the line shows blank.
		holder.nextDateText.setText(valueOf(record.getNext_check_date()));
		holder.unitText.setText(valueOf(record.getCheck_unit()));
		holder.moneyText.setText("\u00a5" + valueOf(record.getCheck_money()));
		// Both listeners are set again on every bind, so a recycled row reports its current
		// position and not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRecordClick(position);
				}
			}
		});
		final ViewGroup list = parent;
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The row takes the touch, so the list's long-click (delete) is passed on from here.
				if (list instanceof AdapterView && ((AdapterView<?>) list).getOnItemLongClickListener() != null) {
					// The id passed is the position as well, matching getItemId; the listener's
					// result becomes the row's long-click result.
					return ((AdapterView<?>) list).getOnItemLongClickListener().onItemLongClick((AdapterView<?>) list, v, position, position);
				}
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Maps null to the empty string and returns any other text as it is.
	 */
	private static String valueOf(String text) {
		return text == null ? "" : text;
	}
}
