/*
 * Drives a car dashboard panel from live vehicle status data. The constructor inflates the bound
 * layout and passes this object to a TrackDashboardLogic as its ITrackCallBack. startStream then
 * asks TrackInterface for warning thresholds and starts real-time tracking for the car's serial
 * number. Status callbacks with code 100005 go to refreshData, which paints mileage, battery,
 * temperature, lamps, doors, speeds, fuel and gear through CarDataStreamViewUtils, comparing
 * readings with the threshold fields that the threshold response fills in. stopStream, or
 * startStream with no usable car, stops tracking and repaints every view from the shared EMPTY
 * status.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.CarDataStreamViewUtils;

// 仪表引擎信息 车辆数据流
public class CarStreamView implements ITrackCallBack{
    /**
     * Binding for the dashboard layout; every refresh method writes straight into its child views.
     */
    NewCarMotormeterControlAreaBinding streamBinding;
    private TrackDashboardLogic trackDashboardLogic;
    /**
     * One default-constructed status object is reused for each reset, so clearing the panel
     * allocates nothing; this class passes it to refreshData and never modifies it.
     */
    final TrackStatusInfo EMPTY = new TrackStatusInfo();


    BaseActivity baseActivity;
    public CarStreamView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;

        // Inflated with a null parent and attachToParent false, so the root stays detached until
        // into() adds it; this runs before the dashboard logic receives this callback, so the
        // binding exists before any callback can use it.
        streamBinding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.new_car_motormeter_control_area, null,
                false);
        // Trip
        trackDashboardLogic = new TrackDashboardLogic(baseActivity);
        // Passes this object to the dashboard logic as its ITrackCallBack.
        trackDashboardLogic.hasSerialSnDrive(this);
        // trackInterface is used only by startStream, to request thresholds.
        trackInterface = new TrackInterface(baseActivity);
    }

    public View getRoot() {
        return streamBinding.getRoot();
    }

    /**
     * Adds the dashboard root to the container, filling it in both directions, and returns this
     * for chaining; a view can have only one parent, so calling this twice without removing the
     * root first makes Android's ViewGroup throw IllegalStateException.
     */
    public CarStreamView into(ViewGroup viewGroup){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(streamBinding.getRoot(), layoutParams);
        return this;
    }

    public void startStream(CarCord carCord){
        // A car is usable only when it is non-null and has a non-empty serial number; anything
        // else stops tracking and clears the panel instead.
        if (carCord != null && !StringUtils.isEmpty(carCord.getSerial_no())) {
            String mine_car_id=carCord.getMine_car_id();
            //阀值
            trackInterface.getDataThreshold(mine_car_id, new BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo>() {
                @Override
                public void onResponse(int httpStatusCode, String bizMessage,
                                       TrackDataThresholdInfo trackDataThresholdInfo) {
                    // A null body leaves the previous thresholds in place rather than clearing
                    // them.
                    if (trackDataThresholdInfo != null) {
                        maxTemperature = trackDataThresholdInfo.getMaxTemperature();// 最大水温阈值
                        maxVoltage = trackDataThresholdInfo.getMaxVoltage() ;// 最大电池电压阈值
                        minVoltage = trackDataThresholdInfo.getMinVoltage();// 最小电池电压阈值
                        remainOil = trackDataThresholdInfo.getRemainOil(); // 剩余油量阈值
                        remainOilPercent = trackDataThresholdInfo.getRemainOilPercent(); // 剩余油量百分比阈值
                        oilLife = trackDataThresholdInfo.getOilLife() ; // 机油寿命阈值
                    }
                }
            });
            // Real-time tracking is keyed by serial number and starts at once, without waiting for
            // the thresholds.
            trackDashboardLogic.startRealTimeTrack(carCord.getSerial_no());
        } else {
            // Stops tracking left over from an earlier car before repainting from EMPTY.
            trackDashboardLogic.stopCarTrack();
            refreshData(EMPTY);
        }
    }

    /**
     * Final mileage and oil readings from the most recent history result with code 100001.
     */
    String mStartMileageNum;
    String mStartOilNum;
    private TrackInterface trackInterface;
    @Override
    public void getHistoryTrack(int code, String startTime, String endTime, TrackHistoryInfo info) {
        L.d(TAG, "getHistoryTrack","statusCode=" + code + " startTime=" + (StringUtils.isEmpty(startTime) ? "" : startTime) + " endTime=" + (StringUtils.isEmpty(endTime ) ? "" : endTime ) + " tripId=" + (info == null ? "" : info.getTrip_sn()));
        // Only code 100001 updates the start values; other codes are only logged.
        if(code== 100001) {
            mStartMileageNum = info.getFinalMileagevalue();
            mStartOilNum = info.getFinalOilvalue();
        }
    }

    @Override
    public void getRealTimeGpsData(int statusCode, int locationType, String deviceSn, String tripId, TrackRealTimeGpsInfo trackRealTimeGpsInfo) {
        // Real-time GPS results are only logged; nothing on the panel changes.
        L.d(TAG, "getRealTimeGpsData","statusCode=" + statusCode + " tripStatus=" + locationType + " startTime=" + (StringUtils.isEmpty(deviceSn) ? "" : deviceSn) + " endTime=" + (StringUtils.isEmpty(tripId ) ? "" : tripId ));
    }

    @Override
    public void getRealTimeGFData(int statusCode, int locationType, String deviceSn, String tripId, TrackStatusInfo trackStatusInfo) {
        L.d(TAG, "getRealTimeGFData","statusCode=" + statusCode + " tripStatus=" + locationType + " startTime=" + (StringUtils.isEmpty(deviceSn) ? "" : deviceSn) + " endTime=" + (StringUtils.isEmpty(tripId ) ? "" : tripId ));
        // Only status code 100005 with a non-null payload repaints the panel; other codes and null
        // payloads leave the last readings on screen.
        if(statusCode== 100005) {
            if (trackStatusInfo != null) {
                refreshData(trackStatusInfo);
            }
        }
    }

    /**
     * Threshold strings copied from the last threshold response; each is null until a response
     * arrives and is passed as-is to CarDataStreamViewUtils.
     */
    private String maxTemperature;// 最大水温阈值
    private String maxVoltage;// 最大电池电压阈值
    private String minVoltage;// 最小电池电压阈值
    private String remainOil; // 剩余油量阈值
    private String remainOilPercent; // 剩余油量百分比阈值
    private String oilLife; // 机油寿命阈值

    /**
     * Paints every dashboard view from one status snapshot. Order matters: refreshCarLampState
     * fills the remaining-mileage text before the visibility checks below read it.
     */
    private void refreshData(TrackStatusInfo data) {
        // 车的当前里程
        String goMileageValue = data.getMonodometer();
        // Total mileage uses the live odometer reading together with the server total from the
        // dashboard logic; the null check passes null when there is no logic.
        CarDataStreamViewUtils.setTotalMileage(streamBinding.newCarMainTvtotalmileage, goMileageValue, trackDashboardLogic==null?null:trackDashboardLogic.getTotalMilageFromServer());
        // The battery icon and text use both voltage readings plus the max and min voltage
        // thresholds.
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainBattery, streamBinding.moncarvoltagevalues, data.getMonvoltage(),data.getAppmonvoltage(), maxVoltage, minVoltage);// 电压阈值
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.waterTenperature, streamBinding.moncartemperaturevalue, data.getMonwatertemp(), maxTemperature);// 水温阈值

        refreshCarLampState(data);
        // 车门状态
        refreshCarDoorState(data);
        // 车速 时速
        CarDataStreamViewUtils.setSpeed(streamBinding.newCarMainTvcarspeed, streamBinding.myProgress2, data.getMoncarspeed(),260);
        // 转速 旋转数
        CarDataStreamViewUtils.setSpeed(streamBinding.newCarMainTvmonenginespeed,streamBinding.myProgress1, data.getMonenginespeed(),7000);
        // 剩余油量
        CarDataStreamViewUtils.setRemainingOil(streamBinding.moncarremainoilvalue, data.getMonremainoil(), data.getMonoilpercent());
        // If the remaining-fuel text shows the "--" placeholder, it is hidden; only when fuel has
        // a real value is the remaining-mileage text checked and hidden on "--". Example: fuel
        // "--" and mileage "--" hides only the fuel text.
        if(streamBinding.moncarremainoilvalue.getText().equals("--")){
            streamBinding.moncarremainoilvalue.setVisibility(View.GONE);
        }else{
            if(streamBinding.moncarremainoilvalue1.getText().equals("--")){
                streamBinding.moncarremainoilvalue1.setVisibility(View.GONE);
            }
        }
        // Oil life is checked against the oilLife threshold.
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainOil, data.getMonoillife(), oilLife);// 机油寿命阈值
    }

    /**
     * Each lamp, switch and warning icon takes one status field, except the ignition icon, which
     * gets the whole status object. The fuel icon and the remaining-mileage text at the end also
     * need the fuel thresholds and the average oil value.
     */
    private void refreshCarLampState(TrackStatusInfo data) {
        // 左转灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainLeftlight, data.getMonturnleftlamp());
        // 右转灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainRightlight, data.getMonturnrightlamp());
        // 雾灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainWulight, data.getMonfoglamp());
        // 近光灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainNearlight, data.getMondippedheadlamp());
        // 远光灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainFarlight, data.getMonhighbeamlamp());
        // 小灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainLittlelight, data.getMonsidelamp());
        // 紧急危险闪烁灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainDangerlight, data.getMonhazardlamp());
        // 空调
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainAircondition, data.getMonaircondition());
        // 踩下油门
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainStopcar, data.getMonaccelerator());
        // 刹车灯
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainStoplight, data.getMonbrakelamp());
        // 手刹接合
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainParking, data.getMonparking());
        // 安全带
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainSafe, data.getMonseatbelt());
        // 电门开
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainKey, data);
        // ABS
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainAbs, data.getMonabs());
        // 气囊
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainSrs, data.getMonsrs());
        // ECM
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainEcm, data.getMonecm());
        // 雨刷转动
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainWiper, data.getMonwindscreenwiper());
        // 剩余燃油
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainRemaining, data.getMonremainoil(), data.getMonoilpercent(), remainOil, remainOilPercent);
        // The average fuel value from the dashboard logic feeds the remaining-mileage text; it
        // falls back to an empty string when there is no logic.
        String avageOilValue=trackDashboardLogic==null?"":trackDashboardLogic.getAvageOilValue();
        // 剩余里程
        CarDataStreamViewUtils.setRemainMileage(streamBinding.moncarremainoilvalue1, data, avageOilValue);
        // PRDN档位
        CarDataStreamViewUtils.showCarPRDN(streamBinding.newCarMainP, streamBinding.newCarMainR, streamBinding.newCarMainN, streamBinding.newCarMainD, data.getMongears());
    }

    /**
     * Door, boot and sunroof views are shown or hidden from one field each; each side's window
     * view combines its front and back window readings.
     */
    private void refreshCarDoorState(TrackStatusInfo data) {
        // 车门状态
        // 右前门
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightdoorFront, data.getMonrightfrontdoor());
        // 右后门
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightdoorBack, data.getMonrightbackdoor());
        // 左前门
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftdoorFront, data.getMonleftfrontdoor());
        // 左后门
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftdoorBack, data.getMonleftbackdoor());
        // 尾箱门
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainCarend, data.getMonbackdoor());
        // 天窗
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainSkylight, data.getTopwindow());
        // 左窗
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftWindow, data.getLeftfrontwindow(),
                data.getLeftbackwindow());
        // 右窗
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightWindow, data.getRightfrontwindow(),
                data.getRightbackwindow());
    }

    /**
     * Stops tracking when the logic exists, then repaints from EMPTY whether or not tracking was
     * running.
     */
    public void stopStream(){
        if (trackDashboardLogic!=null) {
            trackDashboardLogic.stopCarTrack();
        }
        refreshData(EMPTY);
    }

    /**
     * Log tag used by the three callback logging calls.
     */
    static final String TAG = CarStreamView.class.getSimpleName();

}
