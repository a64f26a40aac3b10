/*
 * Shows vehicle data-stream parameters in a list, either live readings (streamType 0) or server
 * history fetched a page at a time (any other streamType), and lets the user pick rows to chart.
 * onCreate reads the intent extras and builds the views and a single adapter over pageEntities,
 * then loadData starts either a live request for a fixed set of parameter ids or a request for the
 * current history page. Results come back through callback objects built with this activity.
 * allEntities caches pages already seen so next_page can serve them without a new request. The
 * graph button hands the adapter's selection to SellerDataStreamLineChartActivity.
 */
package com.renvenix.golo3.datastream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.datastream.adapter.DataStreamAdapter;
import com.renvenix.golo3.interfaces.datastream.interfaces.DataStreamInterface;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车况检测
 */
public class DataStreamActivity extends BaseActivity {
    /** listview，大数据需要刷新 */
    KJListView listView;
    /** 当前页的数据 */
    List<DataStreamEntity> pageEntities;
    /**
     * Pages already fetched, in order. next_page serves a page from here while the incremented
     * page is below size/10 and requests it otherwise.
     */
    private List<DataStreamEntity> allEntities;
    /** 适配器 */
    DataStreamAdapter adapter;
    Context context;
    Handler handler = null;
    private GridView gridView;
    private TextView statusView, selectAllView, graphView, prePageView, nextPageView;
    private String serialNo, carId; // 设备序列号，车辆Id
    private int streamType; // 0代表数据流，1代表历史数据
    private TrackInterfaceManager trackManager;
    boolean allSelected; // 已全选
    int page = 0; // 当前页码，从0开始
    /**
     * Sent as the size parameter, but the paging loops in onClick use a literal 10, so the two
     * have to agree.
     */
    private final String pageSize = "10"; // 每页大小
    private DataStreamInterface dataStreamInterface;
    /** 是否可以编辑 */
    private boolean canEdit;
    boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setupViews, which passes it to the adapter constructor.
        canEdit = AppConfig.canEdit();
        // The layout is inflated by hand and handed to initView, so bindViews looks up child views
        // in this View rather than through the activity.
        View view = getLayoutInflater().inflate(R.layout.seller_data_stream, null);
        serialNo = getIntent().getStringExtra("serial_no");
        streamType = getIntent().getIntExtra("whatStream", 0);
        carId = getIntent().getStringExtra("car_id");
        // Must be set before initView, because the title is read through context.getResources().
        context = this;
        if(streamType==0){
            // 当前数据流
            initView(context.getResources().getString(R.string.seller_current_data_stream), view, new int[]{});
        }
        else {
            // 历史数据流
            initView(context.getResources().getString(R.string.seller_history_data_stream), view, new int[] {});
        }
        
        // Both lists must exist before setupViews, because the adapter is constructed with
        // pageEntities.
        allEntities = new ArrayList<DataStreamEntity>();
        pageEntities = new ArrayList<DataStreamEntity>();
        handler = new Handler(Looper.getMainLooper());
        // Order matters: bindViews creates trackManager and the views, setupViews needs those
        // views to build the adapter, and loadData runs last, once the adapter exists.
        bindViews(view);
        setupViews();
        loadData();
    }

    /** 加载参数或数据 */
    private void loadData() {
        // The live branch uses the inline loading view and the history branch uses LoadingDialog.
        if (streamType == 0) {
            // 实时数据流，恒定参数
            setLoadViewVisibleOrGone(true, R.string.string_loading);
            loadUnitLabels();
        } else {
            // 历史数据，需要联网从服务端获取
            LoadingDialog.show(this, R.string.loading);
            requestPage();
        }
    }

    /** 初始化控件 */
    private void bindViews(View view) {
        listView = (KJListView) view.findViewById(R.id.kjlv_report_list);
        statusView = (TextView) view.findViewById(R.id.data_stream_statue);
        selectAllView = (TextView) view.findViewById(R.id.select_all);
        graphView = (TextView) view.findViewById(R.id.graph);
        prePageView = (TextView) view.findViewById(R.id.pre_page);
        nextPageView = (TextView) view.findViewById(R.id.next_page);
        gridView = (GridView) view.findViewById(R.id.datastream_grid_view);
        // Both branches show the list and hide the grid. They differ only in that live mode hides
        // the status view and turns pull-load off, while history mode keeps pull-load on.
        if (streamType == 0) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            view.findViewById(R.id.data_stream_statue).setVisibility(View.GONE);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
        }
        // Created here and released in onDestroy. loadUnitLabels depends on it, so bindViews has
        // to run before loadData.
        trackManager = new TrackInterfaceManager(this);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /** 1.如果是实时数据流，获取各参数的名称、单位及对应的数据流Id */
    private void loadUnitLabels() {
        String[] fields = new String[]{getResources().getString(R.string.water_temperature), getResources().getString(R.string.seller_car_engine_temp),
                getResources().getString(R.string.seller_power_press), getResources().getString(R.string.seller_air_flow), getResources().getString(R.string.seller_absolute_press),
                getResources().getString(R.string.seller_speed_unit), getResources().getString(R.string.seller_oil_age)};
        String[] values = new String[]{getResources().getString(R.string.car_monitor_temp_unit), getResources().getString(R.string.car_monitor_voltage_unit),
                getResources().getString(R.string.seller_air_flow_unit), getResources().getString(R.string.seller_absolute_press_unit),
                getResources().getString(R.string.car_monitor_engine_rotate_unit), getResources().getString(R.string.car_monitor_oil_percent_unit)};
        // Position-matched with fields: index k of fields names the parameter whose id is at index
        // k. extractValues in the chart activity recognises the same seven id strings.
        String[] ids = new String[]{"00000305", "00000303", "000001F0", "0000041E", "0000041F", "00000300", "00000404"};
        trackManager.requestRealTimeData(serialNo, new UnitsCallback(this, fields, values, ids));
    }
    
    /** 2.获取历史数据，每页最多10条 */
    final void requestPage() {
        // Request parameters for one history page; page is zero-based and sent as a string.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serial_no", serialNo);
        map.put("car_id", carId);
        map.put("page", page + "");
        map.put("size", pageSize);
        // Created on the first request and reused for every later page.
        if (null == dataStreamInterface) {
            dataStreamInterface = new DataStreamInterface(context);
        }
        dataStreamInterface.getDataStreamList(map, new PageCallback(this));
    }

    /** 3.虚拟选择框回调 */
    private DataStreamAdapter.SelectionListener selectionListener = null;

    private void setupViews() {
        // Both branches hide the paging buttons. Only the status text differs.
        if (streamType == 0) {
            // 当前数据流
            statusView.setText(context.getResources().getString(R.string.seller_unit));
            prePageView.setVisibility(View.GONE);
            nextPageView.setVisibility(View.GONE);
        } else {
            // 历史数据
            statusView.setText(context.getResources().getString(R.string.download_software_condition));
            // 隐藏翻页
            prePageView.setVisibility(View.GONE);
            nextPageView.setVisibility(View.GONE);
        }
        createSelectionListener();
        // Built only once, over the pageEntities list. The fourth argument is true for history
        // mode and false for live mode.
        if (adapter == null) {
            adapter = new DataStreamAdapter(context, pageEntities, canEdit, (streamType == 0 ? false : true), selectionListener);
        }
        // The same adapter backs both the grid and the list, even though bindViews hides the grid
        // in both modes.
        gridView.setAdapter(adapter);
        listView.setAdapter(adapter);
        // The activity is the listener for all four buttons, and onClick dispatches on the view
        // id.
        selectAllView.setOnClickListener(this);
        graphView.setOnClickListener(this);
        prePageView.setOnClickListener(this);
        nextPageView.setOnClickListener(this);
    }

    /** 4.创建虚拟选择框回调 */
    private void createSelectionListener() {
        selectionListener = new AdapterSelectionListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
        case R.id.select_all:
            // Select-all is refused when hasValidData finds no usable value on the current page.
            if (!hasValidData()) {
                Toast.makeText(context, "所有列表暂无数据，点击无效!", Toast.LENGTH_SHORT).show();
                break;
            }
            // The flag is flipped first, and the new value is then pushed to the adapter.
            toggleSelectAll();
            adapter.setAllSelected(allSelected);
            if (allSelected) {
                Toast.makeText(context, context.getResources().getString(R.string.seller_most_choice), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.graph:
            // At least one selected row is needed. The list travels as the Serializable extra
            // "id", which the chart activity reads back with the same key.
            ArrayList<DataStreamEntity> selectedList = adapter.getSelectedList();
            if (selectedList != null && selectedList.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(context, SellerDataStreamLineChartActivity.class);
                intent.putExtra("id", selectedList);
                intent.putExtra("serial_no", serialNo);
                // 画历史曲线图
                intent.putExtra("isHistoryData", (streamType == 0 ? false : true));
                // car_id is added only when present.
                if (null != carId) {
                    intent.putExtra("car_id", carId);
                }
                startActivity(intent);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.seller_least_choice), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.pre_page:
            // 数据显示，翻页
            if (page - 1 < 0) { // 如果为负数，就认为没有前页数据
                Toast.makeText(context, context.getResources().getString(R.string.load_data_null), Toast.LENGTH_SHORT).show();
                return;
            }
            page--;

            if (!pageEntities.isEmpty()) {
                pageEntities.clear();
            }
            // 每页10条数据，页码从0开始，取第page*10到page*10+9条数据
            for (int i = page * 10; i <= page * 10 + 9; i++) {
                pageEntities.add(allEntities.get(i));
            }
            adapter.setData(pageEntities);
            break;
        case R.id.next_page:
            // The page number is incremented before either branch runs, so requestPage below asks
            // for the new page.
            page++;

            // Example: with 30 cached entities, moving to page 2 gives 2 < 3, so indexes 20 to 29
            // come from the cache. Moving to page 3 gives 3 < 3, which is false, so the page is
            // requested instead.
            if (page < allEntities.size() / 10) { // 数据已经从缓存加载
                if (!pageEntities.isEmpty()) {
                    pageEntities.clear();
                }
                // 每页10条数据，页码从0开始，取第page*10到page*10+9条数据
                for (int i = page * 10; i <= page * 10 + 9; i++) {
                    if (i < allEntities.size()) {
                        pageEntities.add(allEntities.get(i));
                    }
                }
                adapter.setData(pageEntities);
            } else { // 数据未从缓存加载
                // Before requesting, the page on screen is appended to the cache unless its first
                // entity is already there, so the cache grows by one page per new forward step.
                if (!pageEntities.isEmpty()) {
                    if (allEntities.isEmpty()) {
                        allEntities.addAll(pageEntities);
                    } else if (!allEntities.contains(pageEntities.get(0))) {
                        allEntities.addAll(pageEntities);
                    }
                }
                requestPage();
                // The adapter is reset with the current pageEntities straight away, before the new
                // page's response arrives.
                adapter.setData(pageEntities);
            }
            break;
        default:
            break;
        }

    }

    /** 检查当前页是否包含有效数据，排除 破折号、中划线、零值 */
    private boolean hasValidData() {
        // Returns true at the first entry whose value is neither placeholder string and does not
        // convert to 0. For example, the values "-", "0", "12.5" give true at the third entry,
        // while a page of only "-" and "0" gives false.
        boolean b = false;
        for (int i = 0; i < pageEntities.size(); i++) {
            DataStreamEntity e = pageEntities.get(i);
            String v = e.getDataStreamValue();
            if ("——".equals(v) || "-".equals(v)) {
                continue;
            }
            if(NetworkUtils.convert(v, Float.class)==0F) {
                continue;
            }
            b=true;
            break;
        }
        return b;
    }
    
    /** 切换全选方框图案 */
    final void toggleSelectAll() {
        // Both branches swap the checkbox icon and then invert allSelected, so each call flips the
        // state once.
        if (allSelected) {
            // 反过来
            Drawable left = getResources().getDrawable(R.drawable.car_inspection_unselected_box);
            // setCompoundDrawables draws using the drawable's existing bounds, so the bounds must
            // be set to its minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            selectAllView.setCompoundDrawables(left, null, null, null);
            allSelected = !allSelected;
        } else {
            Drawable left = getResources().getDrawable(R.drawable.car_inspection_selected_box);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            selectAllView.setCompoundDrawables(left, null, null, null);
            allSelected = !allSelected;
        }
    }

    @Override
    protected void leftClick() {
        // The title-bar back button reports RESULT_OK to the caller before the base class handles
        // it.
        setResult(Activity.RESULT_OK);
        super.leftClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The hardware back key also sets RESULT_OK and then still passes to super, so normal
            // back handling continues.
            setResult(Activity.RESULT_OK);
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager created in bindViews.
        trackManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
