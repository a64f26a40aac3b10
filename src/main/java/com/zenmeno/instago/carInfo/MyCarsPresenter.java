/*
 * Fetches the current user's car list on construction and passes the unwrapped response, errors or
 * session expiry to the view. getVehicleExist posts a vehicle check keyed by goloVehId.
 */
package com.zenmeno.instago.carInfo;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetUserCarsRequest;
import com.zenmeno.instago.net.request.GetVehicleRequest;
import com.zenmeno.instago.net.result.GetVehicleResponse;
import com.zenmeno.instago.net.result.UserCarList;
import com.zenmeno.instago.net.result.UserCarListResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description : 用户的车辆信息列表
 */

public class MyCarsPresenter extends BasePresenter<MyCarsContract.View> implements MyCarsContract.Presenter {
    private NetManager mNetManager;
    public MyCarsPresenter(MyCarsContract.View mvpView, NetManager netManager) {
        super(mvpView);
        mNetManager = netManager;
        // Starting the fetch in the constructor means the view receives getCarListSuccess without
        // any further call.
        getMyCarList();
    }

    @Override
    public void getMyCarList() {
        GetUserCarsRequest requset = new GetUserCarsRequest(ServerApi.USER_ID);
        mNetManager.getPostData(ServerApi.Api.GETMYCARLIST, requset, new JsonCallback<UserCarList>(UserCarList.class) {
            @Override
            public void onSuccess(UserCarList userCarList, Call call, Response response) {
                if (userCarList != null) {
                    // The view receives the inner response object, not the wrapper; a null body
                    // sends nothing to the view.
                    UserCarListResponse response1 = userCarList.getResponse();
                    mvpView.getCarListSuccess(response1);
                }
            }

            @Override
            public void loginOutDate() {
                // Session expiry is passed to the view as loginOut.
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestErrors(erroCode, erroMessage);
            }
        });
    }

    @Override
    public void getVehicleExist(String goloVehId) {
        // The request carries only the vehicle id, with no user id or token.
        GetVehicleRequest request = new GetVehicleRequest(goloVehId);
        mNetManager.getPostData(ServerApi.Api.GETVEHICELEXITST, request, new JsonCallback<GetVehicleResponse>(GetVehicleResponse.class) {
            @Override
            public void onSuccess(GetVehicleResponse getVehicleResponse, Call call, Response response) {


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
}
