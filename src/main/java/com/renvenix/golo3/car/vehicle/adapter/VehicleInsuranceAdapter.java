/*
 * Lists insurance records by year: each row shows the year, then a line for the compulsory policy
 * and a line for the commercial policy when each is present, with date, company and amount. A tap
 * on a line calls onModifyRecord with the row position and policy type. A long press calls
 * onDeleteRecord with that record. formatPrice is static and also builds
 * MaintenanceRecordAdapter's price text.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.car.vehicle.callback.ItemActionCallback;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceAnnualTotalRecord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 保险记录列表：每行一个年度，显示交强险和商业险（日期、公司、金额）；点一项修改，长按一项删除。
 */
public class VehicleInsuranceAdapter extends BaseAdapter {

	/** 修改、删除一条保险记录 */
	public interface OnItemActionListener {
		/** p: 1 交强险, 2 商业险 */
		void onModifyRecord(int groupPosition, int p);

		void onDeleteRecord(Object record);
	}

	private Context mcontext;
	private List<VehicleInsuranceAnnualTotalRecord> records;
	private OnItemActionListener actionListener;
	private ItemActionCallback actionCallback;

	public VehicleInsuranceAdapter(Context context, List<VehicleInsuranceAnnualTotalRecord> records,
			OnItemActionListener actionListener, ItemActionCallback actionCallback) {
		this.mcontext = context;
		this.records = records;
		this.actionListener = actionListener;
		this.actionCallback = actionCallback;
	}

	/** 金额文字转为可计算的数字文字："¥12.5" 为 "12.5"，空为 "0" */
	public static String formatPrice(String price) {
		if (price == null) {
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : price.toCharArray()) {
			if (Character.isDigit(c) || c == '.') {
				sb.append(c);
			}
		}
		String number = sb.toString();
		if (number.endsWith(".")) {
			number = number.substring(0, number.length() - 1);
		}
		return number.length() == 0 || number.startsWith(".") ? "0" + number : number;
	}

	public int getCount() {
		return records == null ? 0 : records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is not reused, since a row may hold
		// zero, one or two policy lines.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		VehicleInsuranceAnnualTotalRecord total = records.get(position);
		TextView yearText = new TextView(mcontext);
		yearText.setText(total.getYear());
		layout.addView(yearText);
		// Type 1 is the compulsory policy and type 2 the commercial one; these are the values
		// onModifyRecord receives.
		addRecord(layout, position, total.getCompulsoryInsuranceRecord(), 1);
		addRecord(layout, position, total.getCommercialInsuranceRecord(), 2);
		return layout;
	}

	private void addRecord(LinearLayout layout, final int position, final VehicleInsuranceRecord record, final int p) {
		// A missing policy adds no line, so its row shows only the year or only the other policy.
		if (record == null) {
			return;
		}
		TextView text = new TextView(mcontext);
		text.setPadding(0, WindowUtils.dip2px(4f), 0, WindowUtils.dip2px(4f));
		String company = record.getInsurance_company() == null ? "" : record.getInsurance_company();
		// A null company shows as empty, and the amount goes through formatPrice after the ¥ sign.
		text.setText(record.getInsurance_date() + "  " + company + "  \u00a5" + formatPrice(record.getInsurance_money()));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.onModifyRecord(position, p);
			}
		});
		text.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				actionListener.onDeleteRecord(record);
				// Returning true consumes the long press, so the click listener does not also
				// fire.
				return true;
			}
		});
		layout.addView(text);
	}
}
