/*
 * Pairs a presenter that starts loading the car status list with a view that receives either the
 * CarStatusResponse or an error code and message.
 */
package com.velneria.activity.main;

import com.zenmeno.instago.net.result.CarStatusResponse;

public interface MineCarContract {
    interface Presenter{
        void initMineCarListStatus();
    }

    interface View<Presenter>{
        /**
         * 查询我的车辆状态列表成功
         * @param response
         */
        void initCarStatusSuccess(CarStatusResponse response);

        /**
         * 请求错误
         * @param errorCode
         * @param errorMessage
         */
        void requestError(String errorCode, String errorMessage);
    }
}
