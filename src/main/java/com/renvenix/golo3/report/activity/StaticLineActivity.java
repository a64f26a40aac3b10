/*
 * Shows a line chart on a screen whose title doubles as a time-interval picker, with a title-bar
 * icon that opens DTCStatisticsColumnActivity. onCreate sets up the picker first, then the x-axis
 * labels, then builds the chart and adds it to its container.
 */
package com.renvenix.golo3.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.utils.CarWindow.DiagTimeInterval;
import com.renvenix.golo3.utils.CarWindow.TimeIntervalListener;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class StaticLineActivity extends BaseActivity implements TimeIntervalListener{
	
	private CarWindow carWindow;
	private DiagTimeInterval timeInterval;
	
	GraphicalView chartView;
	private LinearLayout chartContainer;
	private ArrayList<String> labels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("", R.layout.activity_statistic_line,new int[]{R.drawable.titlebar_bar_chart_icon});
		initCarWindow();
		initLabels();
		chartContainer= (LinearLayout) findViewById(R.id.static_line);
		// The labels must exist before this call. The four margins are given in dip and converted
		// to pixels for the chart.
		chartView = ChartHelper.createLineChart(context, labels, "2014-08", new String[]{"分"}, new int[]{ScreenUtils.dip2px(25.0f),ScreenUtils.dip2px(28.0f),ScreenUtils.dip2px(2.0f) ,ScreenUtils.dip2px(10.0f)});
		chartContainer.addView(chartView);
	}
	
	private void initLabels(){
		// Builds 31 labels, "0" through "30", for the x axis.
		labels = new ArrayList<String>();
		for(int i=0;i<=30;i++)
			labels.add(i+"");
	}
	
	@Override
	protected void rightClick(int mode) {
		super.rightClick(mode);
		switch (mode) {
		case 0:
			Intent intent = new Intent(StaticLineActivity.this, DTCStatisticsColumnActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void initCarWindow() {
		// Binds the picker to the inherited title text and car layout. The title shows the current
		// interval with a drop-down arrow, and a chosen interval is stored in timeInterval.
		carWindow = new CarWindow(context, carTitleName, layout_car, 1);
		timeInterval = carWindow.getTimeInterval();
		layout_car.setVisibility(View.VISIBLE);
		carTitleName.setText(timeInterval.toString());
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.pull_down), null);
		carWindow.setTimeIntervalListener(this);
	}
	
	@Override
	public void onTimeIntervalSelected(DiagTimeInterval interval) {
		// Records the picked interval in the field.
		timeInterval = interval;
	}

}
