/*
 * Full-screen landscape dashboard that shows one vehicle's live state: lamps, doors, gauges, trip
 * time, distance, fuel used and driving events. onCreate builds the view binding, a TrackInterface
 * and a TrackDashboardLogic, then init paints "--" placeholders from empty info objects. onResume
 * forces landscape and calls refreshCarDatastream, which requests alarm thresholds and starts live
 * tracking; the logic then calls back into getHistoryTrack, getRealTimeGFData and
 * getRealTimeGpsData, which render through refreshData and refreshData1. Those share the threshold
 * strings, the start mileage and fuel baselines, the over-speed timestamp and the sudden-event
 * counters between calls. onPause stops tracking and onDestroy calls the logic's ondestory.
 */
package com.velneria.activity.car;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.NewCarLandscapeLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.CarDataStreamViewUtils;
import com.velneria.utils.VehicleUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 横屏仪表盘
 */
public class NewCarLandscapeActivity extends BaseActivity implements ITrackCallBack, View.OnClickListener {
    /**
     * Mileage baseline for the driven-distance readout. It is taken from the history callback or
     * from the first non-empty live value, and reset to "" whenever the car is not driving.
     */
    private String mStartMileageNum = "";
    private String mStartOilNum = "";         //启动时刻的油耗数值
    /**
     * Fetches the alarm thresholds that fill maxSpeed through oilLife below.
     */
    private TrackInterface trackInterface;
    /**
     * Drives the tracking callbacks and answers isDriving(); built before init() because init's
     * placeholder rendering already calls isDriving().
     */
    private TrackDashboardLogic mTrackDashboardLogic;
    private NewCarLandscapeLayoutBinding binding;
    int whiteColor;
    /**
     * Pixel size from sp_20, applied by setDataSpan to the numeric parts of each readout.
     */
    int changeTextSize;
    private CarCord carCord;
    /**
     * Threshold strings stay null until the getDataThreshold response arrives, so early samples
     * are rendered without limits; for example, the over-speed icon stays off while maxSpeed is
     * empty.
     */
    private String maxSpeed;
    private String maxTemperature;
    private String maxVoltage;
    private String minVoltage;
    private String remainOil;
    private String remainOilPercent;
    private String oilLife;
    /**
     * Stored in epoch seconds and compared with the current second in refreshData. It starts at 0,
     * so the first sample at or under the limit clears the icon.
     */
    private long overSpeedTime = 0;  //超速的时间(秒)，持续5秒

    private int suddenUpCount = 0;   //急加速计数器
    private int suddenDownCount = 0; //急减速计数器

    /**
     * Empty info objects used only by init(), so every readout shows its no-data text before the
     * first callback.
     */
    private final TrackStatusInfo EMPTY = new TrackStatusInfo();
    private final TrackRealTimeGpsInfo EMPTY1 = new TrackRealTimeGpsInfo();

    /**
     * Reads the car record and inflates the layout first, because init() and every refresh write
     * into binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = VehicleUtils.checkTransCarCord(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.new_car_landscape_layout, null, false);
        View view = binding.getRoot();
        initScreenView(view);
        trackInterface = new TrackInterface(context);
        mTrackDashboardLogic = new TrackDashboardLogic(this);
        // Passes this activity to the logic together with the serial-number drive check, so the
        // logic can report back through the ITrackCallBack methods.
        mTrackDashboardLogic.hasSerialSnDrive(NewCarLandscapeActivity.this);
        init();
    }

    private void init() {
        // Colors and sizes are cached once here, because setDataSpan and setNoDataSpan read them
        // on every refresh.
        whiteColor = ContextCompat.getColor(this, cn.udesk.R.color.six_white);
        changeTextSize = (int) getResources().getDimension(cn.udesk.R.dimen.sp_20);
        // The description panel starts hidden; huds shows it and landscapeDexcriptionExit hides it
        // again.
        binding.landscapeDexcription.setVisibility(View.GONE);
        binding.exitBtn.setOnClickListener(this);
        binding.hud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(CarHudActivity.class);
            }
        });
        binding.huds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.landscapeDexcription.setVisibility(View.VISIBLE);

            }
        });
        binding.landscapeDexcriptionExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.landscapeDexcription.setVisibility(View.GONE);
            }
        });
        // Null times take the no-data branch of showTimeStatus, so the trip-time line shows "--"
        // until real times arrive.
        showTimeStatus(null, null);
        refreshData(EMPTY);
        refreshData1(EMPTY1);
    }

    /**
     * Orientation is requested before super.onResume(), so the screen is landscape before tracking
     * restarts.
     */
    @Override
    protected void onResume() {
        //如果不是横屏模式就改成横屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Tracking starts on every onResume and is stopped in onPause, so a resumed screen restarts
        // the thresholds request and live tracking.
        refreshCarDatastream();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Exit first clears the fullscreen flag, then finishes, the same order used for the back key.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int rid = v.getId();
        if (rid == R.id.exit_btn) {
            landscapeExitPre();
            finishActivity();
        }
    }

    /**
     * Does nothing without a car record or a non-empty serial number. The threshold request is
     * keyed by mine_car_id, and tracking by the serial number.
     */
    public void refreshCarDatastream() {
        if (carCord != null) {
            String deviceid = carCord.getSerial_no();
            if (!StringUtils.isEmpty(deviceid)) {
                String mineCarId = carCord.getMine_car_id();
                // Asynchronous, and tracking starts right after without waiting. The errorCode is
                // ignored, and a null response keeps the previous thresholds.
                trackInterface.getDataThreshold(mineCarId,
                        new BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo>() {
                            @Override
                            public void onResponse(int errorCode, String message,
                                                   TrackDataThresholdInfo t) {
                                if (t != null) {
                                    maxSpeed = t.getMaxSpeed();
                                    maxTemperature = t.getMaxTemperature();
                                    maxVoltage = t.getMaxVoltage();
                                    minVoltage = t.getMinVoltage();
                                    remainOil = t.getRemainOil();
                                    remainOilPercent = t.getRemainOilPercent();
                                    oilLife = t.getOilLife();
                                }
                            }
                        });
                mTrackDashboardLogic.startRealTimeTrack(deviceid);
            }
        }
    }

    /**
     * Only errorCode 100001 is acted on. It sets the trip time and replaces both baselines with
     * the history's final mileage and oil values, so later distance and fuel figures are counted
     * from that point.
     */
    @Override
    public void getHistoryTrack(int errorCode, String startTime, String endTime,
                                TrackHistoryInfo t) {
        if (errorCode == 100001) {
            showTimeStatus(startTime, endTime);
            mStartMileageNum = t.getFinalMileagevalue();
            mStartOilNum = t.getFinalOilvalue();
        }
    }

    /**
     * Unlike the other two callbacks, this one checks no errorCode. It always updates the trip
     * time and renders only when info is non-null.
     */
    @Override
    public void getRealTimeGpsData(int errorCode, int status, String startTime,
                                   String endTime, TrackRealTimeGpsInfo info) {
        showTimeStatus(startTime, endTime);
        if (info != null) {
            refreshData1(info);
        }
    }

    /**
     * Only errorCode 100005 updates the trip time and the vehicle-state readouts.
     */
    @Override
    public void getRealTimeGFData(int errorCode, int status, String startTime,
                                  String endTime, TrackStatusInfo info) {
        if (errorCode == 100005) {
            showTimeStatus(startTime, endTime);
            if (info != null) {
                refreshData(info);
            }
        }
    }

    /**
     * 根据起始与停止时间计算行程时间
     *
     * @param startTime
     * @param endTime
     */
    private void showTimeStatus(String startTime, String endTime) {
        // A missing time, or one equal to "0", shows the driving or stopped label with "--". Which
        // label is picked depends on isDriving() at the moment of the call.
        if (StringUtils.isEmpty(startTime) || startTime.equals("0") || StringUtils.isEmpty(endTime) || endTime.equals("0")) {
            if (mTrackDashboardLogic.isDriving()) {
                setNoDataSpan(binding.theTravelTime, R.string.driving_times);
            } else {
                setNoDataSpan(binding.theTravelTime, R.string.stop_times);
            }
            return;
        }
        // The interval string is split on its "h": hours are the text before it, minutes the text
        // between it and the last character. For example, "5h42m" gives timeH 5 and timeM 42.
        String time = DateUtil.getTimeInterval(startTime, endTime);
        // An empty hour part, as in "h30m", falls back to the no-data label instead of parsing an
        // empty number.
        if (StringUtils.isEmpty(time.substring(0, time.indexOf("h")))) {
            if (mTrackDashboardLogic.isDriving()) {
                setNoDataSpan(binding.theTravelTime, R.string.driving_times);
            } else {
                setNoDataSpan(binding.theTravelTime, R.string.stop_times);
            }
            return;
        }
        int timeH = Integer.parseInt(time.substring(0, time.indexOf("h")));
        int timeM = Integer.parseInt(time.substring(time.indexOf("h") + 1,
                time.length() - 1));
        // From 24 hours up, the display switches to days and hours and drops minutes. For example,
        // 26h5m gives day 1 and timeH 2, shown as "1d2h", with "1" and "2" enlarged.
        if (timeH >= 24) {
            int day = timeH / 24;
            timeH = timeH % 24;
            String text = mTrackDashboardLogic.isDriving() ?
                    String.format(getString(R.string.driving_times), day + "d" + timeH + "h")
                    : String.format(getString(R.string.stop_times), day + "d" + timeH + "h");
            setDataSpan(binding.theTravelTime, text, "" + day, "" + timeH);
        } else {
            String text = mTrackDashboardLogic.isDriving() ?
                    String.format(getString(R.string.driving_times), timeH + "h" + timeM + "m")
                    : String.format(getString(R.string.stop_times), timeH + "h" + timeM + "m");
            setDataSpan(binding.theTravelTime, text, "" + timeH, "" + timeM);
        }
    }

    /**
     * The content must contain a newline. The text before the first one is colored white, and each
     * string in values is set to changeTextSize. If the text has no newline, indexOf gives -1 and
     * substring throws.
     */
    void setDataSpan(TextView textView, String content, String... values) {
        String flag = content.substring(0, content.indexOf("\n"));
        SpannableText spannableText = new SpannableText(content).getColorSpannable(whiteColor, flag).getSizeSpannable(changeTextSize, values);
        textView.setText(spannableText.builder());
    }

    /**
     * Placeholder shown, in white, in place of a value when no data is available.
     */
    String no_data_flag = "--";

    /**
     * Formats the string resource with "--" as its single argument and colors only that
     * placeholder.
     */
    void setNoDataSpan(TextView textView, int resId) {
        String content = String.format(getString(resId), no_data_flag);
        SpannableText spannableText = new SpannableText(content).getColorSpannable(whiteColor, no_data_flag);
        textView.setText(spannableText.builder());
    }

    /**
     * 设置汽车状态
     *
     * @param t
     */
    void refreshData(TrackStatusInfo t) {
        // The server's total mileage from the logic is passed along with the live odometer value.
        CarDataStreamViewUtils.setTotalMileage(binding.newCarMainTvtotalmileage, t.getMonodometer(), mTrackDashboardLogic.getTotalMilageFromServer());
        CarDataStreamViewUtils.setSpeed(binding.newCarMainTvcarspeed, binding.myProgress2, t.getMoncarspeed(), 260);
        CarDataStreamViewUtils.setSpeed(binding.newCarMainTvmonenginespeed, binding.myProgress1, t.getMonenginespeed(), 7000);
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainBattery, binding.voltageTv, t.getMonvoltage(), t.getAppmonvoltage(), maxVoltage, minVoltage);
        CarDataStreamViewUtils.setImageResourceColor(binding.waterTenperature, binding.waterTemperatureTv, t.getMonwatertemp(), maxTemperature);
        //车灯
        refreshCarLampState(t);
        //车门位置改变
        refreshCarDoorState(t);
        //超速
        if (!StringUtils.isEmpty(t.getMoncarspeed()) && !t.getMoncarspeed().equals("-1") && !StringUtils.isEmpty(maxSpeed)) {
            // Each over-limit sample refreshes the timestamp. The icon goes off only after more
            // than 5 seconds with no over-limit sample. For example, with limit 120, a speed of
            // 130 at second 1000 lights the icon; a speed of 100 at second 1004 leaves it lit; a
            // speed of 100 at 1006 turns it off.
            if (Float.parseFloat(t.getMoncarspeed()) > Float.parseFloat(maxSpeed)) {
                overSpeedTime = System.currentTimeMillis() / 1000;
                CarDataStreamViewUtils.setImageResourceColor(binding.speedImage, "" + 1);
            } else {
                if (System.currentTimeMillis() / 1000 - overSpeedTime > 5) {
                    CarDataStreamViewUtils.setImageResourceColor(binding.speedImage, "" + -1);
                }
            }
        } else {
            CarDataStreamViewUtils.setImageResourceColor(binding.speedImage,
                    "" + -1);
        }
        //剩余油量
        CarDataStreamViewUtils.setRemainingOil(binding.moncarremainoilvalue, t.getMonremainoil(), t.getMonoilpercent());
        // moncarremainoilvalue1 was already filled by refreshCarLampState above, so both
        // remaining-oil texts are final here. At most one of them is hidden on each call.
        if (binding.moncarremainoilvalue.getText().equals("--")) {
            binding.moncarremainoilvalue.setVisibility(View.GONE);
        } else if (binding.moncarremainoilvalue1.getText().equals("--")) {
            binding.moncarremainoilvalue1.setVisibility(View.GONE);
        }

        float curMileage = 0f;  //当前累积的行驶路程
        float addMileage = 0f;  //里程起始点

        String text;
        String result;

        // Trip distance is the live cumulative mileage minus the baseline. When the car is not
        // driving, the baseline is cleared so the next drive starts a new one.
        if (mTrackDashboardLogic.isDriving()) {
            String monaddmileage = t.getMonaddmileage();
            //行车里程
            if (StringUtils.isEmpty(mStartMileageNum) && !StringUtils.isEmpty(monaddmileage)) {
                //如果启动时刻表数值无效，设置启动时刻表的数值为当前第一次得到的数值
                mStartMileageNum = monaddmileage;
            }

            result = "0";
            // 已行驶里程，当前总里程 - 里程起始点
            if (!StringUtils.isEmpty(monaddmileage) && !monaddmileage.equals("-1") && !StringUtils.isEmpty(mStartMileageNum) && !mStartMileageNum.equals("-1")) {
                curMileage = Float.valueOf(monaddmileage);
                addMileage = Float.valueOf(mStartMileageNum);
                // Locale.US keeps a '.' decimal point, so Float.valueOf below and the later
                // Float.parseFloat(result) can read the text back. For example, a baseline of
                // 1200.0 and a current value of 1235.47 give "35.5".
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                result = decimalFormat.format(curMileage - addMileage);
                //差值为负时按0处理
                float curMileage_format = Float.valueOf(result);
                if (curMileage_format < 0) {
                    result = "0";
                }
            }
            text = String.format(getString(R.string.driven_distance), result + "km");
            setDataSpan(binding.theTravelMileage, text, result);
        } else {
            // result stays "0" here, so the average-consumption readout below falls back to "--"
            // while stopped.
            mStartMileageNum = "";
            setNoDataSpan(binding.theTravelMileage, R.string.driven_distance);
            result = "0";
        }

        //进气温度
        String finalMonairinflowtemp = t.getFinalMonairinflowtemp();
        // Intake temperature and manifold pressure are shown as given, with only a unit added; an
        // empty value shows "--".
        if (!StringUtils.isEmpty(finalMonairinflowtemp)) {
            text = String.format(getString(R.string.intake_air_temperature), finalMonairinflowtemp + "\u2103");
            setDataSpan(binding.airInflowTemp, text, finalMonairinflowtemp);
        } else {
            setNoDataSpan(binding.airInflowTemp, R.string.intake_air_temperature);
        }
        //进气管压力
        String finalMonintakemanifoldpressure = t.getFinalMonintakemanifoldpressure();
        if (!StringUtils.isEmpty(finalMonintakemanifoldpressure)) {
            text = String.format(getString(R.string.intake_pipe_pressure), finalMonintakemanifoldpressure + "Kpa");
            setDataSpan(binding.drivingManifoldPressure, text, finalMonintakemanifoldpressure);
        } else {
            setNoDataSpan(binding.drivingManifoldPressure, R.string.intake_pipe_pressure);
        }
        //已行驶油量
        float curFuel = 0f;
        float addFuel = 0f;
        float du = 0f;
        // Fuel used follows the same baseline scheme as mileage, but a baseline of "0" is also
        // replaced by the first live total. If either value is missing or "-1", both stay 0 and
        // "0.00" is shown.
        if (mTrackDashboardLogic.isDriving()) {
            String monuseoilsum = t.getMonuseoilsum();
            if ((StringUtils.isEmpty(mStartOilNum) || mStartOilNum.equals("0")) && !StringUtils.isEmpty(monuseoilsum)) {
                mStartOilNum = monuseoilsum;
            }
            if (!StringUtils.isEmpty(monuseoilsum) && !monuseoilsum.equals("-1") && !StringUtils.isEmpty(mStartOilNum) && !mStartOilNum.equals("-1")) {
                curFuel = Float.parseFloat(monuseoilsum);
                addFuel = Float.parseFloat(mStartOilNum);
            }
            // Clamped at zero, so a total that falls below the baseline shows 0.00 L instead of a
            // negative amount.
            du = curFuel - addFuel;
            if (du < 0) {
                du = 0;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String fuelResult = decimalFormat.format(du);
            text = String.format(getString(R.string.fuel_consumption), fuelResult + "L");
            setDataSpan(binding.amountOfOil, text, fuelResult);
        } else {
            // Cleared to null here, while the mileage baseline is cleared to "". du stays 0, which
            // also blocks the average below.
            mStartOilNum = null;
            setNoDataSpan(binding.amountOfOil, R.string.fuel_consumption);
        }
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainOil, t.getMonoillife(), oilLife);
        // Average consumption is litres per 100 km over this trip. It needs both fuel used and
        // distance above zero. For example, 2.5 L over "35.5" km gives 2.5/35.5*100 = 7.04, shown
        // as "7.0".
        if (du > 0 && !StringUtils.isEmpty(result) && Float.parseFloat(result) > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String avageOilInstent = decimalFormat.format(du / Float.parseFloat(result) * 100);
            text = String.format(getString(R.string.average_fuel_consumption), avageOilInstent + "L/100km");
            setDataSpan(binding.instantaneousFuelCosumpatiomTv, text, avageOilInstent);
        } else {
            setNoDataSpan(binding.instantaneousFuelCosumpatiomTv, R.string.average_fuel_consumption);
        }
    }


    /**
     * Renders idle ratio, heading and the two sudden-event icons from a GPS sample. The counters
     * kept in fields make each icon depend on the previous sample.
     */
    void refreshData1(TrackRealTimeGpsInfo info) {
        //怠速比例
        int stateGPS = info.getStatus();
        // The idle ratio is shown only when status is 1, a rate is present and the car is driving.
        // It is rounded to one decimal; for example, "12.345" shows "12.3%".
        if (stateGPS == 1) {
            String editIdleSpeedRadio = info.getIdle_rate();
            if (!StringUtils.isEmpty(editIdleSpeedRadio) && mTrackDashboardLogic.isDriving()) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String str = decimalFormat.format(Float.parseFloat(editIdleSpeedRadio));
                String text = String.format(getString(R.string.idle_speed_ratio), str + "%");
                setDataSpan(binding.idleSpeedRadioTv, text, str);
            } else {
                setNoDataSpan(binding.idleSpeedRadioTv, R.string.idle_speed_ratio);
            }
        } else {
            setNoDataSpan(binding.idleSpeedRadioTv, R.string.idle_speed_ratio);
        }

        String directionText = info.getDirectionText();
        if (!StringUtils.isEmpty(directionText)) {
            String text = String.format(getString(R.string.direction), directionText);
            setDataSpan(binding.direction, text, directionText);
        } else {
            setNoDataSpan(binding.direction, R.string.direction);
        }

        // -1 means no count. The icon is turned off and the stored count is kept for the next
        // sample.
        int sudden_up_count = info.getSudden_up_count();
        if (sudden_up_count != -1) {

            // The icon lights only when the count rose by exactly one since the last sample. The
            // stored count is updated in both branches. For example, 3→4 lights it, 4→4 turns it
            // off, and 4→6 also turns it off.
            if (sudden_up_count - suddenUpCount == 1) {
                suddenUpCount = sudden_up_count;
                //点亮
                CarDataStreamViewUtils.setImageResourceColor(binding.urgentToAccelerateImage, "" + 1);
            } else {
                suddenUpCount = sudden_up_count;
                //未点亮
                CarDataStreamViewUtils.setImageResourceColor(binding.urgentToAccelerateImage, "" + -1);
            }
        } else {
            //未点亮
            CarDataStreamViewUtils.setImageResourceColor(binding.urgentToAccelerateImage, "" + -1);
        }

        int sudden_down_count = info.getSudden_down_count();
        if (sudden_down_count != -1) {
            // Same rule as sudden acceleration: light only on a step of exactly one, and always
            // store the new count.
            if (sudden_down_count - suddenDownCount == 1) {
                suddenDownCount = sudden_down_count;
                //点亮
                CarDataStreamViewUtils.setImageResourceColor(binding.sharpSlowdownImage, "" + 1);
            } else {
                suddenDownCount = sudden_down_count;
                //未点亮
                CarDataStreamViewUtils.setImageResourceColor(binding.sharpSlowdownImage, "" + -1);
            }
        } else {
            //未点亮
            CarDataStreamViewUtils.setImageResourceColor(binding.sharpSlowdownImage, "" + -1);
        }


    }

    /**
     * Each indicator gets its raw state string from the sample. The smart-key icon is given the
     * whole sample object instead of a single field.
     */
    private void refreshCarLampState(TrackStatusInfo t) {

        String monturnleftlamp = t.getMonturnleftlamp();
        //转向灯
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainLeftlight, monturnleftlamp);

        String monturnrightlamp = t.getMonturnrightlamp();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainRightlight, monturnrightlamp);

        //雾灯
        String monfoglamp = t.getMonfoglamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainWulight, monfoglamp);

        //近光灯
        String mondippedheadlamp = t.getMondippedheadlamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainNearlight, mondippedheadlamp);
        //远光灯
        String monhighbeamlamp = t.getMonhighbeamlamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainFarlight, monhighbeamlamp);

        //小灯
        String monsidelamp = t.getMonsidelamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainLittlelight, monsidelamp);

        //危险灯
        String monhazardlamp = t.getMonhazardlamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainDangerlight, monhazardlamp);

        //空调开关
        String monaircondition = t.getMonaircondition();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainAircondition, monaircondition);
        //加速踏板
        String monaccelerator = t.getMonaccelerator();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainStopcar, monaccelerator);
        //刹车灯
        String monbrakelamp = t.getMonbrakelamp();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainStoplight, monbrakelamp);
        //驻车制动
        String monparking = t.getMonparking();
        CarDataStreamViewUtils.setImageResourceColor(
                binding.newCarMainParking, monparking);

        //安全带
        String monseatbelt = t.getMonseatbelt();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainSafe,
                monseatbelt);

        //智能钥匙
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainKey, t);
        //ABS
        String monabs = t.getMonabs();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainAbs, monabs);
        //SRS
        String monsrs = t.getMonsrs();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainSrs, monsrs);
        //ECM
        String monecm = t.getMonecm();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainEcm, monecm);

        //雨刮器
        String monwindscreenwiper = t.getMonwindscreenwiper();
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainWiper, monwindscreenwiper);

        //剩余油量
        CarDataStreamViewUtils.setImageResourceColor(binding.newCarMainRemaining,
                t.getMonremainoil(), t.getMonoilpercent(), remainOil, remainOilPercent);

        // The null check yields "" if the logic is absent. That value is used as the average-oil
        // input for the remaining-range estimate.
        String addOilValue = mTrackDashboardLogic != null ? mTrackDashboardLogic.getAvageOilValue() : "";
        //剩余油量里程
        CarDataStreamViewUtils.setRemainMileage(binding.moncarremainoilvalue1, t, addOilValue);
        //档位
        String mongears = t.getMongears();
        // One gear string drives all four P, R, N and D views.
        CarDataStreamViewUtils.showCarPRDN(binding.newCarMainP, binding.newCarMainR, binding.newCarMainN, binding.newCarMainD, mongears);

    }

    /**
     * Each door, tailgate and skylight view gets its own state string. The two windows on each
     * side share one view and are passed together.
     */
    private void refreshCarDoorState(TrackStatusInfo t) {
        // 右前门
        String monrightfrontdoor = t.getMonrightfrontdoor();
        CarDataStreamViewUtils.setVisible(binding.newCarMainRightdoorFront, monrightfrontdoor);
        // 右后门
        String monrightbackdoor = t.getMonrightbackdoor();
        CarDataStreamViewUtils.setVisible(binding.newCarMainRightdoorBack, monrightbackdoor);
        // 左前门
        String monleftfrontdoor = t.getMonleftfrontdoor();
        CarDataStreamViewUtils.setVisible(binding.newCarMainLeftdoorFront, monleftfrontdoor);
        // 左后门
        String monleftbackdoor = t.getMonleftbackdoor();
        CarDataStreamViewUtils.setVisible(binding.newCarMainLeftdoorBack, monleftbackdoor);
        // 尾盖
        String monbackdoor = t.getMonbackdoor();
        CarDataStreamViewUtils.setVisible(binding.newCarMainCarend, monbackdoor);
        // 天窗
        String topwindow = t.getTopwindow();
        CarDataStreamViewUtils.setVisible(binding.newCarMainSkylight, topwindow);
        // 左前窗户和左后窗户
        String leftfrontwindow = t.getLeftfrontwindow();
        String leftbackwindow = t.getLeftbackwindow();
        CarDataStreamViewUtils.setVisible(binding.newCarMainLeftWindow, leftfrontwindow, leftbackwindow);
        // 右前窗户和右后窗户
        String rightfrontwindow = t.getRightfrontwindow();
        String rightbackwindow = t.getRightbackwindow();
        CarDataStreamViewUtils.setVisible(binding.newCarMainRightWindow, rightfrontwindow, rightbackwindow);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops live tracking while the screen is not visible.
        if (null != mTrackDashboardLogic) {
            mTrackDashboardLogic.stopCarTrack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only clears the fullscreen flag here; the key is still passed to super.onKeyDown
        // for its normal handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                landscapeExitPre();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets FLAG_FORCE_NOT_FULLSCREEN on the window so the screen being returned to is not left
     * fullscreen.
     */
    private void landscapeExitPre() {
        // 取消全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on mTrackDashboardLogic having been built in onCreate; the null check used in
        // onPause is not repeated here.
        mTrackDashboardLogic.ondestory();
    }
}
