/*
 * Starts route navigation in an installed map app, or in Baidu's web navigation, from a
 * MapUriDescriptionInfo that holds start and end points, address names and a travel mode.
 * startMapUri scans the installed packages. With several candidates it shows a chooser dialog,
 * with one it resolves the app type through its data directory, and with none it falls back to the
 * web. judgeMapType then routes either by coordinates, which requires both points tagged BD09, or
 * by the end address name. Each jump method assembles its URI in the shared resultBuilder and
 * starts an Activity. The Google route first converts both points through a callback and jumps
 * only once startlatlng and endlatlng are both filled.
 */
package com.velneria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 关键词检索 : 	androidamap://keywordNavi?sourceApplication=appname&keyword= &style=导航方式
 * googlemap设置起点和终点坐标通过<saddr,daddr>设置，设置起点和终点名字通过<sname,dname>，若只是单独设置名称则可以通过saddr与daddr的值直接设置
 */
public class MapUri {
	
	/**
	 * Map type keys returned by getIntalledMapType and matched by judgeMapType and the chooser
	 * dialog.
	 */
	public static String MAP_BAIDU = "baidu";
	public static String MAP_GAODE = "gaode";
	public static String MAP_GOOGLE = "google";
	
	/**
	 * Travel mode values: the Baidu URI sends the mode string as is, while the Amap route URI
	 * translates it into its t parameter.
	 */
	public static String MODE_DRIVING = "driving";
	public static String MODE_WALKING = "walking";
	public static String MODE_TRANSIT = "transit";
	
	/**
	 * startMapUri casts the context to Activity when more than one map app is found, so the
	 * context must be an Activity there; curGoloMapType is static, so the latest constructor call
	 * sets it for all instances.
	 */
	public MapUri(Context con,int goloMapType) {
		mcontext = con;
		curGoloMapType = goloMapType;
		resultBuilder = new StringBuilder();
		mPointTrans = new LcLatlonTransUtils(con);
	}
	
	/**
	 * validate whether the app been installed by checking its directory in /data/data/;
	 * @param ff 应用包名
	 * @return 返回true:则代表已经安装
	 */
	public boolean isInstallByRead(String ff) {
		// Returns true only when File.exists sees a /data/data/<package> directory; PackageManager
		// is not consulted.
		return new File("/data/data/" + ff).exists();
	}
	
	/**
	 * 获取已经安装的地图类型
	 * @return
	 */
	public String getIntalledMapType() {
		// The check order sets priority: Baidu wins over Amap, and Google is chosen only when
		// neither is present.
		if (isInstallByRead("com.baidu.BaiduMap")) {
			return MAP_BAIDU;
		}else if (isInstallByRead("com.autonavi.minimap")) {
			return MAP_GAODE;
		}else if (isInstallByRead("com.google.android.apps.maps")) {
			return MAP_GOOGLE;
		}
		return null;
	}
	
	public void startMapUri(MapUriDescriptionInfo mapUriDes){
		mMapUriDesInfo = mapUriDes;
		// Clears earlier conversion results so a new Google conversion must deliver both points
		// again before it jumps.
		startlatlng = null;
		endlatlng = null;
		queryAppInfo();
		// More than one entry can only mean both Baidu and Amap, because queryAppInfo keeps just
		// those two; if the Activity is finishing, no dialog is shown and nothing launches.
		if (mlistAppInfo.size()>1) {
			if (!((Activity) mcontext).isFinishing()) {
				showDialog();
			}
		}else if(mlistAppInfo.size() == 1){
			// With one match, the type is resolved again through getIntalledMapType rather than
			// read from mlistAppInfo; a null description launches nothing.
			if (mapUriDes != null) {
				String mapType = getIntalledMapType();
				judgeMapType(mapType);
			}
		}else {
			// No Baidu or Amap package was listed, so web navigation is used even when Google Maps
			// is installed.
			startBaiduMap4Web();
		}
	}
	
	/**
	 * 根据所选择的地图类型做处理
	 * @param mapType
	 */
	public void judgeMapType(String mapType) {
		// A missing type or description goes to the web fallback, which returns silently when the
		// description is null.
		if (mMapUriDesInfo == null || StringUtils.isEmpty(mapType)) {
			startBaiduMap4Web();
		}else {
			// Coordinates take priority: both points set means coordinate routing; otherwise a
			// non-empty end address routes by name, else a failure toast is shown; an unrecognised
			// type string does nothing.
			LcLatlng sPoint = mMapUriDesInfo.getsPoint();
			LcLatlng ePoint = mMapUriDesInfo.getePoint();
			if (mapType.equals(MAP_BAIDU)) {
				if (sPoint != null && ePoint != null) {
					useBaiduMap();
				}else if (!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())) {
					JumpToOtherMap(0, true);
				}else {
					Utils.showToast(mcontext, "获取地址信息失败");
				}
			}else if (mapType.equals(MAP_GAODE)) {
				if (sPoint != null && ePoint != null) {
					useGaodeMap();
				}else if (!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())) {
					JumpToOtherMap(2, true);
				}else {
					Utils.showToast(mcontext, "获取地址信息失败");
				}
			}else if (mapType.equals(MAP_GOOGLE)) {
				if (sPoint != null && ePoint != null) {
					useGoogleMap();
				}else if (!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())) {
					JumpToOtherMap(1, true);
				}else {
					Utils.showToast(mcontext, "获取地址信息失败");
				}
			}
		}
	}
	
	public void showDialog() {
		AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
		// The custom view is set after show(), because AlertDialog builds its own content when
		// first shown and would replace a view set earlier.
		View mView = LayoutInflater.from(mcontext).inflate(R.layout.map_uri_layout, null);
		TextView titleName = (TextView) mView.findViewById(R.id.title_name);
		ListView rinfoList = (ListView) mView.findViewById(R.id.info_list);
		titleName.setText("选择地图");
		
        rinfoList.setFadingEdgeLength(0);
        madapter = new BrowseApplicationInfoAdapter(mcontext, mlistAppInfo);
        rinfoList.setAdapter(madapter);
        dialog.show();
        dialog.getWindow().setContentView(mView);
        rinfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
            	// Maps the tapped package back to a type key; an unrecognised package only closes
            	// the dialog.
            	String curPkgName = null;
            	curPkgName = mlistAppInfo.get(pos).packageName;
            	GoloLog.v("jumpToMapDirection","showDialog:"+curPkgName);
            	String mapType = null;
            	if (curPkgName.equals("com.baidu.BaiduMap")) {
            		mapType = MAP_BAIDU;
				}else if(curPkgName.equals("com.autonavi.minimap")) {
					mapType = MAP_GAODE;
				}else if (curPkgName.equals("com.google.android.apps.maps")) {
					mapType = MAP_GOOGLE;
				}
            	
            	if (!StringUtils.isEmpty(mapType)) {
            		judgeMapType(mapType);
				}
            	dialog.dismiss();
            }
        });
	}
	
	/**
	 * Rebuilds mlistAppInfo in place from all installed packages, keeping only Baidu and Amap in
	 * the order PackageManager returns them; the chooser adapter shares this list.
	 */
	public void queryAppInfo() {
		PackageManager pManager = mcontext.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN,null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> plist = pManager.getInstalledPackages(0);
		if (mlistAppInfo == null) {
			mlistAppInfo = new ArrayList<PackageInfo>();
		}else {
			mlistAppInfo.clear();
		}
		for (int i = 0; i < plist.size(); i++) {
			PackageInfo pInfo = plist.get(i);
			if (pInfo.packageName.equals("com.baidu.BaiduMap") || pInfo.packageName.equals("com.autonavi.minimap")){
				mlistAppInfo.add(pInfo);
			}
				
		}
	}
	/**
	 * 获取坐标点的坐标系类型，没有坐标点或类型为空时返回null
	 * @return
	 */
	public String getPointType(LcLatlng point) {
		String pointType = null;
		if (point != null) {
			if (!StringUtils.isEmpty(point.getType())) {
				pointType = point.getType();
			}
		}
		return pointType;
	}
	
	/**
	 * startPointType : bd09ll,endPointType : bd09ll
	 */
	public void useBaiduMap() {
		// Coordinate routing happens only when both points are tagged BD09; any other or missing
		// type does nothing and shows no message.
		String startPointType = getPointType(mMapUriDesInfo.getsPoint());
		String endPointType = getPointType(mMapUriDesInfo.getePoint());
		if (!StringUtils.isEmpty(startPointType) && !StringUtils.isEmpty(endPointType) && startPointType.equals(LcLatlng.MAP_POINT_BD09) && endPointType.equals(LcLatlng.MAP_POINT_BD09)) {
			JumpToOtherMap(0, false);
		} 
	}
	
	/**
	 * startPointType : bd09ll,endPointType : bd09ll
	 */
	public void useGaodeMap() {
		// Amap receives the stored BD09 coordinates unconverted.
		String startPointType = getPointType(mMapUriDesInfo.getsPoint());
		String endPointType = getPointType(mMapUriDesInfo.getePoint());
		if (!StringUtils.isEmpty(startPointType) && !StringUtils.isEmpty(endPointType) && startPointType.equals(LcLatlng.MAP_POINT_BD09) && endPointType.equals(LcLatlng.MAP_POINT_BD09)) {
			JumpToOtherMap(2, false);
		} 
	}
	
	/**
	 * startPointType : bd09ll,endPointType : bd09ll
	 */
	public void useGoogleMap() {
		String startPointType = getPointType(mMapUriDesInfo.getsPoint());
		String endPointType = getPointType(mMapUriDesInfo.getePoint());
		if (!StringUtils.isEmpty(startPointType) && !StringUtils.isEmpty(endPointType) && startPointType.equals(LcLatlng.MAP_POINT_BD09) && endPointType.equals(LcLatlng.MAP_POINT_BD09)) {
			// Start and end are converted separately with transType 0 and 1; JumpToOtherMap runs
			// from the callback once both results have arrived.
			transPointAndJumpMap(1, 2, 0, mMapUriDesInfo.getsPoint());
			transPointAndJumpMap(1, 2, 1, mMapUriDesInfo.getePoint());
		} 
	}
	
	/**
	 * 
	 * @param mapType  地图类型
	 * @param toType   坐标转换类型
	 * @param transType 0代表开始坐标的转换  , 1代表结束点的坐标转换
	 * @param lc  开始点或结束点
	 */
	 public void transPointAndJumpMap(final int mapType,int toType,int transType,LcLatlng lc) {
		 // Precondition: startlatlng and endlatlng must be cleared before a new pair of
		 // conversions, as startMapUri does, or a stale value could trigger the jump after only
		 // one result.
		 mPointTrans.transLatlng(toType, transType, lc.getLatitude(), lc.getLongitude(), new LcLatlonTransUtils.OnTransResult() {
				
				@Override
				public void OnResult(int transType, LcLatlng latlng) {
					
					// The callback's transType decides which slot is filled; a null result leaves
					// that slot empty, so that request never jumps; accepted results also
					// overwrite the description's points, so later jumps use the converted values.
					if (transType == 0) {
						if (latlng != null) {
							startlatlng = latlng;
							mMapUriDesInfo.setsPoint(startlatlng);
						}
					}else{
						if (transType == 1) {
							if (latlng != null) {
								endlatlng = latlng;
								mMapUriDesInfo.setePoint(endlatlng);
							}
						}
					}
					// 起点和终点都转换完成后才跳转
					if (startlatlng != null && endlatlng != null) {
						JumpToOtherMap(mapType, false);
					}
				}
			});
	}
	 
	/**
	 * Codes: 0 Baidu, 1 Google, 2 Amap; isSf true routes by address names and false by stored
	 * coordinates; any other code does nothing.
	 */
	public void JumpToOtherMap(int mapType,boolean isSf) {
		switch (mapType) {
		case 0:
			jumpToBaiduMapUriDirection(isSf);
			break;
		case 1:
			jumpToGoogleMapUriDirection(isSf);
			break;
		case 2:
			jumpToGaoDeMapUriDirection(isSf);
			break;
		}
	}
	
	/**
	 * Scratch pieces of the URI under construction; each jump method sets all four before
	 * appending them, so no value carries over between calls.
	 */
	private String baseUrl = null;
	private String sPointDes = null;
	private String ePointDes = null;
	private String otherDes = null;
	private BrowseApplicationInfoAdapter madapter;
	private List<PackageInfo> mlistAppInfo = null;
	
	private Context mcontext;
	/**
	 * Shared by all jump methods and emptied with setLength(0) before each build.
	 */
	private StringBuilder resultBuilder = null;
	private Intent intent = null;
	/**
	 * Set by startMapUri; the Google conversion callback replaces its points.
	 */
	private MapUriDescriptionInfo mMapUriDesInfo = null;
	private LcLatlng startlatlng = null;
	private LcLatlng endlatlng = null;
	/**
	 * Static, so it holds the value from the most recent constructor call across all instances.
	 */
	private static int curGoloMapType = -1;
	private LcLatlonTransUtils mPointTrans = null;


	
	/**
	 * 跳转到百度地图进行路线规划(sheOpenBaidu为true时按地址名称跳转，否则按坐标跳转)
	 */
	public void jumpToBaiduMapUriDirection(boolean sheOpenBaidu) {
		try {
			baseUrl = "baidumap://map/direction?";
			if (sheOpenBaidu) {
				// Name mode sends the plain address text, e.g. origin=A and destination=B.
				sPointDes = "origin=" + mMapUriDesInfo.getsAddress();
				ePointDes = "&destination="+ mMapUriDesInfo.geteAddress();
			}else {
				// The end point still goes through the converter, but both points are sent as
				// stored.
				LatLng sourceLatLng = new LatLng(mMapUriDesInfo.getePoint().latitude, mMapUriDesInfo.getePoint().longitude); 
				CoordinateConverter converter  = new CoordinateConverter();
				converter.from(CoordinateConverter.CoordType.COMMON);
				converter.coord(sourceLatLng);
				LatLng desLatLng = converter.convert(); 
				// Coordinate mode example: start 22.5, 114.0 named Home gives
				// origin=latlng:22.5,114.0|name:Home.
				sPointDes = "origin=latlng:"+ mMapUriDesInfo.getsPoint().latitude+","+ mMapUriDesInfo.getsPoint().longitude+"|name:" + mMapUriDesInfo.getsAddress();
				ePointDes = "&destination=latlng:"+mMapUriDesInfo.getePoint().latitude  + ","+mMapUriDesInfo.getePoint().longitude  +"|name:"+mMapUriDesInfo.geteAddress();
			}
			// A null mode is appended as the text "null".
			otherDes = "&mode="+mMapUriDesInfo.getMode();
			if (resultBuilder != null) {
				resultBuilder.setLength(0);
			}
			resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
			if (resultBuilder != null) {
				// Intent.getIntent parses the URI string; only URISyntaxException is caught, and
				// if no app handles the intent, the exception from startActivity reaches the
				// caller.
				intent = Intent.getIntent(resultBuilder.toString());
			}
			if (intent != null) {
				mcontext.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  "lat" 纬度  lon 经度 dname:终点名称
	 */
	public void jumpToGaoDeMapUriDirection(boolean sheOpenAmap) {
		if (sheOpenAmap) {
			// Name mode uses keyword navigation to the end address with style=2; the start address
			// is not sent.
			baseUrl = "androidamap://keywordNavi?sourceApplication="
					+ mMapUriDesInfo.getSrc();
			sPointDes =  "&keyword="+mMapUriDesInfo.geteAddress();
			ePointDes = "";
			otherDes = "&style=2";
		} else {
			Log.e("mapuri",mMapUriDesInfo.getePoint().latitude + "," + mMapUriDesInfo.getePoint().longitude);
			baseUrl = "androidamap://route?sourceApplication="+mMapUriDesInfo.getSrc();
			sPointDes = "&slat="+mMapUriDesInfo.getsPoint().latitude + "&slon="+mMapUriDesInfo.getsPoint().longitude + "&sname="+mMapUriDesInfo.getsAddress();
			ePointDes = "&dlat=" + mMapUriDesInfo.getePoint().latitude + "&dlon="+mMapUriDesInfo.getePoint().longitude + "&dname="+mMapUriDesInfo.geteAddress();
			
			// t comes from the mode: walking gives 4, transit gives 1, and driving, empty or any
			// other value gives 2; for example walking yields &dev=0&m=2&t=4.
			int meter = 2;
			if (StringUtils.isEmpty(mMapUriDesInfo.getMode())) {
				meter = 2;
			}else {
				if (mMapUriDesInfo.getMode().equals(MapUri.MODE_WALKING)) {
					meter = 4;
				}else if(mMapUriDesInfo.getMode().equals(MapUri.MODE_DRIVING)){
					meter = 2;
				}else if (mMapUriDesInfo.getMode().equals(MapUri.MODE_TRANSIT)) {
					meter = 1;
				}
			}
			otherDes = "&dev=0&m=2&t="+meter;
		}
		if (resultBuilder != null) {
			resultBuilder.setLength(0);
		}
		resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
		
		Uri uri = Uri.parse(this.resultBuilder.toString());
		GoloLog.v("jumpToGaoDeMapUriDirection","jumpToGaoDeMapUriDirection:"+ resultBuilder.toString());
		// Only ActivityNotFoundException is caught; it is logged and nothing else happens.
		try {
			if (resultBuilder != null) {
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
			if (mcontext != null && intent != null) {
				mcontext.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			GoloLog.e("ActivityNotFoundException: No Activity found to handle Intent");	
		}
	}
	
	public void jumpToGoogleMapUriDirection(boolean sheOpenGoogle) {
		// The web map address is opened, but setClassName below pins the intent to the Google Maps
		// activity.
		baseUrl = "http://ditu.google.cn/maps?f=d&source=s_d";
		if (sheOpenGoogle) {
			//根据所传地址信息跳转(一般的方式)
			sPointDes = "&saddr=%20&sname="+mMapUriDesInfo.getsAddress();
			ePointDes = "&daddr=%20&dname="+mMapUriDesInfo.geteAddress();
		}else {
			//根据导航点转换后的具体经纬度跳转
			sPointDes = "&saddr="+ mMapUriDesInfo.getsPoint().latitude+ "%20"+mMapUriDesInfo.getsPoint().longitude + "&sname="+mMapUriDesInfo.getsPoint().getDescription();
			ePointDes =  "&daddr="+ mMapUriDesInfo.getePoint().latitude+ "%20"+mMapUriDesInfo.getePoint().longitude +"&dname="+mMapUriDesInfo.getePoint().getDescription();
		}
		
		otherDes = "&hl=en";
		if (resultBuilder != null) {
			resultBuilder.setLength(0);
		}
		resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
		Uri uri = Uri.parse(this.resultBuilder.toString());
		GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection:"+ resultBuilder.toString());
		if (uri != null) {
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		if (intent != null) {
			// addFlags(0) adds no flags.
			intent.addFlags(0);
			GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection1111:");
			GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection2222:");
			intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			mcontext.startActivity(intent);
		}
	}
	
	/**
	 * 如果没有地图并且未安装百度地图apk 则使用web方法打开
	 */
	private void startBaiduMap4Web() {
		// A null description returns without a toast, unlike missing points.
		if (mMapUriDesInfo != null) {
			if (mMapUriDesInfo.getsPoint() == null || mMapUriDesInfo.getePoint() == null) {
				Utils.showToast(mcontext, "获取地址信息失败");
				return;
			}
			// Runs only with a description present and both points set.
			BaiduMapNavigation.openWebBaiduMapNavi  
			            (new NaviParaOption().startPoint(new com.baidu.mapapi.model.LatLng(mMapUriDesInfo.getsPoint().getLatitude(), mMapUriDesInfo.getsPoint().getLongitude()))  
			                    .endPoint(new com.baidu.mapapi.model.LatLng(mMapUriDesInfo.getePoint().getLatitude(), mMapUriDesInfo.getePoint().getLongitude()))  
			            , mcontext);
		}
	}
}
