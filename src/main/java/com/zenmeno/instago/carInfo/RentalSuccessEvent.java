/*
 * Event object carrying a single nullable Boolean flag, set at construction and changeable through
 * its setter.
 */
package com.zenmeno.instago.carInfo;

public class RentalSuccessEvent {
    private Boolean ISRENTAL;

    public RentalSuccessEvent(Boolean ISRENTAL) {
        this.ISRENTAL = ISRENTAL;
    }

    public Boolean getISRENTAL() {
        return ISRENTAL;
    }

    public void setISRENTAL(Boolean ISRENTAL) {
        this.ISRENTAL = ISRENTAL;
    }
}
