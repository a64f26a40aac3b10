package com.renvenix.golo3.interfaces.car.goloeye.interfaces;

import java.io.Serializable;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * TODO
 */
public class GoloeyeInterface implements Serializable {

    public static final String SEND_COMMAND = "goloeye.send_command";

    private static final long serialVersionUID = 1L;

    /**
     * sendCommand: sends the caller's values to the SEND_COMMAND action and hands the reply to the callback.
     */
    public void sendCommand(final String mine_car_id, final String serial_no, final int type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(SEND_COMMAND, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (mine_car_id != null) {
                    params.put("mine_car_id", mine_car_id);
                }
                if (serial_no != null) {
                    params.put("serial_no", serial_no);
                }
                params.put("type", String.valueOf(type));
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
