/*
 * Lets the user mark days in a window of about a year as not rentable for one vehicle, then hands
 * the checked days back to the screen that opened it. Every mark lives in selectCalendarBeanMap,
 * keyed by a year-month-day string. Day taps, the weekend and weekday buttons, reset and the
 * server load all write into that map and then call updateView, which rebuilds the calendar
 * markers and the CalendarBean list from it. initData reads "vehId" and requests the stored days;
 * the reply replaces the map's contents. Save returns CalendarBean in the result Intent under
 * "calendar".
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.NoRentalTimeRequest;
import com.zenmeno.instago.net.result.NoRentalTimeBean;
import com.zenmeno.instago.net.result.NoRentalTimeData;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 非出租时间限制
 *
 */
public class RentalTimeLimitActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_weekend_not_rentable)
    TextView tvWeekendNotRentable;
    @BindView(R.id.tv_weekdays_not_rentable)
    TextView tvWeekdaysNotRentable;

    private RelativeLayout mRelativeTool;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    private TextView mTextMonthDay;
    private TextView mTextYear;
    private TextView mTextLunar;
    private TextView mTextCurrentDay;
    /**
     * The year and month the bulk buttons act on; they follow the last selected date and start at
     * the current month.
     */
    private int mYear;
    private int mMonth;
    /**
     * Key format is year + "年" + month + "月" + day + "日" with no zero padding, so month 3 day 5
     * ends in "3月5日". The same format is built in four places, and they must agree or one day gets
     * two entries. Unchecked entries stay in the map, so tapping that day again flips the same
     * entry back on.
     */
    private HashMap<String, SelectCalendarBean> selectCalendarBeanMap = new HashMap<>();
    /**
     * Rebuilt by every updateView and holds only checked entries, in HashMap iteration order
     * rather than date order; this is the list that save returns.
     */
    private List<SelectCalendarBean> CalendarBean = new ArrayList<>();
    /**
     * These flags decide whether the next tap on a bulk button marks or unmarks the shown month.
     * onDateSelected clears them whenever the selected month differs from the one selected before.
     */
    private boolean IsWeekendNotRentable = false; //点击周末不可出租是否勾选
    private boolean IsWeekNotRentable = false; //点击工作日不可出租是否勾选
    private String vehId;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the content view.
        setContentView(R.layout.activity_rental_time_limit);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.non_rental_time_limit));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.reset));
        // All five views share this activity as their listener, and onClick tells them apart by
        // view id.
        tvRight.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        tvWeekendNotRentable.setOnClickListener(this);
        tvWeekdaysNotRentable.setOnClickListener(this);

        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // Dates can be picked only from the current month up to the same month next year. That
        // bounds the months mYear and mMonth can take.
        mCalendarView.setRange(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurYear() + 1, mCalendarView.getCurMonth());
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.scrollToCurrent();
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        // Seeding the current month lets the bulk buttons work before any tap. It also means the
        // first selection in this month does not count as a month change.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Intent intent = new Intent();
                // Passes the list object itself, holding only the days checked at the last
                // updateView.
                intent.putExtra("calendar", (Serializable) CalendarBean);
                setResult(RESULT_OK, intent);
                // setResult runs before closing, so the caller receives RESULT_OK with the extra.
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.ll_image_back:
                // Leaves without setResult, so the caller gets Android's default cancelled result
                // and no "calendar" extra.
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.tv_weekend_not_rentable:
                weekendNotRentable();
                break;
            case R.id.tv_weekdays_not_rentable:
                weekNotRentable();
                break;
            case R.id.tv_right:
                reset();
                break;
        }
    }

    @Override
    protected void initData() {
        vehId = getIntent().getStringExtra("vehId");
        getdata();
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        // This must be computed before mYear and mMonth are overwritten on the next two lines, or
        // it would always be false.
        boolean monthChanged = mYear != calendar.getYear() || mMonth != calendar.getMonth();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mTextYear.setVisibility(View.GONE);
        mTextLunar.setVisibility(View.GONE);
        // Year and month are compared with the previous selection, so the flags follow the shown month.
        if (monthChanged) {
            IsWeekendNotRentable = false;
            IsWeekNotRentable = false;
        }
        // Only a user tap toggles a mark; other selection changes just update the header and month
        // state.
        if (isClick) {
            String selectData = calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日";
            boolean hasEntry = selectCalendarBeanMap.containsKey(selectData);
            if (hasEntry) {
                SelectCalendarBean selectCalendarBean = selectCalendarBeanMap.get(selectData);
                // An existing entry is flipped, so a second tap on a marked day unmarks it and a
                // third marks it again.
                selectCalendarBean.setCheck(selectCalendarBean.isCheck() ? false : true);
                selectCalendarBeanMap.put(selectData, selectCalendarBean);
            } else {
                // The first tap on a day with no entry creates it already checked.
                SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                selectCalendarBean.setCheck(true);
                selectCalendarBean.setCalendar(calendar);
                selectCalendarBeanMap.put(selectData, selectCalendarBean);
            }
        }
        updateView();
    }

    /**
     * The scheme color is ARGB, so updateView's 0xFF8C8C8C is an opaque grey; the text "不" is
     * drawn as the day's marker.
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

    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Rebuilds from scratch on every change. setSchemeDate receives only checked days, so a day
     * that was unchecked loses its marker.
     */
    private void updateView() {
        CalendarBean.clear();
        List<Calendar> schemes = new ArrayList<>();
        for (Map.Entry<String, SelectCalendarBean> map : selectCalendarBeanMap.entrySet()) {
            SelectCalendarBean selectData = map.getValue();
            String key = map.getKey();
            if (selectData.isCheck()) {
                CalendarBean.add(selectData);
                // 普通标记
                schemes.add(getSchemeCalendar(selectData.getCalendar().getYear(),
                        selectData.getCalendar().getMonth(), selectData.getCalendar().getDay(), 0xFF8C8C8C, "不"));
            }
        }
        // 添加日期标记
        mCalendarView.setSchemeDate(schemes);
    }

    /**
     * 点击周末不可出租
     */
    private void weekendNotRentable() {
        // count is the number of days in the shown month; a 30-day month runs the loops for i = 1
        // to 30.
        int count = CalendarUtil.getMonthDaysCount(mYear, mMonth);
        // With the flag false, every Saturday and Sunday of the month is written as checked and
        // the flag becomes true. With it true, they are written as unchecked and the flag becomes
        // false. Either way each weekend entry is overwritten, including days tapped one by one.
        if (!IsWeekendNotRentable) {
            IsWeekendNotRentable = IsWeekendNotRentable ? false : true;
            for (int i = 1; i < count + 1; i++) {
                Calendar calendar = getCalendar(mYear, mMonth, i);
                if (CalendarUtil.isWeekend(calendar)) {
                    String day = mYear + "年" + mMonth + "月" + i + "日";
                    SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                    selectCalendarBean.setCheck(true);
                    selectCalendarBean.setCalendar(getCalendar(mYear, mMonth, i));
                    selectCalendarBeanMap.put(day, selectCalendarBean);
                }
            }
        } else {
            IsWeekendNotRentable = IsWeekendNotRentable ? false : true;
            for (int i = 1; i < count + 1; i++) {
                Calendar calendar = getCalendar(mYear, mMonth, i);
                if (CalendarUtil.isWeekend(calendar)) {
                    String day = mYear + "年" + mMonth + "月" + i + "日";
                    SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                    // Unmarked weekend days stay in the map as unchecked entries rather than being
                    // removed.
                    selectCalendarBean.setCheck(false);
                    selectCalendarBean.setCalendar(getCalendar(mYear, mMonth, i));
                    selectCalendarBeanMap.put(day, selectCalendarBean);
                }
            }
        }
        updateView();
    }

    /**
     * 点击工作日不可出租
     */
    private void weekNotRentable() {
        // Mirrors weekendNotRentable for every day that isWeekend rejects, with its own flag; the
        // two sets never overlap.
        int count = CalendarUtil.getMonthDaysCount(mYear, mMonth);
        if (!IsWeekNotRentable) {
            IsWeekNotRentable = IsWeekNotRentable ? false : true;
            for (int i = 1; i < count + 1; i++) {
                Calendar calendar = getCalendar(mYear, mMonth, i);
                // Working on the complement means pressing both buttons marks every day of the
                // month.
                if (!CalendarUtil.isWeekend(calendar)) {
                    String day = mYear + "年" + mMonth + "月" + i + "日";
                    SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                    selectCalendarBean.setCheck(true);
                    selectCalendarBean.setCalendar(getCalendar(mYear, mMonth, i));
                    selectCalendarBeanMap.put(day, selectCalendarBean);
                }
            }
        } else {
            IsWeekNotRentable = IsWeekNotRentable ? false : true;
            for (int i = 1; i < count + 1; i++) {
                Calendar calendar = getCalendar(mYear, mMonth, i);
                if (!CalendarUtil.isWeekend(calendar)) {
                    String day = mYear + "年" + mMonth + "月" + i + "日";
                    SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                    selectCalendarBean.setCheck(false);
                    selectCalendarBean.setCalendar(getCalendar(mYear, mMonth, i));
                    selectCalendarBeanMap.put(day, selectCalendarBean);
                }
            }
        }
        updateView();
    }

    /**
     * 清空所有已选日期
     */
    private void reset() {
        // Drops unchecked entries too. The bulk-button flags are cleared as well.
        selectCalendarBeanMap.clear();
        IsWeekendNotRentable = false;
        IsWeekNotRentable = false;
        updateView();
    }

    private void getdata() {
        showLoading();
        // The request carries the shared user id and token from ServerApi together with the
        // vehicle id from the launching Intent.
        NoRentalTimeRequest noRentalTimeRequest = new NoRentalTimeRequest(ServerApi.USER_ID, vehId, ServerApi.TOKEN);
        mNetManager.getPostData(ServerApi.Api.GET_USE_DATE, noRentalTimeRequest, new JsonCallback<NoRentalTimeData>(NoRentalTimeData.class) {
            @Override
            public void onSuccess(NoRentalTimeData result, Call call, Response response) {
                // hideLoading goes through runOnUiThread, so the callback's thread does not
                // matter.
                hideLoading();
                // The map is cleared before refilling, so the server's list replaces any marks
                // made before the reply.
                selectCalendarBeanMap.clear();
                if (null != result && null != result.getData()) {
                    for (NoRentalTimeBean noRentalTimeBean : result.getData()) {
                        // This uses the same key format as onDateSelected, so a later tap on a
                        // loaded day toggles the loaded entry.
                        String selectData = noRentalTimeBean.getYear() + "年" + noRentalTimeBean.getMonth() + "月" + noRentalTimeBean.getDay() + "日";
                        SelectCalendarBean selectCalendarBean = new SelectCalendarBean();
                        selectCalendarBean.setCheck(true);
                        selectCalendarBean.setCalendar(getCalendar(noRentalTimeBean.getYear(), noRentalTimeBean.getMonth(), noRentalTimeBean.getDay()));
                        selectCalendarBeanMap.put(selectData, selectCalendarBean);
                    }
                    updateView();
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the handler because the callback may not run on the UI thread; toasts
                // and starting an activity need it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        // The order is toast, hide loading, clear the stored login, close this
                        // screen, then open login.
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
                // The toast asks the user to check their network, whatever the actual cause;
                // loading is hidden afterwards.
                ToastUtils.showToast(RentalTimeLimitActivity.this, "查询失败，请检查网络连接");
                hideLoading();
            }
        });
    }

    /**
     * Wrapped in runOnUiThread, so this and hideLoading can be called from any thread.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(RentalTimeLimitActivity.this);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);// 绑定黄油刀
    }
}
