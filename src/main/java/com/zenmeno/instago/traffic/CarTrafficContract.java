/*
 * Pairs the callbacks the violation screen implements with the single presenter call that takes
 * plate, engine and frame numbers and answers through selectSuccess or requestFailed.
 */
package com.zenmeno.instago.traffic;

import com.zenmeno.instago.net.result.TrafficOwnerBean;

public interface CarTrafficContract {
    interface View<Presenter>{
        void selectSuccess(TrafficOwnerBean trafficOwnerBean);

        void requestFailed(String errorCode, String message);

        void loginOut();
    }
    interface Presenter{
        void getTrafficList(String plateNumber, String engineNumber, String frameNumber);
    }
}
