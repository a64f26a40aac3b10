/*
 * Fetches guide image data from the server and routes the outcome to the view. The constructor
 * starts the request at once, so callers get a callback without calling getBannerUrl themselves.
 */
package com.velneria.activity.mineCar;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GuideURLRequest;
import com.zenmeno.instago.net.result.GuideURLResponse;

import okhttp3.Call;
import okhttp3.Response;

public class GuidePresenter implements GuideContract.Presenter {

    private NetManager manager;
    private GuideContract.View mvpView;

    public GuidePresenter(GuideContract.View view, NetManager netManager) {
        this.manager = netManager;
        this.mvpView = view;
        getBannerUrl();
    }

    @Override
    public void getBannerUrl() {
        // The request carries a fixed key string, and each call sends a new request, so calling
        // getBannerUrl again after construction repeats the fetch.
        GuideURLRequest request = new GuideURLRequest("app_gxqc_guide_img_001");

        manager.getData(ServerApi.Api.SHARECARGUIDE, request, new JsonCallback<GuideURLResponse>(GuideURLResponse.class) {
            @Override
            public void onSuccess(GuideURLResponse guideURLResponse, Call call, Response response) {
                mvpView.getGuideSuccess(guideURLResponse);
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base handler runs first, then the view gets the same code and message.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestFailed(erroCode, erroMessage);
            }
        });

    }

    @Override
    public void onDestory() {

    }
}
