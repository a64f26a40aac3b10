/*
 * Shows one car group's shared records for a chosen day or month (page index 0 or 1), with a
 * statistics strip above the list. The host activity supplies the group id, the plant type (3
 * report, 4 remind, 5 trip), and the selected day and month. List data comes from the shared
 * CarGroupShareLogic singleton: requests go out through it, and results come back through
 * onMessageReceive, which fills the statistics and binds one of two adapters. Pull-to-refresh and
 * load-more move the selected date through the activity and then request again. Listeners
 * registered in onAttach are removed in onDetach, which also clears that page's cached list.
 */
package com.renvenix.golo3.carplant.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.bitmap.PauseOnScrollListener;
import com.renvenix.golo3.business.im.share.CarGroupShareLogic;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.business.message.ChatRoomManager;
import com.renvenix.golo3.business.message.NewMessageCountLogic;
import com.renvenix.golo3.carplant.activity.CarGroupShareWithStatisticsActivity;
import com.renvenix.golo3.carplant.adapter.CarGroupMemberShareAdapter;
import com.renvenix.golo3.carplant.adapter.CarGroupRecordShareAdapter;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupShareInterfaces;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.SingletonFactory;
import com.renvenix.golo3.tools.TimeUtils;
import com.renvenix.golo3.tools.ValueConverter;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.RefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarGroupShareWithStatisticsFragment extends ViewPagerFragment implements PropertyListener, RefreshListener {

    /**
     * Label strings for the statistics strip, chosen by plant type in initView; its length sets
     * how many count cells fillStatistics builds.
     */
    private TypedArray labelArray;
    /**
     * Parallel lists indexed by statistics position, filled once in fillStatistics; index 0 is
     * always the total or first figure and selectedIndex indexes into them.
     */
    ArrayList<TextView> countViews, labelViews;
    ArrayList<LinearLayout> itemLayouts;
    private LinearLayout topLayout;
    private TextView newMsgText;
    KJListView listView;

    /**
     * Shared list store and request source; this fragment listens to it for messages 1 and 4.
     */
    CarGroupShareLogic imManager;
    NewMessageCountLogic countService;

    private View rootView;

    CarGroupShareWithStatisticsActivity activity;
    private CarGroupShareInterfaces shareInterfaces;
    int plantType;//圈子类型，报告、提醒、出行
    /**
     * One dp in pixels, used as the left and right margin of each statistics cell.
     */
    private int margin;
    private CarGroupRecordShareAdapter recordAdapter;
    private CarGroupMemberShareAdapter memberAdapter;
    int selectedIndex = 0;//记录下筛选类型的位置,默认是全部
    /**
     * Statistics JSON kept per selected day string for non-remind types; an entry is added only
     * the first time that day loads with data, and load-more removes the entry for the day it
     * moves to.
     */
    private HashMap<String, Object> cacheMap;
    /**
     * Set when the logic reports the string "2"; the next onRefresh or onLoadMore consumes it and
     * requests the same date again instead of shifting it.
     */
    private boolean pendingReload;

    /**
     * Format string with one integer placeholder, filled with the unread count in showNewMsgCount.
     */
    private String newMsgFormat;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a CarGroupShareWithStatisticsActivity; any other host
        // throws ClassCastException here.
        this.activity = (CarGroupShareWithStatisticsActivity) activity;
        plantType = this.activity.type;
        // 监听im消息变化
        imManager = SingletonFactory.getInstance(CarGroupShareLogic.class);
        // Registers for message ids 1 and 4 from the logic; both are handled in onMessageReceive
        // and removed again in onDetach.
        imManager.addListener(this, new int[]{1, 4});
        // Resetting the flag means onRefresh on the day page will not shift the day until the
        // logic sets it again.
        imManager.hasNewData = false;
        countService = SingletonFactory.getInstance(NewMessageCountLogic.class);
        countService.addListener(this, 1);

        // getDimension returns a float in pixels, so the cast truncates any fraction.
        margin = (int) getResources().getDimension(R.dimen.dp_1);
        cacheMap = new HashMap<String, Object>();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only once the fragment is attached,
        // since loadData touches views and the activity.
        if (isVisibleToUser) {
            if (isAdded()) {
                loadData(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView needs plantType and countService, so it relies on onAttach having run before
        // this method.
        rootView = loadView(R.layout.group_record_list, container, activity);
        initView(rootView);
        if (plantType == 4) {
            // Only the remind type needs the count service, because only it calls
            // requestRemindCount.
            shareInterfaces = new CarGroupShareInterfaces(activity);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the day page loads on start; the month page waits for setUserVisibleHint.
        if (pageIndex == 0) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service records time on this page.
        StatService.onPageStart(getActivity(), CarGroupShareWithStatisticsFragment.class.getName());
        // Either adapter may still be null if no data has been bound yet.
        if (memberAdapter != null) {
            this.memberAdapter.resume();
        }
        if (recordAdapter != null) {
            this.recordAdapter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), CarGroupShareWithStatisticsFragment.class.getName());
        if (memberAdapter != null) {
            this.memberAdapter.pause();
        }
        if (recordAdapter != null) {
            this.recordAdapter.pause();
        }
    }

    /**
     * Builds the hidden statistics strip and list, picks labels by plant type, and attaches click
     * listeners that depend on whether this is the day or the month page.
     */
    public void initView(View view) {
        topLayout = (LinearLayout) view.findViewById(R.id.top_withsstatistics_layout);
        topLayout.setVisibility(View.GONE);
        newMsgText = (TextView) view.findViewById(R.id.new_msg_text);
        newMsgFormat = getString(R.string.receive_count_new_msg);
        // Recycles a TypedArray left from an earlier view creation before obtaining a new one,
        // since it holds a pooled resource.
        if (labelArray != null) {
            labelArray.recycle();
            labelArray = null;
        }
        switch (plantType) {
            case 3://车辆体检報告
                labelArray = getResources().obtainTypedArray(R.array.car_group_report_count_info);
                // Report and trip types show an unread count at once; the remind type gets no
                // label lookup for counts here and shows none.
                showNewMsgCount(countService.getReportNewCount(activity.groupId));
                break;
            case 4:
                labelArray = getResources().obtainTypedArray(R.array.car_group_remind_count_info);
                break;
            case 5://行程
                labelArray = getResources().obtainTypedArray(R.array.car_group_trip_count_info);
                showNewMsgCount(countService.getTripNewCount(activity.groupId));
                break;
        }
        newMsgText.setOnClickListener(new NewMsgClickListener(this));
        listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
        listView.setPullLoadEnable(true);
        listView.setOnRefreshListener(this);
        // The list stays hidden until data is bound or a response arrives in onMessageReceive.
        listView.setVisibility(View.GONE);
        // Page 1 lists members and page 0 lists records, so the item click handler must match the
        // adapter bindAdapter will attach.
        if (pageIndex == 1) {

            listView.setOnItemClickListener(new MemberItemClickListener(this));
        } else {
            listView.setOnItemClickListener(new RecordItemClickListener(this));
        }
    }

    private void showNewMsgCount(int newCount) {
        // The unread banner is used only on the day page; on the month page the view is left as it
        // is.
        if (this.pageIndex == 0) {
            if (newCount > 0) {
                newMsgText.setVisibility(View.VISIBLE);
                newMsgText.setText(String.format(newMsgFormat, newCount));
            } else {
                newMsgText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses lists already cached in the logic when present; otherwise clears the strip and
     * requests. With pullDown true it requests the current date with a loading indicator; with
     * false it goes to onLoadMore, which may move the date first.
     */
    public void loadData(boolean pullDown) {
        List<CarGroupShareEntity> datas;
        if (pageIndex == 0) {
            datas = imManager.getDayList(plantType);
        } else {
            datas = imManager.getMonthList(plantType);
        }
        if (datas != null && !datas.isEmpty()) {
            bindAdapter(datas);
        } else {
            topLayout.setVisibility(View.GONE);
            // For the remind type the statistics come from a separate count request, started here
            // beside the list request.
            if (plantType == 4) {
                requestRemindCount();
            }
            if (pullDown) {
                listView.setVisibility(View.GONE);
                setLoadingProVisible(true, getString(R.string.string_loading));
                if (pageIndex == 0) {
                    // The day request carries selectedIndex as the filter; 0 means all and adds no
                    // filter parameter.
                    requestList(true, String.valueOf(selectedIndex));
                } else {
                    if (plantType == 4) {
                        imManager.requestRemindMonthList(activity.groupId, activity.selectedMonth, true);
                    } else {
                        imManager.requestMonthList(plantType, activity.groupId, activity.selectedMonth, true);
                    }
                }
            } else {
                onLoadMore();
            }
        }
    }

    /**
     * Builds the day-list query from the activity's group and selected day, adding a type filter
     * only when the first param is present and not "0". For remind it is sent as type_id
     * unchanged; for report it is remapped before being sent as type. Other plant types send no
     * filter.
     */
    private void requestList(boolean isInit, String... params) {
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("plant_type", String.valueOf(plantType));
        paras.put("gid", activity.groupId);
        paras.put("date", activity.selectedDay);
        if (params != null && params.length > 0 && !params[0].equals("0")) {
            if (plantType == 4) {
                paras.put("type_id", params[0]);
            } else if (plantType == 3) {
                Integer reportType = ValueConverter.convert(params[0], Integer.class);
                // Maps the strip position to the server's report type: 2 becomes 7, 3 becomes 2, 4
                // becomes 8 and 5 becomes 3; any other value, such as 1, is sent unchanged.
                switch (reportType) {
                    case 2:
                        reportType = 7;
                        break;
                    case 3:
                        reportType = 2;
                        break;
                    case 4:
                        reportType = 8;
                        break;
                    case 5:
                        reportType = 3;
                        break;
                }
                paras.put("type", String.valueOf(reportType));
            }
        }
        imManager.requestDayList(paras, isInit);
    }

    /**
     * Requests remind statistics for the current page; the result arrives through RemindCallback.
     */
    private void requestRemindCount() {
        if (plantType == 4) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("gid", activity.groupId);
            try {
                if (pageIndex == 0) {
                    // Converts the activity's yyyy-MM-dd day to the yyyyMMdd form the request
                    // uses.
                    params.put("date", new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("yyyy-MM-dd").parse(activity.selectedDay)));
                } else {
                    // The month page asks for counts with is_count set and a yyyyMM date built
                    // from yyyy-MM.
                    params.put("is_count", "1");
                    params.put("date", new SimpleDateFormat("yyyyMM").format(new SimpleDateFormat("yyyy-MM").parse(activity.selectedMonth)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            shareInterfaces.getRemindCount(pageIndex, params, new RemindCallback(this));
        }
    }

    /**
     * Creates the adapter on first use and attaches a scroll listener that pauses its bitmap
     * loader; later calls only push the new list into the existing adapter.
     */
    private void bindAdapter(List<CarGroupShareEntity> datas) {
        listView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {//成员动态信息
            if (memberAdapter == null) {
                memberAdapter = new CarGroupMemberShareAdapter(activity, datas);
                memberAdapter.setPlantType(plantType);
                listView.setAdapter(memberAdapter);
                listView.setOnScrollListener(new PauseOnScrollListener(memberAdapter.getBitmapLoader(), false, true));
            } else {
                // requestLayout is called before the data update so the list lays out again with
                // the new rows.
                listView.requestLayout();
                memberAdapter.updateData(datas);
            }
        } else {
            if (recordAdapter == null) {
                recordAdapter = new CarGroupRecordShareAdapter(activity, datas);
                recordAdapter.setPlantType(plantType);
                listView.setAdapter(recordAdapter);
                listView.setOnScrollListener(new PauseOnScrollListener(recordAdapter.getBitmapLoader(), false, true));
            } else {
                listView.requestLayout();
                recordAdapter.updateData(datas);
            }
        }
    }

    /**
     * Fills the statistics strip from a response JSON, treating null as an empty object so every
     * count falls back to its default. The cells are built only once, when the strip has no
     * children, and later calls just rewrite their text.
     */
    void fillStatistics(JSONObject data) {
        // Responses can arrive after the fragment is detached; getResources and view access would
        // fail then.
        if (!isAdded()) {

            return;
        }
        if (data == null) {
            data = new JSONObject();
        }
        topLayout.setVisibility(View.VISIBLE);
        // Guarding on an empty strip stops a second set of cells and dividers from being added on
        // each response.
        if (topLayout.getChildCount() == 0) {
            // The capacity hint is 0 here because the strip is still empty; the lists grow as
            // cells are added.
            countViews = new ArrayList<TextView>(topLayout.getChildCount());
            labelViews = new ArrayList<TextView>(topLayout.getChildCount());
            itemLayouts = new ArrayList<LinearLayout>(topLayout.getChildCount());
            for (int i = 0; i < labelArray.length(); i++) {
                String label = labelArray.getString(i);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.weight = 1.0f;
                itemParams.setMargins(margin, 0, margin, 0);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout itemLayout = new LinearLayout(activity);
                itemLayout.setLayoutParams(itemLayoutParams);
                itemLayout.setGravity(Gravity.CENTER);
                itemLayout.setOrientation(LinearLayout.VERTICAL);

                TextView countTextView = new TextView(activity);
                countTextView.setGravity(Gravity.CENTER);
                countTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                countTextView.setText("0");
                // The tag holds the cell's index for later lookup.
                countTextView.setTag(i);
                countTextView.setTextColor(getResources().getColor(R.color.text_gray));
                itemLayout.addView(countTextView);
                TextView labelTextView = new TextView(activity);
                labelTextView.setGravity(Gravity.CENTER);
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                labelTextView.setText(label);
                labelTextView.setTextColor(getResources().getColor(R.color.text_gray));
                itemLayout.addView(labelTextView);
                topLayout.addView(itemLayout, itemParams);
                countViews.add(countTextView);
                labelViews.add(labelTextView);
                itemLayouts.add(itemLayout);
                //添加分割线
                if (i != labelArray.length() - 1) {
                    View line = new View(activity);
                    line.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dp_1), LinearLayout.LayoutParams.MATCH_PARENT);
                    topLayout.addView(line, lineParams);
                }
                //注册监听
                itemLayout.setOnClickListener(new StatItemClickListener(this, i));
            }
        }
        // Any parse failure, such as a count that is not an integer or too few cells for the
        // indices below, is caught and logged, which leaves the rest of the strip unchanged.
        try {
            switch (plantType) {
                case 3:
                    // Report counts go into cells 1 to 5 and their sum into cell 0; for example
                    // "2", "1", "0", "3" and "4" give a total of 10.
                    String full = "0";
                    if (data.has("full_examine_num") && !data.isNull("full_examine_num")) {
                        full = data.getString("full_examine_num");
                    }
                    countViews.get(1).setText(full);
                    String custom = "0";
                    if (data.has("custom_num") && !data.isNull("custom_num")) {
                        custom = data.getString("custom_num");
                    }
                    countViews.get(2).setText(custom);
                    String master = "0";
                    if (data.has("master_num") && !data.isNull("master_num")) {
                        master = data.getString("master_num");
                    }
                    countViews.get(3).setText(master);
                    String quick = "0";
                    if (data.has("full_quick_num") && !data.isNull("full_quick_num")) {
                        quick = data.getString("full_quick_num");
                    }
                    countViews.get(4).setText(quick);
                    String oneKey = "0";
                    if (data.has("onekey_num") && !data.isNull("onekey_num")) {
                        oneKey = data.getString("onekey_num");
                    }
                    countViews.get(5).setText(oneKey);
                    // Integer.parseInt fails on a decimal or blank string, so such a response
                    // skips the total and the highlight through the catch below.
                    int top = Integer.parseInt(custom) + Integer.parseInt(master) + Integer.parseInt(oneKey) + Integer.parseInt(quick) + Integer.parseInt(full);

                    countViews.get(0).setText(String.valueOf(top));
                    // On the day page the filter cell at selectedIndex is shown white on green to
                    // mark the active filter.
                    if (pageIndex == 0) {
                        labelViews.get(selectedIndex).setTextColor(getResources().getColor(R.color.white));
                        countViews.get(selectedIndex).setTextColor(getResources().getColor(R.color.white));
                        itemLayouts.get(selectedIndex).setBackgroundColor(getResources().getColor(R.color.green_text_color));
                    }
                    break;
                case 4:
                    // Remind counts are read as ints, and getInt also accepts numeric strings, so
                    // the total is added without extra parsing.
                    int fault = 0;
                    if (data.has("fault") && !data.isNull("fault")) {
                        fault = data.getInt("fault");
                    }
                    countViews.get(1).setText(fault + "");
                    int burgle = 0;
                    if (data.has("burgle") && !data.isNull("burgle")) {
                        burgle = data.getInt("burgle");
                    }
                    countViews.get(2).setText(burgle + "");
                    int drive = 0;
                    if (data.has("drive") && !data.isNull("drive")) {
                        drive = data.getInt("drive");
                    }
                    countViews.get(3).setText(drive + "");
                    int safety = 0;
                    if (data.has("safety") && !data.isNull("safety")) {
                        safety = data.getInt("safety");
                    }
                    countViews.get(4).setText(safety + "");
                    int daily = 0;
                    if (data.has("daily") && !data.isNull("daily")) {
                        daily = data.getInt("daily");
                    }
                    countViews.get(5).setText(daily + "");
                    countViews.get(0).setText(String.valueOf(fault + burgle + drive + safety + daily));
                    if (pageIndex == 0) {
                        labelViews.get(selectedIndex).setTextColor(getResources().getColor(R.color.white));
                        countViews.get(selectedIndex).setTextColor(getResources().getColor(R.color.white));
                        itemLayouts.get(selectedIndex).setBackgroundColor(getResources().getColor(R.color.green_text_color));
                    }
                    break;
                case 5:
                    int textSize = (int) getActivity().getResources().getDimension(R.dimen.dp_12);
                    //0:出行段数 1:里程 2:时长 3:油耗
                    String count = "0";
                    if (data.has("count_num") && !data.isNull("count_num")) {
                        count = data.getString("count_num");
                    }
                    // The count is shown at full size and the segment unit after it at the smaller
                    // size; the span starts at count.length(), just past the number.
                    SpannableStringBuilder builder = new SpannableStringBuilder(count + getString(R.string.map_trip_segment));
                    builder.setSpan(new AbsoluteSizeSpan(textSize), count.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countViews.get(0).setText(builder);
                    TextView mileageTextView = countViews.get(1);
                    String mileStr = "0";
                    if (data.has("mileage") && !data.isNull("mileage")) {
                        mileStr = data.getString("mileage");
                    }
                    Double mileage = Double.parseDouble(mileStr);
                    int inde;
                    if (mileage != 0) {
                        // Distances under 1 km are shown in metres; for example 0.35 becomes 350
                        // with unit m, while 12.5 stays as km.
                        if (mileage < 1) {
                            mileage = mileage * 1000;
                            builder = new SpannableStringBuilder(DistanceFormatter.format(mileage) + "m");
                            // inde is the length of the formatted number, so the small-size span
                            // covers only the unit suffix.
                            inde = String.valueOf(DistanceFormatter.format(mileage)).length();
                        } else {
                            builder = new SpannableStringBuilder(DistanceFormatter.format(mileage) + "km");
                            inde = String.valueOf(DistanceFormatter.format(mileage)).length();
                        }
                    } else {
                        builder = new SpannableStringBuilder("0m");
                        // For zero the literal "0m" is used; index 1 puts the span on the m.
                        inde = 1;
                    }
                    builder.setSpan(new AbsoluteSizeSpan(textSize), inde, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mileageTextView.setText(builder);

                    String cosetime = "0";
                    if (data.has("cost_time") && !data.isNull("cost_time")) {
                        cosetime = data.getString("cost_time");
                    }

                    TextView timeCountTextView = countViews.get(2);
                    // cost_time must be an integer string; it is split into hour and minute parts,
                    // and a zero part is left out, so an exact hour shows only its h part.
                    int time = Integer.parseInt(cosetime);
                    builder = new SpannableStringBuilder();
                    if (time != 0) {
                        int[] hours = TimeUtils.splitHourMinute(time + "");
                        if (hours[0] != 0) {
                            builder.append(String.valueOf(hours[0])).append("h");
                        }
                        if (hours[1] != 0) {
                            builder.append(String.valueOf(hours[1])).append("min");
                        }
                    } else {
                        builder.append("0h");
                    }
                    // Only the unit letters h and min are shrunk, and the numbers keep their size;
                    // each span is applied only if that unit is present.
                    inde = builder.toString().indexOf("h");
                    if (inde != -1) {
                        builder.setSpan(new AbsoluteSizeSpan(textSize), inde, inde + "h".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int index1 = builder.toString().indexOf("min");
                    if (index1 != -1) {
                        builder.setSpan(new AbsoluteSizeSpan(textSize), index1, index1 + "min".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    timeCountTextView.setText(builder);
                    String oilStr = "--";
                    if (data.has("cost_oil") && !data.isNull("cost_oil")) {
                        oilStr = data.getString("cost_oil");
                    }
                    TextView averageConsumptionTextView = countViews.get(3);
                    // A missing or null cost_oil, or the literal "--", counts as 0 and is shown as
                    // zero litres.
                    Double averageOil = oilStr.equals("--") ? 0D : Double.parseDouble(oilStr);
                    // Nonzero amounts under 0.1 L are shown in millilitres; for example 0.05
                    // becomes 50 ml, while 0.1 and above stay in L.
                    if (averageOil != 0D && averageOil < 0.1D) {
                        averageOil = averageOil * 1000;
                        builder = new SpannableStringBuilder(DistanceFormatter.format(averageOil) + "ml");
                        inde = String.valueOf(DistanceFormatter.format(averageOil)).length();
                    } else {
                        builder = new SpannableStringBuilder(DistanceFormatter.format(averageOil) + "L");
                        inde = String.valueOf(DistanceFormatter.format(averageOil)).length();
                    }
                    builder.setSpan(new AbsoluteSizeSpan(textSize), inde, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    averageConsumptionTextView.setText(builder);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        switch (this.pageIndex) {//根据显示的是日还是月
            case 0:
                // The day list in the logic is cleared before the shift so the new day's results
                // replace the old rows instead of adding to them.
                if (!pendingReload) {
                    //把之前缓存在内存中的内容全部清除，重新加载
                    imManager.clearDayList(plantType);
                    // shiftDayFrom returns false when no earlier day is available, and nothing is
                    // requested then.
                    if (activity.shiftDayFrom(true, activity.selectedDay)) {
                        activity.previousDay = activity.selectedDay;//修改一级页面的previousDay
                        if (plantType == 4) {
                            requestRemindCount();
                        }
                        if (plantType != 4) {//提醒不使用HashMap缓存
                            // Dropping the cached statistics for the new day lets the next
                            // response store fresh ones.
                            cacheMap.remove(activity.selectedDay);
                        }
                        // The filter in selectedIndex carries over to the new day.
                        requestList(true, String.valueOf(selectedIndex));
                    } else {
                        listView.stopRefreshData();
                    }
                } else {
                    pendingReload = false;
                    requestList(true, String.valueOf(selectedIndex));
                }
                break;
            case 1:
                if (!pendingReload) {
                    // The month page follows the same pattern through shiftMonth, using the
                    // separate remind month request for the remind type.
                    if (activity.shiftMonth(true)) {
                        if (plantType == 4) {
                            this.requestRemindCount();
                            imManager.requestRemindMonthList(activity.groupId, activity.selectedMonth, true);
                        } else {
                            imManager.requestMonthList(plantType, activity.groupId, activity.selectedMonth, true);
                        }
                    } else {
                        listView.stopRefreshData();
                    }
                } else {
                    pendingReload = false;
                    if (plantType == 4) {
                        imManager.requestRemindMonthList(activity.groupId, activity.selectedMonth, true);
                    } else {
                        imManager.requestMonthList(plantType, activity.groupId, activity.selectedMonth, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (this.pageIndex) {
            case 0:
                if (!pendingReload) {
                    if (imManager.hasNewData) {//获取更新的数据时再刷新日期
                        activity.shiftDay(false);
                        if (plantType == 4) {
                            this.requestRemindCount();
                        }
                    }
                } else {
                    pendingReload = false;
                }
                // The request runs whether or not the day changed, so a refresh with no new data
                // reloads the current day.
                this.requestList(false, String.valueOf(selectedIndex));
                break;
            case 1:
                if (!pendingReload) {
                    activity.shiftMonth(false);
                    if (plantType == 4) {
                        this.requestRemindCount();
                    }
                } else {
                    pendingReload = false;
                }
                // Remind month lists come from their own request; every other type uses the
                // general month request.
                if (plantType == 4) {
                    imManager.requestRemindMonthList(activity.groupId, activity.selectedMonth, false);
                } else {
                    imManager.requestMonthList(plantType, activity.groupId, activity.selectedMonth, false);
                }
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int msgID, Object... data) {
        if (sender instanceof CarGroupShareLogic) {
            switch (msgID) {
                case 1:
                    // Only the visible, attached page reacts, because the same singleton also
                    // notifies the other page's fragment.
                    if (this.getUserVisibleHint() && isAdded() && data != null && data.length > 0) {
                        Object obj = data[0];
                        // A null payload is accepted here as data and later reaches
                        // fillStatistics, which treats it as an empty object.
                        if (obj == null || obj instanceof JSONObject) {
                            listView.setVisibility(View.VISIBLE);
                            listView.stopRefreshData();
                            setLoadingProVisible(false);
                            List<CarGroupShareEntity> list;
                            if (pageIndex == 0) {
                                list = imManager.getDayList(plantType);
                            } else {
                                list = imManager.getMonthList(plantType);
                            }
                            if (list != null && !list.isEmpty()) {
                                // The remind type gets its statistics from requestRemindCount, so
                                // the list response's JSON is not used for them.
                                if (plantType != 4) {//提醒没有统计信息
                                    fillStatistics((JSONObject) obj);
                                }
                                if (this.pageIndex == 0) {//如果是日显示，则记录下最新的动态
                                    // The first entry is stored as the latest seen time for that
                                    // type, which is what the unread counts are compared with.
                                    CarGroupShareEntity entity = list.get(0);
                                    if (plantType == 5) {
                                        SingletonFactory.getInstance(ChatRoomManager.class).saveTripLatestTime(activity.groupId, entity.getCreate_time());
                                    } else if (plantType == 3) {
                                        SingletonFactory.getInstance(ChatRoomManager.class).saveReportLatestTime(activity.groupId, entity.getCreate_time());
                                    } else if (plantType == 4) {
                                        SingletonFactory.getInstance(ChatRoomManager.class).saveRemindLatestTime(activity.groupId, entity.getCreate_time());
                                    }
                                    // Only the first statistics for a day are cached; a later
                                    // response for the same day does not replace them.
                                    if (plantType != 4 && !cacheMap.containsKey(activity.selectedDay)) {
                                        cacheMap.put(activity.selectedDay, obj);
                                    }
                                }
                                bindAdapter(list);
                            } else {
                                showEmptyView();
                            }
                        } else if (obj instanceof String) {
                            // For the string "2" the page's cached list is cleared and a
                            // re-request of the same date is set up; loadData(false) then reaches
                            // onLoadMore, which sends it.
                            if (obj.toString().equals("2")) {
                                if (this.pageIndex == 0) {
                                    imManager.clearDayList(plantType);
                                } else if (this.pageIndex == 1) {
                                    imManager.clearMonthList(plantType);
                                }
                                pendingReload = true;
                            }
                            loadData(false);
                        }
                    }
                    break;
                case 4:
                    if (pageIndex == 0) {
                        // Only the day page reacts to message 4; it may bind a null or empty list
                        // from the logic.
                        bindAdapter(imManager.getDayList(plantType));
                    }
                    break;
            }
        } else if (sender instanceof NewMessageCountLogic) {
            switch (msgID) {
                case 1:
                    // Only report and trip types show unread counts; remind is ignored here.
                    if (plantType == 3) {
                        showNewMsgCount(countService.getReportNewCount(activity.groupId));
                    } else if (plantType == 5) {
                        showNewMsgCount(countService.getTripNewCount(activity.groupId));
                    }
                    break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countService != null) {
            // Listeners are removed here to match their registration in onAttach, so the
            // singletons stop calling into a detached fragment.
            countService.removeListener(this);
        }
        if (shareInterfaces != null) {
            shareInterfaces.destroy();
            shareInterfaces = null;
        }
        if (imManager != null) {
            imManager.removeListener(this);
            //清除内存中的缓存
            if (pageIndex == 0) {
                imManager.clearDayList(plantType);
            } else if (pageIndex == 1) {
                imManager.clearMonthList(plantType);
            }
            // The logic's release runs right after this page's listener is removed.
            imManager.release();
        }
        if (memberAdapter != null) {
            memberAdapter.release();
        }
        if (recordAdapter != null) {
            recordAdapter.release();
        }
        // The TypedArray is recycled last, after nothing else in the teardown reads the labels.
        if (labelArray != null) {
            labelArray.recycle();
            labelArray = null;
        }
    }
}
