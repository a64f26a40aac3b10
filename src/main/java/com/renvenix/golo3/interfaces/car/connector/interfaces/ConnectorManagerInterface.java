/*
 * Wraps the server's connector_manager actions. Each public method puts the caller's values into a
 * parameter map and passes it, with an action name, to getServer or postServer inherited from
 * GoloInterface. The reply goes to the caller's callback, in some methods after reshaping.
 * getRequestUrl builds a signed URL itself only for the VERIFY_UPDATE_SERIAL_NO_VERSION action and
 * leaves every other action to the parent. getConnectorPath is a static helper that picks the
 * local folder for a box's files.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import java.io.File;
import com.renvenix.golo3.interfaces.car.connector.model.SIMCardTrafficData;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.renvenix.golo3.interfaces.car.connector.model.ReplaceConnectorResult;

public class ConnectorManagerInterface extends GoloInterface {

    /**
     * Action names passed as the first argument to getServer or postServer.
     */
    public static final String ACTIVATE_CONNECTOR = "connector_manager.activate_connector";
    public static final String REPLACE_CONNECTOR = "connector_manager.replace_connector";
    public static final String CHECK_CONNECTOR_VERSION = "connector_manager.check_connector_version";
    public static final String CHECK_SERIAL_NO = "connector_manager.check_serial_no";
    public static final String GET_CONNECTOR_INFO = "connector_manager.get_connector_info";
    public static final String GET_CONNECTOR_VERSION = "connector_manager.get_connector_version";
    public static final String GET_INSTALL_VIDEO = "connector_manager.get_install_video";
    public static final String GET_SIM_CARD_FLOW = "connector_manager.get_sim_card_flow";
    public static final String GET_SIM_CARD_TRAFFIC = "connector_manager.get_sim_card_traffic";

    public ConnectorManagerInterface(Context context) {
        super(context);
    }

    /**
     * 获取请求网络的网址
     */
    @Override
    public String getRequestUrl(HttpMethod method, String baseUrl, Map<String, String> mapParams) {
        String url = "";
        // request_action is a parent field naming the current request's action; only the
        // update-check action is signed here.
        if (request_action.equals(InterfaceConfig.VERIFY_UPDATE_SERIAL_NO_VERSION)) {
            // cc and token are merged with the caller's params, and on a duplicate key the
            // caller's value wins. The keys are sorted and only the values are joined with & in
            // key order. Example: cc 7, token t, serialNo S, versionNo V sorts to cc, serialNo,
            // token, versionNo and signs "7&S&t&V".
            Map<String, String> map = new ArrayMap<String, String>();
            map.put("cc", ApplicationConfig.getUserId());
            map.put("token", ApplicationConfig.getToken());
            if (mapParams != null) {
                map.putAll(mapParams);
            }
            final List<String> keys = new ArrayList<String>(map.keySet());
            Collections.sort(keys);
            String signStr = "";
            for (int i = 0; i < keys.size(); i++) {
                final String param = map.get(keys.get(i));
                if (i == keys.size() - 1) {
                    signStr += param;
                } else {
                    signStr += param + "&";
                }
            }
            String sign = MD5Util.MD5(signStr);
            // The token is part of the signature but never goes into the URL. Caller params are
            // added to the URL only for GET.
            Map<String, String> finalMap = new ArrayMap<String, String>();
            finalMap.put("cc", ApplicationConfig.getUserId());
            finalMap.put("sign", sign);
            if (method == HttpMethod.GET && mapParams != null) {
                finalMap.putAll(mapParams);
            }
            // Each pair is appended after baseUrl with a leading &, in ArrayMap iteration order,
            // and values are not URL-encoded.
            StringBuilder sb = new StringBuilder(baseUrl);
            for (Map.Entry<String, String> entry : finalMap.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=")
                        .append(entry.getValue());
            }
            url = sb.toString();
        } else {
            url = super.getRequestUrl(method, baseUrl, mapParams);
        }
        return url;
    }

    /**
     * 查询设备的审核模式
     */
    public void getExamineMode(String serialNo, final HttpResponseEntityCallBack<String> callback) {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("serial_no", serialNo);
        getServer(InterfaceConfig.GET_EXAMINE_MODE, map, new HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int statusCode, String content, JSONObject obj) {
                String datas = null;
                // Only status 0 with a body reads examine_mode. Otherwise the callback gets null
                // data with the same status and content.
                if (statusCode == 0 && obj != null) {
                    datas = obj.optString("examine_mode");
                }

                callback.onResponse(statusCode, content, datas);
            }
        });
    }

    /**
     * 验证BIN包最新版本信息
     */
    public void updateDownloadBINVersion(String serialNo, String versionNo, final HttpResponseEntityCallBack<String> callback) {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("serialNo", serialNo);
        map.put("versionNo", versionNo);
        // This is the action getRequestUrl signs, so serialNo and versionNo become part of the
        // signature.
        getServer(InterfaceConfig.VERIFY_UPDATE_SERIAL_NO_VERSION, map, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int statusCode, String content, String datas) {
                callback.onResponse(statusCode, content, datas);
            }
        });
    }

    /**
     * activateConnector: sends the caller's values to the ACTIVATE_CONNECTOR action and hands the reply to the callback.
     */
    public void activateConnector(String serialNo, String password, String mine_car_id, String auto_code, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Null arguments are left out of the map rather than sent as empty values. This action
        // uses GET, while the two check actions below use POST.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        if (password != null) {
            reqParams.put("password", password);
        }
        if (mine_car_id != null) {
            reqParams.put("mine_car_id", mine_car_id);
        }
        if (auto_code != null) {
            reqParams.put("auto_code", auto_code);
        }
        getServer(ACTIVATE_CONNECTOR, reqParams, callBack);
    }

    /**
     * checkConnectorVersion: sends the caller's values to the CHECK_CONNECTOR_VERSION action and hands the reply to the callback.
     */
    public void checkConnectorVersion(String serial_no, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        postServer(CHECK_CONNECTOR_VERSION, reqParams, callBack);
    }

    /**
     * checkSerialNo: sends the caller's values to the CHECK_SERIAL_NO action and hands the reply to the callback.
     */
    public void checkSerialNo(String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        postServer(CHECK_SERIAL_NO, reqParams, callBack);
    }

    /**
     * getConnectorInfo: sends the caller's values to the GET_CONNECTOR_INFO action and hands the reply to the callback.
     */
    public void getConnectorInfo(String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        getServer(GET_CONNECTOR_INFO, reqParams, callBack);
    }

    /**
     * getConnectorVersion: sends the caller's values to the GET_CONNECTOR_VERSION action and hands the reply to the callback.
     */
    public void getConnectorVersion(String serial_no, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        getServer(GET_CONNECTOR_VERSION, reqParams, callBack);
    }

    /**
     * getInstallVideo: sends the caller's values to the GET_INSTALL_VIDEO action and hands the reply to the callback.
     */
    public void getInstallVideo(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        getServer(GET_INSTALL_VIDEO, reqParams, callBack);
    }

    /**
     * 查询设备 SIM 卡流量。结果以 (4, 0, 业务码, 提示, SIMCardTrafficData) 回调；请求失败时第一个参数为 5。
     */
    public void getSimCardFlow(String sn, final com.renvenix.golo3.message.HttpResponseEntityCallBack<SIMCardTrafficData> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", sn);
        getServer(GET_SIM_CARD_FLOW, params, new HttpResponseEntityCallBack<SIMCardTrafficData>() {
            @Override
            public void onResponse(int code, String msg, SIMCardTrafficData data) {
                // Only the sign of the server code matters: -1 gives (5, 0, -1, msg, data), and 0
                // or any positive code gives 4. sn is put in even when it is null.
                callBack.onResponse(code < 0 ? 5 : 4, 0, code, msg, data);
            }
        });
    }

    /**
     * 设备固件等文件在本机的存放目录（按序列号分开）
     */
    public static String getConnectorPath(String serialNo) {
        // getExternalFilesDir returns null when shared storage is unavailable, so files then go
        // under internal storage. ApplicationConfig.context must be set before this static call,
        // and the folder is not created here.
        File base = ApplicationConfig.context.getExternalFilesDir(null);
        if (base == null) {
            base = ApplicationConfig.context.getFilesDir();
        }
        return new File(base, "connector/" + serialNo).getAbsolutePath();
    }

    /**
     * getSimCardTraffic: sends the caller's values to the GET_SIM_CARD_TRAFFIC action and hands the reply to the callback.
     */
    public void getSimCardTraffic(String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        getServer(GET_SIM_CARD_TRAFFIC, reqParams, callBack);
    }

    /**
     * replaceConnector: gives up the car's box so another one can be activated (REPLACE_CONNECTOR); the reply goes
     * to the callback in the old form (4 answered / 8 failed, status 0 = done).
     */
    public void replaceConnector(String serialNo, String mineCarId,
            final com.renvenix.golo3.message.HttpResponseEntityCallBack<ReplaceConnectorResult> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Nulls are sent as empty strings, so both keys are always present, unlike
        // activateConnector, which drops null values.
        reqParams.put("serial_no", serialNo == null ? "" : serialNo);
        reqParams.put("mine_car_id", mineCarId == null ? "" : mineCarId);
        postServer(REPLACE_CONNECTOR, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // The JSON reply is not read; the callback gets a newly constructed
                // ReplaceConnectorResult. Code -1 gives (8, 0, -1, msg, result), and code 0 gives
                // (4, 200, 0, msg, result).
                callBack.onResponse(code < 0 ? 8 : 4, code < 0 ? 0 : 200, code, msg, new ReplaceConnectorResult());
            }
        });
    }

    /**
     * unregisterConnector: removes the box from the car on the server (InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR
     * with is_delete 1, the car stays).
     */
    public void unregisterConnector(String serialNo, String mineCarId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Same null-to-empty rule as replaceConnector, so both keys always reach the server.
        reqParams.put("serial_no", serialNo == null ? "" : serialNo);
        reqParams.put("mine_car_id", mineCarId == null ? "" : mineCarId);
        reqParams.put("is_delete", "1");
        // The action comes from InterfaceConfig, not from this class's constants, and is sent by
        // POST.
        postServer(com.renvenix.golo3.config.InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, reqParams, callBack);
    }
}
