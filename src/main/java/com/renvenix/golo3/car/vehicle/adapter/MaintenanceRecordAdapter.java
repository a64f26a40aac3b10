/*
 * Lists maintenance and repair records grouped by date: each row shows the date, then one line per
 * record of that date with its items, mileage and price. A tap on a record line calls
 * ActionListener.onEditRecord with the group and record positions. The car id given at
 * construction and the seller user id are only stored and handed back through their getters.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryTwo;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 维修保养记录列表：每行一个保养日期，下面是当天的每条记录（项目、里程、费用）；点一条进入编辑。
 */
public class MaintenanceRecordAdapter extends BaseAdapter {

	/**
	 * Receives the position of the date group in the list and the record's index inside that
	 * group's sublist.
	 */
	public interface ActionListener {
		void onEditRecord(int groupPosition, int childPosition);
	}

	private Context mcontext;
	private List<MaintenanceRepairQueryTwo> groups;
	private String mineCarId;
	private ActionListener listener;
	private String sellerUserId;

	public MaintenanceRecordAdapter(Context context, List<MaintenanceRepairQueryTwo> groups, String mineCarId,
			ActionListener listener) {
		this.mcontext = context;
		this.groups = groups;
		this.mineCarId = mineCarId;
		this.listener = listener;
	}

	/** 商家端查看客户车辆时的商家用户 id */
	public void setSellerUserId(String sellerUserId) {
		this.sellerUserId = sellerUserId;
	}

	public String getSellerUserId() {
		return sellerUserId;
	}

	public String getMineCarId() {
		return mineCarId;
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
		// A new row is built on every call and convertView is not reused, so the record lines
		// always match this group's sublist.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		MaintenanceRepairQueryTwo group = groups.get(position);
		TextView dateText = new TextView(mcontext);
		dateText.setText(group.getMaintenance_date());
		layout.addView(dateText);
		List<MaintenanceRepairQueryInfo> infos = group.getSublist();
		// A null sublist leaves the row with only its date.
		for (int i = 0; infos != null && i < infos.size(); i++) {
			// Copied into a final local so each line's click listener keeps its own index.
			final int child = i;
			MaintenanceRepairQueryInfo info = infos.get(i);
			TextView text = new TextView(mcontext);
			text.setPadding(0, WindowUtils.dip2px(4f), 0, WindowUtils.dip2px(4f));
			StringBuilder sb = new StringBuilder();
			// Each present part ends in two spaces, and the trim below drops the last ones. For
			// example, items "Oil change", mileage "8000" and price "¥300" give "Oil change
			// 8000km  ¥300"; with no price the result is "Oil change  8000km".
			if (!StringUtils2.isEmpty(info.getItems())) {
				sb.append(info.getItems()).append("  ");
			}
			if (!StringUtils2.isEmpty(info.getMileage())) {
				sb.append(info.getMileage()).append("km  ");
			}
			if (!StringUtils2.isEmpty(info.getPrice())) {
				// formatPrice keeps only digits and dots, so a price that already carries a
				// currency sign is not shown with two.
				sb.append("\u00a5").append(VehicleInsuranceAdapter.formatPrice(info.getPrice()));
			}
			text.setText(sb.toString().trim());
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onEditRecord(position, child);
				}
			});
			layout.addView(text);
		}
		return layout;
	}
}
