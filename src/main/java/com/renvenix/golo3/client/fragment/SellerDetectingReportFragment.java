/*
 * Shows one car's average examination score in a coloured wheel, its fault-code count, and a paged
 * list of its reports, using serial_no, car_id and post_time from the fragment arguments. When the
 * network is available, onCreateView starts three independent requests: average score, fault-code
 * count and report page 1. Each header callback stores its result in a field and calls updateView,
 * which redraws both header values from whatever has arrived so far. Report pages are collected
 * into reportItems, and load-more asks for the next page. Clicks open the fault-code, data-stream
 * or report-detail screens, and onDestroy cancels outstanding requests.
 */
package com.renvenix.golo3.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.car.vehicle.activity.VehicleFaultCodeActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.datastream.activity.DataStreamActivity;
import com.renvenix.golo3.interfaces.IBaseResponse;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.interfaces.car.statistication.model.ExaminationAverageScore;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.report.activity.MyReportAndReplyActivity;
import com.renvenix.golo3.report.adapter.ReportAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.ProgressWheel;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class SellerDetectingReportFragment extends ViewPagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {
    private StaticInterface staticInterface;
    private ProgressWheel scoreWheel;
    private LinearLayout scoreLayout, titleLayout;
    private RelativeLayout faultCodeLayout;
    private TextView faultCodeCountText, reportScore, reportScoreLabel;
    private MyFavoriteReportInterface favoriteReportInterface;
    /**
     * reportTypes is set once in onCreateView and sent as the type filter with every report-list
     * request, including load-more pages.
     */
    private String carId, serialNo, postTime, reportTypes;
    ExaminationAverageScore averageScore;
    ReportCountFaultCode faultCodeCount;
    KJListView reportListView;
    List<ReportItem> reportItems;
    ReportAdapter reportAdapter;
    /**
     * One-based page number of the report list. onLoadMore raises it before requesting, the list
     * callback lowers it again after an empty page, and onDestroy resets it to 1.
     */
    int page = 1;
    /**
     * These are read by updateView and the list callback to decide whether to hide the progress
     * indicator. The list callback clears both when a page of fewer than 10 arrives.
     */
    boolean refreshing, loadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView(R.layout.seller_detecting_report, container, getActivity());
        staticInterface = new StaticInterface(getActivity());
        favoriteReportInterface = new MyFavoriteReportInterface(getActivity());
        reportItems = new ArrayList<ReportItem>();
        // The arguments bundle is required here: with no arguments, the first getString call would
        // throw a NullPointerException.
        Bundle bundle = getArguments();
        postTime = bundle.getString("post_time");
        serialNo = bundle.getString("serial_no");
        carId = bundle.getString("car_id");
        reportTypes = "1,2,3,4";
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        scoreLayout = (LinearLayout) view.findViewById(R.id.head_score);
        titleLayout = (LinearLayout) view.findViewById(R.id.head_title);
        scoreWheel = (ProgressWheel) view.findViewById(R.id.pwInspectionLastScore);
        reportScore = (TextView) view.findViewById(R.id.report_score);
        reportScoreLabel = (TextView) view.findViewById(R.id.report_score_text);
        faultCodeCountText = (TextView) view.findViewById(R.id.fault_code_munber);
        faultCodeLayout = (RelativeLayout) view.findViewById(R.id.lay_fault_code);
        reportListView = (KJListView) view.findViewById(R.id.kjlv_report_list);
        // Both pull gestures start off. Load-more is switched on by the list callback only after a
        // full page of 10 entries arrives.
        reportListView.setPullRefreshEnable(false);
        reportListView.setPullLoadEnable(false);
        reportListView.setOnRefreshListener(this);
        reportListView.setOnItemClickListener(this);
        scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_green);
        view.findViewById(R.id.rl_history_data_stream).setOnClickListener(this);
        scoreWheel.setDrawInside(false);
        // When offline, only a toast is shown. No request is made, so the header and list keep
        // their layout defaults.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // The indicator is hidden by the average-score callback on success or failure, or by a
            // report-list failure. The fault-code callback never hides it.
            showProgress(true, getActivity().getResources().getString(R.string.string_loading));
            // Despite their names, loadReportsByPeriod requests the average score and
            // loadAverageScore requests the fault-code count. All three requests run
            // independently, so their responses may arrive in any order.
            loadReportsByPeriod(postTime);
            loadAverageScore(postTime);
            loadReportList(page + "", "10", false, reportTypes);
        }else{
            Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
        // The fault-code click listener is attached whether or not the network was available.
        faultCodeLayout.setOnClickListener(this);
    }

    /**
     * Each header callback calls this, so it runs once per arrival. A value that has not arrived
     * yet is shown as "0", and the list is made visible along with the header.
     */
    final void updateView() {
        if (loadingMore || refreshing) {
            showProgress(false);
        }
        titleLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.VISIBLE);
        faultCodeLayout.setVisibility(View.VISIBLE);
        reportListView.setVisibility(View.VISIBLE);
        if (averageScore != null) {
            // valueOrZero turns an empty score into "0", so the integer conversion below never
            // sees an empty string.
            String score = valueOrZero(averageScore.getAverage_score());
            reportScore.setText(valueOrZero(averageScore.getAverage_score()));
            // A converted score below 100 paints the text, label and wheel yellow; 100 or more
            // paints them green. For example, "85" gives yellow and "100" gives green.
            if (NetworkUtils.convert(valueOrZero(score), Integer.class, 0) < 100) {
                reportScore.setTextColor(getResources().getColor(R.color.yellow_normal));
                reportScoreLabel.setTextColor(getResources().getColor(R.color.yellow_normal));
                scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_yellow);
            } else {
                reportScore.setTextColor(getResources().getColor(R.color.green_text_color));
                reportScoreLabel.setTextColor(getResources().getColor(R.color.green_text_color));
                scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_green);
            }
        } else {
            // With no score, the text and wheel are reset, but the label keeps whatever colour it
            // last had.
            reportScore.setText("0");
            scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_green);
        }
        if (faultCodeCount != null) {
            faultCodeCountText.setText(valueOrZero(faultCodeCount.getCount()));
        } else {
            faultCodeCountText.setText("0");
        }
    }

    /**
     * Maps the period code to a month count: 1→1, 2→3, 3→6, 4→12, 5→8. Any other code, including
     * null, leaves months null. The month count is sent with serialNo and carId to fetch the
     * average examination score.
     */
    private void loadReportsByPeriod(String time){
        String months = null;
        if("1".equals(time)){//最近1月
            months = "1";
        }else if("2".equals(time)){//近3月
            months = "3";
        }else if("3".equals(time)){//近半年
            months = "6";
        }else if("4".equals(time)){//最近1年
            months = "12";
        }else if("5".equals(time)){
            months = "8";
        }
        staticInterface.getExaminationAverageScore(serialNo, months, carId,new IBaseResponse() {
            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case StaticInterface.Constants.GET_AVERAGE_SCORE:
                        switch (StaticInterface.parseJson(returnJson)) {
                            case StaticInterface.Constants.SUCCESS:
                                try {
                                    // The ClassCastException from a response object of another
                                    // type is caught below and only printed.
                                    averageScore = (ExaminationAverageScore) obj;
                                    if (averageScore != null) {
                                        updateView();
                                    }
                                    // Progress is hidden on success even when no score object came
                                    // back.
                                    showProgress(false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            // Other parse results fall through without hiding the progress
                            // indicator.
                            case StaticInterface.Constants.FAILURE:
                                showProgress(false);
                                break;

                        }
                        break;
                    default:
                        break;
                }
            }

        });
	};

    /**
     * Stores the period code in postTime, which the fault-code click later forwards for app type
     * "121". The code is sent to the server unconverted to fetch the fault-code count.
     */
    private void loadAverageScore(String time) {
        postTime = time;
        staticInterface.getFaultCode(serialNo, carId, postTime, new IBaseResponse() {
            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case StaticInterface.Constants.GET_FAULT_CODE_COUNT:
                        switch (StaticInterface.parseJson(returnJson)) {
                            case StaticInterface.Constants.SUCCESS:
                                try {
                                    faultCodeCount = (ReportCountFaultCode) obj;
                                    if (faultCodeCount != null) {
                                        updateView();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            // A failure leaves faultCodeCount unchanged and does nothing else; the
                            // other callbacks hide the progress indicator.
                            case StaticInterface.Constants.FAILURE:
                                break;

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requests one page of this car's reports, filtered by type. The success path merges the page
     * into reportItems and decides whether load-more stays on.
     */
    private void loadReportList(String pageNumber, String pageSize, boolean isRefresh, String type) {
        favoriteReportInterface.queryReportItems(null, carId, serialNo, null, pageNumber, pageSize, isRefresh, type, new IBaseResponse() {
            @SuppressWarnings({"unchecked"})
            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case MyFavoriteReportInterface.Constants.GET_ALL_REPORT:
                        switch (MyFavoriteReportInterface.parseJson(returnJson)) {
                            case MyFavoriteReportInterface.Constants.SUCCESS:
                                try {
                                    // A response that is not a List skips the merge, but the
                                    // refreshing check below still runs.
                                    if (obj != null && obj instanceof List<?>) {
                                        List<ReportItem> pageItems = (List<ReportItem>) obj;
                                        // Page 1 replaces any earlier items instead of appending
                                        // to them.
                                        if (page == 1) {
                                            reportItems.clear();
                                        }
                                        reportItems.addAll(pageItems);
                                        // The first page attaches the adapter to the list. Later
                                        // pages pass all items so far through setData and notify.
                                        if(page == 1){
                                            // The adapter is given a new ArrayList built from
                                            // reportItems, so later pages reach it only through
                                            // setData.
                                            reportAdapter = new ReportAdapter(getActivity(), new ArrayList<ReportItem>(reportItems));
                                            reportListView.setAdapter(reportAdapter);
                                        }else{
                                            reportAdapter.setData(new ArrayList<ReportItem>(reportItems));
                                            reportAdapter.notifyDataSetChanged();
                                        }
                                        // Fewer than 10 entries on this page is taken as the
                                        // last page: both flags clear and load-more is switched
                                        // off. With none at all, page steps back, so the next
                                        // load-more asks for the same page number again.
                                        if (pageItems.size() < 10) {
                                            refreshing = false;
                                            loadingMore = false;
                                            if (pageItems.size() == 0) {
                                                page--;
                                            }
                                            reportListView.setPullLoadEnable(false);
                                        } else {
                                            reportListView.setPullLoadEnable(true);
                                        }
                                    }
                                    // A short page has already cleared refreshing, so this hides
                                    // the indicator only after a full page arrives while
                                    // refreshing is set.
                                    if (refreshing) {
                                        showProgress(false);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case MyFavoriteReportInterface.Constants.FAILURE:
                                showProgress(false);
                                break;
                            // A token error hides no progress and changes nothing.
                            case MyFavoriteReportInterface.Constants.TOKEN_ERROR:
                                break;

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Anything StringUtils2.isEmpty reports as empty becomes "0"; any other string is returned
     * unchanged.
     */
    private String valueOrZero(String value) {
        return StringUtils2.isEmpty(value) ? "0" : value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interfaces are cancelled and then nulled, so requests still in flight stop and the
        // fragment drops its references.
        if (favoriteReportInterface != null) {
            favoriteReportInterface.cancelRequests();
            favoriteReportInterface = null;

        }
        if (staticInterface != null) {
            staticInterface.cancelRequests();
            staticInterface = null;
        }
        if (reportAdapter != null) {
            reportAdapter.release();
            reportAdapter = null;
        }
        // Resetting page means a recreated view starts again from page 1.
        page = 1;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.lay_fault_code:
                Intent intent = new Intent(getActivity(), VehicleFaultCodeActivity.class);
                // For app type "121", only the stored period code is passed. Otherwise, a fixed
                // period "5" is sent together with a CarCord built from this fragment's serial
                // number and car id.
                if (AppConfig.appType.equals("121")) {
                    intent.putExtra("postTime", postTime);
                    startActivity(intent);
                } else {
                    CarCord carCord = new CarCord();
                    carCord.setSerial_no(serialNo);
                    carCord.setMine_car_id(carId);
                    intent.putExtra("postTime", "5");
                    intent.putExtra("carCord", carCord);
                    startActivity(intent);
                }
                break;
            case R.id.rl_history_data_stream:
                Intent intentDataStream = new Intent(getActivity(), DataStreamActivity.class);
                intentDataStream.putExtra("serial_no", serialNo);
                intentDataStream.putExtra("car_id", carId);
                // whatStream 1 is passed unchanged to DataStreamActivity, along with the car's
                // serial number and id.
                intentDataStream.putExtra("whatStream", 1);
                startActivity(intentDataStream);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. stopRefresh runs right after the request
        // is sent, not when its response arrives.
        page = page + 1;
        loadReportList(page + "", "10", false, reportTypes);
        reportListView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is taken from the parent's own adapter at the clicked position.
        ReportItem reportItem = (ReportItem)parent.getAdapter().getItem(position);
        String type = "";
        Intent intent = new Intent(getActivity(), MyReportAndReplyActivity.class);
        // Types 5 and any type outside these cases leave the title as an empty string.
        switch (reportItem.getType()) {
            case 1:
                type = getResources().getString(R.string.report_all_inspection);
                break;
            case 2:
                type = getResources().getString(R.string.report_the_expert_diagnostic);
                break;
            case 3:
                type = getResources().getString(R.string.report_a_key_code_clearly);
                break;
            case 4:
                type = getResources().getString(R.string.report_outside_check_report);
                break;
            case 6:
                type = getResources().getString(R.string.report_connector_self_inspection);
                break;
            case 7:
                type = getResources().getString(R.string.report_fast_inspection);
                break;
        }
        // The detail screen receives the report's URL and metadata. Delete, favourite and share
        // are all switched off, and is_Seller_Detecting marks the seller context.
        WebViewEntity webViewEntity = new WebViewEntity();
        webViewEntity.setTitle(type);
        webViewEntity.setUrl(reportItem.getUrl());
        webViewEntity.setCar_plate_num(reportItem.getMine_car_plate_num());
        webViewEntity.setDelete(false);
        intent.putExtra("consult", false);
        webViewEntity.setDiag_report_type(reportItem.getType());
        webViewEntity.setExamination_time(reportItem.getExamination_time());
        webViewEntity.setFavorite(false);
        webViewEntity.setShare(false);
        webViewEntity.setReport_id(reportItem.getId());
        webViewEntity.setPost_id(reportItem.getPost_id());
        webViewEntity.setScore(reportItem.getScore());
        intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
        intent.putExtra("is_Seller_Detecting", true);
        startActivity(intent);
    }
}
