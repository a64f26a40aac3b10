package com.renvenix.golo3.interfaces.car.connector.interfaces;

import java.io.Serializable;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * TODO
 */
public class WiFiConnectorInterface implements Serializable {

    public static final String QUERY_DORMANCY_TIME = "wi_fi_connector.query_dormancy_time";
    public static final String QUERY_WI_FI_NAME = "wi_fi_connector.query_wi_fi_name";
    public static final String QUERY_WI_FI_PASSWORD = "wi_fi_connector.query_wi_fi_password";
    public static final String SET_DORMANCY_TIME = "wi_fi_connector.set_dormancy_time";
    public static final String SET_WI_FI_NAME_AND_PASSWORD = "wi_fi_connector.set_wi_fi_name_and_password";

    private static final long serialVersionUID = 1L;

    private String serialNo;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * queryDormancyTime: sends the caller's values to the QUERY_DORMANCY_TIME action and hands the reply to the callback.
     */
    public void queryDormancyTime(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(QUERY_DORMANCY_TIME, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * queryWiFiName: sends the caller's values to the QUERY_WI_FI_NAME action and hands the reply to the callback.
     */
    public void queryWiFiName(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(QUERY_WI_FI_NAME, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * queryWiFiPassword: sends the caller's values to the QUERY_WI_FI_PASSWORD action and hands the reply to the callback.
     */
    public void queryWiFiPassword(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(QUERY_WI_FI_PASSWORD, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setDormancyTime: sends the caller's values to the SET_DORMANCY_TIME action and hands the reply to the callback.
     */
    public void setDormancyTime(final String deviceId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(SET_DORMANCY_TIME, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (deviceId != null) {
                    params.put("device_id", deviceId);
                }
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setWiFiNameAndPassword: sends the caller's values to the SET_WI_FI_NAME_AND_PASSWORD action and hands the reply to the callback.
     */
    public void setWiFiNameAndPassword(final String deviceId, final String originalName, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(SET_WI_FI_NAME_AND_PASSWORD, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (deviceId != null) {
                    params.put("device_id", deviceId);
                }
                if (originalName != null) {
                    params.put("original_name", originalName);
                }
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
