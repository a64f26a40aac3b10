/*
 * Receives the outcome of a report request: result code, message and parsed JSONMsg.
 */
package com.renvenix.golo3.interfaces.car.report.callback;

import com.renvenix.golo3.message.JSONMsg;

/**
 * Callback interface: report callback.
 */
public interface ReportCallback {

    void onReportCallback(int resultCode, String msg, JSONMsg jsonMsg);
}
