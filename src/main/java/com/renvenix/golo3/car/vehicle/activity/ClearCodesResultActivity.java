/*
 * Shows the outcome of clearing fault codes. It reads the counts, plate, time and report data from
 * the launching intent, picks a title by diagnosis mode, closes open inspection-process screens
 * and fills the result layout. When the success count equals the fault count, only the report
 * entry is offered. Otherwise the expert and maintenance entries are also shown and made
 * clickable. The report entry opens the online report when a URL exists, or else a local report if
 * one was passed in.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 一键清码结果展示页面
 * 
 * 1.如果全部清除，则显示全部清除，并且可查看报告 2.如果没有全部清除，可进入专家诊断和寻找技师
 */
public class ClearCodesResultActivity extends BaseActivity {

	private ImageView statusImage;
	private TextView statusText;
	private TextView reportText;
	private TextView expertSuggestionText;

	private LinearLayout checkReportLayout;
	private LinearLayout expertInspectLayout;
	private LinearLayout maintenanceLayout;

	/** 诊断模式 */
	private int diagMode = 0;
	/** 清码前的诊断模式 */
	private int diagModeBefore;
	/** 车牌号 */
	private String plateNum = "";
	/** 检测时间 */
	private String examinationTime = "";
	/** 故障总数 */
	private int faultCount;
	/** 清除成功个数 */
	private int clearSuccessCount;
	/** 清除失败个数 */
	private int clearFailCount;
	/** 报告URL */
	private String reportUrl = "";
	/** 报告ID */
	private String reportId = "";
	/** 报告对象 */
	private CarReport carReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// A missing extra gives mode 0, which falls through to the default title below.
		diagMode = intent.getIntExtra("diag_mode", 0);
		// The mode from before the clear is read only for mode 2; for every other mode it stays 0.
		if (diagMode == 2) {
			diagModeBefore = intent.getIntExtra("diag_mode_before", 0);
		}
		plateNum = intent.getStringExtra("mine_car_plate_num");
		examinationTime = intent.getStringExtra("examination_time");
		faultCount = intent.getIntExtra("fault_count", 0);
		clearSuccessCount = intent.getIntExtra("fault_clear_success_count", 0);
		clearFailCount = intent.getIntExtra("fault_clear_fail_count", 0);
		reportUrl = intent.getStringExtra("report_url");
		reportId = intent.getStringExtra("report_id");
		carReport = (CarReport) intent.getSerializableExtra("carReport");
		// The passed report takes its id and URL from the separate extras, so a local report
		// opened later carries them as well.
		if (carReport != null) {
			carReport.setId(reportId);
			carReport.setUrl(reportUrl);
		}
		// Only modes 2 and 6 have their own titles; any other value, including 0, uses title4.
		if (diagMode == 2) {
			initView(R.string.car_inspection_process_title2,
					R.layout.car_clear_codes_result, new int[] {});
		} else if (diagMode == 6) {
			initView(R.string.car_inspection_process_title3,
					R.layout.car_clear_codes_result, new int[] {});
		} else {
			initView(R.string.car_inspection_process_title4,
					R.layout.car_clear_codes_result, new int[] {});
		}
		// Closes the inspection-process screens so they are not left below this result page.
		AppManager.getInstance().finishActivities(InspectionProcessActicity.class);
		bindViews();
	}

	private void bindViews() {
		statusImage = (ImageView) findViewById(R.id.img_clear_codes_status);
		statusText = (TextView) findViewById(R.id.txt_clear_codes_status);
		checkReportLayout = (LinearLayout) findViewById(R.id.linear_clear_codes_check_report);
		expertInspectLayout = (LinearLayout) findViewById(R.id.linear_clear_codes_expert_inspect);
		maintenanceLayout = (LinearLayout) findViewById(R.id.linear_clear_codes_maintenance);
		reportText = (TextView) findViewById(R.id.txt_clear_codes_report);
		expertSuggestionText = (TextView) findViewById(R.id.txt_clear_codes_expert_inspect);

		checkReportLayout.setOnClickListener(this);

		// Success is decided by equal counts, so zero faults with zero cleared also counts as all
		// cleared.
		if (faultCount == clearSuccessCount) { // 全部清除成功
			statusImage.setImageResource(R.drawable.clear_codes_success);
			statusText.setText(R.string.fault_state_clear_yes);

			expertInspectLayout.setVisibility(View.GONE);
			maintenanceLayout.setVisibility(View.GONE);
		} else {
			// Only this branch sets click listeners on the expert and maintenance rows, so they
			// cannot fire after a full clear.
			statusImage.setImageResource(R.drawable.clear_codes_failed);
			statusText.setText(R.string.fault_state_clear_no);
			expertInspectLayout.setVisibility(View.VISIBLE);
			maintenanceLayout.setVisibility(View.VISIBLE);
			expertInspectLayout.setOnClickListener(this);
			maintenanceLayout.setOnClickListener(this);
		}
		// The summary format takes plate, time, fault count and success count in that order; the
		// fail count is not shown.
		String summary = getString(R.string.clear_codes_result, plateNum,
				examinationTime, faultCount, clearSuccessCount);
		reportText.setText(summary);
		String result = getString(
				R.string.after_clear_code_expert_suggestion_new, faultCount);
		expertSuggestionText.setText(result);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.linear_clear_codes_check_report: // 查看报告
			// A non-empty URL opens the online report. Otherwise a local report opens only if a
			// CarReport was passed, and if none was, the tap does nothing.
			if (!NetworkUtils.isEmpty(reportUrl)) {
				Intent intent = new Intent(this, WebViewBaseActivity.class);
				WebViewEntity webviewEntity = new WebViewEntity();
				// Mode 2 is mapped on the first tap: a pre-clear mode of 0 gives 6, and any other
				// gives 7. diagMode is overwritten, so later taps skip this step.
				if (diagMode == 2) {
					if (diagModeBefore == 0) {
						diagMode = 6;
					} else {
						diagMode = 7;
					}
				}
				// Mode 7 uses the full-clear title and report type 8; every other mode, including
				// 6, uses the fast-clear title and type 3.
				if (diagMode == 7) {
					webviewEntity.setTitle(getString(R.string.report_all_clear_codes));
					webviewEntity.setDiag_report_type(Integer.parseInt("8"));
				} else {
					webviewEntity.setTitle(getString(R.string.report_fast_clear_codes));
					webviewEntity.setDiag_report_type(Integer.parseInt("3"));
				}// 诊断报告
				webviewEntity.setUrl(reportUrl);
				// Car id, plate and serial come from the current car in VehicleLogic, while the
				// plate in the summary text came from the intent.
				CarCord car = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
				webviewEntity.setCar_plate_num(car.getMine_car_plate_num());
				webviewEntity.setCar_id(car.getMine_car_id());
				webviewEntity.setSerial_no(car.getSerial_no());
				webviewEntity.setExamination_time(examinationTime);
				webviewEntity.setFavorite(true);
				webviewEntity.setShare(true);
				webviewEntity.setBeShared(true);
				webviewEntity.setReport_id(reportId);
				intent.putExtra(WebViewEntity.class.getName(), webviewEntity);// 传递报告信息
				intent.putExtra("consult", true);
				startActivity(intent);
			} else {
				if (carReport != null) {
					// 查看本地报告
					Intent reportIntent = new Intent(this,
							InspectionLocalReportActivity.class);
					reportIntent.putExtra("car_report", carReport);
					startActivity(reportIntent);
				}
			}
			break;
		case R.id.linear_clear_codes_expert_inspect: // 专家诊断
			// 未登录则登陆
			if (AppConfig.needLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			// 跳转进入专家诊断
			Intent intent = new Intent(this, VehicleExportActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_clear_codes_maintenance: // 发布维修服务
			if (ServiceLocator.getService(UserLogic.class).isLogin()) {
				// A logged-in user without a report URL gets a toast instead of the publish
				// screen, because the URL is what that screen receives.
				if (NetworkUtils.isEmpty(reportUrl)) {
					Toast.makeText(this, R.string.report_id_is_null,
							Toast.LENGTH_LONG).show();
				} else {
					Intent data = new Intent(this, PublishSerActivity.class);
					data.setAction("com.renvenix.golo3.car.maintenance.activity.PublishSerActivity");
					data.putExtra("report_name",
							getString(R.string.one_key_clear_diag_report));
					data.putExtra("report_url", reportUrl);
					showActivity(this, data);
				}
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

}
