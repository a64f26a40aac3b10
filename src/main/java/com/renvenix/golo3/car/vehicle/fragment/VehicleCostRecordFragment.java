/*
 * Lists a car's cost records grouped by date and draws a line chart of the per-record totals above
 * the list. onCreate reads the car id, onCreateView puts the chart header and adapter in place,
 * and each onResume calls loadRecords, which requests the records through CarArchivesInterface
 * with a CostRecordCallback. groupByDate copies records into allRecords, sorts them newest first,
 * groups them by date string for the adapter, and then calls drawChart, which plots up to the
 * newest 31 records from oldest to newest. Item taps and header actions open the report, add and
 * edit screens, or send visitors to login.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleCostRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.adapter.CostRecordAdapter;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.car.vehicle.callback.ItemActionCallback;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.interfaces.car.archives.model.DateCostGroup;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.RefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 车辆档案--费用记录
 */
public class VehicleCostRecordFragment extends ViewPagerFragment implements CostRecordAdapter.CostRecordAdapterListener, ItemActionCallback,
        DataChangeCallback, RefreshListView.OnRefreshListener {

    RefreshListView listView;
    private LinearLayout chartContainer;
    private TextView curveText;
    /**
     * y轴描述
     */
    private TextView yText;
    /**
     * 历史费用记录
     */
    private TextView hisRecordText;
    /**
     * Raw records as received; groupByDate never sorts this list itself, and sortRecords copies it
     * into allRecords before sorting.
     */
    ArrayList<CostRecordEntity> records = new ArrayList<CostRecordEntity>();
    /**
     * Sorted copy, newest first. It is rebuilt on every groupByDate call and read by drawChart by
     * index.
     */
    private ArrayList<CostRecordEntity> allRecords;
    private CostRecordAdapter adapter;
    private CarArchivesInterface carArchivesInterface;
    /**
     * 按日期分组
     */
    private LinkedHashMap<String, DateCostGroup> groupedRecords;

    /**
     * 当前选中车辆
     */
    private String mineCarId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = this.getArguments();
        // The car id comes from the fragment arguments and is passed on to every screen this
        // fragment opens.
        mineCarId = data.getString("mine_car_id");
        carArchivesInterface = new CarArchivesInterface(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView(R.layout.maintenance_record_refreshlistview, container, getActivity());
        initListView(inflater, view);
        return view;
    }

    /**
     * 初始化ListView
     *
     * @param view 整个视图
     */
    private void initListView(LayoutInflater inflater, View view) {
        // Hides the soft keyboard left open by the previous screen before the list is built.
        if (getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The chart and titles live in a list header, so they scroll together with the grouped
        // records.
        LinearLayout topContentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.vehicle_record_top_view,
                null, false);
        chartContainer = (LinearLayout) topContentView.findViewById(R.id.diagram_view);
        curveText = (TextView) topContentView.findViewById(R.id.curve_txt);
        yText = (TextView) topContentView.findViewById(R.id.y_text);
        hisRecordText = (TextView) topContentView.findViewById(R.id.his_gas_record);
        hisRecordText.setText(R.string.historical_records_of_costs);
        curveText.setText(getString(R.string.his_cost_curve));
        yText.setText(getString(R.string.cost_price_ac));
        // The chart height is one third of ScreenUtils.getScreenSize()[1]; for example, 1920 gives
        // 640.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 3);
        chartContainer.setLayoutParams(layoutParam);
        listView = (RefreshListView) view.findViewById(R.id.listview_record);
        listView.addHeaderView(topContentView);
        // Starts empty; groupByDate later replaces the data through setData.
        adapter = new CostRecordAdapter(new ArrayList<DateCostGroup>(), getActivity(), this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), VehicleCostRecordFragment.class.getName());
        // Reloading on every resume means that records added or edited in the screens opened from
        // here show up on return.
        loadRecords(null, mineCarId);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), VehicleCostRecordFragment.class.getName());
    }

    @Override
    public void onActionClick(int type) {
        // Type 0 opens the expense report and type 2 opens the add screen; any other type is
        // ignored.
        if (type == 0) {
            Intent intent = new Intent(getActivity(), ExpenseReportActivity.class);
            intent.putExtra("mine_car_id", mineCarId);
            startActivity(intent);
        } else if (type == 2) {
            if (AppConfig.isVisitor()) {
                // 登录
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), AddVehicleCostRecordActivity.class);
                intent.putExtra("mine_car_id", mineCarId);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onLoadViewTextClick(TextView textView) {
        String text = textView.getText().toString();
        // The load view's text is compared with the add_now string, so only the "add now" prompt
        // leads to the add screen.
        if (getString(R.string.add_now).equals(text)) {
            Intent intent = new Intent(getActivity(), AddVehicleCostRecordActivity.class);
            intent.putExtra("mine_car_id", mineCarId);
            startActivity(intent);
        }

    }

    /**
     * 加载服务端数据
     */
    private void loadRecords(final String text, String mine_car_id) {
        // Visitors skip both the network check and the loading spinner but still send the request;
        // other users need a network connection.
        if (AppConfig.isVisitor() || NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
            if (!AppConfig.isVisitor()) {
                showLoadView(true, getString(R.string.string_loading));
            }
            // text is handed unchanged to the callback together with this fragment, and the result
            // is handled there.
            carArchivesInterface.getCostRecords(mine_car_id, new CostRecordCallback(this, text));
        } else {
            showLoadView(false, getString(R.string.chat_warning));
        }
    }

    /**
     * 按日期分组
     */
    final void groupByDate() {
        // The map is reused when it is non-empty and otherwise replaced. LinkedHashMap keeps
        // insertion order, so the groups follow the sorted order, newest date first.
        if (groupedRecords != null && groupedRecords.size() > 0) {
            groupedRecords.clear();
        } else {
            groupedRecords = new LinkedHashMap<String, DateCostGroup>();
        }
        //对数据按时间进行排序
        sortRecords();

        // Iterates allRecords, which sortRecords has just rebuilt, not the unsorted records list.
        for (CostRecordEntity model : allRecords) {
            //默认日期分组
            String dateStr;
            // date_time is preferred and oil_time is the fallback. The same rule is used for
            // sorting and charting, so all three agree on each record's date.
            if (!StringUtils2.isEmpty(model.getDate_time())) {
                dateStr = model.getDate_time();
            } else {
                dateStr = model.getOil_time();
            }
            // Records with an identical date string join one group in their sorted order; for
            // example, three records with the same string make one group of three.
            if (groupedRecords.containsKey(dateStr)) {
                DateCostGroup group = groupedRecords.get(dateStr);
                group.getRecords().add(model);
            } else {
                DateCostGroup group = new DateCostGroup();
                group.setDate(dateStr);
                List<CostRecordEntity> records = new ArrayList<CostRecordEntity>();
                records.add(model);
                group.setRecords(records);
                groupedRecords.put(dateStr, group);
            }
        }
        // The adapter receives a new list of the group values, not a live view of the map.
        adapter.setData(new ArrayList<DateCostGroup>(groupedRecords.values()));
        drawChart();

    }

    /**
     * 绘制费用曲线图
     */
    private void drawChart() {
        // Tracks the largest plotted total, which later picks the chart's left margin.
        double maxOil = 0;
        ArrayList<Double> values = new ArrayList<Double>();
        List<String> xAxis = new ArrayList<String>();
        int showSpan = 30;
        // With more than 30 records the loop starts at index 30, so indices 30 down to 0 (31
        // records) are plotted. Otherwise it starts at the last index, so 5 records give indices 4
        // down to 0.
        if (allRecords != null && !allRecords.isEmpty() && allRecords.size() > 30) {
            // 取最新的30条记录显示
            showSpan = 30;
        } else {
            showSpan = allRecords.size() - 1;
        }
        if (allRecords != null && !allRecords.isEmpty() && allRecords.size() > 0) {
            // allRecords is sorted newest first, so counting down plots from the oldest record in
            // the window to the newest.
            for (int i = showSpan; i >= 0; i--) {
                double totalOil = 0;
                // Each fee adds nothing when it is empty, exactly ".", or starts with ".";
                // otherwise commas are removed before parsing, so "1,200.5" adds 1200.5. The total
                // is the sum of bridge, crossing, stop, repair and total_price.
                if (!StringUtils2.isEmpty(allRecords.get(i).getCar_bridge_fee()) && !".".equals(allRecords.get(i).getCar_bridge_fee()) && !".".equals(allRecords.get(i).getCar_bridge_fee().toString().substring(0, 1))) {
                    totalOil = totalOil + 0 + Double.parseDouble(allRecords.get(i).getCar_bridge_fee().toString().replaceAll(",", ""));
                } else {
                    totalOil = totalOil + 0 + 0;
                }
                if (!StringUtils2.isEmpty(allRecords.get(i).getCar_cross_fee()) && !".".equals(allRecords.get(i).getCar_cross_fee()) && !".".equals(allRecords.get(i).getCar_cross_fee().toString().substring(0, 1))) {
                    totalOil = totalOil + 0 + Double.parseDouble(allRecords.get(i).getCar_cross_fee().toString().replaceAll(",", ""));
                } else {
                    totalOil = totalOil + 0 + 0;
                }
                if (!StringUtils2.isEmpty(allRecords.get(i).getCar_stop_fee()) && !".".equals(allRecords.get(i).getCar_stop_fee()) && !".".equals(allRecords.get(i).getCar_stop_fee().toString().substring(0, 1))) {
                    totalOil = totalOil + 0 + Double.parseDouble(allRecords.get(i).getCar_stop_fee().toString().replaceAll(",", ""));
                } else {
                    totalOil = totalOil + 0 + 0;
                }
                if (!StringUtils2.isEmpty(allRecords.get(i).getCar_repare_fee()) && !".".equals(allRecords.get(i).getCar_repare_fee()) && !".".equals(allRecords.get(i).getCar_repare_fee().toString().substring(0, 1))) {
                    totalOil = totalOil + 0 + Double.parseDouble(allRecords.get(i).getCar_repare_fee().toString().replaceAll(",", ""));
                } else {
                    totalOil = totalOil + 0 + 0;
                }
                if (!StringUtils2.isEmpty(allRecords.get(i).getTotal_price()) && !".".equals(allRecords.get(i).getTotal_price()) && !".".equals(allRecords.get(i).getTotal_price().toString().substring(0, 1))) {
                    totalOil = totalOil + 0 + Double.parseDouble(allRecords.get(i).getTotal_price().toString().replaceAll(",", ""));
                } else {
                    totalOil = totalOil + 0 + 0;
                }
                String timestamp;

                // Index i+1 is the record plotted in the previous step. When it has exactly the
                // same time string, this total is merged into the last point instead of adding a
                // new one, e.g. last point 50 plus 30 gives 80; a record without a time is never
                // merged. The i < showSpan guard ensures i+1 was part of this loop.
                if (i < showSpan) {
                    if (!StringUtils2.isEmpty(allRecords.get(i).getDate_time())) {
                        timestamp = allRecords.get(i).getDate_time();
                    } else {
                        timestamp = allRecords.get(i).getOil_time();
                    }
                    String timestamp2;
                    if (!StringUtils2.isEmpty(allRecords.get(i + 1).getDate_time())) {
                        timestamp2 = allRecords.get(i + 1).getDate_time();
                    } else {
                        timestamp2 = allRecords.get(i + 1).getOil_time();
                    }
                    if (!StringUtils2.isEmpty(timestamp) && timestamp.equals(timestamp2)) {
                        // This replaces the last point with the merged sum: the new value is added
                        // and the old last element, now at size-2, is removed.
                        totalOil = values.get(values.size() - 1) + totalOil;
                        values.add(totalOil);
                        values.remove(values.size() - 2);
                    } else {
                        values.add(totalOil);
                    }
                } else {
                    values.add(totalOil);
                }
                // The comparison uses the merged sum, so merged points can raise the maximum.
                if (totalOil > maxOil) {
                    maxOil = totalOil;
                }

                // The label is chosen separately: date_time, then oil_time, then null when both
                // are empty, which gives a blank label.
                if (!StringUtils2.isEmpty(allRecords.get(i).getDate_time())) {
                    timestamp = allRecords.get(i).getDate_time();
                } else if (!StringUtils2.isEmpty(allRecords.get(i).getOil_time())) {
                    timestamp = allRecords.get(i).getOil_time();
                } else {
                    timestamp = null;
                }
                if (!StringUtils2.isEmpty(timestamp)) {
                    // Labels are thinned by record count: 6 to 15 records label only even indices,
                    // more than 15 label only multiples of 5, and 5 or fewer label every point.
                    // Unlabelled points get "" so that labels stay aligned with values.
                    if (allRecords.size() > 5 && allRecords.size() <= 15) {
                        if (i % 2 == 0) {
                            String[] newtime = timestamp.split(" ");
                            if (newtime.length > 1) {
                                // Keeps the part before the first space and drops its first five
                                // characters; a time with no space is cut the same way.
                                xAxis.add(newtime[0].substring(5, newtime[0].length()));
                            } else {
                                xAxis.add(timestamp.substring(5, timestamp.length()));
                            }
                        } else {
                            xAxis.add("");
                        }
                    } else if (allRecords.size() > 15) {
                        if (i % 5 == 0) {
                            String[] newtime = timestamp.split(" ");
                            if (newtime.length > 1) {
                                xAxis.add(newtime[0].substring(5, newtime[0].length()));
                            } else {
                                xAxis.add(timestamp.substring(5, timestamp.length()));

                            }
                        } else {
                            xAxis.add("");
                        }
                    } else {
                        String[] newtime = timestamp.split(" ");
                        if (newtime.length > 1) {
                            xAxis.add(newtime[0].substring(5, newtime[0].length()));
                        } else {
                            xAxis.add(timestamp.substring(5, timestamp.length()));
                        }
                    }
                } else {
                    xAxis.add("");
                }
                String timestamp2;
                // Mirrors the value merge above: when this record's time equals the previous
                // plotted one, its label is removed so that xAxis and values keep the same length.
                if (i < showSpan) {
                    if (!StringUtils2.isEmpty(allRecords.get(i + 1).getDate_time())) {
                        timestamp2 = allRecords.get(i + 1).getDate_time();
                    } else {
                        timestamp2 = allRecords.get(i + 1).getOil_time();
                    }
                    if (!StringUtils2.isEmpty(timestamp) && timestamp.equals(timestamp2)) {
                        xAxis.remove(xAxis.size() - 1);
                    }
                }
            }
            // Labels are placed at positions 0, 1, 2 and so on, matching the order of values.
            XYMultipleSeriesRenderer mRenderer = ChartHelper.createRenderer(200);
            for (int k = 0; k < xAxis.size(); k++) {
                mRenderer.addXTextLabel(k, xAxis.get(k));
            }
            // Default left margin of 35dp; the chain below overrides it by the size of the largest
            // total, and at 1,000,000 or more the default stays.
            mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(35), 10, 25});// 上左下右
            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
            ChartHelper.addSeries(mRenderer, mDataset, "", values);
            // A wider left margin makes room for longer y-axis numbers; for example, a maximum of
            // 2500 gets 35dp and 50000 gets 42dp.
            if (maxOil < 100) {
                mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(20), 10, 25});// 上左下右
            } else if (maxOil >= 100 && maxOil < 1000) {
                mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(25), 10, 25});
            } else if (maxOil >= 1000 && maxOil < 10000) {
                mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(35), 10, 25});
            } else if (maxOil >= 10000 && maxOil < 100000) {
                mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(42), 10, 25});
            } else if (maxOil >= 100000 && maxOil < 1000000) {
                mRenderer.setMargins(new int[]{30, ScreenUtils.dipToPx(47), 10, 25});
            }
            GraphicalView mChart = ChartFactory.getLineChartView(getActivity(), mDataset, mRenderer);
            // Old chart views are removed so that repeated loads replace the chart instead of
            // stacking charts.
            if (chartContainer != null) {
                chartContainer.removeAllViews();
            }
            chartContainer.addView(mChart);
            mChart.repaint();
        }
    }

    private void sortRecords() {
        // A record with neither time keeps 0 here, so it sorts after every dated record.
        long timeLi = 0L;
        long timelj = 0L;
        // Sorting works on a fresh copy, so the order of records is left unchanged.
        allRecords = new ArrayList<CostRecordEntity>();
        for (CostRecordEntity model : records) {
            allRecords.add(model);
        }
        // Exchange sort: each pass moves the latest remaining time to position li, giving
        // newest-first order. Times are parsed again on every comparison.
        for (int li = 0; li < allRecords.size(); li++) {
            for (int lj = li + 1; lj < allRecords.size(); lj++) {
                if (!StringUtils2.isEmpty(allRecords.get(li).getDate_time())) {
                    timeLi = NetworkUtils.parseTime(allRecords.get(li).getDate_time());
                } else if (!StringUtils2.isEmpty(allRecords.get(li).getOil_time())) {
                    timeLi = NetworkUtils.parseTime(allRecords.get(li).getOil_time());
                } else {
                    timeLi = 0L;
                }
                if (!StringUtils2.isEmpty(allRecords.get(lj).getDate_time())) {
                    timelj = NetworkUtils.parseTime(allRecords.get(lj).getDate_time());
                } else if (!StringUtils2.isEmpty(allRecords.get(lj).getOil_time())) {
                    timelj = NetworkUtils.parseTime(allRecords.get(lj).getOil_time());
                } else {
                    timelj = 0L;
                }
                // Swaps only when the later index is strictly newer, so equal times are never
                // swapped.
                if (timeLi < timelj) {
                    CostRecordEntity temp = allRecords.get(li);
                    allRecords.set(li, allRecords.get(lj));
                    allRecords.set(lj, temp);
                }
            }
        }
    }

    @Override
    public void onItemDelete(Object entity) {
    }

    @Override
    public void onChildItemClick(int parentItemIndex, int itemIndex) {
        // Visitors are sent to login instead of the edit screen.
        if (AppConfig.isVisitor()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // The indices come from the adapter's grouped view, so they address a group first and
            // then a record within it.
            DateCostGroup group = (DateCostGroup) adapter.getItem(parentItemIndex);
            CostRecordEntity model = group.getRecords().get(itemIndex);
            Intent intent = new Intent(getActivity(), AddVehicleCostRecordActivity.class);
            intent.putExtra("mine_car_id", mineCarId);
            // The group's date string is passed instead of the record's own time fields; it is the
            // date_time or oil_time value used for grouping.
            intent.putExtra("cost_data", group.getDate());
            intent.putExtra("cost_stop", model.getCar_stop_fee());
            intent.putExtra("cost_bridge", model.getCar_bridge_fee());
            intent.putExtra("cost_cross", model.getCar_cross_fee());
            intent.putExtra("cost_repair", model.getCar_repare_fee());
            intent.putExtra("cost_id", model.getId());
            intent.putExtra("remark", model.getRemark());
            intent.putExtra("oil_number", model.getOil_number());
            intent.putExtra("oil_price", model.getOil_price());
            intent.putExtra("total_price", model.getTotal_price());
            intent.putExtra("oil_time", model.getOil_time());
            intent.putExtra("id", model.getOil_id());
            // Together with the fields above, this flag makes the add screen open in edit mode for
            // the existing record.
            intent.putExtra("isUpdate", true);
            startActivity(intent);
        }

    }


    /**
     * The handler is created with this fragment when the fragment is constructed.
     */
    Handler handler = new CostRecordHandler(this);
}
