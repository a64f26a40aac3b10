/*
 * Defines the link between the picture-upload screen and its presenter: one submit call carrying
 * vehicle fields and three image lists, and three result callbacks.
 */
package com.zenmeno.instago.carInfo;

import java.io.File;
import java.util.List;

public interface CommitPICContract {
    interface Presenter {
        void commitPic(String goloVehId, String vehEngineNo, String vehicleSeatNum, String vehicleGasolineModel, List<File> driverFrontIMG, List<File> driverBackIMG, List<File> carIMGs);
    }

    interface View<Presenter> {
        void commitSuccess(String carInfoID);
        void loginOut();
        void requestError(String erroCode, String erroMessage);
    }
}
