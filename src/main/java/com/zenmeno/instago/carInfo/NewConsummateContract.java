/*
 * Declares the two sides of the vehicle-completion screen. Presenter lists the save and upload
 * requests, each keyed by the vehicle id. View lists the callbacks the presenter uses to report
 * loaded details, a successful save or upload, or a failure with its code and message.
 */
package com.zenmeno.instago.carInfo;

import com.zenmeno.instago.net.result.CarInfoData;

import java.io.File;
import java.util.List;

public interface NewConsummateContract {

    interface View<Presenter> {

        /**
         * 获取到车辆详情
         *
         * @param carInfoData
         */
        void getCarInfoDetail(CarInfoData carInfoData);

        /**
         * Called for every failed request in the presenter, with the code and message from the
         * failed call.
         */
        void requestError(String erroCode, String erroMessage);

        /**
         * 车辆基本信息修改成功
         */
        void uploadBasicInfoSuccess();

        /**
         * 行驶证上传成功
         */
        void uploadDrvingSuccess();

        /**
         * 保单上传成功
         */
        void uploadSafeSuccess();

        /**
         * 车辆图片上传成功
         */
        void uploadCarImageSuccess();
    }

    /**
     * Each method starts one request, and its outcome is reported later through the View callbacks
     * rather than returned.
     */
    interface Presenter {
        /**
         * 修改车辆信息
         */
        void uploadBasicInfo(String goloVehid, String vehicleSeatNum, String vehicleGasolineModel);

        /**
         * 上传行驶证
         */
        void uploadDrivingLicense(String goloVehid, List<File> licensePhotoList, String fileName);

        /**
         * 上传保单
         */
        void uploadInsurance(String goloVehid, List<File> insurancePhotoList, String fileName);

        /**
         * 上传车辆图片
         *
         * @param goloVehid
         * @param carImagePhotoList
         * @param carImagePhotoUrlsPost
         */
        void uploadCarsImages(String goloVehid, List<File> carImagePhotoList, String carImagePhotoUrlsPost);
    }
}
