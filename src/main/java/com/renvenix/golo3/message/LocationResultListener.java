/*
 * Location callback attached by GrabOrderClickListener. On a non-null result it stops location
 * updates and builds a JSON object with lon and lat. It then submits that object with the help id
 * and room id through a fresh EmergencyInterface stored on MessageDeal, and LocationSaveCallback
 * receives the answer. A null result starts location again so another fix is tried.
 */
package com.renvenix.golo3.message;

import com.velneria.GoloApplication;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResultListener implements LocationEvents.LocationListener {
    final GrabOrderClickListener outer;

    LocationResultListener(GrabOrderClickListener grabOrderClickListener) {
        this.outer = grabOrderClickListener;
    }

    @Override
    public void onLocationResult(int resultCode, LocationResult result) {
        if (result != null) {
            // 拉取数据
            LcLatlng p = result.getLclatlng();
            outer.messageDeal.mapLocation.stopLocation();
            outer.messageDeal.emergencyInterface = new EmergencyInterface(
                    AppConfig.context);
            JSONObject lc = new JSONObject();
            try {
                lc.put("lon", p.getLongitude());
                lc.put("lat", p.getLatitude());
                // A missing "id" in the help payload throws JSONException, and nothing is
                // submitted.
                String temp = outer.help.getString("id");
                outer.messageDeal.emergencyInterface.submitEmergencyInfo(
                        temp,
                        outer.msg.getRoomId(), lc.toString(),
                        new LocationSaveCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The restart uses the same context and mode 0 that GrabOrderClickListener used.
            outer.messageDeal.mapLocation.startLocation(
                    GoloApplication.context, 0);
        }
    }
}
