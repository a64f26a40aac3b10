/*
 * Shows consultation search results: the launching intent's search word and a JSON object of label
 * filters become one request parameter map. That map is passed to the shared
 * SearchConsulationLogic singleton, whose replies arrive in onMessageReceive and redraw the list.
 * The same map serves the first load, the retry button and load-more, so the filters stay fixed
 * for the life of the screen. Listener registration in onCreate is paired with listener removal,
 * request cancellation and clearing of the logic in onDestroy.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.consultation.SearchConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VehicleConsultationSearchResultActivity extends RecyclerViewActivity {

    private SearchConsulationLogic searchConsulationLogic;
    private VehicleConsultationAdapter vehicleConsultationAdapter;
    private List<VehicleConsultation> datas;
    /**
     * Built once in onCreate from the search word and each label key; never changed afterwards.
     */
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.vehicleConsultation_serarch_result, 0);
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        searchConsulationLogic = SearchConsulationLogic.getInstance();
        // Registered before loadData so the reply to the first request reaches onMessageReceive.
        searchConsulationLogic.addListener(this, SearchConsulationLogic.GET_DATA);
        Intent intent = getIntent();
        String search_lable = intent.getStringExtra("search_lable");
        String search_name = intent.getStringExtra("search_name");
        params = new ArrayMap<>();
        // search_word is only sent when a name was given; a null or empty name leaves the key out
        // entirely.
        if (!StringUtils.isEmpty(search_name)) {
            params.put("search_word", search_name);
        }
        try {
            // If search_lable is null or not valid JSON, this throws, the label loop is skipped,
            // and the search runs with only the search word.
            JSONObject json = new JSONObject(search_lable);
            // 标签查询
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = json.optString(key);
                // An empty label value is sent as "0": a key with value "" becomes key=0, while a
                // key with value "5" stays key=5.
                if (StringUtils.isEmpty(value)) {
                    params.put(key, "0");
                } else {
                    params.put(key, value);
                }
            }
        } catch (Exception ex) {
        }
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Unlike loadData, this shows no full-screen loading view, so the current list stays
        // visible while more is fetched.
        searchConsulationLogic.getConsultations(false, params);
    }

    /**
     * 首次加载数据
     */
    private void loadData(boolean isRefresh) {
        showLoadView(R.string.loading);
        searchConsulationLogic.getConsultations(isRefresh, params);
    }

    /**
     * 更新界面
     */
    private void refresh() {
        // The adapter is created on the first non-empty result; later results only swap its data,
        // so the RecyclerView keeps one adapter.
        if (vehicleConsultationAdapter == null) {
            vehicleConsultationAdapter = new VehicleConsultationAdapter(this, datas, 1);
            setAdapter(vehicleConsultationAdapter);
        } else {
            vehicleConsultationAdapter.setNewData(datas);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessageReceive(Object caller, int type, Object... values) {
        super.onMessageReceive(caller, type, values);
        if (caller instanceof SearchConsulationLogic) {
            // Runs for every message from the logic, so the refresh or load-more indicator stops
            // whatever the type or result.
            loadFinish();
            switch (type) {
            case SearchConsulationLogic.GET_DATA:
                // values[0] carries the result code: 0 means success; any other code shows the
                // Utils.getMsg text with a retry button.
                int result = Integer.parseInt(values[0].toString());
                if (result == 0) {
                    datas = searchConsulationLogic.getData();
                    // A null or empty list shows the no-data view rather than an empty list.
                    if (datas != null && !datas.isEmpty()) {
                        dismissLoadView();
                        refresh();
                    } else {
                        loadFail(new NodataView.Builder(this).errorMsg("抱歉，暂未搜过到记录").build());
                    }
                } else {
                    loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(result)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(false);
                        }
                    }).build());
                }
                break;
            case SearchConsulationLogic.COMMENT:
            case SearchConsulationLogic.DELETE:
            case SearchConsulationLogic.ATTENTATION:
            case SearchConsulationLogic.DETAIL:
                // These types re-read the logic's current data and redraw it, with no loading view
                // or error handling.
                datas = searchConsulationLogic.getData();
                refresh();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁所有的Task
        searchConsulationLogic.removeListener(this);
        searchConsulationLogic.cannelRequest();
        searchConsulationLogic.clear();
    }
}
