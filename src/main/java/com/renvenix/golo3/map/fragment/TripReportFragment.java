/*
 * Shows one page of a monthly driving report inside a view pager hosted by TripReportActivity, in
 * personal (mode 0), group (mode 1) or footprint (mode 2) form. The page index picks the report: 0
 * drive time, 1 mileage or trips, 2 speed, 3 range and frequent places, 4 fuel, 5 driving
 * behaviour, 6 cities visited. Footprint mode always uses index 6. On first visibility or a month
 * change, loadData requests JSON from the record or group interface through a DataCallback.
 * bindItem routes report JSON to one bind method, which fills the header, the progress wheel and
 * several row sections of the shared layout. Text and icon arrays filled by loadResources are read
 * three entries per page, at index * 3 + level - 1, and setFormattedText with highlightSpans
 * colours and sizes the figures inside the summary sentences.
 */
package com.renvenix.golo3.map.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupShareInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.TripInfo;
import com.renvenix.golo3.interfaces.map.model.TripReportTextItem;
import com.renvenix.golo3.map.activity.RecordChartActivity;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.SpanUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CusListView;
import com.renvenix.golo3.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as three listeners. A click on the left middle block opens the chart screen, onReload
 * repeats the request for the current month, and the date-change onResult switches month. View
 * references and per-mode resource arrays live in fields, so every bind method depends on
 * onCreateView having already run loadResources and bindViews.
 */
public class TripReportFragment extends ViewPagerFragment implements View.OnClickListener,
    ViewPagerFragment.OnPageReloadListener, TripReportActivity.DateChangeListener {

    /**
     * Source of personal and footprint report JSON, both requested by type and stored locally for
     * a user who is not logged in; created in onAttach.
     */
    private RecordIntefaces recordInterfaces;

    /**
     * Sends the group report request used by mode 1 in loadData.
     */
    private CarGroupShareInterfaces shareInterfaces;

    /**
     * Host activity, cast in onCreate. It supplies mode, date, serial number, records and group
     * id, and it receives the city count and the usual city from bindCityReport.
     */
    private TripReportActivity activity;
    /**
     * 创建Fragment之后的View
     */
    public View rootView;
    /**
     * 头部一整行文字
     */
    private TextView reportTop;
    /**
     * 下部说明文字
     */
    private TextView reportContent;
    /**
     * 进度条外部的一行标题
     */
    private TextView progressDescription;
    /**
     * 进度条
     */
    private ProgressWheel progressWheel;
    /**
     * 进度条中间的文字
     */
    private TextView progressText;
    // 右部线性布局
    private LinearLayout middleRight;
    /**
     * 底部线性布局
     */
    private LinearLayout middleBottom;
    /**
     * 第三部分线性布局
     */
    private LinearLayout middleThird;
    /**
     * 第四部分线性布局
     */
    private LinearLayout middleFour;
    /**
     * 第二部分的布局，根据数据显示或隐藏
     */
    private LinearLayout timeLayout;
    /**
     * 显示在中间进度的下部状态提示的图标
     */
    private ImageView signIcon;
    /**
     * 顶部图标
     */
    private ImageView topIcon;
    // 最后一部分
    private TextView secondContent;
    /**
     * 第二部分左侧的图片
     */
    private ImageView timeSignIcon;

    /**
     * True while this page still owes a load for the current month. setUserVisibleHint clears it
     * when it loads, and onResult sets it again so that a page hidden during a month change
     * reloads when it is next shown.
     */
    private boolean firstLoad = true;

    /**
     * Taken from the attached activity in onAttach and used below for colours, strings, arrays and
     * drawables.
     */
    Resources resources;

    /**
     * Header sentences, three per page, with the personal or group label already substituted by
     * loadResources; read at index * 3 + level - 1.
     */
    private String[] noticeStrings;
    /**
     * Comparison words, picked by nameLevel - 1. Each is also copied into highlightWords, so any
     * summary argument that contains one of them stays uncoloured.
     */
    private String[] compareStrings;
    /**
     * Second half of the comparison phrase, three per page, read at index * 3 + nameLevel - 1 and
     * appended to compareStrings[nameLevel - 1].
     */
    private String[] groupCompareItems;
    /**
     * Final argument of each page summary, three per page. Most pages pick the entry with
     * nameLevel; the group trip and group speed pages pick it with level.
     */
    private String[] timeIconNames;
    /**
     * Time-of-day phrase for the second section, picked by a range or tag value from 1 to 3 with
     * no page offset.
     */
    private String[] driveDurations;
    /**
     * Labels for the second section's conclusion, read at index * 3 + range - 1.
     */
    private String[] signatureNames;

    /**
     * Header icon ids read at index * 3 + level - 1, except on the footprint page, which reads
     * level - 1 directly.
     */
    private int[] noticeIcons;
    /**
     * Badge icon ids for the slot under the wheel, read at index * 3 + nameLevel - 1. The
     * behaviour page puts its badge in the second section instead.
     */
    private int[] signatureIcons;
    /**
     * Icons for the second section, picked by a value counted from 1, so the array's length bounds
     * the values the bind methods accept.
     */
    private int[] timeIcons;

    /**
     * Device serial number, sent with personal and footprint requests and passed on to the chart
     * screen.
     */
    private String sn;
    /**
     * Trip records taken from the activity and passed to the chart screen; onResult sets them to
     * null because they belong to the previous month.
     */
    private List<RecordInfo> records;
    /**
     * The attached activity, kept from onAttach for inflating rows and building adapters.
     */
    private Context context;
    /**
     * 表示在Viewpager中的位置索引
     */
    private int index;
    /**
     * 0 个人报告，1 车组报告，2 足迹
     */
    private int mode;
    /**
     * Report month. It is first copied from the activity and later replaced by onResult. It is the
     * request parameter and also the input to DateUtils.getDaysOfMonth for the per-day averages.
     */
    private String date;
    /**
     * Group id, set only in mode 1 and sent as the gid request parameter.
     */
    private String groupId;

    /**
     * Text colour for the figure shown in each detail list row.
     */
    private int titleColor;
    /**
     * Colour handed to SpanUtils.buildSpan for the dated captions of personal rows.
     */
    private int textColor;
    /**
     * Colour that highlightSpans applies to the highlighted arguments of summary sentences.
     */
    private int highlightColor;
    /**
     * Colour handed to SpanUtils.buildSpan for the city names in the footprint grid.
     */
    private int descColor;

    /**
     * Unit suffixes that highlightSpans shrinks to 12sp inside a highlighted word. One word can
     * match several; for example 12km/h contains h, km and km/h, and each match gets its own span.
     */
    private String[] units = {"h", "min", "%", "km", "km/h", "L/100km"};
    /**
     * Captions above the wheel, indexed by page index. bindItem reads this array before its
     * switch, so it needs an entry for every index that reaches bindItem, including 6.
     */
    private String[] progressNames;
    /**
     * Words whose presence inside a summary argument stops that argument being highlighted. It
     * starts with the comparison words and grows with the behaviour names from bindBehaviorReport.
     * Nothing here clears it, so entries repeat across reloads; the containment check gives the
     * same result either way.
     */
    private List<String> highlightWords = new ArrayList<String>();

    /**
     * Runs before onCreate, so the colours, resources and interface objects exist before any
     * lifecycle or load code below uses them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        resources = context.getResources();
        titleColor = resources.getColor(R.color.login_top_bg);
        textColor = resources.getColor(R.color.black_font_color);
        descColor = resources.getColor(R.color.events_des_dark);
        // The highlight colour is the only one of the four read from the map module's R class.
        highlightColor = resources.getColor(com.renvenix.golo3.map.R.color.yellow_normal);
        recordInterfaces = new RecordIntefaces(context);
        shareInterfaces = new CarGroupShareInterfaces(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pager passes the page index under BUNDLE_INDEX_KEY; without arguments the page
        // behaves as index 0.
        Bundle bundle = getArguments();
        index = bundle != null ? bundle.getInt("BUNDLE_INDEX_KEY") : 0;

        // The cast requires TripReportActivity as host. Registering with addCallback is what makes
        // onResult run when the user picks another month.
        activity = (TripReportActivity)getActivity();
        activity.addCallback(this);
        mode = activity.mode;
        date = activity.date;

        // Each mode copies only what its requests need: personal and footprint pages take the
        // serial number and records, the group page takes the group id.
        if (mode == 0) {
            sn = activity.serialNo;
            records = activity.records;
        } else if (mode == 1) {
            groupId = activity.groupId;
        } else if (mode == 2) {
            // 足迹页固定使用索引6
            index = 6;
            sn = activity.serialNo;
            records = activity.records;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadView is inherited from ViewPagerFragment. Its result is kept in rootView, which
        // setUserVisibleHint checks before it loads.
        rootView = loadView(R.layout.map_record_report_layout, container, context);

        // Shows the loading state before any data exists; the local path below hides it again at
        // once.
        setLoadingVisible(true, new String[] {context.getString(com.renvenix.golo3.map.R.string.string_loading)});
        // loadResources must come before any bind method, because bindItem and setHeaderIcons
        // index the arrays it fills.
        loadResources();
        bindViews(rootView);

        // A personal page without login binds stored JSON for this index straight away. loadData
        // makes no request for mode 0 in that state, so this stored JSON is all the page shows.
        if (mode == 0 && AppConfig.isNotLoggedIn()) {
            // getTripReportJson gives the stored JSON for the current page index.
            String personal_json = recordInterfaces.getTripReportJson(index);
            setLoadingVisible(false, new String[0]);
            bindItem(personal_json);
        }

        // 页面在创建前已设为可见时, 此时开始加载
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are started on resume and ended on pause, both keyed by this class name.
        StatService.onPageStart(getActivity(), TripReportFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), TripReportFragment.class.getName());
    }

    /**
     * Looks up every view that the bind methods write to. It must run before those methods, which
     * use these fields without null checks.
     */
    private void bindViews(View rootView) {
        reportTop = (TextView)rootView.findViewById(R.id.report_top);
        progressWheel = (ProgressWheel)rootView.findViewById(R.id.car_record_report_process_bar);
        middleRight = (LinearLayout)rootView.findViewById(R.id.ly_middle_right);
        middleBottom = (LinearLayout)rootView.findViewById(R.id.ly_middle_bottom);
        middleThird = (LinearLayout)rootView.findViewById(R.id.ly_middle_third);
        middleFour = (LinearLayout)rootView.findViewById(R.id.ly_middle_four);

        reportContent = (TextView)rootView.findViewById(R.id.report_content);
        signIcon = (ImageView)rootView.findViewById(R.id.report_sign_icon);

        progressDescription = (TextView)rootView.findViewById(R.id.progress_description);
        topIcon = (ImageView)rootView.findViewById(R.id.report_top_icon);
        // Sets the text size of the wheel itself; the centre text is a separate TextView filled
        // through progressText.
        progressWheel.setTextSize(20);
        // Only the left middle block is clickable, and onClick opens the chart screen from it.
        rootView.findViewById(R.id.ly_middle_left).setOnClickListener(this);
        // Registers this fragment with ViewPagerFragment so that onReload runs when that class
        // requests a reload.
        setOnPageReloadListener(this);

        progressText = (TextView)rootView.findViewById(R.id.progress_text);
        timeSignIcon = (ImageView)rootView.findViewById(R.id.report_time_sign_icon);
        timeLayout = (LinearLayout)rootView.findViewById(R.id.time_layout);
        secondContent = (TextView)rootView.findViewById(R.id.report_second_content);

        // The footprint page has no header sentence and starts with an empty centre text.
        if (index == 6) {
            reportTop.setVisibility(View.GONE);
            progressText.setText("");
        }
    }

    /**
     * Picks the bind method from the page index and, for the first three pages, also from the
     * mode, because personal JSON uses title_id and tag_id while group JSON uses level and
     * name_level. Pages 3 to 6 use one parser whatever the mode. Visibility set here can later be
     * changed by the bind methods, several of which hide timeLayout when their second-section key
     * is missing.
     */
    void bindItem(String json) {
        progressDescription.setText(progressNames[index]);
        switch (index) {
            case 0:
                if (mode == 0) {
                    timeLayout.setVisibility(View.VISIBLE);
                    bindDayReport(json);
                } else if (mode == 1) {
                    bindTimeReport(json);
                }
                break;
            case 1:
                // The bottom section serves both the personal mileage and the group trip page, so
                // it is shown for either mode.
                middleBottom.setVisibility(View.VISIBLE);

                if (mode == 0) {
                    timeLayout.setVisibility(View.VISIBLE);
                    bindMileageReport(json);
                } else if (mode == 1) {
                    middleThird.setVisibility(View.VISIBLE);
                    bindTripReport(json);
                }
                break;
            case 2:
                if (mode == 0) {
                    bindSpeedTagReport(json);
                } else if (mode == 1) {
                    bindSpeedReport(json);
                }
                break;
            case 3:
                // Clears any compound drawables from the caption, on the range page only.
                progressDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                bindScopeReport(json);
                break;
            case 4:
                bindOilReport(json);
                break;
            case 5:
                bindBehaviorReport(json);
                break;
            case 6:
                // The footprint page never uses the second section.
                timeLayout.setVisibility(View.GONE);
                bindCityReport(json);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the text and icon arrays for the current mode. Notice strings are read from resources
     * and each is passed through String.format with the personal or group label as its single
     * argument. Modes 0 and 2 load the same arrays; mode 1 switches to the group notice strings
     * and group captions. All three modes load the same signature icons and comparison items.
     */
    @SuppressLint("Recycle")
    private void loadResources() {
        TypedArray noticeIconArray = resources.obtainTypedArray(R.array.record_report_notice_icon);
        compareStrings = resources.getStringArray(R.array.compares_string);
        // The comparison words are appended to highlightWords on every call, so a recreated view
        // adds them again.
        for (int i = 0; i < compareStrings.length; i++) {
            highlightWords.add(compareStrings[i]);
        }
        signatureNames = resources.getStringArray(R.array.record_report_signature_name);
        driveDurations = resources.getStringArray(R.array.record_report_drive_durations);
        timeIconNames = resources.getStringArray(R.array.time_icon_names);
        TypedArray signatureIconArray = null;
        TypedArray timeIconArray = resources.obtainTypedArray(R.array.personal_time_icons);
        if (mode == 0) {
            signatureIconArray = resources.obtainTypedArray(R.array.record_report_signature_icon);
            progressNames = resources.getStringArray(R.array.record_report_progress_name);
            noticeStrings = resources.getStringArray(R.array.record_report_notice_string);
            for (int i = 0; i < noticeStrings.length; i++) {
                noticeStrings[i] = String.format(noticeStrings[i], getString(R.string.record_report_personal));
            }
            groupCompareItems = resources.getStringArray(R.array.group_compares_items);
        } else if (mode == 1) {
            noticeStrings = resources.getStringArray(R.array.group_record_report_notice_string);
            progressNames = resources.getStringArray(R.array.group_record_report_progress_name);
            signatureIconArray = resources.obtainTypedArray(R.array.record_report_signature_icon);
            for (int i = 0; i < noticeStrings.length; i++) {
                noticeStrings[i] = String.format(noticeStrings[i], getString(R.string.record_report_group));
            }
            groupCompareItems = resources.getStringArray(R.array.group_compares_items);
        } else if (mode == 2) {
            signatureIconArray = resources.obtainTypedArray(R.array.record_report_signature_icon);
            noticeStrings = resources.getStringArray(R.array.record_report_notice_string);
            progressNames = resources.getStringArray(R.array.record_report_progress_name);
            for (int i = 0; i < noticeStrings.length; i++) {
                noticeStrings[i] = String.format(noticeStrings[i], getString(R.string.record_report_personal));
            }
            groupCompareItems = resources.getStringArray(R.array.group_compares_items);
        }
        // Resource ids are copied from each TypedArray into a plain int array; an entry with no
        // resource id reads as 0.
        noticeIcons = new int[noticeIconArray.length()];
        for (int i = 0; i < noticeIconArray.length(); i++) {
            noticeIcons[i] = noticeIconArray.getResourceId(i, 0);
        }
        signatureIcons = new int[signatureIconArray.length()];
        for (int i = 0; i < signatureIconArray.length(); i++) {
            signatureIcons[i] = signatureIconArray.getResourceId(i, 0);
        }
        timeIcons = new int[timeIconArray.length()];
        for (int i = 0; i < timeIconArray.length(); i++) {
            timeIcons[i] = timeIconArray.getResourceId(i, 0);
        }
    }

    /**
     * Group drive-time page. Both level values arrive as strings and go through Integer.parseInt,
     * so a non-numeric value throws NumberFormatException, which the JSONException handler does
     * not catch. The wheel shows the per-car average, and the right section lists total, longest
     * and shortest day. The total row can expand into per-member durations.
     */
    private void bindTimeReport(String json) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = Integer.parseInt(object.getString("level"));
            int nameLevel = Integer.parseInt(object.getString("name_level"));
            // The formatted average is reused below as the dividend of the per-day figure, so it
            // must stay text that Double.parseDouble can read.
            String avgDriveTime = formatNumber(object.getString("avg_car_time"), StringUtils.TIME_FORMAT);
            setHeaderIcons(level, nameLevel);
            // A wheel max of 100 always draws the full ring; only the centre text changes.
            setProgress(100, buildProgressLists(DateUtils.toHourMinute(avgDriveTime)));
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            // 行车总时间
            if (object.has("total_time") && !StringUtils.isEmpty(object.getString("total_time"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_time_all));
                item.setValue(DateUtils.formatDuration(object.getString("total_time")));
                // buildProgressLists drops a zero hour part, so 0 hours 45 minutes is shown as
                // 45min alone, with the number enlarged.
                item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("total_time")))));
                // 行车详情
                if (object.has("time_details") && object.getJSONArray("time_details") != null) {
                    JSONArray jsons = object.getJSONArray("time_details");
                    // 时长详情list
                    List<TripInfo> list2 = new ArrayList<TripInfo>();
                    for (int i = 0; i < jsons.length(); i++) {
                        if (jsons.getJSONObject(i) != null) {
                            // Tagged 1, so TripInfoAdapter shows this entry's formatted time as
                            // hours and minutes.
                            TripInfo info = parseTripInfo(jsons.getJSONObject(i), "1");
                            list2.add(info);
                        }
                    }
                    // A detail list, even an empty one, makes addItemRows give this row an arrow
                    // and a hidden expandable list.
                    item.setItems(list2);
                }
                list.add(item);
            }
            // 单日行车最长
            if (object.has("max_time") && !StringUtils.isEmpty(object.getString("max_time"))) {
                TripReportTextItem item = new TripReportTextItem();
                // A midnight time is appended so DateUtils.formatDate receives a full timestamp
                // string.
                item.setContent(String.format(resources.getString(R.string.group_record_report_time_max_day),
                    DateUtils.formatDate(object.getString("max_time_date") + " 00:00:00")));
                item.setValue(DateUtils.formatDuration(object.getString("max_time")));
                item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("max_time")))));
                list.add(item);
            }
            // 单日行车最短
            if (object.has("min_time") && !StringUtils.isEmpty(object.getString("min_time"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(String.format(resources.getString(R.string.group_record_report_time_min_day),
                    DateUtils.formatDate(object.getString("min_time_date") + " 00:00:00")));
                item.setValue(DateUtils.formatDuration(object.getString("min_time")));
                item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("min_time")))));
                list.add(item);
            }
            // addItemRows removes the section's previous rows before adding these.
            addItemRows(list, middleRight);

            // 平均每次行车时长
            String avgTripTime = DateUtils.formatDuration(formatNumber(("" + (Double.parseDouble(avgDriveTime))
                / (DateUtils.getDaysOfMonth(date))), StringUtils.TIME_FORMAT));
            // Each argument also becomes a highlight candidate in highlightSpans; the comparison
            // phrase contains a comparison word and so stays uncoloured. The index * 3 + nameLevel
            // - 1 reads stay on this page's three entries only while nameLevel is 1 to 3.
            setFormattedText(
                reportContent,
                resources.getString(R.string.group_record_report_time_concluding_word),
                avgTripTime,
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("rate_than"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);

            // 第二部分
            if (object.has("time_range") && !StringUtils.isEmpty(object.getString("time_range"))) {
                List<TripReportTextItem> list3 = new ArrayList<TripReportTextItem>();
                // A value outside 1 to 3 makes the array reads below go out of range; optInt gives
                // 0 for a value it cannot read.
                int timeRange = object.optInt("time_range");
                timeSignIcon.setImageResource(timeIcons[timeRange - 1]);
                timeLayout.setVisibility(View.VISIBLE);
                // 日间行车时长
                long dayTime = 0;
                if (object.has("day_time") && !StringUtils.isEmpty(object.getString("day_time"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_day_des));
                    dayTime = object.getLong("day_time");
                    // Here the totals are read as longs and go through formatMinutes, which
                    // divides by 60 in integer arithmetic before the hour and minute split.
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(formatMinutes(dayTime)))));
                    list3.add(item);
                }
                long nightTime = 0;
                // 夜间行车时长
                if (object.has("night_time") && !StringUtils.isEmpty(object.getString("night_time"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_night_des));
                    nightTime = object.getLong("night_time");
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(formatMinutes(nightTime)))));
                    list3.add(item);
                }
                long morningTime = 0;
                // 上班期间行车时长
                if (object.has("morning_time") && !StringUtils.isEmpty(object.getString("morning_time"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_morning_des));
                    morningTime = object.getLong("morning_time");
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(formatMinutes(morningTime)))));
                    list3.add(item);
                }
                // These rows go into the fourth section, inside timeLayout, which was just made
                // visible.
                addItemRows(list3, middleFour);
                long t = 0;
                // Case 1 takes morning, case 2 day and case 3 night, an order that differs from
                // the rows above; any other value leaves t at 0.
                switch (timeRange) {
                    case 1:
                        t = morningTime;
                        break;
                    case 2:
                        t = dayTime;
                        break;
                    case 3:
                        t = nightTime;
                        break;
                    default:
                        break;
                }
                // Share of the chosen period as a percentage. With morning 30, day 60, night 10
                // and range 2, the result is 60 / 100 * 100 = 60.0. When all three are 0 the
                // division is 0/0, the text is NaN, and formatNumber turns that into 0.
                String rare = "" + (double)t / Double.parseDouble("" + (morningTime + (dayTime + nightTime))) * 100;
                // 底部说明
                setFormattedText(secondContent,
                    resources.getString(R.string.record_report_time_concluding_word_group),
                    driveDurations[timeRange - 1],
                    formatNumber(rare, StringUtils.RATE_FORMAT) + "%",
                    signatureNames[index * 3 + timeRange - 1]);
            } else {
                // Without a time range the whole second section is hidden.
                timeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer division drops the remainder before formatting: 150 gives 2, and 59 gives 0.
     */
    private String formatMinutes(long minute) {
        return formatNumber(("" + (minute / (long)(60))), StringUtils.TIME_FORMAT);
    }

    /**
     * Builds one detail entry from an element of a details array. The type string tells
     * TripInfoAdapter which figure to show. Plain fields are read with optString, so a missing key
     * becomes an empty string; only the time falls back to 0 before formatting. The nested
     * user_info object supplies name, role, sex, signature, plate, car logo and avatar; without it
     * those fields stay unset and no UserFace is attached.
     */
    private TripInfo parseTripInfo(JSONObject object, String type) throws JSONException {
        TripInfo info = new TripInfo();
        // 1时长 2里程 3趟数 4金额
        info.setType(type);
        info.setTrip_time(formatNumber(object.optString("time", "0"), StringUtils.TIME_FORMAT));
        // 车组行车 里程
        info.setTrip(object.optString("trip"));
        info.setTrip_num(object.optString("trip_num"));
        info.setAm(object.optString("am"));
        info.setUser_id(object.optString("uid"));
        info.setSn(object.optString("sn"));
        // getJSONObject throws JSONException if user_info is present but is not an object, and
        // that ends the caller's whole bind.
        if (object.has("user_info") && object.getJSONObject("user_info") != null) {
            JSONObject object2 = object.getJSONObject("user_info");
            info.setNick_name(object2.optString("nick_name"));
            info.setRole(object2.optString("roles"));
            info.setSex(object2.optString("sex"));
            info.setSignature(object2.optString("signature"));

            info.setMine_car_plate_num(object2.optString("mine_car_plate_num"));
            info.setCar_no(object2.optString("car_no"));
            info.setCarLogo(object2.optString("logo_url"));
            // The full and thumbnail avatar URLs travel together in a UserFace; the adapter
            // displays the full one.
            UserFace userFace = new UserFace();
            userFace.setFace_url(object2.optString("url"));
            userFace.setThumb_url(object2.optString("thumb"));
            info.setUserFace(userFace);
        }
        return info;
    }

    /**
     * Personal drive-time page. title_id and time_tag_id are read as ints and the month total goes
     * to the wheel. When tag_id is present, the second section gets the time_day, time_night and
     * time_morning rows and its own conclusion. The right section then lists the average, the
     * longest day and the days without driving.
     */
    private void bindDayReport(String json) {
        try {
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = object.getInt("title_id");
            int nameLevel = object.getInt("time_tag_id");
            setHeaderIcons(level, nameLevel);
            setProgress(100, buildProgressLists(DateUtils.toHourMinute(formatNumber(object.getString("time_total"), StringUtils.TIME_FORMAT))));
            // The whole second section depends on tag_id; without it timeLayout is hidden and its
            // rows are not rebuilt.
            if (object.has("tag_id") && !StringUtils.isEmpty(object.getString("tag_id"))) {
                int tagId = object.optInt("tag_id");
                // tagId, expected as 1 to 3, picks the icon, duration phrase and conclusion label.
                // The label is read at index * 3 + tagId - 1, and index is 0 on this page, so it
                // is simply tagId - 1.
                timeSignIcon.setImageResource(timeIcons[tagId - 1]);
                timeLayout.setVisibility(View.VISIBLE);
                // 日间行车时长
                if (object.has("time_day") && !StringUtils.isEmpty(object.getString("time_day"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_day_des));
                    item.setValue(DateUtils.formatDuration(object.getString("time_day")));
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("time_day")))));
                    list.add(item);
                }
                // 夜间行车时长
                if (object.has("time_night") && !StringUtils.isEmpty(object.getString("time_night"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_night_des));
                    item.setValue(DateUtils.formatDuration(object.getString("time_night")));
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("time_night")))));
                    list.add(item);
                }
                // 上班期间行车时长
                if (object.has("time_morning") && !StringUtils.isEmpty(object.getString("time_morning"))) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(resources.getString(R.string.record_report_time_morning_des));
                    item.setValue(DateUtils.formatDuration(object.getString("time_morning")));
                    item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("time_morning")))));
                    list.add(item);
                }
                addItemRows(list, middleFour);
                // tag_percent arrives as a ready percentage, whereas the group page computes its
                // share itself.
                setFormattedText(secondContent,
                    resources.getString(R.string.record_report_time_concluding_word),
                    driveDurations[tagId - 1],
                    formatNumber(object.getString("tag_percent"), StringUtils.RATE_FORMAT) + "%",
                    signatureNames[tagId + (index) * 3 - 1]);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
            List<TripReportTextItem> list2 = new ArrayList<TripReportTextItem>();
            // This row and the next two are independent; each appears only when its key is present
            // and non-empty.
            if (object.has("time_avg") && !StringUtils.isEmpty(object.getString("time_avg"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_avg_drive_time));
                item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("time_avg")))));
                list2.add(item);
            }
            if (object.has("time_max") && !StringUtils.isEmpty(object.getString("time_max"))) {
                TripReportTextItem item = new TripReportTextItem();
                // This local date hides the date field until the end of the block; it only labels
                // the row.
                String date = DateUtils.formatDate(object.getString("time_max_date") + " 00:00:00");
                // The caption is built by SpanUtils.buildSpan, with the formatted date passed as
                // its marked word.
                item.setContentSp(SpanUtils.buildSpan(textColor, 12,
                    String.format(resources.getString(R.string.record_report_high_drive_time), date),
                    new String[] {date}));
                item.setSp(buildProgressText(20, buildProgressLists(DateUtils.toHourMinute(object.getString("time_max")))));
                list2.add(item);
            }
            if (object.has("no_drive_day_count")
                && !StringUtils.isEmpty(object.getString("no_drive_day_count"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_no_drive_days));
                // The count of days without driving is shown with a unit string taken from
                // resources.
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("no_drive_day_count"),
                    resources.getString(R.string.pay_package_validity_unit), 0)));
                list2.add(item);
            }
            addItemRows(list2, middleRight);
            // time_avg is read again with getString, so if it is absent this line throws and the
            // summary sentence is not set, although the average row above was simply skipped.
            String avgTime = DateUtils.formatDuration(formatNumber(object.getString("time_avg"), StringUtils.TIME_FORMAT));
            setFormattedText(
                reportContent,
                resources.getString(R.string.personal_record_report_time_concluding_word),
                avgTime,
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("time_avg_rank"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Group mileage page. The wheel shows the per-car average mileage. The right section lists
     * total, longest-day and shortest-day mileage, the bottom section does the same for trip
     * counts, and the third section shows red packet figures. Totals can expand into per-member
     * lists tagged 2, 3 and 4.
     */
    private void bindTripReport(String json) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = Integer.parseInt(object.getString("level"));
            int nameLevel = Integer.parseInt(object.getString("name_level"));

            String avgMiles = formatNumber(object.getString("avg_car_trip"), StringUtils.RATE_FORMAT);
            setHeaderIcons(level, nameLevel);
            // The RATE_FORMAT result is formatted again with VALUE_FORMAT inside buildUnitItems
            // before it reaches the wheel.
            setProgress(100, buildUnitItems(avgMiles, "km", 0));
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            // 行车总里程
            String miles = null;
            if (object.has("total_trip") && !StringUtils.isEmpty(object.getString("total_trip"))) {
                miles = object.getString("total_trip");
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.total_mileage));
                item.setValue(formatNumber(miles, StringUtils.RATE_FORMAT) + "km");
                item.setSp(buildProgressText(20, buildUnitItems(miles, "km", 0)));

                // 行车详情
                if (object.has("trip_details") && object.getJSONArray("trip_details") != null) {
                    JSONArray jsons = object.getJSONArray("trip_details");
                    // 里程详情list
                    List<TripInfo> list2 = new ArrayList<TripInfo>();
                    for (int i = 0; i < jsons.length(); i++) {
                        if (jsons.getJSONObject(i) != null) {
                            // Tagged 2, so the adapter shows this entry's trip value in
                            // kilometres.
                            TripInfo info = parseTripInfo(jsons.getJSONObject(i), "2");
                            list2.add(info);
                        }
                    }
                    item.setItems(list2);
                }
                list.add(item);
            }
            // 单日行车里程最长
            if (object.has("max_trip") && !StringUtils.isEmpty(object.getString("max_trip"))) {
                TripReportTextItem item = new TripReportTextItem();

                item.setContent(String.format(resources.getString(R.string.group_record_report_mile_max_day),
                    DateUtils.formatDate(object.getString("max_trip_date") + " 00:00:00")));
                item.setValue(formatNumber(object.getString("max_trip"), StringUtils.RATE_FORMAT) + "km");
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("max_trip"), "km", 0)));

                list.add(item);
            }
            // 单日行车里程最短
            if (object.has("min_trip") && !StringUtils.isEmpty(object.getString("min_trip"))) {
                TripReportTextItem item = new TripReportTextItem();

                // Here the date is passed as a format argument of getString itself, and the outer
                // String.format receives text that is already formatted.
                item.setContent(String.format(resources.getString(R.string.group_record_report_mile_min_day,
                    DateUtils.formatDate(object.getString("min_trip_date") + " 00:00:00"))));
                item.setValue(formatNumber(object.getString("min_trip"), StringUtils.RATE_FORMAT) + "km");
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("min_trip"), "km", 0)));

                list.add(item);
            }
            addItemRows(list, middleRight);
            List<TripReportTextItem> list2 = new ArrayList<TripReportTextItem>();
            // 行车总趟数
            if (object.has("total_trip_num") && !StringUtils.isEmpty(object.getString("total_trip_num"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_mile_all));
                item.setValue(object.getString("total_trip_num") + getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(
                    20,
                    buildUnitItems(object.getString("total_trip_num"),
                        getString(R.string.map_trip_segment), 0)));
                // 趟数详情
                if (object.has("trip_num_details") && object.getJSONArray("trip_num_details") != null) {
                    JSONArray jsons = object.getJSONArray("trip_num_details");
                    // 趟数详情list
                    List<TripInfo> list3 = new ArrayList<TripInfo>();
                    for (int i = 0; i < jsons.length(); i++) {
                        if (jsons.getJSONObject(i) != null) {
                            // Tagged 3, so the adapter shows this entry's trip count with the trip
                            // unit.
                            TripInfo info = parseTripInfo(jsons.getJSONObject(i), "3");
                            list3.add(info);
                        }
                    }
                    item.setItems(list3);
                }
                list2.add(item);
            }
            // 单日行车的趟数最多
            if (object.has("max_trip_num") && !StringUtils.isEmpty(object.getString("max_trip_num"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(String.format(resources.getString(R.string.group_record_report_miles_max_day),
                    DateUtils.formatDate(object.getString("max_trip_num_date") + " 00:00:00")));
                item.setValue(object.getString("max_trip_num") + getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("max_trip_num"),
                    getString(R.string.map_trip_segment), 0)));
                list2.add(item);
            }
            // 单日行车的趟数最少
            if (object.has("min_trip_num") && !StringUtils.isEmpty(object.getString("min_trip_num"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(String.format(resources.getString(R.string.group_record_report_miles_min_day,
                    DateUtils.formatDate(object.getString("min_trip_num_date") + " 00:00:00"))));
                // The minimum trip count goes through formatNumber, while the maximum count above
                // is shown as received.
                item.setValue(formatNumber(object.getString("min_trip_num"), StringUtils.RATE_FORMAT)
                    + getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("min_trip_num"),
                    getString(R.string.map_trip_segment), 0)));
                list2.add(item);
            }
            addItemRows(list2, middleBottom);
            List<TripReportTextItem> list3 = new ArrayList<TripReportTextItem>();
            // 红包业务
            if (object.has("total_am") && !StringUtils.isEmpty(object.getString("total_am"))) {
                // The money total is formatted once and then used both for display and as the
                // basis of the valid mileage.
                String totalMoney = formatNumber(object.getString("total_am"), StringUtils.MONEY_FORMAT);
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.group_record_report_miles_total_red));
                item.setSp(buildProgressText(20, buildUnitItems(totalMoney, getString(R.string.rmb), 1)));

                // 金额详情
                if (object.has("am_details") && object.getJSONArray("am_details") != null) {
                    JSONArray jsons = object.getJSONArray("am_details");
                    // 金额详情list
                    List<TripInfo> list4 = new ArrayList<TripInfo>();
                    for (int i = 0; i < jsons.length(); i++) {
                        if (jsons.getJSONObject(i) != null) {
                            // Tagged 4, so the adapter shows this entry's amount with
                            // MONEY_FORMAT.
                            TripInfo info = parseTripInfo(jsons.getJSONObject(i), "4");
                            // A member whose amount is exactly the string 0 is left out of the
                            // money detail list.
                            if (!info.getAm().equals("0")) {
                                list4.add(info);
                            }
                        }
                    }
                    item.setItems(list4);
                }
                list3.add(item);
                // 红包有效里程
                double validDistance = Double.parseDouble(totalMoney) * 10;
                TripReportTextItem item2 = new TripReportTextItem();
                item2.setContent(resources.getString(R.string.record_report_mile_red));
                item2.setSp(buildProgressText(20, buildUnitItems("" + validDistance, "km", 0)));
                list3.add(item2);
                // 趟数
                TripReportTextItem item3 = new TripReportTextItem();
                item3.setContent(resources.getString(R.string.record_report_mile_red_num));
                // am_num falls back to an empty string, which buildUnitItems shows as 0.
                item3.setSp(buildProgressText(20, buildUnitItems(object.optString("am_num", ""),
                    resources.getString(R.string.map_trip_segment), 0)));
                list3.add(item3);
                // 里程红包占比
                String percent = StringUtils.isEmpty(miles) ? "0" : formatNumber("" + (validDistance / (Double.parseDouble(miles))) * 100,
                    StringUtils.RATE_FORMAT);
                TripReportTextItem item4 = new TripReportTextItem();
                item4.setContent(resources.getString(R.string.record_report_mile_good));
                item4.setSp(buildProgressText(20, buildUnitItems(percent, "%", 0)));
                list3.add(item4);
            }
            // addItemRows clears the third section even when the list is empty, so rows from an
            // earlier bind do not remain.
            addItemRows(list3, middleThird);
            // 平均每次行车里程
            String avgTripMiles = formatNumber("" + (Double.parseDouble(avgMiles))
                / (DateUtils.getDaysOfMonth(date)), StringUtils.RATE_FORMAT);
            // On this page the final argument is picked with level, while the comparison phrase
            // uses nameLevel.
            setFormattedText(reportContent,
                resources.getString(R.string.group_record_report_mile_concluding_word),
                avgTripMiles + "km",
                formatNumber(object.getString("avg_car_trip_num"), StringUtils.RATE_FORMAT),
                compareStrings[nameLevel - 1] + groupCompareItems[nameLevel + index * 3 - 1],
                formatNumber(object.getString("rate_than"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[level + index * 3 - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Personal mileage page. The wheel shows total mileage. The right section lists the trip
     * total, the average trips and the most trips in a day; the bottom section lists the average
     * daily and the largest daily mileage. A red_packet value fills the second section with four
     * red packet rows and its own conclusion; without it that section is hidden. None of these
     * rows can expand.
     */
    private void bindMileageReport(String json) {
        try {
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = object.getInt("title_id");
            int nameLevel = object.getInt("tag_id");
            setHeaderIcons(level, nameLevel);
            // 行驶里程(km)
            String mileageTotal = formatNumber(object.getString("mileage_total"), StringUtils.RATE_FORMAT);
            setProgress(100, buildUnitItems(mileageTotal, "km", 0));
            // Each row needs its key present and non-empty, while the summary below reads trip_avg
            // and mileage_avg without that check.
            if (object.has("trip_total") && !StringUtils.isEmpty(object.getString("trip_total"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_mile_all));
                item.setValue(formatNumber(object.getString("trip_total"), StringUtils.RATE_FORMAT)
                    + resources.getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("trip_total"),
                    resources.getString(R.string.map_trip_segment), 0)));

                list.add(item);
            }
            if (object.has("trip_avg") && !StringUtils.isEmpty(object.getString("trip_avg"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_avg_mile_num));
                item.setValue(formatNumber(object.getString("trip_avg"), StringUtils.RATE_FORMAT)
                    + resources.getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("trip_avg"),
                    resources.getString(R.string.map_trip_segment), 0)));

                list.add(item);
            }
            if (object.has("trip_max") && !StringUtils.isEmpty(object.getString("trip_max"))) {
                TripReportTextItem item = new TripReportTextItem();
                String tripDate = DateUtils.formatDate(object.getString("trip_max_date") + " 00:00:00");
                // The date is passed to the format twice, so the resource string may use it once
                // or twice; no word is marked.
                item.setContentSp(SpanUtils.buildSpan(textColor, 12, String.format(
                    resources.getString(R.string.group_record_report_miles_max_day), tripDate,
                    tripDate), new String[0]));
                // The most-trips value is formatted with TIME_FORMAT, unlike the other trip counts
                // on this page.
                item.setValue(formatNumber(object.getString("trip_max"), StringUtils.TIME_FORMAT)
                    + resources.getString(R.string.map_trip_segment));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("trip_max"),
                    resources.getString(R.string.map_trip_segment), 0)));

                list.add(item);
            }
            addItemRows(list, middleRight);

            List<TripReportTextItem> list2 = new ArrayList<TripReportTextItem>();
            // 平均每日行车里程(km)
            if (object.has("mileage_avg") && !StringUtils.isEmpty(object.getString("mileage_avg"))) {
                TripReportTextItem item1 = new TripReportTextItem();
                item1.setContent(resources.getString(R.string.record_report_avg_miles));
                item1.setValue(formatNumber(object.getString("mileage_avg"), StringUtils.VALUE_FORMAT) + "km");
                item1.setSp(buildProgressText(20, buildUnitItems(object.getString("mileage_avg"), "km", 0)));
                list2.add(item1);
            }
            // 单日最大行驶里程
            if (object.has("mileage_max") && !StringUtils.isEmpty(object.getString("mileage_max"))) {
                TripReportTextItem item1 = new TripReportTextItem();
                String date = DateUtils.formatDate(object.getString("mileage_max_date") + " 00:00:00");
                item1.setContentSp(SpanUtils.buildSpan(textColor, 12, String.format(
                    resources.getString(R.string.group_record_report_mile_max_day), date, date), new String[0]));
                item1.setSp(buildProgressText(20, buildUnitItems(object.getString("mileage_max"), "km", 0)));
                list2.add(item1);
            }
            addItemRows(list2, middleBottom);

            // mileage_avg and trip_avg are read here without the presence checks used for the
            // rows, so a missing key throws and the second section below is never set.
            setFormattedText(reportContent,
                resources.getString(R.string.record_report_mileage_concluding_word),
                formatNumber(object.getString("mileage_avg"), StringUtils.VALUE_FORMAT) + "km",
                formatNumber(object.getString("trip_avg"), StringUtils.VALUE_FORMAT),
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("mileage_avg_rank"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);
            // 最后的第二部分
            if (object.has("red_packet") && !StringUtils.isEmpty(object.getString("red_packet"))) {
                // bindItem already made this section visible for the personal mileage page; the
                // else branch is what hides it.
                timeLayout.setVisibility(View.VISIBLE);
                // 红包业务框
                List<TripReportTextItem> list3 = new ArrayList<TripReportTextItem>();
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.group_record_report_miles_total_red));
                // Once red_packet is present, the four related keys read below must all exist,
                // because getString throws for any that is missing.
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("red_packet"),
                    resources.getString(R.string.rmb), 0)));
                list3.add(item);
                // 有效里程
                TripReportTextItem item2 = new TripReportTextItem();
                item2.setContent(resources.getString(R.string.record_report_mile_red));
                item2.setSp(buildProgressText(20, buildUnitItems(object.getString("red_packet_mileage"), "km", 0)));
                list3.add(item2);
                // 趟数
                TripReportTextItem item3 = new TripReportTextItem();
                item3.setContent(resources.getString(R.string.record_report_mile_red_num));
                item3.setSp(buildProgressText(20, buildUnitItems(object.getString("red_packet_trip"),
                    resources.getString(R.string.map_trip_segment), 0)));
                list3.add(item3);

                // 里程红包占比
                TripReportTextItem item4 = new TripReportTextItem();
                item4.setContent(resources.getString(R.string.record_report_mile_good));
                item4.setSp(buildProgressText(20, buildUnitItems(
                    object.getString("red_packet_mileage_percent"), "%", 0)));
                list3.add(item4);
                addItemRows(list3, middleFour);
                // The valid mileage in this conclusion is inserted as received, not formatted.
                setFormattedText(secondContent,
                    resources.getString(R.string.record_red_packege_des),
                    object.getString("red_packet_mileage") + "km",
                    formatNumber(object.getString("red_packet_mileage_percent"), StringUtils.RATE_FORMAT) + "%",
                    formatNumber(object.getString("red_packet_mileage_rank"), StringUtils.RATE_FORMAT) + "%");
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Group speed page. The wheel shows average speed, the right section shows the fastest and
     * slowest day with their dates, and the summary picks its final argument with level.
     */
    private void bindSpeedReport(String json) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = Integer.parseInt(object.getString("level"));
            int nameLevel = Integer.parseInt(object.getString("name_level"));
            String avgSpeed = formatNumber(object.getString("avg_car_speed"), StringUtils.RATE_FORMAT);
            setHeaderIcons(level, nameLevel);
            setProgress(100, buildUnitItems(avgSpeed, "km/h", 0));
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            if (object.has("max_speed") && !StringUtils.isEmpty(object.getString("max_speed"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(String.format(resources.getString(R.string.group_record_report_speed_max_day),
                    DateUtils.formatDate(object.getString("max_speed_date") + " 00:00:00")));
                item.setValue(formatNumber(object.getString("max_speed"), StringUtils.RATE_FORMAT) + "km/h");
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("max_speed"), "km/h", 0)));
                list.add(item);
            }
            if (object.has("min_speed") && !StringUtils.isEmpty(object.getString("min_speed"))) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(String.format(resources.getString(R.string.group_record_report_speed_min_day),
                    DateUtils.formatDate(object.getString("min_speed_date") + " 00:00:00")));
                item.setValue(formatNumber(object.getString("min_speed"), StringUtils.RATE_FORMAT) + "km/h");
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("min_speed"), "km/h", 0)));
                list.add(item);
            }
            addItemRows(list, middleRight);
            setFormattedText(
                reportContent,
                resources.getString(R.string.group_record_report_speed_concluding_word),
                avgSpeed + "km/h",
                compareStrings[nameLevel - 1] + groupCompareItems[nameLevel + index * 3 - 1],
                formatNumber(object.getString("rate_than"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[level + index * 3 - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Personal speed page. The highest and lowest average rows appear whenever their keys exist;
     * an empty value or exactly 0 is shown as placeholder text instead of a sized number.
     */
    private void bindSpeedTagReport(String json) {
        try {
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = object.getInt("title_id");
            int nameLevel = object.getInt("tag_id");
            setHeaderIcons(level, nameLevel);
            // 平均车速(km/h)
            String avgSpeed = formatNumber(object.getString("speed_avg"), StringUtils.RATE_FORMAT);
            setProgress(100, buildUnitItems(avgSpeed, "km/h", 0));
            // Only the key's presence is checked here; empty and zero values are handled inside.
            if (object.has("max_speed_avg")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_speed_high));
                if (StringUtils.isEmpty(object.getString("max_speed_avg"))
                    || object.getString("max_speed_avg").equals("0")) {
                    // With no span set, addItemRows falls back to this plain value text.
                    item.setValue("--- km/h");
                } else {
                    item.setSp(buildProgressText(20, buildUnitItems(object.getString("max_speed_avg"), "km/h", 0)));
                }
                list.add(item);
            }
            if (object.has("min_speed_avg")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_speed_low));
                if (StringUtils.isEmpty(object.getString("min_speed_avg"))
                    || object.getString("min_speed_avg").equals("0")) {
                    item.setValue("--- km/h");
                } else {
                    item.setSp(buildProgressText(20, buildUnitItems(object.getString("min_speed_avg"), "km/h", 0)));
                }
                list.add(item);
            }
            // The summary is set before the rows are added; the two write to different views, so
            // the order has no effect.
            setFormattedText(
                reportContent,
                resources.getString(R.string.record_report_speed_concluding_word),
                avgSpeed + "km/h",
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("speed_avg_rank"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);
            addItemRows(list, middleRight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fuel page for any mode. Average consumption goes to the wheel, and total, highest and lowest
     * average go to the right section. Those rows check only that the key exists, so an empty
     * value appears as 0 through formatNumber.
     */
    private void bindOilReport(String json) {
        try {
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = object.getInt("title_id");
            int nameLevel = object.getInt("tag_id");
            setHeaderIcons(level, nameLevel);
            // 平均油耗(L/100km)
            String avgOil = formatNumber(object.getString("oil_avg"), StringUtils.RATE_FORMAT);
            setProgress(100, buildUnitItems(avgOil, "L/100km", 0));
            // 油耗总量
            if (object.has("oil_total")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_porgressbar_oil_consumption));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("oil_total"), "L", 0)));
                list.add(item);
            }
            if (object.has("max_oil_avg")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_oil_high));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("max_oil_avg"), "L/100km", 0)));
                list.add(item);
            }
            if (object.has("min_oil_avg")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(resources.getString(R.string.record_report_oil_low));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("min_oil_avg"), "L/100km", 0)));
                list.add(item);
            }
            setFormattedText(
                reportContent,
                resources.getString(R.string.record_report_oil_concluding_word),
                formatNumber(object.getString("oil_avg"), StringUtils.RATE_FORMAT) + "L/100km",
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("oil_avg_rank"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);
            addItemRows(list, middleRight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Range page for any mode. The wheel and the summary show the range value, and the right
     * section lists frequent places with their visit counts.
     */
    private void bindScopeReport(String json) {
        try {
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int level = object.getInt("title_id");
            int nameLevel = object.getInt("tag_id");
            setHeaderIcons(level, nameLevel);
            // 续航里程
            String range = formatNumber(object.getString("crusing_rang"), StringUtils.RATE_FORMAT);
            setProgress(100, buildUnitItems(range, "km", 0));
            setFormattedText(reportContent,
                resources.getString(R.string.record_report_scope_concluding_word),
                range + "km",
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("win_others"), StringUtils.RATE_FORMAT) + "%",
                timeIconNames[nameLevel + index * 3 - 1]);

            // One row per entry; a missing address or count leaves that side of the row empty
            // rather than dropping the row.
            if (object.has("frequent_address") && object.getJSONArray("frequent_address") != null) {
                JSONArray jsonArray = object.getJSONArray("frequent_address");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    TripReportTextItem item = new TripReportTextItem();
                    if (object2.has("address") && !StringUtils.isEmpty(object2.getString("address"))) {
                        item.setContent(object2.getString("address"));
                    }
                    if (object2.has("count") && !StringUtils.isEmpty(object2.getString("count"))) {
                        item.setValue(object2.getString("count") + getString(R.string.personal_infomation_once));
                        item.setSp(buildProgressText(
                            20,
                            buildUnitItems(object2.getString("count"),
                                getString(R.string.personal_infomation_once), 0)));
                    }
                    list.add(item);
                }
                // When the address array is absent, the right section is not rebuilt.
                addItemRows(list, middleRight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaviour page. Unlike the other pages it does not call setHeaderIcons: the header sentence,
     * header icon and badge are set only inside the bad_driving_arr branch, using title_id for the
     * header and tag_id for the badge, and the usual badge under the wheel is hidden. The wheel
     * shows the total count of events and the right section the average per trip.
     */
    private void bindBehaviorReport(String json) {
        // Any JSONException here is logged. Whatever was bound before the
        // failing key stays on screen.
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            int titleId = object.getInt("title_id");
            int nameLevel = object.getInt("tag_id");
            // bad_total is required; without it nothing on this page is bound.
            setProgress(100, buildUnitItems(object.getString("bad_total"), getString(R.string.personal_infomation_once), 0));
            List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
            if (object.has("bad_avg")) {
                TripReportTextItem item = new TripReportTextItem();
                item.setContent(getString(R.string.record_report_behaviour_each_trip));
                item.setSp(buildProgressText(20, buildUnitItems(object.getString("bad_avg"), getString(R.string.personal_infomation_once), 0)));
                list.add(item);
            }
            addItemRows(list, middleRight);
            // Here the third argument is bad_avg itself, formatted with VALUE_FORMAT, and bad_avg
            // is read without a presence check.
            setFormattedText(
                reportContent,
                resources.getString(R.string.record_report_behaviour_concluding_word),
                object.getString("bad_total"),
                compareStrings[nameLevel - 1] + groupCompareItems[index * 3 + nameLevel - 1],
                formatNumber(object.getString("bad_avg"), StringUtils.VALUE_FORMAT), timeIconNames[index * 3 + nameLevel - 1]);
            // 隐藏图标
            signIcon.setVisibility(View.GONE);
            List<TripReportTextItem> list2 = new ArrayList<TripReportTextItem>();
            // getString on an array value returns its JSON text, so this check only rejects a
            // missing or empty value; an empty array passes and produces no rows.
            if (object.has("bad_driving_arr") && !StringUtils.isEmpty(object.getString("bad_driving_arr"))) {
                reportTop.setText(noticeStrings[index * 3 + titleId - 1]);
                topIcon.setImageResource(noticeIcons[titleId + index * 3 - 1]);
                // This page's badge goes into the second section's icon slot.
                timeSignIcon.setImageResource(signatureIcons[nameLevel + index * 3 - 1]);
                timeLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = object.getJSONArray("bad_driving_arr");
                String secondKey = null;
                String firstKey = null;
                // Each array entry is expected to be an object mapping a behaviour name to its
                // count. Names from the first two entries are kept as firstKey and secondKey and
                // added to highlightWords, so the conclusion shows them uncoloured while the
                // percentages next to them are highlighted. If an entry holds several keys, both
                // the row and the kept name end up with the last key iterated.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonTemp = null;
                    // optJSONObject gives null for an entry that is not an object, and such
                    // entries are skipped.
                    jsonTemp = jsonArray.optJSONObject(i);
                    if (jsonTemp != null) {
                        Iterator<String> keys = jsonTemp.keys();
                        TripReportTextItem item = new TripReportTextItem();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (i == 0) {
                                highlightWords.add(key);
                                firstKey = key;
                            } else if (i == 1) {
                                highlightWords.add(key);
                                secondKey = key;
                            }
                            item.setContent(key);
                            item.setSp(buildProgressText(20,
                                buildUnitItems(jsonTemp.getString(key), getString(R.string.personal_infomation_once), 0)));
                        }
                        list2.add(item);
                    }
                }
                addItemRows(list2, middleFour);
                // Two names produce the two-item conclusion with first_top and second_top, one
                // name produces the shorter form, and no name leaves the earlier text in place.
                if (!StringUtils.isEmpty(secondKey)) {
                    setFormattedText(
                        secondContent,
                        resources.getString(R.string.record_report_behaviour_concluding_word1),
                        firstKey,
                        formatNumber(object.getString("first_top"), StringUtils.RATE_FORMAT) + "%",
                        secondKey,
                        formatNumber(object.getString("second_top"), StringUtils.RATE_FORMAT) + "%");
                } else if (!StringUtils.isEmpty(firstKey)) {
                    setFormattedText(secondContent,
                        resources.getString(R.string.record_report_behaviour_concluding_word2),
                        firstKey, formatNumber(object.getString("first_top"), StringUtils.RATE_FORMAT) + "%");
                }
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Footprint page. It passes the fixed values 11 and 2 to setHeaderIcons, which on this page
     * reads noticeIcons[10]. A city count of exactly 0 switches to the empty state with a refresh
     * hint. Otherwise the count goes to the wheel and to the host activity, the usual city becomes
     * a plain row, and the city list fills the bottom section as a count row followed by a
     * four-column grid of names.
     */
    private void bindCityReport(String json) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            setHeaderIcons(11, 2);
            // Only the exact string 0 counts as empty; an empty num falls through and is shown as
            // 0 in the wheel.
            if (object.getString("num").equals("0")) {
                setLoadingVisible(false, new String[] {getString(R.string.maintenance_no_data),
                    getString(R.string.cargroup_infomation_click_refresh)});
            } else {
                setProgress(100, buildUnitItems(object.getString("num"),
                    getString(R.string.personal_infomation_number), 0));
                List<TripReportTextItem> list = new ArrayList<TripReportTextItem>();
                // The host receives the raw count string here, and the usual city just below.
                activity.setToCity(object.getString("num"));
                if (object.has("num")) {
                    TripReportTextItem item = new TripReportTextItem();
                    item.setContent(getString(R.string.record_report_foot_track));
                    // ordinary_city is required once the count is not 0.
                    item.setValue(object.getString("ordinary_city"));
                    activity.setCity(object.getString("ordinary_city"));
                    list.add(item);
                }
                // addPlainRows shows the usual city as a plain value at size 16, with no
                // expansion.
                addPlainRows(list, middleRight);
                middleBottom.setVisibility(View.VISIBLE);
                middleThird.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                List<TripReportTextItem> list2 = new ArrayList<TripReportTextItem>();
                // The count row has to be added first, because addTopItems shows element 0 as the
                // full-width row and puts the rest into the grid.
                if (object.has("city") && object.getJSONArray("city") != null) {
                    TripReportTextItem item2 = new TripReportTextItem();
                    item2.setContent(getString(R.string.record_report_foot_track1));
                    item2.setValue(object.getString("num") + getString(R.string.personal_infomation_number));
                    item2.setSp(buildProgressText(20, buildUnitItems(object.getString("num"), getString(R.string.personal_infomation_number), 0)));
                    list2.add(item2);
                    JSONArray jsonArray = object.getJSONArray("city");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TripReportTextItem item = new TripReportTextItem();
                        item.setContent(jsonArray.getString(i));
                        // Each name also gets a span built over the whole name in the description
                        // colour, and the grid adapter prefers that span to the plain text.
                        item.setContentSp(SpanUtils.buildSpan(descColor, 12, jsonArray.getString(i),
                            new String[] {jsonArray.getString(i)}));
                        list2.add(item);
                    }
                    addTopItems(list2, middleBottom);
                    // Once the city array exists, rank is required; getString throws if it is
                    // missing.
                    String num = object.getString("num");
                    String rank = object.getString("rank");
                    if (!StringUtils.isEmpty(num)) {
                        setFormattedText(reportContent,
                            resources.getString(R.string.record_report_foot_track_word), num,
                            formatNumber(rank, StringUtils.RATE_FORMAT) + "%");
                    } else {
                        setFormattedText(reportContent,
                            resources.getString(R.string.record_report_foot_track_word), "0",
                            formatNumber("0", StringUtils.RATE_FORMAT) + "%");
                    }
                } else {
                    reportContent.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header sentence, header icon and badge from the three-per-page arrays. For index 2,
     * level 1 and nameLevel 3, the header reads entry 2 * 3 + 1 - 1 = 6 and the badge reads entry
     * 2 * 3 + 3 - 1 = 8. The footprint page uses level directly for its icon, hides the header
     * sentence and leaves the badge unchanged.
     */
    private void setHeaderIcons(int level, int nameLevel) {
        if (index == 6) {
            topIcon.setImageResource(noticeIcons[level - 1]);
            reportTop.setVisibility(View.GONE);
        } else {
            reportTop.setText(noticeStrings[index * 3 + level - 1]);
            topIcon.setImageResource(noticeIcons[index * 3 + level - 1]);
            signIcon.setImageResource(signatureIcons[index * 3 + nameLevel - 1]);
        }

    }

    /**
     * Converts a percentage to the wheel's 0 to 360 scale in integer arithmetic: 100 gives 360, 50
     * gives 180 and 33 gives 118. Every caller passes 100, so the ring is always full and only the
     * centre text carries the value.
     */
    private void setProgress(int max, List<List<String>> lists) {
        int progressValue = max * 360 / 100;
        progressWheel.setProgress(progressValue);
        // 设置progressText
        progressText.setText(buildProgressText(20, lists));
    }

    // 首行单独显示，其余项以网格显示
    private void addTopItems(List<TripReportTextItem> items, LinearLayout parent) {
        // Callers must pass at least one item, because element 0 is read without a check;
        // bindCityReport always adds its count row first. The parent is cleared, tinted grey and
        // refilled with that row plus a grid.
        if (items == null) {
            return;
        }
        if (parent != null) {
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
        }
        parent.setBackgroundColor(this.getResources().getColor(com.renvenix.golo3.map.R.color.gray_bg_helper));
        RelativeLayout itemLayout = (RelativeLayout)LayoutInflater.from(context).inflate(
            R.layout.trip_report_item, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.dip2px(45));
        parent.addView(itemLayout, params);
        itemLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        // The left label is found through the parent, which after the clear holds only this row,
        // so the lookup finds the row just added.
        TextView leftTv = (TextView)parent.findViewById(R.id.left_text);
        if (items.get(0).getContentSp() != null) {
            leftTv.setText(items.get(0).getContentSp());
        } else {
            leftTv.setText(items.get(0).getContent());
        }

        TextView rightTv = (TextView)itemLayout.findViewById(R.id.right_text);
        if (items.get(0).getSp() != null) {
            rightTv.setText(items.get(0).getSp());
        } else {
            rightTv.setText(items.get(0).getValue());
        }
        // The grid gets a copy without the first item, so the caller's list is not changed.
        List<TripReportTextItem> lastItems = new ArrayList<TripReportTextItem>();
        lastItems.addAll(items);
        lastItems.remove(0);
        GridView gridView = new GridView(context);

        // Four columns with 20 px gaps; setGridViewHeight assumes the same column count and gap,
        // so the two must change together.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        TripReportGridAdapter adapter = new TripReportGridAdapter();
        adapter.setItems(lastItems);
        gridView.setAdapter(adapter);
        // A transparent selector, together with the disabled cells, keeps the grid from showing
        // touch feedback.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.gray_bg_helper));
        parent.addView(gridView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));

        // The height is set after addView, because the grid only has layout params once it is
        // attached.
        setGridViewHeight(gridView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the grid a fixed height by measuring the first cell of each row and adding a 20 px gap
     * per row plus one more. With 7 items in four columns the loop visits positions 0 and 4; cells
     * 40 px high give 2 * (40 + 20) + 20 = 140. The cast to MarginLayoutParams holds because the
     * grid was added with LinearLayout.LayoutParams.
     */
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Must match setNumColumns in addTopItems.
        int columns = 4;
        // Matches the vertical spacing set on the grid; it is added once per row and once more at
        // the end.
        int horizontalBorderHeight = 20;
        int totalHeight = 0;

        // 每行取一个item测量高度
        for (int i = 0; i < listAdapter.getCount(); i = i + columns) {
            // These views are created only to be measured and are not kept.
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the cell reports its natural
            // size.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight() + horizontalBorderHeight;
        }

        // 获取gridView的LayoutParams params
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + horizontalBorderHeight;

        ((ViewGroup.MarginLayoutParams)params).setMargins(20, 20, 20, 10);

        gridView.setLayoutParams(params);
    }

    /**
     * Replaces the parent's children with one 45 dp row per item, showing the caption span or
     * plain caption on the left and the value span or plain value on the right. An item with a
     * detail list, even an empty one, also gets an arrow, a hidden list directly below its row and
     * a click listener on the row. An empty item list just clears the parent.
     */
    private void addItemRows(List<TripReportTextItem> items, LinearLayout parent) {
        if (items == null) {
            return;
        }
        if (parent != null) {
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
        }
        for (int i = 0; i < items.size(); i++) {
            TripReportTextItem item = items.get(i);
            RelativeLayout itemLayout = (RelativeLayout)LayoutInflater.from(context).inflate(
                R.layout.trip_report_item, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(45));
            // Rows are added in list order, and a detail list is inserted straight after its own
            // row, so lists sit only under expandable rows.
            parent.addView(itemLayout, params);

            TextView leftTv = (TextView)itemLayout.findViewById(R.id.left_text);
            if (item.getContentSp() != null) {
                leftTv.setText(item.getContentSp());
            } else {
                leftTv.setText(item.getContent());
            }

            TextView rightTv = (TextView)itemLayout.findViewById(R.id.right_text);
            if (item.getSp() != null) {
                rightTv.setText(item.getSp());
            } else {
                rightTv.setText(item.getValue());
            }
            // getItems is non-null only for rows that were built from a details array.
            if (item.getItems() != null) {
                // 显示右部的箭头
                rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.drawable.open), null);
                // CusListView holds the member details inside this linear section and starts
                // hidden.
                CusListView listView = new CusListView(context);
                listView.setDivider(null);
                TripInfoAdapter adapter = new TripInfoAdapter();
                adapter.setItems(item.getItems());
                listView.setAdapter(adapter);
                parent.addView(listView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
                listView.setVisibility(View.GONE);
                // The row's click listener receives this fragment, the item, the value view and
                // the hidden list.
                itemLayout.setOnClickListener(new ExpandClickListener(this, item, rightTv, listView));
            } else {
                // 不显示右部的箭头
                rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Uses the same row layout as addItemRows but never adds expansion. A row without a span shows
     * its plain value at text size 16, which is how the footprint page shows the usual city.
     */
    private void addPlainRows(List<TripReportTextItem> items, LinearLayout parent) {
        if (items == null) {
            return;
        }
        if (parent != null) {
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
        }
        for (int i = 0; i < items.size(); i++) {
            TripReportTextItem item = items.get(i);
            RelativeLayout itemLayout = (RelativeLayout)LayoutInflater.from(context).inflate(
                R.layout.trip_report_item, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(45));
            parent.addView(itemLayout, params);

            TextView leftTv = (TextView)itemLayout.findViewById(R.id.left_text);
            if (item.getContentSp() != null) {
                leftTv.setText(item.getContentSp());
            } else {
                leftTv.setText(item.getContent());
            }

            TextView rightTv = (TextView)itemLayout.findViewById(R.id.right_text);
            if (item.getSp() != null) {
                rightTv.setText(item.getSp());
            } else {
                // Size 16 is applied only on this fallback branch; rows with a span keep the
                // layout's size.
                rightTv.setTextSize(16);
                rightTv.setText(item.getValue());
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Opens RecordChartActivity from the left middle block on every page except the range
        // page, index 3. The flag extra identifies the mode to that screen: 1 personal, 2 group
        // with type 5, 0 footprint. The item extra carries the page index.
        switch (v.getId()) {
            case R.id.ly_middle_left:
                if (index != 3) {
                    Intent intent = new Intent(context, RecordChartActivity.class);
                    if (mode == 0) {
                        intent.putExtra("flag", 1);
                        intent.putExtra("date", date);
                        // records can be null after a month change, because onResult clears it;
                        // the extra then holds null.
                        intent.putExtra("data", (Serializable)records);
                        intent.putExtra("sn", sn);
                    } else if (mode == 1) {
                        intent.putExtra("flag", 2);
                        intent.putExtra("date", date);
                        intent.putExtra("type", 5);
                        intent.putExtra("group_id", groupId);
                    } else if (mode == 2) {
                        intent.putExtra("flag", 0);
                        intent.putExtra("date", date);
                        intent.putExtra("data", (Serializable)records);
                        intent.putExtra("sn", sn);
                    }
                    intent.putExtra("item", index);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called by the host when the user picks another month. It stores the month, drops the old
     * records and marks the page as needing a load. Only a visible page loads at once; the others
     * load when setUserVisibleHint next reports them visible.
     */
    @Override
    public void onResult(String mDate) {
        date = mDate;
        records = null;
        firstLoad = true;

        if (getUserVisibleHint()) {
            // firstLoad is cleared before loading, so the visibility callback does not start a
            // second request for the same month.
            firstLoad = false;
            loadData(date);
        }
    }

    /**
     * Issues the request for this page. Personal and footprint pages need a login; a group page is
     * requested regardless. The footprint request always uses type 6, and the group request sends
     * the page index plus 1 as its type. Each request gets a new DataCallback holding this
     * fragment.
     */
    private void loadData(String date) {
        // Without login no loading state is shown, since personal and footprint pages then make no
        // request.
        if (!AppConfig.isNotLoggedIn()) {
            setLoadingVisible(true, new String[] {context.getString(com.renvenix.golo3.map.R.string.string_loading)});
        }
        DataCallback callback = new DataCallback(this);
        if (mode == 0 && !AppConfig.isNotLoggedIn()) {
            recordInterfaces.getTripReportByType(index, sn, date, callback);
        } else if (mode == 1) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("gid", groupId);
            // Page 0 sends type 1, and page 5 sends type 6.
            params.put("type", String.valueOf(index + 1));
            params.put("month", date);

            // The month parameter is the stored date string, sent unchanged.
            shareInterfaces.requestGroupCode(params, callback);
        } else if (mode == 2 && !AppConfig.isNotLoggedIn()) {
            recordInterfaces.getTripReportByType(6, sn, date, callback);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before onCreateView; the rootView check defers that case, and
        // onCreateView calls back here. firstLoad limits loading to once per month.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && firstLoad && rootView != null) {
            firstLoad = !firstLoad;
            loadData(date);
        }
    }

    @Override
    public void onReload() {
        // Retries with the same month, ignoring firstLoad.
        loadData(date);
    }

    // 格式化上面的那部分字符串，对数字 进行显示颜色、符号进行显示大小
    private void setFormattedText(TextView text, String string, Object... args) {
        // Formats the resource string with the arguments, then highlights each argument's text
        // wherever it appears in the result. The string's placeholders must not ask for more
        // arguments than are given, or String.format throws. A null argument would throw on
        // toString below.
        String formatString = String.format(string, args);
        // This local set hides the field of the same name; highlightSpans reaches the field
        // through this. Because it is a set, an argument given twice is searched only once.
        Set<String> highlightWords = new HashSet<String>();
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                highlightWords.add(args[i].toString());
            }
        }
        text.setText(highlightSpans(highlightColor, formatString, highlightWords));
    }

    // 根据需要拓展字符串
    private List<List<String>> buildProgressLists(int[] intArr) {
        // Turns an hours and minutes array into unit pairs for buildProgressText. A zero hour part
        // is dropped, minutes are always kept, and elements after index 1 are ignored: {2, 15}
        // gives [2, h] and [15, min], while {0, 45} gives only [45, min]. Hours go through
        // HOUR_FORMAT; minutes are shown as plain integers.
        List<List<String>> list = new ArrayList<List<String>>();
        for (int i = 0; i < intArr.length; i++) {
            List<String> items = new ArrayList<String>();
            if (i == 0) {
                if (intArr[i] != 0) {
                    // 0.2h
                    items.add(formatNumber("" + intArr[i], StringUtils.HOUR_FORMAT));
                    items.add("h");
                    list.add(items);
                }
            } else if (i == 1) {
                // 10min
                items.add(intArr[i] + "");
                items.add("min");
                list.add(items);
            }
        }
        return list;
    }

    /**
     * Wraps one value and its unit as a single pair. Type 1 formats with MONEY_FORMAT and any
     * other type with VALUE_FORMAT. An empty value becomes 0, and a non-numeric one makes
     * formatNumber throw NumberFormatException.
     */
    private List<List<String>> buildUnitItems(String value, String unit, int type) {
        List<List<String>> list = new ArrayList<List<String>>();
        List<String> items = new ArrayList<String>();
        if (type == 1) {
            items.add(formatNumber(value, StringUtils.MONEY_FORMAT));
        } else {
            items.add(formatNumber(value, StringUtils.VALUE_FORMAT));
        }
        items.add(unit);
        list.add(items);
        return list;
    }

    // 数值部分放大显示，单位保持原大小
    private SpannableStringBuilder buildProgressText(int size, List<List<String>> lists) {
        // Builds the text and enlarges only the number parts, locating them by where each unit
        // starts. With one pair, 45min gets a span over 0 to 2, and an empty unit enlarges the
        // whole text. With two pairs, 2h15min gets spans 0 to 1 and 2 to 4; the second starts one
        // past the first unit, so that unit is taken to be one character. Any other list size
        // returns null.
        SpannableStringBuilder sp = null;
        StringBuilder sb = new StringBuilder();
        if (lists.size() == 1) {
            sb.append(lists.get(0).get(0) + lists.get(0).get(1));
            sp = new SpannableStringBuilder(sb);
            sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size)), 0,
                StringUtils.isEmpty(lists.get(0).get(1)) ? sb.length() : sb.indexOf(lists.get(0).get(1)),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (lists.size() == 2) {
            sb.append(lists.get(0).get(0) + lists.get(0).get(1) + lists.get(1).get(0)
                + lists.get(1).get(1));
            sp = new SpannableStringBuilder(sb);
            sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size)), 0, sb.indexOf(lists.get(0).get(1)),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size)), sb.indexOf(lists.get(0).get(1)) + 1,
                sb.indexOf(lists.get(1).get(1)), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sp;
    }

    // app的高亮显示字体策略为：关键字高亮显示，单位缩小显示
    private SpannableStringBuilder highlightSpans(int color, String string,
        Set<String> highlightWords) {
        // Works in two passes. First, every occurrence of every candidate word is recorded as a
        // start and end pair, searching on past each match. Then each occurrence whose word
        // contains no entry of the field highlightWords gets the highlight colour and a 20sp size,
        // and each entry of units found in the word gets a 12sp span at its first position from
        // the word's start.
        StringBuilder sb = new StringBuilder(string);
        SpannableStringBuilder sp = new SpannableStringBuilder(sb);
        List<int[]> positionList = new ArrayList<int[]>();
        List<String> wordList = new ArrayList<String>();
        for (String word : highlightWords) {
            boolean isTag = false;
            int searchFromIndex = 0;
            do {
                int startIndex = string.indexOf(word, searchFromIndex);
                // indexOf with an empty word returns searchFromIndex every time, so the length
                // check is what ends the loop for it.
                if (startIndex != -1 && word.length() > 0) {
                    isTag = true;
                    positionList.add(new int[] {
                        startIndex, startIndex + word.length()});
                    wordList.add(word);
                    searchFromIndex = startIndex + word.length();
                } else {
                    isTag = false;
                }
            } while (isTag);
        }

        for (int i = 0; i < positionList.size(); i++) {
            // 截取关键字
            String tempWord = wordList.get(i);
            boolean needHighlight = true;
            // 包含比较词或行为名的不突出显示
            for (String word : this.highlightWords) {
                if (tempWord.contains(word)) {
                    needHighlight = false;
                    break;
                }
            }
            if (needHighlight) {
                // Overlapping matches, such as 5 inside 15 when both are arguments, get their
                // spans independently, so spans can stack.
                sp.setSpan(new ForegroundColorSpan(color), positionList.get(i)[0],
                    positionList.get(i)[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // 以字的显示大小拟定为20sp
                sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(20)), positionList.get(i)[0],
                    positionList.get(i)[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // 数字后面的单位大小写死了为12sp
                for (String word : units) {
                    if (tempWord.contains(word)) {
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtils.sp2px(12));
                        // For 12km/h starting at position 10, km is searched from 10 and found at
                        // 12, so its span covers 12 to 14.
                        int start = string.indexOf(word, positionList.get(i)[0]);
                        sp.setSpan(span, start, start + word.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return sp;
    }

    /**
     * Returns 0 for text that StringUtils.isEmpty accepts, without parsing. Otherwise the text is
     * parsed as a double; NaN, including the text NaN produced by a 0/0 division, also gives 0,
     * and any other value goes through the given DecimalFormat. Text that is not a number throws
     * NumberFormatException, which the bind methods' JSONException handlers do not catch.
     */
    private String formatNumber(String data, DecimalFormat format) {
        String result;
        if (StringUtils.isEmpty(data)) {
            result = "0";
            return result;
        } else {
            // Double.parseDouble accepts surrounding whitespace and the texts NaN and Infinity.
            Double d = Double.parseDouble(data);
            // 将NaN过滤出来
            if (d.isNaN()) {
                result = "0";
            } else {
                result = format.format(d);
            }
        }
        return result;
    }

    /**
     * Feeds the footprint grid. Each cell is a single TextView showing the item's caption span, or
     * its plain caption when there is no span. setItems copies the list, so later changes to the
     * caller's list do not reach the grid.
     */
    class TripReportGridAdapter extends BaseAdapter {
        // 数据绑定适配器
        private LayoutInflater inflater;
        private List<TripReportTextItem> items = new ArrayList<TripReportTextItem>();

        public TripReportGridAdapter() {
            inflater = LayoutInflater.from(context);
        }

        public void setItems(List<TripReportTextItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tripGridReportHolder holder = null;
            // New cells are styled once, when inflated: grey background, fixed drawable and text
            // colour, and disabled, unpressed, unselected and unfocusable, so they act only as
            // labels. Recycled cells keep that styling and only get new text.
            if (convertView == null) {
                holder = new tripGridReportHolder();
                convertView = inflater.inflate(R.layout.gridview_item_discover_cargroup_search, null);
                // The inflated layout's root is the TextView itself, so it is cast directly.
                holder.textView = (TextView)convertView;
                convertView.setTag(holder);// 绑定ViewHolder对象
                convertView.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.gray_bg_helper));
                holder.textView.setBackgroundDrawable(getResources().getDrawable(
                    com.renvenix.golo3.map.R.drawable.check_text_def));
                holder.textView.setTextColor(getResources().getColor(com.renvenix.golo3.map.R.color.gray_text_color));
                holder.textView.setEnabled(false);
                holder.textView.setPressed(false);
                holder.textView.setSelected(false);
                // 设为不可选
                holder.textView.setFocusable(false);
            } else {
                holder = (tripGridReportHolder)convertView.getTag();// 取出ViewHolder对象
            }
            TripReportTextItem chat = items.get(position);
            if (chat != null) {
                if (chat.getContentSp() != null) {
                    holder.textView.setText(chat.getContentSp());
                } else {
                    holder.textView.setText(chat.getContent());
                }
            }
            return convertView;
        }
    }

    // 两个适配器共用的ViewHolder
    class tripGridReportHolder {
        /**
         * The grid adapter fills only textView; TripInfoAdapter fills all five fields.
         */
        TextView userNameView;
        TextView carNumView;
        TextView textView;
        ImageView headImage;
        ImageView logoImage;
    }

    /**
     * Feeds the hidden detail list under an expandable row. Each row shows a member's nickname
     * with a sex icon, plate number, avatar, car logo and one figure chosen by the entry's type.
     * Clicking the avatar goes to a UserHeadClickListener built with that entry.
     */
    class TripInfoAdapter extends BaseAdapter {
        // 数据绑定适配器
        private FinalBitmap finalBitmap;
        private LayoutInflater inflater;
        private Drawable defaultHead;
        private Drawable femaleIcon;
        private Drawable maleIcon;
        private List<TripInfo> infos = new ArrayList<TripInfo>();

        /**
         * The image loader and the three drawables are created once per adapter and shared by all
         * its rows.
         */
        public TripInfoAdapter() {
            this.inflater = LayoutInflater.from(context);
            this.finalBitmap = new FinalBitmap(context);
            this.defaultHead = resources.getDrawable(R.drawable.golo_user_default_image);
            this.femaleIcon = resources.getDrawable(R.drawable.friends_female);
            this.maleIcon = resources.getDrawable(R.drawable.friends_male);
        }

        public void setItems(List<TripInfo> infos) {
            this.infos.clear();
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return infos == null ? 0 : infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos == null ? null : infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return infos == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tripGridReportHolder holder = null;
            if (convertView == null) {
                holder = new tripGridReportHolder();
                convertView = inflater.inflate(R.layout.trip_report_detail_item, null);
                holder.userNameView = (TextView)convertView.findViewById(R.id.user_name_text);
                holder.carNumView = (TextView)convertView.findViewById(R.id.car_num_text);
                holder.textView = (TextView)convertView.findViewById(R.id.user_count);
                holder.headImage = (ImageView)convertView.findViewById(R.id.user_head_image);
                holder.logoImage = (ImageView)convertView.findViewById(R.id.car_logo_image);
                convertView.setTag(holder);// 绑定ViewHolder对象
            } else {
                holder = (tripGridReportHolder)convertView.getTag();// 取出ViewHolder对象
            }
            TripInfo info = infos.get(position);
            if (info != null) {
                holder.userNameView.setText(info.getNick_name());
                holder.carNumView.setText(info.getMine_car_plate_num());

                // 1时长 2里程 3趟数 4金额
                bindTripType(info, holder.textView);
                // A sex value of exactly 0 shows the female icon; any other value, including an
                // empty one, shows the male icon.
                holder.userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    "0".equals(info.getSex()) ? femaleIcon : maleIcon, null);
                if (info.getUserFace() != null) {
                    // defaultHead is passed for both drawable arguments of FinalBitmap.display.
                    finalBitmap.display(holder.headImage, info.getUserFace().getFace_url(),
                        defaultHead, defaultHead);
                }
                // A new listener is set on every bind, so a recycled row always refers to its
                // current entry.
                holder.headImage.setOnClickListener(new UserHeadClickListener(this, info));
                finalBitmap.display(holder.logoImage, info.getCarLogo());
            }
            return convertView;
        }

        /**
         * Renders the figure by type: 1 is a duration split into hours and minutes, 2 is
         * kilometres, 3 is a trip count with the trip unit string, and 4 is money with
         * MONEY_FORMAT and the currency unit. The text colour is set first for every type; any
         * other type leaves the text as it was.
         */
        private void bindTripType(TripInfo info, TextView view) {
            view.setTextColor(titleColor);
            if (info.getType().equals("1")) {
                view.setText(buildProgressText(20,
                    buildProgressLists(DateUtils.toHourMinute(info.getTrip_time()))));
            } else if (info.getType().equals("2")) {
                view.setText(buildProgressText(20, buildUnitItems(info.getTrip(), "km", 0)));
            } else if (info.getType().equals("3")) {
                view.setText(buildProgressText(20, buildUnitItems(info.getTrip_num(),
                    getString(R.string.map_trip_segment), 0)));
            } else if (info.getType().equals("4")) {
                view.setText(buildProgressText(20, buildUnitItems(info.getAm(),
                    getString(R.string.price_unit_rmb), 1)));
            }
        }
    }
}
