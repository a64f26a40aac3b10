/*
 * Lets the user pick a task start hour and end hour on a month calendar limited to the span from
 * the current month to the same month next year, and returns both as "yyyy-MM-dd HH" strings in
 * the result intent. Tapping an open day opens a wheel picker for year, month, day and hour, and
 * the IfselectStartTime flag decides whether the picked time becomes the start or the end. Four
 * maps hold day markers: the start day, the end day, the days in between, and blocked days.
 * updateView rebuilds the calendar's whole scheme list from all four maps whenever any of them
 * changes. Blocked days are added later through a Handler, and saving checks the start against the
 * current time, requires an end, and refuses a start and end in the same hour.
 */
package com.zenmeno.instago.carManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择任务时间
 */

public class NewTaskTimeSelectActivity extends BaseActivity implements
        CalendarView.OnDateSelectedListener {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.btn_book_car_save)
    Button btnBookCarSave;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.img_to_right)
    TextView imgToRight;
    @BindView(R.id.tv_lease_start_time)
    TextView tvLeaseStartTime;
    @BindView(R.id.tv_lease_end_time)
    TextView tvLeaseEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lly_show_rent_time)
    LinearLayout llyShowRentTime;
    /**
     * True means the next time confirmed in the picker is stored as the start. The two tabs set
     * it, and it flips to false after a start is picked, so the following pick fills the end.
     */
    private boolean IfselectStartTime = true;
    /**
     * A new picker is built on each day tap. The confirm and cancel handlers of its custom layout
     * read this field, which build() assigns before show() is called.
     */
    private TimePickerView pvCustomTime;
    /**
     * Both stay null until picked. The end is set back to null whenever timeJudgment returns true.
     */
    private Date rentStartDate, rentendtDate;
    /**
     * Current year plus one, set in initView. onDateSelected compares against it to detect the
     * last month of the range.
     */
    private int nextYear;
    /**
     * Holds the "租" markers for every day from the start day to the end day, keyed "rentdays" plus
     * the loop index. It is cleared each time the end is picked again or discarded.
     */
    private HashMap<String, SelectCalendarBean> rentDayDate = new HashMap<String, SelectCalendarBean>();
    /**
     * Holds at most one entry under "StartTime", because it is cleared before each put.
     */
    private HashMap<String, SelectCalendarBean> startTimeCalendarBeanMap = new HashMap<String, SelectCalendarBean>();
    /**
     * Holds at most one entry under "endTime", because it is cleared before each put.
     */
    private HashMap<String, SelectCalendarBean> endTimeCalendarBeanMap = new HashMap<String, SelectCalendarBean>();
    /**
     * A flat list of every checked bean, rebuilt from the four maps on each updateView call.
     */
    private List<SelectCalendarBean> CalendarBean = new ArrayList<>();
    /**
     * Blocked-day markers keyed "overTime", "beforeTime" or "beforeTimeMo" plus the day number. A
     * repeated run overwrites the same keys instead of adding duplicates, and nothing in this file
     * clears the map.
     */
    private HashMap<String, SelectCalendarBean> currentMont = new HashMap<String, SelectCalendarBean>();
    /**
     * Message codes for mHandler. currentMonthCode runs initEndCanlendar (days after today, one
     * year ahead), and endMonthCode runs initBeforeCanlendar (earlier days).
     */
    private final int currentMonthCode = 1, endMonthCode = 2;
    /**
     * Created during field initialisation on the activity's thread, so the marking methods run
     * later from its message queue rather than inside the caller.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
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
            // Returning false lets the Handler's own handleMessage run as well, and it is not
            // overridden here.
            return false;
        }
    });
    private String startRentingTime;
    private String endRentingTime;
    /**
     * Hour-precision format shared by the save path. Start and end are both formatted with it, so
     * two times in the same hour produce equal strings.
     */
    private static SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH");// 用于格式化开始、结束时间
    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views by id
        // in it.
        setContentView(R.layout.activity_new_task_time_select);
        ButterKnife.bind(NewTaskTimeSelectActivity.this);
        tvTitle.setText("选择任务时间");
        // These clicks all land in onClick below.
        llImageBack.setOnClickListener(this);
        calendarView.setOnDateSelectedListener(this);
        flCurrent.setOnClickListener(this);
        tvLeaseStartTime.setOnClickListener(this);
        tvLeaseEndTime.setOnClickListener(this);
        btnBookCarSave.setOnClickListener(this);
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // Styles the start tab as active and the end tab as plain white, matching
        // IfselectStartTime's initial true.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white)); 
        // Limits the calendar from the current month of this year to the same month of next year.
        // For month 5 of year Y, only Y/5 through (Y+1)/5 can be shown.
        calendarView.setRange(calendarView.getCurYear(),
                calendarView.getCurMonth(), calendarView.getCurYear() + 1,
                calendarView.getCurMonth());
        calendarView.scrollToCurrent();
        tvMonthDay.setText(calendarView.getCurYear() + "年"
                + calendarView.getCurMonth() + "月");
        // Used by onDateSelected to recognise the final month of the range.
        nextYear = calendarView.getCurYear() + 1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts on every resume, so the earlier days are marked again. Because the keys repeat,
        // the entries are overwritten rather than duplicated.
        mHandler.sendEmptyMessage(endMonthCode);
    }

    /**
     * 标记一年后当月中今天之后的日期为不可选
     */
    private void initEndCanlendar() {
        // Marks every day after today in the same month one year ahead, the last month setRange
        // allows.
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();//当前年
        int month = calendarView.getCurMonth();//当前月
        // The upper bound is the day count that TimeUtils reports for that month in year + 1.
        int maxDate = TimeUtils.getMaxDayByYearMonth(year + 1, month);
        // Starts at tomorrow's day number. For the 20th of a 30-day month it marks days 21 to 30,
        // ten entries. On the month's last day the loop does not run.
        for (int i = day + 1; i <= maxDate; i++) {
            Calendar calendar = getCalendar(year + 1, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("overTime" + i, bean);
        }

        // Pushes the new markers onto the calendar.
        updateView();
    }

    /**
     * 标记今天之前及上个月的日期为不可选
     */
    private void initBeforeCanlendar() {
        // Marks days 1 to day - 1 of the current month and every day of the previous month.
        // curmonth and month hold the same value.
        int curmonth = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        int year = calendarView.getCurYear();//当前年
        int month = calendarView.getCurMonth();//当前月
        // On the 1st of the month this loop adds nothing.
        for (int i = 1; i < day; i++) {
            Calendar calendar = getCalendar(year, month, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("beforeTime" + i, bean);
        }
        int days;
        int years;
        int months;
        // January wraps to December of the previous year. For month 1 of year Y, it marks the 31
        // days of Y-1/12.
        if (curmonth != 1) {
            days = CalendarUtil.getMonthDaysCount(year, month - 1);
            years = year;
            months = month - 1;
        } else {
            days = CalendarUtil.getMonthDaysCount(year - 1, 12);
            years = year - 1;
            months = 12;
        }
        // The "beforeTimeMo" keys differ from the "beforeTime" keys, so both sets of day numbers
        // coexist in currentMont.
        for (int i = 1; i <= days; i++) {
            Calendar calendar = getCalendar(years, months, i);
            SelectCalendarBean bean = new SelectCalendarBean();
            bean.setCalendar(calendar);
            bean.setCheck(true);
            currentMont.put("beforeTimeMo" + i, bean);
        }

        updateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book_car_save:
                // Saving first needs a start. Without one, only the "select start" toast appears.
                if (rentStartDate != null) {
                    // Builds the current time and formats it with the same
                    // TimeUtils.getDateToString call used for the start, so both strings share one
                    // format.
                    java.util.Calendar currentCalender = java.util.Calendar.getInstance();
                    Date currentDate = new Date();
                    currentDate.setTime(currentCalender.getTimeInMillis());
                    String stringCurrentDate = TimeUtils
                            .getDateToString(currentDate);
                    startRentingTime = TimeUtils
                            .getDateToString(rentStartDate); //判断开始租车时间
                    // Uses compareTo on the two strings. ifTime is true when the start string
                    // sorts before the current-time string, and that case ends in the toast
                    // further down.
                    boolean ifTime = startRentingTime.compareTo(stringCurrentDate) < 0;
                    if (startRentingTime == null || startRentingTime.isEmpty()) {
                        ToastUtil.showToast(mContext, "开始时间不能为空");
                    } else if (!ifTime) {
                        // A valid start still needs an end before anything is returned.
                        if (rentendtDate == null) {
                            ToastUtils.showToast(
                                    mContext,
                                    getResources().getString(
                                            R.string.please_select_the_end_time));
                        } else {
                            // Both values are reformatted with sp, so the result strings carry
                            // hour precision.
                            startRentingTime = TimeUtils.getDateToString(
                                    rentStartDate, sp);
                            endRentingTime = TimeUtils.getDateToString(
                                    rentendtDate , sp);
                            // A start and end in the same day and hour give equal strings and are
                            // refused. Otherwise both strings go back to the caller under
                            // "startTime" and "endTime" with RESULT_OK.
                            boolean ifTimelegitimate = startRentingTime.equals(endRentingTime);
                            if (!ifTimelegitimate) {

                                Intent intent = new Intent();
                                intent.putExtra("startTime", startRentingTime);
                                intent.putExtra("endTime", endRentingTime);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showToast(mContext, "开始时间不得等于结束时间");
                            }
                        }
                    } else {
                        // Reached when the start string sorts before the current time.
                        ToastUtils
                                .showToast(mContext, getResources().getString(
                                        R.string.start_time_no_later_than_end_time));
                    }
                } else {
                    ToastUtil.showToast(mContext,
                            getResources()
                                    .getString(R.string.please_select_the_start_time));
                }

                break;
            case R.id.tv_lease_start_time:
                // Only chooses which field the next picker confirmation fills and restyles the
                // tabs. No picker opens until a day is tapped.
                IfselectStartTime = true;
                StartTimeCheck();
                break;
            case R.id.tv_lease_end_time:
                IfselectStartTime = false;
                EndTimeCheck();
                break;
            case R.id.fl_current:
                // Jumps the calendar back to today.
                calendarView.scrollToCurrent();
                break;
            case R.id.ll_image_back:
                // Closes through ActivityManagerUtils without setting a result here.
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // The year and lunar texts are filled in and then hidden again, so only the year-month
        // header stays visible.
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        tvMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvYear.setVisibility(View.GONE);
        tvLunar.setText(calendar.getLunar());
        tvLunar.setVisibility(View.GONE);
        // When the selected date falls in the same month one year ahead, it posts the code that
        // blocks days after today. Repeat posts overwrite the same keys.
        if (calendar.getYear() == nextYear
                && calendar.getMonth() == calendarView.getCurMonth()) {
            mHandler.sendEmptyMessage(currentMonthCode);
        }
        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // The library's month is 1-based while java.util.Calendar's is 0-based, hence month - 1.
        // The time of day is kept from now.
        startDate.set(calendar.getYear(), calendar.getMonth() - 1,
                calendar.getDay());
        if (isClick) {
            // TimeUtils.belongCalendar on the tapped day and now decides whether the day can be
            // picked at all. If not, the expired toast appears.
            if (TimeUtils.belongCalendar(startDate, currentDate)) {
                // A day carrying the scheme text "不", which updateView gives to blocked days, is
                // refused. Any other scheme ("起", "止", "租") or none opens the picker preset to
                // that day.
                if (calendar.getScheme() != null) {
                    if (calendar.getScheme().equals("不")) {
                        ToastUtils.showToast(mContext, getResources()
                                .getString(R.string.the_day_has_expired));
                    } else {
                        java.util.Calendar date = java.util.Calendar.getInstance();
                        date.set(calendar.getYear(), calendar.getMonth() - 1,
                                calendar.getDay());
                        initCustomTimePicker(date);
                    }
                } else {

                    java.util.Calendar date = java.util.Calendar.getInstance();
                    date.set(calendar.getYear(), calendar.getMonth() - 1,
                            calendar.getDay());
                    initCustomTimePicker(date);
                }
            } else {
                ToastUtils.showToast(mContext, getResources().getString(
                        R.string.the_day_has_expired));
            }
        }
    }

    /**
     * 切换开始租赁时间
     */
    private void StartTimeCheck() {
        // Styling only. The caller sets IfselectStartTime before or after calling this.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseStartTime.setBackground(getResources().getDrawable(
                        R.drawable.tv_friend_state_shape));
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseEndTime.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /** 
     * 切换结束租赁时间
     */
    private void EndTimeCheck() {
        // Mirror of StartTimeCheck: it highlights the end tab and resets the start tab.
        tvLeaseStartTime.setTextColor(getResources().getColor(R.color.black));
        tvLeaseStartTime.setBackgroundColor(getResources().getColor(R.color.white)); 
        tvLeaseEndTime.setTextColor(getResources().getColor(R.color.white));
        tvLeaseEndTime
                .setBackground(getResources().getDrawable(
                        R.drawable.tv_friend_state_shape));
    }

    /**
     * 开始和结束时间判断
     */
    public boolean timeJudgment() {
        // Returns true only when both dates are set and TimeUtils.belongCalendar(start, end)
        // holds. Both picker branches treat true as a reason to discard the end and its markers.
        return (rentStartDate != null) && (rentendtDate != null)
                && (TimeUtils.belongCalendar(rentStartDate, rentendtDate));
    }

    /**
     * 选择开始结束日期
     *
     * @param selectedDate 时间选择器默认显示的日期
     */
    private void initCustomTimePicker(java.util.Calendar selectedDate) {
        // The wheels are limited from now to now plus one year. startDate is simply the current
        // instant.
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        Date date = new Date();
        endDate.setTime(date);
        endDate.add(java.util.Calendar.YEAR, 1);
        // The builder enables the year, month, day and hour wheels and disables minutes and
        // seconds, so each picked Date carries whole hours only.
        pvCustomTime = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Start branch. It stores the date, shows it, records one "起" marker and
                        // may invalidate an existing end.
                        if (IfselectStartTime) {
                            rentStartDate = date;
                            // Switches to end mode and highlights the end tab, so the next
                            // confirmation fills the end.
                            IfselectStartTime = false;
                            EndTimeCheck();
                            // The picker has no minute column, so the display appends ":00" to the
                            // hour.
                            tvStartTime.setText(TimeUtils.getDateToString(date,
                                    new SimpleDateFormat("yyyy-MM-dd HH"))+":00");
                            startTimeCalendarBeanMap.clear();
                            llyShowRentTime.setVisibility(View.VISIBLE);
                            // Converts to the library's Calendar. Java's 0-based month becomes
                            // 1-based through the + 1 below.
                            java.util.Calendar calendar = TimeUtils.getDateToCalender(date);
                            int onselectyear = calendar.get(java.util.Calendar.YEAR);// 获取年分
                            int onselectmonth = calendar.get(java.util.Calendar.MONTH);// 获取月份
                            int onselectday = calendar.get(java.util.Calendar.DAY_OF_MONTH);// 获取日
                            com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                            calendar1.setYear(onselectyear);
                            calendar1.setMonth(onselectmonth + 1);
                            calendar1.setDay(onselectday);
                            SelectCalendarBean bean = new SelectCalendarBean();
                            bean.setCalendar(calendar1);
                            bean.setCheck(true);
                            startTimeCalendarBeanMap.put("StartTime", bean);
                            // If the new start and the existing end make timeJudgment true, the
                            // end, its text, its marker and the rent days are all cleared, and the
                            // user must pick the end again.
                            if (timeJudgment()) {
                                rentendtDate = null;
                                tvEndTime.setText("");
                                endTimeCalendarBeanMap.clear();
                                rentDayDate.clear();
                            }
                            updateView();
                        } else {
                            // Assigned before timeJudgment so the check sees the new end. If the
                            // check is true, the end is discarded again.
                            rentendtDate = date;
                            if (timeJudgment()) {
                                rentendtDate = null;
                                tvEndTime.setText("");
                                endTimeCalendarBeanMap.clear();
                                rentDayDate.clear();
                            } else {
                                tvEndTime.setText(TimeUtils
                                        .getDateToString(date,
                                                new SimpleDateFormat("yyyy-MM-dd HH"))+":00");
                                endTimeCalendarBeanMap.clear();
                                rentDayDate.clear();
                                llyShowRentTime.setVisibility(View.VISIBLE);
                                
                                java.util.Calendar calendar = TimeUtils
                                        .getDateToCalender(date);
                                int onselectyear = calendar
                                        .get(java.util.Calendar.YEAR);// 获取年分
                                int onselectmonth = calendar
                                        .get(java.util.Calendar.MONTH);// 获取月份
                                int onselectday = calendar
                                        .get(java.util.Calendar.DAY_OF_MONTH);// 获取日
                                com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                                calendar1.setYear(onselectyear);
                                calendar1.setMonth(onselectmonth + 1);
                                calendar1.setDay(onselectday);
                                SelectCalendarBean bean = new SelectCalendarBean();
                                bean.setCalendar(calendar1);
                                bean.setCheck(true);
                                endTimeCalendarBeanMap.put("endTime", bean);
                                // Rent-day markers need a start. Without one, a toast asks for it,
                                // while the end text and "止" marker stay set.
                                if (rentStartDate!=null) {
                                    // The day count between start and end comes from
                                    // TimeUtils.getBetweenDays.
                                    int days = TimeUtils.getBetweenDays(rentStartDate,rentendtDate);
                                    final long ONE_DAY_MS = 24*60*60*1000;//24小时的毫秒数
                                    // Moves to midnight of the start day, so adding whole-day
                                    // steps lands on the midnight of each following day.
                                    java.util.Calendar fromCalendar = java.util.Calendar.getInstance();
                                    fromCalendar.setTime(rentStartDate);  
                                    fromCalendar.set(java.util.Calendar.HOUR_OF_DAY, 0);  
                                    fromCalendar.set(java.util.Calendar.MINUTE, 0);  
                                    fromCalendar.set(java.util.Calendar.SECOND, 0);  
                                    fromCalendar.set(java.util.Calendar.MILLISECOND, 0);
                                    // With a count of 0, no "租" markers are added and only a log
                                    // line is written.
                                    if (days > 0) {
                                        // Runs days + 1 times, from the start day through the
                                        // start day plus days. With the start on the 10th and days
                                        // = 3, it adds entries for the 10th to the 13th under
                                        // rentdays0 to rentdays3.
                                        for(int i = 0;i <=days ;i++){
                                            long todayDate = fromCalendar.getTimeInMillis()+i*ONE_DAY_MS;
                                            Log.d("TimeSelect", TimeUtils.getCustonFormatTime(todayDate,
                                                    "yyyy-MM-dd HH"));
                                            java.util.Calendar dayscalendar = TimeUtils.getLongToCalendar(todayDate);
                                            int dayscalendaryear = dayscalendar
                                                    .get(java.util.Calendar.YEAR);// 获取年分
                                            int dayscalendarmonth = dayscalendar
                                                    .get(java.util.Calendar.MONTH);// 获取月份
                                            int dayscalendarday = dayscalendar
                                                    .get(java.util.Calendar.DAY_OF_MONTH);// 获取日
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
                                        Log.d("TimeSelect", TimeUtils.getCustonFormatTime(
                                                rentStartDate.getTime(), "yyyy-MM-dd"));
                                    }  
                                } else {
                                    ToastUtil.showToast(mContext, "请先选择开始时间");
                                }
                            }
                            updateView();
                          }

                        // After either branch, the calendar scrolls to the picked day, again
                        // converting the 0-based month to 1-based.
                        java.util.Calendar calendar = TimeUtils.getDateToCalender(date);
                        calendarView.scrollToCalendar(
                                calendar.get(java.util.Calendar.YEAR),
                                (calendar.get(java.util.Calendar.MONTH) + 1),
                                calendar.get(java.util.Calendar.DAY_OF_MONTH));
                    }
                }).setCancelText("取消").setSubmitText("确定").setContentTextSize(18)
                .setTitleSize(20).setTitleText("时间选择").setTitleColor(Color.BLACK)
                .setDividerColor(Color.WHITE)// 设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.text_black))
                .setLineSpacingMultiplier(1.6f).setTitleBgColor(Color.DKGRAY)
                .setBgColor(Color.WHITE).setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE).setDate(selectedDate)
                .setRangDate(startDate, endDate).setContentTextSize(18)
                .setLayoutRes(R.layout.time_picker_layout, new CustomListener() {
                    // The custom layout replaces the built-in buttons. Confirm calls returnData,
                    // which passes the wheel value to the OnTimeSelectListener above, then closes
                    // the picker. Cancel only closes it.
                    @Override
                    public void customLayout(View view) {
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[] {true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false).isDialog(false)
                .setDividerColor(0xFF24AD9D).build();
        // Shows the freshly built picker. Each day tap creates and shows a new one.
        pvCustomTime.show();
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // Rebuilds the whole scheme list from scratch on every call, so removing an entry from any
        // map removes its marker at the next update.
        CalendarBean.clear();
        List<Calendar> schemes = new ArrayList<>();
        for (Map.Entry<String, SelectCalendarBean> entry : startTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            // Only checked beans are drawn, and every bean created in this file is checked.
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // Start, end and rent days share the green colour and differ only by their text
                // ("起", "止", "租").
                schemes.add(getSchemeCalendar(
                        selectCalendarBean.getCalendar().getYear(), selectCalendarBean
                                .getCalendar().getMonth(), selectCalendarBean.getCalendar()
                                .getDay(), 0xFF4DD562, "起"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : endTimeCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(
                        selectCalendarBean.getCalendar().getYear(), selectCalendarBean
                                .getCalendar().getMonth(), selectCalendarBean.getCalendar()
                                .getDay(), 0xFF4DD562, "止"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : rentDayDate.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                schemes.add(getSchemeCalendar(
                        selectCalendarBean.getCalendar().getYear(), selectCalendarBean
                                .getCalendar().getMonth(), selectCalendarBean.getCalendar()
                                .getDay(), 0xFF4DD562, "租"));
            }
        }
        for (Map.Entry<String, SelectCalendarBean> entry : currentMont.entrySet()) {
            SelectCalendarBean selectCalendarBean = entry.getValue();
            String key = entry.getKey();
            if (selectCalendarBean.isCheck()) {
                CalendarBean.add(selectCalendarBean);
                // Blocked days get white and the text "不", which onDateSelected checks to refuse a
                // tap.
                schemes.add(getSchemeCalendar(
                        selectCalendarBean.getCalendar().getYear(), selectCalendarBean
                                .getCalendar().getMonth(), selectCalendarBean.getCalendar()
                                .getDay(), 0xFFFFFFFF, "不"));
            }
        }

        // Passes the rebuilt list to CalendarView to draw.
        calendarView.setSchemeDate(schemes);
    }

    /**
     * Month is 1-based, as in the library's Calendar. color and text become the scheme shown on
     * that day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Builds a date without a scheme. Blocked days get their scheme only when updateView turns
     * them into scheme calendars.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}
