// Stand-in for the Baidu Map SDK: hands a route to another app. The stand-in names no web host:
// it asks the system for a view of a "baidumap://map/direction" route (origin and destination as
// "latlng:lat,lng"), which a browser or map app on the device may take; with none, nothing opens.
package com.baidu.mapapi.navi;

import java.util.Locale;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	private BaiduMapNavigation() {
	}

	public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
		if (option == null || context == null || option.startPoint == null || option.endPoint == null) {
			throw new IllegalArgumentException("para or context can not be null");
		}
		String uri = String.format(Locale.US, "baidumap://map/direction?origin=latlng:%f,%f&destination=latlng:%f,%f&mode=driving",
				option.startPoint.latitude, option.startPoint.longitude, option.endPoint.latitude, option.endPoint.longitude);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device shows routes.
		}
	}
}
