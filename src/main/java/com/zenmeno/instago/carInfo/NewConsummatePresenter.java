/*
 * Runs the network calls for the vehicle-completion screen through the shared NetManager and
 * reports the results back to the view. Each public method builds a request object, starts one
 * call, and gives it a JsonCallback. On success the callback forwards a non-null result to one
 * View success method, and on error it forwards the code and message to requestError. A null
 * result triggers no view callback, and loginOutDate is empty in every call. initCarInfo reads the
 * vehicle, while the other four methods save or upload.
 */
package com.zenmeno.instago.carInfo;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CommitDrivingImageRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.SaveVehinfoBaseRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.SaveCarInfoBaseResult;
import com.vondear.rxtool.RxLogTool;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewConsummatePresenter extends BasePresenter<NewConsummateContract.View> implements NewConsummateContract.Presenter{

    private NetManager netManager;
    private Context context;
    /**
     * The view passed to super is the mvpView that every callback below reports to.
     */
    public NewConsummatePresenter(NewConsummateContract.View mvpView,NetManager netManager,Context context) {
        super(mvpView);
        this.netManager=netManager;
        this.context=context;
        initConsummateProgress();
    }

    private void initConsummateProgress(){
    }

    /**
     * 获取车辆详情
     * @param vehid
     */
    public void initCarInfo(String vehid){
        // This is the only request here that is built with ServerApi.USER_ID and ServerApi.TOKEN.
        GetCarInfoRequset request=new GetCarInfoRequset(ServerApi.USER_ID,vehid,ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                // A non-null result is logged and handed to getCarInfoDetail, which the activity
                // rebroadcasts to its pages.
                if (carInfoData!=null){
                    LogUtils.e("获取车辆详情成功 ： "+carInfoData.toString());
                    mvpView.getCarInfoDetail(carInfoData);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base handler runs first, then the view hides the loading indicator and shows
                // the message.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * 修改车辆基本信息
     * @param vehicleSeatNum
     * @param vehicleGasolineModel
     */
    @Override
    public void uploadBasicInfo(String goloVehid,String vehicleSeatNum, String vehicleGasolineModel) {
        RxLogTool.e("上传车辆基本信息！！！！");
        SaveVehinfoBaseRequest request=new SaveVehinfoBaseRequest(goloVehid,vehicleSeatNum,vehicleGasolineModel);
        // Sent with getPostData; on success the view's uploadBasicInfoSuccess moves the screen to
        // the license page.
        netManager.getPostData(ServerApi.Api.SAVEVEHBASEINFO, request, new JsonCallback<SaveCarInfoBaseResult>(SaveCarInfoBaseResult.class) {
            @Override
            public void onSuccess(SaveCarInfoBaseResult baseResponse, Call call, Response response) {
                if (baseResponse!=null){
                    mvpView.uploadBasicInfoSuccess();
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * 上传驾驶证图片
     * @param licensePhotoList
     * @param vehPicSeat
     */
    @Override
    public void uploadDrivingLicense(String goloVehid,List<File> licensePhotoList, String vehPicSeat) {
        RxLogTool.e("上传驾驶证图片！！！！");
        CommitDrivingImageRequest request=new CommitDrivingImageRequest(goloVehid,vehPicSeat);
        // Uses the same request class and upload method as uploadInsurance; only the endpoint and
        // the name string differ ("driverIMG" here, "safeIMG" there).
        netManager.uploadDRIVING(ServerApi.Api.SAVEVEHINFODRIVING, "driverIMG", request, licensePhotoList, new JsonCallback<SaveCarInfoBaseResult>(SaveCarInfoBaseResult.class) {
            @Override
            public void onSuccess(SaveCarInfoBaseResult result, Call call, Response response) {
                // This callback notifies the view before logging, while the insurance callback
                // logs first; in both, a null result does neither.
                if (result!=null){
                    mvpView.uploadDrvingSuccess();
                    RxLogTool.e("上传成功");
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });

    }

    /**
     * 上传保单图片
     * @param insurancePhotoList
     */
    @Override
    public void uploadInsurance(String goloVehid, List<File> insurancePhotoList, String vehPicSeat) {
        RxLogTool.e("上传保险图片！！！！");
        CommitDrivingImageRequest request=new CommitDrivingImageRequest(goloVehid,vehPicSeat);
        // Mirrors uploadDrivingLicense with the insurance endpoint; the vehPicSeat string becomes
        // the request's second field.
        netManager.uploadDRIVING(ServerApi.Api.SAVEVEHINFOSAFE, "safeIMG",request, insurancePhotoList, new JsonCallback<SaveCarInfoBaseResult>(SaveCarInfoBaseResult.class) {
            @Override
            public void onSuccess(SaveCarInfoBaseResult result, Call call, Response response) {
                if (result!=null){
                    RxLogTool.e("上传成功");
                    mvpView.uploadSafeSuccess();
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });

    }

    /**
     * 上传车辆图片
     * @param carImagePhotoList
     * @param carImagePhotoUrlsPost
     */
    @Override
    public void uploadCarsImages(String goloVehid,List<File> carImagePhotoList, String carImagePhotoUrlsPost) {
        RxLogTool.e("上传车辆图片！！！！");
        // Here the second request field carries carImagePhotoUrlsPost, and uploadCarImages takes
        // no name string, unlike the other two uploads.
        CommitDrivingImageRequest request=new CommitDrivingImageRequest(goloVehid,carImagePhotoUrlsPost);
        netManager.uploadCarImages(ServerApi.Api.SAVEVEHINFOPHOTO, request, carImagePhotoList, new JsonCallback<SaveCarInfoBaseResult>(SaveCarInfoBaseResult.class) {
            @Override
            public void onSuccess(SaveCarInfoBaseResult result, Call call, Response response) {
                if (result!=null){
                    mvpView.uploadCarImageSuccess();
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Same error path as the other calls: the base handler first, then requestError on
                // the view.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });

    }

}
