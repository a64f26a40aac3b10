package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.submitRepairInfo: once the address is resolved, sends the caller's values
 * (car_no, repairInfo, object, pub_id, oversea, goloBack, exchange_order_id) and hands the parsed reply to callback.
 */
class SubmitRepairInfoCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String car_no;
    private final RepairInfo repairInfo;
    private final JSONObject object;
    private final String pub_id;
    private final String oversea;
    private final String goloBack;
    private final String exchange_order_id;
    private final HttpResponseEntityCallBack<RepairInfo> callback;

    SubmitRepairInfoCallback(RepairInterface outer, String car_no, RepairInfo repairInfo, JSONObject object, String pub_id, String oversea, String goloBack, String exchange_order_id, HttpResponseEntityCallBack<RepairInfo> callback) {
        this.outer = outer;
        this.car_no = car_no;
        this.repairInfo = repairInfo;
        this.object = object;
        this.pub_id = pub_id;
        this.oversea = oversea;
        this.goloBack = goloBack;
        this.exchange_order_id = exchange_order_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (car_no != null) {
            reqParams.put("car_no", car_no);
        }
        if (repairInfo != null) {
            // The text the user typed goes beside the post (buildRepairJson carries no text); the
            // lists read it back as the post's "content".
            if (repairInfo.getContent() != null) {
                reqParams.put("content", repairInfo.getContent());
            }
            // The post in the form the server stores: location, car, service type and uploaded media.
            reqParams.put("data", outer.buildRepairJson(repairInfo, car_no, object));
        }
        if (pub_id != null) {
            reqParams.put("pub_id", pub_id);
        }
        if (oversea != null) {
            reqParams.put("oversea", oversea);
        }
        if (goloBack != null) {
            reqParams.put("golo_back", goloBack);
        }
        if (exchange_order_id != null) {
            reqParams.put("exchange_order_id", exchange_order_id);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                RepairInfo parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    parsed = JSON.parseObject(data.toString(), new TypeReference<RepairInfo>() {
                    });
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        callback.onResponse(8, 0, -1, null, null);
    }
}
