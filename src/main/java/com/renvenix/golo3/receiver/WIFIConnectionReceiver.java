/*
 * Listens for connectivity-change broadcasts and, when the active network is Wi-Fi, starts a
 * WifiConnector connection by the current car's serial number. It does so only if the user is
 * logged in and auto-connect is on for that car's mine_car_id. The receiver is its own
 * WifiResultCallback, so onWifiResult and onWifiError turn the outcome into the shared
 * wifi-connected preference. The connected flag is cleared before each connect and set only by a
 * successful result. The connector is closed and dropped after a result, or when the active
 * network stops being Wi-Fi.
 */
package com.renvenix.golo3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleManager;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.car.connector.interfaces.WifiConnector;
import com.renvenix.golo3.interfaces.car.connector.listener.WifiResultCallback;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;

public class WIFIConnectionReceiver extends BroadcastReceiver implements WifiResultCallback {
    private  boolean connected =false;
    private WifiConnector wifiConnector;
    private VehicleManager vehicleManager=new VehicleManager();
    /**
     * Looked up once when the receiver is built; it may be null, which onReceive checks before
     * use.
     */
    private VehicleLogic vehicleLogic=ServiceLocator.get(VehicleLogic.class);
    @Override
    public void onReceive(Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (ServiceLocator.get(UserLogic.class).isLogin()&& vehicleLogic!=null&&vehicleLogic.getCurrentCar()!=null) {
                    String mine_car_id = vehicleLogic.getCurrentCar().getMine_car_id();
                    String serial_no = vehicleLogic.getCurrentCar().getSerial_no();
                    if(!StringUtils2.isEmpty(mine_car_id)&& SharePreferenceUtils.getInstance().isWifiAutoConnect(mine_car_id)){
                        if(!StringUtils2.isEmpty(serial_no)){
                            // Cleared before each attempt, so an error code 1000 that arrives
                            // before any successful result still marks Wi-Fi as not connected.
                            connected =false;
                           // An open connector left from an earlier broadcast is reused rather
                           // than replaced.
                           if(wifiConnector==null){
                             wifiConnector = new WifiConnector(this,10000);
                           }
                            wifiConnector.connect(serial_no);
                        }

                    }
                }
            }else{
                // Reached when there is no active network or the active one is not Wi-Fi.
                SharePreferenceUtils.getInstance().setWifiConnected(false);
               if(wifiConnector!=null){
                   wifiConnector.close();
                   wifiConnector=null;
               }
            }
        }
    }

    @Override
    public void onWifiResult(GoloWiFiBean bean) {
           // Only a result with command code 4 and error code 22 counts as connected; any other
           // result clears the preference, and the connector is closed in both cases.
           if(bean.getCmdCode()==4&&bean.getErrorCode()==22){
                  connected=true;
               SharePreferenceUtils.getInstance().setWifiConnected(true);
           }else{
               SharePreferenceUtils.getInstance().setWifiConnected(false);
           }
        if(wifiConnector!=null){
            wifiConnector.close();
            wifiConnector=null;
        }
    }

    @Override
    public void onWifiError(int code, String message) {
         // Code -1 always clears the preference, code 1000 clears it only if no successful result
         // has come since the last connect, and other codes change nothing.
         if(code==-1){
             SharePreferenceUtils.getInstance().setWifiConnected(false);
         }else if(code==1000&&!connected){
             SharePreferenceUtils.getInstance().setWifiConnected(false);
         }
    }
}
