/*
 * Contract for the car-list screen: loading the user's cars, checking a vehicle, and reporting
 * results, errors and logout.
 */
package com.zenmeno.instago.carInfo;

import com.zenmeno.instago.net.result.UserCarListResponse;

public interface MyCarsContract {

    interface View<Presenter> {
        void getCarListSuccess(UserCarListResponse userCarListResponse);

        void requestErrors(String errorCode, String errorMessage);
        void loginOut();
    }

    interface Presenter {
        void getMyCarList();

        void getVehicleExist(String goloVehId);

    }


}
