/*
 * Runs a vehicle check screen. It shows a rotating image and a percent bar while a diagnosis runs,
 * then builds a report from the results and uploads it with the current location. onCreate picks
 * one of two paths. If the intent carries "diag_new_type", OneKeyClearCodeLogic reports progress,
 * results, timeout and cancel outcome through onMessageReceive. Otherwise DiagnoseProcessManager
 * is started, and its progress and results arrive as broadcasts handled by MyBroadcastReceiver.
 * Results go to the five-argument uploadReport, which fills reportBean; the no-argument
 * uploadReport then waits for a TrackClient location before sending through ReportInterface.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo3.car.localobd.activity.OBDMenuActivity;
import com.renvenix.golo3.car.vehicle.callback.DiagReportUtils;
import com.renvenix.golo3.diag.DPUVersionReceiver;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.helper.service.FaultModel;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.helper.service.SptTroubleTest;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.OneKeyClearCodeLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.utils.GoloUrlUtils;
import com.velneria.utils.VehicleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：体检流程界面</p>
 */
public class InspectionProcessActicity extends BaseActivity {
    /**
     * Boolean extra read in onNewIntent: when it is true on an intent delivered to the running
     * screen, a new diagnosis starts without recreating the activity.
     */
    public static final String START_DIAG = "start_diag";
    private ProgressBar processBar;
    private LinearLayout processLayout;
    private TextView processTip;
    private TextView processText;
    private CarCord currCar;
    private MyBroadcastReceiver myBroadcastReceiver;
    private OneKeyClearCodeLogic oneKeyClearCodeLogic;
    private ImageView basic_detection_animation;
    private ImageView basic_detection_animation_bg;
    private Animation rotateAnimation;
    private TextView progress;
    /**
     * Taken from the "check_id" extra; it reaches the report only in modes where uploadReport does
     * not clear it (modes 2, 6 and 7 send null).
     */
    private String checkId;
    /**
     * Set once in onCreate. onCreate, onResume, onDestroy, cannel and the message handlers all
     * branch on it, so it must not change afterwards.
     */
    private boolean isNewDiag;
    private static final String TAG = InspectionProcessActicity.class
            .getName();
    /**
     * Created and registered only when VehicleLogic.isGolo1OrGolo1s accepts the car's serial
     * number; otherwise it stays null, which onDestroy checks before unregistering.
     */
    DPUVersionReceiver dpuVersionReceiver;

    /**
     * Stays null on the "diag_new_type" path, so toggleContent, startDiag and the receiver may
     * only run on the broadcast path.
     */
    private DiagnoseProcessManager diagnoseProcessManager = null;
    /**
     * success, failed and fsize are reset and recounted on each diagnose_result broadcast; fsize
     * is also overwritten from the "fsize" key when results arrive as JSON.
     */
    private int success = 0;
    private int failed = 0;
    private int fsize = 0;
    /**
     * builder and shownDialog are shared by showResultDialog and showTimeOutDialog, so opening
     * either one dismisses a dialog the other left on screen.
     */
    MaterialDialog.Builder builder;
    private MaterialDialog shownDialog;
    /**
     * Filled by the five-argument uploadReport and read later by the location callback; a retry
     * reuses this same object, so the report content is not rebuilt.
     */
    private CarReport reportBean;
    private ReportInterface reportInterface = null;
    /**
     * Created on the first upload and kept, so its listener is attached once even when the user
     * retries the upload.
     */
    private TrackClient trackClient;
    /**
     * Copy of the manager mode made in startDiag; a mode startDiag does not list (for example 3)
     * leaves the previous value in place, starting from 0.
     */
    int diagMode = 0;
    private String language;
    /**
     * Starts true, so onDestroy stops the diagnosis unless a result or error broadcast already
     * called stopDiag.
     */
    private boolean isDiagnose = true;
    /**
     * Captured in startDiag; uploadReport reads it in mode 2 to choose between report type "3" and
     * "8".
     */
    int diagModeBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currCar is dereferenced below for its serial number and later for every report field, so
        // it must be non-null here.
        currCar = VehicleUtils.checkTransCarCord(this);
        // 保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // turn.
        rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.rotate_pic);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            checkId = extras.getString("check_id");
            Log.i(TAG, "checkId = " + checkId);
        }
        // Only the presence of this key matters; its value is never read.
        if (getIntent().hasExtra("diag_new_type")) {
            isNewDiag = true;
        }
        language = getResources().getConfiguration().locale.getLanguage();
        initUI();
        // The bar and percent text start at 0 on both paths.
        setProcessBarProgress(0, false);
        if (isNewDiag) {
            oneKeyClearCodeLogic = new OneKeyClearCodeLogic(this);
            // Subscribes to message codes 1 to 4, which onMessageReceive handles as progress,
            // finished report, timeout and cancel outcome.
            oneKeyClearCodeLogic.addListener(this, 1, 2, 3, 4);
        } else {
            // The receiver is registered before startDiag, so broadcasts sent once the diagnosis
            // starts reach it.
            registerBroadcast();
            diagnoseProcessManager = DiagnoseProcessManager.builder(this);//构造体检流程管理管理器类（底层）
            if (Singlton.getInstance(VehicleLogic.class).isGolo1OrGolo1s(currCar.getSerial_no())) {
                dpuVersionReceiver = new DPUVersionReceiver(currCar.getSerial_no());
                BroadCastRegistUtils.register(this, dpuVersionReceiver, "DPU_VERSION");
            }
            startDiag();
        }
    }

    private void initUI() {
        // The right title button is labelled cancel; a tap reaches rightClick, which asks for
        // confirmation.
        initView(0, R.string.basic_detection, R.layout.car_insepction_process_layout, new int[]{R.string.cancle});
        processBar = (ProgressBar) findViewById(R.id.pb_dialog_download_progress);
        processLayout = (LinearLayout) findViewById(R.id.car_inspection_process_text_layout);
        processTip = (TextView) findViewById(R.id.car_inspection_process_tip);
        processText = (TextView) findViewById(R.id.car_inspection_process_text);
        progress = (TextView) findViewById(R.id.progress);
        basic_detection_animation = (ImageView) findViewById(R.id.basic_detection_animation);
        basic_detection_animation_bg = (ImageView) findViewById(R.id.basic_detection_animation_bg);
        basic_detection_animation.startAnimation(rotateAnimation);
    }

    /**
     * View.GONE switches the tip to the car hint. Any other status resets the bar and shows
     * clear-code wording for modes 2, 6 and 7, or connecting wording otherwise. It reads
     * diagnoseProcessManager, so only the broadcast path may call it.
     */
    private void toggleContent(final int status) {
        if (status == View.GONE) {
            processTip.setText(R.string.car_point);
        } else {
            setProcessBarProgress(0, false);
            if (diagnoseProcessManager.getMode() == 2
                    || diagnoseProcessManager.getMode() == 6
                    || diagnoseProcessManager.getMode() == 7) {
                processTip.setText(R.string.one_key_clear_text_title);
                processText.setText(R.string.one_key_clear_content);
            } else {
                processTip.setText(R.string.connecting_your_golobox);
            }
        }
        processLayout.setVisibility(status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(START_DIAG, false)) {
            startDiag();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isNewDiag) {
            // A restart requested by the manager is started directly with a null first argument
            // and mode 2, bypassing startDiag, so the title, diagMode and isDiagnose are not
            // updated here.
            if (diagnoseProcessManager != null && diagnoseProcessManager.isRestart()) {
                diagnoseProcessManager.startDiag(null, 2);
            }
        }
    }

    /**
     * Both buttons close this screen together with BasicDetectionActivity. The positive button
     * first opens the report web view, but only when url is non-null.
     */
    void showResultDialog(final String url, final String title, final String report_type,String contentText) {
        // Dismisses a dialog left by an earlier call or by showTimeOutDialog before the builder is
        // replaced; this is skipped while the activity is finishing.
        if (null != builder && !isFinishing()) {
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title(R.string.diag_complete)
                .content(contentText)
                .negativeText(R.string.know)
                .positiveText(R.string.car_inspection_process_item_check_report)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        if (null != url) {
                            ReportItem item = new ReportItem();
                            item.setReport_url(url);
                            item.setType(report_type);
                            item.setTitle(title);
                            GoloIntentManager.startReportWebView(context, item, null, true);
                        }
                        materialDialog.dismiss();
                        finishActivity(InspectionProcessActicity.class, BasicDetectionActivity.class);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finishActivity(InspectionProcessActicity.class, BasicDetectionActivity.class);
            }
        }).cancelable(false).canceledOnTouchOutside(false).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down only what onCreate set up for the chosen path.
        if (isNewDiag) {
            if (oneKeyClearCodeLogic != null) {
                oneKeyClearCodeLogic.removeListener(this);
                oneKeyClearCodeLogic.onDestory();
            }
        } else {
            BroadCastRegistUtils.unRegister(myBroadcastReceiver);
            BluetoothUtils.resetBTAddress();
            // Still true only when no result or error broadcast has already stopped the diagnosis;
            // stopDiag checks the flag again itself.
            if (isDiagnose) {
                stopDiag();
            }
            if (reportInterface != null) {
                // Cancels an upload request still in flight so its callback does not reach a
                // destroyed screen.
                reportInterface.cancelRequest();
            }
            if (dpuVersionReceiver != null) {
                BroadCastRegistUtils.unRegister(dpuVersionReceiver);
            }
            if (diagnoseProcessManager != null) {
                // Releases the manager through a static call, so the instance built in onCreate is
                // not used after this.
                DiagnoseProcessManager.release();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation dialog instead of closing the screen at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cannel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks a run as active and reads the current and previous mode from the manager. It then sets
     * the title for the mode and starts the manager with diagMode. Example: mode 6 gives diagMode
     * 6 and title3, and the manager starts with 6. Mode 3 matches no branch, so the title stays
     * and the last diagMode is reused.
     */
    private void startDiag() {
        isDiagnose = true;
        int mode = diagnoseProcessManager.getMode();
        diagModeBefore = diagnoseProcessManager.getModeBefore();
        String isdiag = getString(R.string.inspection_content);
        toggleContent(View.VISIBLE);
        if (mode == 0) {
            isdiag = getString(R.string.inspection_content);
            diagMode = 0;
            setTitle(getString(R.string.self_detection));
        } else if (mode == 2) {
            isdiag = getString(R.string.one_key_clear_content);
            diagMode = 2;
            setTitle(getString(R.string.car_inspection_process_title2));
        } else if (mode == 6) {
            isdiag = getString(R.string.one_key_clear_content);
            diagMode = 6;
            setTitle(getString(R.string.car_inspection_process_title3));
        } else if (mode == 7) {
            isdiag = getString(R.string.one_key_clear_content);
            diagMode = 7;
            setTitle(getString(R.string.car_inspection_process_title4));
        } else if (mode == 5) {
            isdiag = getString(R.string.inspection_content);
            // Mode 5 also shows a toast before the run begins.
            showToast(R.string.inspect_all_toast);
            diagMode = 5;
            setTitle(getString(R.string.self_detection));
        }
        diagnoseProcessManager.startMiniDiagForService(diagMode);
    }

    /**
     * Builds reportBean from diagnosis results, then starts the location-based upload. When
     * strDiagResultJson is empty, faults and streams come from the list arguments and are
     * serialized by DiagReportUtils. Otherwise they are read from the JSON keys "diag_faults",
     * "diag_datas" and "fsize".
     */
    public void uploadReport(boolean isQuick, ArrayList<FaultSysBean> faultResult,
                             ArrayList<DataStreamModel> streamResult, ArrayList<FaultModel> arrayFaultModel,
                             String strDiagResultJson) {

        String diagJson = "";
        String streamJson = "";
        // Default title; modes 3, 2, 6 and 7 replace it below.
        String report_title = getString(R.string.emergency_report); //默认紧急报告//DB、获取报告主题

        //第一步、获取checkID
        String CheckId = checkId;//默认由体检入口输入的CheckId

        //第二步、获取报告的类型
        String reportType = "8";
        // Type by mode: 5 gives "1", 0 gives "7", 3 gives "2", 6 gives "3", and 7 keeps "8". Mode
        // 2 gives "3" only when the previous mode was 0, else "8"; any other mode gives "1".
        // Example: mode 2 after mode 5 yields type "8" with no check id.
        if (5 == diagnoseProcessManager.getMode()) {
            reportType = "1";
        }
        else if (0 == diagnoseProcessManager.getMode()) {
            reportType = "7";
        }
        else if (3 == diagnoseProcessManager.getMode()) {
            report_title = getString(R.string.local_diag_report);
            reportType = "2";
        }
        else if (2 == diagnoseProcessManager.getMode()) {
            report_title = getString(R.string.one_key_clear_diag_report);
            if (diagModeBefore == 0) {
                reportType = "3";
            }
            CheckId = null;//不需要check_id
        }
        else if (6 == diagnoseProcessManager.getMode()) {
            report_title = getString(R.string.one_key_clear_diag_report);
            reportType = "3";
            CheckId = null;//不需要check_id
        } else if (7 == diagnoseProcessManager.getMode()) {
            report_title = getString(R.string.one_key_clear_diag_report);
            CheckId = null;//不需要check_id
        } else {
            reportType = "1";
        }

        //第三步、获取报告内容:故障
        FaultListBean report_result = null;
        // The list arguments are used only when no JSON result string was passed.
        if (StringUtils.isEmpty(strDiagResultJson)) {
            //获取故障
            if (isQuick && "2".equals(reportType)) {
                List<FaultBean> faultBean = new ArrayList<FaultBean>();
                for (FaultModel faultModel : arrayFaultModel) {
                    FaultBean fault = new FaultBean(
                            faultModel.getId(),
                            faultModel.getCode(),
                            faultModel.getDetail(),
                            "",
                            "");
                    faultBean.add(fault);
                }
                FaultSysBean sysBean = new FaultSysBean("---", faultBean);
                ArrayList<FaultSysBean> systemsList = new ArrayList<FaultSysBean>();
                systemsList.add(sysBean);
                report_result = new FaultListBean(systemsList);
            } else {
                // Otherwise the fault systems are wrapped as given.
                report_result = new FaultListBean(faultResult);
            }
            streamJson = DiagReportUtils.streamToJson(streamResult);
            diagJson = DiagReportUtils.faultToJson(report_result);
        } else {
            // "diag_faults" may be any JSON value and is stringified as is. "diag_datas" is read
            // as a string and "fsize" as an int. If a key is missing, the exception is printed and
            // the upload still proceeds with whatever strings were read before it.
            try {
                JSONObject reportjson = new JSONObject(strDiagResultJson);
                Object jsonObj = reportjson.get("diag_faults");
                diagJson = jsonObj.toString();
                streamJson = reportjson.getString("diag_datas");
                fsize = reportjson.getInt("fsize");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the serialized fault JSON that goes into fault_codes.
        GoloLog.d("golo", "gson json fault_codes:" + diagJson, null);

        //第六步 、上传诊断报告
        if (reportInterface == null)
            reportInterface = new ReportInterface(this);
        //构造CarReport（对象）
        reportBean = new CarReport();
        // The remaining report fields come from the user config and the current car record.
        reportBean.setUser_id(ApplicationConfig.getUserId());
        reportBean.setCar_id(currCar.getMine_car_id());
        reportBean.setTheme(currCar.getMine_car_plate_num() + report_title);
        // Falls back to the sub type name when the series name is empty.
        String car_series_name = Utils.isEmpty(currCar.getCar_series_name()) ? currCar.getCar_sub_type_name() : currCar.getCar_series_name();
        reportBean.setCars(car_series_name);
        reportBean.setModels(currCar.getCar_type_id());
        reportBean.setModel_year(currCar.getCar_producing_year());
        reportBean.setVin(currCar.getCar_brand_vin());
        reportBean.setTransmission(currCar.getCar_gearbox_type());
        reportBean.setDisplacement(currCar.getCar_displacement());
        reportBean.setFault_codes(diagJson);
        reportBean.setData_flow(streamJson);
        // Examination time is device local time in the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String diag_time = format.format(new Date(System.currentTimeMillis()));
        reportBean.setExamination_time(diag_time);
        reportBean.setSerial_no(currCar.getSerial_no());
        reportBean.setType(reportType);
        // Version code is "4" for modes 0, 5, 2, 6 and 7, and "3" for any other mode such as 3.
        if (0 == diagnoseProcessManager.getMode() ||
                5 == diagnoseProcessManager.getMode() ||
                2 == diagnoseProcessManager.getMode() ||
                6 == diagnoseProcessManager.getMode() ||
                7 == diagnoseProcessManager.getMode()) {
            reportBean.setVersionCode("4");
        } else {
            reportBean.setVersionCode("3");
        }

        reportBean.setLanguage(language);
        reportBean.setCheckId(CheckId);
        // The spinner stops before the upload starts; the progress dialog takes over from here.
        stopAnimation();
        uploadReport();
    }

    /**
     * Uploads in two asynchronous steps: TrackClient delivers a location, then ReportInterface
     * sends reportBean with that latitude and longitude and the stored check id. Retries call this
     * method again and reuse the same tracker and listener.
     */
    void uploadReport() {
        if (trackClient == null) {
            trackClient = new TrackClient();
            trackClient.addListener(new PropertyListener() {
                @Override
                public void onMessageReceive(Object sender, int what, Object... values) {
                    // Tracking stops on the first callback, so one location fix triggers one
                    // upload.
                    trackClient.stopTrack();
                    BDLocation currLoc = (BDLocation) values[0];
                    // With no location there is nothing to send, so the retry dialog is shown.
                    if (null == currLoc) {
                        dismissProgressDialog();
                        uploadReportFailShowDialog();
                        return;
                    }
                    reportInterface.uploadReport(reportBean, new LcLatlng(currLoc.getLatitude(), currLoc.getLongitude()),
                            reportBean.getCheckId(), new BaseInterface.HttpResponseEntityCallBack<UploadReportResult>() {
                                @Override
                                public void onResponse(final int code, String msg, final UploadReportResult entity) {
                                    // The response may arrive off the main thread, so dialog and
                                    // view updates are posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                            // Code 0 means success; the returned URL opens in the
                                            // result dialog as a G type report, and any other code
                                            // offers a retry.
                                            if (code == 0) {
                                                processTip.setText(context.getString(R.string.upload_report_success));
                                                showResultDialog(entity.getUrl(), getString(R.string.diag_report_basic), ReportItem.Type.G.getType(),
                                                        getString(R.string.diag_tips_old));
                                            } else {
                                                uploadReportFailShowDialog();
                                            }

                                        }
                                    });
                                }
                            });
                }
            }, 1, 2);
        }
        // The loading dialog stays up until the location or server callback dismisses it; its
        // Runnable is empty.
        showProgressDialog(getString(R.string.loading), new Runnable() {
            @Override
            public void run() {

            }
        });
        trackClient.StartTrack(true);
    }

    /**
     * Retry asks again with the same reportBean and location flow; cancel closes the screen. The
     * dialog cannot be dismissed any other way.
     */
    void uploadReportFailShowDialog() {
        new MaterialDialog.Builder(context)
                .content("报告上传失败,是否重新上传?")
                .positiveText(R.string.up_load)
                .negativeText(R.string.Cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // 重新上传
                uploadReport();
            }
        }).canceledOnTouchOutside(false)
                .cancelable(false).show();
    }

    /**
     * Writes the value both as percent text and as bar progress, for example 45 shows "45%".
     */
    private void setProcessBarProgress(int content, boolean isName) {
        progress.setText(content + "%");
        processBar.setProgress(content);
    }

    /**
     * Confirms before cancelling. On the "diag_new_type" path it asks OneKeyClearCodeLogic to
     * cancel by serial number, and the outcome returns later as message 4. On the broadcast path
     * it closes at once, and onDestroy then stops the diagnosis.
     */
    void cannel() {
        new MaterialDialog.Builder(this).content(R.string.cannel_detection_tishi).negativeText(R.string
                        .Cancel).positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        if (isNewDiag) {
                            showProgressDialog(R.string.loading, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            oneKeyClearCodeLogic.cannel(currCar.getSerial_no());
                        } else {
                            finishActivity();
                        }
                    }
                }).show();


    }

    /**
     * Handles only messages whose sender is OneKeyClearCodeLogic; the base class still sees every
     * message.
     */
    @Override
    public void onMessageReceive(Object sender, int what, Object... values) {
        super.onMessageReceive(sender, what, values);
        if (sender instanceof OneKeyClearCodeLogic) {
            switch (what) {
                // Finished: values[1] is the report URL and values[0] the report type passed to
                // the result dialog.
                case 2:
                    stopAnimation();
                    showResultDialog(values[1].toString(),
                            getString(R.string.diag_report_basic), values[0].toString(),
                            getString(R.string.diag_tips));
                    break;
                case 1:
                    // Progress: the entity carries the percent and the tip text.
                    OneKeyClearCodeLogic.ClearCodeEntity entity = (OneKeyClearCodeLogic.ClearCodeEntity) values[0];
                    setProcessBarProgress(entity.progress);
                    processTip.setText(entity.content);
                    break;
                case 4:
                    dismissProgressDialog();
                    // values[0] is parsed as an int, and 0 means the cancel succeeded. Any other
                    // value leaves the screen open and shows values[1] as the message; a
                    // non-numeric value throws.
                    if (Integer.parseInt(values[0].toString()) == 0) {
                        showToast(R.string.cannel_detection_successful);
                        finishActivity();
                    } else {
                        showToast(values[1].toString());
                    }
                    break;
                // Timeout stops the spinner and shows a dialog whose only button closes the
                // screen.
                case 3:
                    stopAnimation();
                    showTimeOutDialog();
                    break;
            }
        }
    }

    /**
     * Overload used by the "diag_new_type" path; it has the same effect as the two-argument
     * version.
     */
    private void setProcessBarProgress(int progress) {
        this.progress.setText(progress + "%");
        processBar.setProgress(progress);
    }

    /**
     * Replaces any open dialog the same way showResultDialog does, then shows one button that
     * closes the screen.
     */
    void showTimeOutDialog() {
        if (null != builder && !isFinishing()) {
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title("体检中断")
                .content(R.string.one_detection_timeout_tishi)
                .positiveText(R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        finishActivity();
                    }
                }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
        // The title bar cancel button follows the same confirmation as the back key.
        cannel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Every action here is delivered to MyBroadcastReceiver, which chooses its branch by comparing
     * action strings.
     */
    private void registerBroadcast() {
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("com.golo3.action.Diagnose_Progress");
        myFilter.addAction("com.golo3.action.stop_diag");
        myFilter.addAction("com.golo3.action.Diagnose_BT_Connect_Fail");
        myFilter.addAction("com.golo3.action.Diagnose_Fail");
        myFilter.addAction("com.golo3.action.DPU_Version");
        myFilter.addAction("com.golo3.action.diag_go_in_system_error");
        myFilter.addAction("com.golo3.action.bluetooth_disconnected");
        myFilter.addAction("com.golo3.action.examination_complete");
        myFilter.addAction("BluetoothConnected");
        myFilter.addAction("BluetoothDeviceListActivityFinish");
        myFilter.addAction("SAVE_BT_ADDRESS");
        myFilter.addAction("StartObdDiagActivity");
        myFilter.addAction("OBDlocalDiagOverMsg");
        myFilter.addAction("StopFloatingWindowAndMiniDiag");
        myFilter.addAction("com.golo3.action.diagnose_result");
        myFilter.addAction("com.golo3.action.diagnose.completes");//体检完成统一广播
        myBroadcastReceiver = new MyBroadcastReceiver();
        BroadCastRegistUtils.register(InspectionProcessActicity.this, myBroadcastReceiver, myFilter);
    }

    /**
     * startDiag sets isDiagnose back to true, so each run, including a retry from
     * showExceptionDialog, can be stopped once.
     */
    private void stopDiag() {
        if (isDiagnose) {//保证只调用一次
            isDiagnose = false;
            diagnoseProcessManager.stopDiag();
        }
    }

    /**
     * Reacts to diagnosis broadcasts by updating the bar and texts, starting uploads, stopping the
     * run or opening error and retry dialogs.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Last value received from a Diagnose_Progress broadcast.
         */
        int progress = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Falls back to 0 when the manager is null, but later branches call the manager
            // directly.
            int mode = diagnoseProcessManager != null ?
                    diagnoseProcessManager.getMode() : 0;
            String content = "";
            GoloLog.e("golo", "action ------> " + action, null);
            if (action.equals("com.golo3.action.Diagnose_Progress")) {
                progress = intent.getIntExtra("progress", 0);
                Log.e("ynb", "Diagnose_Progress========" + progress);
                setProcessBarProgress(progress, false);

                // The tip changes to the checking text only in modes 0 and 5.
                if (mode == 0 || mode == 5)
                    processTip.setText(R.string.checking_your_car);

            } else if (action.equals("com.golo3.action.diagnose_result")) {
                // Results: the bar jumps to 100 and the fault and stream lists are read from
                // parcelable extras.
                processTip.setText(R.string.uploading_your_report);
                setProcessBarProgress(100, false);
                ArrayList<FaultSysBean> arrayResult = intent.getParcelableArrayListExtra("fault_result");
                ArrayList<DataStreamModel> streamResult = intent.getParcelableArrayListExtra("data_stream_result");

                // Counts every fault in every system; a fault counts as success when its clean
                // status is non-empty and equals "0". Example: statuses "0", "1" and empty give
                // fsize 3, success 1, failed 2.
                if (arrayResult != null) {
                    success = 0;
                    failed = 0;
                    fsize = 0;
                    for (int i = 0; i < arrayResult.size(); i++) {
                        for (int j = 0; j < arrayResult.get(i).getFault_list().size(); j++) {
                            fsize++;
                            if (!StringUtils.isEmpty(arrayResult.get(i).getFault_list().get(j).getClean_fault_status())
                                    && arrayResult.get(i).getFault_list().get(j).getClean_fault_status().equals("0")) {
                                success += 1;
                            } else {
                                failed += 1;
                            }
                        }
                    }
                    Log.e("ynb", "report_result====fault_count====" + fsize + "====success===="
                            + success + "====failed====" + failed);
                }

                uploadReport(false, arrayResult, streamResult, null, null);

                // Stops the run after the upload has been started, so onDestroy will not stop it
                // again.
                stopDiag();

            } else if (action.equals("com.golo3.action.stop_diag")) {
                // Clear-code modes 2, 6 and 7 use their own wording; the rest use the generic stop
                // text.
                if (diagnoseProcessManager.getMode() == 2
                        || diagnoseProcessManager.getMode() == 6
                        || diagnoseProcessManager.getMode() == 7) {
                    content = getString(R.string.one_key_clear_diag_stop);
                } else {
                    content = getString(R.string.diag_stop);
                }

                processText.setText(content);
                stopDiag();
                showExceptionDialog();
            } else if (action.equals("com.golo3.action.Diagnose_BT_Connect_Fail")) {
                if (diagnoseProcessManager.getMode() == 2
                        || diagnoseProcessManager.getMode() == 6
                        || diagnoseProcessManager.getMode() == 7) {
                    content = getString(R.string.one_key_clear_diag_device_bt_connect_fail);
                } else {
                    content = getString(R.string.diag_device_bt_connect_fail);
                }

                processText.setText(content);
                stopDiag();
                showExceptionDialog();
            } else if (action.equals("com.golo3.action.Diagnose_Fail")) {
                // Error code 1012 selects the Bluetooth connect failure text and any other code
                // the generic failure text. In mode 3 the text is left unchanged, but the run is
                // still stopped and the retry dialog shown.
                if (intent.getIntExtra("error_code", 0) == 1012) {
                    if (diagnoseProcessManager.getMode() == 2
                            || diagnoseProcessManager.getMode() == 6
                            || diagnoseProcessManager.getMode() == 7) {
                        content = getString(R.string.one_key_clear_diag_device_bt_connect_fail);
                    } else {
                        content = getString(R.string.diag_device_bt_connect_fail);
                    }

                    if (diagnoseProcessManager.getMode() != 3) {
                        processText.setText(content);
                    }
                } else {
                    if (diagnoseProcessManager.getMode() == 2
                            || diagnoseProcessManager.getMode() == 6
                            || diagnoseProcessManager.getMode() == 7) {
                        content = getString(R.string.one_key_clear_diag_diagnose_fail);
                    } else {
                        content = getString(R.string.diag_diagnose_fail);
                    }

                    if (diagnoseProcessManager.getMode() != 3) {
                        processText.setText(content);
                    }
                }
                stopDiag();
                showExceptionDialog();
            } else if (action.equals("com.golo3.action.diag_go_in_system_error")) {
                // Unlike the other failures, this one stops the run without offering a retry
                // dialog.
                processText.setText(R.string.diag_go_in_system_error);
                stopDiag();
            } else if (action.equals("SAVE_BT_ADDRESS")) {
                // 无需处理
            } else if (action.equals("StartObdDiagActivity")) {
                // Opens the OBD menu on top of this screen, which stays alive.
                Intent intentOBD = new Intent(InspectionProcessActicity.this, OBDMenuActivity.class);
                startActivity(intentOBD);
            } else if (action.equals("OBDlocalDiagOverMsg")) {
                // Only the first system's faults are converted. The detail is the status, a space,
                // then the description with all spaces removed, for example "Current" and "Random
                // misfire" give "Current Randommisfire". An empty or missing list sends nothing.
                ArrayList<FaultSysBean> arrayResult = intent.getParcelableArrayListExtra("faultList");
                ArrayList<FaultModel> arrayFaultModel = new ArrayList<FaultModel>();
                if (arrayResult == null || arrayResult.size() <= 0) {
                } else {
                    for (int i = 0; i < arrayResult.get(0).getFault_list().size(); i++) {
                        String id = arrayResult.get(0).getFault_list().get(i).getId();
                        String code = arrayResult.get(0).getFault_list().get(i).getCode();
                        String detail = arrayResult.get(0).getFault_list().get(i).getFault_status()
                                + " " + arrayResult.get(0).getFault_list().get(i).getFault_description().replace(" ", "");
                        arrayFaultModel.add(new FaultModel(id, code, detail, "", ""));
                    }
                    showProgressDialog(R.string.string_sending, null);
                    uploadReport(false, arrayResult, null, null, null);
                }
                //紧急报告
            } else if (action.equals("StopFloatingWindowAndMiniDiag")) {
                // Handled only in mode 3. Each trouble entry becomes a FaultModel in the same
                // detail format. A quick upload is sent even when the list is empty; mode 3 makes
                // its type "2", so the quick branch builds the report.
                if (diagnoseProcessManager.getMode() == 3) {
                    ArrayList<FaultModel> arrayFaultModel = new ArrayList<FaultModel>();
                    if (intent.getExtras() != null) {
                        ArrayList<SptTroubleTest> sptTroubles = (ArrayList) intent.getExtras().getSerializable("SPT_TROUBLE_CODE");
                        if (sptTroubles != null && sptTroubles.size() > 0) {
                            for (int i = 0; i < sptTroubles.size(); i++) {
                                String id = sptTroubles.get(i).getTroubleId();
                                String code = sptTroubles.get(i).getTroubleCodeContent();
                                String detail = sptTroubles.get(i).getTroubleStateContent()
                                        + " " + sptTroubles.get(i).getTroubleDescribeContent().replace(" ", "");
                                arrayFaultModel.add(new FaultModel(id, code, detail, "", ""));
                            }
                        }
                    }

                    showProgressDialog(R.string.string_sending, null);
                    uploadReport(true, null, null, arrayFaultModel, null);
                }
            } else if ("BluetoothDeviceListActivityFinish".equals(action)) {
                finishActivity();
            } else if ("BluetoothConnected".equals(action)) {
                // In mode 3 a connected device first triggers the "minidiagInit" broadcast, then
                // the local diagnosis starts.
                if (diagnoseProcessManager.getMode() == 3) {
                    InspectionProcessActicity.this.sendBroadcast(new Intent("minidiagInit"));
                    diagnoseProcessManager.startMinidiagForLocalDiag(DiagnoseUtils.LOCAL_DIAG);
                }
            } else if ("com.golo3.action.diagnose.completes".equals(action)) {//体检完成统一广播
                // The result string is passed as JSON, so uploadReport reads faults and streams
                // from its keys rather than from lists.
                processTip.setText(R.string.uploading_your_report);
                setProcessBarProgress(100, false);
                if (diagnoseProcessManager.getMode() == 5) {
                    uploadReport(false, null, null, null, intent.getStringExtra("result"));
                } else {
                    uploadReport(false, null, null, null, intent.getStringExtra("result"));
                }
                stopDiag();
                // Unregistering here drops every later broadcast for this run, including a second
                // completion.
                BroadCastRegistUtils.unRegister(myBroadcastReceiver);
            }
        }
    }

    /**
     * The retry button resets the bar and calls startDiag, which also re-arms isDiagnose; close
     * and cancel do nothing beyond closing the dialog. The FAQ link opens the URL
     * GoloUrlUtils.getUrl(4) returns.
     */
    private void showExceptionDialog() {
        SuggestedDialog dialog = new SuggestedDialog(context, new SuggestedDialog.DialogListener() {
            @Override
            public void onSumit(int type) {
                setProcessBarProgress(0, false);
                startDiag();
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setCancelable(false);
        dialog.show();

        dialog.setCancelButton(R.string.btn_cancel);
        dialog.setSubmitButton(R.string.once_again, 0);
        dialog.setTitle(R.string.vehicle_inspection_exception);
        dialog.setFAQ(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url =  GoloUrlUtils.getUrl(4);
                GoloIntentManager.startWebView(context, getString(R.string.common_problem), url);
            }
        });
    }

    /**
     * Called when a result or timeout arrives and before an upload begins, so the spinner stops
     * when work ends.
     */
    private void stopAnimation() {
        basic_detection_animation.clearAnimation();
    }
}
