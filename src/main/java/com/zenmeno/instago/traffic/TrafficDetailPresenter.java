/*
 * Loads one violation's detail from the MSGJUMPTOTRAFFICDETAIL endpoint through the injected
 * NetManager and reports back to the view kept by BasePresenter. A parsed TrafficDetailResponse
 * goes to selectSuccess, an expired login goes to loginOut, and errors go to requestFailed after
 * the base callback has handled them. TrafficViolationDetailsActivity creates it and calls
 * initTrafficDetail once it has read its intent.
 */
package com.zenmeno.instago.traffic;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.TrafficDetailResponse;

import okhttp3.Call;
import okhttp3.Response;

public class TrafficDetailPresenter extends BasePresenter<TrafficDetailContract.View> implements TrafficDetailContract.Presenter{

    private Context context;
    private NetManager netManager;

    public TrafficDetailPresenter(TrafficDetailContract.View mvpView,NetManager mNetManager) {
        super(mvpView);
        this.netManager = mNetManager;
    }

    @Override
    public void initTrafficDetail(String vehNo) {

        // The single identifier is wrapped as the request body with no validation, so a null
        // identifier is sent as is.
        CarTrafficDetailRequest carTrafficRequest=new CarTrafficDetailRequest(vehNo);

        netManager.getData(ServerApi.Api.MSGJUMPTOTRAFFICDETAIL, carTrafficRequest, new JsonCallback<TrafficDetailResponse>(TrafficDetailResponse.class) {
            @Override
            public void onSuccess(TrafficDetailResponse trafficDetailResponse, Call call, Response response) {
                // A null parsed body produces no view callback.
                if (trafficDetailResponse!=null){
                    mvpView.selectSuccess(trafficDetailResponse);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestFailed(erroCode,erroMessage);
            }
        });

    }
}
