/*
 * Bridges the progress screen to the network layer. Each method builds one request, sends it
 * through the injected NetManager and reports back to the view held by BasePresenter as mvpView.
 * initCarInfo fetches vehicle details and passes them to getCarInfoDetail, while commitAudit posts
 * the audit submission and calls commitSuccess. Errors from either call are forwarded to
 * requestError.
 */
package com.zenmeno.instago.carInfo;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarInfoCommitAuditRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.result.BaseResult;
import com.zenmeno.instago.net.result.CarInfoData;

import okhttp3.Call;
import okhttp3.Response;

public class NewConsummateProgressPresenter extends BasePresenter<NewConusmmateProgressContract.View> implements NewConusmmateProgressContract.Presenter {

    private NetManager netManager;
    private Context context;
    public NewConsummateProgressPresenter(NewConusmmateProgressContract.View mvpView,NetManager netManager,Context context) {
        super(mvpView);
        this.netManager = netManager;
        this.context = context;
    }

    @Override
    public void initCarInfo(String goloVehId) {
        // The request pairs the vehicle id with the user id and token held in ServerApi.
        GetCarInfoRequset getCarInfoRequset = new GetCarInfoRequset(ServerApi.USER_ID,goloVehId,ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_VEHICL_INFO, getCarInfoRequset, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                // A null parsed result is dropped without notifying the view.
                if(carInfoData != null) {
                    LogUtils.e("获取车辆详情成功 ： " + carInfoData.toString());
                    mvpView.getCarInfoDetail(carInfoData);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base handler runs first, and then the view receives the same code and
                // message.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });

    }

    @Override
    public void commitAudit(String goloVehId) {
        CarInfoCommitAuditRequest request = new CarInfoCommitAuditRequest(goloVehId);
        // The submission is sent as a POST carrying only the vehicle id.
        netManager.getPostData(ServerApi.Api.VEHINFOSUBMITAUDIT, request, new JsonCallback<BaseResult>(BaseResult.class) {
            @Override
            public void onSuccess(BaseResult baseResponse, Call call, Response response) {
                // Any successful response is treated as accepted; the BaseResult body is not
                // inspected.
                mvpView.commitSuccess();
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
}
