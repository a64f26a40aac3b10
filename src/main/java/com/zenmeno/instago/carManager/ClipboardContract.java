/*
 * Pairs a dialog view that shows a vehicle found by an extension code, or an error, with a
 * presenter that looks the vehicle up near a position.
 */
package com.zenmeno.instago.carManager;

import com.zenmeno.instago.net.result.VehicleInfoBySpread;

/**
 * 剪切板的弹窗契约
 */
public interface ClipboardContract {
    interface View<Presenter> {
        void initError(String errorCode,String errorMessage);
        void initVehInfoSuccess(VehicleInfoBySpread spread);
    }
    interface Presenter {
        void initCarInfo(String extension ,String currentX ,String currentY);
    }
}
