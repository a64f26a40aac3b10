/*
 * Shows one of two screens chosen by the intent's "flag" extra: a CO2 view built from the passed
 * RecordInfo when it equals "co2", otherwise an idle screen. The idle path sets the idle time and
 * percentage text views from intent extras and configures the chart renderer, dataset and
 * container in onCreate. It then shows a loading dialog and requests records.
 * RecordResponseCallback later uses those same fields to draw the chart, so they must be set
 * before the request is issued.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * [怠速界面]
 */

public class RecordIdleActivity extends BaseActivity {
    private String startTime, endTime;
    private TextView idleTimeView, idlePercentView;

    private LinearLayout chartContainer;
    private XYMultipleSeriesRenderer chartRenderer;
    private XYMultipleSeriesDataset chartDataset;

    private String serialNo;

    private RecordIntefaces recordInterface;
    private RecordInfo recordInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("flag");
        // The null check comes first, so a missing "flag" extra falls through to the idle branch
        // instead of throwing.
        if (null != type && type.equals("co2")) {
            recordInfo = (RecordInfo) getIntent().getSerializableExtra("data");
            initView(R.string.co2_1, new RecordCo2View(this, recordInfo));
        } else {

            initView(R.string.idle_activity, R.layout.map_record_idle);
            idleTimeView = (TextView) findViewById(R.id.dile_time);
            idlePercentView = (TextView) findViewById(R.id.idle_percent);

            recordInterface = new RecordIntefaces(this);
            Intent intent = getIntent();
            // Converts 15 dp to pixels for the chart's right margin; at a display density of 2.0
            // this gives 30 px.
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources().getDisplayMetrics());
            chartRenderer = ChartHelper.buildRenderer(200);
            // In achartengine the margin order is top, left, bottom, right, so only the left and
            // right margins scale with screen density.
            chartRenderer.setMargins(new int[] { 35, ScreenUtils.dip2px(37), 10, right });
            chartRenderer.setShowSplitLine(true);
            chartRenderer.setNum(0, 800);
            chartDataset = new XYMultipleSeriesDataset();
            startTime = intent.getStringExtra("sT");
            endTime = intent.getStringExtra("eT");
            recordInfo = (RecordInfo) intent.getSerializableExtra("data");
            // A Locale.CHINA DecimalFormat with pattern "#.#" keeps at most one decimal and drops
            // a trailing zero: "12.34" shows as "12.3" and "5.0" shows as "5".
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            df.applyPattern("#.#");
            idleTimeView.setText("" + df.format(Float.valueOf(intent.getStringExtra("iT"))));
            idlePercentView.setText(intent.getStringExtra("dT"));
            serialNo = intent.getStringExtra("serialNo");
            // The dialog stays up until showRecords dismisses it in the response callback.
            LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
            chartContainer = (LinearLayout) findViewById(R.id.line);
            // Experience users fetch records by the fixed key alone; other users also pass the
            // serial number and the start and end times from the intent.
            if (AppConfig.isExperienceUser()) {
                String key = "00000300";
                recordInterface.getRecordByCode(key, new RecordResponseCallback());
            } else {
                String key = "00000300";
                recordInterface.getRecordDetailWithRange(serialNo, startTime, endTime, key, new RecordResponseCallback());
            }
        }
    }


    /**
     * Inner class, so the response can reach the activity's renderer, dataset and container
     * directly.
     */
    class RecordResponseCallback implements HttpResponseEntityCallBack {
        @Override
        public void onResponse(int statusCode, int type, int result, String arg3, Object entity) {
            @SuppressWarnings("unchecked")
            List<RecordSingle> mRecords = (List<RecordSingle>) entity;
            showRecords(statusCode, type, result, arg3, mRecords);
        }

        public void showRecords(int statusCode, int type, int result, String arg3, List<RecordSingle> entity) {
            // The dialog is dismissed before the data check, so it closes even when no records
            // come back.
            LoadingDialog.dismiss(context);
            // A null or empty list leaves the chart container empty.
            if (entity != null && entity.size() != 0) {
                ChartHelper.fillDataset(chartRenderer, chartDataset, "", entity);
                chartRenderer.setYLabels(12);
                // The 0.33f argument is the smoothness of the cubic line chart built from the
                // filled dataset and renderer.
                GraphicalView chartView = ChartFactory.getCubeLineChartView(RecordIdleActivity.this, chartDataset, chartRenderer, 0.33f);
                chartContainer.addView(chartView);

            }
        }
    }
}
