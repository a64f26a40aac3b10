/*
 * Shows a line chart of records for one device serial number, with titles and labels chosen by the
 * record type from the Intent. In range mode (isRefresh 0), it runs one query from startTime to
 * endTime. Any other mode polls for the latest records: once at start, then from a Timer whose
 * task posts to a main-thread Handler. Every response goes through RecordListCallback, which feeds
 * the records into the shared renderer and dataset through ChartHelper and rebuilds the chart
 * view. Polling ends when a response's first record carries the finish flag or the activity is
 * destroyed.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class RecordAnalysisActivity extends BaseActivity {
	private LinearLayout chartContainer;

	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer renderer;

	private GraphicalView chartView;
	private int padding;

	/**
	 * recordApi is created in onCreate and callback just before the first query. The handler uses
	 * both on every poll.
	 */
	RecordIntefaces recordApi;
	RecordListCallback callback;
	
	TrackInterface trackApi = new TrackInterface(context);

	private Timer timer = new Timer();

	String serialNo;
	String typeId;
	private String startTime;
	String endTime;
	/**
	 * 0 selects one query over the startTime to endTime range. Any other value, including -1 when
	 * the isRefresh extra is missing, selects live mode with repeated latest-record polls.
	 */
	private int refreshMode;
	String speedType;
	private String overSpeedTimes;
	private String changeSpeedTimes;
	/**
	 * The count view, set only in the over-speed and change-speed variants.
	 */
	TextView timesView;

	/**
	 * Runs on the Timer's background thread, so it only posts message 0 to the handler and touches
	 * neither the API nor the views.
	 */
	class RefreshTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created with the activity on its thread, so handleMessage runs there. Each message issues
	 * one latest-records query, sending the same serialNo, endTime and typeId from the Intent on
	 * every poll.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			recordApi.queryLatestRecords(serialNo, endTime, typeId, callback);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recordApi = new RecordIntefaces(this);

		Intent intent = getIntent();
		serialNo = intent.getStringExtra("serialNo");
		startTime = intent.getStringExtra("sT");
		endTime = intent.getStringExtra("eT");
		typeId = intent.getStringExtra("typeId");
		refreshMode = intent.getIntExtra("isRefresh", -1);
		speedType = intent.getStringExtra("speedType");
		overSpeedTimes = intent.getStringExtra("overSpeedTimes");
		changeSpeedTimes = intent.getStringExtra("changeSpeedTimes");

		// Must run before any query: it calls initView and sets chartContainer, which the callback
		// later adds the chart to.
		configureByType();
		// 15 dp in pixels, used as the right margin. The margins array is top 30, left 40 dp,
		// bottom 10, right padding.
		padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
						.getDisplayMetrics());
		renderer = ChartHelper.createRenderer(200);
		renderer.setMargins(new int[] { 30, ScreenUtils.dipToPx(40), 10,
				padding });

		dataset = new XYMultipleSeriesDataset();
		// Dismissed at the start of every callback, including empty ones.
		LoadingDialog.show(context, R.string.string_loading);
		// The callback must exist before either query below is issued.
		callback = new RecordListCallback();

		if (refreshMode == 0) {
			recordApi.queryRecords(serialNo, startTime, endTime, typeId, callback);
		} else {
			recordApi.queryLatestRecords(serialNo, endTime, typeId, callback);
			// The first poll is immediate. The timer then polls every 5000 ms, starting 5000 ms
			// later, until a response has its finish flag set or the screen is destroyed.
			timer.schedule(new RefreshTimerTask(), 5000, 5000);
		}

	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no new message is posted. Queued messages are then
		// dropped so no poll starts after the screen is gone.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 根据传入的类型，配置UI
	 */
	void configureByType() {
		// Every recognised case inflates the same map_record_analysis layout and differs only in
		// the title and the unit, notice and toast strings. A typeId that matches no case, or
		// 0000030B with a speedType other than overspeed or changespeed, calls no initView and
		// leaves chartContainer null.
		TextView tv_unit_content;
		TextView tv_notice_content;
		TextView tv_toast_content;
		switch (typeId) {
		case "00000300":
			initView(com.renvenix.golo3.R.string.single_speed_analyse, com.renvenix.golo3.R.layout.map_record_analysis);
			chartContainer = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
			tv_unit_content = (TextView) findViewById(com.renvenix.golo3.R.id.unit_content);
			tv_notice_content = (TextView) findViewById(com.renvenix.golo3.R.id.notice_content);
			tv_toast_content = (TextView) findViewById(com.renvenix.golo3.R.id.toast_content);

			tv_unit_content.setText(com.renvenix.golo3.R.string.speed_unit);
			tv_notice_content.setText(com.renvenix.golo3.R.string.speed_notice_title);
			tv_toast_content.setText(com.renvenix.golo3.R.string.map_speed_toast);
			break;
		case "000001F0":
			initView(com.renvenix.golo3.R.string.single_voltage_analyse, com.renvenix.golo3.R.layout.map_record_analysis);
			chartContainer = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
			tv_unit_content = (TextView) findViewById(com.renvenix.golo3.R.id.unit_content);
			tv_notice_content = (TextView) findViewById(com.renvenix.golo3.R.id.notice_content);
			tv_toast_content = (TextView) findViewById(com.renvenix.golo3.R.id.toast_content);

			tv_unit_content.setText(com.renvenix.golo3.R.string.voltage_unit);
			tv_notice_content.setText(com.renvenix.golo3.R.string.voltage_notice_title);
			tv_toast_content.setText(com.renvenix.golo3.R.string.map_voltage_toast);
			break;
		case "00000305":
			initView(com.renvenix.golo3.R.string.single_temperature_analyse, com.renvenix.golo3.R.layout.map_record_analysis);
			chartContainer = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
			tv_unit_content = (TextView) findViewById(com.renvenix.golo3.R.id.unit_content);
			tv_notice_content = (TextView) findViewById(com.renvenix.golo3.R.id.notice_content);
			tv_toast_content = (TextView) findViewById(com.renvenix.golo3.R.id.toast_content);

			tv_unit_content.setText(com.renvenix.golo3.R.string.temperature_unit);
			tv_notice_content.setText(com.renvenix.golo3.R.string.temperature_notice_title);
			tv_toast_content.setText(com.renvenix.golo3.R.string.map_temperature_toast);
			break;
		// This code has two variants chosen by speedType. Both show the ll_speedtimes row with the
		// count passed in the Intent, or "0" when that count is empty.
		case "0000030B":
			if(speedType.equals("overspeed")){
				initView(com.renvenix.golo3.R.string.car_over_speed, com.renvenix.golo3.R.layout.map_record_analysis);
				LinearLayout ll_speedtimes =  (LinearLayout) this.findViewById(com.renvenix.golo3.R.id.ll_speedtimes);
				ll_speedtimes.setVisibility(View.VISIBLE);
				chartContainer = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
				tv_unit_content = (TextView) findViewById(com.renvenix.golo3.R.id.unit_content);
				tv_notice_content = (TextView) findViewById(com.renvenix.golo3.R.id.notice_content);
				tv_toast_content = (TextView) findViewById(com.renvenix.golo3.R.id.toast_content);
				TextView tv_speedtype = (TextView) this
						.findViewById(com.renvenix.golo3.R.id.tv_speedtype);
				tv_speedtype.setText(com.renvenix.golo3.R.string.over_speed_times);
				timesView = (TextView) this.findViewById(com.renvenix.golo3.R.id.tv_times);
				if(!StringUtils.isEmpty(overSpeedTimes)){
					timesView.setText(overSpeedTimes);
				}else{
					timesView.setText("0");
				}
				tv_unit_content.setText(com.renvenix.golo3.R.string.single_speed);
				tv_notice_content.setText(com.renvenix.golo3.R.string.over_speed_title);
				tv_toast_content.setText(com.renvenix.golo3.R.string.over_speed_toast);
			}else if(speedType.equals("changespeed")){
				initView(com.renvenix.golo3.R.string.car_change_speed, com.renvenix.golo3.R.layout.map_record_analysis);
				LinearLayout ll_speedtimes =  (LinearLayout) this.findViewById(com.renvenix.golo3.R.id.ll_speedtimes);
				ll_speedtimes.setVisibility(View.VISIBLE);
				chartContainer = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
				tv_unit_content = (TextView) findViewById(com.renvenix.golo3.R.id.unit_content);
				tv_toast_content = (TextView) findViewById(com.renvenix.golo3.R.id.toast_content);
				tv_notice_content = (TextView) findViewById(com.renvenix.golo3.R.id.notice_content);
				timesView = (TextView) this.findViewById(com.renvenix.golo3.R.id.tv_times);
				TextView tv_speedtype = (TextView) this
						.findViewById(com.renvenix.golo3.R.id.tv_speedtype);
				tv_speedtype.setText(com.renvenix.golo3.R.string.change_speed_times);
				if(!StringUtils.isEmpty(changeSpeedTimes)){
					timesView.setText(changeSpeedTimes);
				}else{
					timesView.setText("0");
				}
				tv_unit_content.setText(com.renvenix.golo3.R.string.single_speed);
				tv_notice_content.setText(com.renvenix.golo3.R.string.change_speed_title);
				tv_toast_content.setText(com.renvenix.golo3.R.string.change_speed_toast);
				
			}
			break;
		}
	}

	/**
	 * Handles both the one-off range query and every poll. As an inner class it reaches the
	 * activity's renderer, dataset, timer and chartContainer.
	 */
	class RecordListCallback implements HttpResponseEntityCallBack {

		@Override
		@SuppressWarnings("unchecked")
		public void onResponse(int statusCode, int errorCode, int resultCode, String msg, Object obj) {
			// The response object is taken as the record list. The cast is unchecked, so element
			// types are only checked when records are read.
			List<RecordSingle> recordList = (List<RecordSingle>) obj;
			onRecordsLoaded(statusCode, errorCode, resultCode, msg, recordList);
		}
				
		public void onRecordsLoaded(int statusCode, int errorCode, int resultCode, String msg, List<RecordSingle> result) {

			LoadingDialog.dismiss(context);
			// A null or empty list leaves the chart as it was and does not cancel the timer, so
			// polling goes on.
			if (result == null || result.size() == 0) {
				return;
			}
			// Range mode fills the series through fillLineData. Live mode first clears the
			// renderer's x-axis text labels, then adds the records with appendLineData.
			if (refreshMode == 0) {
				ChartHelper.fillLineData(renderer, dataset, "", result);
			} else {
				if (renderer != null) {
					renderer.clearXTextLabels();
				}
				ChartHelper.appendLineData(renderer, dataset, "", result);
			}
			// Only the first record's finish flag is checked. When it is set, the timer stops and
			// no further polls are posted. In range mode no task was scheduled, so the cancel
			// changes nothing.
			if (result.get(0).isFinishFlag()) {
				timer.cancel();
			}

			// The chart view is rebuilt on every response. The old one is removed before the new
			// one is added, so the container holds a single chart.
			if (chartView != null) {
				chartContainer.removeView(chartView);
			}
			// 0.33 is the smoothness passed to the cubic line chart.
			chartView = ChartFactory.getCubeLineChartView(RecordAnalysisActivity.this,
					dataset, renderer, 0.33f);
			chartContainer.addView(chartView);
			chartView.repaint();

		}

	}

}
