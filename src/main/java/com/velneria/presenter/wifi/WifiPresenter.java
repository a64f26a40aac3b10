/*
 * Drives the device Wi‑Fi hotspot settings screen for the current car through DeviceLogic, whose
 * replies return in onMessageReceive by event number. loadData first asks whether the device
 * supports the new mode (event 9). If it does, getWifiState fetches the switch state (event 5);
 * otherwise the view switches to its old-mode layout. setWIfiHot toggles the hotspot (event 2) and
 * resetWifi resets the Wi‑Fi name (event 3). initOpenState holds the last confirmed hotspot state,
 * and isGetState makes the next setWIfiHot call skip its request whenever the presenter sets the
 * switch itself.
 */
package com.velneria.presenter.wifi;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.NodataView;

import java.util.Map;

public class WifiPresenter implements WifiSettingContract.Presenter, PropertyListener {

    DeviceLogic deviceLogic;

    public CarCord carCord;

    WifiSettingContract.View iWifiSettingView;

    /**
     * Last known hotspot state; set from event 5, inverted on a successful toggle, and used to
     * restore the switch after a failed one.
     */
    boolean initOpenState;

    /**防止调用相互调用重复调用接口*/
    boolean isGetState;

    /**
     * Set from the event 9 reply; it picks between getWifiState and the old-mode layout.
     */
    boolean isSupport;

    public WifiPresenter(WifiSettingContract.View view) {
        iWifiSettingView = view;
        // The view must be either a Context or a support Fragment; the Fragment's host activity is
        // used as the context.
        deviceLogic = new DeviceLogic(iWifiSettingView instanceof Context ? (Context) iWifiSettingView : ((android.support.v4.app.Fragment) iWifiSettingView).getActivity());
        deviceLogic.addListener(this, 9, 5, 3, 2);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    private Context getViewContext() {
        return iWifiSettingView instanceof Context ? (Context) iWifiSettingView : ((android.support.v4.app.Fragment) iWifiSettingView).getActivity();
    }

    @Override
    public void onMessageReceive(Object source, int what, Object... arg1) {
        if (source instanceof DeviceLogic) {
            switch (what) {
                case 5:
                    iWifiSettingView.dismissLoadView();
                    iWifiSettingView.loadOldModeView(false);
                    if (Integer.parseInt(arg1[0].toString()) == 0) {
                        // arg1[2] is cast to int, and 1 means the hotspot is on.
                        initOpenState = (int) arg1[2] == 1 ? true : false;
                        // The skip flag is raised only when the reported state is on, just before
                        // setCheck moves the switch.
                        if (initOpenState) {
                            isGetState = true;
                        }
                        iWifiSettingView.setCheck(initOpenState);
                    } else {
                        iWifiSettingView.showToast(arg1[1].toString());
                    }
                    break;
                case 2:
                    iWifiSettingView.dismissProgressDialog();
                    if (Integer.parseInt(arg1[0].toString()) == 0) {
                        // A successful reply is taken to mean the state flipped, so the stored
                        // state is inverted rather than read from the reply.
                        initOpenState = !initOpenState;
                        iWifiSettingView.showToast(initOpenState ? getViewContext().getString(com.renvenix.golo3.R.string.wifi_hot_opened) : getViewContext().getString(com.renvenix.golo3.R.string.wifi_hot_closed));
                    } else {
                        iWifiSettingView.showToast(arg1[1].toString());
                        // The switch is moved back to the stored state, and the flag keeps that
                        // move from sending another request.
                        isGetState = true;
                        iWifiSettingView.setCheck(initOpenState);
                    }
                    break;
                case 3:
                    iWifiSettingView.dismissProgressDialog();
                    if (Integer.parseInt(arg1[0].toString()) == 0) {
                        iWifiSettingView.showToast(getViewContext().getString(com.renvenix.golo3.R.string.reset_wifi_successful));
                    } else {
                        iWifiSettingView.showToast(arg1[1].toString());
                    }
                    break;
                case 9:
                    if (Integer.parseInt(arg1[0].toString()) == 0) {
                        iWifiSettingView.dismissLoadView();
                        isSupport = Boolean.parseBoolean(arg1[2].toString());
                        if (isSupport) {
                            getWifiState();
                        } else {
                            iWifiSettingView.loadOldModeView(true);
                        }
                    } else {
                        iWifiSettingView.loadFail(new NodataView.Builder(getViewContext())
                                .errorMsg(arg1[1].toString()).errorBtnMsg(R.string.again_try_click)
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                }).build().getRootView());
                    }
                    // Returns instead of breaking, with the same effect since nothing follows the
                    // switch.
                    return;
            }
        }
    }

    @Override
    public void loadData() {
        iWifiSettingView.showLoadView(R.string.loading);
        Map<String, String> param = new ArrayMap<>();
        param.put("serial_no", carCord.getSerial_no());
        deviceLogic.isSupportWifi(param);
    }

    @Override
    public void setWIfiHot(boolean status) {
        // When the flag is set, this call sends nothing. The flag is always cleared afterwards, so
        // it skips only one call.
        if (!isGetState) {
            iWifiSettingView.showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    deviceLogic.cannelRequest();
                }
            });
            // Cancelling the progress dialog cancels this request through the runnable above.
            deviceLogic.updateWifiState(carCord.getSerial_no(), status);
        }
        isGetState = false;
    }

    @Override
    public void getWifiState() {
        Map<String, String> param = new ArrayMap<>();
        param.put("serial_no", carCord.getSerial_no());
        deviceLogic.getWifiState(param);
    }

    @Override
    public void resetWifi() {
        iWifiSettingView.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                deviceLogic.cannelRequest();
            }
        });
        deviceLogic.resetWifiSSid(carCord.getSerial_no());
    }

    /**
     * 是否支持新模式
     */
    @Override
    public boolean getIsSupportNewMode() {
        return isSupport;
    }

    @Override
    public void onDestory() {
        if (deviceLogic != null) {
            // The listener is removed before cancelling, so a cancelled request no longer reaches
            // this presenter.
            deviceLogic.removeListener(this);
            deviceLogic.cannelRequest();
        }
    }
}
