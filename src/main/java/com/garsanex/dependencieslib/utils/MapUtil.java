/*
 * Launches the AMap or Baidu navigation app through a route URI, checks whether either is
 * installed, and converts AMap (GCJ-02) coordinates to Baidu (BD-09). Both launch methods restrict
 * the intent to the target package and add FLAG_ACTIVITY_NEW_TASK, so a context that is not an
 * activity can start it.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调起第三方地图导航（高德、百度）以及坐标转换
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * Checks installation by whether the package's data directory path exists, without asking the
     * package manager.
     */
    private static boolean isInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    public static boolean isInstallAMap() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isInstallBaiduMap() {
        return isInstalled(PN_BAIDU_MAP);
    }

    /**
     * 高德路径规划
     * @param t 出行方式：0 驾车，1 公交，2 步行，3 骑行，4 火车，5 长途客车
     */
    public static void routeAMap(Context context, String appName, String slat, String slon, String sname,
                                 String dlat, String dlon, String dname, String t) {
        StringBuilder sb = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(appName);
        // Start parameters are added only when slat is non-empty; otherwise only the destination
        // is sent. Names are URI-encoded, while coordinates and appName are appended as given.
        if (slat != null && slat.length() > 0) {
            sb.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(Uri.encode(sname));
        }
        sb.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname))
                .append("&dev=0&t=").append(t);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        // Restricted to the AMap package, so if it is not installed startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(PN_GAODE_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 百度路径规划（百度坐标）
     * @param mode driving、transit、walking、riding
     */
    public static void routeBaiduMap(Context context, String slat, String slon, String dlat, String dlon, String mode) {
        // Coordinates are joined as "lat,lng" and none of the values is encoded.
        String uri = "baidumap://map/direction?origin=" + slat + "," + slon + "&destination=" + dlat + "," + dlon
                + "&mode=" + mode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(PN_BAIDU_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 高德(GCJ-02)坐标转百度(BD-09)坐标，返回 {lat, lng} */
    public static double[] gdToBd(double gdLat, double gdLon) {
        // Converts the point to a radius and an angle, each nudged by a small sine or cosine term,
        // then turns it back into x and y and adds a fixed offset to each.
        double x = gdLon, y = gdLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Latitude comes first in the returned array, unlike the longitude-first arguments used
        // inside.
        return new double[]{bdLat, bdLon};
    }
}
