/*
 * Broadcast receiver that starts the upload of stored diagnostic reports when mobile data or Wi-Fi
 * is connected.
 */
package com.renvenix.golo3.car.vehicle.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetReportReceiver extends BroadcastReceiver {

    private NetworkInfo mobNetInfo;
    private NetworkInfo wifiNetInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取手机的移动数据网络接入点信息，内含关于接入点的状态，是否可用，是否连接
        mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //获取wifi状态
        wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being connected is enough, and a null NetworkInfo counts as not
        // connected.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            return;
        }

        DiagReportUtils.uploadAllReport();
    }
}
