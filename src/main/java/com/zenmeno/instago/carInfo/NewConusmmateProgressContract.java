/*
 * Pairs the three view callbacks, for vehicle details, errors and successful submission, with the
 * two presenter requests that produce them.
 */
package com.zenmeno.instago.carInfo;

import com.zenmeno.instago.net.result.CarInfoData;

public interface NewConusmmateProgressContract {

    interface View<Presenter> {
        void getCarInfoDetail(CarInfoData carInfoData);

        void requestError(String erroCode,String errorMessage);

        void commitSuccess();
    }

    interface Presenter {
        void initCarInfo(String goloVehId);

        void commitAudit(String goloVehId);
    }
}
