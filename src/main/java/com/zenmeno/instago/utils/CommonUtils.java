/*
 * Draws a single electric-fence overlay on an AMap map from a MapData entry. It picks a circle or
 * a polygon by the entry's electric type and parses the coordinates out of its return-area string.
 * The last drawn circle and the last drawn polygon are kept in static fields, so a new draw of the
 * same shape removes the previous one. Every parsed point is also added to the shared
 * boundsBuilder, which callers can use to fit the camera. Small helpers send a Umeng event with
 * one attribute, check a string for digits only, and classify the active network as wifi, mobile
 * or none.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.garsanex.timeselector.Utils.TextUtil;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.result.MapData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {



    private static Polygon polygon;
    private static Circle circle;
    public static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * Type 1 draws a circle and types 0 and 2 draw a polygon; any other type draws nothing and
     * leaves the existing overlays and bounds as they are.
     */
    public static void drawFence(MapData.DataBean mPoint, AMap aMap) {
        switch (mPoint.getElectricType()) {
            case 1:
                CommonUtils.drawCircle(mPoint, aMap);

                break;
            case 0:
            case 2:
                CommonUtils.drawPolygon(mPoint, aMap);
                break;
        }
    }

    private static void drawCircle(MapData.DataBean mPoint, AMap aMap) {
        // Only the previous circle is removed, so a polygon drawn earlier stays on the map
        // alongside the new circle.
        if (circle != null) {
            circle.remove();
        }
        String returnArea = mPoint.getReturnArea();
        // Expects "lng,lat;radius": for "116.4,39.9;500" the centre is LatLng(39.9, 116.4) and the
        // radius is 500, so longitude comes first in the string but second in LatLng. A malformed
        // string throws from the array indexing or from Double.valueOf.
        if (returnArea !=null&&!TextUtil.isEmpty(returnArea)){
            String[] split = returnArea.split(";");
            String[] lng = split[0].split(",");
            Double centerlng = Double.valueOf(lng[0]);
            Double centerlat = Double.valueOf(lng[1]);
            String centerRadius = split[1];
            Double radius = Double.valueOf(centerRadius);

            LatLng center = new LatLng(centerlat, centerlng);
            circle = aMap.addCircle(new CircleOptions().center(center)
                    .radius(radius)
                    .strokeColor(Constant.STROKE_COLOR)
                    .fillColor(Constant.FILL_COLOR)
                    .strokeWidth(3));
            // Only the centre joins the bounds, not the circle's edge.
            boundsBuilder.include(center);
        }

    }

    private static void drawPolygon(MapData.DataBean mPoint, AMap aMap) {
        if (polygon != null) {
            polygon.remove();
        }
        List<LatLng> lst = new ArrayList<>();
        PolygonOptions polygonOption = new PolygonOptions();
        String returnArea = mPoint.getReturnArea();
        if (returnArea !=null&&!TextUtil.isEmpty(returnArea)){

        // Each ;-separated item is one "lng,lat" vertex in drawing order, and each vertex is also
        // added to boundsBuilder, which this method does not reset, so the bounds accumulate
        // across calls.
        String[] split = mPoint.getReturnArea().split(";");
        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split(",");
            Double lng = Double.valueOf(split1[0]);
            Double lat = Double.valueOf(split1[1]);
            lst.add(new LatLng(lat, lng));
            boundsBuilder.include(new LatLng(lat, lng));
        }
        polygonOption.addAll(lst);
        polygonOption.strokeColor(Constant.STROKE_COLOR)
                .fillColor(Constant.FILL_COLOR)
                .strokeWidth(3);
        polygon = aMap.addPolygon(polygonOption);}

    }

    public static NetManager mNetManager;

    /**
     * 友盟统计
     */
    public static void UmengMap(Context context, String event, String str1, String str2) {

        HashMap<String, String> map = new HashMap<>();
        map.put(str1, str2);
        MobclickAgent.onEvent(context, event, map);

    }

    /**
     * 是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits 0-9 count, so a sign or a decimal point makes it return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 当前网络状态
     * 1  wifi
     * 0  2G/3G
     * -1 无网络
     */
    private static final int NETWORK_WIFI = 1;    //wifi
    private static final int NETWORK_MOBILE = 0;    //移动网络
    private static final int NETWORK_NONE = -1;    // 无网络

    /**
     * @param context
     * @return_result 0:移动网络  1：wifi  -1:无网络
     */
    public static int getNetWorkState(Context context) {
        int netWorkState;

        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {
                netWorkState = NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_MOBILE)) {
                netWorkState = NETWORK_MOBILE;
            } else {
                netWorkState = NETWORK_NONE;
            }
        } else {
            netWorkState = NETWORK_NONE;
        }
        return netWorkState;
    }

}
