/*
 * Sends a vehicle lookup built from plate, engine and frame numbers to the SELECTTRAFFIC endpoint
 * through the injected NetManager, and passes the outcome to the view held by BasePresenter. A
 * parsed TrafficOwnerBean goes to selectSuccess, an expired-login signal goes to loginOut, and
 * errors go to requestFailed.
 */
package com.zenmeno.instago.traffic;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.TrafficOwnerBean;

import okhttp3.Call;
import okhttp3.Response;

public class CarTrafficPresenter extends BasePresenter<CarTrafficContract.View> implements CarTrafficContract.Presenter{

    private Context context;
    private NetManager netManager;

    public CarTrafficPresenter(CarTrafficContract.View mvpView,NetManager mNetManager) {
        super(mvpView);
        this.netManager = mNetManager;
    }

    @Override
    public void getTrafficList(String vehNo,String vehEngineNo,String vehFrameNo) {

        CarTrafficRequest carTrafficRequest=new CarTrafficRequest(vehNo,vehEngineNo,vehFrameNo);

        netManager.getData(ServerApi.Api.SELECTTRAFFIC, carTrafficRequest, new JsonCallback<TrafficOwnerBean>(TrafficOwnerBean.class) {
            @Override
            public void onSuccess(TrafficOwnerBean trafficOwnerBean, Call call, Response response) {

                // A null parsed body is dropped, so in that case the view gets no callback at all.
                if (trafficOwnerBean!=null){
                    mvpView.selectSuccess(trafficOwnerBean);
                }
            }

            @Override
            public void loginOutDate() {
                    mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base callback handles the error first, and only then does the view get the
                // same code and message.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestFailed(erroCode,erroMessage);
            }
        });

    }
}
