/*
 * Builds one vertical block per date group: a date line, then one text line per cost record. A tap
 * reports the group and record positions through onChildItemClick, and a long press passes the
 * record itself to onItemDelete. describe and append assemble each line from the record's fields,
 * skipping empty ones. setData swaps the whole group list and redraws.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.callback.ItemActionCallback;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.interfaces.car.archives.model.DateCostGroup;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 费用记录列表：每行一个日期，下面是当天的每条记录（停车、过路、过桥、维修费或加油）；点一条修改，长按一条删除。
 */
public class CostRecordAdapter extends BaseAdapter {

	public interface CostRecordAdapterListener {
		void onItemDelete(Object entity);

		void onChildItemClick(int parentItemIndex, int itemIndex);
	}

	private List<DateCostGroup> groups;
	private Context mcontext;
	private CostRecordAdapterListener listener;
	private ItemActionCallback actionCallback;

	public CostRecordAdapter(List<DateCostGroup> groups, Context context, CostRecordAdapterListener listener,
			ItemActionCallback actionCallback) {
		this.groups = groups;
		this.mcontext = context;
		this.listener = listener;
		this.actionCallback = actionCallback;
	}

	public void setData(List<DateCostGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	public Object getItem(int position) {
		return groups.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh layout is built for every row, so listeners are never left bound to a recycled
		// view.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		DateCostGroup group = groups.get(position);
		TextView dateText = new TextView(mcontext);
		dateText.setText(group.getDate());
		layout.addView(dateText);
		List<CostRecordEntity> records = group.getRecords();
		// A group whose records list is null shows only its date.
		for (int i = 0; records != null && i < records.size(); i++) {
			final int index = i;
			final CostRecordEntity record = records.get(i);
			TextView text = new TextView(mcontext);
			text.setPadding(0, WindowUtils.dip2px(4f), 0, WindowUtils.dip2px(4f));
			text.setText(describe(record));
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position and index are captured per line, so tapping the first record under
					// the third date reports (2, 0).
					listener.onChildItemClick(position, index);
				}
			});
			text.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning true consumes the long press so it does not also count as a click.
					listener.onItemDelete(record);
					return true;
				}
			});
			layout.addView(text);
		}
		return layout;
	}

	private String describe(CostRecordEntity record) {
		StringBuilder sb = new StringBuilder();
		// Line order is the four labelled fees, then oil number, then total price after a yen
		// sign, then remark. For example, a parking fee "10" and remark "mall" give the parking
		// label, " ¥10", two spaces, then "mall".
		append(sb, R.string.parking_fees, record.getCar_stop_fee());
		append(sb, R.string.crossing_fees, record.getCar_cross_fee());
		append(sb, R.string.bridge_fees, record.getCar_bridge_fee());
		append(sb, R.string.repair_fees, record.getCar_repare_fee());
		if (!StringUtils2.isEmpty(record.getOil_number())) {
			sb.append(record.getOil_number()).append(' ');
		}
		if (!StringUtils2.isEmpty(record.getTotal_price())) {
			sb.append("\u00a5").append(record.getTotal_price()).append(' ');
		}
		if (!StringUtils2.isEmpty(record.getRemark())) {
			sb.append(record.getRemark());
		}
		// trim removes the trailing spaces left when the later fields are empty.
		return sb.toString().trim();
	}

	private void append(StringBuilder sb, int label, String fee) {
		if (!StringUtils2.isEmpty(fee)) {
			sb.append(mcontext.getString(label)).append(" \u00a5").append(fee).append("  ");
		}
	}
}
