/*
 * Shows a paged list of diagnostic reports for the current car and opens or returns the report the
 * user taps. Car selection callbacks from the host activity, pull-to-refresh, load-more and the
 * reload hooks all set pageNo and call requestReports, which asks FavoriteReportManager for one
 * page of ten. The answer arrives in onMessageReceive, which replaces or extends reportList, feeds
 * the adapter and rolls pageNo back when a page yields nothing. isLoading and reloadPending keep
 * only one request in flight. A deletion made in the opened report screen comes back through
 * onActivityResult and is applied to the list in onResume.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.favorite.FavoriteReportManager;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.report.ReportLogic;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.receiver.UploadReportReceiver;
import com.renvenix.golo3.report.activity.MyReportAndReplyActivity;
import com.renvenix.golo3.report.adapter.ReportAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的报告
 */

public class MyReportFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener, VehicleInspectionActivity.CarSelectListener, VehicleInspectionActivity.ReportRefreshListener,
		VehicleInspectionActivity.CarChangeListener, UploadReportReceiver.ReportUploadListener, MessageListener,
		CarWindow.CarSelectedListener, OnRefreshListener {

	/**
	 * When true, a tap returns the report to the calling activity as its result instead of opening
	 * it.
	 */
	private boolean selectMode = false;// 报告选择模式

	private ReportAdapter reportAdapter;

	/**
	 * Backs the adapter: page 1 replaces it with the received list, later pages are appended, and
	 * onRefresh empties it before asking again.
	 */
	private List<ReportItem> reportList;

	/**
	 * Car id sent with every request, taken from the current car in loadData or from either car
	 * selection callback.
	 */
	String mineCarId = null;

	/**
	 * A request needs this or mineCarId to be non-empty; an empty value also makes an opened
	 * report show its activate option.
	 */
	private String serialNo = null;

	private FavoriteReportManager favoriteManager;

	private KJListView reportListView;

	private View noDataLayout;

	private TextView addRecordText;

	/**
	 * One-based page last requested; onLoadMore raises it before requesting, and it is lowered
	 * again when that request is skipped, fails or returns no items.
	 */
	int pageNo = 1;

	boolean isRefreshing = false;

	/**
	 * Set from the "delete_report" result extra and consumed once by refreshAfterDelete.
	 */
	private boolean reportDeleted = false;

	/**
	 * Id of the report last opened, so a deletion reported on return removes that row.
	 */
	private String selectedReportId = "";

	private String reportType = "";

	/**
	 * Becomes false when the arguments carry an "expert" key; the fragment then does not register
	 * itself with the host's car and refresh callbacks.
	 */
	private boolean showMineOnly = true;

	/**
	 * True from sending a request until its code-1 message is handled.
	 */
	private boolean isLoading = false;

	/**
	 * Records a page-1 request made while another was in flight; onMessageReceive sends it instead
	 * of using the stale response.
	 */
	private boolean reloadPending = false;

	/**
	 * Comma-separated list of types, sent alongside reportType.
	 */
	private String reportTypes = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseArguments();
		uploadReportReceiver = new UploadReportReceiver(this);
	}

	/**
	 * A "type" containing a comma moves to reportTypes and leaves reportType empty: "1,4" gives
	 * reportTypes "1,4" and reportType "", while "2" gives reportType "2". Any exception is
	 * swallowed and the defaults stay.
	 */
	private void parseArguments() {
		try {
			if (getArguments() != null) {
				if (getArguments().containsKey("type")) {
					reportType = getArguments().getString("type");
				}
				if (!TextUtils.isEmpty(reportType) && reportType.contains(",")) {
					reportTypes = reportType;
					reportType = "";
				}
				if (getArguments().containsKey("expert")) {
					showMineOnly = false;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Cached result of isOwnedCarSelected, updated by refreshOwnership and passed to the adapter.
	 */
	private boolean isOwnCarSelected;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fav_main_title, null);
		initViews(view);
		// Registered here and unregistered in onDestroy. From API 33 on it is registered as not
		// exported, so broadcasts sent by other apps do not reach it.
		IntentFilter intentFilter = new IntentFilter("com.renvenix.golo3.receiver.uploaded_report_success");
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(uploadReportReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(uploadReportReceiver, intentFilter);
		}
		return view;
	}

	/**
	 * Load-more starts disabled and is enabled only after a non-empty page arrives. When
	 * showMineOnly is true the host must be a VehicleInspectionActivity, because it is cast
	 * without a check.
	 */
	private void initViews(View view) {
		reportListView = (KJListView) view.findViewById(R.id.kjlv_report_list);
		reportListView.setOnRefreshListener(this);
		reportListView.setOnItemClickListener(this);
		reportListView.setPullRefreshEnable(true);
		reportListView.setPullLoadEnable(false);
		if (showMineOnly) {
			((VehicleInspectionActivity) getActivity())
					.setCarSelectListener(this);
			((VehicleInspectionActivity) getActivity())
					.setCarChangeListener(this);
			((VehicleInspectionActivity) getActivity())
					.setReportRefreshListener(this);
		}
		noDataLayout = view.findViewById(R.id.no_data_layout);
		noDataLayout.setVisibility(View.GONE);
		addRecordText = (TextView) view.findViewById(R.id.addRecordText);
		addRecordText.setOnClickListener(new AddRecordClickListener(this));
		// The first request is sent as soon as the view is built.
		loadData();
	}

	/**
	 * Takes the car from the current vehicle, registers for code-1 messages, shows the loading
	 * dialog and asks for page 1 with ten items.
	 */
	private void loadData() {
		VehicleLogic cl = ServiceLocator.get(VehicleLogic.class);
		if (cl != null) {
			CarCord carCord = cl.getCurrentCar();
			if (carCord != null) {
				serialNo = carCord.getSerial_no();
				mineCarId = carCord.getMine_car_id();
				refreshOwnership();
			}
		}

		if (reportList == null) {
			reportList = new ArrayList<ReportItem>();
		}
		if (favoriteManager == null) {
			favoriteManager = FavoriteReportManager.getInstance(getActivity());
		}
		favoriteManager.setType(0);
		favoriteManager.addListener(this, 1);
		isRefreshing = false;
		pageNo = 1;
		LoadingDialog.show(getActivity(),
				getString(R.string.string_loading));
		requestReports(mineCarId, "" + pageNo, "10", false);
	}

	/**
	 * Stores isOwnedCarSelected in the field that the adapter reads.
	 */
	private void refreshOwnership() {
		if (isOwnedCarSelected()) {
			isOwnCarSelected = true;
		} else {
			isOwnCarSelected = false;
		}
	}

	/**
	 * The String parameter pageNo hides the field, so this.pageNo below refers to the page
	 * counter. In demo mode demo reports are loaded and isLoading stays unchanged.
	 */
	private void requestReports(String carId, String pageNo, String pageSize,
			boolean refresh) {
		if (AppConfig.isDemoMode()) {
			favoriteManager.loadDemoReports();
			return;
		}
		// Without a serial number or car id nothing is sent; the dialog is dismissed and a toast
		// asks for a car.
		if (StringUtils2.isEmpty(serialNo) && StringUtils2.isEmpty(carId)) {
			LoadingDialog.dismiss(getActivity());
			Toast.makeText(getActivity(),
					R.string.event_create_need_car_tips, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Only one request may be in flight. onLoadMore has already moved pageNo forward, so it is
		// moved back here. Otherwise the skipped page would never be asked for: with page 2 in
		// flight, a second load-more would leave pageNo at 3. A page-1 request made meanwhile is
		// sent once the one in flight returns.
		if (this.isLoading) {
			if (this.pageNo > 1)
				this.pageNo--;
			else
				reloadPending = true;
			return;
		}
		// Offline, the page is rolled back as if the request had failed and the pull indicator is
		// stopped, so the same page is asked for next time.
		if (NetworkUtils.isNetworkAvailable(getActivity())){
			this.isLoading = true;
			favoriteManager.getReportList(null, carId, serialNo, this.reportType, pageNo, pageSize,
					refresh, this.reportTypes);
		}else{
			this.isLoading = false;
			LoadingDialog.dismiss(getActivity());
			if (this.pageNo > 1)
				this.pageNo--;
			reportListView.stopRefreshData();
			Toast.makeText(getActivity(), R.string.no_network_info,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The code 1 matches the one passed to favoriteManager.addListener in loadData. isLoading is
	 * cleared at the end for every code-1 message, whether it succeeded, failed or arrived
	 * malformed. A response that predates a page-1 request is dropped and that request is sent.
	 */
	@Override
	public void onMessageReceive(Object object, int what, Object... objs) {
		switch (what) {
		case 1:
			// Flags are cleared before requestReports so that the pending page-1 request is
			// actually sent; this response is discarded.
			if (reloadPending) {
				reloadPending = false;
				isLoading = false;
				requestReports(mineCarId, "" + pageNo, "10", false);
				break;
			}
			VehicleLogic vl = ServiceLocator.get(VehicleLogic.class);
			// Passes the current car's serial number to ReportLogic after every response that is
			// used.
			if (vl.getCurrentCar() != null && !TextUtils.isEmpty(vl.getCurrentCar().getSerial_no())) {
				ServiceLocator.get(ReportLogic.class).updateSerialNo(
						vl.getCurrentCar().getSerial_no());
			}
			reportListView.stopRefreshData();
			LoadingDialog.dismiss(getActivity());
			// objs is read as [status, list]; with fewer than two entries the list and empty view
			// stay as they were, and only isLoading is cleared.
			if (objs.length > 1) {
				if (objs[0].equals("suc")) {
					if (objs[1] != null) {
						List<ReportItem> list = (List<ReportItem>) objs[1];
						if (list != null && list.size() > 0) {
							// On page 1 reportList becomes the received list object itself. The
							// adapter is created once and later only given new data.
							if (pageNo == 1) {
								reportList = list;
							} else {
								reportList.addAll(list);
							}
							if (reportAdapter == null) {
								reportAdapter = new ReportAdapter(getActivity(),
										reportList);
								reportAdapter.setOwnCar(isOwnCarSelected);
								reportListView.setAdapter(reportAdapter);
							} else {
								reportAdapter.setData(reportList);
							}
							if (!AppConfig.isDemoMode()) {
								reportListView.setPullLoadEnable(true);
							}

						} else {
							reportListView.setPullLoadEnable(false);
							if (pageNo == 1) {
								reportList.clear();
							} else {
								this.pageNo--;
							}
						}

					} else {
						reportListView.setPullLoadEnable(false);
						if (this.pageNo == 1) {
							reportList.clear();
						}
					}

				} else {
					// For any status other than "suc" the page is rolled back; the toast is shown
					// only while the fragment is attached.
					if (pageNo > 1) {
						pageNo--;
					}
					if (isAdded()) {
						Toast.makeText(getActivity(),
								R.string.get_data_failure, Toast.LENGTH_SHORT)
								.show();
					}
				}

				// 因为可能结果为空，但之前可能请求过，有缓存。需要清空之前缓存
				if (reportList.size() > 0) {
					this.setEmptyVisible(false);
				} else {
					// An empty list is pushed to the adapter so that rows from earlier pages
					// disappear behind the no-data layout.
					if (reportAdapter != null) {
						reportAdapter.setData(reportList);
					}
					this.setEmptyVisible(true);
				}

			}
			isLoading = false;
			break;
		}
	}

	private void setEmptyVisible(boolean visible) {
		if (visible) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ReportItem reportItem = (ReportItem) parent.getAdapter().getItem(
				position);
		// The theme is the plate number, when FavoriteLogic accepts it, followed by a type label.
		// For example, a type-4 item with an accepted plate gets that plate followed by the
		// self-inspection text. Result -1 is Activity.RESULT_OK, and AppManager then finishes the
		// activity. A null item does nothing.
		if (selectMode == true) {// 处于选择模式直接返回
			Intent intent = new Intent();// 创建Intent对象
			if (reportItem != null) {
				switch (reportItem.getType()) {
				case 1:// 车系报告：大车况检测
					reportItem.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
							reportItem.getMine_car_plate_num()) ? reportItem
							.getMine_car_plate_num() : "") + getResources()
							.getString(R.string.report_all_inspection)));
					break;
				case 4:// 车系报告：体检报告
					reportItem.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
							reportItem.getMine_car_plate_num()) ? reportItem
							.getMine_car_plate_num() : "") + getResources()
							.getString(R.string.report_self_inspection)));
					break;
				case 2:// 车系报告：专家诊断报告
					reportItem
							.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
									reportItem.getMine_car_plate_num()) ? reportItem
									.getMine_car_plate_num() : "") + getResources()
									.getString(R.string.report_the_expert_diagnostic)));
					break;
				case 7:// 快速检测报告
					reportItem.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
							reportItem.getMine_car_plate_num()) ? reportItem
							.getMine_car_plate_num() : "") + getResources()
							.getString(R.string.report_fast_inspection)));
					break;
				case 6:// 接头体检报告
					reportItem
							.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
									reportItem.getMine_car_plate_num()) ? reportItem
									.getMine_car_plate_num() : "") + getResources()
									.getString(R.string.report_connector_self_inspection)));
					break;
				case 8:// 清除所有故障码报告
					reportItem
							.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
									reportItem.getMine_car_plate_num()) ? reportItem
									.getMine_car_plate_num() : "") + getResources()
									.getString(R.string.report_all_clear_codes)));
					break;
				case 3:// 快速清码报告
					reportItem
							.setCar_num_theme(((FavoriteLogic.getInstance(getActivity()).isPlateNumValid(
									reportItem.getMine_car_plate_num()) ? reportItem
									.getMine_car_plate_num() : "") + getResources()
									.getString(R.string.report_fast_clear_codes)));
					break;
				default:
					break;
				}
				intent.putExtra("REPORT", reportItem);// Intent传递参数值
				this.getActivity().setResult(-1, intent);// 设置返回参数
				AppManager.getInstance().finishActivity();
			}
		} else {
			Intent intent = null;
			if (reportItem != null) {
				// 跳转报告
				String reportTitle = "";
				// Reports with no post id, a post id of "0", or an owned car open in the web view.
				// Others open the reply screen, except in demo mode when post_num is "0".
				if (StringUtils.isEmpty(reportItem.getPost_id())
						|| reportItem.getPost_id().equals("0")
						|| isOwnedCarSelected()) {
					intent = new Intent(getActivity(), WebViewBaseActivity.class);
				} else {
					if (AppConfig.isDemoMode()) {
						if (reportItem.getPost_num().equals("0")) {
							intent = new Intent(getActivity(), WebViewBaseActivity.class);
						} else {
							intent = new Intent(getActivity(), MyReportAndReplyActivity.class);
						}
					} else {
						intent = new Intent(getActivity(), MyReportAndReplyActivity.class);
					}
				}
				switch (reportItem.getType()) {
				case 1:// 车系报告：大车况检测
					reportTitle = getResources().getString(
							R.string.report_all_inspection);
					break;
				case 3:// 快速清码
					reportTitle = getResources().getString(
							R.string.report_fast_clear_codes);
					break;
				case 4:// 车系报告：体检报告
					reportTitle = getResources().getString(
							R.string.report_outside_check_report);
					break;
				case 6:// 接头体检报告
					reportTitle = getResources().getString(
							R.string.report_connector_self_inspection);
					break;
				case 7:// 快速检测报告
					reportTitle = getResources().getString(
							R.string.report_fast_inspection);
					break;
				case 8:// 清除所有故障码报告
					reportTitle = getResources().getString(
							R.string.report_all_clear_codes);
					break;
				case 2:// 车系报告：专家诊断报告
					reportTitle = getResources().getString(
							R.string.report_the_expert_diagnostic);
					break;
				default:
					reportTitle = "";
				}
				selectedReportId = reportItem.getId();
				WebViewEntity entity = new WebViewEntity();
				entity.setTitle(reportTitle);
				entity.setUrl(reportItem.getUrl());
				entity.setCar_plate_num(reportItem
						.getMine_car_plate_num());
				// A current car whose belong is "0" sends consult true with its car id and serial
				// number; any other car sends consult false. Deletion is off either way.
				CarCord carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
				if (carCord != null && TextUtils.equals(carCord.getBelong(), "0")) {
					entity.setDelete(false);
					entity.setCar_id(carCord.getMine_car_id());
					entity.setSerial_no(carCord.getSerial_no());
					intent.putExtra("consult", true);
				} else {
					entity.setDelete(false);
					intent.putExtra("consult", false);
				}
				// Only updates the cached flag; the destination above already called
				// isOwnedCarSelected directly.
				refreshOwnership();
				entity.setDiag_report_type(reportItem.getType());
				entity.setExamination_time(reportItem
						.getExamination_time());
				entity.setFavorite(true);
				entity.setShare(true);
				entity.setReport_id(reportItem.getId());
				entity.setPost_id(reportItem.getPost_id());
				entity.setBeShared(true);
				entity.setScore(reportItem.getScore());
				if (StringUtils.isEmpty(serialNo)) {
					entity.setShowActivate(true);
				}
				intent.putExtra(WebViewEntity.class.getName(), entity);
				// onActivityResult reads the delete flag for any RESULT_OK reply, without checking
				// this request code.
				startActivityForResult(intent, 100);
			}
		}
	}

	/**
	 * vehicleRowId is ignored. Unlike the other overload, this one leaves load-more as it was
	 * while page 1 reloads.
	 */
	@Override
	public void onCarSelected(CarCord carCord, int vehicleRowId) {
		CarCord car = carCord;
		if (car != null) {
			serialNo = car.getSerial_no();
			mineCarId = car.getMine_car_id();
			LoadingDialog.show(getActivity(), getString(
					R.string.string_loading));
			refreshOwnership();
			pageNo = 1;
			requestReports(mineCarId, "" + pageNo, "10", false);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), MyReportFragment.class.getName());
		if(reportAdapter != null){
			reportAdapter.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A deletion reported by the closed report screen is applied here, after onActivityResult
		// has run.
		StatService.onPageStart(getActivity(), MyReportFragment.class.getName());
		refreshAfterDelete();
		if(reportAdapter != null){
			reportAdapter.resume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(reportAdapter != null) reportAdapter.release();	// 释放资源
		if(reportList != null) {
			reportList.clear();
		}
		if (favoriteManager != null) {
			// Stops message delivery before the receiver registered in onCreateView is removed.
			favoriteManager.clearListeners();
		}
        getActivity().unregisterReceiver(uploadReportReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK.
		if (resultCode == -1) {
			if (data != null) {
				reportDeleted = data.getBooleanExtra("delete_report", false);
			}
		}
	}

	/**
	 * Removes only the first row whose id matches selectedReportId. If there is no adapter or the
	 * list is empty, the flag stays set for the next resume.
	 */
	private void refreshAfterDelete() {
		LogUtils.debug("golo", "delete_report_succ: " + this.reportDeleted, null);
		if (this.reportDeleted && this.reportAdapter != null
				&& this.reportList != null && !this.reportList.isEmpty()) {
			this.reportDeleted = false;
			Iterator<ReportItem> it = this.reportList.iterator();
			while (it.hasNext()) {
				ReportItem currentItem = it.next();
				if (TextUtils.equals(this.selectedReportId, currentItem.getId())) {
					it.remove();
					break;
				}
			}
			this.reportAdapter.setOwnCar(isOwnCarSelected);
			this.reportAdapter.notifyDataSetChanged();
		}
	}

	private UploadReportReceiver uploadReportReceiver;

	@Override
	public void onRefresh() {
		// The list is emptied before the request, and the dialog is dismissed because the pull
		// indicator shows progress. In demo mode only the indicator is stopped.
		if (!AppConfig.isDemoMode()) {
			isRefreshing = false;
			pageNo = 1;
			if (reportList != null) {
				reportList.clear();
			}
			LoadingDialog.dismiss(getActivity());
			requestReports(mineCarId, "" + pageNo, "10", false);
		} else {
			reportListView.stopRefreshData();
		}
	}

	@Override
	public void onLoadMore() {
		if (!AppConfig.isDemoMode()) {
			isRefreshing = false;
			// Raised before the request. For example, 1 becomes 2 and page "2" is requested;
			// requestReports and onMessageReceive lower it again if that page is skipped, fails or
			// is empty.
			pageNo++;
			LoadingDialog.dismiss(getActivity());
			requestReports(mineCarId, "" + pageNo, "10", false);
		} else {
			reportListView.stopRefreshData();
			Toast.makeText(getActivity(), R.string.emergency_no_mine_nomore,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCarChanged() {
		if (reportAdapter != null) {
			reportAdapter.setOwnCar(isOwnCarSelected);
			reportAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCarSelected(CarCord carCord) {
		CarCord car = carCord;
		if (car != null) {
			serialNo = car.getSerial_no();
			mineCarId = car.getMine_car_id();
			pageNo = 1;
			// Load-more is disabled until the new car's first page shows that items exist.
			reportListView.setPullLoadEnable(false);
			LoadingDialog.show(getActivity(), getString(
					R.string.string_loading));
			refreshOwnership();
			requestReports(mineCarId, "" + pageNo, "10", false);
		}
	}

	/**
	 * True only when a user id is present, VehicleLogic is available and the current car's belong
	 * is "1".
	 */
	private boolean isOwnedCarSelected() {
		if (!StringUtils2.isEmpty(ServiceLocator.get(UserLogic.class)
				.getUserId())
				&& ServiceLocator.get(VehicleLogic.class) != null) {

			VehicleLogic vl = ServiceLocator.get(VehicleLogic.class);
			if (vl != null) {
				CarCord theCar = vl.getCurrentCar();
				if (theCar != null) {
					if (TextUtils.equals(theCar.getBelong(), "1")) {
						return true;
					}
				}
			}

		}
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onReportRefresh() {
		this.isRefreshing = false;
		this.pageNo = 1;
		reportListView.setPullLoadEnable(false);
		LoadingDialog.dismiss(getActivity());
		requestReports(mineCarId, "" + pageNo, "10", false);
	}

	@Override
	public void resetAndReloadAgain() {
		this.isRefreshing = false;
		this.pageNo = 1;
		reportListView.setPullLoadEnable(false);
		LoadingDialog.dismiss(getActivity());
		requestReports(mineCarId, "" + pageNo, "10", false);
	}

}
