package com.renvenix.golo3.interfaces.o2o.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;

/**
 * Receives the reply of an order request: the request status code and the server reply, whose
 * data is the reply's data text.
 */
public interface OderCallBack {

    void protocalParserCallBack(int code, VehicleInfoResult<String> jsonObj);
}
