/*
 * Gates vehicle-dependent actions on VehicleLogic's state and picks which CarCord a screen works
 * on. hasCar runs a callback only when a car exists; otherwise it offers to open
 * VehicleAddActivity. hasSerial puts a second check on top of hasCar: the current CarCord must
 * carry a serial number, otherwise it offers ConnectorActivateActivity. hasSerial passes the car
 * to that screen under the "car_cord" extra, the same key checkTransCarCord reads first before
 * falling back to the current car.
 */
package com.velneria.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;

public final class VehicleUtils {

    /**
     * 判断是否有车辆，没有添加车辆的话弹出提示框
     *
     * @param baseActivity 需要添加提示框的Activity
     * @param callBack     若车辆存在的回调
     */
    public static void hasCar(final BaseActivity baseActivity,
                              final Runnable callBack) {
        // When no car exists the callback is never run, even after the user taps add. In the other
        // branch callBack runs without a null check, so callers must pass one.
        if (!Singlton.getInstance(VehicleLogic.class).isHasCar()) {
            new MaterialDialog.Builder(baseActivity)
                    .title(R.string.diag_alert_title_info)
                    .content(R.string.index_add_car_tishi)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.vehicle_immediately_add)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            baseActivity.showActivity(VehicleAddActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            callBack.run();
        }
    }

    /**
     * Runs callBack only when a car exists and the current CarCord has a non-empty serial number.
     * Unlike hasCar, a null callBack is allowed and simply skipped. The current CarCord is read
     * inside the hasCar callback, so it is fetched only once a car is known to exist.
     */
    public static void hasSerial(final BaseActivity baseActivity,
                                 final Runnable callBack) {
        hasCar(baseActivity, new Runnable() {
            @Override
            public void run() {

                final CarCord curCarCor = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();

                if (StringUtils.isEmpty(curCarCor.getSerial_no())) {
                    new MaterialDialog.Builder(baseActivity)
                            .title(R.string.diag_alert_title_info)
                            .content(R.string.index_add_car_tishi)
                            .negativeText(R.string.Cancel)
                            .positiveText(R.string.connector_immediately_activation)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(baseActivity, ConnectorActivateActivity.class);
                                    // Stored under the "car_cord" key, which checkTransCarCord
                                    // reads before falling back to the current car.
                                    intent.putExtra("car_cord", curCarCor);
                                    baseActivity.showActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if (callBack != null) {
                    callBack.run();
                }


            }
        });
    }

    /**
     * Returns the CarCord passed in the launching intent, or the current car when that extra is
     * absent. A null result means the activity has already been asked to finish, so callers should
     * stop. An intent that has the extra but holds null also ends on the null path, without trying
     * the current car.
     */
    public static CarCord checkTransCarCord(Activity activity) {
        CarCord carCord;
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("car_cord")) {
            carCord = (CarCord) intent.getSerializableExtra("car_cord");
        } else {
            carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        }
        if (carCord == null) {
            Utils.showToast(activity, R.string.getcarfailed);
            ActivityStackUtils.finishActivity(activity.getClass());
            return null;
        }
        return carCord;
    }
}
