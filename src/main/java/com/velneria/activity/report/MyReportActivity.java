/*
 * Shows the current car's reports in a bottom-loading list, and in select mode lets the user pick
 * one report and hand it back to the caller. onCreate reads the mode and any preselected report
 * from the intent, and initViews builds the layout. Picking a car in the car window resets the
 * list and calls requestData, which asks ReportLogic for reports. The reply arrives in
 * onMessageReceive under listener id 1, which fills reportItems and refreshes MyAdapter. In select
 * mode the rows mark the report whose report_url matches selectReport, the top panel shows that
 * report, and the right title menu returns it as RESULT_OK.
 */
package com.velneria.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixReportLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.utils.ReportUtils;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的报告界面
 */
public class MyReportActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener {
    /**
     * Intent extra key that carries a ReportItem both ways: into this screen as the preselected
     * report, and back out in the select-mode result.
     */
    public static String REPORT_RESULT = "report_result";
    public static String REPORT_ACTION_TYPE = "report_action_type";
    /**
     * Values of REPORT_ACTION_TYPE: 1 opens a report when it is tapped, 2 makes the tap select it.
     * A missing extra defaults to 1.
     */
    public static int REPORT_TYPE_SELECT = 2;
    public static int REPORT_TYPE_LIST = 1;
    SixReportLayoutBinding sixReportLayoutBinding;
    MyRecyclerView myRecyclerView;
    private MyAdapter myAdapter;
    /**
     * Replaced wholesale by ReportLogic's list on each successful load. itemClick indexes it by
     * adapter position, so it must stay the same data the adapter shows.
     */
    private List<ReportItem> reportItems;
    /**
     * Sent as the "type" request parameter; it stays ALL in this class.
     */
    private ReportItem.Type reportType = ReportItem.Type.ALL;
    /**
     * Set only by the car window callback; until then requestData returns without requesting.
     */
    private CarCord curCarCord;
    private int action_type = REPORT_TYPE_LIST;
    /**
     * Matched against rows by report_url and returned as the result, so it may be returned as
     * null.
     */
    private ReportItem selectReport = null;

    // 车辆弹窗
    WithCarWindow carWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportLogic = new ReportLogic(this);
        // Id 1 must match the id checked in onMessageReceive, or replies are ignored.
        reportLogic.addListener(this, 1);
        reportItems = new ArrayList<>();
        Intent intent = getIntent();
        if (null != intent) {
            action_type = intent.getIntExtra(REPORT_ACTION_TYPE, 1);
            if (intent.hasExtra(REPORT_RESULT)) {
                selectReport = (ReportItem) intent.getSerializableExtra(REPORT_RESULT);
            }
        }
        initViews();
    }

    /**
     * Pull-down refresh is a no-op; loading is driven by the car window and by bottom load-more.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Sends the same serial_no and type parameters as the first load.
        requestData();
    }

    ReportLogic reportLogic;

    private void initViews() {
        sixReportLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_report_layout, null, false);
        // The top panel exists only in select mode and starts from the intent's report; a null
        // report shows the "none chosen" placeholder.
        if (action_type == REPORT_TYPE_SELECT) {
            sixReportLayoutBinding.topLayout.setVisibility(View.VISIBLE);
            initTopReportInfo(selectReport);
        }
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, 0, SwipeRefreshLayoutDirection.BOTTOM);
        // The recycler view places itself inside the inflated root, which must happen before that
        // root is passed to initView below.
        myRecyclerView.intoOtherViewGroup((ViewGroup) sixReportLayoutBinding.getRoot());
        myRecyclerView.setOnRefreshLinstener(this);
        // 初始化车辆弹窗
        carWindow = new WithCarWindow(this, selectCarCallBack);
        // 添加车辆弹窗
        initView(cn.udesk.R.drawable.six_back, carWindow.getCarView(), sixReportLayoutBinding.getRoot(), new int[0]);
    }

    // 顶部选择评估报告显示
    private void initTopReportInfo(ReportItem select_report) {
        // Null clears the selection and shows the placeholder; a report fills in the name, time,
        // logo and a delete icon.
        this.selectReport = select_report;
        if (null != select_report) {
            sixReportLayoutBinding.reportItemLayout.reportNoChoose.setVisibility(View.GONE);
            sixReportLayoutBinding.reportItemLayout.rlReportLayout.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.txtReportName.setText(select_report.getTitle());
            sixReportLayoutBinding.reportItemLayout.txtReportTime.setText(selectReport.getShowTime());
            // An empty logo_url falls back to a local logo chosen by report type; otherwise the
            // URL is loaded, with the default report logo passed for both fallback images.
            if (StringUtils.isEmpty(select_report.getLogo_url())) {
                ReportUtils.setReportLogo(sixReportLayoutBinding.reportItemLayout.imgReportType, selectReport.getType());
            } else {
                ImageLoader.getInstance().loadImg(select_report.getLogo_url(), sixReportLayoutBinding.reportItemLayout.imgReportType, R.drawable.six_golo_report_logo,
                        R.drawable.six_golo_report_logo, this);
            }
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setImageResource(R.drawable.delete_red);
            // Deleting clears the selection, and setNewData rebinds the rows so no row keeps its
            // check mark.
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTopReportInfo(null);
                    if (myAdapter != null) {
                        myAdapter.setNewData(reportItems);
                    }
                }
            });
        } else {
            selectReport = null;
            sixReportLayoutBinding.reportItemLayout.reportNoChoose.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.rlReportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择车辆后回调
     */
    WithCarWindow.SelectCarCallBack selectCarCallBack = new WithCarWindow.SelectCarCallBack() {

        @Override
        public void selectCar(CarCord carCord, boolean isSlidingHide, int selectCarListSize, int currentCarListSize) {
            // Acts only when the window hides after a slide with a car chosen; the load state and
            // logic are cleared first so the list restarts for that car.
            if (isSlidingHide && carCord != null) {
                curCarCord = carCord;
                myRecyclerView.resetLoadState();
                reportLogic.clear();
                requestData();
            }
        }
    };

    /**
     * 从服务端获取数据
     */
    private void requestData() {
        if (null == curCarCord) {
            return;
        }
        // A car with no serial number gets a no-data view whose button opens connector activation
        // instead of a request.
        if (StringUtils.isEmpty(curCarCord.getSerial_no())) {
            myRecyclerView.resetLoadState();
            myRecyclerView.loadFail(new NodataView.Builder(this).errorMsg(R.string.index_add_car_tishi).errorBtnMsg(R.string.buy_box).onCLick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActivity(ConnectorActivateActivity.class);
                }
            }).build());
        } else {
            myRecyclerView.showLoadView(cn.udesk.R.string.loading);
            Map<String, String> map = new ArrayMap<>();
            map.put("serial_no", curCarCord.getSerial_no());
            map.put("type", reportType.getType());
            // The reply arrives asynchronously in onMessageReceive.
            reportLogic.getReport(map);
        }
    }

    /**
     * The first call creates the adapter over reportItems and attaches it; later calls only swap
     * in the current list.
     */
    void refreshAdapter() {
        if (null == myAdapter) {
            myAdapter = new MyAdapter();
            myAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {

                @Override
                public void itemClick(View v, int position) {
                    myAdapter.checkPosition(position);
                    // Position indexes reportItems directly, relying on it being the list the
                    // adapter shows.
                    ReportItem report = reportItems.get(position);
                    if (action_type == REPORT_TYPE_LIST) {
                        GoloIntentManager.startReportWebView(MyReportActivity.this, report, curCarCord.getCar_series_name(), true);
                    } else {
                        selectReport = report;
                        // Rebinding makes convert redraw every check mark against the new
                        // selectReport before the top panel is updated.
                        refreshAdapter();
                        initTopReportInfo(selectReport);
                    }
                }
            });
            myRecyclerView.setAdapter(myAdapter);
        } else {
            myAdapter.setNewData(reportItems);
        }
    }

    @Override
    public void onMessageReceive(Object o, int id, Object... args) {
        super.onMessageReceive(o, id, args);
        if (o instanceof ReportLogic && id == 1) {
            // args[0] holds a status code: 0 is success, -9996 is treated as no reports, and any
            // other code shows its message with a retry button.
            int message = Integer.parseInt(args[0].toString());
            if (message == 0) {
                myRecyclerView.dismissLoadView();
                if (action_type == REPORT_TYPE_SELECT) {
                    resetTitleRightMenu(R.string.complete);
                }
                reportItems = reportLogic.getReportItems();
                refreshAdapter();
            } else if (message == -9996) {
                // While getLoadState is false, the empty view offers a button to basic detection;
                // otherwise only the message for the code is shown.
                if (!myRecyclerView.getLoadState()) {
                    myRecyclerView.loadFail(new NodataView.Builder(this).errorMsg(R.string.no_reports).errorBtnMsg(R.string.experience).onCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showActivity(BasicDetectionActivity.class);
                        }
                    }).build());
                } else {
                    myRecyclerView.loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(message)).build());
                }
            } else {
                myRecyclerView.loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(message)).errorBtnMsg(cn.udesk.R.string.again_try_click).onCLick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                }).build());
            }
        }
    }

    @Override
    protected void rightClick(int iCurrentIndex, View vCurrentView) {
        super.rightClick(iCurrentIndex, vCurrentView);
        // Only select mode returns a result, possibly with a null report; list mode keeps just the
        // base behaviour.
        if (action_type == REPORT_TYPE_SELECT) {
            Intent intent = new Intent();
            intent.putExtra(REPORT_RESULT, selectReport);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reportLogic != null) {
            // Cancels any pending request and unregisters before the car window is released.
            reportLogic.cannelRequest();
            reportLogic.removeListener(this);
        }
        // 释放carWindow
        carWindow.onDestory();
    }

    public class MyAdapter extends MyRecyclerViewAdapter<ReportItem, BaseViewHolder> {

        public MyAdapter() {
            // Starts with the activity's reportItems list; later loads reach the adapter through
            // setNewData.
            super(R.layout.six_report_item_layout, MyReportActivity.this.reportItems);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportItem item) {
            super.convert(helper, item);
            if (StringUtils.isEmpty(item.getLogo_url())) {
                ReportUtils.setReportLogo((ImageView) helper.getView(R.id.img_report_type), item.getType());
            } else {
                ImageLoader.getInstance().loadImg(item.getLogo_url(), (ImageView) helper.getView(R.id.img_report_type), R.drawable.six_golo_report_logo,
                        R.drawable.six_golo_report_logo, MyReportActivity.this);
            }
            helper.setText(R.id.txt_report_name, item.getTitle());
            helper.setText(R.id.txt_report_time, item.getShowTime());
            // Rows match by report_url rather than identity, because the preselected report
            // arrives as a separate object from the intent. Binding the matching row also
            // refreshes the top panel.
            if (action_type == REPORT_TYPE_SELECT) {
                helper.setVisible(R.id.img_report_check, true);
                if (selectReport != null && selectReport.getReport_url().equals(item.getReport_url())) {
                    helper.setImageResource(R.id.img_report_check, cn.udesk.R.drawable.radio_check);
                    initTopReportInfo(item);
                } else {
                    helper.setImageResource(R.id.img_report_check, R.drawable.radio_uncheck);
                }
            }
        }
    }
}
