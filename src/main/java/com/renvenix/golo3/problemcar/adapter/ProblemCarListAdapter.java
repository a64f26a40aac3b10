/*
 * Holds the problem-car rows in items and fills each problem_car_item view through bindRow, which
 * showInfo and ProblemCarSearchAdapter also use. addData and clearData only change items, so the
 * caller calls notifyDataSetChanged, as the list callbacks do.
 */
package com.renvenix.golo3.problemcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleMainInfo;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemReportItem;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题车列表：每行显示报告标题、车主、车牌、悬赏金额和时间；tab 是列表所属的页签
 */
public class ProblemCarListAdapter extends BaseAdapter {

	protected Context context;
	protected String tab;
	private LayoutInflater inflater;
	protected List<ProblemCarInfo> items = new ArrayList<ProblemCarInfo>();

	public ProblemCarListAdapter(Context context, String tab) {
		this.context = context;
		this.tab = tab;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list adds nothing; duplicates are kept, so the same page loaded twice shows twice.
	 */
	public void addData(List<ProblemCarInfo> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void clearData() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProblemCarInfo getItem(int position) {
		// Returns null for a position outside 0 to size - 1 instead of throwing.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in place: bindRow sets title, plate, money visibility, owner
		// and time, so no shown value stays from the previous item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.problem_car_item, parent, false);
		}
		bindRow(convertView, items.get(position));
		return convertView;
	}

	/** Fills the problem-car row views found under row. */
	public static void showInfo(View row, ProblemVehicleMainInfo info) {
		bindRow(row, info);
	}

	/**
	 * A missing report blanks the title and plate and hides the money. Money is shown as "￥" plus
	 * the raw text, so "50" gives "￥50". Only a ProblemCarInfo has an owner nickname; any other
	 * ProblemVehicleMainInfo, as in search results, leaves the owner empty.
	 */
	static void bindRow(View row, ProblemVehicleMainInfo info) {
		ProblemReportItem report = info.getReportItem();
		((TextView) row.findViewById(R.id.problem_car_title)).setText(report == null ? "" : report.getTitle());
		((TextView) row.findViewById(R.id.problem_car_plate)).setText(report == null ? "" : report.getMine_car_plate_num());
		TextView money = (TextView) row.findViewById(R.id.problem_car_money);
		if (report == null || StringUtils.isEmpty(report.getMoney())) {
			money.setVisibility(View.GONE);
		} else {
			money.setVisibility(View.VISIBLE);
			money.setText("￥" + report.getMoney());
		}
		TextView owner = (TextView) row.findViewById(R.id.problem_car_owner);
		owner.setText(info instanceof ProblemCarInfo ? ((ProblemCarInfo) info).getNick_name() : "");
		((TextView) row.findViewById(R.id.problem_car_time)).setText(info.getCreated());
	}
}
