/*
 * Thin client for third-party authorization settings. Each method posts the caller's parameter map
 * to its own server endpoint through the inherited goloInterface and hands the reply to the
 * callback. The status query expects a JSONArray body, and the update expects a String.
 */
package com.renvenix.golo3.interfaces.third.authorize;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONArray;

/**
 * @ClassName AuthorizeInterface
 * @Description 第三方授权
 */
public class AuthorizeInterface extends BaseLogic {

    public AuthorizeInterface(Context context) {
        super(context);
    }

    /**
     * @Description 获取第三方授权状态
     */
    public void getAuthorizeStatus(Map<String, String> map, BaseInterface.HttpResponseEntityCallBack<JSONArray> entityCallBack) {
        goloInterface.postServer(InterfaceConfig.GET_THIRD_AUTHORIZE_STATUS, map, entityCallBack);
    }

    /**
     * @Description 设置第三方授权状态
     */
    public void setAuthorizeStatus(Map<String, String> map, BaseInterface.HttpResponseEntityCallBack<String> entityCallBack) {
        goloInterface.postServer(InterfaceConfig.SET_THIRD_AUTHORIZE_STATUS, map, entityCallBack);
    }
}
