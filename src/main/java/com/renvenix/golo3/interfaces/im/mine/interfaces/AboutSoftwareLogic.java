/*
 * Sends user feedback to the server and asks it for the latest app version, both through the
 * goloInterface inherited from BaseLogic. Each method wraps the caller's callback in an anonymous
 * one that forwards the result code, error text and parsed entity unchanged, so the caller sees
 * exactly what the transport delivers.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.FeedbackEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

/**
 * 关于软件
 */
public class AboutSoftwareLogic extends BaseLogic {

    public AboutSoftwareLogic(Context context) {
        super(context);
    }

    public void addFeedback(int problemType, String title, String content, String fback_file_id, String lang, String phone_type, String phone_sys_ver,
                            final BaseInterface.HttpResponseEntityCallBack<FeedbackEntity> callBack) {
        // problemType is turned into text by string concatenation, so 3 is sent as "3".
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("problem_type", problemType + "");
        params.put("title", title);
        params.put("content", content);
        params.put("fback_file_id", fback_file_id);
        // project_id is always the fixed "250" and cannot be set by the caller. The other values
        // go into the map as given, so a null argument is stored as a null value.
        params.put("project_id", "250");
        params.put("lang", lang);
        params.put("phone_type", phone_type);
        params.put("phone_sys_ver", phone_sys_ver);
        goloInterface.postServer(InterfaceConfig.CLIENT_FEEDBACK_ADD, params, new BaseInterface.HttpResponseEntityCallBack<FeedbackEntity>() {
            @Override
            public void onResponse(int rst, String error, FeedbackEntity feedbackEntity) {
                callBack.onResponse(rst, error, feedbackEntity);
            }
        });

    }

    /**
     * The caller builds the whole query map and it is sent as a GET without being changed; the
     * UpdateInfo reply is forwarded as is.
     */
    public void checkUpdate(Map<String, String> params, final BaseInterface.HttpResponseEntityCallBack<UpdateInfo> callBack) {
        goloInterface.getServer(InterfaceConfig.VERSION_LATEST,params,new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>() {
            @Override
            public void onResponse(int rst, String error, UpdateInfo updateInfo) {
                callBack.onResponse(rst, error, updateInfo);
            }
        });

    }
}
