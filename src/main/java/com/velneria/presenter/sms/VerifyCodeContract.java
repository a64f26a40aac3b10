/*
 * Pairs the SMS code screen with its presenter: the presenter requests or cancels a code, and the
 * view hears of success, each countdown tick and the countdown's end.
 */
package com.velneria.presenter.sms;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

/**
 * 发送短信契约
 *
 */
public interface VerifyCodeContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取验证码
         */
        void getVerifyCode(String phone,int is_res, int is_check);

        void cannelGetVerifyCode();
    }

    interface View extends BasePresenterView<Presenter> {
        void refreshGetVerifyCodeSuccesful();
        void refreshSmsTimeOnUiThread(int time);
        void refreshSmsTimeStop();
    }
}
