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
public class ConnectorInterface implements Serializable {

    public static final String CONNECT = "connector.connect";

    private static final long serialVersionUID = 1L;

    /**
     * connect: sends the caller's values to the CONNECT action and hands the reply to the callback.
     */
    public void connect(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(CONNECT, new RequestCallback() {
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
}
