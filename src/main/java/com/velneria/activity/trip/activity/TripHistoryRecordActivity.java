/*
 * Shows one vehicle's trip history for a single month: header totals (trips, mileage, duration,
 * fuel) and an expandable list of daily records. On create it picks the previous month and turns
 * that month's millisecond range into start and end bounds in seconds. It then asks the presenter
 * for month statistics. The presenter answers through refreshMonthStatistics, and only a non-null
 * answer starts the day-detail request, whose result arrives in refreshMonthDetailInfo. The
 * toolbar's right button opens a year-month picker that resets the month and bounds and runs the
 * same sequence again.
 */
package com.velneria.activity.trip.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.databinding.ActivityTripHistoryBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.adapter.TripHistoryRecordAdapter;
import com.velneria.presenter.trip.TripHistoryContract;
import com.velneria.presenter.trip.TripHistoryPresenter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TripHistoryRecordActivity extends BaseActivity implements TripHistoryContract.View {
    /**
     * 选定的月份
     */
    private String  selectMonth;
    ActivityTripHistoryBinding binding;
    private TimePickerView  pvTime;
    /**
     * startTime and endTime are Unix seconds kept as strings and sent with the day-detail request.
     */
    private String          startTime;
    private String          endTime;
    /**
     * 当前车辆
     */
    private CarCord currentCarCord;
    private String  mSerial_no;
    /**
     * Millisecond bounds of the previous month; lastMonthMaxDate also caps what the picker
     * accepts.
     */
    private long    lastMonthMinDate;
    private long    lastMonthMaxDate;
    List<MultiItemEntity> recordInfos;
    private VehicleLogic              vehicleLogic;
    private TripHistoryRecordAdapter mTripHistoryRecordAdapter;
    MyRecyclerView                           myRecyclerView;
    TripHistoryContract.Presenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TripHistoryPresenter(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        currentCarCord = vehicleLogic.getCurrentCarCord();
        // With no current car, mSerial_no stays null and is still passed to the presenter.
        if (currentCarCord != null)
            mSerial_no = currentCarCord.getSerial_no();
        //获取上个月字符串
        selectMonth = DateUtil.getLastMonthDateToString("yyyy-MM");
        //获取上个月的时间戳范围
        lastMonthMinDate = DateUtil.getLastMonthMinDate();
        lastMonthMaxDate = DateUtil.getLastMonthMaxDate();
        // Dividing by 1000 turns milliseconds into seconds and drops the remainder, e.g.
        // 1700000000123 becomes "1700000000".
        startTime = String.valueOf(lastMonthMinDate / 1000);
        endTime = String.valueOf(lastMonthMaxDate / 1000);
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.activity_trip_history, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.trip_history, binding.getRoot(), new int[]{com.renvenix.golo3.R.drawable
                .icon_select_time});
        // initUI has to run first because getMonthStatistics calls refreshMonthDetailInfo, which
        // needs the myRecyclerView that initUI creates.
        initUI();
        getMonthStatistics(selectMonth, "1", mSerial_no);

    }

    /**
     * Sets the header to "--" and empties the list before the request, so the previous month's
     * figures are not shown while loading. Both callers pass type "1".
     */
    private void getMonthStatistics(String monthTime, String type, String sMineCarID) {
        refreshMonthStatistics(null);
        refreshMonthDetailInfo(new ArrayList<>());
        presenter.getMonthStatistics(monthTime, type, sMineCarID);


    }

    @Override
    public void refreshMonthStatistics(TripStatisticsHeader monthStatistics) {
        //行程,行驶里程,行驶时长,总油耗
        if (monthStatistics != null) {
            binding.head.txtTripCount.setText(String.format(getString(com.renvenix.golo3.R.string.total_trip),
                                                            monthStatistics.getTrip_count()));
            binding.head.txtMileageCount.setText(String.format(getString(com.renvenix.golo3.R.string.total_mileage), monthStatistics
                    .getMileage_count()));
            binding.head.txtTotalDuration.setText(String.format(getString(com.renvenix.golo3.R.string.total_duration), monthStatistics
                    .getTime_total()));
            binding.head.txtTotalFuel.setText(String.format(getString(com.renvenix.golo3.R.string.total_fuel), monthStatistics
                    .getOil_count()));

            // The detail request is chained here, so it runs only after non-null statistics
            // arrive; a null header leaves the list empty.
            presenter.getMonthDetailInfo(startTime, endTime, mSerial_no);
        } else {
            binding.head.txtTripCount.setText(String.format(getString(com.renvenix.golo3.R.string.total_trip), "--"));
            binding.head.txtMileageCount.setText(String.format(getString(com.renvenix.golo3.R.string.total_mileage), "--"));
            binding.head.txtTotalDuration.setText(String.format(getString(com.renvenix.golo3.R.string.total_duration), "--"));
            binding.head.txtTotalFuel.setText(String.format(getString(com.renvenix.golo3.R.string.total_fuel), "--"));
        }
    }

    @Override
    public void refreshMonthDetailInfo(List<MultiItemEntity> monthDetailInfo) {

        this.recordInfos = monthDetailInfo;
        // The adapter and its child-click listener are built only on the first call; later calls
        // just swap in the new data.
        if (mTripHistoryRecordAdapter == null) {
            mTripHistoryRecordAdapter = new TripHistoryRecordAdapter(monthDetailInfo);
            myRecyclerView.setAdapter(mTripHistoryRecordAdapter);
            mTripHistoryRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Navigation to the map route happens only when the item is non-null and
                    // carries a non-empty record UID.
                    TripDayRecordInfo.DetailBean bean= (TripDayRecordInfo.DetailBean) adapter.getItem(position);
                    if(bean!=null){
                        String oTripRecordUID = bean.getOTripRecordUID();
                        if(!StringUtils.isEmpty(oTripRecordUID)){
                            MapHistoryAcitivty.skipMapHistory(context,mSerial_no,oTripRecordUID);
                        }
                    }
                }
            });
        } else {
            mTripHistoryRecordAdapter.setNewData(monthDetailInfo);
        }
        // Expands every group, so day rows appear without extra taps.
        mTripHistoryRecordAdapter.expandAll();
    }

    private void initUI() {
        binding.head.txtSelectTime.setText(selectMonth);
        if (currentCarCord != null) {
            // Splits the plate after its first two characters and puts two spaces there, e.g.
            // "AB12345" becomes "AB  12345".
            binding.head.txtCarPlateNum.setText(currentCarCord.getMine_car_plate_num().substring(0,2)+"  "+ currentCarCord.getMine_car_plate_num().substring(2,currentCarCord.getMine_car_plate_num().length()));
        }
        // The picker is created once and allows years 2000 to 2030 without wrapping around.
        if (pvTime == null)
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setRange(2000, 2030);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                long time = date.getTime();
                // Rejects any picked date later than the end of the previous month, compared in
                // milliseconds.
                if (time > lastMonthMaxDate) {
                    showToast("选取日期不能大于上月");
                    return;
                }
                selectMonth = getTime(date);
                // The start bound is the picked date's own timestamp converted to seconds.
                startTime = String.valueOf(date.getTime() / 1000);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Builds the last second of the picked month. For February 2024: monthDay is 29
                // and monthEnd is "2024-02-29 23:59:59". The converted value is read as
                // milliseconds and cut to whole seconds.
                int monthDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                String monthEnd = selectMonth + "-" + monthDay + " 23:59:59";
                double v = Double.parseDouble(DateUtil.Date2TimeStamp(monthEnd, "yyyy-MM-dd HH:mm:ss"));
                endTime = String.valueOf((long) (v / 1000));
                binding.head.txtSelectTime.setText(selectMonth);
                getMonthStatistics(selectMonth, "1", mSerial_no);
            }
        });
        // Tapping the month-account row in the header goes to onClick below.
        binding.head.rlMonthAccount.setOnClickListener(this);

        // The list view is built in code and attached to the binding's root view, then disabled.
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, -1).intoOtherViewGroup((ViewGroup) binding.getRoot());
        myRecyclerView.setEnabled(false);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens TripStatisticsActivity and passes the current "yyyy-MM" month under the key
        // "selectMonth".
        if (v.getId() == com.renvenix.golo3.R.id.rl_month_account) {
            Bundle bundle = new Bundle();
            bundle.putString("selectMonth", selectMonth);
            showActivity(TripStatisticsActivity.class, bundle);
        }
    }


    @Override
    public void rightClick(int resId, View v) {
        super.rightClick(resId, v);
        // Shown by the right toolbar icon (icon_select_time) that was set up in onCreate.
        if (pvTime != null)
            pvTime.show();
    }

    @Override
    public void loadFail(View view) {
        // Load failures reported by the presenter are passed on to the list view.
        myRecyclerView.loadFail(view);
    }
}
