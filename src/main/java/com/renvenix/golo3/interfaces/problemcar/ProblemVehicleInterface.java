package com.renvenix.golo3.interfaces.problemcar;

import java.io.Serializable;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * TODO
 */
public class ProblemVehicleInterface implements Serializable {

    public static final String GET_PROBLEM_CAR_LIST = "problem_vehicle.get_problem_car_list";
    public static final String SEARCH_VEHICLES = "problem_vehicle.search_vehicles";

    private static final long serialVersionUID = 1L;

    /**
     * getProblemCarList: sends the caller's values to the GET_PROBLEM_CAR_LIST action and hands the reply to the callback.
     */
    public void getProblemCarList(final Map<String, String> map, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_PROBLEM_CAR_LIST, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (map != null) {
                    params.putAll(map);
                }
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * searchVehicles: sends the caller's values to the SEARCH_VEHICLES action and hands the reply to the callback.
     */
    public void searchVehicles(final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(SEARCH_VEHICLES, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (params != null) {
                    params.putAll(params);
                }
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
