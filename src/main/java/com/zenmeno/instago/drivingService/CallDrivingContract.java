/*
 * Declares the two sides of the designated-driving screen: Presenter lists the requests the screen
 * can start, and CallDrivingView lists the callbacks CallDringPresenter sends back with each
 * result.
 */
package com.zenmeno.instago.drivingService;

import com.zenmeno.instago.common.base.BaseView;
import com.zenmeno.instago.net.result.CallDringInfoResponse;
import com.zenmeno.instago.net.result.CallDrivingResponse;
import com.zenmeno.instago.net.result.DriverResponse;
import com.zenmeno.instago.net.result.EstimatePriceResponse;

public interface CallDrivingContract {
    /**
     * Each method is invoked from a network callback, and loginOut follows an expired session on
     * any request.
     */
    interface CallDrivingView extends BaseView<Presenter>{
        void loginOut();
        void setPager(CallDringInfoResponse callDringInfoResponse);
        void getEstimatePriceSuccess(EstimatePriceResponse estimatePriceResponse);
        void callDriverSucccess(CallDrivingResponse callDrivingResponse);
        void cancleSuccess();
        void getDrivierInfoSuccess(DriverResponse driverResponse);
        /**
         * Called when the driver lookup succeeds but yields no data.
         */
        void driverNull();
        /**
         * Receives failures only from the getDesignatedOrderInfo calls; every other request
         * reports failures through requestError.
         */
        void checkStatusTimeOut(String code, String msg);
        /**
         * msg may be null when a raw reply carries errcode "1" without a message field.
         */
        void requestError(String code, String msg);
        void OrderForOwnerHandoverSuccess();
        void rOwneForOrderHandoverSuccess();
    }
    interface Presenter{
        void getDesignatedOrderInfo(String orderNo, String designatedType);
        /**
         * isLoading is passed into the request unchanged, and the reply handling matches the
         * two-argument form.
         */
        void getDesignatedOrderInfo(String isLoading ,String orderNo, String designatedType);
        void getEstimatePrice(String startLongitude, String startLatitude, String endLongitude, String endLatitude);
        void callService(String orderNo, String designatedType, String startAdress, String endAdress, String startLongitude, String startLatitude, String endLongitude, String endLatitude,String orderPrice);
        void cancleOrder(String designatedOrderNo);
        void getDriverInfo(String designatedOrderNo);
        void OrderForOwnerHandover(String div_order_no);
        void OrderForTenantReturnOutline(String div_order_no);
    }
}
