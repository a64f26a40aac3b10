/*
 * Shows a paged list of fault-analysis reports for one diagnosis report. onCreate reads the report
 * id, score and report URL from the intent, closes the page if any is missing or the score is
 * negative, and otherwise builds the views and requests the first page through StatisticLogic.
 * Replies arrive asynchronously as message 4 in onMessageReceive, which appends each page to the
 * shared reports list, creates the adapter once and toggles load-more and the empty view.
 * onRefresh restarts from page 0, onLoadMore asks for the next page, and onDestroy unregisters
 * from the logic object.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.statistication.logic.StatisticLogic;
import com.renvenix.golo3.interfaces.car.statistication.model.StatisticReport;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理-故障报告 故障解读页面
 */
public class VehicleFaultAnalyseActivity extends BaseActivity implements MessageListener,
		OnRefreshListener {

	private KJListView listView;
	private TextView refreshView;
	
	private LinearLayout no_data_layout;// 无数据
	
	/**
	 * Zero-based page number sent with each request; onLoadMore raises it and a failed load-more
	 * lowers it again.
	 */
	int pageIndex;
	private String reportId="865285";
	/**
	 * -1 marks a missing score extra, which makes onCreate close the page.
	 */
	private int score = -1;
	private String reportUrl = null;
	private FaultAnalyseAdapter mAdapter;
	/**
	 * Holds every page loaded so far; the adapter is built on this same list, so addAll plus
	 * notifyDataSetChanged shows new rows.
	 */
	List<StatisticReport> reports;

	StatisticLogic statisticLogic;
	private boolean isLoadingMore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (statisticLogic == null) {
			statisticLogic = StatisticLogic.getInstance(context);
		}
		// Registers for message 4, the only id onMessageReceive handles, so the reply to loadData
		// reaches this activity.
		statisticLogic.addListener(this, new int[]{4});
		reports = new ArrayList<StatisticReport>();
		reportId = getIntent().getStringExtra("report_id");
		score=getIntent().getIntExtra("score", -1);
		reportUrl = getIntent().getStringExtra("report_url");
		if((StringUtils.isEmpty(reportId))
				||(StringUtils.isEmpty(reportUrl))
				||(score<0)){
			// When a required extra is missing, initViews never runs and no request is made.
			AppManager.getInstance().finishCurrentActivity();			
		}else{
			initViews();

		}
	}

	private void initViews() {
		initView(R.string.fault_analyse,R.layout.activity_vehicle_fault_analyse,new int[0]);
		listView= (KJListView) findViewById(R.id.list);
		refreshView= (TextView) findViewById(R.id.refresh);
		no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);

		listView.setOnRefreshListener(this);
		// Both pull gestures start off; the first non-empty page turns load-more on.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		refreshView.setOnClickListener(new RetryClickListener(this));

		loadData();
	}

	final void loadData() {
		// Page index and size go as strings, so the second load-more with 12 rows per page sends
		// "2" and "12".
		statisticLogic.getDiagToAnalysis(reportId, "" + pageIndex, "" + pageSize);
		LoadingDialog.show(context, R.string.string_loading);
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... argv) {
		switch (msgId) {
		case 4:
			listView.stopRefreshData();
			LoadingDialog.dismiss(context);
			// The reply is expected as a status string followed by the list; with fewer than two
			// arguments only the spinner is stopped.
			if (argv.length > 1) {
				if (argv[0].equals("suc")) {
					List<StatisticReport> list = null;
					if (argv[1] != null) {
						list = (List<StatisticReport>) argv[1];
						if (list != null && list.size() > 0) {
							listView.setPullLoadEnable(true);
							// Pages are appended rather than replaced; onRefresh clears the list
							// first.
							reports.addAll(list);
							if (mAdapter == null) {
								mAdapter = new FaultAnalyseAdapter(reports, score, reportUrl, context);
								listView.setAdapter(mAdapter);
								listView.setOnScrollListener(new BitmapScrollListener(mAdapter.getImageLoader(), false, true));
							} else {
								mAdapter.notifyDataSetChanged();
							}
						} else {
							// An empty page during load-more means there are no further pages, so
							// load-more is switched off.
							if(isLoadingMore){
								listView.setPullLoadEnable(false);	
							}
							Toast.makeText(context, R.string.car_no_date, 0).show();
						}
					} else {
						if(isLoadingMore){
							listView.setPullLoadEnable(false);	
						}
					}
				} else {
					if(isLoadingMore){
						// A failed load-more rolls the index back so a retry asks for the same
						// page, e.g. 2 goes back to 1.
						pageIndex--;
					}
					Toast.makeText(context, R.string.get_data_failure, 0).show();
				}
				// The empty view depends on everything loaded so far, so a failed later page still
				// leaves earlier rows visible.
				if(reports.size()>0){
					showNoData(false);
				}else{
					showNoData(true);
				}
			}
			break;
		}
	}

	private void showNoData(boolean isShow){
		if(isShow){
			no_data_layout.setVisibility(View.VISIBLE);
		}else{
			no_data_layout.setVisibility(View.GONE);
			
		}
	}

	@Override
	protected void onDestroy() {
		if(statisticLogic != null) {
			// The listener is removed before release so no further replies are routed to the
			// destroyed activity.
			statisticLogic.removeListener(this);
			statisticLogic.release();
		}
		super.onDestroy();
	}

	/**
	 * Number of rows requested per page.
	 */
	private int pageSize=12;
	@Override
	public void onRefresh() {
		// Refresh restarts at page 0 and clears the list so the first page is not shown twice.
		pageIndex=0;
		if(reports!=null){
			reports.clear();
		}
		LoadingDialog.dismiss(context);
		loadData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoadingMore = true;
		LoadingDialog.dismiss(context);
		loadData();
		
	}
}
