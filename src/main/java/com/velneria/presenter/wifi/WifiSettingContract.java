/*
 * Pairs the Wi‑Fi hotspot settings screen with its presenter, which loads support and switch
 * state, toggles the hotspot and resets the Wi‑Fi password.
 */
package com.velneria.presenter.wifi;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface WifiSettingContract {

    interface Presenter extends BasePresenter {
        /**
         * 加载状态
         */
        void loadData();

        /**
         * 设置wifi热点
         *
         * @param state true 为打开 false 为关闭
         */
        void setWIfiHot(boolean state);


        /**
         * 获取wifi开关状态
         */
        void getWifiState();


        /**
         * 重置wifi密码
         */
        void resetWifi();

        /**
         * 是否支持新模式
         */
        boolean getIsSupportNewMode();


        @Override
        void onDestory();

    }

    interface View extends BasePresenterView<Presenter> {
        /**
         * Sets the hotspot switch; the presenter calls it with the last known state after a load
         * or a failed toggle.
         */
        void setCheck(boolean open);

        /**
         * @param isOldMode true 表明旧模式
         */
        void loadOldModeView(boolean isOldMode);
    }

}
