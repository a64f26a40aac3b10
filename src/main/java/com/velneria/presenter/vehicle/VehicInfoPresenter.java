/*
 * Deletes a vehicle only after checking that it is not currently rented.
 * getVehicleStatusForCurrent posts the vehicle id. A RENT status stops at statusRENT, and any
 * other status chains straight into updateVehicleForDelete, which reports carDeleteSuccess. Both
 * requests send the same VehicleStatusRequest body, report expired login through loginOut and
 * forward error codes to requestFailed.
 */
package com.velneria.presenter.vehicle;

import android.text.TextUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;

import okhttp3.Call;
import okhttp3.Response;

public class VehicInfoPresenter extends BasePresenter<VehicInfoContract.View> implements VehicInfoContract.Presenter {

    private NetManager netManager;

    /**
     * The caller supplies the NetManager used for both requests.
     */
    public VehicInfoPresenter(VehicInfoContract.View mvpView, NetManager netManager) {
        super(mvpView);
        this.netManager = netManager;
    }

    @Override
    public void getVehicleStatusForCurrent(final String goloVehId) {
        VehicleStatusRequest request = new VehicleStatusRequest(goloVehId);
        netManager.getPostData(ServerApi.Api.GETVEHICLESTATUSFORCUREENT, request, new JsonCallback<VehicleStatusResponse>(VehicleStatusResponse.class) {
            @Override
            public void onSuccess(VehicleStatusResponse vehicleStatusResponse, Call call, Response response) {
                LogUtils.e("vehicleStatusResponse : " + vehicleStatusResponse.toString());
                // TextUtils.equals accepts null, so a null status counts as not rented and the
                // vehicle is deleted.
                if (TextUtils.equals("RENT", vehicleStatusResponse.getVehRentStatus())) {
                    mvpView.statusRENT();
                } else {
                    updateVehicleForDelete(goloVehId);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base error handling runs first, then the error is logged and passed to the
                // view.
                super.onErrors(erroCode, erroMessage);
                LogUtils.e("erroCode : " + erroCode + " ; erroMessage : " + erroMessage);
                mvpView.requestFailed(erroCode, erroMessage);
            }
        });
    }


    @Override
    public void updateVehicleForDelete(final String goloVehId) {
        // Deletion reuses the status request type because both endpoints take only the vehicle id;
        // the response body is logged and otherwise ignored.
        VehicleStatusRequest request = new VehicleStatusRequest(goloVehId);
        netManager.getPostData(ServerApi.Api.UPDATEVEHICLEFORDELETE, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object object, Call call, Response response) {
                LogUtils.e("删除车辆 : " + object);
                mvpView.carDeleteSuccess(goloVehId);
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                LogUtils.e("erroCode : " + erroCode + " ; erroMessage : " + erroMessage);
                mvpView.requestFailed(erroCode, erroMessage);
            }
        });
    }

}
