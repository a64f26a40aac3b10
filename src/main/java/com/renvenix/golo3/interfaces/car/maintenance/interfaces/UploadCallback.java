/*
 * Runs after the media upload of a repair post. When an upload result arrives, the post is
 * submitted through outer.submitRepairInfo with that result, and the same callback receives the
 * submit's outcome. A null result ends the chain at once.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * After the pictures and voice note of a repair post are uploaded, submits the post with the
 * uploaded addresses. A failed upload reaches the caller as status 8.
 */
class UploadCallback implements FileUploadInterfaces.UploadCallback {
    /**
     * All the fields are held only so they can be passed unchanged to submitRepairInfo.
     */
    private final RepairInterface outer;
    private final String car_no;
    private final RepairInfo repairInfo;
    private final String pub_id;
    private final String oversea;
    private final String goloBack;
    private final String exchange_order_id;
    private final HttpResponseEntityCallBack<RepairInfo> callback;

    UploadCallback(RepairInterface outer, String car_no, RepairInfo repairInfo, String pub_id, String oversea,
            String goloBack, String exchange_order_id, HttpResponseEntityCallBack<RepairInfo> callback) {
        this.outer = outer;
        this.car_no = car_no;
        this.repairInfo = repairInfo;
        this.pub_id = pub_id;
        this.oversea = oversea;
        this.goloBack = goloBack;
        this.exchange_order_id = exchange_order_id;
        this.callback = callback;
    }

    @Override
    public void onUploadResult(JSONObject jugles) {
        // A null upload result means no submit is attempted. The caller gets status 8, HTTP code
        // 0, code -1 and null data, the same shape the request classes here use when the address
        // lookup fails.
        if (jugles == null) {
            callback.onResponse(8, 0, -1, null, null);
            return;
        }
        // The upload result goes in after exchange_order_id, and callback is passed straight
        // through, so the caller never hears a separate upload success.
        outer.submitRepairInfo(car_no, repairInfo, pub_id, oversea, goloBack, exchange_order_id, jugles, callback);
    }
}
