package com.renvenix.golo3.interfaces.problemcar;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.CommonData;
import com.renvenix.golo3.interfaces.GoloHttpCallBack;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Problem-car lists for technicians and sellers: by series, mine, nearby, and search.
 */
public class ProblemVehicleInterface extends GoloInterface {

    public static final String GET_PROBLEM_CAR_LIST = "problem_vehicle.get_problem_car_list";
    public static final String SEARCH_VEHICLES = "problem_vehicle.search_vehicles";

    public ProblemVehicleInterface(Context context) {
        super(context);
    }

    /**
     * One page of problem cars chosen by the caller's filter (flag, page, position ...). The
     * callback gets a CommonData of ProblemCarInfo.
     */
    public void getProblemCarList(Map<String, String> params, GoloHttpCallBack callBack) {
        request(GET_PROBLEM_CAR_LIST, params, callBack);
    }

    /**
     * Problem cars matching the caller's search words, as a CommonData of ProblemCarInfo.
     */
    public void searchVehicles(Map<String, String> params, GoloHttpCallBack callBack) {
        request(SEARCH_VEHICLES, params, callBack);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancelRequests() {
        cancelRequest();
    }

    private void request(String action, Map<String, String> params, final GoloHttpCallBack callBack) {
        callBack.onStart();
        getServer(action, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code != 0) {
                    callBack.onFailure(msg);
                    return;
                }
                CommonData<ProblemCarInfo> page = new CommonData<ProblemCarInfo>();
                if (data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    page.setDataList(list == null ? new java.util.ArrayList<ProblemCarInfo>()
                            : JSON.parseArray(list.toString(), ProblemCarInfo.class));
                    page.setSyncStatus(new CommonData.SyncStatus(data.optString("sync_timestamp", null)));
                } else {
                    page.setDataList(new java.util.ArrayList<ProblemCarInfo>());
                    page.setSyncStatus(new CommonData.SyncStatus(null));
                }
                callBack.onSuccess(page);
            }
        });
    }
}
