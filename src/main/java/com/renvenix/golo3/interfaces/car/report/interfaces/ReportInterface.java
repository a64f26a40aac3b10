/*
 * Sends diagnosis report requests to the server through the GoloInterface helpers: uploading,
 * fetching, sharing and submitting a report. Each method builds a string map of request values,
 * calls postServer or getServer with a URL or action name, and hands the reply to the caller's
 * callback; destroy cancels whatever is still pending. decodeJsonString overrides the base class
 * so that missing or null JSON values come back as empty strings.
 */
package com.renvenix.golo3.interfaces.car.report.interfaces;

import com.renvenix.golo3.message.JSONMsg;
import org.json.JSONArray;
import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.report.callback.ReportCallback;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report
 */
public class ReportInterface extends GoloInterface {

    /**
     * Action names passed to the server helpers; uploadReport uses InterfaceConfig.REPORT_UPLOAD
     * instead.
     */
    public static final String SUBMIT_REPORT = "report.submit_report";

    public static final String GET_REPORT_DETAIL = "report.get_report_detail";
    public static final String SHARE_REPORT = "report.share_report";
    public ReportInterface(Context context) {
        super(context);
    }

    /**
     * Returns "" for a null object, a missing key, or a JSON null, which getString turns into the
     * text "null"; for example {"k":null} gives "". Each call logs the key and the result.
     */
    @Override
    protected String decodeJsonString(JSONObject jsonObject, String key) {
        String jsonStr = "";
        try {
            if (jsonObject != null) {
                if (jsonObject.has(key)) {
                    jsonStr = jsonStr + jsonObject.getString(key);
                }
            }
            if (jsonStr.equals("null")) {
                jsonStr = "";
            }
        } catch (JSONException e) {
            // A JSONException is logged and the empty result is kept.
            e.printStackTrace();
        }
        GoloLog.i("tag", "decodeJsonString keyName string==" + key + "==" + jsonStr, null);
        return jsonStr;
    }

    /**
     * Uploads a diagnosis report.
     *
     * @param report        report to upload
     * @param mLcLatlng     car position, may be null
     * @param check_id      check id, sent only when not empty
     * @param callBack      callBack
     */
    public void uploadReport(CarReport report, LcLatlng mLcLatlng, String check_id,
            final BaseInterface.HttpResponseEntityCallBack<UploadReportResult> callBack) {
        // report must be non-null because it is read at once; car_id through model_year,
        // examination_time, versionCode, type and language are always put, even when the report
        // returns null for them.
        Map<String, String> map = new ArrayMap<>();
        map.put("car_id", report.getCar_id());
        map.put("theme", report.getTheme());
        map.put("cars", report.getCars());
        map.put("models", report.getModels());
        map.put("model_year", report.getModel_year());
        map.put("device_type", "1");

        // Displacement, transmission and vin are sent only when non-empty; otherwise the server
        // sees no key at all for them.
        if (!Utils.isEmpty(report.getDisplacement())) {
            map.put("displacement", report.getDisplacement());
        }
        if (!Utils.isEmpty(report.getTransmission())) {
            map.put("transmission", report.getTransmission());
        }
        if (!Utils.isEmpty(report.getVin())) {
            map.put("vin", report.getVin());
        }
        if (null != mLcLatlng) {
            map.put("car_lon", String.valueOf(mLcLatlng.getLongitude()));
            map.put("car_lat", String.valueOf(mLcLatlng.getLatitude()));
        }
        // fault_codes, data_flow and serial_no work the other way: when empty they are still sent,
        // as empty strings, so these keys are always present.
        String codeStr = report.getFault_codes();
        if (StringUtils.isEmpty(codeStr)) {
            codeStr = "";
        }
        map.put("fault_codes", codeStr);

        String data_flow = report.getData_flow();
        if (StringUtils.isEmpty(data_flow)) {
            data_flow = "";
        }
        map.put("data_flow", data_flow);
        map.put("examination_time", report.getExamination_time());

        String serial_no = report.getSerial_no();
        if (StringUtils.isEmpty(serial_no)) {
            serial_no = "";
        }
        map.put("serial_no", serial_no);
        map.put("versionCode", report.getVersionCode());
        map.put("type", report.getType());
        map.put("language", report.getLanguage());
        if (!Utils.isEmpty(check_id)) {
            map.put("check_id", check_id);
        }
        // The wrapper forwards code, message and parsed result unchanged to the caller's callback.
        postServer(InterfaceConfig.REPORT_UPLOAD, map, new BaseInterface.HttpResponseEntityCallBack<UploadReportResult>() {
            @Override
            public void onResponse(int errorCode, String errorMsg, UploadReportResult response) {
                callBack.onResponse(errorCode, errorMsg, response);
            }
        });
    }

    /**
     * getReportDetail: sends the caller's values to the GET_REPORT_DETAIL action and hands the reply to the callback.
     */
    public void getReportDetail(Map<String, String> map, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Copies into a new map, so a null map becomes a request with no values and the caller's
        // map itself is not handed on.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (map != null) {
            reqParams.putAll(map);
        }
        getServer(GET_REPORT_DETAIL, reqParams, callBack);
    }

    /**
     * shareReport: sends the caller's values to the SHARE_REPORT action and hands the reply to the callback.
     */
    public void shareReport(Map<String, ?> map, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Null values are skipped and the rest turned to text with String.valueOf, so
                // {"id": 42, "note": null} becomes {"id": "42"}.
                if (entry.getValue() != null) {
                    reqParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        postServer(SHARE_REPORT, reqParams, callBack);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        cancelRequest();
    }

    /**
     * 上报（紧急）检测报告
     */
    public void submitReport(CarReport car, String reportId, String errorCode, final ReportCallback callBack) {
        // The report goes as one fastjson string; each of the three values is put only when
        // non-null, so an empty string is still sent.
        String reportJson = car == null ? null : JSON.toJSONString(car);
        Map<String, String> params = new ArrayMap<String, String>();
        if (reportJson != null) {
            params.put("report_json", reportJson);
        }
        if (reportId != null) {
            params.put("report_id", reportId);
        }
        if (errorCode != null) {
            params.put("error_code", errorCode);
        }
        postServer(SUBMIT_REPORT, params, new HttpResponseEntityCallBack<Object>() {
            @Override
            public void onResponse(int code, String msg, Object data) {
                JSONMsg jsonMsg = new JSONMsg();
                jsonMsg.setCode(code);
                jsonMsg.setMsg(msg);
                // Only a JSONArray or JSONObject reply is copied into the JSONMsg; any other data,
                // null included, leaves both unset and passes just the code and message.
                if (data instanceof JSONArray) {
                    jsonMsg.setJsonArray((JSONArray) data);
                } else if (data instanceof JSONObject) {
                    jsonMsg.setJsonObject((JSONObject) data);
                }
                callBack.onReportCallback(code, msg, jsonMsg);
            }
        });
    }
}
