/*
 * Shows the result list for a warning search. onCreate reads the keyword, label JSON, filter text
 * and actionType from the starting intent and turns the label JSON into request parameters, then
 * builds the adapter and WarningInterface before setupListView sends the first request. loadData
 * adds keyword, type, page size 10 and page number p to the parameter map and hands it to
 * WarningInterface.getWarningList with a WarningDataCallback. onDestroy releases the adapter and
 * calls init on the interface.
 */
package com.renvenix.golo3.warning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.warning.interfaces.WarningInterface;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.warning.adapter.WarningAdapter;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.renvenix.golo3.warning.activity
 * @ClassName: WarningSearchResultActivity
 * @Description: 车辆预警搜索结果页面
 */
public class WarningSearchResultActivity extends BaseActivity {
    WarningAdapter adapter = null;
    KJListView listView;
    int pageNumber = 1;
    List<WarningService> warningList = new ArrayList<WarningService>();
    HashMap<String, String> searchParams = new HashMap<String, String>();
    String searchKeyword = null;
    boolean isLoading;
    boolean hasMore;
    private RelativeLayout filterView;
    private WarningInterface warningInterface;
    private int actionType = 1;
    private String searchLabel; //搜索标签
    private String searchFilter; //用来显示过滤条件的文字
    TextView reportTimeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.result_cargroup_search, R.layout.seller_activity_cargroup_seach_result);
        // Read before initAdapter, which passes it to the adapter.
        actionType = getIntent().getIntExtra("actionType", 1);
        listView = (KJListView) findViewById(R.id.kjlv_car_group_search_result);
        filterView = (RelativeLayout) findViewById(R.id.tv_search_filter);
        reportTimeTitle = (TextView) findViewById(R.id.report_time_title);
        readSearchParams();
        initAdapter();
        // The filter bar appears only when the intent carries filter text.
        if (!StringUtils.isEmpty(searchFilter)) {
            filterView.setVisibility(View.VISIBLE);
            CommonSearchView.showFilter(context, filterView, searchFilter);
        } else {
            filterView.setVisibility(View.GONE);
        }
        // Must come before setupListView, whose loadData call uses warningInterface.
        initWarningInterface();
        setupRefreshListener();
        setupListView();
    }

    /**
     * 初始化Adapter
     *
     * @return void
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new WarningAdapter(this,true);
            adapter.setActionType(actionType);
        }
    }

    /**
     * 读取所有搜索过滤条件
     *
     * @return void
     */
    private void readSearchParams() {
        searchLabel = getIntent().getStringExtra("search_lable");
        searchKeyword = getIntent().getStringExtra("search_name");
        searchFilter = getIntent().getStringExtra("search_filter");
        // Without label JSON, searchParams stays the empty map created with the field.
        if (!StringUtils.isEmpty(searchLabel))
            searchParams = parseSearchLabels(searchLabel);
    }

    /**
     * 解析标签，把他转换成对应的值
     */
    private HashMap<String, String> parseSearchLabels(String searchLabel) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(searchLabel);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A key with an empty string value is sent as 0, so {"a":"","b":"5"} becomes a=0,
                // b=5.
                if (obj.getString(key).length() == 0 && StringUtils.isEmpty(obj.getString(key))) {
                    // 空字符串补成0
                    map.put(key, "0");
                    continue;
                }
                map.put(key, obj.getString(key));
            }
        } catch (JSONException e) {
            // On malformed JSON the map keeps whatever keys were read before the error and is
            // returned as is.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 车辆预警搜索数据请求接口
     *
     * @return void
     */
    private void initWarningInterface() {
        if (warningInterface == null)
            warningInterface = new WarningInterface(this);
    }

    private void setupListView() {
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The loading view is shown before the first request is sent.
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        isLoading = false;
        loadData(searchParams);
    }

    private void setupRefreshListener() {
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    public void loadData(HashMap<String, String> searchParams) {
        if (!StringUtils.isEmpty(searchKeyword)) {
            // These puts change the map passed in, here the searchParams field, and overwrite any
            // label key of the same name such as type or p.
            searchParams.put("keyword", searchKeyword);
        }
        searchParams.put("type", "" + actionType);
        searchParams.put("size", "10");
        // With pageNumber 1 the request asks for page 1 of 10 results.
        searchParams.put("p", "" + pageNumber);
        warningInterface.getWarningList(searchParams, new WarningDataCallback(this));
    }

    final void updateBodyLayout() {
        // With filter text, bodyView is shown with a top margin of the dp_48 dimension; without
        // it, bodyView is hidden.
        if (!StringUtils.isEmpty(searchFilter)) {
            bodyView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bodyParams.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            bodyView.setLayoutParams(bodyParams);
        } else {
            bodyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (warningInterface != null)
            warningInterface.init();
    }
}
