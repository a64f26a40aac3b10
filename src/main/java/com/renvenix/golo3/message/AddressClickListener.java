/*
 * Click handler for the address line of a help dialog. It reads the "position" lat and lon strings
 * from the help payload and opens LocationSearchActivity with them as an LcLatlng "point" and a
 * "type" of "1". Parse or lookup problems are only logged, so the activity opens either way.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.json.JSONException;
import org.json.JSONObject;

class AddressClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final JSONObject help;

    AddressClickListener(MessageDeal messageDeal, JSONObject jsonobject) {
        this.messageDeal = messageDeal;
        help = jsonobject;
    }

    @Override
    public void onClick(View view) {
        // Both values start at 0, so a failed lookup or parse leaves zeros. Both reads share one
        // try, so a failure on lat also skips lng and the point becomes 0.0, 0.0.
        double lng = 0, lat = 0;
        NBSEventTrace.onClickEvent(view);
        try {
            lat = Double.parseDouble(help.getJSONObject("position")
                    .getString("lat"));
            lng = Double.parseDouble(help.getJSONObject("position")
                    .getString("lon"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent addressIntent = new Intent(GoloApplication.context,
                LocationSearchActivity.class);
        // Each parsed value is divided by 100000 and turned back into a string, e.g. a lat of
        // "2254321" is sent as "22.54321".
        addressIntent.putExtra(
                "point",
                new LcLatlng(String.valueOf(lat / 100000),
                        String.valueOf(lng / 100000)));
        addressIntent.putExtra("type", "1");
        addressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GoloApplication.context.startActivity(addressIntent);
    }
}
