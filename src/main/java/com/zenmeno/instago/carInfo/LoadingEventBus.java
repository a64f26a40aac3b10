/*
 * Event carrying one display flag; the insurance fragment posts it sticky with true before each
 * upload.
 */
package com.zenmeno.instago.carInfo;

/**
 * @Description :控制显示dialog
 */

public class LoadingEventBus {
    private boolean SHOWLOADING = false;

    public LoadingEventBus(boolean showloading){
        SHOWLOADING = showloading;
    }
    public boolean isSHOWLOADING() {
        return SHOWLOADING;
    }

    public void setSHOWLOADING(boolean SHOWLOADING) {
        this.SHOWLOADING = SHOWLOADING;
    }
}
