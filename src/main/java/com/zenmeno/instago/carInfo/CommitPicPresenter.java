/*
 * Sends the vehicle fields and photos to the server for the picture-upload screen. commitPic wraps
 * the four strings in a SaveVehicleInfoRequest and passes it, with the front, back and car file
 * lists, to NetManager.commitVehicle for the SAVE_VEHICLE_INFO endpoint. The JSON callback then
 * routes each outcome to the view held by BasePresenter.
 */
package com.zenmeno.instago.carInfo;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.SaveVehicleInfoRequest;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommitPicPresenter extends BasePresenter<CommitPICContract.View> implements CommitPICContract.Presenter {
    private NetManager netManager;

    public CommitPicPresenter(CommitPICContract.View mvpView, NetManager netManager) {
        super(mvpView);
        this.netManager = netManager;
    }

    @Override
    public void commitPic(String goloVehId, String vehEngineNo, String vehicleSeatNum, String vehicleGasolineModel, List<File> driverFrontIMG, List<File> driverBackIMG, List<File> carIMGs) {
        SaveVehicleInfoRequest request = new SaveVehicleInfoRequest(goloVehId, vehEngineNo, vehicleSeatNum, vehicleGasolineModel);
        // Outcomes map one to one: a parsed String id goes to commitSuccess and an expired login
        // to loginOut. An error goes to requestError after the base callback's onErrors has run.
        netManager.commitVehicle(ServerApi.Api.SAVE_VEHICLE_INFO, request, driverFrontIMG, driverBackIMG, carIMGs, new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String id, Call call, Response response) {
                mvpView.commitSuccess(id);
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode, erroMessage);
            }
        });

    }
}
