/*
 * Pairs a view that receives the steward list, or an error code and message, with a presenter
 * whose initData starts the load.
 */
package com.zenmeno.instago.carManager;

import com.zenmeno.instago.net.result.StewardListResponse;

/**
 * 车管家租车规则
 */
public interface CarManagerRulesContract {

    interface View<Presenter> {
        /**
         * 获取车管家列表成功
         */
        void initStewardListSuccess(StewardListResponse data);

        void initError(String erroCode, String erroMessage);
    }

    interface Presenter {
        /**
         * get data
         */
        void initData();
    }
}
