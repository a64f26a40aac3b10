// Stand-in for the DataEye SDK's location listener (com.dataeye.sdk.device.LocationUpdateListener):
// no registry serves the SDK. It keeps the last fix it is given.
package com.dataeye.sdk.device;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
    static volatile Location lastLocation;

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
