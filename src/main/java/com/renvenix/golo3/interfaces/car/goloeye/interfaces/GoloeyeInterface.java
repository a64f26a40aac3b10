package com.renvenix.golo3.interfaces.car.goloeye.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * Commands to the GoloEye dash camera of a car. The camera's results (photos, videos) arrive
 * later by push; the reply here only tells whether the command was accepted.
 */
public class GoloeyeInterface extends GoloInterface {

    public static final String SEND_COMMAND = "goloeye.send_command";

    public GoloeyeInterface(Context context) {
        super(context);
    }

    /**
     * @param type 1 take a photo, 2 calibrate, 3 record a video
     */
    public void sendCommand(String mineCarId, String serialNo, int type, HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mine_car_id", mineCarId);
        params.put("serial_no", serialNo);
        params.put("type", String.valueOf(type));
        postServer(SEND_COMMAND, params, callBack);
    }
}
