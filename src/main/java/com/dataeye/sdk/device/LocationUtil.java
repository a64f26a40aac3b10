/*
 * Returns the last known latitude and longitude, as strings, from the best enabled provider that
 * meets a coarse-accuracy, medium-power criteria. It returns null for a null context or a missing
 * location service. It returns two empty strings when no provider qualifies or no fix is cached.
 * The LocationManager is kept in a static field that is overwritten on each call.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.dataeye.sdk.core.common.Logger;

public class LocationUtil
{
  private static LocationManager locationManager;
  private static LocationListener locationListener = new LocationUpdateListener();

  public static String[] getLocationInfo(Context mContext)
  {
    Logger.debug("LocationManager mLocationManager.getLowAccuracyLocationInfo");
    String[] locationInfo = { "", "" };
    if (mContext == null) {
      return null;
    }

    if ((locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE)) == null)
    {
      return null;
    }
    Criteria crit = new Criteria();
    // Accuracy 2 is Criteria.ACCURACY_COARSE and power requirement 2 is Criteria.POWER_MEDIUM.
    crit.setAccuracy(2);
    crit.setAltitudeRequired(false);
    crit.setBearingRequired(false);
    crit.setCostAllowed(false);
    crit.setPowerRequirement(2);
    crit.setSpeedRequired(false);

    String best = locationManager.getBestProvider(crit, true);

    if (best == null) {
      return locationInfo;
    }

    if (locationManager.getLastKnownLocation(best) == null) {
      // With no cached fix, a single update is requested through the shared listener. The re-read
      // just below does not wait for that update, so this call may still return empty strings and
      // a later call picks up the fix.
      locationManager.requestSingleUpdate(best, locationListener, null);
    }
    Location location = locationManager.getLastKnownLocation(best);

    if (location != null) {
      locationInfo[0] = (location.getLatitude() + "");
      locationInfo[1] = (location.getLongitude() + "");
    }
    Logger.debug(" info[0] : " + locationInfo[0] + ", info[1] : " + locationInfo[1]);

    return locationInfo;
  }
}
