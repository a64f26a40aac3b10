/*
 * Shows a paged list of the selected car's reports and, on a tap, either opens the report or
 * returns it to the caller. The flow runs from onCreate to parseIntent, which reads the action and
 * a "type" extra. Next, initViews builds the list and car picker and registers the activity as a
 * listener. Then loadReports and requestReports ask FavoriteManager for a page, and the reply
 * arrives in onMessageReceive with msgWhat 1, where it replaces or extends the list. The fields
 * pageIndex, isRequesting and isReloadPending keep overlapping requests, page rollbacks and car
 * switches in step. A deletion reported back from the opened report is applied in onResume.
 */
package com.renvenix.golo3.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.favorite.FavoriteManager;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.report.CarReportLogic;
import com.renvenix.golo3.business.report.MessageCountManager2;
import com.renvenix.golo3.business.report.ReportLogic;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own listener for list taps, manager replies, car picker choices and
 * pull-to-refresh, so every callback reads and writes the same fields below.
 */
public class MyReportActivity extends BaseActivity implements AdapterView.OnItemClickListener, MessageListener, CarWindow.CarSelectedListener, OnRefreshListener {
    KJListView listView;
    private ReportAdapter reportAdapter;
    /**
     * Holds every page loaded so far: a page-1 reply replaces it with the reply's list, and later
     * pages are appended; it is created lazily in loadReports.
     */
    private List<ReportItem> reportItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing is only requested here; parseIntent and the view setup still run in this same
        // call.
        if (StringUtils.isEmpty(AppConfig.getToken())) {
            AppManager.getInstance().finishCurrentActivity();
        }
        parseIntent();
    }

    /**
     * When set, a tapped report is handed back as the activity result instead of being opened.
     */
    private boolean isGetReportAction = false; // 标记Get_report action
    String mineCarId = null;
    private String serialNo = null;
    private CarCord currentCar;
    private FavoriteManager favoriteManager;
    /**
     * One-based page number sent as the start value, with a fixed limit of "10"; it is rolled back
     * by one when a request is dropped or fails, so the same page is asked for again.
     */
    int pageIndex = 1;
    boolean isNoMoreData = false;
    /**
     * True from the moment a request is sent until its reply is handled in onMessageReceive.
     */
    private boolean isRequesting = false;
    /**
     * Set when the car changes while a request is in flight, so that request's reply is thrown
     * away and the list is asked for again.
     */
    private boolean isReloadPending = false;
    /**
     * Set from the opened report's result and consumed by removeDeletedReport, together with
     * selectedReportId.
     */
    private boolean isReportDeleted = false;
    private String selectedReportId = "";
    private List<CarCord> carList;
    private View noDataLayout;
    private TextView addRecordView;
    /**
     * After parseIntent at most one of these is non-empty: "3" stays in reportType, while "1,2"
     * moves to reportTypes and reportType becomes "".
     */
    private String reportType = "";
    private String reportTypes = "";

    private void parseIntent() {
        try {
            if (getIntent() != null) {
                String action = getIntent().getAction();
                if (!StringUtils2.isEmpty(action)
                        && "GET_REPORT"
                        .equals(action.trim())) {
                    isGetReportAction = true;
                }
                // getExtras() returns null when the intent has no extras; the resulting exception
                // is swallowed by the catch below, leaving reportType as "".
                if (getIntent().getExtras().containsKey("type")) {
                    reportType = getIntent().getExtras().getString("type");
                }
                if (!TextUtils.isEmpty(reportType)
                        && reportType.contains(",")) {
                    reportTypes = reportType;
                    reportType = "";
                }
            }
        } catch (Exception e) {

        }
        // Called outside the try, so the screen is built even if reading the intent threw.
        initViews();
    }

    private CarWindow carWindow;
    private boolean isSharedCar;

    private void initViews() {
        initView(getResources().getString(R.string.report),
                R.layout.fav_main_title);
        listView = (KJListView) findViewById(R.id.kjlv_report_list);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a non-empty page arrives in onMessageReceive.
        listView.setPullLoadEnable(false);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        addRecordView = (TextView) findViewById(R.id.addRecordText);
        // The "add record" text gets its own click listener object built around this activity.
        addRecordView.setOnClickListener(new AddRecordListener(this));
        initCarWindow();
        // When AppConfig.productCode is "121" the count listener goes on CarReportLogic, otherwise
        // on MessageCountManager2; onDestroy removes it from the same one.
        if ("121".equals(AppConfig.productCode)) {
            ServiceLocator.get(CarReportLogic.class).addListener(this,
                    1);
        } else {
            ServiceLocator.get(MessageCountManager2.class).addListener(this,
                    1);
        }
        loadReports();
    }

    private void initCarWindow() {
        carWindow = new CarWindow(context, carTitleName, layout_car, 556, 3);
        // Seeds the car identifiers from the picker before the car list is loaded.
        currentCar = carWindow.getCurrentCar();
        if (currentCar != null) {
            serialNo = currentCar.getSerial_no();
            mineCarId = currentCar.getMine_car_id();
        }
        carList = carWindow.loadCars(556, new int[]{
                3});
        // With more than one car, a current car missing from the list falls back to the first car,
        // and that choice is pushed to VehicleLogic so loadReports reads it back; with zero or one
        // car the title picker is left untouched.
        if (carList != null && carList.size() > 1) {
            if (!carList.contains(currentCar)) {
                currentCar = carList.get(0);
                serialNo = currentCar.getSerial_no();
                mineCarId = currentCar.getMine_car_id();
                // 更新当前选择车辆
                VehicleLogic vlogic = ServiceLocator.get(VehicleLogic.class);
                vlogic.setCurrentCar(currentCar);
            }
            layout_car.setVisibility(View.VISIBLE);
            carTitleName.setText(carWindow.getCurrentCar().getMine_car_plate_num());
            carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.pull_down),
                    null);
        }
        carWindow.setCarSelectedListener(this);
    }

    private void loadReports() {
        // Re-reads the current car from VehicleLogic, so this value wins over the one set in
        // initCarWindow.
        VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
        if (vehicleLogic != null) {
            currentCar = vehicleLogic.getCurrentCar();
        }
        if (currentCar != null) {
            serialNo = currentCar.getSerial_no();
            mineCarId = currentCar.getMine_car_id();
            updateSharedCarFlag();
        }
        if (reportItems == null) {
            reportItems = new ArrayList<ReportItem>();
        }
        if (favoriteManager == null) {
            favoriteManager = FavoriteManager.getInstance(context);
        }
        // Favorite type 0 is set and the listener registered on every load, before the first page
        // is requested.
        favoriteManager.setFavoriteType(0);
        favoriteManager.addListener(this,
                1);
        isNoMoreData = false;
        pageIndex = 1;
        listView.setPullLoadEnable(false);
        LoadingDialog.show(this, getString(R.string.string_loading));
        // The first page always asks for 10 items and passes false for the shared flag.
        requestReports(mineCarId, "" + pageIndex, "10", false);
    }

    private void updateSharedCarFlag() {
        if (isBelongToOther()) {
            isSharedCar = true;
        } else {
            isSharedCar = false;
        }
    }

    /**
     * The checks run in order: demo mode loads demo data with no network; a missing serial number
     * and car id only shows a hint; an in-flight request drops this call; otherwise the network is
     * checked. The mineCarId parameter is passed on, while serialNo is always read from the field.
     */
    final void requestReports(String mineCarId, String start, String limit,
                              boolean isShared) {
        if (AppConfig.isDemoMode()) {
            favoriteManager.loadDemoReports();
        } else if (StringUtils2.isEmpty(serialNo) && StringUtils2.isEmpty(mineCarId)) {
            Toast.makeText(this, R.string.event_create_need_car_tips,
                    Toast.LENGTH_SHORT).show();
        } else if (isRequesting) {
            // Undoes the increment made by onLoadMore. For example, pageIndex 2 during an
            // in-flight request goes back to 1, so the next load-more asks for page 2 again
            // instead of skipping it.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            isRequesting = true;
            favoriteManager.getReportList(null, mineCarId, serialNo, reportType, start,
                    limit, isShared, reportTypes);
        } else {
            // No network: the loading dialog is closed here, since no reply will arrive to close
            // it.
            isRequesting = false;
            LoadingDialog.dismiss(this);
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onMessageReceive(Object sender, int msgWhat, Object... msgObj) {
        // Code 1 is handled the same way whichever registered sender posts it; the block further
        // down adds a refresh only for the count senders.
        switch (msgWhat) {
            case 1:
                // A reply to a request made before the car changed is dropped and the list is
                // asked for again.
                if (isReloadPending) {
                    isReloadPending = false;
                    isRequesting = false;
                    requestReports(mineCarId, "" + pageIndex, "10", false);
                    break;
                }
                // Clears the stored report count for the shown car's serial number once a reply is
                // handled.
                if (currentCar != null && !TextUtils.isEmpty(currentCar.getSerial_no())) {
                    ServiceLocator.get(ReportLogic.class).clearReportCount(currentCar.getSerial_no());
                }
                listView.stopRefreshData();
                LoadingDialog.dismiss(this);
                // A reply with fewer than two objects leaves the list unchanged but still clears
                // isRequesting below.
                if (msgObj.length > 1) {
                    // msgObj[0] carries the status and msgObj[1] the page; any status other than
                    // "suc" counts as failure.
                    if (msgObj[0].equals("suc")) {
                        List<ReportItem> tmpItems = null;
                        if (msgObj[1] != null) {
                            tmpItems = (List<ReportItem>) msgObj[1];
                            if (tmpItems != null && tmpItems.size() > 0) {
                                if (!AppConfig.isDemoMode()) {
                                    listView.setPullLoadEnable(true);
                                }
                                // Page 1 replaces the list and later pages append. For example, 10
                                // items on page 1 plus 4 on page 2 gives 14 rows.
                                if (pageIndex == 1) {
                                    reportItems = tmpItems;
                                } else {
                                    reportItems.addAll(tmpItems);
                                }
                                // The adapter is created once, with the shared-car flag as it
                                // stands at that moment; after that only its data is swapped.
                                if (reportAdapter == null) {
                                    reportAdapter = new ReportAdapter(context,
                                            reportItems);
                                    reportAdapter.setSharedCar(isSharedCar);
                                    listView.setAdapter(reportAdapter);
                                } else {
                                    reportAdapter.setData(reportItems);
                                }
                            } else {
                                // An empty page turns load-more off; on page 1 it also empties the
                                // list, which leads to the no-data view below.
                                listView.setPullLoadEnable(false);
                                if (pageIndex == 1) {
                                    reportItems.clear();
                                }
                            }
                        } else {
                            listView.setPullLoadEnable(false);
                            if (pageIndex == 1) {
                                reportItems.clear();
                            }
                        }
                    } else {
                        // On failure the page is rolled back so the next load-more retries the
                        // same page.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(MyReportActivity.this,
                                R.string.get_data_failure, Toast.LENGTH_SHORT)
                                .show();
                    }
                    if (reportItems.size() > 0) {
                        showNoData(false);
                    } else {
                        // The adapter is given the empty list so rows from an earlier car or page
                        // do not stay on screen.
                        if (reportAdapter != null)
                            reportAdapter.setData(reportItems);
                        showNoData(true);
                    }
                }
                isRequesting = false;
                break;

            default:
                break;
        }
        // Count messages only refresh the adapter's shared-car flag and redraw rows; they never
        // reload the list.
        if (sender instanceof MessageCountManager2
                || sender instanceof CarReportLogic) {
            switch (msgWhat) {
                case 1:
                    if (reportAdapter != null) {
                        reportAdapter.setSharedCar(isSharedCar);
                        reportAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void showNoData(boolean show) {
        if (show) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_car:
                // The title car view opens the car picker, whose choice comes back through
                // onCarSelected.
                carWindow.showPopup();
                break;
            case R.id.no_data_click:
                // The no-data action opens the inspection screen and closes this list.
                startActivity(new Intent(this, VehicleInspectionActivity.class));
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is taken from the parent's adapter at the tapped position and may be null, in
        // which case nothing happens.
        ReportItem item = (ReportItem) parent.getAdapter().getItem(position);
        if (isGetReportAction) {
            Intent intent = new Intent();
            if (item != null) {
                // Types 1 to 4, 6 and 7 set the theme title; any other type returns the item with
                // its theme unchanged.
                switch (item.getType()) {
                    case 1:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_all_inspection));
                        break;
                    case 2:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_the_expert_diagnostic));
                        break;
                    case 3:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_a_key_code_clearly));
                        break;
                    case 4:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_self_inspection));
                        break;
                    case 6:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_connector_self_inspection));
                        break;
                    case 7:
                        item.setCar_num_theme(getResources().getString(
                                R.string.report_fast_inspection));
                        break;

                }
                intent.putExtra("REPORT", item);
                setResult(RESULT_OK, intent);
                // The report goes back as the "REPORT" extra with RESULT_OK, and this screen
                // finishes.
                AppManager.getInstance().finishCurrentActivity();
            }
        } else {
            if (item != null) {
                String title = "";
                Intent intent;
                // Reports with an empty or "0" post id, and all reports when the current car
                // belongs to another user, open in the plain web view; the rest open in the
                // report-and-reply screen.
                if (StringUtils.isEmpty(item.getPost_id())
                        || item.getPost_id().equals("0") || isBelongToOther()) {
                    intent = new Intent(this, WebViewBaseActivity.class);
                } else {
                    intent = new Intent(this, MyReportAndReplyActivity.class);
                }
                // Unlisted types keep an empty title.
                switch (item.getType()) {
                    case 1:
                        title = getResources().getString(
                                R.string.report_all_inspection);
                        break;
                    case 2:
                        title = getResources().getString(
                                R.string.report_the_expert_diagnostic);
                        break;
                    case 3:
                        title = getResources().getString(
                                R.string.report_a_key_code_clearly);
                        break;
                    case 4:
                        title = getResources().getString(
                                R.string.report_outside_check_report);
                        break;
                    case 6:
                        title = getResources().getString(
                                R.string.report_connector_self_inspection);
                        break;
                    case 7: // 快速检测
                        title = getResources().getString(
                                R.string.report_fast_inspection);
                        break;
                }
                // Remembered so that a deletion reported back by the opened screen can remove this
                // row.
                selectedReportId = item.getId();
                WebViewEntity wve = new WebViewEntity();
                wve.setTitle(title);
                wve.setUrl(item.getUrl());
                wve.setCar_plate_num(item.getMine_car_plate_num());
                // Only a car whose belong value is "0" passes consult as true along with its car
                // id and serial number; deletion is switched off in both branches.
                if (currentCar != null
                        && TextUtils.equals(currentCar.getBelong(), "0")) {
                    wve.setDelete(false);
                    intent.putExtra("consult", true);
                    wve.setCar_id(currentCar.getMine_car_id());
                    wve.setSerial_no(currentCar.getSerial_no());
                } else {
                    wve.setDelete(false);
                    intent.putExtra("consult", false);
                }
                wve.setDiag_report_type(item.getType());
                wve.setExamination_time(item.getExamination_time());
                wve.setFavorite(true);
                wve.setShare(true);
                wve.setReport_id(item.getId());
                wve.setPost_id(item.getPost_id());
                wve.setBeShared(true);
                // Without a serial number the opened page is told to show its activate option.
                if (StringUtils.isEmpty(serialNo)) {
                    wve.setShowActivate(true);
                }
                wve.setScore(item.getScore());
                intent.putExtra(WebViewEntity.class.getName(), wve);
                // Request code 100; onActivityResult reads the result without checking the code.
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onCarSelected(CarCord car, int seletedPos) {
        // A null car changes nothing but the field: no reload happens.
        this.currentCar = car;
        if (currentCar != null) {
            serialNo = currentCar.getSerial_no();
            mineCarId = currentCar.getMine_car_id();
            updateSharedCarFlag();
            if (reportAdapter != null) {
                reportAdapter.setSharedCar(isSharedCar);
            }
            // A switch always restarts at page 1 and turns load-more off until the new car's first
            // page arrives.
            pageIndex = 1;
            listView.setPullLoadEnable(false);
            LoadingDialog.show(this, getString(R.string.string_loading));
            // With a request in flight, requestReports drops this call, and the pending flag makes
            // the old reply trigger a fresh request for the new car instead of being shown.
            if (isRequesting) {
                isReloadPending = true;
            }
            requestReports(mineCarId, "" + pageIndex, "10",
                    false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reportAdapter != null) {
            // Passes the pause and resume lifecycle on to the adapter.
            reportAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when this screen comes back, so a deletion flag
        // set there is applied here.
        removeDeletedReport();
        if (reportAdapter != null) {
            reportAdapter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter, clears the list and detaches every listener registered in
        // initViews and loadReports.
        super.onDestroy();
        if (reportAdapter != null) {
            reportAdapter.release();
        }
        if (reportItems != null) {
            reportItems.clear();
        }
        if (favoriteManager != null) {
            favoriteManager.clearListeners();
        }
        if ("121".equals(AppConfig.productCode)) {
            ServiceLocator.get(CarReportLogic.class).removeListener(this);
        } else {
            ServiceLocator.get(MessageCountManager2.class).removeListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The flag is set only for RESULT_OK with data; it is true when "delete_report" says
            // so and false when the extra is absent.
            isReportDeleted = data.getBooleanExtra("delete_report", false);
        }
    }

    private void removeDeletedReport() {
        LogUtils.debug("golo", "delete_report_succ: " + isReportDeleted, null);
        // The flag is reset only when there is an adapter and a non-empty list to act on;
        // otherwise it stays set for a later resume.
        if (isReportDeleted && reportAdapter != null && reportItems != null && !reportItems.isEmpty()) {
            isReportDeleted = false;
            Iterator<ReportItem> iterator = reportItems.iterator();
            while (iterator.hasNext()) {
                ReportItem item = iterator.next();
                // Only the first row whose id matches selectedReportId is removed, after which the
                // adapter is refreshed with the shortened list.
                if (TextUtils.equals(selectedReportId, item.getId())) {
                    iterator.remove();
                    break;
                }
            }
            reportAdapter.refreshData(reportItems);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the loading dialog; in demo mode it only
        // stops the refresh indicator.
        if (!AppConfig.isDemoMode()) {
            isNoMoreData = false;
            pageIndex = 1;
            listView.setPullLoadEnable(false);
            LoadingDialog.dismiss(this);
            requestReports(mineCarId, "" + pageIndex, "10",
                    false);
        } else {
            listView.stopRefreshData();
        }

    }

    @Override
    public void onLoadMore() {
        if (!AppConfig.isDemoMode()) {
            isNoMoreData = false;
            // The page is advanced before the request; a dropped request or a failed reply takes
            // it back one step.
            pageIndex++;
            LoadingDialog.dismiss(this);
            requestReports(mineCarId, "" + pageIndex, "10",
                    false);
        } else {
            listView.stopRefreshData();
            // In demo mode load-more never requests anything and only reports that there is
            // nothing more.
            Toast.makeText(this, R.string.emergency_no_mine_nomore,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 是否 共享车辆
     */
    private boolean isBelongToOther() {
        // Returns true only when a user id exists and VehicleLogic's current car has belong "1".
        // The car is read from VehicleLogic, not from this activity's currentCar field.
        String app_user_id = ServiceLocator.get(UserLogic.class)
                .getUserId();
        if (!StringUtils2.isEmpty(app_user_id)) {
            VehicleLogic vehicleLogic = ServiceLocator
                    .get(VehicleLogic.class);
            if (vehicleLogic != null) {
                CarCord currentCar = ServiceLocator.get(VehicleLogic.class)
                        .getCurrentCar();
                if (currentCar != null
                        && TextUtils.equals(currentCar.getBelong(), "1")) {
                    return true;
                }
            }
        }
        return false;
    }

}
