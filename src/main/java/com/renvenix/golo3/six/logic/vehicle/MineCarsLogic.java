/*
 * Loads the user's car list from the server and publishes it to PropertyObservable listeners as a
 * QUERY_CAR_ARCHIVE event. getUserCars sends a GET with an empty parameter map. The reply replaces
 * carCordList only when the code is 0 and the list is not empty.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.ArrayList;
import java.util.List;

public class MineCarsLogic extends PropertyObservable {
    public static final int QUERY_CAR_ARCHIVE = 4;
    private GoloInterface goloInterface = new GoloInterface(ApplicationConfig.context);

    /**
     * Volatile and replaced as a whole, never changed in place; it starts out as an empty list.
     */
    private volatile List<CarCord> carCordList = new ArrayList<>();

    public MineCarsLogic(Context context) {
    }

    public void getUserCars() {
        goloInterface.getServer(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new ArrayMap<>(), new BaseInterface.HttpResponseEntityCallBack<List<CarCord>>() {
            @Override
            public void onResponse(int code, String info, List<CarCord> carcords) {
                // Locks on VehicleLogic.class, so this update runs one at a time with any other
                // code that holds that same lock.
                synchronized (VehicleLogic.class) {
                    if (code == 0 && carcords != null && !carcords.isEmpty()) {
                        carCordList = carcords;
                        int size = carCordList.size();
                        for (int i = 0; i < size; i++) {
                            CarCord carCord = carcords.get(i);
                            if (carCord.getBelong().equals("0")) {
                                if (TextUtils.equals(carCord.getIs_default(), "1")) {
                                    break;
                                }
                            }
                        }
                    }
                    // Fires on every reply, whether it succeeded or not. On failure or an empty
                    // list, listeners get the code as text together with the previous list, which
                    // is still the empty starting list if no load has succeeded yet.
                    fireEvent(QUERY_CAR_ARCHIVE, String.valueOf(code), carCordList);
                }
            }
        });
    }
}
