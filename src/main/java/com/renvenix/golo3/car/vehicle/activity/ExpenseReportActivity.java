/*
 * Shows one month's car expense report as eight cost figures, a summary sentence with highlighted
 * numbers, and a doughnut chart, and lets the user share it. onCreate reads the car id, month,
 * report id and the share and monthly flags from the intent, then initViews sets up the renderer
 * and views and asks loadExpenseReport for data. refreshReport, when called, picks one entry of
 * expenseList and fills the texts and the chart, leaving currentReport and totalCost set. The
 * share path in onClick(int) checks both fields, then builds shareJson through prepareShareParams.
 * Sharing to a car group starts a picker for a result, and onActivityResult then reuses shareText
 * and shareJson.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.ImMessages;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车档案-车辆花费
 *
 */
public class ExpenseReportActivity extends BaseActivity implements
        View.OnClickListener, ShareMenu.ShareMenuListener {
    /**
     * Shows the selected year and month. Outside shared mode it also works as the month picker,
     * through ReportMonthClickListener.
     */
    TextView carTitle;
    String carId;
    /**
     * Indexed by cost slot (the same index as keys in refreshReport). Each category therefore
     * keeps its own color even when zero slots are left out of the chart.
     */
    private int[] chartColors = {-745717, -5195256, -9746876, -1420509,
            -11039599, -12163590, -2616120, -9057272};

    private LinearLayout pieChartLayout;
    private LinearLayout pieNumberLayout;
    private String reportYear;
    private String reportMonth;
    /**
     * Index in expenseList of the report being shown. refreshReport sets it, and onClick(View)
     * passes it to the chart screen as "currposition".
     */
    private int selectedPosition = 0;
    DefaultRenderer chartRenderer;
    /**
     * Reports available for the car. refreshReport chooses currentReport from it, and
     * onClick(View) forwards it only when it is non-empty.
     */
    List<ExpenseReportEntity> expenseList;
    GraphicalView chartView;

    private LinearLayout carLayout;

    private TextView oilText;
    private TextView roadText;
    private TextView stopText;
    private TextView maintenanceText;
    private TextView yearCheckText;
    private TextView insuranceText;
    private TextView remindText;
    private TextView violationText;
    private TextView repairText;

    /**
     * Month to show, from the "time" extra or defaulted in initViews. parseTime reads only the
     * text before the first space.
     */
    String selectedTime;
    /**
     * Set by parseTime: [0] is the year and [1] is the month with any leading zero removed.
     */
    String[] dateParts;
    /**
     * Sum of the non-empty cost fields of currentReport. A value of zero hides the body, and the
     * share guard in onClick(int) also requires a value above zero.
     */
    private double totalCost;

    private ShareMenu sharePopup;
    private ArrayList<HashMap<String, Object>> menuItems;
    private CarArchivesInterface archivesInterface;
    private CarCord carCord;

    /**
     * Report being displayed, chosen in refreshReport. prepareShareParams reads its id, so sharing
     * is only allowed when it is non-null.
     */
    private ExpenseReportEntity currentReport;
    /**
     * Starts as the logged-in user. The "share" or "isMonth" extras replace it with the user id
     * carried by the intent.
     */
    String userId;
    SimpleDateFormat monthFormat;
    /**
     * When set, refreshReport chooses the report by id instead of by year and month.
     */
    private String reportId;
    /**
     * Message text for forwarding and group sharing. refreshReport formats it with the user name
     * and the report month, and prepareShareParams can replace it in shared mode.
     */
    String shareText = null;
    /**
     * Rebuilt by prepareShareParams on each share. The group-share result handler sends it as
     * well, so it must be built before the picker is started.
     */
    private JSONObject shareJson;

    /**
     * Reads every input from the intent before initView and initViews run, because initViews needs
     * isShared, isMonthReport, selectedTime and the report month. If both "share" and "isMonth"
     * are present, the "isMonth" block runs second, so its userId, year and month win.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decimalFormat = new DecimalFormat("#.##");
        archivesInterface = new CarArchivesInterface(context);
        carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
        // Each extra is optional. A missing one leaves the field null, and later code treats null
        // as "not given".
        if (getIntent().hasExtra("mine_car_id")) {
            carId = getIntent().getStringExtra("mine_car_id");
        }
        if (getIntent().hasExtra("time")) {
            selectedTime = getIntent().getStringExtra("time");
        }
        if (getIntent().hasExtra("rportid")) {
            reportId = getIntent().getStringExtra("rportid");
        }
        // Default owner of the report. The two blocks below replace it when the report is opened
        // from a share or as a monthly report.
        userId = AppConfig.getUserId();
        if (getIntent().hasExtra("share")) {
            isShared = true;
            userId = getIntent().getStringExtra("userId");
            reportYear = getIntent().getStringExtra("report_year");
            reportMonth = getIntent().getStringExtra("report_month");
        }
        // A monthly report keeps the month-picker arrow (only isShared removes it), but it loads
        // the month passed in instead of parsing selectedTime.
        if (getIntent().hasExtra("isMonth")) {
            isMonthReport = true;
            userId = getIntent().getStringExtra("userId");
            reportYear = getIntent().getStringExtra("report_year");
            reportMonth = getIntent().getStringExtra("report_month");
        }
        // Sets the title bar with a single right-hand share icon. rightClick handles taps on it.
        initView(R.string.expense_report, R.layout.expense_report_main,
                new int[]{R.drawable.titlebar_share_icon});
        initViews();
    }

    /**
     * Builds the renderer first, because refreshReport adds series renderers to chartRenderer. It
     * then wires the views and starts loading, so every text view exists before any report data is
     * shown.
     */
    private void initViews() {
        initChartRenderer();

        carLayout = (LinearLayout) findViewById(R.id.layout_car);
        // carLayout is forced visible here. The month title inside it changes behaviour depending
        // on isShared.
        carLayout.setVisibility(View.VISIBLE);

        carTitle = (TextView) findViewById(R.id.title_car);
        carTitle.setCompoundDrawablePadding(ScreenUtils.dpToPx(5f));
        Drawable left = getResources().getDrawable(R.drawable.pull_down);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        // A shared report is fixed to one month. The title drops the arrow drawable and stops
        // taking clicks. Otherwise the arrow sits on the right and a tap opens the month chooser.
        if (isShared) {
            carTitle.setCompoundDrawables(null, null, null, null);
            carTitle.setClickable(false);
        } else {
            carTitle.setCompoundDrawables(null, null, left, null);
            carTitle.setOnClickListener(new ReportMonthClickListener(this));
        }
        titleName.setText(getString(R.string.expense_report));
        pieChartLayout = (LinearLayout) findViewById(R.id.pie_chart);
        pieNumberLayout = (LinearLayout) findViewById(R.id.pie_number);
        pieNumberLayout.setOnClickListener(this);
        oilText = (TextView) findViewById(R.id.add_oil);
        roadText = (TextView) findViewById(R.id.add_road);
        stopText = (TextView) findViewById(R.id.add_stop);
        maintenanceText = (TextView) findViewById(R.id.add_maintence);
        yearCheckText = (TextView) findViewById(R.id.add_year);
        insuranceText = (TextView) findViewById(R.id.add_insure);
        remindText = (TextView) findViewById(R.id.remind);
        violationText = (TextView) findViewById(R.id.add_violation);
        repairText = (TextView) findViewById(R.id.add_repair);
        // Shared and monthly reports use the year and month from the intent. The title pads the
        // month, so a month of "3" shows as "03".
        if (isShared || isMonthReport) {
            loadExpenseReport(userId, null, carId, reportYear, reportMonth);
            carTitle.setText(reportYear + "-" + padZero(reportMonth));
        } else {
            // With no month given, the current month is formatted as "yyyy-MM" and passed through
            // DateUtils.normalizeDate. parseTime then splits it into year and month.
            if (StringUtils2.isEmpty(selectedTime)) {
                monthFormat = new SimpleDateFormat("yyyy-MM");
                selectedTime = DateUtils.normalizeDate(monthFormat.format(new Date()));
            }
            // parseTime must run before the call below, because dateParts is only assigned inside
            // it.
            parseTime();
            loadExpenseReport(userId, null, carId, dateParts[0], dateParts[1]);
        }
        // While logged in, the body stays hidden until refreshReport finds a report with a
        // positive total and makes it visible.
        if (!AppConfig.isNotLoggedIn()) {
            bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a leading zero to one-digit months: "3" becomes "03", while "12" and "03" stay the
     * same. A null or empty value is returned unchanged. The value must parse as an integer.
     */
    private String padZero(String val) {
        if (!StringUtils2.isEmpty(val)) {
            int ival = Integer.valueOf(val).intValue();
            if (ival < 10) {
                val = "0" + val;
            }
        }
        return val;
    }

    /**
     * Share icon tap. A user who is not logged in is sent to the login screen instead of seeing
     * the share menu.
     */
    @Override
    protected void rightClick(int buttonId) {
        super.rightClick(buttonId);
        if (AppConfig.isNotLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            showShareMenu();
        }
    }

    /**
     * Shows a loading dialog, then requests the report list for the user, car and month. Both
     * calls in this file pass a null status. The result goes to an ExpenseReportLoadCallback that
     * holds this activity.
     */
    final void loadExpenseReport(String userId, String status, String carId,
                                 String year, String month) {
        LoadingDialog.show(this, getString(R.string.string_loading));
        archivesInterface.getExpenseReport(userId, status, carId, year, month,
                new ExpenseReportLoadCallback(this));
    }

    /**
     * Turns selectedTime into dateParts, reportYear and reportMonth, and sets the title to the
     * unstripped year-month. Any exception, such as a value with no "-", is swallowed, which
     * leaves the fields as they were.
     */
    final void parseTime() {
        String date = null;
        String[] times = null;
        try {
            // Only the part before the first space is used, so a value with a time after the date
            // still works.
            times = selectedTime.split(" ");
            if (times.length > 1) {
                date = times[0];
            } else {
                date = selectedTime;
            }
            dateParts = date.split("-");
            carTitle.setText(dateParts[0] + "-" + dateParts[1]);
            // Strips a single leading zero, so "07" becomes "7" but "10" stays "10". refreshReport
            // later compares reportMonth with each report's month by string equality, so the two
            // forms must match.
            if (dateParts[1].length() > 1 && "0".equals(dateParts[1].substring(0, 1))) {
                dateParts[1] = dateParts[1].substring(1, dateParts[1].length());
            }
            // The title was already set from the padded month, so the display keeps "07" while the
            // stored month is "7".
            reportYear = dateParts[0];
            reportMonth = dateParts[1];
        } catch (Exception e) {
        }

    }

    /**
     * Opens the chart screen for this car at the selected position. The list is attached only when
     * it has entries. The cast requires the list's runtime class to be Serializable, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        Intent intent = new Intent(ExpenseReportActivity.this, ExpenseReportCharActivity.class);
        intent.putExtra("mine_car_id", carId);
        intent.putExtra("currposition", selectedPosition);
        // An empty or null list is not attached, so the chart screen then gets only the car id and
        // position.
        if (expenseList != null && expenseList.size() > 0) {
            intent.putExtra("expenseList", (Serializable) expenseList);
        }
        startActivity(intent);
    }

    /**
     * Does nothing when expenseList is null or empty. Otherwise it picks currentReport, fills the
     * eight cost texts and the summary sentence, and draws the doughnut chart from the positive
     * slots only.
     */
    final void refreshReport() {
        if (expenseList != null && expenseList.size() > 0) {
            // The id lookup runs when either date part is missing or a report id was given. In
            // this branch the last matching entry wins. With a null reportId nothing matches, so
            // currentReport keeps whatever value it had.
            if (StringUtils2.isEmpty(reportYear) || StringUtils2.isEmpty(reportMonth) || !StringUtils2.isEmpty(reportId)) {
                for (int i = 0; i < expenseList.size(); i++) {
                    // On a match, the title is set from the report's own year and month without
                    // padding, and those values become the current month.
                    if (expenseList.get(i).getId().equals(reportId)) {
                        currentReport = expenseList.get(i);
                        selectedPosition = i;
                        reportYear = currentReport.getReport_year();
                        reportMonth = currentReport.getReport_month();
                        carTitle.setText(reportYear + "-" + reportMonth);
                    }
                }
            } else {
                // Cleared first so a miss can be detected. If no entry matches the year and month,
                // the first entry (position 0) is shown instead.
                currentReport = null;
                for (int i = 0; i < expenseList.size(); i++) {
                    if (expenseList.get(i).getReport_year().equals(reportYear) && expenseList.get(i).getReport_month().equals(reportMonth)) {
                        currentReport = expenseList.get(i);
                        selectedPosition = i;
                    }
                }
                if (currentReport == null) {
                    currentReport = expenseList.get(0);
                    selectedPosition = 0;
                }
            }
            // Only the id branch can reach here with null. The body is then hidden and a "no data"
            // toast is shown.
            if (currentReport == null) {
                bodyView.setVisibility(View.GONE);
                Toast.makeText(context, R.string.expense_report_current_no_data, Toast.LENGTH_SHORT).show();
            } else {
                bodyView.setVisibility(View.VISIBLE);
                // Built now so that forwarding and group sharing have a message for the month
                // actually displayed.
                shareText = String.format(resources.getString(R.string.expense_report_share_info), ServiceLocator.get(UserLogic.class).getUserName(), currentReport.getReport_year() + "-" + currentReport.getReport_month());
                double keys[];
                String keysPercent[];
                List<double[]> values = new ArrayList<double[]>();
                List<String[]> percentList = new ArrayList<String[]>();
                // Eight fixed slots, each tied to one report field: 0 road and bridge, 1
                // maintenance, 2 insurance, 3 oil, 4 parking, 5 yearly check, 6 traffic violation,
                // 7 repair. chartColors and the label array below use the same order.
                keys = new double[8];
                keysPercent = new String[8];
                totalCost = 0.0;
                // A non-empty field is parsed and added to totalCost. An empty one counts as 0 and
                // adds nothing. A non-numeric value makes Double.valueOf throw.
                if (!StringUtils2.isEmpty(currentReport.getRoad_bridge())) {
                    keys[0] = Double.valueOf(currentReport.getRoad_bridge());
                    totalCost = totalCost + keys[0];
                } else {
                    keys[0] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getMaintenance())) {
                    keys[1] = Double.valueOf(currentReport.getMaintenance());
                    totalCost = totalCost + keys[1];
                } else {
                    keys[1] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getInsurance())) {
                    keys[2] = Double.valueOf(currentReport.getInsurance());
                    totalCost = totalCost + keys[2];
                } else {
                    keys[2] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getOil())) {
                    keys[3] = Double.valueOf(currentReport.getOil());
                    totalCost = totalCost + keys[3];
                } else {
                    keys[3] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getStop_car())) {
                    keys[4] = Double.valueOf(currentReport.getStop_car());
                    totalCost = totalCost + keys[4];
                } else {
                    keys[4] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getYear_check())) {
                    keys[5] = Double.valueOf(currentReport.getYear_check());
                    totalCost = totalCost + keys[5];
                } else {
                    keys[5] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getTraffic_violation_cost())) {
                    keys[6] = Double.valueOf(currentReport.getTraffic_violation_cost());
                    totalCost = totalCost + keys[6];
                } else {
                    keys[6] = 0;
                }
                if (!StringUtils2.isEmpty(currentReport.getRepare_money())) {
                    keys[7] = Double.valueOf(currentReport.getRepare_money());
                    totalCost = totalCost + keys[7];
                } else {
                    keys[7] = 0;
                }

                // values holds one array. The chart code below reads it back as values.get(0).
                values.add(keys);

                // Pattern "0" rounds to whole numbers using DecimalFormat's default half-even
                // rounding, so 12.5 shows as "12" and 13.5 as "14".
                DecimalFormat format = new DecimalFormat("0");
                oilText.setText(format.format(keys[3]));
                roadText.setText(format.format(keys[0]));
                stopText.setText(format.format(keys[4]));
                maintenanceText.setText(format.format(keys[1]));
                yearCheckText.setText(format.format(keys[5]));
                insuranceText.setText(format.format(keys[2]));
                violationText.setText(format.format(keys[6]));
                repairText.setText(format.format(keys[7]));


                // Builds the percent labels so they add up to 100. The first seven labels come
                // from formatPercent, and the last one gets whatever is left of 100.
                double percentCount = 0.0;
                for (int i = 0; i < keys.length; i++) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // With keys [2,0,0,0,0,0,0,1] and a total of 3, slot 0 gets "66.67%" and slots
                    // 1 to 6 get "0.00%". Slot 7 is labelled 100 - 66.67 = "33.33%" instead of
                    // being rounded on its own.
                    if (i == (keys.length - 1)) {
                        keysPercent[i] = decimalFormat.format((100 - percentCount)) + "%";
                    } else {
                        keysPercent[i] = formatPercent(keys[i], totalCost) + "%";
                    }
                    // The running sum adds the rounded percent of the current slot, so any
                    // rounding error carries forward into the next check.
                    double temp = Double.valueOf(formatPercent(keys[i], totalCost));
                    percentCount += temp;
                    // The slot at which the rounded sum first reaches 100 or more is relabelled
                    // with the remainder before it. With six slots of 1 and a total of 6, the
                    // first five give 16.67 each (83.35 in all), so slot 5 shows "16.65%" instead
                    // of "16.67%".
                    if (percentCount >= 100) {
                        keysPercent[i] = decimalFormat.format(100 - (percentCount - temp)) + "%";
                    }
                }
                percentList.add(keysPercent);
                // Finds the slots with the largest and smallest cost for the summary sentence.
                // Because high starts at 0 and uses a strict ">", the first maximum wins, and an
                // all-zero report gives index 0.
                int highIndex = 0;
                double high = 0;
                int lowIndex = 0;
                double low = keys[0];
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] > high) {
                        high = keys[i];
                        highIndex = i;
                    }
                    // Because of "<=", the last minimum wins. If several slots are 0, the last
                    // zero slot is named, for example index 7 when repair is empty.
                    if (keys[i] <= low) {
                        low = keys[i];
                        lowIndex = i;
                    }
                }

                // The rate comes from the report and gets a "%" appended. The high and low
                // percents come from keysPercent, and each falls back to "0.00%" when empty.
                String rate = "0.00%";
                rate = !StringUtils2.isEmpty(currentReport.getRate()) ? currentReport.getRate() + "%" : rate;
                String high1 = "0.00%";
                high1 = !StringUtils2.isEmpty(keysPercent[highIndex]) ? keysPercent[highIndex] : high1;
                String low1 = "0.00%";
                low1 = !StringUtils2.isEmpty(keysPercent[lowIndex]) ? keysPercent[lowIndex] : low1;
                // Category names, indexed by the same slot number as keys. highIndex and lowIndex
                // select from it.
                String mAEListSampleSource2[] = {getString(R.string.expense_one),
                        getString(R.string.expense_six),
                        getString(R.string.expense_five),
                        getString(R.string.expense_four),
                        getString(R.string.expense_three),
                        getString(R.string.expense_two),
                        getString(R.string.expense_seven),
                        getString(R.string.expense_repair)};
                // Joins the fixed phrases with the rate, the highest category and its percent, and
                // the lowest category and its percent, in that order. The span offsets below
                // depend on this exact order.
                String remind = getString(R.string.expense_remind) + rate
                        + getString(R.string.expense_car_owner) + mAEListSampleSource2[highIndex]
                        + getString(R.string.expense_car_proportion) + high1
                        + getString(R.string.expense_car_highest) + mAEListSampleSource2[lowIndex]
                        + getString(R.string.expense_car_cost) + low1
                        + getString(R.string.expense_car_least);
                // Three spans color only the three numbers. Each start and end is the length of
                // the sentence prefix before and after that number. If expense_remind has length L
                // and the rate is "5%", the first span covers [L, L+2).
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(remind);
                spannableBuilder.setSpan(new ForegroundColorSpan(0xFF029387), getString(R.string.expense_remind).length(), getString(R.string.expense_remind)
                        .length() + rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The highest percent starts after the remind text, rate, owner phrase, highest
                // category name and proportion phrase, and ends high1.length() later.
                spannableBuilder.setSpan(new ForegroundColorSpan(0xFF029387),
                        (getString(R.string.expense_remind) + rate + getString(R.string.expense_car_owner)
                                + mAEListSampleSource2[highIndex] + getString(R.string.expense_car_proportion)).length(),
                        (getString(R.string.expense_remind) + rate + getString(R.string.expense_car_owner)
                                + mAEListSampleSource2[highIndex] + getString(R.string.expense_car_proportion) + high1).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The lowest percent starts after everything up to the cost phrase, and ends
                // low1.length() later.
                spannableBuilder.setSpan(new ForegroundColorSpan(0xFF029387),
                        (getString(R.string.expense_remind) + rate + getString(R.string.expense_car_owner)
                                + mAEListSampleSource2[highIndex] + getString(R.string.expense_car_proportion) + high1
                                + getString(R.string.expense_car_highest) + mAEListSampleSource2[lowIndex] + getString(R.string.expense_car_cost)).length(),
                        (getString(R.string.expense_remind) + rate + getString(R.string.expense_car_owner)
                                + mAEListSampleSource2[highIndex] + getString(R.string.expense_car_proportion) + high1
                                + getString(R.string.expense_car_highest) + mAEListSampleSource2[lowIndex] + getString(R.string.expense_car_cost) + low1).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                remindText.setText(spannableBuilder);

                // Clears the previous chart and resets the container to full width and half of
                // getScreenSize()[1] in height, with no margins, before deciding whether to draw.
                pieChartLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 2);
                pieChartLayout.setLayoutParams(lp);

                // A zero total means every slot was empty or 0. No chart is drawn, the body is
                // hidden, and the "no data" toast appears.
                if (totalCost > 0) {
                    double[] doubles = null;
                    double[] oriDouble = values.get(0);
                    int len = 0;
                    // First pass counts the positive slots, so the new label and value arrays have
                    // exactly that length.
                    for (int i = 0; i < oriDouble.length; i++) {
                        if (oriDouble[i] > 0) {
                            len++;
                        }
                    }
                    String[] keysPercentNew = new String[len];
                    double[] newDoubles = new double[len];
                    List<String[]> keysPercentNewList = new ArrayList<String[]>();
                    List<double[]> valuesNewList = new ArrayList<double[]>();
                    doubles = oriDouble;
                    int l = 0;
                    // Second pass copies only the positive slots, in slot order. Each one also
                    // gets a series renderer in its slot's color, so renderer i matches value i in
                    // the chart.
                    for (int i = 0; i < doubles.length; i++) {
                        if (doubles[i] > 0) {
                            SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
                            renderer.setColor(chartColors[i]);
                            chartRenderer.addSeriesRenderer(renderer);

                            keysPercentNew[l] = percentList.get(0)[i];
                            newDoubles[l] = doubles[i];
                            l++;
                        }
                    }
                    keysPercentNewList.add(keysPercentNew);
                    valuesNewList.add(newDoubles);
                    // Wraps the filtered labels and values as a single category for the doughnut
                    // chart.
                    MultipleCategorySeries series = buildSeries(
                            "", keysPercentNewList, valuesNewList);
                    // The doughnut center shows the total rounded to a whole number, followed by
                    // two fixed strings.
                    String centerText[] = {format.format(totalCost),
                            getString(R.string.car_record_money),
                            getString(R.string.expense_report)};

                    chartView = ChartFactory.getDoughnutChartView(context,
                            series, chartRenderer, centerText);

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 2);
                    // When a chart is drawn, the chart container gets a left margin of 42dp and a
                    // bottom margin of 10dp. The number panel gets 5dp and 10dp.
                    lp2.setMargins(ScreenUtils.dpToPx(42f), 0, 0, ScreenUtils.dpToPx(10f));
                    pieChartLayout.setLayoutParams(lp2);
                    pieChartLayout.addView(chartView);
                    chartView.repaint();
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 2);
                    lp3.setMargins(ScreenUtils.dpToPx(5f), 0, 0, ScreenUtils.dpToPx(10f));
                    pieNumberLayout.setLayoutParams(lp3);
                } else {
                    // Same result as a missing report: the body is hidden and the "no data" toast
                    // is shown.
                    bodyView.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.expense_report_current_no_data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Set in onCreate with the pattern "#.##". The percent loop in refreshReport declares its own
     * local variable with this name, which hides this field inside that loop.
     */
    DecimalFormat decimalFormat;

    /**
     * Returns the percent that current is of total, with two decimals, for example 25 of 200 gives
     * "12.50". It returns "0.00" when total or current is not positive, or when current is larger
     * than total.
     */
    public String formatPercent(double current, double total) {
        String format = "0.00";
        if (total > 0 && current > 0 && total >= current) {
            DecimalFormat myformat1 = new DecimalFormat(format);
            format = myformat1.format(((current / total) * 100));
        }
        return format;
    }

    /**
     * Adds one category per entry in values, labelled with the matching titles array. Category
     * names are the number 2007 plus the entry's position, as text. With the single entry used
     * here, there is one category, "2007".
     */
    private MultipleCategorySeries buildSeries(String title, List<String[]> titles,
                                               List<double[]> values) {
        MultipleCategorySeries series = new MultipleCategorySeries(title);

        int k = 0;
        for (double[] value : values) {
            series.add(2007 + k + "", titles.get(k), value);
            k++;
        }
        return series;
    }

    /**
     * Renderer settings for the doughnut chart: labels on, legend and value text off, pan and zoom
     * off, clicks on, zero margins, and a white background. Label size is 15sp converted to
     * pixels. Series renderers are added to it later by refreshReport.
     */
    void initChartRenderer() {
        chartRenderer = new DefaultRenderer();
        chartRenderer.setShowLabels(true);
        chartRenderer.setShowLegend(false);
        chartRenderer.setDisplayValues(false);
        chartRenderer.setPanEnabled(false);
        chartRenderer.setMargins(new int[]{0, 0, 0, 0});
        chartRenderer.setLabelsTextSize(ScreenUtils.spToPx(15));
        chartRenderer.setZoomEnabled(false);
        chartRenderer.setClickEnabled(true);
        chartRenderer.setInScroll(true);
        chartRenderer.setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the seven share targets as maps holding "id", "text" and "img_id", with menuText and
     * menuImage in the same order. The menu is shown anchored to the title layout, and its taps
     * come back to onClick(int).
     */
    private void showShareMenu() {
        ShareManager.getInstance().init(this.context);
        sharePopup = new ShareMenu(this);
        menuItems = new ArrayList<HashMap<String, Object>>();
        String menuText[] = {
                resources.getString(R.string.bottom_menu_sub_golo_friend),
                resources.getString(R.string.find_group_golo_text),
                resources.getString(R.string.bottom_menu_sub_qq_friend),
                resources.getString(R.string.bottom_menu_sub_qq_zone),
                resources.getString(R.string.bottom_menu_sub_wechar_friend),
                resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
                resources.getString(R.string.bottom_menu_sub_qq_sin_weibo)};
        // Must have the same length and order as menuText, because both are read with the same
        // index i.
        int menuImage[] = {R.drawable.bottom_menu_sub_golo_friend_b,
                R.drawable.bottom_menu_sub_golo_group, R.drawable.bottom_menu_sub_qq_b,
                R.drawable.bottom_menu_sub_zone_b, R.drawable.bottom_menu_sub_wechar_b,
                R.drawable.bottom_menu_sub_wechar_circle_b,
                R.drawable.bottom_menu_sub_sinweibo_b};

        // item ids start at 0x7F000000, in the order of menuText
        for (int i = 0; i < menuText.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", 0x7F000000 + i);
            map.put("text", menuText[i]);
            map.put("img_id", menuImage[i]);
            menuItems.add(map);
        }
        // This activity receives the chosen item id. The ids decide the branch in onClick(int).
        sharePopup.setShareMenuListener(this);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.title_layout);
        sharePopup.show(menuItems, contentLayout, 3);
    }

    /**
     * Share target chosen. It first closes the menu, and without a report that has a positive
     * total it only shows the "no data" toast. Otherwise it saves an image of the chart container,
     * rebuilds shareJson, and then routes by item id.
     */
    @Override
    public void onClick(int id) {
        sharePopup.dismiss();
        // Requires a loaded list, a chosen report and a positive total. prepareShareParams reads
        // currentReport.getId() and needs a report to share.
        if (expenseList != null && expenseList.size() > 0 && currentReport != null && totalCost > 0) {
            String shareImage;
            new Wechat.ShareParams();
            String title = getString(R.string.month_report);
            String text = String.format(this.getString(R.string.share_message), ServiceLocator.get(UserLogic.class).getUserName(), title);
            // Saved before the switch, so the WeChat, Moments, Weibo and QZone parameters can use
            // this image path.
            shareImage = ShareManager.getInstance().saveViewImage(pieChartLayout);
            // Must run before any branch that sends shareText or shareJson. The group branch reads
            // them later in onActivityResult.
            prepareShareParams();
            switch (id) {
                // In-app forward: a chat message with the text, the JSON payload and the
                // "mon_exp_rep" type is passed to the recent-chat screen.
                case 0x7F000000:
                    ChatMessage forward = new ChatMessage(shareText, shareJson, "mon_exp_rep");
                    Intent intent = new Intent(this.context, RecentlyChatActivity.class);
                    intent.putExtra("forward", forward);
                    startActivity(intent);
                    break;
                // Opens the car-group picker with flag 19 and request code 18. The chosen groups
                // come back in onActivityResult under that code.
                case 0x7F000001:
                    Intent intent2 = new Intent(context, MyCarGroupActivity.class);
                    intent2.putExtra("flag", 19);
                    startActivityForResult(intent2, 18);
                    break;
                // The QQ and QZone branches use ShareManager.shareViewImage with the chart
                // container. The WeChat, Moments and Weibo branches pass the saved image path to
                // ShareManager.share.
                case 0x7F000002:
                    QQ.ShareParams qqshari = new QQ.ShareParams();
                    qqshari.setTitle(title);
                    qqshari.setText(text);
                    ShareManager.getInstance().shareViewImage(pieChartLayout, context, QQ.NAME, qqshari);
                    break;
                case 0x7F000003:
                    QZone.ShareParams zone = new QZone.ShareParams();
                    zone.setTitle(title);
                    zone.setSite(title);
                    zone.setText(text);
                    zone.setImagePath(shareImage);
                    zone.setShareType(2);
                    ShareManager.getInstance().shareViewImage(pieChartLayout, context, QZone.NAME, zone);
                    break;
                // WeChat and Moments set shareType to 2 directly on the field. QZone sets it
                // through setShareType.
                case 0x7F000004:
                    Wechat.ShareParams wx = new Wechat.ShareParams();
                    wx.setTitle(title);
                    wx.setText(text);
                    wx.shareType = 2;
                    wx.setImagePath(shareImage);
                    ShareManager.getInstance().share(this, Wechat.NAME, wx);
                    break;
                case 0x7F000005:
                    WechatMoments.ShareParams wxm = new WechatMoments.ShareParams();
                    wxm.setTitle(title);
                    wxm.setText(text);
                    wxm.shareType = 2;
                    wxm.setImagePath(shareImage);
                    ShareManager.getInstance().share(context, WechatMoments.NAME, wxm);
                    break;
                case 0x7F000006:
                    SinaWeibo.ShareParams sina = new SinaWeibo.ShareParams();
                    sina.setTitle(title);
                    sina.setText(text);
                    sina.setImagePath(shareImage);
                    ShareManager.getInstance().share(context, SinaWeibo.NAME, sina);
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.expense_report_current_no_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only request code 18 with RESULT_OK, which is the car-group picker started from the
     * share menu. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Sends one group message to every selected id. It reuses shareText and shareJson
                // from the share tap that opened the picker, tagged "mon_exp_rep". Send errors are
                // caught and printed.
                case 18:
                    List<String> shareIds = (List<String>) data.getSerializableExtra("shareIds");
                    if (shareIds != null && shareIds.size() > 0) {
                        ImMessages.MessageSender sender = new ImMessages.MessageSender();
                        try {
                            sender.sendMessage(shareIds,
                                    shareText,
                                    MessageParameters.Type.group,
                                    shareJson,
                                    "mon_exp_rep",
                                    sendListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives the result of the group send. It is built with this activity.
     */
    message.logic.callback.ChatSendCallback sendListener = new GroupShareSendCallback(this);

    /**
     * True when opened with the "share" extra: the month is fixed and the title is not clickable.
     * isMonthReport only changes where the month comes from.
     */
    private boolean isShared = false;
    private boolean isMonthReport = false;

    /**
     * Builds shareJson from the car id, the current report id, userId and the current year and
     * month. The caller must make sure currentReport is non-null first.
     */
    private void prepareShareParams() {
        // In shared mode, a "text" extra replaces the shareText that refreshReport built. Without
        // that extra, the built text is kept.
        if (isShared) {
            if (getIntent().hasExtra("text")) {
                shareText = getIntent().getStringExtra("text");
            }
        }
        // Replaced on every call, so each share carries the currently shown report.
        shareJson = new JSONObject();
        try {
            shareJson.put("mine_car_id", carId);
            shareJson.put("report_id", currentReport.getId());
            shareJson.put("userId", userId);
            shareJson.put("report_year", reportYear);
            shareJson.put("report_month", reportMonth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
