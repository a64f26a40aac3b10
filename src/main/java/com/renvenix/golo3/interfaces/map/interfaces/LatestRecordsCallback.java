package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;

/**
 * Request of RecordIntefaces.getLatestRecords: once the address is resolved, sends the caller's values
 * (loginId, carSn) and hands the parsed reply to entityCallBack.
 * The same as FootPrintCallback.
 */
class LatestRecordsCallback extends FootPrintCallback {
    LatestRecordsCallback(RecordIntefaces outer, String loginId, String carSn, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack) {
        super(outer, loginId, carSn, entityCallBack);
    }
}
