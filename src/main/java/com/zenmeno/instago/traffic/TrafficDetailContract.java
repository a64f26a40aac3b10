/*
 * Pairs the violation detail screen with its presenter: the presenter loads one violation by
 * identifier and answers through the view's three callbacks.
 */
package com.zenmeno.instago.traffic;

import com.zenmeno.instago.net.result.TrafficDetailResponse;

public interface TrafficDetailContract {

    interface View<Presenter> {

        public void  selectSuccess(TrafficDetailResponse trafficOwnerBean);

        public void requestFailed(String error,String message);

        public void loginOut();

    }

    interface Presenter {

        public void initTrafficDetail(String vehNo);

    }
}
