/*
 * Shows the current car's last in-car inspection result and starts quick or full diagnosis from
 * it. onCreate subscribes to VehicleLogic event 39 and creates the network interfaces and
 * receivers. onCreateView binds views, reads the current car, requests a config update check,
 * loads the last report and registers the upload-success and config-download receivers. Login,
 * report-page results, the host activity's refresh hook and the upload broadcast all lead back to
 * refreshLastExamination or requestLastExamination. Quick diagnosis downloads a missing config
 * first, then continues in onConfigDownloadFinish. The resumed and fastDiagnosing flags decide
 * whether it continues.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.car.vehicle.activity.InspectAllChoiceActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleSuppleActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.receiver.UploadReportReceiver;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

/**
 * 车内检测
 */
public class VehicleInsideDetectionFragment extends ViewPagerFragment implements View.OnClickListener,
		VehicleInspectionActivity.ReportRefreshListener, ConfigFileDownloadFinishReceiver.ConfigDownloadListener,
		UploadReportReceiver.ReportUploadListener {

	/**
	 * Set true in onResume and false in onPause. onConfigDownloadFinish continues diagnosis only
	 * while it is true.
	 */
	private boolean resumed = true;
	/**
	 * Becomes true when the quick-diagnosis click is handled on an attached fragment. It is the
	 * second condition onConfigDownloadFinish checks.
	 */
	private boolean fastDiagnosing = false;
	/**
	 * Stays null until a quick diagnosis creates it. onResume restarts it when pending, and
	 * onDestroyView releases it.
	 */
	private DiagnoseProcessManager diagnoseProcessManager;
	// 检测报告按钮
	Button allDiagnoseButton;
	/**
	 * Reassigned in onCreateView and by every isLoggedInWithCar call, so it holds the car
	 * VehicleLogic reported at the last check.
	 */
	CarCord carCord;
	private CarArchivesInterface carArchivesInterface;// 网络操作借口
	private ConfigFileDownloadFinishReceiver configFileReceiver;

	/**
	 * Only its URL is checked here: a null URL makes a click on the conclusion layout do nothing.
	 */
	WebViewEntity webViewEntity;
	private VehicleConfigInterface configInterface;
	/**
	 * Built with this fragment at construction, registered for event 39 in onCreate and removed in
	 * onDestroy.
	 */
	private EventListener eventListener = new InspectionCarEventListener(this);
	// 车辆上次检测记录布局
	private LinearLayout lastExaminationLayout;
	// 车辆上次检测概况布局
	private LinearLayout lastConclusionLayout;
	// 车辆上次检测分数
	ProgressWheel scoreWheel;
	// 车辆上次检测日期
	TextView lastDateText;
	// 车辆上次检测概况
	TextView lastConclusionText;
	// 快速检测按钮
	private Button fastDiagnoseButton;
	// 故障提示图片
	private ImageView errTipImage;
	// 故障提示布局
	private RelativeLayout errTipLayout;
	// 故障提示内容
	private TextView errTipText;
	// 小图片
	ImageView scoreImage;
	/**
	 * Passed to Integer.parseInt when the report page opens, so it must then hold a decimal
	 * integer string.
	 */
	String lastScore;
	// 立刻进行首检按钮
	private Button firstDetectionButton;
	// 提示文字
	private TextView tipText;

	// 注册车辆上传检测报告成功后发出的广播
	private UploadReportReceiver uploadReportReceiver;

	// 供同包回调类调用
	static void updateLastExamState(VehicleInsideDetectionFragment fragment, boolean hasLast, int errTipResId) {
		// Lets same-package callback classes reach the private setLastExamState.
		fragment.setLastExamState(hasLast, errTipResId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribes to event 39 only. The listener is removed in onDestroy.
		ServiceLocator.getInstance(VehicleLogic.class).addListener(eventListener, new int[]{39});
		// Both interfaces take the host activity, so they are built here, after attachment. The
		// two receivers are created now but only registered in onCreateView.
		carArchivesInterface = new CarArchivesInterface(getActivity());
		configInterface = new VehicleConfigInterface(getActivity());
		uploadReportReceiver = new UploadReportReceiver(this);
		configFileReceiver = new ConfigFileDownloadFinishReceiver(this);
		((VehicleInspectionActivity) getActivity()).setReportRefreshListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = loadView(R.layout.fragment_vehicle_inside_detection, container, getActivity());
		// 绑定视图资源
		bindViews(view);
		carCord = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		// finish() only schedules closing the host activity. The rest of this method still runs,
		// so the config check, which reads carCord, is skipped here.
		if (null == carCord || StringUtils.isEmpty(carCord.getSerial_no())) {
			getActivity().finish();
		}
		else if (!AppConfig.isVisitorMode()) {
			// Sends the serial and the network config parameters to the server. ConfigCallback
			// handles the answer.
			fetchConfig();
		}
		// 获取上次检测信息
		refreshLastExamination();

		// 注册广播接收器
		IntentFilter filter = new IntentFilter("com.renvenix.golo3.receiver.uploaded_report_success");
		// From API 33 a runtime-registered receiver can carry an export flag.
		// RECEIVER_NOT_EXPORTED stops other apps from delivering this action.
		if (Build.VERSION.SDK_INT >= 33) {
			this.getActivity().registerReceiver(uploadReportReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.getActivity().registerReceiver(uploadReportReceiver, filter);
		}
		// Same API split for the config-download broadcast, which onConfigDownloadFinish waits for
		// during quick diagnosis.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(configFileReceiver, new IntentFilter("configfile_download_finish"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(configFileReceiver, new IntentFilter("configfile_download_finish"));
		}
		// Both receivers registered above are unregistered in onDestroyView, so each view creation
		// adds one registration.
		return view;

	}

	/**
	 * 获取上次检测信息
	 */
	final void refreshLastExamination() {
		// Visitor mode shows the sample report. A logged-in user gets the real one. Anyone else
		// gets a login prompt.
		if (AppConfig.isVisitorMode()) {
			loadRemoteExamination();
		} else {
			UserLogic userLogic = ServiceLocator.getInstance(UserLogic.class);
			if (userLogic.isLogin()) {
				// Clears any loading or error state first. requestLastExamination may then show
				// loading again.
				setLoadingState(false);
				requestLastExamination();
			} else {
				// The last argument is the action text. onActionTextClick matches the same string
				// to open the login screen.
				setLoadingState(false, getString(R.string.login_hint_tv_String), getString(R.string.maintenance_immediately_login));
			}
		}
	}

	
	private void loadRemoteExamination() {
		// The visitor sample report needs no car serial. SampleInspectionCallback receives the
		// result.
		setLoadingState(true, getString(R.string.string_loading));
		carArchivesInterface.queryVisitorReport(new SampleInspectionCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// [高亮显示价格描述]
		String addCarBtnString = tipText.getText().toString();
		if (null != addCarBtnString && addCarBtnString.contains("￥1.00")) {
			SpannableStringBuilder sb = new SpannableStringBuilder(addCarBtnString);
			// Example: for the text "Pay ￥1.00 now", start is 4 and the span covers 4 to 9.
			// Rebuilding from the plain string each resume keeps spans from stacking.
			int start = addCarBtnString.indexOf("￥1.00");
			ForegroundColorSpan highlightYellow = new ForegroundColorSpan(getResources().getColor(R.color.golo_yellow));
			sb.setSpan(highlightYellow, start, start + "￥1.00".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(sb);
		}

		// Paired with onPageEnd in onPause, so the analytics page time covers only the visible
		// period.
		StatService.onPageStart(getActivity(), VehicleInsideDetectionFragment.class.getName());
		// A process the manager reports as pending is started again when the page returns to the
		// foreground.
		if (diagnoseProcessManager != null && diagnoseProcessManager.isPending())
			diagnoseProcessManager.start(getActivity(), null, 0);
		resumed = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), VehicleInsideDetectionFragment.class.getName());
		resumed = false;
	}

	@Override
	public void onDestroyView() {
		// 取消注册
		this.getActivity().unregisterReceiver(uploadReportReceiver);
		// 停止异步任务
		carArchivesInterface.cancel();
		if (configFileReceiver != null) {
			getActivity().unregisterReceiver(configFileReceiver);
		}
		if (diagnoseProcessManager != null) {
			diagnoseProcessManager.release();
			// Also calls the static reset that every diagnosis click runs, so the next click
			// begins from the same state.
			DiagnoseProcessManager.reset();
		}
		
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Removed in onDestroy, not onDestroyView, to mirror the registration made in onCreate.
		ServiceLocator.getInstance(VehicleLogic.class).removeListener(eventListener);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so returns from both login (1) and the report page (2)
		// reload on OK or 151.
		if (resultCode == 151 || resultCode == Activity.RESULT_OK) {
			refreshLastExamination();
		}
	}

	@Override
	protected void onActionTextClick(TextView textView) {
		String errText = textView.getText().toString();
		if (getString(R.string.maintenance_immediately_login).equals(errText)) {
			//直接跳转到登陆界面
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			// Request code 1. A successful login comes back through onActivityResult and reloads
			// the report.
			startActivityForResult(intent, 1);
		}
	}

	private void bindViews(View view) {
		lastExaminationLayout = (LinearLayout) view.findViewById(R.id.llLastExamination);
		lastConclusionLayout = (LinearLayout) view.findViewById(R.id.llLastExamConclusion);
		scoreWheel = (ProgressWheel) view.findViewById(R.id.pwInspectionLastScore);
		lastDateText = (TextView) view.findViewById(R.id.txtLastDate);
		lastConclusionText = (TextView) view.findViewById(R.id.txtLastExamConclusion);
		fastDiagnoseButton = (Button) view.findViewById(R.id.btn_diagnose_fast);
		allDiagnoseButton = (Button) view.findViewById(R.id.btn_diagnose_all);
		scoreImage = (ImageView) view.findViewById(R.id.score_lovely_picture);
		errTipImage = (ImageView) view.findViewById(R.id.imgErrTip);
		errTipLayout = (RelativeLayout) view.findViewById(R.id.rlErrTip);
		errTipText = (TextView) view.findViewById(R.id.txtErrTip);
		firstDetectionButton = (Button) view.findViewById(R.id.btnFirstDetectionImmediately);
		tipText = (TextView) view.findViewById(R.id.txtTip);

		// The score wheel is styled once here. The last-examination data is filled in elsewhere.
		scoreWheel.setTextSize(32);
		scoreWheel.init();
		scoreWheel.setTextColor(getResources().getColor(R.color.car_zoom_two));
		scoreWheel.setCircleColor(getResources().getColor(R.color.white));
		scoreWheel.setUnitTextColor(getResources().getColor(R.color.red));
		scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_green);
		scoreWheel.setDrawInside(false);

		// All four clickable views share onClick and are told apart by view id.
		lastConclusionLayout.setOnClickListener(this);
		fastDiagnoseButton.setOnClickListener(this);
		allDiagnoseButton.setOnClickListener(this);
		firstDetectionButton.setOnClickListener(this);
	}

	/**
	 * Side effect: refreshes carCord. Returns false when the user is logged out, has no current
	 * car, or the car's serial is empty.
	 */
	private boolean isLoggedInWithCar() {
		UserLogic userLogic = ServiceLocator.getInstance(UserLogic.class);
		if (!userLogic.isLogin()) {
			return false;
		}

		VehicleLogic vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		carCord = vehicleLogic.getCurrentCar();
		if (carCord == null || StringUtils2.isEmpty(carCord.getSerial_no())) {
			return false;
		}

		return true;
	}

	/**
	 * Both branches hide the first-detection button. INVISIBLE in the no-history case keeps the
	 * layout's space so the page does not shift.
	 */
	private void setLastExamState(boolean hasLast, int errTipResId) {
		if (hasLast) {
			lastExaminationLayout.setVisibility(View.VISIBLE);
			errTipImage.setVisibility(View.GONE);
			errTipLayout.setVisibility(View.GONE);
			firstDetectionButton.setVisibility(View.GONE);
		} else {
			lastExaminationLayout.setVisibility(View.INVISIBLE);
			errTipImage.setVisibility(View.VISIBLE);
			errTipLayout.setVisibility(View.VISIBLE);
			firstDetectionButton.setVisibility(View.GONE);
		}
		// The tip text is set in both cases, including when its layout is hidden.
		errTipText.setText(errTipResId);

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.llLastExamConclusion:
			// 跳转到检测报告界面
			if (webViewEntity.getUrl() != null) {
				intent = new Intent(getActivity(), WebViewBaseActivity.class);
				webViewEntity.setScore(Integer.parseInt(lastScore));
				intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.btn_diagnose_fast:// 快速检测
			DiagnoseProcessManager.reset();			
			// isAdded ensures getActivity is non-null for the manager calls below.
			if (this.isAdded()) {				
				fastDiagnosing = true;
				// Visitor mode starts diagnosis directly and skips the connector, login and config
				// checks.
				if (AppConfig.isVisitorMode()) {
					diagnoseProcessManager = DiagnoseProcessManager.getInstance(getActivity());
					diagnoseProcessManager.start(getActivity(), null, 0);
				} else {
					if (DiagnoseProcessManager.checkConnector(getActivity())) {
						// A user who is logged out or has no serial-bearing car is sent to
						// connector activation instead.
						if (isLoggedInWithCar()) {
							startFastDiagnose();
						} else {
							Intent connectorActivatedIntent = new Intent(getActivity(), ConnectorActivateActivity.class);
							startActivity(connectorActivatedIntent);
						}
					}
				}
			}
			break;
		case R.id.btn_diagnose_all:// 检测报告
			DiagnoseProcessManager.reset();
			if (AppConfig.isVisitorMode()) {
				intent = new Intent(getActivity(), InspectAllChoiceActivity.class);
				intent.putExtra("car", carCord);
				startActivity(intent);
			} else {
				if (DiagnoseProcessManager.checkConnector(getActivity())) {
					if (isLoggedInWithCar()) {
						/** VIN 码和出厂年份都为空时,先补充vin码和出厂年份*/
						if (StringUtils2.isEmpty(carCord.getCar_brand_vin()) && StringUtils2.isEmpty(carCord.getCar_producing_year())) {
							intent = new Intent(getActivity(), VehicleSuppleActivity.class);
							intent.putExtra("remote", false);
							// The static listener must be in place before the activity starts so
							// SuppleCallback can report back to this fragment.
							VehicleSuppleActivity.setListener(new SuppleCallback(this));
							intent.putExtra("car", carCord);
							startActivity(intent);
						} else {
							intent = new Intent(getActivity(), InspectAllChoiceActivity.class);
							intent.putExtra("car", carCord);
							startActivity(intent);
						}
					} else {
						intent = new Intent(getActivity(), ConnectorActivateActivity.class);
						startActivity(intent);
					}
				}
			}
			break;
		}
	}

	// ***********************触发本地配置文件检测**************************
	private boolean startFastDiagnose() {
		// 获取配置文件状态
		int status = getConfigStatus(carCord.getSerial_no());
		if (status == 1 || status == 2) {
			// 配置文件未知或不存在时先下载
			LoadingDialog.show(getActivity(), getString(R.string.string_loading));
			ConfigLoader.downloadConfig(getActivity(), carCord.getSerial_no());
		} else {
			diagnoseProcessManager = DiagnoseProcessManager.getInstance(getActivity());
			// The cast picks the String overload of setParam.
			diagnoseProcessManager.setParam((String) null);
			diagnoseProcessManager.start(getActivity(), null, 0);
		}
		return false;
	}

	/**
	 * 获取配置文件状态
	 * 
	 * @param vin
	 *            设备序列号
	 * @return int 查询结果：0,有配置文件；1，未知；2，没有配置
	 */
	public static int getConfigStatus(String vin) {
		// An empty or null path gives 1. A non-empty path gives 0 if the file exists and 2 if it
		// does not.
		String tmpPath = ConfigLoader.getConfigPath(vin);
		if (!StringUtils2.isEmpty(tmpPath)) {
			File dir = new File(tmpPath);
			if (dir.exists()) {
				return 0;// 0，有配置文件
			} else {
				return 2;// 2，没有配置
			}
		}
		return 1;// 1，未知
	}

	@Override
	public void onConfigDownloadFinish() {
		// A download that finishes while paused, or before any quick-diagnosis click, does not
		// dismiss the dialog or start diagnosis.
		if (resumed && fastDiagnosing) {
			LoadingDialog.dismiss(getActivity());
			startFastDiagnose();
		}
	}

	private void fetchConfig() {
		configInterface.checkConfigUpdate(carCord.getSerial_no(), NetworkUtils.getConfigParam(), new ConfigCallback(this));
	}

	/**
	 * Reads the value between "SEARCH_ID=" and the next newline, drops a leading "0x", and parses
	 * it as hex. It returns false only for an empty value or zero. A missing key, no newline or a
	 * parse failure returns true.
	 */
	public boolean checkSearchId(String serial) {
		int index = serial.indexOf("SEARCH_ID=");
		if (index != -1) {
			int endPos = serial.indexOf("\n", index);
			if (endPos != -1 && endPos > index && endPos < serial.length()) {
				String searchId = serial.substring(index + "SEARCH_ID=".length(), endPos);
				if (searchId.indexOf("0x") == 0 && searchId.length() >= 2) {
					searchId = searchId.substring(2, searchId.length());
				}

				LogUtils.debug("searchId=" + searchId);
				try {
					if (StringUtils.isEmpty(searchId)) {
						return false;
					}
					// Example: "SEARCH_ID=0x1A\n" gives "1A", which is 26, so true. "0x0" gives 0,
					// so false. "FFFFFFFF" overflows int, throws, and the catch returns true.
					int iSearchId = Integer.parseInt(searchId, 16);
					if (iSearchId == 0) {
						return false;
					}
				} catch (Exception e) {
					// ignored
					return true;
				}
			}
		}

		return true;
	}

	@Override
	public void onReportRefresh() {
		setLoadingState(false);
		requestLastExamination();
	}

	void requestLastExamination() {
		if (isLoggedInWithCar()) {
			setLoadingState(true, getString(R.string.string_loading));
			// The second argument is passed as an empty string. InspectionQueryCallback receives
			// the report.
			carArchivesInterface.queryLastReport(carCord.getSerial_no(), "", new InspectionQueryCallback(this));
		} else {
			// Shows the no-history layout with the "not yet inspected" tip instead of the login
			// prompt.
			setLastExamState(false, R.string.car_inspection_not_yet_tip);
		}
	}

	// *****************************接受上传检测报告成功后发送的广播******************************//
	@Override
	public void onReportUpload() {
		// Called by uploadReportReceiver when the upload-success broadcast arrives, and repeats
		// the login-state branching.
		refreshLastExamination();

	}
}
