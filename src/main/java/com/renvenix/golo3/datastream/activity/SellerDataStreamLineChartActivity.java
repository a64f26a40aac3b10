/*
 * Charts the data-stream parameters passed in the serializable "id" extra in two fragments: a
 * multi-line graph shown in portrait and a composition graph shown in landscape full screen.
 * onCreate creates one empty DataStreamSeries per entity, adds both fragments, then requests
 * either server history or live data depending on the isHistoryData extra. Series slot k belongs
 * to entity k. appendValues adds values from a JSON result keyed by id, and fillSeries adds values
 * from a TrackData. refreshGraphs gives the series list to both fragments, but only once every
 * series holds a value. Tab clicks and the back key move between the fragments through
 * switchGraph.
 */
package com.renvenix.golo3.datastream.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.datastream.fragment.SellerDataStreamComposGraphFragment;
import com.renvenix.golo3.datastream.fragment.SellerDataStreamMulGraphFragment;
import com.renvenix.golo3.interfaces.datastream.interfaces.DataStreamInterface;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamSeries;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 车况监测折线图Activity
 */
public class SellerDataStreamLineChartActivity extends BaseActivity {
    /** Fragment事务 */
    private FragmentTransaction fragmentTransaction;
    /** 混合曲线图页面 */
    private SellerDataStreamMulGraphFragment multipleGraph;
    /** 组成图表页面 */
    private SellerDataStreamComposGraphFragment compositionGraph;
    /** 混合曲线图按钮、组成图表按钮 */
    private TextView multipleTab, compositionTab;
    /** 两个按钮下方的指示线 */
    private View leftLine, rightLine;
    /**
     * Only requestLive creates this, so it can still be null in history mode; onDestroy checks for
     * that.
     */
    TrackInterfaceManager trackManager;
    private DataStreamInterface dataStreamInterface;
    ArrayList<DataStreamEntity> entities;
    /**
     * Parallel to entities: one series per selected entity, at the same index.
     */
    ArrayList<DataStreamSeries> series = new ArrayList<>();
    String serialNo;
    private String carId;

    /** 一个数据系列的点的最大个数 */
    private final int maxSeries = 30;
    /** 是否历史数据 */
    public static boolean isHistory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getResources().getString(R.string.obd_diag_data_stream), R.layout.seller_datastream_linechart_layout, new int[]{});
        serialNo = getIntent().getStringExtra("serial_no");
        // A list of DataStreamEntity put under "id" by DataStreamActivity. The cast is unchecked.
        entities = (ArrayList<DataStreamEntity>) getIntent().getSerializableExtra("id");
        carId = getIntent().getStringExtra("car_id");
        isHistory = getIntent().getBooleanExtra("isHistoryData", false);
        // The series list is cleared and refilled so its size always equals the number of
        // entities, which appendValues and fillSeries rely on for index matching.
        series.clear();
        for (int i = 0; i < entities.size(); i++) {
            series.add(new DataStreamSeries());
        }
        // initViews creates the fragments before any data is requested.
        initViews();
        if (isHistory) {
            requestHistory();
        } else {
            requestLive();
        }
    }
    
    /** 请求历史记录，通过服务端拉取 */
    private void requestHistory() {
        // Joins the entity ids with commas and no trailing comma. For example, ids A, B and C give
        // "A,B,C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entities.size(); i++) {
            DataStreamEntity e = entities.get(i);
            if (i == entities.size() - 1) {
                sb.append(e.getId());
            } else {
                sb.append(e.getId()).append(",");
            }
        }
        if (null == dataStreamInterface) {
            dataStreamInterface = new DataStreamInterface(this);
        }
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        // The current time is sent in whole seconds, derived from milliseconds.
        dataStreamInterface.getDataStreamJson(serialNo, System.currentTimeMillis()/1000L + "", sb.toString(), new HistoryCallback(this));
    }

    private void requestLive() {
        if (null == dataStreamInterface) {
            dataStreamInterface = new DataStreamInterface(this);
        }
        if (null == trackManager) {
            // Creating the manager here means onDestroy releases it only when live mode was used.
            trackManager = new TrackInterfaceManager(this);
        }
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        dataStreamInterface.getDataStream(serialNo, System.currentTimeMillis()/1000L + "", "0", new LiveCallback(this));
    }

    /** 刷新两个图表 */
    final void refreshGraphs() {
        // If any series is null or empty, the method returns and neither chart is updated.
        for (DataStreamSeries dataStreamSeries : series) {
            if (dataStreamSeries == null || dataStreamSeries.getValues() == null || dataStreamSeries.getValues().size() < 1) {
                return;
            }
        }
        // Both fragments receive the same series list object.
        if (multipleGraph != null) {
            multipleGraph.setDataList(series);
        } else {
            multipleGraph = new SellerDataStreamMulGraphFragment();
            multipleGraph.setDataList(series);
        }
        if (compositionGraph != null) {
            compositionGraph.setDataList(series);
        } else {
            compositionGraph = new SellerDataStreamComposGraphFragment();
            compositionGraph.setDataList(series);
        }
    }

    /** 收到每一个key的值附加到系列数组末尾 */
    void appendValues(JSONObject result) {
        // Only entities whose id appears as a key in result get a value. Series whose key is
        // missing are left unchanged, so series lengths can differ.
        for (int i = 0; i < entities.size(); i++) {
            DataStreamSeries dataStreamSeries = series.get(i);
            if (result.has(entities.get(i).getId())) {
                String value = result.optString(entities.get(i).getId());
                // On first use a slot has neither id nor values, so it takes its metadata from the
                // entity and starts a one-item list. Later results append to that list.
                if (dataStreamSeries.getId() == null && dataStreamSeries.getValues() == null) {
                    dataStreamSeries.setId(entities.get(i).getId());
                    dataStreamSeries.setName(entities.get(i).getDataStreamName());
                    dataStreamSeries.setStatue(entities.get(i).getDataStreamStatue());
                    ArrayList<String> vList = new ArrayList<>();
                    vList.add(value);
                    dataStreamSeries.setValues(vList);
                } else if (dataStreamSeries.getValues() != null) {
                    ArrayList<String> vList = dataStreamSeries.getValues();
                    vList.add(value);
                    dataStreamSeries.setValues(vList);
                }
            }
        }
    }

    /** 将轨迹数据中各参数的值追加到对应系列 */
    private void fillSeries(TrackData trackData) {
        // Every slot gets the values extracted from one TrackData. A slot whose id and values are
        // both null is initialised first, the same way as in appendValues.
        for (int i = 0; i < series.size(); i++) {
            DataStreamSeries dataStreamSeries = series.get(i);
            if (dataStreamSeries.getId() == null && dataStreamSeries.getValues() == null) {
                dataStreamSeries.setId(entities.get(i).getId());
                dataStreamSeries.setName(entities.get(i).getDataStreamName());
                dataStreamSeries.setStatue(entities.get(i).getDataStreamStatue());
                ArrayList<String> vList = extractValues(entities.get(i).getId(), trackData);
                dataStreamSeries.setValues(vList);
            } else if (dataStreamSeries.getValues() != null) {
                ArrayList<String> vList = dataStreamSeries.getValues();
                vList.addAll(extractValues(entities.get(i).getId(), trackData));
                dataStreamSeries.setValues(vList);
            }
        }
    }

    /** 提取数据，放入集合中返回 */
    private ArrayList extractValues(String id, TrackData trackData) {
        // Returns a one-item list for the seven recognised ids and an empty list for any other id.
        // An empty field becomes "-1"; for example, an empty water temperature yields ["-1"].
        ArrayList<String> vList = new ArrayList<>();
        if ("00000305".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getWaterTemperature()) ? "-1" : trackData.getWaterTemperature());
            LogUtils.e("tag", "水温=="+trackData.getWaterTemperature());
        }
        else if ("00000303".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getEngineTemperature()) ? "-1" : trackData.getEngineTemperature());
        }
        else if ("000001F0".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getVoltage()) ? "-1" : trackData.getVoltage());
            LogUtils.e("tag", "电压=="+trackData.getVoltage());
        }
        else if ("00000300".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getSpeed()) ? "-1" : trackData.getSpeed());
        }
        else if ("00000404".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getOilAge()) ? "-1" : trackData.getOilAge());
        }
        else if ("0000041E".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getAirFlow()) ? "-1" : trackData.getAirFlow());
        }
        else if ("0000041F".equals(id)) {
            vList.add(StringUtils.isEmpty(trackData.getAbsolutePressure()) ? "-1" : trackData.getAbsolutePressure());
        }
        return vList;
    }

    private void initViews() {
        compositionTab = (TextView) findViewById(R.id.seller_datastream_composition_graph);
        multipleTab = (TextView) findViewById(R.id.seller_datastream_multiple_graph);
        leftLine = findViewById(R.id.line_left);
        rightLine = findViewById(R.id.line_right);
        compositionTab.setOnClickListener(this);
        multipleTab.setOnClickListener(this);
        Bundle data = new Bundle();
        // Both fragments get the serial number and the selected-entity list copied from the intent
        // as their arguments.
        data.putString("serial_no", getIntent().getStringExtra("serial_no"));
        data.putSerializable("id", getIntent().getSerializableExtra("id"));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        multipleGraph = new SellerDataStreamMulGraphFragment();
        compositionGraph = new SellerDataStreamComposGraphFragment();
        multipleGraph.setArguments(data);
        compositionGraph.setArguments(data);

        // Both fragments share one container. The composition graph is added but hidden.
        fragmentTransaction.add(R.id.datastream_linechart_framlayout, multipleGraph);
        fragmentTransaction.add(R.id.datastream_linechart_framlayout, compositionGraph);
        fragmentTransaction.hide(compositionGraph).show(multipleGraph).commit();
        // Starts on the multi-line tab, in portrait, with the title shown.
        switchGraph(true);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The base class handles the click first, then the tab ids are dispatched.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.seller_datastream_multiple_graph:
            switchGraph(true);
            break;
        case R.id.seller_datastream_composition_graph:
            switchGraph(false);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        // Back pressed on the landscape composition graph switches to the multi-line graph instead
        // of passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && compositionTab.isSelected() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 如果当前是组成图表，且当前处于横屏模式，则切换到混合曲线图
            switchGraph(true);
            return r;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** 切换两个Fragment：混合曲线图为竖屏并显示标题，组成图表为横屏全屏 */
    private void switchGraph(boolean multi) {
        // The title is shown only for the multi-line graph.
        setTitleVisiable(multi);
        multipleTab.setSelected(multi);
        compositionTab.setSelected(!multi);
        // A committed FragmentTransaction cannot be committed again, so each switch begins a new
        // one.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (multi) { // 显示混合曲线图，必须为垂直模式
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Clears only the fullscreen bit that the composition branch set, and leaves the other
            // window flags as they are.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            fragmentTransaction.hide(compositionGraph).show(multipleGraph).commit();
        } else { // 显示组成图表，横屏全屏
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The orientation is requested only when the activity is not already landscape.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            fragmentTransaction.hide(multipleGraph).show(compositionGraph).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is null unless requestLive ran.
        if (null != trackManager) {
            trackManager.destroy();
        }
    }
}
