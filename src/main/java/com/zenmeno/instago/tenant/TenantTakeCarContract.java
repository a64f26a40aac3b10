/*
 * Defines the view and presenter pair for uploading images for a vehicle pickup: the presenter
 * starts the upload, and the view hears of success or of an error code and message.
 */
package com.zenmeno.instago.tenant;

import java.io.File;
import java.util.List;

public interface TenantTakeCarContract {
    interface View<Presenter> {

        void uploadSuccess();

        void requestError(String errorCode, String msg);

    }

    interface Presenter {

        void uploadImages(String goloVehId, List<File> imageFiles, String picType, String orderNo);

    }
}
