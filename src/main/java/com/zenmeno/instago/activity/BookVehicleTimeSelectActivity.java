/*
 * Lets the user pick a rental start hour and end hour for one vehicle on a month calendar, checks
 * that span with the server, and then opens the order submission screen. On start the vehicle's
 * unavailable days are fetched into one map. Days before today, the whole previous month and the
 * days after today's day in the same month next year are added to another map through messages to
 * mHandler. Five maps of SelectCalendarBean feed updateView, which turns every checked entry into
 * a marked calendar day, so each map change needs a following updateView to be seen. Tapping an
 * allowed day opens an hour picker whose result fills the start or the end, as IfselectStartTime
 * decides, and the save button sends both to judgmentRentTime.
 */
package com.zenmeno.instago.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.JudgmentRentTimeRequest;
import com.zenmeno.instago.net.request.NoRentalTimeRequest;
import com.zenmeno.instago.net.result.NoRentalTimeBean;
import com.zenmeno.instago.net.result.NoRentalTimeData;
import com.zenmeno.instago.net.result.judgmentRentTimeData;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择租借时间
 */

public class BookVehicleTimeSelectActivity extends BaseActivity implements CalendarView.OnDateSelectedListener {


    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    /**
     * Shows "year年month月" for the page the calendar is on; it is set here and again on every date
     * selection.
     */
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.tv_lease_start_time)
    TextView tvLeaseStartTime;
    @BindView(R.id.tv_lease_end_time)
    TextView tvLeaseEndTime;
    /**
     * Start and end labels show the picked value as "yyyy-MM-dd HH" plus ":00", because the picker
     * offers whole hours only.
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * Hidden until the first start or end is picked, then made visible by the picker callback.
     */
    @BindView(R.id.lly_show_rent_time)
    LinearLayout llyShowRentTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_book_car_save)//保存租车时间
            Button btnBookCarSave;
    /**
     * Keyed by "year年month月day日", so a day repeated in the server reply is stored once. Every
     * entry gets the "不" mark, which blocks taps on that day.
     */
    private HashMap<String, SelectCalendarBean> selectCalendarBeanMap = new HashMap<>();//接口返回的数据
    /**
     * Holds at most one entry, under "StartTime". It is cleared before each new start and drawn
     * with the "起" mark.
     */
    private HashMap<String, SelectCalendarBean> startTimeCalendarBeanMap = new HashMap<>();//开始时间切换过来的数据
    /**
     * Holds at most one entry, under "endTime", drawn with "止". It is cleared whenever the end is
     * dropped or replaced.
     */
    private HashMap<String, SelectCalendarBean> endTimeCalendarBeanMap = new HashMap<>();//结束时间切换过来的数据
    /**
     * Uses the key prefixes "beforeTime", "beforeTimeMo" and "overTime", so the three ranges never
     * overwrite one another. Running a filler again replaces its own keys instead of adding
     * copies. All entries are drawn with "不".
     */
    private HashMap<String, SelectCalendarBean> currentMont = new HashMap<>();//当前月份同一时间之前的日期数据
    /**
     * Keys "rentdays0" upward cover each day from the start day to the end day inclusive, drawn
     * with "租". The map is cleared together with the end.
     */
    private HashMap<String, SelectCalendarBean> rentDayDate = new HashMap<>();//租借天数日期数据

    /**
     * Rebuilt from scratch by updateView out of the checked entries of all five maps.
     */
    private List<SelectCalendarBean> CalendarBean = new ArrayList<>();//显示的集合

    private long startRentTime;
    private long endRentTime;
    private List<NoRentalTimeBean> noRentalTimeData = new ArrayList<>();
    /**
     * Both dates are set only in the picker callback. Null means that side is not chosen yet,
     * which the save button and timeJudgment test for.
     */
    private Date rentStartDate;//当前页面获取的开始时间日期
    private Date rentendtDate;//当前页面获取的结束时间日期
    /**
     * Decides whether the next picker result becomes the start or the end. The two tabs set it,
     * and it switches to false right after a start is picked, so the following pick fills the end.
     */
    private boolean IfselectStartTime = true;//是否选择的是开始时间
    private boolean isSelecTimeAvailable = false;//选择的时间是否可以
    private boolean IfTimeLegal = true;//时间合法
    /**
     * Replaced on each day tap. The custom layout's buttons call through this field, so it must
     * point at the picker being shown.
     */
    private TimePickerView pvCustomTime;
    /**
     * The year after the current one; onDateSelected compares against it to notice the last month
     * of the range.
     */
    private int nextYear;
    private String vehId;
    private String vehLease;
    private String startRentingTime;//选择租借车辆的开始时间
    private String endRentingTime;
    private String carNumber = "";
    private String seatNumber = "";
    private String oilType = "";
    private String boxModel = "";
    private String takeCarAddress = "";
    private String takeCarAddressLat = "";
    private String takeCarAddressLon = "";

    private boolean ifSupportDriving;//是否支持代驾
    /**
     * Stays null unless the launching intent carried it, and is forwarded only when set.
     */
    private String spreadCode; //推广码

    /**
     * Message code that makes mHandler run initEndCanlendar.
     */
    private int currentMonthCode = 1;
    /**
     * Message code that makes mHandler run initBeforeCanlendar; onResume sends it.
     */
    private int endMonthCode = 2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_book_vehicle_time_select);
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this);
        tvTitle.setText("选择租用时间");
        llImageBack.setOnClickListener(this);
        calendarView.setOnDateSelectedListener(this);
        flCurrent.setOnClickListener(this);
        tvLeaseStartTime.setOnClickListener(this);
        tvLeaseEndTime.setOnClickListener(this);
        btnBookCarSave.setOnClickListener(this);

        // Shows today's day number on the jump-to-today control.
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // Initial tab styling matches the start tab being active, in line with IfselectStartTime
        // starting as true.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white));

        //设置可选范围：当前月到一年后的同一月
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(),
                calendarView.getCurYear() + 1, calendarView.getCurMonth());
        // For example, if the current month is June, paging runs from June of this year to June of
        // next year.
        calendarView.scrollToCurrent();
        tvMonthDay.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        // Stored so onDateSelected can tell when the page reaches that final month.
        nextYear = calendarView.getCurYear() + 1;
    }


    @Override
    protected void initData() {
        vehId = getIntent().getStringExtra("vehId");
        vehLease = getIntent().getStringExtra("vehLeaseTime");
        vehId = getIntent().getStringExtra("vehId");
        carNumber = getIntent().getStringExtra("carNumber");
        seatNumber = getIntent().getStringExtra("seatNumber");
        oilType = getIntent().getStringExtra("oilType");
        boxModel = getIntent().getStringExtra("boxModel");
        takeCarAddress = getIntent().getStringExtra("takeCarAddress");
        takeCarAddressLat = getIntent().getStringExtra("takeCarAddressLat");
        takeCarAddressLon = getIntent().getStringExtra("takeCarAddressLon");
        ifSupportDriving = getIntent().getBooleanExtra("ifSupportDriving", false);
        // Read only when present, so a missing extra leaves spreadCode null rather than replacing
        // it.
        if (getIntent().getStringExtra("spreadCode") != null) {
            spreadCode = getIntent().getStringExtra("spreadCode");
        }

        // Starts the request for blocked days; the maps are filled later, in the callback.
        getdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent as a message, not called directly, so initBeforeCanlendar runs on the main thread
        // after the current lifecycle step. Repeated resumes rewrite the same keys.
        mHandler.sendEmptyMessage(endMonthCode);
    }

    /**
     * Created when the activity is constructed, so its callback runs on the main thread's looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 is currentMonthCode and code 2 is endMonthCode. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    initEndCanlendar();
                    break;
                case 2:
                    initBeforeCanlendar();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing there.
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book_car_save://保存租车时间
                // With no start chosen, the save only shows a toast.
                if (rentStartDate != null) {
                    boolean ifTime = true;
                    Calendar currentCalender = Calendar.getInstance();
                    Date currentDate = new Date();
                    currentDate.setTime(currentCalender.getTimeInMillis());
                    // Both strings go through the same helper and suffix, so the compareTo below
                    // orders them by their text. The start passes only when its text is equal to
                    // or after the current one.
                    String stringCurrentDate = TimeUtils.getDateToString(currentDate) + ":00:00";
                    startRentingTime = TimeUtils.getDateToString(rentStartDate) + ":00:00";
                    // ifTime ends as false only when the start is not before now, and false is the
                    // accepted case.
                    if (startRentingTime.compareTo(stringCurrentDate) >= 0) {
                        ifTime = false;
                    }
                    if (!ifTime) {
                        // An accepted start without an end stops here. With both present, the
                        // formatted strings are built and sent for the server check.
                        if (rentendtDate == null) {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.rent_time_end));
                        } else {
                            startRentingTime = TimeUtils.getDateToString(rentStartDate) + ":00:00";
                            endRentingTime = TimeUtils.getDateToString(rentendtDate) + ":00:00";
                            judgmentRentTime();
                        }
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.rent_start_time_illegal));
                    }
                } else {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.rent_time_start));
                }
                break;
            case R.id.tv_lease_start_time://开始时间
                // The tabs only change which side the next pick fills and restyle themselves.
                // Values already chosen stay as they are.
                IfselectStartTime = true;
                StartTimeCheck();
                break;
            case R.id.tv_lease_end_time://结束时间
                IfselectStartTime = false;
                EndTimeCheck();
                break;
            case R.id.fl_current://当前日期
                // Pages the calendar back to today.
                calendarView.scrollToCurrent();
                break;
            case R.id.ll_image_back://返回
                // Closes this screen through the shared activity manager.
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
        }

    }


    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {//日历点击事件

        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Runs for every selection, whether from a tap or from paging, so the header always names
        // the shown month.
        tvMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        tvYear.setText(String.valueOf(calendar.getYear()));
        // The year and lunar views are filled but end hidden.
        tvYear.setVisibility(View.GONE);
        tvLunar.setText(calendar.getLunar());
        tvLunar.setVisibility(View.GONE);

        // On reaching the final month of the range, code 1 is sent to block the days after today's
        // day there. This repeats on each such selection, and the same keys are overwritten.
        if (calendar.getYear() == nextYear) {
            if (calendar.getMonth() == calendarView.getCurMonth()) {
                mHandler.sendEmptyMessage(currentMonthCode);
            }
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The library's months are 1-based and java.util.Calendar's are 0-based, hence the -1.
        startDate.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // Selections reported with isClick false only update the header and never open the picker.
        if (isClick) {
            // TimeUtils.belongCalendar judges the tapped day against now. When it returns false,
            // the day is refused with the same toast as a blocked day.
            if (TimeUtils.belongCalendar(startDate, currentDate)) {
                if (calendar.getScheme() != null) {
                    // The scheme text doubles as the day's state. Only "不" refuses the tap, so a
                    // day marked "起", "止" or "租" can be picked again.
                    if (calendar.getScheme().equals("不")) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.car_no_rent_day));
                    } else {
                        Calendar date = Calendar.getInstance();
                        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                        // Opens the hour picker preset to the tapped day.
                        initCustomTimePicker(date);
                    }
                } else {
                    Calendar date = Calendar.getInstance();
                    date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                    initCustomTimePicker(date);
                }

            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.car_no_rent_day));
            }
        }

    }


    /**
     * 设置显示到日历上的时间参数集合
     */
    private void updateView() {

        // The display list and the scheme list are rebuilt in full on every call. An entry removed
        // from any map therefore disappears from the calendar the next time this runs.
        CalendarBean.clear();
        List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
        for (Map.Entry<String, SelectCalendarBean> entry : selectCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // Blocked days get the "不" text with the 0xFFFFFFFF color; onDateSelected reads
                // this text back to refuse taps.
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(), selectCalendarBean.getCalendar().getMonth(), selectCalendarBean.getCalendar().getDay(), 0xFFFFFFFF, "不"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : startTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // The start day is marked "起" with the green 0xFF4DD562 color.
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(), selectCalendarBean.getCalendar().getMonth(), selectCalendarBean.getCalendar().getDay(), 0xFF4DD562, "起"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : endTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // The end day is marked "止" with the same green color.
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(), selectCalendarBean.getCalendar().getMonth(), selectCalendarBean.getCalendar().getDay(), 0xFF4DD562, "止"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : rentDayDate.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // Each day of the rental span is marked "租".
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(), selectCalendarBean.getCalendar().getMonth(), selectCalendarBean.getCalendar().getDay(), 0xFF4DD562, "租"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : currentMont.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // Days outside the bookable window are blocked the same way as the server's
                // unavailable days.
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(), selectCalendarBean.getCalendar().getMonth(), selectCalendarBean.getCalendar().getDay(), 0xFFFFFFFF, "不"));
            }
        }
        // Hands the whole rebuilt list to the calendar at once.
        calendarView.setSchemeDate(schemes);//开始显示

    }

    /**
     * 将今天之前的本月日期和上个月的日期标记为不可租
     */
    private void initBeforeCanlendar() {
        int curmonth = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // The strict bound leaves today out; for example, on the 5th this blocks the 1st to the
        // 4th.
        for (int i = 1; i < day; i++) {
            com.haibin.calendarview.Calendar calendar = getCalendar(year, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("beforeTime" + i, bean);
        }
        int days;
        int years;
        // For example, in March every day of February of the same year is blocked, 28 or 29
        // entries under "beforeTimeMo1" onward.
        if (curmonth != 1) {
            days = CalendarUtil.getMonthDaysCount(year, month - 1);
            years = year;
            for (int i = 1; i <= days; i++) {
                com.haibin.calendarview.Calendar calendar = getCalendar(years, month - 1, i);
                SelectCalendarBean bean = new SelectCalendarBean();
                bean.setCalendar(calendar);
                bean.setCheck(true);
                currentMont.put("beforeTimeMo" + i, bean);
            }
        } else {//一月时上个月为去年十二月
            // In January the previous month is December of the prior year, so both the year and
            // the month number change.
            days = CalendarUtil.getMonthDaysCount(year - 1, 12);
            years = year - 1;
            for (int i = 1; i <= days; i++) {
                com.haibin.calendarview.Calendar calendar = getCalendar(years, 12, i);
                SelectCalendarBean bean = new SelectCalendarBean();
                bean.setCalendar(calendar);
                bean.setCheck(true);
                currentMont.put("beforeTimeMo" + i, bean);
            }
        }
        // Redraws so the new blocked days show.
        updateView();
    }

    /**
     * 将一年后同月中今天之后的日期标记为不可租
     */
    private void initEndCanlendar() {
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // Counts the days in the same month one year ahead.
        int maxDate = TimeUtils.getMaxDayByYearMonth(year + 1, month);
        com.haibin.calendarview.Calendar calendar;
        // Blocks from the day after today's day to that month's end. For example, on the 20th of a
        // 30-day month it blocks the 21st to the 30th. If today's day is past that month's last
        // day, as on the 29th when next year's month has 28 days, the loop does not run.
        for (int i = day + 1; i <= maxDate; i++) {
            calendar = getCalendar(year + 1, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("overTime" + i, bean);
        }
        updateView();
    }

    /**
     * 获取数据
     */
    private void getdata() {
        showLoading();
        // The request carries the user id and token from ServerApi and this vehicle's id.
        NoRentalTimeRequest request = new NoRentalTimeRequest(ServerApi.USER_ID, vehId, ServerApi.TOKEN);
        mNetManager.getPostData(ServerApi.Api.GET_USE_DATE, request, new JsonCallback<NoRentalTimeData>(NoRentalTimeData.class) {
            @Override
            public void onSuccess(NoRentalTimeData noRentalTimeData, Call call, Response response) {
                hideLoading();
                // Both stores are cleared before filling, so a later reply replaces the earlier
                // blocked days instead of adding to them.
                selectCalendarBeanMap.clear();
                BookVehicleTimeSelectActivity.this.noRentalTimeData.clear();
                // A null reply or a null day list leaves the maps empty and skips updateView.
                if (noRentalTimeData != null) {
                    if (noRentalTimeData.getData() != null) {
                        BookVehicleTimeSelectActivity.this.noRentalTimeData.addAll(noRentalTimeData.getData());
                        for (NoRentalTimeBean data : noRentalTimeData.getData()) {
                            String key = data.getYear() + "年" + data.getMonth() + "月" + data.getDay() + "日";
                            SelectCalendarBean bean = new SelectCalendarBean();
                            bean.setCheck(true);
                            // The server's month goes straight into the library's 1-based month
                            // field.
                            bean.setCalendar(getCalendar(data.getYear(), data.getMonth(), data.getDay()));
                            selectCalendarBeanMap.put(key, bean);
                        }
                        //显示到界面
                        updateView();
                    }
                }

            }

            @Override
            public void loginOutDate() {//登录过期
                // Posted to handler, then clears the stored login, closes this screen and opens
                // the login screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failure only shows a toast and hides the loading view; the calendar
                // keeps its current marks.
                ToastUtils.showToast(BookVehicleTimeSelectActivity.this, "查询失败，请检查网络连接");
                hideLoading();
            }


        });

    }

    /**
     * 功   能：生成带标记的日历日期
     */
    private com.haibin.calendarview.Calendar
    getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Only year, month, day, color and text are set; this is the form updateView hands to
        // setSchemeDate.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    private com.haibin.calendarview.Calendar
    getCalendar(int year, int month, int day) {
        // Same as getSchemeCalendar without a mark; used as the date held inside each
        // SelectCalendarBean.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void showLoading() {
        // Wrapped in runOnUiThread so the network callbacks can call it whatever thread they run
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(BookVehicleTimeSelectActivity.this);
            }
        });
    }

    private void hideLoading() {
        // Same main-thread wrapping as showLoading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    public boolean timeJudgment() {
        // Gives false when either side is missing. Otherwise the result comes from
        // TimeUtils.belongCalendar, and a true result makes onTimeSelect drop the end.
        if (rentStartDate != null && rentendtDate != null) {
            return TimeUtils.belongCalendar(rentStartDate, rentendtDate);
        }
        return false;
    }

    /**
     * 功   能：提示用戶是否取消
     */
    private void dialogTimeNo() {
        // A dialog that can't be cancelled by tapping outside it. Confirm finishes the screen, and
        // cancel just closes the dialog.
        new AlertDialog.Builder(this).setCancelable(false).setMessage("是否放弃预定时间选择 ")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }


    /**
     * 功   能：时间选择
     */
    private void initCustomTimePicker(Calendar selectedDate) {
        // startDate is now, so the picker can't go back past the current moment.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Date date = new Date();
        endDate.setTime(date);
        // For example, a picker opened now offers moments up to the same moment one year later.
        endDate.add(Calendar.YEAR, 1);//可选范围：从现在起一年内
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start branch also switches the tabs to the end, so the next pick fills the
                // end.
                if (IfselectStartTime) {//开始时间
                    rentStartDate = date;
                    IfselectStartTime = false;
                    EndTimeCheck();
                    // The picker shows only year, month, day and hour, so ":00" is appended for
                    // display.
                    tvStartTime.setText(TimeUtils.getDateToString(date, new SimpleDateFormat("yyyy-MM-dd HH"))+":00");
                    startTimeCalendarBeanMap.clear();
                    llyShowRentTime.setVisibility(View.VISIBLE);
                    Calendar calendar = TimeUtils.getDateToCalender(date);
                    int Onselectyear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so one is added below for the library's day.
                    int Onselectmonth = calendar.get(Calendar.MONTH);
                    int Onselectday = calendar.get(Calendar.DAY_OF_MONTH);
                    com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                    calendar1.setYear(Onselectyear);
                    calendar1.setMonth(Onselectmonth + 1);
                    calendar1.setDay(Onselectday);
                    SelectCalendarBean bean = new SelectCalendarBean();
                    bean.setCalendar(calendar1);
                    bean.setCheck(true);
                    startTimeCalendarBeanMap.put("StartTime", bean);

                    // The kept end is checked against the new start. A true result clears the end
                    // and its rental days; otherwise the kept end goes through the end branch
                    // again.
                    if (timeJudgment()) {//时间选择
                        rentendtDate = null;
                        tvEndTime.setText("");
                        endTimeCalendarBeanMap.clear();
                        rentDayDate.clear();
                    } else if (rentendtDate != null) {
                        // The kept end is applied again so the rental days follow the new start.
                        onTimeSelect(rentendtDate, v);
                    }
                    // Redraws the new start mark and whatever the end handling left.
                    updateView();
                } else {//结束时间
                    // Assigned before the check, because timeJudgment reads the field rather than
                    // the argument.
                    rentendtDate = date;
                    if (timeJudgment()) {//时间选择
                        rentendtDate = null;
                        tvEndTime.setText("");
                        endTimeCalendarBeanMap.clear();
                        rentDayDate.clear();
                    } else {
                        tvEndTime.setText(TimeUtils.getDateToString(date, new SimpleDateFormat("yyyy-MM-dd HH"))+":00");
                        // The old end mark and rental days are cleared before the new ones are
                        // added.
                        endTimeCalendarBeanMap.clear();
                        rentDayDate.clear();
                        llyShowRentTime.setVisibility(View.VISIBLE);
                        Calendar calendar = TimeUtils.getDateToCalender(date);
                        int Onselectyear = calendar.get(Calendar.YEAR);
                        int Onselectmonth = calendar.get(Calendar.MONTH);
                        int Onselectday = calendar.get(Calendar.DAY_OF_MONTH);
                        com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                        calendar1.setYear(Onselectyear);
                        calendar1.setMonth(Onselectmonth + 1);
                        calendar1.setDay(Onselectday);
                        SelectCalendarBean bean = new SelectCalendarBean();
                        bean.setCalendar(calendar1);
                        bean.setCheck(true);
                        endTimeCalendarBeanMap.put("endTime", bean);

                        // The day count from TimeUtils.getBetweenDays decides how many days get
                        // the "租" mark.
                        int days = TimeUtils.getBetweenDays(rentStartDate, rentendtDate);
                        final long ONE_DAY_MS = 86400000;
                        Calendar fromCalendar = Calendar.getInstance();
                        fromCalendar.setTime(rentStartDate);
                        // Moving the start to midnight makes each added day land at the start of
                        // its calendar day.
                        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        fromCalendar.set(Calendar.MINUTE, 0);
                        fromCalendar.set(Calendar.SECOND, 0);
                        fromCalendar.set(Calendar.MILLISECOND, 0);
                        if (days > 0) {
                            // The bound is inclusive. For example, with a start on the 3rd, an end
                            // on the 5th and a count of 2, i runs 0, 1, 2 and marks the 3rd, 4th
                            // and 5th as rentdays0 to rentdays2.
                            for (int i = 0; i <= days; i++) {
                                // i is widened to long by the long constant, so the product can't
                                // overflow int.
                                long todayDate = fromCalendar.getTimeInMillis() + i * ONE_DAY_MS;
                                Log.d("rentTime", TimeUtils.getCustonFormatTime(todayDate, "yyyy-MM-dd"));
                                Calendar dayscalendar = TimeUtils.getLongToCalendar(todayDate);
                                int dayscalendaryear = dayscalendar.get(Calendar.YEAR);
                                int dayscalendarmonth = dayscalendar.get(Calendar.MONTH);
                                int dayscalendarday = dayscalendar.get(Calendar.DAY_OF_MONTH);
                                com.haibin.calendarview.Calendar rentdays = new com.haibin.calendarview.Calendar();
                                rentdays.setYear(dayscalendaryear);
                                rentdays.setMonth(dayscalendarmonth + 1);
                                rentdays.setDay(dayscalendarday);
                                SelectCalendarBean rentDays = new SelectCalendarBean();
                                rentDays.setCalendar(rentdays);
                                rentDays.setCheck(true);
                                rentDayDate.put("rentdays" + i, rentDays);
                            }
                        } else {
                            // With a count of zero or less no day is marked "租"; only the start
                            // day is logged.
                            Log.d("rentTime", TimeUtils.getCustonFormatTime(rentStartDate.getTime(), "yyyy-MM-dd"));
                        }

                    }
                    updateView();

                }
                // Both branches end by paging the calendar to the picked day.
                Calendar calendar = TimeUtils.getDateToCalender(date);
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("时间选择")//标题文字
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setDividerColor(Color.WHITE)//设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.text_black))//设置选中项的颜色
                .setLineSpacingMultiplier(1.6f)//设置两横线之间的间隔倍数
                .setTitleBgColor(Color.DKGRAY)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)

                .setLayoutRes(R.layout.time_picker_layout, new CustomListener() {//自定义布局
                    //布局设置监听
                    @Override
                    public void customLayout(View view) {
                        // The custom layout replaces the stock buttons. Confirm calls returnData,
                        // which delivers the wheel value to onTimeSelect, and then dismisses the
                        // picker.
                        final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {//添加确定事件
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {//添加取消事件
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without calling onTimeSelect, so no value
                                // changes.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})//分别表示是否显示     年 月 日  时 分 秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .isDialog(false)//是否设置为对话框模式
                .setDividerColor(0xFF24AD9D)//设置分割线的颜色
                .build();

        // Shown as an overlay rather than a dialog, because isDialog is false.
        pvCustomTime.show();
    }

    /**
     * 功   能：开始时间选择被选择状态
     */
    private void StartTimeCheck() {
        // Styling only; the callers set IfselectStartTime themselves.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseStartTime.setBackground(getResources().getDrawable(R.drawable.tv_friend_state_shape));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 功   能：结束时间选择被选择状态
     */
    private void EndTimeCheck() {
        // Styling for the end tab; also called from the picker after a start is chosen.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseStartTime.setBackgroundColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setBackground(getResources().getDrawable(R.drawable.tv_friend_state_shape));
    }

    /**
     * 功   能：判断租用时间
     */
    private void judgmentRentTime() {
        showLoading();
        // Sends the vehicle id with the start and end strings built in onClick, each ending in
        // ":00:00".
        JudgmentRentTimeRequest request = new JudgmentRentTimeRequest(vehId, startRentingTime, endRentingTime);
        mNetManager.getPostData(ServerApi.Api.GETVERIFY_FORUSE_DATE, request, new JsonCallback<judgmentRentTimeData>(judgmentRentTimeData.class) {
            @Override
            public void onSuccess(judgmentRentTimeData data, Call call, Response response) {
                hideLoading();
                if (data != null) {
                    // An empty list means the server found no conflicting days for the span. Any
                    // entries mean the span overlaps an unavailable time.
                    if (data.getData().size() == 0) {
                        //车辆可以租用
                        Bundle bundle = new Bundle();
                        // Passes the vehicle details received in the intent to the order screen,
                        // together with the checked times.
                        bundle.putString("vehId", vehId);
                        bundle.putString("carNumber", carNumber);
                        bundle.putString("seatNumber", seatNumber);
                        bundle.putString("oilType", oilType);
                        bundle.putString("boxModel", boxModel);
                        bundle.putString("takeCarAddress", takeCarAddress);
                        bundle.putString("takeCarAddressLat", takeCarAddressLat);
                        bundle.putString("takeCarAddressLon", takeCarAddressLon);
                        bundle.putBoolean("ifSupportDriving", ifSupportDriving);
                        bundle.putString("startTime", startRentingTime);
                        bundle.putString("endTime", endRentingTime);
                        if (spreadCode != null) {
                            bundle.putString("spreadCode", spreadCode);
                        }
                        startActivity(SubmitOrderActivity.class, bundle);
                        // Finished right after starting the order screen, so going back from it
                        // skips this screen.
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.no_rent_date));

                    }
                } else {
                    ToastUtils.showToast(mContext, "获取数据失败");

                }
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Only code "1" shows the server's message; any other code just hides the
                        // loading view.
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(mContext, erroMessage);
                        }

                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Every error reported here is shown to the user as given.
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });


            }

            @Override
            public void loginOutDate() {//登录过期
                // Unlike the handler in getdata, this one clears the login and opens the login
                // screen without closing this screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        startActivity(LoginActivity.class);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after the base class has run its own creation steps.
        ButterKnife.bind(this);
    }

}
