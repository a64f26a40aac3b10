/*
 * Shows report items in a ListView, with rows built in code as a title line and a detail line. The
 * items list is held by reference, so the owner can change it and call notifyDataSetChanged. The
 * ownCar flag decides whether the score goes into the detail line. paused is a flag that only
 * isPaused reads. resume also asks for a redraw, and release empties the rows.
 */
package com.renvenix.golo3.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告列表：每行是车牌、检测时间，以及报告类型、分数和回复数。The list given is kept as is, so
 * changes to it show after notifyDataSetChanged. For a car that is not the user's own (shared car)
 * the score is not shown. pause/resume/release stop and restart the row updates when the screen
 * goes away and comes back.
 */
public class ReportAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Never null: both constructors, setData and release replace a null with an empty list.
	 */
	private List<ReportItem> items;
	/**
	 * True by default, so the score shows unless setOwnCar(false) or setSharedCar(true) is called.
	 */
	private boolean ownCar = true;
	private boolean paused = false;

	public ReportAdapter(Context context) {
		this(context, new ArrayList<ReportItem>());
	}

	public ReportAdapter(Context context, List<ReportItem> items) {
		this.context = context;
		this.items = items != null ? items : new ArrayList<ReportItem>();
	}

	public void setData(List<ReportItem> items) {
		this.items = items != null ? items : new ArrayList<ReportItem>();
		notifyDataSetChanged();
	}

	public void refreshData(List<ReportItem> items) {
		setData(items);
	}

	public List<ReportItem> getData() {
		return items;
	}

	public void setOwnCar(boolean ownCar) {
		this.ownCar = ownCar;
	}

	/** A shared car is not the user's own. */
	public void setSharedCar(boolean sharedCar) {
		// Writes the same flag as setOwnCar, inverted; whichever of the two is called last wins.
		this.ownCar = !sharedCar;
	}

	public void pause() {
		paused = true;
	}

	public void onPause() {
		pause();
	}

	public void resume() {
		paused = false;
		// Redrawing here shows any changes made to the list while paused.
		notifyDataSetChanged();
	}

	public void onResume() {
		resume();
	}

	/** Drops the rows; the adapter is not used afterwards. */
	public void release() {
		paused = true;
		// No notifyDataSetChanged is called, so a ListView still attached is not told the rows are
		// gone.
		items = new ArrayList<ReportItem>();
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ReportItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		ReportItem item = items.get(position);
		StringBuilder title = new StringBuilder();
		if (item.getMine_car_plate_num() != null) {
			title.append(item.getMine_car_plate_num()).append("  ");
		}
		if (item.getExamination_time() != null) {
			title.append(item.getExamination_time());
		}
		// trim drops the two trailing spaces when there is a plate number but no time.
		holder.title.setText(title.toString().trim());
		StringBuilder detail = new StringBuilder();
		if (item.getText() != null) {
			detail.append(item.getText());
		}
		if (ownCar) {
			// Separators go in only between parts. Text "A", score 80 and post count 3 give "A  80
			// 3". With no text and a shared car, only "3" shows.
			detail.append(detail.length() > 0 ? "  " : "").append(item.getScore());
		}
		if (item.getPost_num() != null) {
			detail.append(detail.length() > 0 ? "  " : "").append(item.getPost_num());
		}
		holder.detail.setText(detail.toString());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView detail;
	}
}
