package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;

/**
 * Request of RecordIntefaces.getTripRecordList: once the address is resolved, sends the caller's values
 * (userId) and hands the parsed reply to entityCallBack.
 * The same as SixMonthCallback.
 */
class TripRecordCallback extends SixMonthCallback {
    TripRecordCallback(RecordIntefaces outer, String userId, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack) {
        super(outer, userId, entityCallBack);
    }
}
