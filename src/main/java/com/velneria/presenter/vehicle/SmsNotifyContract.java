/*
 * Pairs the SMS notification settings screen with its presenter: the presenter loads and saves
 * alert items, and the view redraws their list.
 */
package com.velneria.presenter.vehicle;

import com.velneria.activity.car.SmsNotifyEntitiy;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

import java.util.List;

public interface SmsNotifyContract {

    interface View extends BasePresenterView<Presenter> {

        /**
         * Receives the presenter's working list, both after a load and after each save attempt.
         */
        void refreshAdvert(List<SmsNotifyEntitiy> list);

    }

    interface Presenter extends BasePresenter {

        /**
         * 获取短信通知数据
         */
        void getSmsData();

        /**
         * 设置短信提醒
         */
        void setSmsData(SmsNotifyEntitiy mNotifyEntitiy);

        @Override
        void onDestory();

    }
}
