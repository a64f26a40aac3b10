/*
 * Shows the result of a vehicle inspection: a score wheel with a face image and tip, then a column
 * of tappable action rows chosen from the scan's fault count and diagnosis mode. Data comes either
 * straight from intent extras or, when the intent's bundle holds "from", from a saved archive
 * report whose callback (message type 1) fills the same fields and rebuilds the rows. Taps
 * dispatch on the string resource id stored as each row's tag, opening report, expert, repair or
 * export screens or re-running the code clear. The pay dialog and the order, statistic and archive
 * logic objects answer through onMessageReceive by message type, and onDestroy detaches them.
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
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.diag.PayDialog;
import com.renvenix.golo3.interfaces.car.archives.logic.CarArchivesLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarArchiveReport;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.statistication.logic.StatisticLogic;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.report.activity.MyReportAndReplyActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as a MessageListener for archive logic (type 1), order logic (type 3) and statistic
 * logic (type 4); onMessageReceive tells these sources apart only by that type number.
 */
public class InspectionResultActicity extends BaseActivity implements MessageListener {

	/**
	 * Wheel progress is in degrees, computed as 360 * score / 100, so a score of 75 draws 270.
	 */
	private ProgressWheel scoreProgress = null;

	private TextView oneAccountView;

	private LinearLayout scoreLayout;
	private LinearLayout itemLayout;

	private ImageView scoreImage;
	private TextView scoreTips;

	/**
	 * getStringExtra returns null when the extra is absent, so initData can replace this empty
	 * default with null; the null check on the score panel depends on that.
	 */
	private String reportUrl = "";
	private String reportId = "";
	private String examinationTime = "";

	private StatisticLogic statisticLogic;
	/**
	 * Set from the order query reply (type 3) and pushed into the pay dialog.
	 */
	double orderMoney = 0;
	/**
	 * Filled from the "money" extra; a nonzero value changes what the pay button does and makes a
	 * logged-in user load the service config.
	 */
	double moneyAmount = 0;
	DiagnoseProcessManager diagnoseManager;
	private int score = 0;
	private int diagMode, faultCount, clearSuccessCount, clearFailCount;
	/**
	 * Fault count read from the diagnose manager at creation, restored into a fresh manager before
	 * the one-key clear restarts diagnosis.
	 */
	private int baseFaultCount;
	private boolean faultAnalyseStarted = false;
	private CarReport carReport;
	private String brandId;
	/**
	 * Built with this activity at field init and handed to each LocationManager made by
	 * initLocation.
	 */
	LocationEvents.LocationListener locationListener = new ReportShareLocationListener(
			this);

	/**
	 * A non-empty post id opens the report in MyReportAndReplyActivity instead of the plain web
	 * view.
	 */
	private String postId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.self_detection, R.layout.car_inspection_result);
		oneAccountView = (TextView) findViewById(R.id.car_inspection_result_one_account);

		scoreProgress = (ProgressWheel) findViewById(R.id.car_inspection_result_score_progress);
		scoreLayout = (LinearLayout) findViewById(R.id.llCarInspectionResultScore);
		itemLayout = (LinearLayout) findViewById(R.id.car_inspection_result_item_layout);
		scoreImage = (ImageView) findViewById(R.id.result_score_lovely_picture);
		scoreTips = (TextView) findViewById(R.id.result_score_lovely_picture_tips);

		scoreProgress.setTextSize(25);
		scoreProgress.setBackgroundResource(R.drawable.progresswheel_bg_green);
		scoreProgress.setDrawInside(false);

		diagnoseManager = DiagnoseProcessManager.getInstance(InspectionResultActicity.this);

		// Read before the clear-code tap can discard the singleton, so the original count survives
		// a rebuilt manager.
		baseFaultCount = diagnoseManager.getFaultCount();

		// Asks AppManager to finish the process and selection screens that led here.
		AppManager.getInstance().finishActivity(InspectionProcessActicity.class);
		AppManager.getInstance().finishActivity(InspectAllChoiceActivity.class);

		statisticLogic = new StatisticLogic(this);
		// Subscribes only to message type 4, which is the reply to loadDtcStatistics.
		statisticLogic.addListener(InspectionResultActicity.this, new int[]{4});

		// Must run after the views above are found, because both data paths write into them.
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts diagnosis only when the manager reports it needs it; the last argument 2
		// matches the one used by the clear-code tap.
		if (diagnoseManager != null && diagnoseManager.needRestartDiagnose()) {
			diagnoseManager.startDiagnose(InspectionResultActicity.this, null, 2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so a pending fix cannot reach the share flow after the screen is
		// gone.
		if (mapManager != null) {
			mapManager.stopLocation();
			mapManager = null;
		}
		// 共享报告
		if (reportInterface != null)
			reportInterface.destroy();

		if (orderLogic != null)
			orderLogic.removeListener(this);

		if (archivesLogic != null) {
			archivesLogic.destroy();
		}

		if (statisticLogic != null) {
			statisticLogic.removeListener(InspectionResultActicity.this);
			statisticLogic.destroy();
		}
	}

	@Override
	public void onClick(final View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// Rows made by createItemView are LinearLayouts tagged with their title string id, which
		// the switch uses as the action key.
		if (v instanceof LinearLayout) {

			switch ((Integer) v.getTag()) {
			case R.string.car_inspection_process_item_clear_code:// 一键清码

				// Drops the diagnose singleton and builds a new one, restoring the fault count
				// captured in onCreate before restarting diagnosis.
				DiagnoseProcessManager.clearInstance();
				diagnoseManager = DiagnoseProcessManager.getInstance(InspectionResultActicity.this);
				diagnoseManager.setFaultCount(baseFaultCount);
				diagnoseManager.startDiagnose(InspectionResultActicity.this, null, 2);

				break;
			case R.string.car_inspection_process_item_check_report:// 查看报告
				// With a report URL the online report opens; without one the local report screen
				// is shown from carReport, and nothing happens if that is null too.
				if (!NetworkUtils.isEmpty(reportUrl)) {

					Intent intent;
					if (StringUtils.isEmpty(postId)) {

						intent = new Intent(InspectionResultActicity.this, WebViewBaseActivity.class);
					} else {

						intent = new Intent(InspectionResultActicity.this, MyReportAndReplyActivity.class);

					}
					WebViewEntity webViewEntity = new WebViewEntity();
					webViewEntity.setTitle(getReportTitle());
					webViewEntity.setUrl(reportUrl);

					// Car details come from the diagnose manager, else from the current car in
					// VehicleLogic; if both are missing, plate, car id and serial stay unset.
					CarCord info = diagnoseManager.getCarCord();

					if (info == null) {
						VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
						if (vehicleLogic != null) {

							info = vehicleLogic.getCurrentCarCord();

						}
					}

					if (info != null) {
						webViewEntity.setCar_plate_num(info.getMine_car_plate_num());
						webViewEntity.setCar_id(info.getMine_car_id());
						webViewEntity.setSerial_no(info.getSerial_no());
					}

					// Maps diagnosis mode to report type: 2 gives 3, 0 gives 7, and any other
					// mode, such as 5, keeps 1.
					int reportType = 1;

					if (diagMode == 2) {

						reportType = 3;
					} else if (diagMode == 0) {

						reportType = 7;
					}

					webViewEntity.setDiag_report_type(reportType);
					webViewEntity.setExamination_time(examinationTime);

					webViewEntity.setFavorite(true);
					webViewEntity.setShare(true);
					webViewEntity.setBeShared(true);
					webViewEntity.setReport_id(reportId);
					webViewEntity.setPost_id(postId);
					webViewEntity.setScore(score);
					// The entity travels under its class name as key; the receiving screen reads
					// it back with the same key.
					intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
					intent.putExtra("consult", true);

					startActivity(intent);
				} else {
					if (carReport != null) {
						Intent i = new Intent(InspectionResultActicity.this, InspectionLocalReportActivity.class);
						i.putExtra("car_report", carReport);
						startActivity(i);
					}
				}
				break;
			case R.string.car_inspection_process_item_expert_inspect:// 专家诊断

				if (AppConfig.isGuest()) {
					startActivity(new Intent(InspectionResultActicity.this, LoginActivity.class));
				} else {
					startActivity(new Intent(this, VehicleExportActivity.class));

				}

				break;
			case R.string.car_inspection_process_item_need_fix:// 是否需要修理

				// Logged-in users need a report URL to publish a repair request; otherwise a toast
				// is shown, while logged-out users go to login.
				UserLogic loginLogic = ServiceLocator.getService(UserLogic.class);
				if (loginLogic.isLogin()) {
					if (!NetworkUtils.isEmpty(reportUrl)) {
						Intent mIntent = new Intent(InspectionResultActicity.this, PublishSerActivity.class);
						mIntent.setAction("com.renvenix.golo3.car.maintenance.activity.PublishSerActivity");
						mIntent.putExtra("report_name", getReportTitle());
						mIntent.putExtra("report_url", reportUrl);
						showActivity(InspectionResultActicity.this, mIntent);
					} else {
						Toast.makeText(InspectionResultActicity.this, R.string.report_id_is_null, Toast.LENGTH_LONG)
								.show();
					}
				} else {
					showActivity(context, LoginActivity.class);
				}
				break;
			// This row exists only outside mode 2, since showErrorTips skips it there.
			case R.string.diagnose_export:
				if (AppConfig.isGuest()) {
					startActivity(new Intent(InspectionResultActicity.this, LoginActivity.class));
				} else {
					Intent intent1 = new Intent(InspectionResultActicity.this, MineRecomTechListActivity.class);
					intent1.putExtra("report", carReport);
					intent1.putExtra("brand_id", brandId);
					intent1.putExtra("name", "export_answer");
					startActivity(intent1);
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Chooses between the archive path, which loads a saved report asynchronously, and the direct
	 * path, which reads every value from intent extras.
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = null;

		if (intent.hasExtra("bundle")) {
			bundle = intent.getBundleExtra("bundle");
		}

		// On the archive path only the report and post ids are used here; score, mode and fault
		// count arrive later in the type 1 callback, which also dismisses the loading dialog shown
		// below.
		if (bundle != null && bundle.containsKey("from")) {

			reportId = bundle.getString("report_id");
			postId = bundle.getString("post_id");
			String money = bundle.getString("money");

			if (archivesLogic == null)
				archivesLogic = CarArchivesLogic.getInstance(this);

			archivesLogic.addListener(this, 1);

			// The loading dialog is skipped once the activity is finishing.
			if (!isFinishing())
				LoadingDialog.showLoading(this, R.string.string_loading);
			archivesLogic.loadCarArchive(reportId, "");

		} else {
			score = intent.getIntExtra("inpection_score", 0);
			diagMode = intent.getIntExtra("diag_mode", 0);
			faultCount = intent.getIntExtra("fault_count", 0);
			clearSuccessCount = intent.getIntExtra("fault_clear_success_count", 0);
			clearFailCount = intent.getIntExtra("fault_clear_fail_count", 0);
			reportUrl = intent.getStringExtra("report_url");
			reportId = intent.getStringExtra("report_id");
			examinationTime = intent.getStringExtra("examination_time");
			// The carReport extra is required on this path: it is used right away to carry the
			// report id and URL.
			carReport = (CarReport) intent.getSerializableExtra("carReport");
			carReport.setId(reportId);
			carReport.setUrl(reportUrl);
			brandId = intent.getStringExtra("car_brand_id");

			// Any "money" extra hides the one-account view, whatever its amount.
			if (intent.hasExtra("money")) {

				moneyAmount = intent.getDoubleExtra("money", 0);

				int oneAccountVisibity = View.GONE;
				oneAccountView.setVisibility(oneAccountVisibity);
			}

			int titleResId = R.string.self_detection;
			if (diagMode == 2) {
				titleResId = R.string.car_inspection_process_title2;
			}
			titleName.setText(titleResId);

			// The score panel is hidden with no report URL or in mode 2; otherwise a score of 85
			// shows "85" with its unit and 306 degrees of progress.
			if (reportUrl == null || diagMode == 2) {
				scoreLayout.setVisibility(View.GONE);
			} else {
				showScore(score);
				scoreProgress.setText("" + score);
				scoreProgress.setUnitText("分");
				scoreProgress.setProgress(360 * score / 100);
			}

			// Only a score of exactly 100 gets the shorter no-error rows; every other score gets
			// the full error list.
			if (score != 100) {
				showErrorTips();
			} else {
				showNoErrorTips();
			}
			// Guests see the pay dialog and config load in every mode but 2. Logged-in users load
			// the config only for a nonzero amount, and get the pay dialog plus a repay query
			// (reply as type 3) only in modes 5 or 0 with faults and a report URL.
			if (AppConfig.isGuest()) {
				if (diagMode != 2) {
					loadServiceConfig();
					showPayDialog();
				}
			} else {
				if (moneyAmount != 0) {
					loadServiceConfig();
				}
				if ((diagMode == 5 || diagMode == 0) && faultCount > 0 && !StringUtils.isEmpty(reportUrl)) {

					showPayDialog();

					orderLogic = new OrderLogic(this);
					orderLogic.addListener(this, new int[]{3});

					orderLogic.queryRepayMoney();
				}
			}
		}
	}

	/**
	 * Four bands: 100 or more uses the green style; 90 to 99, 70 to 89 and below 70 each get their
	 * own image and tip on the yellow style. For example, 75 picks the 80-point picture with the
	 * seventy tips.
	 */
	private void showScore(int score) {
		if (score >= 100) {
			scoreImage.setImageResource(R.drawable.face_goose_008);
			scoreTips.setText(getString(R.string.score_onehundred_tips));
			scoreProgress.setTextColor(getResources().getColor(R.color.car_inspection_process_bar));
			scoreProgress.setCircleColor(getResources().getColor(R.color.white));
			scoreProgress.setUnitTextColor(getResources().getColor(R.color.car_inspection_process_bar));
			scoreProgress.setBarColor(getResources().getColor(R.color.white));
			scoreProgress.setBackgroundResource(R.drawable.progresswheel_bg_green);
		} else {
			if (score >= 90) {
				scoreImage.setImageResource(R.drawable.face_goose_009);
				scoreTips.setText(getString(R.string.score_ninety_tips));
			} else if (score >= 70 && score < 90) {
				scoreImage.setImageResource(R.drawable.lovely_picture_80);
				scoreTips.setText(getString(R.string.score_seventy_tips));
			} else {
				scoreImage.setImageResource(R.drawable.face_goose_018);
				scoreTips.setText(getString(R.string.score_sixty_tips));
			}
			scoreProgress.setTextColor(getResources().getColor(R.color.car_inspection_process_bg));
			scoreProgress.setCircleColor(getResources().getColor(R.color.white));
			scoreProgress.setUnitTextColor(getResources().getColor(R.color.car_inspection_process_bg));
			scoreProgress.setBarColor(getResources().getColor(R.color.white));
			scoreProgress.setBackgroundResource(R.drawable.progresswheel_bg_yellow);
		}
	}

	/**
	 * 无故障码提示
	 */
	private void showNoErrorTips() {
		// Clearing first lets the archive callback call this again without duplicating rows; only
		// report and expert rows are added.
		itemLayout.removeAllViews();
		String reportString = getString(R.string.no_error_code_tip);
		String expertString = getString(R.string.car_inspection_process_item_expert);
		// In mode 2 both texts describe the clear result, filling the format with the success and
		// fail counts.
		if (diagMode == 2) {
			reportString = String.format(getString(R.string.one_key_clear_code_tip), clearSuccessCount, clearFailCount);
			expertString = getString(R.string.after_clear_code_expert_suggestion);
		}
		itemLayout.addView(createItemView(R.color.car_inspection_report_line, R.drawable.car_inspection_result_report_mark, R.string.car_inspection_process_item_check_report, reportString));
		itemLayout.addView(createItemView(R.color.car_inspection_expert_line, R.drawable.car_inspection_result_expert_mark, R.string.car_inspection_process_item_expert_inspect, expertString));
	}

	/**
	 * 有故障码提示
	 */
	private void showErrorTips() {
		itemLayout.removeAllViews();
		String reportString = getString(R.string.no_error_code_but_exception_tip);
		String expertString = getString(R.string.car_inspection_process_item_expert_suggestion);
		// A nonzero fault count puts the count into the tip; zero keeps the no-code-but-exception
		// text. Mode 2 then overrides both.
		if (faultCount != 0) {
			reportString = getString(R.string.have_error_code_tip, faultCount);
		}
		if (diagMode == 2) {
			reportString = getString(R.string.one_key_clear_code_tip, clearSuccessCount, clearFailCount);
			expertString = getString(R.string.after_clear_code_expert_suggestion);
		}
		itemLayout.addView(createItemView(R.color.car_inspection_report_line, R.drawable.car_inspection_result_report_mark, R.string.car_inspection_process_item_check_report, reportString));

		// The clear-code row appears only in modes 5 and 0, the same modes in which the pay click
		// can start fault analysis.
		if (diagMode == 5 || diagMode == 0) {
			itemLayout.addView(createItemView(R.color.car_inspection_clear_line, R.drawable.car_inspection_result_clear_mark, R.string.car_inspection_process_item_clear_code,
					getString(R.string.car_inspection_process_item_clear)));
		}
		itemLayout.addView(createItemView(R.color.car_inspection_expert_line, R.drawable.car_inspection_result_expert_mark, R.string.car_inspection_process_item_expert_inspect, expertString));
		itemLayout.addView(createItemView(R.color.car_inspection_maintenance_line, R.drawable.car_inspection_result_maintenance_mark, R.string.car_inspection_process_item_need_fix,
				getString(R.string.car_inspection_process_item_fix_suggestion)));
		if (diagMode != 2)
			itemLayout.addView(createItemView(R.color.export_answer_line, R.drawable.export_answer, R.string.diagnose_export,
					getString(R.string.diagnose_export_content)));
	}

	/**
	 * Builds one action row: colored line, title with its icon above, and detail text. The title
	 * id becomes the tag that onClick switches on.
	 */
	private LinearLayout createItemView(int colorId, int markResId, int titleResId, String detail) {

		// Inflated with no parent, so the row's root layout params from the XML are not applied
		// until it is added to itemLayout.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.car_inspection_process_result_item, null);

		View line = view.findViewById(R.id.car_inspection_process_result_item_line);
		line.setBackgroundColor(getResources().getColor(colorId));

		TextView option = (TextView) view.findViewById(R.id.car_inspection_process_result_item_option);
		option.setText(titleResId);
		option.setCompoundDrawablesWithIntrinsicBounds(0, markResId, 0, 0);

		TextView detailTView = (TextView) view.findViewById(R.id.car_inspection_process_result_item_detail);
		detailTView.setText(detail);

		view.setTag(titleResId);

		// Routes every row tap to this activity's onClick.
		view.setOnClickListener(this);

		return view;
	}

	/**
	 * Mode 3 gives the local report title, 2 the one-key clear title, 0 the fast inspection title,
	 * and all others the full inspection title.
	 */
	private String getReportTitle() {
		String title = getString(R.string.report_all_inspection);
		if (3 == diagMode)
			title = getString(R.string.local_diag_report);
		else if (2 == diagMode)
			title = getString(R.string.one_key_clear_diag_report);
		else if (diagMode == 0)
			title = getString(R.string.report_fast_inspection);
		return title;
	}

	/** 共享报告 **/
	final void shareReport() {

		// Coordinates come from the longitude and latitude fields, which stay 0.0 until something
		// assigns them.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("lon", longitude + "");
		map.put("lat", latitude + "");
		map.put("url", reportUrl);
		map.put("brand_id", brandId);
		map.put("text", ServiceLocator.getService(UserLogic.class).getNickName() + getResources().getString(R.string.diag_share_report_text));
		map.put("type", "1");
		map.put("title_name", getResources().getString(R.string.report_self_inspection));
		map.put("report_id", reportId + "");

		// Uses the pay dialog's amount when the dialog exists and its text is non-empty, else
		// sends "0".
		if (payDialog != null && !StringUtils.isEmpty(payDialog.getMoney().toString())) {

			map.put("money", payDialog.getMoney().toString());

		} else {
			map.put("money", "0");
		}

		map.put("money_type", "1");
		// Created lazily, reused for later shares, and destroyed in onDestroy.
		if (reportInterface == null) {
			reportInterface = new ReportInterface(this);
		}
		reportInterface.shareReport(map, new ReportShareCallback(this));

	}

	ReportInterface reportInterface;

	/**
	 * Makes a new LocationManager on each call, replacing the reference that onDestroy stops.
	 */
	public void initLocation() {
		mapManager = new LocationManager();
		mapManager.setLocationListener(locationListener);
		mapManager.startLocation(this);
	}

	private CarArchivesLogic archivesLogic;

	/**
	 * Each call builds a new dialog and replaces the stored one, which the type 3 reply and
	 * shareReport then use.
	 */
	private void showPayDialog() {
		payDialog = new PayDialog(this, payListener);
		payDialog.show();
	}

	PayDialog payDialog;

	LocationManager mapManager;
	private OrderLogic orderLogic;

	/**
	 * Pay with a nonzero amount starts fault analysis in modes 5 or 0; with zero it shows 0,
	 * creates the order logic if needed and asks for the repay amount again.
	 */
	private PayDialog.PayListener payListener = new PayDialog.PayListener() {

		// 支付按钮事件
		@Override
		public void onPayClick() {
			if (moneyAmount != 0) {
				if (diagMode == 5 || diagMode == 0) {
					loadFaultAnalysis();
				}
			} else {
				payDialog.setMoneyText(StringUtils.formatMoney("0"));
				if (orderLogic == null) {
					orderLogic = new OrderLogic(InspectionResultActicity.this);
					orderLogic.addListener(InspectionResultActicity.this, new int[]{3});
				}
				orderLogic.queryRepayMoney();
			}

		}

		// 先定位，再共享报告
		@Override
		public void onShareClick() {
			// Shows a loading dialog and starts location, since sharing needs coordinates first.
			LoadingDialog.showLoading(InspectionResultActicity.this, R.string.map_location_start_location);
			initLocation();

		}
	};

	/**
	 * Runs only when the current car has a serial number; otherwise no dialog is shown and no
	 * request is sent. The result returns as message type 4.
	 */
	final void loadFaultAnalysis() {
		faultAnalyseStarted = false;
		VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		CarCord info = vehicleLogic.getCurrentCarCord();
		if (info != null && !StringUtils.isEmpty(info.getSerial_no())) {
			LoadingDialog.showLoadingText(InspectionResultActicity.this, getString(R.string.loading));
			statisticLogic.loadDtcStatistics(reportId, "0", "12");
		}
	}

	/**
	 * values[0] is a status string and values[1] the payload; the status words differ by type:
	 * "suc" for 1 and 4, "succ" or "failed" for 3.
	 */
	@Override
	public void onMessageReceive(Object caller, int type, Object... values) {
		switch (type) {
		case 1:
			if (!isFinishing())
				LoadingDialog.dismissLoading(this);
			if (values.length > 1) {
				if (values[0].equals("suc")) {

					if (values[1] != null) {
						CarArchiveReport data = (CarArchiveReport) values[1];

						oneAccountView.setVisibility(View.GONE);

						// Archive reports are treated as mode 0, which fixes the title, the report
						// type 7 and the clear-code row.
						diagMode = 0;
						faultCount = data.getFaultCount();
						reportUrl = data.getReportUrl();
						examinationTime = data.getExaminationTime();

						int titleResId = R.string.self_detection;

						titleName.setText(titleResId);

						if (data.getReportUrl() == null) {
							scoreLayout.setVisibility(View.GONE);
						} else {
							// The score string must be a decimal integer, since the lines after
							// parse it with Integer.parseInt; "88" gives 316 degrees because
							// integer division drops the .8.
							showScore(NetworkUtils.parseValue(data.getScore(), Integer.class, 0));
							scoreProgress.setText(data.getScore());
							scoreProgress.setUnitText("分");
							scoreProgress.setProgress(360 * Integer.parseInt(data.getScore()) / 100);
						}

						score = Integer.parseInt(data.getScore());

						if (Integer.parseInt(data.getScore()) != 100) {
							showErrorTips();
						} else {
							showNoErrorTips();
						}
					}
				} else if (values[0].equals("fail")) {
				}
			}
			break;
		case 4:
			LoadingDialog.dismissLoading(InspectionResultActicity.this);
			if (values.length > 1) {
				if (values[0].equals("suc")) {
					// A non-empty list opens fault analysis with report id, score and URL; an
					// empty list only dismisses the loader.
					List<?> sysDTCInfos = (List<?>) values[1];
					if (sysDTCInfos != null && sysDTCInfos.size() > 0) {
						faultAnalyseStarted = true;
						Intent intent = new Intent(InspectionResultActicity.this, VehicleFaultAnalyseActivity.class);
						intent.putExtra("report_id", reportId);
						intent.putExtra("score", score);
						intent.putExtra("report_url", reportUrl);
						startActivity(intent);
					}
				}
			}
			break;
		case 3:
			if (values.length > 1) {
				if (values[0].equals("succ")) {

					if (payDialog != null) {
						// The reply is parsed as a double, so "12.5" sets orderMoney to 12.5,
						// shown formatted and stored on the dialog for shareReport to read.
						orderMoney = Double.parseDouble(String.valueOf(values[1].toString()));
						payDialog.setMoneyText(StringUtils.formatMoney(values[1].toString()));
						payDialog.setMoney(orderMoney);
					} else {
						payDialog.setMoneyText(StringUtils.formatMoney("0"));
						payDialog.setMoney(0);
					}

				} else if (values[0].equals("failed")) {

					// A failed query resets the dialog to zero.
					payDialog.setMoneyText(StringUtils.formatMoney("0"));
					payDialog.setMoney(0);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取服务配置
	 */
	private void loadServiceConfig() {
		// The reply goes to ServiceConfigListener, not to onMessageReceive.
		ApiRequest request = new ApiRequest();
		request.sendRequest(ApiPaths.SERVICE_CONFIG, new ServiceConfigListener(this));
	}

	// 获取经纬度
	double longitude;
	double latitude;
}
