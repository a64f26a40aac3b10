/*
 * Loads steward roles and then providers through NetManager and passes the results to the view.
 * The constructor calls initStewardList, so building the presenter starts the chain. A role
 * response with non-empty data is handed to the view, which is followed by a provider request for
 * "0". An empty role list triggers neither call, so the provider list stays empty and the dropdown
 * stays closed. Role errors reach the view, while provider errors go only to the base callback.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetAllSteWardProvidersRequest;
import com.zenmeno.instago.net.request.StewardResquest;
import com.zenmeno.instago.net.result.GetAllSteWardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class AddCarManagerPrensenter extends BasePresenter<AddCarManagerContract.View> implements AddCarManagerContract.Presenter {

    private NetManager mNetManager;
    private Context mContext;

    public AddCarManagerPrensenter(AddCarManagerContract.View mvpView, NetManager netManager,Context context) {
        super(mvpView);
        mNetManager = netManager;
        mContext = context;
        // The request goes out before the caller has stored this presenter, but the response only
        // arrives through later callbacks.
        initStewardList();

    }

    @Override
    public void initStewardList() {

        // Both request fields are sent as empty strings.
        StewardResquest resquest = new StewardResquest("", "");
        mNetManager.getPostData(ServerApi.Api.GETSTEWARDIST, resquest, new JsonCallback<StewardListResponse>(StewardListResponse.class) {

            @Override
            public void onSuccess(StewardListResponse stewardListResponse, Call call, Response response) {
                LogUtils.e("stewardListResponse : " + stewardListResponse.toString());
                if (stewardListResponse.getData() != null && stewardListResponse.getData().size() > 0) {
                    mvpView.initStewardListSuccess(stewardListResponse);
                    // The provider request is chained here, so providers load only after a
                    // non-empty role list has been stored in the view.
                    initServerList("0");
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                // The view turns this into a toast. The provider request below has no such
                // forwarding.
                mvpView.initError(erroCode,erroMessage);

            }
        });

    }

    @Override
    public void initServerList(String name) {
        // Providers are requested for the logged-in user together with the role filter; "0" asks
        // for all roles.
        String userId = UserInfoManager.getInstance().getUserId();
        GetAllSteWardProvidersRequest request=new GetAllSteWardProvidersRequest(userId,name);
        mNetManager.getPostData(ServerApi.Api.GETALLSTEWARDPROVIDERS, request, new JsonCallback<GetAllSteWardProvidersResponse>(GetAllSteWardProvidersResponse.class) {
            @Override
            public void loginOutDate() {

            }

            @Override
            public void onSuccess(GetAllSteWardProvidersResponse getAllSteWardProvidersResponse, Call call, Response response) {
                // Only a null response is filtered out here; the view itself deals with null or
                // empty data.
                if (getAllSteWardProvidersResponse != null) {
                    mvpView.getServerListSuccess(getAllSteWardProvidersResponse);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);

            }
        });
    }
}
