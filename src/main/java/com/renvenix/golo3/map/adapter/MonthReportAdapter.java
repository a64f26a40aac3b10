/*
 * Shows report months as rows, and updateList appends more months and redraws. Each row gets a
 * month title and a detail line that describe builds for this adapter's tab; join combines the
 * parts and drops the missing ones.
 */
package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per month of the monthly report. The tab decides what the row says: 0 the month's
 * trips (count, mileage, time, fuel), 1 its footprint (cities, mileage, average speed), 2 its
 * costs (total, fuel, maintenance, insurance), 3 its diagnosis (bad behaviour count). Older
 * windows are added at the end.
 */
public class MonthReportAdapter extends BaseAdapter {

	private final Context context;
	private final int pageIndex;
	/**
	 * getList hands out this same list, so a caller's changes to it show in the rows at the next
	 * redraw.
	 */
	private final List<MonthReportInfo> list = new ArrayList<MonthReportInfo>();

	public MonthReportAdapter(Context context, int pageIndex, List<MonthReportInfo> infos) {
		this.context = context;
		this.pageIndex = pageIndex;
		if (infos != null) {
			list.addAll(infos);
		}
	}

	public void updateList(List<MonthReportInfo> infos) {
		if (infos != null) {
			list.addAll(infos);
		}
		notifyDataSetChanged();
	}

	public List<MonthReportInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.month_report_item, parent, false);
		}
		MonthReportInfo info = list.get(position);
		TextView month = (TextView) convertView.findViewById(R.id.month_report_month);
		TextView detail = (TextView) convertView.findViewById(R.id.month_report_detail);
		String months = info.getMonths();
		// Without a months label, the title is the cost year and month joined by a hyphen; if the
		// year is also missing, the title is set to null.
		if (months == null && info.getCost_year() != null) {
			months = info.getCost_year() + "-" + info.getCost_month();
		}
		month.setText(months);
		detail.setText(describe(info));
		return convertView;
	}

	private String describe(MonthReportInfo info) {
		switch (pageIndex) {
		case 0:
			return join(info.getNum(), info.getMileage_count() + " km", info.getTime_total(), info.getOil_avg() + " L/100km");
		case 1:
			return join(info.getFootprint_city(), info.getMileage_count() + " km", info.getSpeed_avg() + " km/h");
		case 2:
			return join(info.getFee_total(), info.getOil(), info.getMaintenance(), info.getInsurance());
		default:
			// Tab 3 and any other index come here.
			return join(info.getBad_total(), info.getRange_statistics());
		}
	}

	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			// A missing value joined to its unit starts with "null", so parts "5", "null km", "2h"
			// give "5  2h", with two spaces between the parts that are kept.
			if (p == null || p.startsWith("null")) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("  ");
			}
			sb.append(p);
		}
		return sb.toString();
	}
}
