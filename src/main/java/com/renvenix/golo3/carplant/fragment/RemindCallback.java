package com.renvenix.golo3.carplant.fragment;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The reminder counts of the shown day or month: they fill the statistics columns (zeros when
 * the request failed).
 */
class RemindCallback implements HttpResponseEntityCallBack<JSONObject> {

    private final CarGroupShareWithStatisticsFragment fragment;

    RemindCallback(CarGroupShareWithStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
        fragment.fillStatistics(action == 4 && status == 0 ? result : null);
    }
}
