/*
 * Lets the user pick a rental start and end, each as a calendar day plus an hour and minute, and
 * returns the pair to the calling screen as "yyyy-MM-dd HH:mm" strings in a RESULT_OK intent.
 * initView restores any range passed in the intent and marks past days as blocked, and initData
 * loads the vehicle's unavailable days from the server. Tapping an open day builds an hour/minute
 * picker, and its confirm handler writes rentStartDate or rentendtDate depending on
 * IfselectStartTime. Five marker maps hold blocked days, start, end and in-between days, and every
 * change ends in updateView, which turns all five into calendar scheme markers. Saving requires a
 * start at least four hours ahead, a chosen end different from the start, and, when timejudge is
 * set, a server check that the range is free.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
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
import com.zenmeno.instago.timeData.TimeHourData;
import com.zenmeno.instago.timeData.TimeMinuteData;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.AlertDialogView;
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

public class UseCarListTimeSelectActivity extends BaseActivity implements CalendarView.OnDateSelectedListener {

    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.img_to_right)
    TextView imgToRight;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.btn_book_car_save)
    Button btnBookCarSave;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.tv_lease_start_time)
    TextView tvLeaseStartTime;
    @BindView(R.id.tv_lease_end_time)
    TextView tvLeaseEndTime;
    @BindView(R.id.lly_show_rent_time)
    LinearLayout llyShowRentTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    /**
     * Chooses which date the next picker confirmation writes: true writes the start, false the
     * end. The tab clicks set it, and confirming a start switches it to false so the next pick
     * fills the end.
     */
    private boolean IfselectStartTime = true;
    /**
     * Unavailable days returned by the server for this vehicle, keyed "year年month月day日", so two
     * entries for the same day collapse into one. updateView draws them with the white "不" marker.
     */
    private HashMap<String, SelectCalendarBean> selectCalendarBeanMap = new HashMap<>();
    /**
     * Every day from the start day to the end day inclusive, keyed "rentdays" plus the day offset.
     * updata fills it, and updateView draws it with the green "租" marker.
     */
    private  HashMap<String, SelectCalendarBean> rentDayDate = new HashMap<>();
    /**
     * Holds at most one entry under the fixed key "StartTime", so a new start replaces the old "起"
     * marker instead of adding a second one.
     */
    private  HashMap<String, SelectCalendarBean> startTimeCalendarBeanMap = new HashMap<>();
    /**
     * Holds at most one entry under the fixed key "endTime" for the "止" marker, and is cleared
     * whenever the end is reselected or discarded.
     */
    private  HashMap<String, SelectCalendarBean> endTimeCalendarBeanMap = new HashMap<>();
    /**
     * Flat list of every checked bean. updateView clears it and fills it again on each redraw.
     */
    private List<SelectCalendarBean> CalendarBean = new ArrayList<>();
    /**
     * Days blocked by local rules: past days of this month and all of the previous month, today
     * after 20:00, and days after today's day-of-month in the same month next year. The keys use
     * the prefixes "beforeTime", "beforeTimeMo" and "overTime" plus the day number, so running a
     * pass again overwrites its entries instead of duplicating them.
     */
    private  HashMap<String, SelectCalendarBean> currentMont = new HashMap<>();
    private List<NoRentalTimeBean> noRentalTimeData = new ArrayList<>();
    /**
     * Minute-precision format used for startRentingTime and endRentingTime, the strings placed in
     * the result intent.
     */
    private static SimpleDateFormat sp=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Calendar year one after the current one. onDateSelected compares against it to detect that
     * the user has reached the last month of the calendar range.
     */
    private int nextYear;
    /**
     * Message code that makes the handler run initEndCanlendar.
     */
    private final int currentMonthCode = 1;
    /**
     * Message code that makes the handler run initBeforeCanlendar.
     */
    private final int endMonthCode = 2;
    /**
     * Chosen start and end, or null while not yet chosen. timeJudgment, updata and the save check
     * all read both fields.
     */
    private Date rentStartDate;
    private Date rentendtDate;
    private String vehId;
    private Handler mHandler;
    /**
     * Start and end formatted with sp. They are refreshed on each change and again in onClick
     * before they are sent back or verified.
     */
    private String startRentingTime, endRentingTime;
    /**
     * Read from the "timejudge" intent extra. When true, saving first calls judgmentRentTime and
     * only returns the result if the server reports no conflicting dates.
     */
    private boolean timejudge =false;

    {
        // Created in an instance initializer, so the handler exists before initView or initData
        // can send it messages. Both message codes only add entries to currentMont and redraw, so
        // handling one again is harmless. Returning false lets Handler also call its own
        // handleMessage, which does nothing by default.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case currentMonthCode:
                        initEndCanlendar();
                        break;
                    case endMonthCode:
                        initBeforeCanlendar();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Binds the views, styles the start/end tabs with start active, limits the calendar to one
     * year of months, and restores a range passed in as "startTime"/"endTime" extras before
     * marking the blocked days.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_use_time_select);
        ButterKnife.bind(this);
        tvTitle.setText("选择租车时间");
        llImageBack.setOnClickListener(this);
        calendarView.setOnDateSelectedListener(this);
        flCurrent.setOnClickListener(this);
        tvLeaseStartTime.setOnClickListener(this);
        tvLeaseEndTime.setOnClickListener(this);
        btnBookCarSave.setOnClickListener(this);
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white));
        // The range runs from the current month to the same month one year later. For example, if
        // the current month is 3 of year Y, the range is Y/3 to Y+1/3.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurYear() + 1, calendarView.getCurMonth());
        calendarView.scrollToCurrent();
        tvMonthDay.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        nextYear = calendarView.getCurYear() + 1;
        // The extras are parsed after ":00" seconds are appended. Any exception thrown by parsing
        // or by the display steps below is swallowed, so a missing or malformed extra simply
        // leaves no restored range.
        String strattime = getIntent().getStringExtra("startTime");
        String endtime = getIntent().getStringExtra("endTime");
        timejudge = getIntent().getBooleanExtra("timejudge",false);
        try {
            rentStartDate = TimeUtils.getStringToDate(strattime+":00");
            rentendtDate = TimeUtils.getStringToDate(endtime+":00");
            if (rentStartDate != null &&rentendtDate != null){
                startRentingTime = TimeUtils.getDateToString(rentStartDate, sp);
                endRentingTime = TimeUtils.getDateToString(rentendtDate, sp);
                llyShowRentTime.setVisibility(View.VISIBLE);
                String start = TimeUtils.getDateToString(rentStartDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                tvStartTime.setText(start);
                String end = TimeUtils.getDateToString(rentendtDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                tvEndTime.setText(end);
                // The total shown uses TimeUtils.getTimeDistance on the two sp strings with
                // seconds appended.
                tvTimeTotal.setText("总计  "+TimeUtils.getTimeDistance(startRentingTime+":00", endRentingTime+":00"));
            }
            if (rentStartDate != null &&rentendtDate != null) {
                int days = TimeUtils.getBetweenDays(rentStartDate,rentendtDate);
                // The restored range also needs its "租" day markers, exactly as after a fresh
                // pick.
                updata(days);
            }

        }catch (Exception e){

        }
        // Both blocking passes run here, and initData runs the past-day pass again through the
        // handler. Because their map keys are fixed, the repeat overwrites the entries rather than
        // adding new ones.
        initBeforeCanlendar();
        initEndCanlendar();
    }

    /**
     * Posts endMonthCode to rebuild the past-day blocks. The server lookup of unavailable days
     * runs only when the caller passed a non-empty "vehId".
     */
    @Override
    protected void initData() {
        mHandler.sendEmptyMessage(endMonthCode);
        vehId = getIntent().getStringExtra("vehId");
        if (!TextUtils.isEmpty(vehId)) {
            getdata();
        }
    }

    /**
     * Marks days in the last month of the range, the current month one year ahead, as blocked. The
     * loop starts at today's day-of-month plus one, so on day 10 it marks day 11 onward of that
     * month, each under the key "overTime" plus the day.
     */
    private void initEndCanlendar() {
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int maxDate = TimeUtils.getMaxDayByYearMonth(year + 1, month);

        for (int i = day + 1; i <= maxDate + 1; i++) {
            com.haibin.calendarview.Calendar calendar = getCalendar(year + 1, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("overTime"+ i, bean);

        }
        updateView();
    }

    /**
     * Marks as blocked every day of the current month before today, today itself once the hour is
     * 20 or later, and every day of the previous month. The date comes from the calendar view's
     * current day, and the hour comes from the system clock.
     */
    private void initBeforeCanlendar() {
        int curmonth = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();

        Calendar CurrentTime=Calendar.getInstance();
        int currentyear =CurrentTime.get(Calendar.YEAR);
        int currentmonth = CurrentTime.get(Calendar.MONTH)+1;
        int currentday = CurrentTime.get(Calendar.DATE);
        int currenthour = CurrentTime.get(Calendar.HOUR_OF_DAY);
        int currentminute = CurrentTime.get(Calendar.MINUTE);
        // From 20:00 on, now plus four hours is already midnight or later, so no time today can
        // pass the four-hour check in onClick, and the whole day is blocked.
        if (currenthour>=20){
            com.haibin.calendarview.Calendar calendar = getCalendar(year, month, day);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("beforeTime"+day, bean);
        }

        for (int i = 1; i < day; i++) {
            com.haibin.calendarview.Calendar calendar = getCalendar(year, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("beforeTime"+i, bean);

        }

        int days=0;
        int years=0;
        int months=0;
        // In January the previous month wraps to December of the prior year. For example, month 1
        // of year Y blocks all days of month 12 of year Y-1.
        if (curmonth != 1){
            days = CalendarUtil.getMonthDaysCount(year,month-1);
            years = year;
            months = month-1;
        }else {
            days = CalendarUtil.getMonthDaysCount(year-1,12);
            years = year-1;
            months = 12;
        }

        for (int i = 1; i <= days; i++) {
                com.haibin.calendarview.Calendar calendar = getCalendar(years, months, i);
                SelectCalendarBean bean = new SelectCalendarBean();
                bean.setCalendar(calendar);
                bean.setCheck(true);
                currentMont.put("beforeTimeMo"+i, bean);
        }
        updateView();
    }


    /**
     * Handles save, the start and end tabs, jumping back to today and the back button.
     */
    @Override
    public void onClick(View v) {
        boolean ifTime = true;
        switch (v.getId()) {
            case R.id.btn_book_car_save:
                if (rentStartDate != null) {
                    Calendar ca = Calendar.getInstance();
                    // Four hours is 4 × 60 × 60 × 1000 = 14,400,000 ms. A start earlier than now
                    // plus this is rejected.
                    long fourHours = (4 * 60 * 60 * 1000);
                    long currentTimeMillis = System.currentTimeMillis();
                    long fourHoursLaterTime = currentTimeMillis + fourHours;
                    Date currentDate = new Date(fourHoursLaterTime);
                    currentDate.setTime(fourHoursLaterTime);
                    // Both sides come from TimeUtils.getDateToString's default format and are
                    // compared as strings. This matches time order only while that format is
                    // fixed-width and runs from most to least significant field.
                    String stringCurrentDate = TimeUtils.getDateToString(currentDate);
                    startRentingTime = TimeUtils.getDateToString(rentStartDate);
                    // ifTime is true when the start is earlier than now plus four hours, and that
                    // case leads to the alert below.
                    ifTime = startRentingTime.compareTo(stringCurrentDate) >= 0 ? false : true;
                    if (startRentingTime!=null && !startRentingTime.isEmpty()){
                        if (!ifTime) {

                            // A start without an end stops here with a toast.
                            if (null==rentendtDate){
                                ToastUtils.showToast(mContext, getResources().getString(R.string.please_select_the_end_time));
                                return;
                            }

                            startRentingTime = TimeUtils.getDateToString(rentStartDate, sp);
                            endRentingTime = TimeUtils.getDateToString(rentendtDate, sp);

                            // The comparison is at minute precision, so a start and end in the
                            // same minute are rejected even if their seconds differ.
                            boolean ifTimelegitimate= startRentingTime.equals(endRentingTime)?true:false;
                            if (!ifTimelegitimate){
                                // With timejudge set, the range goes to the server, and the result
                                // is returned only from judgmentRentTime's success callback.
                                // ":00:00" is appended to the default-format strings for that
                                // request.
                                if (timejudge){
                                    judgmentRentTime( TimeUtils.getDateToString(rentStartDate)+":00:00", TimeUtils.getDateToString(rentendtDate)+":00:00");
                                }else {
                                    Intent intent  = new Intent();
                                    intent.putExtra("startTime",startRentingTime);
                                    intent.putExtra("endTime",endRentingTime);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }

                            }else {
                                ToastUtil.showToast(mContext,"开始时间不得等于结束时间");
                            }

                        } else {
                            // Shown when the start falls earlier than four hours from now.
                            AlertDialogView.showAlertDialog(mContext, "提示", getResources().getString(R.string.start_time_cannot_be_earlier_than_four_hours));
                        }
                    }else {
                        ToastUtil.showToast(mContext,"开始时间不能为空");
                    }

                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.please_select_the_start_time));
                }

                break;
            // Switches to start mode. The picker's confirm handler reads IfselectStartTime, so the
            // next picked time becomes the start.
            case R.id.tv_lease_start_time:
                IfselectStartTime = true;
                StartTimeCheck();
                break;

            // Switches to end mode, so the next picked time becomes the end.
            case R.id.tv_lease_end_time:
                IfselectStartTime = false;
                EndTimeCheck();
                break;

            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;

            // Back closes this screen through ActivityManagerUtils without setting a result.
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;

        }
    }

    /**
     * Updates the month header on every selection. Only for user clicks, it checks the day and
     * opens the time picker. Browsing to the final month also re-marks that month's trailing days.
     */
    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        tvMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        tvYear.setText(String.valueOf(calendar.getYear()));
        // The year and lunar texts are set but then hidden again right away.
        tvYear.setVisibility(View.GONE);
        tvLunar.setText(calendar.getLunar());
        tvLunar.setVisibility(View.GONE);
        // Reaching the current month of next year posts currentMonthCode, so initEndCanlendar
        // re-marks the days after today's day-of-month in that last month.
        if (calendar.getYear() == nextYear &&
                calendar.getMonth() == calendarView.getCurMonth()) {
            mHandler.sendEmptyMessage(currentMonthCode);
        }
        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // The library's months are 1-based and java.util.Calendar's are 0-based, hence the minus
        // one. Only year, month and day are set, so the time of day stays at the current moment.
        startDate.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        if (isClick) {
            // Days that do not pass TimeUtils.belongCalendar against the current moment get the
            // expired toast, and no picker opens.
            if (TimeUtils.belongCalendar(startDate, currentDate)) {
                // Only the "不" marker stops the pick. Days marked "起", "止", "租", or not marked at
                // all, open the picker.
                if (calendar.getScheme() != null) {
                    if (calendar.getScheme().equals("不")) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.the_day_has_expired));
                    } else {
                        java.util.Calendar date = java.util.Calendar.getInstance();
                        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                        initCustomTimePicker(calendar);
                    }
                } else {
                    java.util.Calendar date = java.util.Calendar.getInstance();
                    date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                    initCustomTimePicker(calendar);
                }

            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.the_day_has_expired));
            }
        }
    }

    /**
     * 开始时间切换
     */
    private void StartTimeCheck() {
        // Only restyles the tabs: the active one gets the drawable and white text, the other a
        // white background and black text. The caller sets the mode flag.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseStartTime.setBackground(getResources().getDrawable(R.drawable.tv_friend_state_shape));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * 结束时间切换
     */
    private void EndTimeCheck() {
        // Mirror of StartTimeCheck with the end tab active. It is also called after a start is
        // confirmed, to show that end mode is next.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseStartTime.setBackgroundColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setBackground(getResources().getDrawable(R.drawable.tv_friend_state_shape));

    }

     /**
      * 判断选择的结束是否在开始日期内
      */
   public boolean timeJudgment(){
       // Returns false when either date is missing. Otherwise it returns
       // TimeUtils.belongCalendar(start, end), and both callers treat true as an unusable end and
       // clear it.
       if( rentStartDate !=null && rentendtDate!=null) {
           return TimeUtils.belongCalendar(rentStartDate, rentendtDate) ? true : false;
       }
       return false;
   }

    /**
     * The picker is rebuilt for each tapped day. options2Items.get(i) holds the minute strings for
     * the hour at options1Items.get(i), so the two lists must keep the same length and order.
     */
    private OptionsPickerView pvOptions;
    private List<TimeHourData> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();


    /**
     * Builds a two-wheel hour/minute picker for the tapped day, fills it through getNoLinkHourData
     * and shows it. Only the finish button's returnData reaches onOptionsSelect, which writes the
     * start or the end.
     */
    private void initCustomTimePicker(com.haibin.calendarview.Calendar calendar) {
        final int year = calendar.getYear();
        final int month = calendar.getMonth();
        final int day = calendar.getDay();
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The selected indices point into the parallel lists, so the minute comes from the
                // list belonging to the chosen hour.
                String hour = options1Items.get(options1).getPickerViewText();
                String Minute = options2Items.get(options1).get(options2);
                // The fields are not zero-padded. For example, month 3, day 7, hour "9" and minute
                // "5" of year Y give "Y-3-7 9:5:00", which is then parsed by
                // TimeUtils.getStringToDate.
                String selecttime = year + "-" + month + "-" + day + " " + hour + ":" + Minute + ":" + "00";
                Log.d("timeselect", "selecttime == " + selecttime);


                // Start branch: stores the start, moves to end mode, replaces the "起" marker, and
                // drops an existing end that timeJudgment now rejects.
                if (IfselectStartTime) {
                    try {
                        rentStartDate = TimeUtils.getStringToDate(selecttime);
                        IfselectStartTime = false;
                        tvStartTime.setText(TimeUtils.getDateToString(rentStartDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                        EndTimeCheck();
                        startTimeCalendarBeanMap.clear();
                        llyShowRentTime.setVisibility(View.VISIBLE);
                        // Converts to the library's Calendar, adding one to the 0-based month so
                        // the marker lands on the right day.
                        Calendar calendar = TimeUtils.getDateToCalender(rentStartDate);
                        int onselectyear = calendar.get(Calendar.YEAR);
                        int onselectmonth = calendar.get(Calendar.MONTH);
                        int onselectday = calendar.get(Calendar.DAY_OF_MONTH);
                        com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                        calendar1.setYear(onselectyear);
                        calendar1.setMonth(onselectmonth+1);
                        calendar1.setDay(onselectday);
                        SelectCalendarBean bean = new SelectCalendarBean();
                        bean.setCalendar(calendar1);
                        bean.setCheck(true);
                        startTimeCalendarBeanMap.put( "StartTime" , bean);
                        // When the new start makes the existing end fail timeJudgment, the end,
                        // its marker, the range days and the total are all cleared, and end mode
                        // stays on.
                        if (timeJudgment()){
                            rentendtDate =null;
                            tvEndTime.setText("");
                            endTimeCalendarBeanMap.clear();
                            rentDayDate.clear();
                            EndTimeCheck();
                            IfselectStartTime = false;
                            tvTimeTotal.setText("");
                        }

                        // When an end survives, the range markers and the total are recomputed for
                        // the new start.
                        if ( rentStartDate != null &&rentendtDate != null) {
                            int days = TimeUtils.getBetweenDays(rentStartDate,rentendtDate);
                            updata(days);
                        }
                        if ( rentStartDate !=null && rentendtDate !=null){
                            startRentingTime = TimeUtils.getDateToString(rentStartDate, sp);
                            endRentingTime = TimeUtils.getDateToString(rentendtDate, sp);
                            tvTimeTotal.setText("总计  "+TimeUtils.getTimeDistance(startRentingTime+":00", endRentingTime+":00"));
                        }
                        updateView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // End branch. A parse failure is swallowed and leaves the previous
                    // rentendtDate in place.
                    try {
                        rentendtDate = TimeUtils.getStringToDate(selecttime);
                    } catch (Exception e) {

                    }
                    // An end rejected by timeJudgment is discarded along with its marker, the
                    // range days and the total, and the user must pick again.
                    if (timeJudgment()){
                        rentendtDate =null;
                        tvEndTime.setText("");
                        endTimeCalendarBeanMap.clear();
                        rentDayDate.clear();
                        tvTimeTotal.setText("");
                    }else {
                        // Accepted end: show it, clear the old end and range markers, then rebuild
                        // them below.
                        tvEndTime.setText(TimeUtils.getDateToString(rentendtDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                        endTimeCalendarBeanMap.clear();
                        rentDayDate.clear();
                        llyShowRentTime.setVisibility(View.VISIBLE);
                        if ( rentStartDate !=null && rentendtDate !=null) {
                            startRentingTime = TimeUtils.getDateToString(rentStartDate, sp);
                            endRentingTime = TimeUtils.getDateToString(rentendtDate, sp);
                            tvTimeTotal.setText("总计  "+TimeUtils.getTimeDistance(startRentingTime+":00", endRentingTime+":00"));
                        }
                        // rentendtDate is set here because timeJudgment rejects the null case, and
                        // the conversion adds one to the 0-based month as in the start branch.
                        Calendar calendar = TimeUtils.getDateToCalender(rentendtDate);
                        int onselectyear = calendar.get(Calendar.YEAR);
                        int onselectmonth = calendar.get(Calendar.MONTH);
                        int onselectday = calendar.get(Calendar.DAY_OF_MONTH);
                        com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                        calendar1.setYear(onselectyear);
                        calendar1.setMonth(onselectmonth+1);
                        calendar1.setDay(onselectday);
                        SelectCalendarBean bean = new SelectCalendarBean();
                        bean.setCalendar(calendar1);
                        bean.setCheck(true);
                        endTimeCalendarBeanMap.put( "endTime" , bean);
                        if ( rentStartDate !=null && rentendtDate !=null) {
                            int days = TimeUtils.getBetweenDays(rentStartDate,rentendtDate);
                            updata(days);
                        }

                    }
                    updateView();
                }
                Log.d("timeselect", "hour == " + hour);
                Log.d("timeselect", "Minute == " + Minute);

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.text_light_gray))
                .setLineSpacingMultiplier(1.6f)
                .setTextColorCenter(getResources().getColor(R.color.text_black))
                .setCyclic(false, false, false)
                .isDialog(false)
                .setLabels("时", "分", null)
                .setOutSideCancelable(false)
                .build();
        // Runs after build because setPicker needs pvOptions. It must also run before show so the
        // wheels have data. The picker has non-cyclic wheels with hour and minute labels and
        // ignores outside taps.
        getNoLinkHourData(calendar);
        pvOptions.show();
    }



    /**
     * 计算开始/结束日期内的中间日期实现显示背景颜色
     */
    private void updata(int days) {
        // When both dates exist, the day count is recomputed from them and the argument is
        // ignored.
        if (rentStartDate != null &&rentendtDate != null) {
            days = TimeUtils.getBetweenDays(rentStartDate,rentendtDate);
        }

        long ONE_DAY_MS = 86400000;//一天对应的毫秒数
        java.util.Calendar fromCalendar = java.util.Calendar.getInstance();
        fromCalendar.setTime(rentStartDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        // Steps from the start day's midnight in 86,400,000 ms increments for i = 0..days. For
        // example, days = 2 adds rentdays0, rentdays1 and rentdays2. A zero or negative count only
        // logs the start day.
        if ( days > 0) {
            for (int i = 0; i <= days; i++) {
                long todayDate = fromCalendar.getTimeInMillis() + i * ONE_DAY_MS;
                Log.d("timeselect", TimeUtils.getCustonFormatTime(todayDate, "yyyy-MM-dd"));
                java.util.Calendar CalendarDays = TimeUtils.getLongToCalendar(todayDate);
                int dayscalendaryear = CalendarDays.get(Calendar.YEAR);
                int dayscalendarmonth = CalendarDays.get(Calendar.MONTH);
                int dayscalendarday = CalendarDays.get(Calendar.DATE);
                com.haibin.calendarview.Calendar rentdays = new com.haibin.calendarview.Calendar();
                rentdays.setYear(dayscalendaryear);
                // Calendar.MONTH is 0-based and the library month 1-based, hence the plus one.
                rentdays.setMonth(dayscalendarmonth + 1);
                rentdays.setDay(dayscalendarday);
                SelectCalendarBean rentDays = new SelectCalendarBean();
                rentDays.setCalendar(rentdays);
                rentDays.setCheck(true);
                rentDayDate.put("rentdays"+i,rentDays);
            }
        } else {
            Log.d("timeselect", TimeUtils.getCustonFormatTime(rentStartDate.getTime(), "yyyy-MM-dd"));
        }
        updateView();

    }

    /**
     * Broken-down fields of "now plus four hours". Each getNoLinkHourData call overwrites them.
     */
    private Calendar CurrentTime = Calendar.getInstance();
    private int Currentyear;
    private int Currentmonth;
    private int Currentday;
    private int Currenthour;
    private int Currentminute;

    /**
     * Fills the picker lists with hours and 5-minute steps. On the date of now plus four hours,
     * hours start at that hour and the first hour's minutes start at the current minute. Every
     * other day gets 24 hours × 12 minutes.
     */
    private void getNoLinkHourData(com.haibin.calendarview.Calendar calendar) {

        options1Items.clear();
        options2Items.clear();

        int eclectYear = calendar.getYear();
        int eclectmonth = calendar.getMonth();
        int eclectday = calendar.getDay();

        long fourHours = (4 * 60 * 60 * 1000);
        long currentTimeMillis = System.currentTimeMillis();
        long fourHoursLaterTime = currentTimeMillis + fourHours;
        Date currentDate = new Date(fourHoursLaterTime);
        CurrentTime.setTime(currentDate);

        Currentyear = CurrentTime.get(Calendar.YEAR);
        Currentmonth = CurrentTime.get(Calendar.MONTH) + 1;
        Currentday = CurrentTime.get(Calendar.DATE);
        Currenthour = CurrentTime.get(Calendar.HOUR_OF_DAY);
        Currentminute = CurrentTime.get(Calendar.MINUTE);
        // The selected library date is compared field by field with now plus four hours, whose
        // month was already made 1-based above.
        if (eclectYear == Currentyear && eclectmonth == Currentmonth && eclectday == Currentday) {


            for (int i = Currenthour; i < 24; i++) {
                TimeHourData data = new TimeHourData();
                // When the earliest hour has no 5-minute step left, it is skipped. At 14:57, for
                // example, the list starts at hour 15.
                if (Currentminute>55 && i == Currenthour){
                    continue;
                }else {
                    data.setName(String.valueOf(i));
                }

                List<TimeMinuteData> timeMinutelist = new ArrayList<>();
                if (i == Currenthour &&Currentminute<=55){
                    // Keeps only multiples of 5 from the current minute on. At 14:37 this gives
                    // 40, 45, 50 and 55 for hour 14, and at exactly 14:55 only 55.
                    for (int j = Currentminute; j < 60; j++) {
                        if ((j % 5)== 0){
                            TimeMinuteData timeMinuteData = new TimeMinuteData();
                            timeMinuteData.setName(String.valueOf(j));
                            timeMinutelist.add(timeMinuteData);
                        }

                    }
                }else {
                    for (int j = 0; j < 60; j++) {
                        if ((j % 5)== 0){
                            TimeMinuteData timeMinuteData = new TimeMinuteData();
                            timeMinuteData.setName(String.valueOf(j));
                            timeMinutelist.add(timeMinuteData);
                        }

                    }
                }
                data.setTimeMinuteData(timeMinutelist);
                options1Items.add(data);
            }

            // Copies each hour's minute names into options2Items at the same index, which is the
            // shape setPicker expects for linked wheels.
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> TimeMinuteList = new ArrayList<>();
                for (int j = 0; j < options1Items.get(i).getTimeMinuteData().size(); j++) {
                    String Minute = options1Items.get(i).getTimeMinuteData().get(j).getName();
                    TimeMinuteList.add(Minute);
                }
                options2Items.add(TimeMinuteList);
            }
        }else {

            for (int i = 0; i < 24; i++) {
                TimeHourData data = new TimeHourData();
                data.setName(String.valueOf(i));
                List<TimeMinuteData> timeMinutelist = new ArrayList<>();
                for (int j = 0; j < 60; j++) {
                    if ((j % 5)== 0){
                        TimeMinuteData timeMinuteData = new TimeMinuteData();
                        timeMinuteData.setName(String.valueOf(j));
                        timeMinutelist.add(timeMinuteData);
                    }

                }
                data.setTimeMinuteData(timeMinutelist);
                options1Items.add(data);
            }

            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> TimeMinuteList = new ArrayList<>();
                for (int j=0; j< options1Items.get(i).getTimeMinuteData().size(); j++) {
                    String CityName = options1Items.get(i).getTimeMinuteData().get(j).getName();
                    TimeMinuteList.add(CityName);
                }
                options2Items.add(TimeMinuteList);
            }

        }

        // Two linked wheels. The third level is null.
        pvOptions.setPicker(options1Items, options2Items, null);
    }

    /**
     * Rebuilds the full marker list from the five maps on every change, adding in order:
     * server-blocked "不", start "起", end "止", range "租", then locally blocked "不". Blocked days
     * use white, 0xFFFFFFFF, and selections use green, 0xFF4DD562. Beans with isCheck false are
     * skipped.
     */
    private void updateView() {
        CalendarBean.clear();
        List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
        for (Map.Entry<String, SelectCalendarBean> entry : selectCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
                String key = entry.getKey();
                if (selectCalendarBean.isCheck()) {
                    CalendarBean.add(selectCalendarBean);
                    schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(),
                                                  selectCalendarBean.getCalendar().getMonth(),
                                                  selectCalendarBean.getCalendar().getDay(),
                                                  0xFFFFFFFF, "不"));
                }
        }

        for (Map.Entry<String, SelectCalendarBean> entry : startTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(),
                                              selectCalendarBean.getCalendar().getMonth(),
                                              selectCalendarBean.getCalendar().getDay(),
                                              0xFF4DD562,"起"));
            }
        }

        for (Map.Entry<String, SelectCalendarBean> entry : endTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(),
                                              selectCalendarBean.getCalendar().getMonth(),
                                              selectCalendarBean.getCalendar().getDay(),
                                              0xFF4DD562,"止"));
            }
        }

        for (Map.Entry<String, SelectCalendarBean> entry : rentDayDate.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(),
                                              selectCalendarBean.getCalendar().getMonth(),
                                              selectCalendarBean.getCalendar().getDay(),
                                              0xFF4DD562,"租"));
            }
        }

        for (Map.Entry<String, SelectCalendarBean> entry : currentMont.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(selectCalendarBean.getCalendar().getYear(),
                                              selectCalendarBean.getCalendar().getMonth(),
                                              selectCalendarBean.getCalendar().getDay(),
                                            0xFFFFFFFF,"不"));
            }
        }
        // Passes the whole rebuilt list, so every redraw starts from the five maps rather than
        // from earlier markers.
        calendarView.setSchemeDate(schemes);
    }

    /**
     * Month is 1-based. The scheme text is what onDateSelected later reads, and "不" there means
     * the day cannot be picked.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Bare library date with 1-based month, used as the payload of SelectCalendarBean entries.
     */
    private com.haibin.calendarview.Calendar getCalendar(int year, int month, int day) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Fetches unavailable days for vehId with the user id and token while the loading view shows.
     * On success, selectCalendarBeanMap and noRentalTimeData are cleared and refilled from the
     * response, then redrawn.
     */
    private void getdata() {
        loadingShow(mContext);
        NoRentalTimeRequest request = new NoRentalTimeRequest(ServerApi.USER_ID, vehId, ServerApi.TOKEN);
        mNetManager.getPostData(ServerApi.Api.GET_USE_DATE, request, new JsonCallback<NoRentalTimeData>(NoRentalTimeData.class) {
            @Override
            public void onSuccess(NoRentalTimeData noRentalTimeData, Call call, Response response) {
                loadingHide();
                selectCalendarBeanMap.clear();
                UseCarListTimeSelectActivity.this.noRentalTimeData.clear();

                // A null response or a null data list still clears both collections but skips the
                // redraw, so old "不" markers remain until the next updateView.
                if (noRentalTimeData != null && noRentalTimeData.getData() != null) {
                    UseCarListTimeSelectActivity.this.noRentalTimeData.addAll(noRentalTimeData.getData());
                    for (NoRentalTimeBean data : noRentalTimeData.getData()) {
                        // The key is one per calendar day, so repeated server entries for the same
                        // day yield a single marker.
                        String key = data.getYear()+"年"+data.getMonth()+"月"+data.getDay()+"日";
                        SelectCalendarBean bean = new SelectCalendarBean();
                        bean.setCheck(true);
                        bean.setCalendar(getCalendar(data.getYear(),data.getMonth(),data.getDay()));
                        selectCalendarBeanMap.put(key,bean);
                    }
                    updateView();
                }
            }

            @Override
            public void loginOutDate() {
                // Expired login: toast, hide loading, clear stored login, close this activity's
                // class and open LoginActivity, all inside a Runnable posted to handler.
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
                // After the base handling, a network failure shows a toast and hides loading,
                // leaving the previously loaded markers in place.
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");

                loadingHide();

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind is called both here and in initView after setContentView. Binding only
        // finds views once the layout has been set.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Asks the server whether vehId is free between startTime and endtime. An empty result list
     * returns startRentingTime and endRentingTime, as set by onClick just before this call, to the
     * caller and finishes. A non-empty list shows the no-rent-date message.
     */
    private void judgmentRentTime( String startTime,String endtime) {
        loadingShow(mContext);
        JudgmentRentTimeRequest request = new JudgmentRentTimeRequest(vehId, startTime,endtime);
        mNetManager.getPostData(ServerApi.Api.GETVERIFY_FORUSE_DATE, request, new JsonCallback<judgmentRentTimeData>(judgmentRentTimeData.class) {
            @Override
            public void onSuccess(judgmentRentTimeData data, Call call, Response response) {
                loadingHide();
                if (data !=null){
                    // data.getData() is used without a null check. An empty list means no
                    // conflicts, so the range is accepted.
                    if ((data.getData().size())==0){
                        Intent intent  = new Intent();
                        intent.putExtra("startTime",startRentingTime);
                        intent.putExtra("endTime",endRentingTime);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.no_rent_date));
                    }
                }else {
                    ToastUtils.showToast(mContext, "获取数据失败");

                }

            }


            @Override
            public void onMessage( final String erroCode,final String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        if (erroCode.equals("1")){
                            ToastUtils.showToast(mContext, erroMessage);
                        }

                    }
                });
            }



            @Override
            public void onErrors(String erroCode,final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                    }
                });
            }
        });
    }

}
