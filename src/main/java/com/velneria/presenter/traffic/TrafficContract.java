/*
 * Pairs the traffic screen with its presenter: the presenter fetches the user's data traffic, and
 * the view gets one of four loaders chosen by traffic kind: billed, unlimited, directional, or
 * billed with a home province.
 */
package com.velneria.presenter.traffic;

import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface TrafficContract {

    interface View extends BasePresenterView<Presenter> {
        /**
         * 加载计费流量
         *
         * @param data
         */
        void loadCountryFlowView(TrafficEntity data);

        /**
         * 加载无限流量
         *
         * @param data
         */
        void loadInfiniteFlowView(TrafficEntity34 data);

        /**
         * 加载定向流量
         *
         * @param data
         */
        void loadDirectionalFlowView(TrafficEntity34 data);

        /**
         * 加载带省份归属地计费流量
         *
         * @param data
         */
        void loadProvinceAndCountryFlowView(TrafficEntity data);

    }

    interface Presenter extends BasePresenter {

        /**
         * 获取用户流量
         */
        void getTrafficData();

        /**
         * Redeclared from BasePresenter; called when the screen goes away so the presenter can
         * drop its listener and request.
         */
        @Override
        public void onDestory();

    }
}
