package com.renvenix.golo3.message;

import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.accept.AcceptLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyOperationResult;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Reply to the grab order sent with the helper's position (LocationResultListener): taken, the
 * grab-success dialog offers to text the one who asked for help; refused, the user is told.
 */
class LocationSaveCallback implements HttpResponseEntityCallBack<EmergencyOperationResult> {
    final LocationResultListener listener;

    LocationSaveCallback(LocationResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, EmergencyOperationResult result) {
        ServiceLocator.get(AcceptLogic.class).accept(listener.outer.help.optString("id"));
        listener.outer.messageDeal.grabOrderSuccess(listener.outer.help.optString("phone"));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        Toast.makeText(GoloApplication.context, msg != null ? msg
                : GoloApplication.context.getString(R.string.submit_info_failed), Toast.LENGTH_SHORT).show();
    }
}
