package com.renvenix.golo3.interfaces.car.diag.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

/**
 * Diagnosis requests of the shop information screen; this object lets the screen cancel what it started.
 */
public class DiagInterface extends GoloInterface {

    public DiagInterface(Context context) {
        super(context);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        cancelRequest();
    }
}
