/*
 * Shows the current car's most recent clear-codes report and starts clear-code diagnosis runs.
 * onCreateView builds the views, registers an upload-success broadcast receiver and a VehicleLogic
 * listener for event 39, then calls loadData, which queries the report through
 * CarArchivesInterface with a ClearCodeReportCallback. The callback, the event listener, the
 * receiver and the report-refresh hook all lead back to loadData or to showState, which toggles
 * between the report layouts and the error layout. The two clear buttons start a fresh
 * DiagnoseProcessManager, and onDestroyView releases it and undoes both registrations.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.receiver.UploadReportReceiver;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 车辆档案--早前清码
 */
public class VehicleClearCodesFragment extends ViewPagerFragment implements OnClickListener,
        VehicleInspectionActivity.ReportRefreshListener, UploadReportReceiver.ReportUploadListener {
    /**
     * 汽车索引
     */
    CarCord carCord;
    private CarArchivesInterface carArchivesInterface;

    private LinearLayout conclusionLayout;
    private RelativeLayout resultLayout;
    private RelativeLayout errorLayout;
    TextView lastCodesNumText;
    TextView conclusionText;
    TextView lastCodesDataText;

    /**
     * 快速清码
     */
    private Button fastClearButton;

    /**
     * 整车清码
     */
    private Button allClearButton;

    String hint = "";
    private TextView errTipText;
    ImageView stateImage;

    /**
     * 被结论之后打开的页面
     */
    WebViewEntity webViewEntity;

    /**
     * 诊断过程
     */
    private DiagnoseProcessManager diagnoseManager;

    /**
     * 上传报告监听
     */
    private UploadReportReceiver reportReceiver;

    /**
     * 静态入口，切换状态显示
     */
    static void callShowState(VehicleClearCodesFragment fragment, boolean isShowReport, int resId) {
        // Static, package-visible entry point so that helper classes outside this class can reach
        // the private showState; it has to run after initViews, because showState uses the layout
        // fields set there.
        fragment.showState(isShowReport, resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView(R.layout.fragment_vehicle_clear_codes, container, getActivity());
        initViews(view);
        return view;
    }

    /**
     * 初始化界面
     *
     * @param view 整个视图
     */
    private void initViews(View view) {
        // Created before loadData runs at the end of initViews, because loadData issues its query
        // through this object.
        carArchivesInterface = new CarArchivesInterface(getActivity());
        carCord = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
        // Finishing the activity does not stop this method, so the rest of the setup still runs.
        // loadData repeats the car check, so no query is sent for a missing car or serial.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            getActivity().finish();
        }

        reportReceiver = new UploadReportReceiver(this);
        // RECEIVER_NOT_EXPORTED, available from API 33, limits the receiver to broadcasts from
        // this app; older versions use the plain registration. onDestroyView unregisters it, so
        // the two calls must stay paired.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(reportReceiver, new IntentFilter("com.renvenix.golo3.receiver.uploaded_report_success"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(reportReceiver, new IntentFilter("com.renvenix.golo3.receiver.uploaded_report_success"));
        }

        // Subscribes only to event 39; the same eventListener instance is removed in
        // onDestroyView.
        ServiceLocator.getService(VehicleLogic.class).addListener(eventListener, new int[]{39});

        conclusionLayout = (LinearLayout) view.findViewById(R.id.linear_last_clear_codes_conclusion);
        resultLayout = (RelativeLayout) view.findViewById(R.id.layout_clear_code_result);
        errorLayout = (RelativeLayout) view.findViewById(R.id.layout_clear_code_error);
        fastClearButton = (Button) view.findViewById(R.id.btn_clear_codes_fast);
        allClearButton = (Button) view.findViewById(R.id.btn_clear_codes_all);
        lastCodesNumText = (TextView) view.findViewById(R.id.txt_last_clear_codes_num);
        stateImage = (ImageView) view.findViewById(R.id.img_clear_state);
        conclusionText = (TextView) view.findViewById(R.id.txt_clear_codes_conclusion);
        lastCodesDataText = (TextView) view.findViewById(R.id.txt_last_clear_codes_data);
        errTipText = (TextView) view.findViewById(R.id.txtErrTip);

        fastClearButton.setOnClickListener(this);
        allClearButton.setOnClickListener(this);
        // Taps on the conclusion row open the report page in onClick, but only when webViewEntity
        // already holds a URL.
        conclusionLayout.setOnClickListener(this);

        loadData();
    }


    /**
     * 加载网络数据
     */
    final void loadData() {
        // A logged-out user gets a login prompt and no query is made.
        if (!ServiceLocator.getService(UserLogic.class).isLogin()) {
            showLoadView(false, getString(R.string.login_hint_tv_String), getString(R.string.maintenance_immediately_login));
        } else {
            // Clears any earlier overlay before the car and network checks, so an old prompt does
            // not stay on screen.
            showLoadView(false, new String[]{});
            if (carCord != null && !StringUtils.isEmpty(carCord.getSerial_no())) {
                // 查询最新报告
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showLoadView(true, getString(R.string.string_loading));
                    // The serial number is the key for the query; the result arrives
                    // asynchronously in ClearCodeReportCallback, which keeps a reference to this
                    // fragment.
                    carArchivesInterface.queryClearCodeReport(carCord.getSerial_no(), null, new ClearCodeReportCallback(this));
                } else {
                    Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 显示不同的状态
     *
     * @param isShowReport 是否显示最新报告
     * @param resId        状态描述提示字符串的ID
     */
    private void showState(boolean isShowReport, int resId) {
        if (isShowReport) {
            conclusionLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            conclusionLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // The hint text is set in both branches, so callers must always pass a valid string
        // resource id.
        errTipText.setText(resId);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.linear_last_clear_codes_conclusion:
                // webViewEntity is null until something sets it, so taps before a report has
                // loaded do nothing.
                if (webViewEntity != null && !StringUtils.isEmpty(webViewEntity.getUrl())) {
                    intent = new Intent(getActivity(), WebViewBaseActivity.class);
                    intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
                    startActivity(intent);
                }
                break;
            case R.id.btn_clear_codes_fast:
                // The singleton is reset first so each run gets a new manager. The field keeps
                // that manager so onDestroyView can release it; only the argument differs between
                // the two buttons (6 here, 7 below).
                DiagnoseProcessManager.resetInstance();
                diagnoseManager = DiagnoseProcessManager.getInstance(getActivity());
                diagnoseManager.startDiagnose(getActivity(), null, 6);
                break;
            case R.id.btn_clear_codes_all:
                DiagnoseProcessManager.resetInstance();
                diagnoseManager = DiagnoseProcessManager.getInstance(getActivity());
                diagnoseManager.startDiagnose(getActivity(), null, 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportUploaded() {
        // A successful upload broadcast triggers a fresh query, so a newly uploaded report shows
        // without the user doing anything.
        loadData();
    }

    @Override
    public void onReportRefresh() {
        // Called from the inspection activity; it reloads the same way as an upload.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause under the same class-name key.
        StatService.onPageStart(getActivity(), VehicleClearCodesFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), VehicleClearCodesFragment.class.getName());
    }

    @Override
    public void onDestroyView() {
        // Only a manager created by a button press is released, and the singleton is reset so the
        // next screen does not pick up this instance.
        if (diagnoseManager != null) {
            diagnoseManager.release();
            DiagnoseProcessManager.resetInstance();
        }
        // Undoes the registration from initViews; calling this without a matching registration
        // would throw.
        getActivity().unregisterReceiver(reportReceiver);
        ServiceLocator.getService(VehicleLogic.class).removeListener(eventListener);
        super.onDestroyView();
    }

    /**
     * Field initializers run at construction, so this listener already exists when initViews
     * registers it, and the same object is later passed to removeListener.
     */
    private EventListener eventListener = new ClearCodesEventListener(this);

}
