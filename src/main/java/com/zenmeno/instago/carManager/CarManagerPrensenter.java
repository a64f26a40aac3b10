/*
 * Presenter that sends two POST requests through NetManager and hands the results to the view.
 * initStewardList fetches the steward roles and is started by the constructor. initServerList
 * fetches the providers bound to one role for the current user. Errors from either request go
 * through the base callback's onErrors first and are then forwarded to the view's initError.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetBindStewardProvidersRequest;
import com.zenmeno.instago.net.request.StewardResquest;
import com.zenmeno.instago.net.result.BindStewardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CarManagerPrensenter extends BasePresenter<CarManagerContract.View> implements CarManagerContract.Presenter {

    private NetManager mNetManager;
    private Context mContext;

    public CarManagerPrensenter(CarManagerContract.View mvpView, NetManager netManager, Context context) {
        super(mvpView);
        mNetManager = netManager;
        mContext = context;
        // The role request starts as soon as the presenter exists, so the view must already be
        // able to receive initStewardListSuccess.
        initStewardList();
    }

    @Override
    public void initStewardList() {
        StewardResquest resquest = new StewardResquest("","");
        mNetManager.getPostData(ServerApi.Api.GETSTEWARDIST,resquest,new JsonCallback<StewardListResponse>(StewardListResponse.class) {
            @Override
            public void onSuccess(StewardListResponse stewardListResponse, Call call, Response response) {
                LogUtils.e("stewardListResponse : " + stewardListResponse.toString());
                mvpView.initStewardListSuccess(stewardListResponse);
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.initError(erroCode,erroMessage);
            }
        });
    }

    @Override
    public void initServerList(String stewardRoleId) {
        // The user id is read from the UserInfoManager singleton at call time, so each request
        // uses whoever is logged in at that moment.
        String userId = UserInfoManager.getInstance().getUserId();
        GetBindStewardProvidersRequest request = new GetBindStewardProvidersRequest(userId,stewardRoleId,"","");
        mNetManager.getPostData(ServerApi.Api.GETBINDSTEWARDPROVIDERS, request, new JsonCallback<BindStewardProvidersResponse>(BindStewardProvidersResponse.class) {
            @Override
            public void onSuccess(BindStewardProvidersResponse bindStewardProvidersResponse, Call call, Response response) {
                LogUtils.e("bindStewardProvidersResponse : " + bindStewardProvidersResponse);
                // Only a response with non-null data reaches the view. A null body or null data is
                // dropped without notice, and the screen keeps its previous list.
                if(bindStewardProvidersResponse!= null && bindStewardProvidersResponse.getData()!= null)
                    mvpView.initStewardProviders(bindStewardProvidersResponse);
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.initError(erroCode,erroMessage);
            }
        });
    }
}
