/*
 * Checks the server for an app update and caches the reply in updateInfo, on one shared instance
 * reached through getInstance. Both checkUpdate methods reuse the cached UpdateInfo when there is
 * one. Otherwise they call checkUpdateRequest, which sends a language, version, app id and test
 * flag through AboutSoftwareLogic.checkUpdate. When the reply succeeds with a non-null UpdateInfo,
 * a download is posted to ApplicationConfig.handler. Each reply ends with fireEvent(NEW_MSG), so
 * PropertyObservable listeners can read updateInfo, and destory clears the cache so the next check
 * goes back to the server.
 */
package com.velneria.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareLogic;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.UpdateManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.Map;

/**
 * App更新辅助类
 */
public class AppUpdate extends PropertyObservable {

    /**
     * Event code passed to fireEvent after a server reply, and after a cached check that does not
     * start a download.
     */
    public static final int NEW_MSG = 1;

    /**
     * Last check result. It is null before any check, after a non-zero response code, and after a
     * successful reply with no body; in each of these cases the next check sends a new request.
     */
    public UpdateInfo updateInfo;

    /**
     * Private, so the only instance is the one created in Instance.
     */
    private AppUpdate() {
    }

    public static AppUpdate getInstance() {
        return Instance.appUpdate;
    }

    /**
     * Holder for the single instance: the JVM initialises the static field once, when Instance is
     * first touched.
     */
    public static class Instance {
        static AppUpdate appUpdate = new AppUpdate();
    }

    void checkUpdateRequest(final Context context) {
        Map<String, String> params = new ArrayMap<>();
        // 添加多语言参数
        params.put("language", "zh");
        params.put("vision_no", ApplicationConfig.app_version);
        params.put("app_id", ApplicationConfig.getAppId());
        params.put("is_test", ApplicationConfig.isDebug() ? "1" : "0");
        AboutSoftwareLogic aboutSoftwareHttpUtil = new AboutSoftwareLogic(
                context);
        aboutSoftwareHttpUtil
                .checkUpdate(
                        params,
                        new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>() {

                            @Override
                            public void onResponse(int responseCode,
                                                   String errorMsg, UpdateInfo object) {
                                // Code 0 is success, but object may still be null; it is stored as
                                // is, which leaves the cache empty.
                                if (responseCode == 0) {
                                    updateInfo = object;
                                    if (updateInfo != null) {

                                        final UpdateManager updateManager = new UpdateManager(
                                                context, object);
                                        // Posting runs startDownload on
                                        // ApplicationConfig.handler's thread after this callback
                                        // returns, not inside the response callback.
                                        ApplicationConfig.handler
                                                .post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updateManager
                                                                .startDownload();

                                                    }
                                                });
                                    }

                                } else {
                                    updateInfo = null;
                                }
                                // Fired on both success and failure, so listeners must check
                                // updateInfo for null to tell the two apart.
                                fireEvent(NEW_MSG);
                            }

                        });
    }

    /**
     * 检测App更新
     */
    public void checkUpdate(final Context context) {
        // A cached result skips the network: listeners get NEW_MSG at once and read the same
        // object again.
        if (updateInfo != null) {
            fireEvent(NEW_MSG);
            return;
        }
        checkUpdateRequest(context);
    }

    /**
     * 检测更新
     *
     * @param isAuto 是否自动检测
     */
    public void checkUpdate(final Context context, boolean isAuto) {
        if (updateInfo == null) {
            checkUpdateRequest(context);
        } else {
            // With a cached result, only an automatic check starts a download. A manual check
            // fires NEW_MSG, as checkUpdate(Context) does, so its listeners show the cached result.
            if (isAuto) {
                new UpdateManager(context, updateInfo).startDownload();
            } else {
                fireEvent(NEW_MSG);
            }
        }
    }

    /**
     * Clears only the cached result; the instance itself stays, so the next checkUpdate sends a
     * fresh request.
     */
    public void destory() {
        updateInfo = null;
    }

}
