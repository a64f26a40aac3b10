/*
 * Builds every row in code instead of inflating a layout. Position 0 is a header with the score;
 * positions 1 to n show reports[position - 1], so there is one row more than there are reports.
 * convertView is never reused: each getView call creates new views. Each row uses this adapter as
 * its click listener, and every tap opens the same reportUrl in WebViewBaseActivity. Head images
 * load through one FinalBitmap owned by the adapter, which getImageLoader returns.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.car.statistication.model.StatisticReport;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * The fault interpretations of a report as a list: first a row with the report's score, then one row per fault
 * code (code, name, interpretation and the technician's head). Tapping a row checks the whole report (its web
 * page).
 */
class FaultAnalyseAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Must not be null, since getCount calls size() on it.
	 */
	private final List<StatisticReport> reports;
	private final int score;
	private final String reportUrl;
	private final Context context;
	private final FinalBitmap imageLoader;

	FaultAnalyseAdapter(List<StatisticReport> reports, int score, String reportUrl, Context context) {
		this.reports = reports;
		this.score = score;
		this.reportUrl = reportUrl;
		this.context = context;
		// One loader serves all rows and lives as long as the adapter.
		this.imageLoader = new FinalBitmap(context);
	}

	FinalBitmap getImageLoader() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		// One extra row for the header; 3 reports give 4 rows.
		return reports.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no item and returns null; position 2 returns reports.get(1).
		return position == 0 ? null : reports.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is made on every call, so the ignored convertView costs one allocation per
		// bind.
		LinearLayout row = new LinearLayout(context);
		row.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		// The header row is clickable too and opens the same page.
		row.setOnClickListener(this);
		TextView text = new TextView(context);
		if (position == 0) {
			text.setText(context.getString(R.string.fault_analyse) + ": " + score);
			row.addView(text);
			return row;
		}
		StatisticReport report = reports.get(position - 1);
		// The head image is added only when face_url is non-null; otherwise the row starts with
		// the text.
		if (report.getFace_url() != null) {
			ImageView head = new ImageView(context);
			// A fixed 40dp square.
			head.setLayoutParams(new LinearLayout.LayoutParams(WindowUtils.dip2px(40f), WindowUtils.dip2px(40f)));
			imageLoader.display(head, report.getFace_url());
			row.addView(head);
		}
		StringBuilder sb = new StringBuilder();
		if (report.getFault_code() != null) {
			// Two spaces separate code and title; code "C1" and title "T" give "C1  T".
			sb.append(report.getFault_code()).append("  ");
		}
		if (report.getTitle() != null) {
			sb.append(report.getTitle());
		}
		if (report.getContent() != null) {
			sb.append('\n').append(report.getContent());
		}
		// trim removes the leading newline when only the content is present, and the trailing
		// spaces when only the code is present.
		text.setText(sb.toString().trim());
		row.addView(text);
		return row;
	}

	@Override
	public void onClick(View v) {
		WebViewEntity entity = new WebViewEntity();
		// The row's position plays no part: every row opens reportUrl. The entity goes into the
		// intent under its class name as the key.
		entity.setUrl(reportUrl);
		entity.setTitle(context.getString(R.string.fault_analyse));
		Intent intent = new Intent(context, WebViewBaseActivity.class);
		intent.putExtra(WebViewEntity.class.getName(), entity);
		context.startActivity(intent);
	}
}
