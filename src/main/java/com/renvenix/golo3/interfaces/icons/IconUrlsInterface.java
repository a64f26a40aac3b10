/*
 * Sends a request for the CONFIG_ICON_URLS action through getServer on the goloInterface inherited
 * from BaseLogic, and forwards the code, message and JSON reply unchanged to the caller's
 * callback.
 */
package com.renvenix.golo3.interfaces.icons;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONObject;

public class IconUrlsInterface extends BaseLogic {
    public IconUrlsInterface(Context mContext) {
        super(mContext);
    }
    
    /**
     * 获取图标url
     */
    public void getIconUrls(Map<String, String> map, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller's map is sent as the request parameters as given; IconUrlsConfigLogic puts
        // config_no in it.
        goloInterface.getServer(InterfaceConfig.CONFIG_ICON_URLS, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String message, JSONObject jsonObject) {
                callBack.onResponse(errorCode, message, jsonObject);
            }
        });
    }
}
