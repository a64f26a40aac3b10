/*
 * Requests an SMS verification code for a phone number and, after a successful reply, can run a
 * once-a-second countdown on the view. getVerifyCode checks the number, shows a cancellable
 * progress dialog and hands the request to RegistLogic, whose type 1 reply arrives in
 * onMessageReceive. The countdown timer is keyed by this class's simple name, and stopTime ends it
 * and restores the start value. onDestory sets a flag so that replies arriving later are ignored.
 */
package com.velneria.presenter.sms;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;
import com.velneria.GoloApplication;

import java.util.Map;

/**
 * 发送短信presenter
 *
 */
public class VerifyCodePresenter implements VerifyCodeContract.Presenter, PropertyListener {

    VerifyCodeContract.View view;
    RegistLogic registLogic;
    /** 需要超时计数的时间 */
    int seconds;
    /** 计时器用倒计时时间 */
    int temp_seconds;
    /** 界面已销毁 */
    boolean destroyed;


    /**
     * With no countdown length given, seconds is 0, so no countdown runs after success and
     * stopTime returns at once.
     */
    public VerifyCodePresenter(VerifyCodeContract.View view) {
        this(view, 0);
    }

    public VerifyCodePresenter(VerifyCodeContract.View view, int seconds) {
        this.view = view;
        // The view is cast to Context, so it must be an Activity or another Context; the presenter
        // listens only for message type 1.
        registLogic = new RegistLogic((Context) view);
        registLogic.addListener(this, 1);
        this.seconds = seconds;
    }

    @Override
    public void getVerifyCode(String phone, int is_res, int is_check) {
        if (!Utils.isMobileNO2Contact(phone)) {
            String error_info = GoloApplication.context
                    .getString(R.string.phone_format_error);
            view.showToast(error_info);
            return;
        }

        // Cancelling the dialog cancels the request and resets any running countdown.
        view.showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                cannelGetVerifyCode();
            }
        });

        Map<String, String> body = new ArrayMap<>();
        body.put("req_info", phone);
        body.put("isres", String.valueOf(is_res));
        body.put("is_check", String.valueOf(is_check));
        registLogic.getVerifyCode(body);
    }

    @Override
    public void cannelGetVerifyCode() {
        registLogic.cannelRequest();
        stopTime();
    }

    @Override
    public void onMessageReceive(Object sender, int msgType, Object... arg) {
        if (destroyed) return;
        if (sender instanceof RegistLogic) {
            if (1 == msgType) {
                view.dismissProgressDialog();
                // arg[0] holds the error code, where 0 means success; on any other code, arg[1]
                // holds the text shown in the toast.
                int errorCode = Integer.parseInt(arg[0].toString());
                if (0 == errorCode) {
                    view.refreshGetVerifyCodeSuccesful();
                    // A seconds value below 1 means no countdown.
                    if(seconds<1)return;
                    temp_seconds = seconds;
                    // With seconds 60, the ticks show 60, 59, ... 1; after showing 1, temp_seconds
                    // reaches 0 and stopTime ends the timer, resets temp_seconds to 60 and tells
                    // the view.
                    TimerTaskUtils.startTimer(VerifyCodePresenter.class.getSimpleName(), 1000L, new Runnable() {
                        @Override
                        public void run() {
                            view.refreshSmsTimeOnUiThread(temp_seconds);
                            temp_seconds--;
                            if (temp_seconds == 0) {
                                stopTime();
                            }
                        }
                    }, ApplicationConfig.handler);
                } else {
                    view.showToast(arg[1].toString());
                }
            }
        }
    }

    private void stopTime() {
        // Matches the guard in onMessageReceive: when seconds is below 1, no timer was started, so
        // there is nothing to stop or report.
        if(seconds<1)return;
        temp_seconds = seconds;
        TimerTaskUtils.stopTimer(VerifyCodePresenter.class.getSimpleName());
        view.refreshSmsTimeStop();
    }

    @Override
    public void onDestory() {
        // Set first so that a reply arriving during or after teardown does not touch the view.
        destroyed = true;
        registLogic.cannelRequest();
        stopTime();
    }

}
