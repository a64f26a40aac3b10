/*
 * Keeps diagnostic reports that are waiting to be sent as JSON strings in a SharedPreferences
 * store for each user, and uploads them in the background. readReport and deleteReport build the
 * store name the same way from the constant and the current user id, so both act on the same
 * user's entries. uploadAllReport reads every entry, parses it with jsonToCarReport, removes
 * entries that fail to parse, and posts the rest to the report upload interface. An entry is
 * removed only when the server answers with code 0. faultToJson and streamToJson turn fault and
 * data-stream lists into JSON text and return null on null input or on any exception.
 */
package com.renvenix.golo3.car.vehicle.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;
import com.velneria.GoloApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未上传的诊断报告
 *
 */
public class DiagReportUtils {

    /**
     * Prefix of the preferences store name; the current user id is appended, so user id "123"
     * gives "local_diag_report123".
     */
    public static final String LOCAL_DIAG_REPPORT = "local_diag_report";

    /**
     * Returns every key/value pair in the current user's store; uploadAllReport casts each value
     * to String and parses it as report JSON.
     */
    public static Map<String, ?> readReport() {
        String filename = LOCAL_DIAG_REPPORT + UserInfoManager.getInstance().getUserId();
        SharedPreferences shared = GoloApplication.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return shared.getAll();
    }

    /**
     * The argument is a preference key inside the user's store, not a file name; commit writes
     * synchronously.
     */
    public static void deleteReport(String fileName) {
        String filename = LOCAL_DIAG_REPPORT + UserInfoManager.getInstance().getUserId();
        SharedPreferences shared = GoloApplication.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        shared.edit().remove(fileName).commit();
    }

    public static void uploadAllReport() {
        // Runs the upload on a pool task keyed by this class name, so the network work stays off
        // the caller's thread.
        ThreadPoolManager.getInstance(DiagReportUtils.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {

                // 线程中断，退出
                if (Thread.currentThread().isInterrupted()) return;

                // 如果没有获取到就获取一下
                ConfigLogic configLogic = new ConfigLogic();
                // Loads the REPORT_UPLOAD interface configuration synchronously on this worker
                // thread before any post below uses it.
                configLogic.getInterfaceNoThread(InterfaceConfig.REPORT_UPLOAD);

                Map<String, ?> map = DiagReportUtils.readReport();
                for (Entry<String, ?> entry : map.entrySet()) {
                    final String key = entry.getKey();
                    final CarReport reprot = DiagReportUtils.jsonToCarReport((String) entry.getValue());

                    // 解析出错，删除存在的错误信息
                    if (reprot == null) {
                        // Removes the unparsable entry so it is not read again on the next upload
                        // run.
                        DiagReportUtils.deleteReport(key);
                        continue;
                    }

                    // Displacement, transmission, vin and check_id are sent only when non-empty,
                    // while fault_codes, data_flow and serial_no are always sent, as "" when
                    // empty.
                    Map<String, String> params = new ArrayMap<String, String>();
                    params.put("car_id", reprot.getCar_id());
                    params.put("theme", reprot.getTheme());
                    params.put("cars", reprot.getCars());
                    params.put("models", reprot.getModels());
                    params.put("model_year", reprot.getModel_year());
                    if (!Utils.isEmpty(reprot.getDisplacement())) {
                        params.put("displacement", reprot.getDisplacement());
                    }
                    if (!Utils.isEmpty(reprot.getTransmission())) {
                        params.put("transmission", reprot.getTransmission());
                    }
                    if (!Utils.isEmpty(reprot.getVin())) {
                        params.put("vin", reprot.getVin());
                    }
                    if (StringUtils.isEmpty(reprot.getFault_codes())) {
                        params.put("fault_codes", "");
                    } else {
                        params.put("fault_codes", reprot.getFault_codes());
                    }
                    if (StringUtils.isEmpty(reprot.getData_flow())) {
                        params.put("data_flow", "");
                    } else {
                        params.put("data_flow", reprot.getData_flow());
                    }
                    params.put("examination_time", reprot.getExamination_time());
                    if (StringUtils.isEmpty(reprot.getSerial_no())) {
                        params.put("serial_no", "");
                    } else {
                        params.put("serial_no", reprot.getSerial_no());
                    }
                    params.put("versionCode", reprot.getVersionCode());
                    params.put("type", reprot.getType());
                    params.put("language", reprot.getLanguage());
                    if (!Utils.isEmpty(reprot.getCheckId())) {
                        params.put("check_id", reprot.getCheckId());
                    }
                    GoloInterface goloInterface = new GoloInterface(ApplicationConfig.context);
                    // The entry key is captured as final so the callback can delete it; a response
                    // code other than 0 keeps the entry for a later run.
                    goloInterface.postSyncServer(InterfaceConfig.REPORT_UPLOAD,
                            params, new BaseInterface.HttpResponseEntityCallBack<String>() {
                                @Override
                                public void onResponse(int code, String errorMsg,
                                                       String entity) {
                                    if (code == 0) {
                                        DiagReportUtils.deleteReport(key);
                                    }

                                }
                            });
                }
            }
        });

    }

    /**
     * 故障码数组拼接成json格式字符串
     */
    public static String faultToJson(FaultListBean faultListBean) {

        // A null bean or a null system list gives null instead of JSON.
        if (faultListBean == null) {
            return null;
        }

        if (faultListBean.getFault_sys_list() == null) {
            return null;
        }

        try {

            // Result shape is
            // {"syss":[{"sys":..,"faults":[{"clean_status","code","fault_description","id","status"}]}]};
            // one system with two faults gives a syss array of one object whose faults array holds
            // two objects.
            JSONObject json = new JSONObject();

            JSONArray syss = new JSONArray();
            for (int i = 0; i < faultListBean.getFault_sys_list().size(); i++) {
                JSONObject object = new JSONObject();
                object.put("sys", faultListBean.getFault_sys_list().get(i).getSys());

                // 故障列表
                JSONArray faults = new JSONArray();
                // A system whose fault list is null throws inside the try, so the whole result
                // becomes null.
                for (int j = 0; j < faultListBean.getFault_sys_list().get(i).getFault_list().size(); j++) {
                    JSONObject object_ = new JSONObject();
                    object_.put("clean_status", faultListBean.getFault_sys_list().get(i).getFault_list().get(j).getClean_fault_status());
                    object_.put("code", faultListBean.getFault_sys_list().get(i).getFault_list().get(j).getCode());
                    object_.put("fault_description", faultListBean.getFault_sys_list().get(i).getFault_list().get(j).getFault_description());
                    object_.put("id", faultListBean.getFault_sys_list().get(i).getFault_list().get(j).getId());
                    object_.put("status", faultListBean.getFault_sys_list().get(i).getFault_list().get(j).getFault_status());

                    faults.put(object_);
                }

                object.put("faults", faults);

                syss.put(object);
            }

            json.put("syss", syss);

            return json.toString();
        } catch (Exception e) {

        }

        // Reached only after an exception was caught.
        return null;
    }

    /**
     * 数据流数组拼接成json格式字符串
     */
    public static String streamToJson(ArrayList<DataStreamModel> dataStreams) {

        if (dataStreams == null) {
            return null;
        }

        try {

            // Output is a bare top-level array with no wrapper object; two models give
            // [{"id","name","value"},{"id","name","value"}], and an empty list gives "[]".
            JSONArray syss = new JSONArray();
            for (int i = 0; i < dataStreams.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("id", dataStreams.get(i).getId());
                object.put("name", dataStreams.get(i).getName());
                object.put("value", dataStreams.get(i).getValue());

                syss.put(object);
            }

            return syss.toString();
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Parses one stored report; getString throws when any of the seventeen keys is missing, so a
     * report lacking even one key yields null, and uploadAllReport then deletes it.
     */
    public static CarReport jsonToCarReport(String json) {

        CarReport reprot = new CarReport();

        // Null or empty input returns null before any parsing.
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject object = new JSONObject(json);
            reprot.setUser_id(object.getString("user_id"));
            reprot.setCar_id(object.getString("car_id"));
            reprot.setTheme(object.getString("theme"));
            reprot.setCars(object.getString("cars"));
            reprot.setModels(object.getString("models"));
            reprot.setModel_year(object.getString("model_year"));
            reprot.setVin(object.getString("vin"));
            reprot.setTransmission(object.getString("transmission"));
            reprot.setDisplacement(object.getString("displacement"));
            reprot.setFault_codes(object.getString("fault_codes"));
            reprot.setData_flow(object.getString("data_flow"));
            reprot.setExamination_time(object.getString("examination_time"));
            reprot.setSerial_no(object.getString("serial_no"));
            reprot.setType(object.getString("type"));
            reprot.setVersionCode(object.getString("versionCode"));
            reprot.setLanguage(object.getString("language"));
            // Read from key "checkId" but uploaded under the parameter name "check_id".
            reprot.setCheckId(object.getString("checkId"));
            return reprot;
        } catch (Exception e) {

        }

        return null;
    }


}
