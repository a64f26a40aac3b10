/*
 * Pairs the guide-image request with its view: the presenter fetches the data and reports success,
 * an expired login or a failure back to the view.
 */
package com.velneria.activity.mineCar;

import com.zenmeno.instago.net.result.GuideURLResponse;
import com.velneria.presenter.BasePresenter;

public interface GuideContract {
    interface View {
        void getGuideSuccess(GuideURLResponse response);

        void loginOut();

        void requestFailed(String code, String message);
    }

    interface Presenter extends BasePresenter {
        void getBannerUrl();
    }
}
