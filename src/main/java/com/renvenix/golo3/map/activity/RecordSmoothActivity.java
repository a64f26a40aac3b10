/*
 * Shows the smoothness details of one trip: a smoothed speed line chart, the number of stops, the
 * top speed and the count of hard-braking events. onCreate reads the serial number and time range
 * from the intent, then sends two record requests with different data codes, or simulator requests
 * for the same codes. Each request has its own ResponseCallback, and responses are told apart by
 * requestID. The first code drives the chart and stop figures, and any other drives the braking
 * count. getParkStats and countBrakingEvents scan the returned samples in list order.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class RecordSmoothActivity extends BaseActivity {
	private String serialNo;
	private String date;
	private String startTime;
	private String endTime;
	private TextView parkNum;
	private TextView brakingNum;
	private TextView highestSpeed;
	private TextView avgSpeed;
	private TextView brakingUnit;
	private LinearLayout sacheLayout;
	private LinearLayout lineLayout;
	/**
	 * Created in onCreate before the requests go out, and filled by the response to the first data
	 * code.
	 */
	private XYMultipleSeriesRenderer chartRenderer;
	private XYMultipleSeriesDataset chartDataset;

	RecordIntefaces recordInterfaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// 15 dp converted to pixels, used as the fourth chart margin; the second margin is 25 dp.
		int trend_view_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
				getResources().getDisplayMetrics());

		chartRenderer = ChartHelper.buildRenderer(200);
		// 坐标样式
		chartRenderer.setMargins(new int[] { 35, ScreenUtils.dpToPx(25.0F), 10, trend_view_size });

		chartDataset = new XYMultipleSeriesDataset();

		Intent intent = getIntent();

		String speedText = getIntent().getStringExtra("speed");
		date = intent.getStringExtra("dT");
		startTime = intent.getStringExtra("sT");
		endTime = intent.getStringExtra("eT");
		serialNo = intent.getStringExtra("serialNo");

		// The average speed is the caller's text as given; neither request supplies it.
		avgSpeed.setText(speedText);
		recordInterfaces = new RecordIntefaces(RecordSmoothActivity.this);
		// One loading dialog covers both requests; the first response of either kind dismisses it.
		LoadingDialog.show(context, R.string.string_loading);
		if (AppConfig.isSimulatorMode()) {
			recordInterfaces.getSimulatorRecordData("0000030B", new ResponseCallback());
			recordInterfaces.getSimulatorRecordData("00000015", new ResponseCallback());
		} else {
			recordInterfaces.getRecordData(serialNo, startTime, endTime, "0000030B", new ResponseCallback());
			recordInterfaces.getRecordData(serialNo, startTime, endTime, "00000015", new ResponseCallback());
		}

	}

	void initViews() {
		initView(com.renvenix.golo3.R.string.single_smooth, com.renvenix.golo3.R.layout.map_route_smooth);
		lineLayout = (LinearLayout) this.findViewById(com.renvenix.golo3.R.id.line);
		parkNum = (TextView) this.findViewById(com.renvenix.golo3.R.id.park_num1);
		brakingNum = (TextView) this.findViewById(com.renvenix.golo3.R.id.braking_num1);
		highestSpeed = (TextView) this.findViewById(com.renvenix.golo3.R.id.highest_speed);
		avgSpeed = (TextView) this.findViewById(com.renvenix.golo3.R.id.avg_speed);
		brakingUnit = (TextView) this.findViewById(com.renvenix.golo3.R.id.braking_unit);
		sacheLayout = (LinearLayout) this.findViewById(com.renvenix.golo3.R.id.sache_layout);
	}

	// 停车次数统计
	public int[] getParkStats(List<RecordSingle> singleList) {
		// Counts runs of zero-valued samples as stops and sums the time between consecutive zero
		// samples within a run. For example, values 5,0,0,3,0 at times 0,10,20,30,40 give 2 stops
		// and a duration of 10, and an empty list gives {0,0}.
		int parkFrequency = 0;
		int parkDuration = 0;

		boolean isParking = false;
		int nowTime;
		int parkStartTime = 0;
		// 遍历单次行程列表
		for (int i = 0; i < singleList.size(); i++) {
			// 获取单次行程实体对象
			RecordSingle record = singleList.get(i);
			// 速度数值
			int value = record.getValue();
			// 时间
			nowTime = record.getTime();

			// 如果当前数据点对应车速为0,代表车辆处于停车状态
			if (value == 0) {
				// 如果前一次没有该状态为停车的
				if (!isParking) {
					parkFrequency++;
					parkStartTime = nowTime;
					isParking = true;
				} else {
					// Each further zero sample adds the gap since the previous one and moves the
					// start forward, so a run adds its last time minus its first.
					parkDuration += nowTime - parkStartTime;
					parkStartTime = nowTime;
				}
			} else {
				// 清除停车标记
				isParking = false;
			}
		}

		return new int[] {parkFrequency, parkDuration};
	}

	// 急刹统计
	public int countBrakingEvents(List<RecordSingle> singleList) {
		// A run of consecutive samples equal to 1 counts once, and any other value ends the run;
		// for example, 1,1,0,1 gives 2 and an empty list gives 0.
		int brakingNum = 0;
		boolean brakingRecord = false;

		for (int i = 0; i < singleList.size(); i++) {
			// 获取单次行程实体对象
			RecordSingle record = singleList.get(i);
			// 急刹标记
			int isBraking = record.getValue();

			if (isBraking == 1) {
				// 如果前一次没有该状态为急刹的
				if (!brakingRecord) {
					brakingNum++;
					brakingRecord = true;
				}
			} else {
				// 清除急刹标记
				brakingRecord = false;
			}
		}

		return brakingNum;
	}

	class ResponseCallback implements HttpResponseEntityCallBack {

		@Override
		public void onResponse(int commandID, int requestID, int code, String msg, Object data) {
			// The cast checks only that data is a List or null; its elements are treated as
			// RecordSingle when they are read.
			List<RecordSingle> result = (List<RecordSingle>) data;
			handleResponse(commandID, requestID, code, msg, result);
		}

		public void handleResponse(int commandID, int requestID, int code, String msg, List<RecordSingle> result) {
			LoadingDialog.dismiss(context);
			// Only command 4 is handled; any other command ID just dismisses the dialog.
			switch (commandID) {
			case 4:
				// The request ID is compared with the first data code parsed as hexadecimal. That
				// request fills the chart and the stop count, and any other request ID is treated
				// as braking data.
				if (requestID == Integer.parseInt("0000030B", 16)) {

					if (result != null && result.size() != 0) {

						ChartHelper.fillDataset(chartRenderer, chartDataset, "", result);

						// 0.33f is the curve smoothness passed to the cubic line chart.
						GraphicalView view = ChartFactory.getCubeLineChartView(RecordSmoothActivity.this, chartDataset,
								chartRenderer, 0.33f);
						lineLayout.addView(view);
						view.repaint();
						int[] stats = getParkStats(result);
						DecimalFormat numberFormat = DistanceFormatter.decimalFormat;

						// Only the stop count, stats[0], is shown; the highest speed is the
						// largest sample, formatted by DistanceFormatter.
						parkNum.setText("" + (stats[0]));
						highestSpeed.setText(DistanceFormatter.decimalFormat.format(ChartHelper.getMaxValue(result)));

					} else {
						// With no samples the braking unit label is hidden; isFinishing skips the
						// update on a closing screen.
						if (!isFinishing()) {
							brakingUnit.setVisibility(View.GONE);
						}
					}
				}
				// 急刹
				else {

					if (result != null && result.size() != 0) {
						DecimalFormat numberFormat = new DecimalFormat("0");

						int brakingNumTmp = countBrakingEvents(result);

						// A zero count leaves brakingNum with its layout text.
						if (brakingNumTmp != 0) {
							brakingNum.setText(brakingNumTmp + "");
						}
					} else {
						if (!isFinishing()) {
							sacheLayout.setVisibility(View.GONE);
						}
					}
				}

				break;
			}
		}

	}

}
