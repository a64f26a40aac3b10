/*
 * Sends the shared-car screen's four requests through one NetManager and turns each result into a
 * call on the view. Every request carries the user id and token held statically in ServerApi, so
 * whatever values are there at call time are what is sent. Success callbacks fire only for
 * non-null data, except for the start/stop request, which reports success whatever the body is.
 * Error and expired-login handling differs per request, as noted at each one.
 */
package com.velneria.activity.mineCar;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CheckVehicleStateRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.StartStopRentCarSettingRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;

import okhttp3.Call;
import okhttp3.Response;

public class MineShareCarPresenter extends BasePresenter<MineShareCarContract.View> implements MineShareCarContract.Presenter {

    /**
     * The view is kept here as well as being passed to the base class, and every callback goes
     * through this field.
     */
    private MineShareCarContract.View mvpView;
    private NetManager manager;
    private Context context;

    public MineShareCarPresenter(MineShareCarContract.View view, Context context, NetManager netManager) {
        super(view);
        this.mvpView = view;
        this.manager = netManager;
        this.context = context;
    }


    @Override
    public void getCarDetail(String carId) {
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, carId, ServerApi.TOKEN);
        // An expired login is passed to the view's logout; errors go to the base handler and then
        // to requestError.
        manager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                if (carInfoData != null) {

                    // On each success the full response is logged at error level through its
                    // toString.
                    LogUtils.e("获取车辆详情成功 ： " + carInfoData.toString());
                    mvpView.getCarDetailSuccess(carInfoData);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.logout();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode, erroMessage);
            }
        });
    }

    @Override
    public void getCarAllInfo(String carId) {
        // Same request shape as getCarDetail; only the endpoint and the success callback differ,
        // and an expired login here triggers nothing.
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, carId, ServerApi.TOKEN);
        manager.getData(ServerApi.Api.GETCARALLINFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                if (carInfoData != null) {
                    LogUtils.e("获取车辆详情成功 ： " + carInfoData.toString());
                    mvpView.getCarAllInfoSuccess(carInfoData);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode, erroMessage);
            }
        });
    }


    @Override
    public void checkVehicleState(String vid, final int state) {
        CheckVehicleStateRequest request = new CheckVehicleStateRequest(ServerApi.USER_ID, ServerApi.TOKEN, vid);
        manager.getData(ServerApi.Api.CHECK_VEHICLE_STATE, request, new JsonCallback<CheckVeicleStateData>(CheckVeicleStateData.class) {
            @Override
            public void onSuccess(CheckVeicleStateData data, Call call, Response response) {
                // A null result, an error or an expired login gives the view no callback at all;
                // errors reach only the base handler.
                if (data != null) {
                    mvpView.checkStateSuccess(data, state);
                }
            }


            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
            }
        });
    }

    @Override
    public void startStopRentSrtting(String vid, final int settingResult) {
        // The setting int is sent as its decimal string, e.g. 1 becomes "1"; the arguments go in
        // the order user id, vid, token, setting.
        StartStopRentCarSettingRequest request = new StartStopRentCarSettingRequest(ServerApi.USER_ID,
                vid, ServerApi.TOKEN, String.valueOf(settingResult));

        // The body is parsed as a plain Object and never read, so any call that reaches onSuccess
        // counts as success.
        manager.getData(ServerApi.Api.START_STOP_RENT_SETTING, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                mvpView.startStopRentSuccess();
            }

            @Override
            public void loginOutDate() {

            }

            // Errors from this request go to the base handler and are passed on to the view.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode, erroMessage);
            }
        });
    }

    @Override
    public void onDestory() {

    }
}
