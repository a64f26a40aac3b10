package com.renvenix.golo3.interfaces.car.technical.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

/**
 * Technician requests of the technician lists (the lists themselves come through FindInterface and FriendsInterface); this object lets the screens cancel what it started.
 */
public class TechnicalInterfaces extends GoloInterface {

    public TechnicalInterfaces(Context context) {
        super(context);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancelRequests() {
        cancelRequest();
    }

    /**
     * The same as cancelRequests.
     */
    public void destroy() {
        cancelRequest();
    }
}
