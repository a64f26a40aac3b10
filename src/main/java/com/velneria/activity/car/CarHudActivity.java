/*
 * Shows a head-up display screen that is fed by live vehicle data callbacks and whose text reads
 * upside down. onCreate inflates the layout and builds TrackDashboardLogic, and init rotates every
 * TextView by 180 degrees and fills placeholders. onResume sets full brightness and starts
 * real-time tracking for the vehicle's serial number; onPause stops tracking and onDestroy
 * releases the logic. The ITrackCallBack methods write speed, engine speed, voltage, water
 * temperature, trip mileage, fuel consumption, direction and elapsed time into views, and each
 * text change is followed by loadBitmapRotation with its paired image view. Trip figures are
 * differences from baselines held in mStartMileageNum and mStartOilNum.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.CarHudLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.CarDataStreamViewUtils;
import com.velneria.utils.VehicleUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * HUD 抬头显示界面（文字旋转 180 度显示）
 */
public class CarHudActivity extends BaseActivity implements ITrackCallBack {

    private CarHudLayoutBinding binding;
    private TrackDashboardLogic mTrackDashboardLogic = null; // 仪表盘逻辑类
    /**
     * Baseline cumulative mileage, and trip distance is the live value minus it. getHistoryTrack
     * sets it on code 100001, the first live reading while driving sets it when empty, and it
     * becomes null whenever a data callback arrives while not driving.
     */
    private String mStartMileageNum = ""; // 开始里程数
    /**
     * Baseline fuel total. It is replaced while it is empty or "0", and reset to "" whenever a
     * data callback arrives while not driving.
     */
    private String mStartOilNum = ""; // 开始油量数
    private CarCord carCord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null, and startStream then returns without starting any tracking.
        carCord =  VehicleUtils.checkTransCarCord(this);
        // Inflated with no parent, and the root is handed to initScreenView instead of being
        // attached here.
        binding= DataBindingUtil.inflate(inflater, R.layout.car_hud_layout,null,false);
        initScreenView(binding.getRoot());

        mTrackDashboardLogic = new TrackDashboardLogic(this);
        mTrackDashboardLogic.hasSerialSnDrive(this);
        init();
    }

    /**
     * Recurses through the view tree and rotates only TextView leaves, so containers keep their
     * layout while each text is flipped in place. Views that are neither a TextView nor a
     * ViewGroup are left untouched.
     */
    private void setTextRotation(View v,float rotate){
        if (v instanceof TextView){
            v.setRotation(rotate);
        }else if (v instanceof ViewGroup){
            ViewGroup group = (ViewGroup) v;
            int len = group.getChildCount();
            for (int i = 0; i< len;i++){
               setTextRotation(group.getChildAt(i),rotate);
            }
        }
    }

    private void init() {
        setTextRotation(binding.getRoot(),180);
        binding.hudPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });


            // Placeholders shown until the first data callback: trip mileage and the two speeds
            // start at "0", and the other fields start at "---".
            binding.waterTemperatureTv.setText("---");
            binding.voltageTv.setText("---");
            binding.instantaneousFuelCosumpatiomTv.setText("---");
            binding.time.setText("---");
            binding.theTravelMileage.setText("0");
            binding.direction.setText("---");
            binding.newCarMainTvcarspeed.setText("0");
            binding.newCarMainTvmonenginespeed.setText("0");
        }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs every time the window regains focus, not only the first time.
        if (hasFocus) {
            initRotation();
        }
    }

    /**
     * 启动数据流
     */
    private void startStream() {
        if (carCord == null){
            return;
        }
        String serialNo = carCord.getSerial_no();
        if (!StringUtils.isEmpty(serialNo)) {
            // An empty serial number means no stream is started, and the views keep their
            // placeholders.
            mTrackDashboardLogic.startRealTimeTrack(serialNo);
        }
    }

    // 历史轨迹返回
    @Override
    public void getHistoryTrack(int responseCode, String starttime, String endtime, TrackHistoryInfo obj) {
        // Every callback refreshes the driving or stopped label and the elapsed time first.
        showTimeStatus(starttime, endtime);
        // Only code 100001 seeds the baselines from the history's final mileage and fuel values.
        if (responseCode == 100001) {
            mStartMileageNum = obj.getFinalMileagevalue();
            mStartOilNum = obj.getFinalOilvalue();
        }
    }

    // 实时定位GPS返回
    @Override
    public void getRealTimeGpsData(int responseCode, int interval, String starttime, String endtime, TrackRealTimeGpsInfo info) {
        showTimeStatus(starttime, endtime);
        if (info != null) {
            binding.direction.setText(info.getDirectionText());  //方向
            // The paired image view is refreshed after the text changes.
            CarDataStreamViewUtils.loadBitmapRotation(binding.directionImg, binding.direction);

        }
    }


    // 实时数据流返回
    @Override
    public void getRealTimeGFData(int stepid, int interval, String starttime, String endtime, TrackStatusInfo info) {
        showTimeStatus(starttime, endtime);
        // Only step 100005 with non-null info updates the gauges, and other steps only refresh the
        // time status.
        if (stepid == 100005 && info != null) {
            // 车速
            if (!StringUtils.isEmpty(info.getMoncarspeed()) && !info.getMoncarspeed().equals("-1")) {
                binding.newCarMainTvcarspeed.setText((Math.round(Float.valueOf(info.getMoncarspeed())) + ""));
            } else {
                binding.newCarMainTvcarspeed.setText("0");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvcarspeedImg, binding.newCarMainTvcarspeed);

            // 转速
            if (!StringUtils.isEmpty(info.getMonenginespeed()) && !info.getMonenginespeed().equals("-1")) {
                binding.newCarMainTvmonenginespeed.setText((Math.round(Float.valueOf(info.getMonenginespeed())) + ""));
            } else {
                binding.newCarMainTvmonenginespeed.setText("0");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedImg, binding.newCarMainTvmonenginespeed);

            // 电压
            if (!StringUtils.isEmpty(info.getMonvoltage()) && !info.getMonvoltage().equals("-1")) {
                binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(info.getMonvoltage())));
            } else if (!StringUtils.isEmpty(info.getAppmonvoltage()) && !info.getAppmonvoltage().equals("-1")) {
                binding.voltageTv.setText(new DecimalFormat("0.0").format(Float.parseFloat(info.getAppmonvoltage())));
            } else {
                binding.voltageTv.setText("---");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvImg, binding.voltageTv);

            // 水温
            if (!StringUtils.isEmpty(info.getMonwatertemp()) && !info.getMonwatertemp().equals("-1") && !info.getMonwatertemp().equals("0")) {
                binding.waterTemperatureTv.setText(new DecimalFormat("#").format(Float.parseFloat(info.getMonwatertemp())));
            } else {
                binding.waterTemperatureTv.setText("---");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvImg, binding.waterTemperatureTv);

            // 行程
            String lastMileageNum = "0";
            if (mTrackDashboardLogic.isDriving()) {
                String MonaddmileageStr = info.getMonaddmileage();

                if (StringUtils.isEmpty(mStartMileageNum) && !StringUtils.isEmpty(MonaddmileageStr)) {
                    mStartMileageNum = MonaddmileageStr;
                }
                if (!StringUtils.isEmpty(MonaddmileageStr) && !MonaddmileageStr.equals("-1")
                        && !StringUtils.isEmpty(mStartMileageNum) && !mStartMileageNum.equals("-1")) {
                    // Locale.US keeps a '.' separator so the string can be parsed again by
                    // Float.valueOf here and in the consumption step. For example, 1523.4 minus a
                    // baseline of 1500.0 gives "23.4"; a negative result becomes "", which leaves
                    // the field blank.
                    lastMileageNum = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format((Float.valueOf(MonaddmileageStr) - Float.valueOf(mStartMileageNum)));
                    if (Float.valueOf(lastMileageNum) < 0) {
                        lastMileageNum = "";
                    }
                }
                binding.theTravelMileage.setText(lastMileageNum);
            } else {
                // Clearing the baseline when not driving makes the next drive start counting from
                // its own first reading.
                mStartMileageNum = null;
                binding.theTravelMileage.setText("---");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageImg, binding.theTravelMileage);

            // 油耗
            float lastGasNum = 0.0f;
            float monuseoilsum = 0.0f;
            if (mTrackDashboardLogic.isDriving()) {
                String monuseoilsumStr = info.getMonuseoilsum();

                // A baseline of "0" is treated as unset and replaced by the current total.
                if ((StringUtils.isEmpty(mStartOilNum) || mStartOilNum.equals("0")) && !StringUtils.isEmpty(monuseoilsumStr)) {
                    mStartOilNum = monuseoilsumStr;
                }
                if (!StringUtils.isEmpty(monuseoilsumStr) && !monuseoilsumStr.equals("-1")
                        && !StringUtils.isEmpty(mStartOilNum) && !mStartOilNum.equals("-1")) {
                    monuseoilsum = Float.parseFloat(monuseoilsumStr);
                    // For example, a total of 12.5 with a baseline of 10.0 gives 2.5 used this
                    // trip.
                    lastGasNum = (monuseoilsum - Float.parseFloat(mStartOilNum));
                }
                // A total below the baseline is clamped to 0, which shows "---" below.
                if (lastGasNum < 0) {
                    lastGasNum = 0;
                }
            } else {
                mStartOilNum = "";
            }
            // Fuel per 100 distance units, computed only when both fuel and trip are positive. The
            // empty-string check guards the parse of a blank mileage. For example, 2.5 / 23.4 *
            // 100 = 10.68, which shows "10.7".
            if (lastGasNum > 0 && !StringUtils.isEmpty(lastMileageNum) && Float.parseFloat(lastMileageNum) > 0) {
                String consumption = new DecimalFormat("0.0").format((lastGasNum / Float.parseFloat(lastMileageNum)) * 100.0f);
                binding.instantaneousFuelCosumpatiomTv.setText(consumption);
            } else {
                binding.instantaneousFuelCosumpatiomTv.setText("---");
            }
            CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvImg, binding.instantaneousFuelCosumpatiomTv);
        }
    }

    /**
     * Forces the window to full brightness (1.0) on each resume.
     */
    public void setSreenBright() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(1f).floatValue();
        getWindow().setAttributes(lp);
    }

    /**
     * 设置时间相关的状态显示
     */
    private void showTimeStatus(String starttime, String endtime) {

        // The label follows the logic's current driving state at each callback.
        if (mTrackDashboardLogic.isDriving()) {
            binding.timeText.setText(R.string.driving_times);
        } else {
            binding.timeText.setText(R.string.stop_times);
        }
        // A missing or "0" start or end time shows "---" instead of a duration.
        if (StringUtils.isEmpty(starttime) || starttime.equals("0")
                || StringUtils.isEmpty(endtime) || endtime.equals("0")) {
            binding.time.setText("---");
        } else {
            // The parse expects hours, then 'h', then minutes, then one trailing character; for
            // example, "26h15m" gives h=26 and m=15.
            String intervalTime = DateUtil.getTimeInterval(starttime, endtime);
            if (!StringUtils.isEmpty(intervalTime.substring(0, intervalTime.indexOf("h")))) {
                int h = Integer.valueOf(intervalTime.substring(0, intervalTime.indexOf("h")));
                int m = Integer.valueOf(intervalTime.substring(intervalTime.indexOf("h") + 1, intervalTime.length() - 1));
                // 24 hours or more is shown as days. With h=48 the field shows "2" with unit "d".
                // With h=26 it shows "1d2" with unit "h", and the "d" is sized and coloured by the
                // span. Under 24 hours, 2h15 shows "2h15" with unit "min", and the minutes are
                // ignored in the day branches.
                if (h >= 24) {
                    int hour = h % 24;
                    if (hour == 0) {
                        binding.time.setText(h / 24 + "");
                        binding.monaddtimeminunit.setText("d");
                    } else {
                        String tmem = h / 24 + "d" + hour;
                        SpannableText tt = new SpannableText(tmem);
                        tt.getSizeSpannable((int) ApplicationConfig.resouce.getDimension(cn.udesk.R.dimen.sp_18), "d").getColorSpannable(ContextCompat.getColor(this, cn.udesk.R.color.six_link));
                        binding.time.setText(tt.builder());
                        binding.monaddtimeminunit.setText("h");
                    }
                } else {
                    String tt = h + "h" + m;
                    SpannableText text = new SpannableText(tt);
                    text.getSizeSpannable((int) ApplicationConfig.resouce.getDimension(cn.udesk.R.dimen.sp_18), "h").getColorSpannable(ContextCompat.getColor(this, cn.udesk.R.color.six_link));
                    binding.time.setText(text.builder());
                    binding.monaddtimeminunit.setText("min");
                }
            }
        }
        // Both the value and its unit changed above, so both image views are refreshed.
        CarDataStreamViewUtils.loadBitmapRotation(binding.timeImg, binding.time);
        CarDataStreamViewUtils.loadBitmapRotation(binding.monaddtimeminunitImg, binding.monaddtimeminunit);
    }

    /**
     * Refreshes the image view paired with each label, unit and value text for every gauge,
     * including texts that never change after creation.
     */
    private void initRotation() {
        CarDataStreamViewUtils.loadBitmapRotation(binding.speedTextImg, binding.speedText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.speedUnitImg, binding.speedUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvcarspeedImg, binding.newCarMainTvcarspeed);

        CarDataStreamViewUtils.loadBitmapRotation(binding.timeTextImg, binding.timeText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.monaddtimeminunitImg, binding.monaddtimeminunit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.timeImg, binding.time);

        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageTextImg, binding.theTravelMileageText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageUnitImg, binding.theTravelMileageUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.theTravelMileageImg, binding.theTravelMileage);

        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedTextImg, binding.newCarMainTvmonenginespeedText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedUnitImg, binding.newCarMainTvmonenginespeedUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.newCarMainTvmonenginespeedImg, binding.newCarMainTvmonenginespeed);

        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvTextImg, binding.instantaneousFuelCosumpatiomTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomUnitImg, binding.instantaneousFuelCosumpatiomUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.instantaneousFuelCosumpatiomTvImg, binding.instantaneousFuelCosumpatiomTv);

        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvTextImg, binding.voltageTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvUnitImg, binding.voltageTvUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.voltageTvImg, binding.voltageTv);

        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvTextImg, binding.waterTemperatureTvText);
        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvUnitImg, binding.waterTemperatureTvUnit);
        CarDataStreamViewUtils.loadBitmapRotation(binding.waterTemperatureTvImg, binding.waterTemperatureTv);

        CarDataStreamViewUtils.loadBitmapRotation(binding.directionImg, binding.direction);
    }



    /**
     * Each resume restarts the stream, pairing with the stop in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSreenBright();
        startStream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onPause-----------");
        if (mTrackDashboardLogic != null) {
            mTrackDashboardLogic.stopCarTrack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTrackDashboardLogic != null) {
            // Releases the dashboard logic once the screen is destroyed.
            mTrackDashboardLogic.ondestory();
        }
    }
}
