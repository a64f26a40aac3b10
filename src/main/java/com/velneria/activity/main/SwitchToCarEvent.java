/*
 * Carries one flag with the switch-to-car-networking event, set at construction and changeable
 * afterwards through the setter.
 */
package com.velneria.activity.main;

/**
 *   用于切换到车联网
 */
public class SwitchToCarEvent {


    /**
     * 是否选择车辆共享的车联网
     */
    private boolean ChooseSharedCar = false;

    public SwitchToCarEvent(boolean ChooseSharedCar) {
        this.ChooseSharedCar = ChooseSharedCar;
    }

    public boolean isChooseSharedCar() {
        return ChooseSharedCar;
    }

    public void setChooseSharedCar(boolean chooseSharedCar) {
        ChooseSharedCar = chooseSharedCar;
    }

}
