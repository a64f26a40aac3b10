/*
 * Pairs the presenter's load and submit calls with the view's callbacks for a loaded car record or
 * a failed request.
 */
package com.zenmeno.instago.carInfo;

import com.zenmeno.instago.net.result.CarInfoData;

public interface ConsummateContract {
    interface Presenter {
        public void initCarInfo(String goloVehId);

        public void commitCarInfo();
    }

    interface View<Presenter> {
        public void getCarInfoDetail(CarInfoData carInfoData);

        public void requestError(String errorCode, String erroMessage);
    }
}
