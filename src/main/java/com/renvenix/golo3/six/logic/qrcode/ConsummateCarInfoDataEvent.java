/*
 * Event object wrapping one CarInfoData reference, which the setter can replace later.
 */
package com.renvenix.golo3.six.logic.qrcode;

public class ConsummateCarInfoDataEvent {
    private CarInfoData carInfoData;
    /**
     * Stores the reference passed in, without copying; null is accepted.
     */
    public ConsummateCarInfoDataEvent(CarInfoData carInfoData) {
        super();
        this.carInfoData=carInfoData;
    }
    public CarInfoData getCarInfoData() {
        return carInfoData;
    }
    public void setCarInfoData(CarInfoData carInfoData) {
        this.carInfoData = carInfoData;
    }
}
