/*
 * Fetches the vehicle status list as soon as the presenter is built and passes the result to the
 * view. The constructor stores the view, context and network manager, then calls
 * initMineCarListStatus, which posts an empty request. A non-null parsed response goes to
 * initCarStatusSuccess. Errors go to requestError after the base callback has handled them, and an
 * expired login is ignored.
 */
package com.velneria.activity.main;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.NullRequest;
import com.zenmeno.instago.net.result.CarStatusResponse;

import okhttp3.Call;
import okhttp3.Response;

public class MineCarPresenter  extends BasePresenter<MineCarContract.View> implements MineCarContract.Presenter{

    private Context context;
    private NetManager netManager;

    public    MineCarPresenter (MineCarContract.View mvpView, Context context, NetManager netManager){
        super(mvpView);
        this.context=context;
        this.netManager=netManager;
        // This runs inside the constructor, so the view must be ready to receive a success or
        // error callback as soon as the presenter exists.
        initMineCarListStatus();
    }

    @Override
    public void initMineCarListStatus() {
        NullRequest request=new NullRequest();
        netManager.getPostData(ServerApi.Api.GETVEHSTATE, request, new JsonCallback<CarStatusResponse>(CarStatusResponse.class) {
            @Override
            public void onSuccess(CarStatusResponse carStatusResponse, Call call, Response response) {
                // A null parsed body is dropped, and the view gets no callback at all.
                if(carStatusResponse!=null){
                    mvpView.initCarStatusSuccess(carStatusResponse);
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
}
