/*
 * Shows a monthly driving summary for the current vehicle: a header of totals and a sectioned list
 * of detail rows. On creation it works out the vehicle serial number and a "yyyy-MM" month (from
 * the intent extra "selectMonth", or last month if that is missing or empty), then requestData
 * sends two requests for that month through TripRecordLogic. Replies arrive asynchronously in
 * onMessageReceive under listener id 4. A TripStatisticsHeader payload fills the header text
 * views; any other payload is treated as a TripStatisticsItem, rebuilt into the shared data list
 * and shown through a new TripStatisticsAdapter. The month picker and the chart button both read
 * selectMonth, so it must stay in step with the header label.
 */
package com.velneria.activity.trip.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.renvenix.golo3.databinding.ActivityTripStatisticsBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.trip.TripStatisticsItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.trip.adapter.TripStatisticsAdapter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.ShareDiag;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TripStatisticsActivity extends BaseActivity {

    /**
     * Inflated once in onCreate; its root is both the content view passed to initView and the
     * container the recycler view is inserted into.
     */
    ActivityTripStatisticsBinding binding;

    private TripRecordLogic tripRecordLogic;
    // 选择年月
    private TimePickerView pvTime;
    private VehicleLogic vehicleLogic;
    //当前选择的车辆
    private CarCord currentCarCord;
    // 当前年月
    private String selectMonth;
    // 上个月最大日期
    private long lastMonthMaxDate;
    // 序列号
    private String mSerial_no;
    /**
     * Rows for the adapter, created on first use and then cleared and refilled in place on each
     * list update.
     */
    private List<TripStatisticsAdapter.Item> data;
    MyRecyclerView myRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripRecordLogic = new TripRecordLogic(context);
        // Registers for messages with id 4, the same id onMessageReceive switches on; the listener
        // is removed again in onDestroy.
        tripRecordLogic.addListener(this, 4);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        currentCarCord = vehicleLogic.getCurrentCarCord();
        // With no current car, mSerial_no stays null; requests still go out with that null in the
        // map, and the chart button refuses to open.
        if (currentCarCord != null) {
            mSerial_no = currentCarCord.getSerial_no();
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("selectMonth")) {
            this.selectMonth = bundle.getString("selectMonth");
        }
        // The fallback formats last month as "yyyy-MM", the same shape getTime produces for picker
        // selections.
        if (StringUtils.isEmpty(selectMonth)) {
            selectMonth = DateUtil.getLastMonthDateToString("yyyy-MM");
        }
        // Upper bound in epoch milliseconds, checked by the picker listener before a month is
        // accepted.
        lastMonthMaxDate = DateUtil.getLastMonthMaxDate();
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.activity_trip_statistics, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.trip_statistical, binding.getRoot(), new int[]{com.renvenix.golo3.R.drawable.icon_select_time, com.renvenix.golo3.R.drawable.trip_statistical});
        // Must run after binding is inflated, because it writes into binding.head and attaches the
        // recycler view to the binding root.
        initUI();
        binding.head.txtSelectTime.setText(selectMonth);
        requestData(selectMonth);
    }


    /**
     * Shows a progress dialog, then sends both requests for the same month, type 1 first and type
     * 0 second. The dialog is dismissed by an item-list reply, a no-data reply or an error, but
     * not by a header reply.
     */
    private void requestData(String date) {
        showProgressDialog(R.string.string_loading, null);
        getMonthStatisticsData(1, date);
        getMonthStatisticsData(0, date);

    }

    private void initUI() {
        if (currentCarCord != null) {
            // Splits the plate after its first two characters and joins the parts with two spaces,
            // so "AB12345" becomes "AB  12345".
            binding.head.txtCarPlateNum.setText(currentCarCord.getMine_car_plate_num().substring(0, 2) + "  " + currentCarCord.getMine_car_plate_num().substring(2, currentCarCord.getMine_car_plate_num().length()));
        }

        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        // Years 2000 to 2030, opened at the current date, with no wrap-around, and not dismissible
        // by cancelling.
        pvTime.setRange(2000, 2030);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A pick later than lastMonthMaxDate shows a toast and leaves selectMonth, the
                // label and the shown data unchanged.
                if (date.getTime() > lastMonthMaxDate) {
                    showToast("选取日期不能大于上月");
                    return;
                }
                // The field is updated before the request is sent, so the chart button uses the
                // month that is now shown.
                selectMonth = getTime(date);
                binding.head.txtSelectTime.setText(selectMonth);
                requestData(getTime(date));
            }
        });

        binding.head.txtTripGraphs.setOnClickListener(this);

        // The recycler view is created in code and inserted into the binding root rather than
        // being declared in the layout.
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, -1).intoOtherViewGroup((ViewGroup) binding.getRoot());
        myRecyclerView.setEnabled(false);
    }

    /**
     * count is sent as the "type" parameter; requestData passes 1 and 0. Nothing is returned,
     * because the result comes back later through onMessageReceive.
     */
    private void getMonthStatisticsData(int count, String date) {
        Map<String, String> map = new ArrayMap<>();
        map.put("date", date);
        map.put("type", String.valueOf(count));
        map.put("serial_no", mSerial_no);
        tripRecordLogic.getMonthStatisticsData(map);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tripRecordLogic != null) {
            // Cancels requests still in flight and unregisters this activity from tripRecordLogic,
            // so replies stop being routed here after destruction.
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
    }


    /**
     * Produces the same "yyyy-MM" shape as the startup default, which is what the label, the
     * requests and the chart intent all receive.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    @Override
    public void onMessageReceive(Object caller, int id, Object... args) {
        // args[0] carries a result code as text; args[1] carries either the payload or a message.
        if (caller instanceof TripRecordLogic) {
            switch (id) {
                case 4:
                    int errorCode = Integer.valueOf(args[0].toString());
                    switch (errorCode) {
                        // Resets both views: the header shows "--" and the list gets the
                        // zero-valued placeholder rows.
                        case -9996:// 无数据
                            dismissProgressDialog();
                            setHeaderData(null);
                            setTripStatisticsItemData(null);
                            myRecyclerView.setAdapter(new TripStatisticsAdapter(data));
                            break;
                        case 0:
                            // Header and item replies share code 0 and are told apart only by
                            // payload type; anything that is not a header is cast to
                            // TripStatisticsItem.
                            if (args[1] instanceof TripStatisticsHeader) {
                                TripStatisticsHeader tripStatisticsHeader = (TripStatisticsHeader) args[1];
                                setHeaderData(tripStatisticsHeader);
                            } else {
                                dismissProgressDialog();
                                TripStatisticsItem tripStatisticsItem = (TripStatisticsItem) args[1];
                                setTripStatisticsItemData(tripStatisticsItem);
                                // A new adapter is set only when rows were built. If every section
                                // came back null and there are no bad-driving entries, the
                                // previous adapter stays on screen.
                                if (data != null && data.size() > 0) {
                                    myRecyclerView.setAdapter(new TripStatisticsAdapter(data));
                                }
                            }
                            break;
                        default:
                            // For any other code, the message in args[1] is toasted and the header
                            // is reset to "--". The list is left as it was.
                            dismissProgressDialog();
                            showToast(args[1].toString());
                            setHeaderData(null);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 初始化头部数据
     */
    private void setHeaderData(TripStatisticsHeader tripStatisticsHeader) {
        // Each of the six header strings is a format resource filled with one value. A null header
        // fills all six with "--".
        if (tripStatisticsHeader != null) {
            binding.head.txtTripXslc.setText(String.format(getString(com.renvenix.golo3.R.string.xslc), tripStatisticsHeader.getMileage_count()));
            binding.head.txtTripXssc.setText(String.format(getString(com.renvenix.golo3.R.string.xssc), tripStatisticsHeader.getTime_total()));
            binding.head.txtTripPjsd.setText(String.format(getString(com.renvenix.golo3.R.string.pjsd), tripStatisticsHeader.getSpeed_avg()));
            binding.head.txtTripRange.setText(String.format(getString(com.renvenix.golo3.R.string.hdfw), tripStatisticsHeader.getCrusing_rang()));
            binding.head.txtTripPjyh.setText(String.format(getString(com.renvenix.golo3.R.string.pjyh), tripStatisticsHeader.getOil_avg()));
            binding.head.txtTripBlxw.setText(String.format(getString(com.renvenix.golo3.R.string.blxw), tripStatisticsHeader.getBad_total()));
        } else {
            binding.head.txtTripXslc.setText(String.format(getString(com.renvenix.golo3.R.string.xslc), "--"));
            binding.head.txtTripXssc.setText(String.format(getString(com.renvenix.golo3.R.string.xssc), "--"));
            binding.head.txtTripPjsd.setText(String.format(getString(com.renvenix.golo3.R.string.pjsd), "--"));
            binding.head.txtTripRange.setText(String.format(getString(com.renvenix.golo3.R.string.hdfw), "--"));
            binding.head.txtTripPjyh.setText(String.format(getString(com.renvenix.golo3.R.string.pjyh), "--"));
            binding.head.txtTripBlxw.setText(String.format(getString(com.renvenix.golo3.R.string.blxw), "--"));
        }
    }

    /**
     * 初始化列表数据
     */
    private void setTripStatisticsItemData(TripStatisticsItem tripStatisticsItem) {
        // Cleared before refilling, so rows from an earlier month never pile up.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        // Each section is added only when its bean is present. A section opens with a type 0 title
        // item, followed by type 1 label/value items whose values get a unit suffix; for example,
        // a mileage_max of 35 becomes "35km".
        if (tripStatisticsItem != null) {
            TripStatisticsItem.MileageBean mileage = tripStatisticsItem.getMileage();
            if (mileage != null) {
                //行驶里程
                data.add(new TripStatisticsAdapter.Item(0, "行驶里程"));
                data.add(new TripStatisticsAdapter.Item(1, "本月最高日里程", mileage.getMileage_max() + "km"));
                data.add(new TripStatisticsAdapter.Item(1, "本月日均行驶里程", mileage.getMileage_avg() + "km"));
                data.add(new TripStatisticsAdapter.Item(1, "优质驾驶率", mileage.getRed_packet_mileage_percent() + "%"));
            }
            TripStatisticsItem.TimeBean time = tripStatisticsItem.getTime();
            if (time != null) {
                //行驶时长
                data.add(new TripStatisticsAdapter.Item(0, "行驶时长"));
                data.add(new TripStatisticsAdapter.Item(1, "开车总时长", time.getTime_total() + "min"));
                data.add(new TripStatisticsAdapter.Item(1, "最高日行驶时长", time.getTime_max() + "min"));
                data.add(new TripStatisticsAdapter.Item(1, "日均行驶时长", time.getTime_avg() + "min"));
                // Both counts are parsed as integers. The day label is chosen only when day is
                // strictly greater, so a tie such as "90" against "90" shows the night label.
                if (Integer.parseInt(time.getTime_day()) > Integer.parseInt(time.getTime_night())) {
                    data.add(new TripStatisticsAdapter.Item(1, "主要开车区间", "白天"));
                } else {
                    data.add(new TripStatisticsAdapter.Item(1, "主要开车区间", "晚上"));
                }
            }
            TripStatisticsItem.SpeedBean speed = tripStatisticsItem.getSpeed();
            if (speed != null) {
                //平均速度
                data.add(new TripStatisticsAdapter.Item(0, "平均速度"));
                data.add(new TripStatisticsAdapter.Item(1, "本月最高平均速度", speed.getMax_speed_avg() + "km/h"));
                data.add(new TripStatisticsAdapter.Item(1, "本月最低平均速度", speed.getMin_speed_avg() + "km/h"));
            }
            TripStatisticsItem.TrackBean track = tripStatisticsItem.getTrack();
            if (track != null) {
                //活动范围
                data.add(new TripStatisticsAdapter.Item(0, "活动范围"));
                data.add(new TripStatisticsAdapter.Item(1, "本月走的最远的地方", track.getOrdinary_city()));
            }
            TripStatisticsItem.OilBean oil = tripStatisticsItem.getOil();
            if (oil != null) {
                //平均油耗
                data.add(new TripStatisticsAdapter.Item(0, "平均油耗"));
                data.add(new TripStatisticsAdapter.Item(1, "总油耗", oil.getOil_total() + "L"));
                data.add(new TripStatisticsAdapter.Item(1, "本月最高油耗", oil.getMax_oil_avg() + "L/100km"));
                data.add(new TripStatisticsAdapter.Item(1, "本月最低油耗", oil.getMin_oil_avg() + "L/100km"));
            }
            //不良行为数据
            List<TripStatisticsItem.BadDrivingArrBean> badDrivingArrbeans = tripStatisticsItem.getBehovior().getBadDrivingArrbeans();
            // The bad-behaviour section appears only for a non-empty list, with one row per entry
            // showing its count followed by "次".
            if (badDrivingArrbeans != null && badDrivingArrbeans.size() > 0) {
                data.add(new TripStatisticsAdapter.Item(0, "不良行为"));
                for (int i = 0; i < badDrivingArrbeans.size(); i++) {
                    data.add(new TripStatisticsAdapter.Item(1, badDrivingArrbeans.get(i).getName(), badDrivingArrbeans.get(i).getCount() + "次"));
                }
            }

        } else {//无数据初始化空的Item
            // Fixed sections with zero or "--" values so the screen keeps its layout. No
            // bad-behaviour section is added on this path.
            data.add(new TripStatisticsAdapter.Item(0, "行驶里程"));
            data.add(new TripStatisticsAdapter.Item(1, "本月最高日里程", "0km"));
            data.add(new TripStatisticsAdapter.Item(1, "本月日均行驶里程", "0km"));
            data.add(new TripStatisticsAdapter.Item(1, "优质驾驶率", "0%"));
            data.add(new TripStatisticsAdapter.Item(0, "行驶时长"));
            data.add(new TripStatisticsAdapter.Item(1, "开车天数", "0天"));
            data.add(new TripStatisticsAdapter.Item(1, "最高日行驶时长", "0min"));
            data.add(new TripStatisticsAdapter.Item(1, "日均行驶时长", "0min"));
            data.add(new TripStatisticsAdapter.Item(0, "平均速度"));
            data.add(new TripStatisticsAdapter.Item(1, "本月最高平均速度", "0km/h"));
            data.add(new TripStatisticsAdapter.Item(1, "本月最低平均速度", "0km/h"));
            data.add(new TripStatisticsAdapter.Item(0, "活动范围"));
            data.add(new TripStatisticsAdapter.Item(1, "本月走的最远的地方", "--"));
            data.add(new TripStatisticsAdapter.Item(0, "平均油耗"));
            data.add(new TripStatisticsAdapter.Item(1, "总油耗", "0L"));
            data.add(new TripStatisticsAdapter.Item(1, "本月最高油耗", "0 L/100km"));
            data.add(new TripStatisticsAdapter.Item(1, "本月最低油耗", "0 L/100km"));
        }
    }


    @Override
    public void rightClick(int flag, View view) {
        super.rightClick(flag, view);
        // Flag 0 opens the month picker. Any other flag builds a share dialog around bodyView with
        // the app logo URL from ApplicationConfig.
        if (flag == 0) {
            if (pvTime != null)
                pvTime.show();
        } else {
            new ShareDiag.Builder(this)
                    .title("行程统计")
                    .content("我分享了一段行程统计,快去看看吧!")
                    .logoUrl(ApplicationConfig.appInfo.logo_url)
                    .view(bodyView)
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both selectMonth and mSerial_no must be non-empty. They are passed to TripChartActivity
        // as the "date" and "sn" extras.
        if (view.getId() == com.renvenix.golo3.R.id.txt_trip_graphs) {
            if (StringUtils.isEmpty(selectMonth)) {
                showToast("未选择月份");
                return;
            }
            if (StringUtils.isEmpty(mSerial_no)) {
                showToast("序列号不能为空");
                return;
            }
            Intent intent = new Intent(context, TripChartActivity.class);
            intent.putExtra("date", selectMonth);
            intent.putExtra("sn", mSerial_no);
            showActivity(intent);
        }
    }
}
