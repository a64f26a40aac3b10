/*
 * Loads one vehicle's details from the server as soon as the presenter is built and passes them to
 * the view. Success with a non-null body goes to getCarInfoDetail, and errors go to requestError
 * after the base callback has handled them.
 */
package com.zenmeno.instago.carInfo;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.result.CarInfoData;

import okhttp3.Call;
import okhttp3.Response;

public class ConsummatePresenter extends BasePresenter<ConsummateContract.View> implements ConsummateContract.Presenter {
    private NetManager mNetManager;
    private String goloVehId;
    public ConsummatePresenter(ConsummateContract.View mvpView, NetManager netManager,String goloVehId) {
        super(mvpView);
        mNetManager = netManager;
        this.goloVehId = goloVehId;
        // The request starts inside the constructor, so the view must be ready to receive results
        // at construction time.
        initCarInfo(goloVehId);
    }

    @Override
    public void initCarInfo(String goloVehId) {
        // Besides the vehicle id, the request carries the static user id and token from ServerApi.
        GetCarInfoRequset carInfoRequset = new GetCarInfoRequset(ServerApi.USER_ID, goloVehId, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, carInfoRequset, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                if (carInfoData != null) {
                    LogUtils.e("获取车辆详情成功 ： "+carInfoData.toString());
                    mvpView.getCarInfoDetail(carInfoData);
                }

            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });

    }

    @Override
    public void commitCarInfo() {

    }


}
