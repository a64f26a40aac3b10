/*
 * Loads the steward list for the view as soon as the presenter is built. The constructor calls
 * initData, which posts a request through NetManager. The callback then passes the parsed
 * StewardListResponse, or the error code and message, back to the view.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.StewardResquest;
import com.zenmeno.instago.net.result.StewardListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CarManagerRulesPrensenter extends BasePresenter<CarManagerRulesContract.View> implements CarManagerRulesContract.Presenter {
    private NetManager mNetManager;
    private Context mContext;


    public CarManagerRulesPrensenter(CarManagerRulesContract.View mvpView, NetManager mNetManager, Context context) {
        super(mvpView);
        this.mNetManager = mNetManager;
        mContext = context;
        // The request is sent during construction, so the view passed in must already be able to
        // handle initStewardListSuccess or initError.
        initData();
    }

    @Override
    public void initData() {

        StewardResquest resquest = new StewardResquest("","");

        // JsonCallback parses the reply into StewardListResponse using the class passed to its
        // constructor.
        mNetManager.getPostData(ServerApi.Api.GETSTEWARDIST, resquest, new JsonCallback<StewardListResponse>(StewardListResponse.class) {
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

                // The base JsonCallback error handling runs first, and only then is the view given
                // the code and message.
                super.onErrors(erroCode, erroMessage);
                mvpView.initError(erroCode, erroMessage);

            }

        });
    }

}
