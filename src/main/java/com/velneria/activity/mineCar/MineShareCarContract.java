/*
 * Declares the shared-car screen contract: four presenter requests, each with a matching success
 * callback, plus shared logout and error callbacks on the view.
 */
package com.velneria.activity.mineCar;

import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.velneria.presenter.BasePresenter;

public interface MineShareCarContract {
    interface View {
        //获取详情
        void getCarDetailSuccess(CarInfoData carInfoData);

        //获取全部信息
        void getCarAllInfoSuccess(CarInfoData carAllInfo);

        //查询车辆信息
        void checkStateSuccess(CheckVeicleStateData checkVeicleStateData, int state);

        //开关设置接口
        void startStopRentSuccess();

        //token 过期
        void logout();

        //请求错误
        void requestError(String code, String message);

    }

    /**
     * The int given to checkVehicleState is echoed back in checkStateSuccess, and the one given to
     * startStopRentSrtting is sent as the setting value.
     */
    interface Presenter extends BasePresenter {
        //获取详情
        void getCarDetail(String carId);

        //获取全部信息
        void getCarAllInfo(String carId);

        //查询车辆信息
        void checkVehicleState(String vid, int state);

        //开关设置接口
        void startStopRentSrtting(String vid, int state);
    }
}
