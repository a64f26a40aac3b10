/*
 * Event carrying one mutable boolean; the constructor always overwrites its false default.
 */
package com.renvenix.golo3.six.logic.qrcode;

public class LoadingEventBus {
    private boolean SHOWLOADING = false;
    public LoadingEventBus(boolean SHOWLOADING) {
        super();
        this.SHOWLOADING=SHOWLOADING;
    }
    public boolean isSHOWLOADING() {
        return SHOWLOADING;
    }

    /**
     * The parameter's different casing means it does not shadow the field, so no this. prefix is
     * needed.
     */
    public void setSHOWLOADING(boolean sHOWLOADING) {
        SHOWLOADING = sHOWLOADING;
    }
}
