/*
 * Turns one recorded trip into map overlays. setHistory keeps the speed records and GPS fixes from
 * a RecordPlayList and lets setMarkType tag the fixes nearest each alarm. A pool thread then pairs
 * every fix with a speed, places alarm, start and end markers, splits the path into coloured runs
 * by speed, draws them and fits the camera to the route. Alarm icons come from one shared inflated
 * view whose text is rewritten, and each icon is cached per alarm code until clear is called.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.logic.map.ColorPoint;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapHistoryMarkLogic  {
	private Context context;
	private MapControlImp mMapControlImp;
	private Handler mHandler;
	/**
	 * One view shared by every alarm icon; getWranIcon sets its text before rendering it, so icons
	 * must be built one after another.
	 */
	private View markerView;
	private HashMap<String, BitmapDescriptor> cache = new HashMap<String, BitmapDescriptor>();

	public List<RecordPlay> playData ;
	public List<RecordPlayGps> playGps ;
	/**
	 * Count of fixes tagged by setMarkType in the last setHistory call; it keeps its old value
	 * when a route has no alarms.
	 */
	public int badCount;
	
	/**
	 * mHandler stays null here, so setHistory never posts the converted point list.
	 */
	public MapHistoryMarkLogic(Context context, MapControlImp mMapControlImp) {
		super();
		this.context = context;
		this.mMapControlImp = mMapControlImp;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		markerView = layoutInflater.inflate(R.layout.six_record_bad_drivie, null);
	}
	public MapHistoryMarkLogic(Context context,MapControlImp mMapControlImp,Handler handler) {
		super();
		this.context = context;
		this.mMapControlImp = mMapControlImp;
		mHandler=handler;
		LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerView = layoutInflater.inflate(R.layout.six_record_bad_drivie, null);
	}
	
	/**
	 * Returns early on a null route or empty GPS list. Missing speed data only shows a toast, and
	 * playData then keeps whatever it held before. If any bitmapDescriptors are passed, index 0 is
	 * the start marker and index 1 the end marker, so pass two or none.
	 */
	public void setHistory(RecordPlayList route, final BitmapDescriptor... bitmapDescriptors){
		if (route == null) {
			return;
		}
		if(route.getRoutePlay()!=null && !route.getRoutePlay().isEmpty()){
			playData=route.getRoutePlay();
		}else{
			Toast.makeText(context, context.getString(R.string.no_spedd_data), Toast.LENGTH_SHORT).show();
		}
		if(route.getRoutePlayGps()!=null && !route.getRoutePlayGps().isEmpty()){
			playGps=route.getRoutePlayGps();
		}else{
			return;
		}
		if(route.getAlarm()!=null && !route.getAlarm().isEmpty()){
			// setMarkType writes alarm type and time onto the point objects held by playGps, so
			// this runs before the background task reads those fixes.
			List<LcLatlng> gl = setMarkType(playGps, route.getAlarm());
			if(gl!=null){
				badCount=gl.size();
			}
		}
    	// The marker, route and camera calls below all run on this pool thread, not on the
    	// caller's thread.
    	ThreadPoolManager.getInstance(MapHistoryPlayActivity.class.getName()).startTaskThread(new Runnable() {
			
			@Override
			public void run() {
				if(playData != null&&playGps!=null){
					// Swaps playData for a list with one record per GPS fix, in fix order, and
					// copies each speed onto the fix's point.
					playData = getDFIndex(playGps, playData);
				}
				ArrayList<LatLng> mPoints = new ArrayList<LatLng>();
				List<LcLatlng> mMarkGpsPoints = new ArrayList<LcLatlng>();
				List<ColorPoint> colorPointList = new ArrayList<ColorPoint>();
				LcLatlng itemOld = null;
				// Starts with a colour no run uses, so the first fix always opens a new run.
				String color = "nocolor";
			    for (RecordPlayGps item : playGps) {
					LcLatlng itemPoint = MapUtils.getGps(context, item);
					mMarkGpsPoints.add(itemPoint);
					LatLng itemNew = new LatLng(itemPoint.getLatitude(),itemPoint.getLongitude());
					// A marker is placed only for a type that getWarnText turns into non-empty
					// text.
					if(itemPoint.getType()!=null
							&&!StringUtils.isEmpty(getWarnText(itemPoint.getType()))){
						mMapControlImp.addMark(itemNew, getWranIcon(itemPoint.getType()), 0.05f,0.5f);
					}
					
					mPoints.add(itemNew);
					// A blank speed stays blue. Below 20 gives orienge, above 60 gives green, and
					// 20 to 60 stays blue: 15 gives orienge, 45 gives blue, 80 gives green.
					String newColor = "blue";
					if (!StringUtils.isEmpty(itemPoint.getCarSpeedValue())) {
						// A speed that is not an integer string throws here and ends the task.
						int newSpeed = Integer.parseInt(itemPoint.getCarSpeedValue());
	                    if (newSpeed<20) {
							newColor = "orienge";
						}else if(newSpeed<20||newSpeed>60){
							newColor = "green";
						}
					}
					// Same colour as the previous fix, so the fix is appended to the current last
					// run.
					if (color.equals(newColor)) {
						colorPointList.get(colorPointList.size()-1).getPoints().add(itemPoint);
					}else{
						// A new run starts with the previous fix, so neighbouring runs share a
						// vertex and the line has no gap. Speeds 10, 10, 30 give orienge [p0, p1]
						// and blue [p1, p2].
						List<LcLatlng> pointList = new ArrayList<LcLatlng>();
						if(itemOld!=null)
							pointList.add(itemOld);
						pointList.add(itemPoint);
						ColorPoint colorPoint = new ColorPoint();
						colorPoint.setColor(newColor);
						colorPoint.setPoints(pointList);
						colorPointList.add(colorPoint);
					}
					itemOld = itemPoint;
					color = newColor;
				}
			    // mPoints holds one entry per fix and playGps was checked non-empty, so index 0
			    // and the last index exist.
			    if(0 < bitmapDescriptors.length)
			    {
			    	mMapControlImp.addMark(mPoints.get(0), bitmapDescriptors[0]);
					mMapControlImp.addMark(mPoints.get(mPoints.size() - 1), bitmapDescriptors[1]);
			    }
			    else
			    {
			    	mMapControlImp.addMark(mPoints.get(0), BitmapDescriptorFactory.fromResource(R.drawable.six_map_history_start));
					mMapControlImp.addMark(mPoints.get(mPoints.size() - 1), BitmapDescriptorFactory.fromResource(R.drawable.six_map_history_end));
			    }
				
				if (mHandler!=null) {
					// Message what 3 carries the converted points, in fix order.
					mHandler.sendMessage(Message.obtain(mHandler, 3,mMarkGpsPoints));
				}
				drawHistory(colorPointList);
				// Fits every route point into 80% of the screen width and 70% of its height.
				mMapControlImp.moveToPoint(false,mPoints, (int)(WindowUtils.getScreenWidthAndHeight()[0]*0.8), (int)(WindowUtils.getScreenWidthAndHeight()[1]*0.7));
			}
		});
	}
	/**
	 * Runs with fewer than two points are skipped, since one point cannot form a line. A colour
	 * name not listed falls back to Color.BLUE.
	 */
	public void drawHistory(List<ColorPoint> colorPoints){
		if(colorPoints == null || colorPoints.isEmpty()){
			return;
		}else{
			for(int i = 0;i<colorPoints.size();i++){
				ColorPoint colorPoint = colorPoints.get(i);
				String color = colorPoint.getColor();
				List<LcLatlng> points = colorPoint.getPoints();
				if(points.isEmpty()||points.size()<=1){
					continue;
				}
				int colorInt = Color.BLUE;
				if(color.equals("orienge")){
					colorInt = 0xFFFF6100;
				}else if(color.equals("blue")){
					colorInt = 0xFF0000FF;
				}else if(color.equals("green")){
					colorInt = 0xFF009100;
				}
				ArrayList<LatLng> tempPoints = MapUtils.converLat(points);
				mMapControlImp.drawRoute(tempPoints, colorInt);
			}
		}
	}
	/**
	 * Returns a list as long as gpsList. A fix with no speed record within 5 time units takes the
	 * previous fix's speed, and the first fix takes "0": records at 10 and 30 with fixes at 12, 20
	 * and 31 give speeds from 10, from 10 again, then from 30.
	 */
	public List<RecordPlay> getDFIndex(List<RecordPlayGps> gpsList,List<RecordPlay> dataList){
		List<RecordPlay> dataLists=new ArrayList<RecordPlay>();
		for(int i=0; i< gpsList.size(); i++){
			RecordPlayGps playgps = gpsList.get(i);
			LcLatlng gps  = playgps.getPoint();
    		RecordPlay data = getSingleData(playgps.getTime(), dataList);
    		if(data==null){
    			data=new RecordPlay();
    			if (i!=0) {
    				data.setCarSpeedValue(dataLists.get(dataLists.size()-1).getCarSpeedValue());
				}else{
					data.setCarSpeedValue("0");
				}
    		}
    		gps.setCarSpeedValue(data.getCarSpeedValue());
    		dataLists.add(data);
		}
		return dataLists;
	}
	/**
	 * Returns the first record whose time is within 5 of the given time. The scan stops at the
	 * first record later than the time but outside the window, so dataList must be in ascending
	 * time order. It returns null for a null, "null" or empty time, or for an empty list.
	 */
	public RecordPlay getSingleData(String time,List<RecordPlay> dataList){
		RecordPlay data= null;
		if(time == null || time.equals("null") ||time.equals("") || dataList == null || dataList.size() == 0){
			
		}else{
			for(int i = 0;i<dataList.size();i++){
				RecordPlay tempData = dataList.get(i);
				String tempTime = tempData.getTime();
				if(StringUtils.isEmpty(tempTime)){
					continue;
				}
				if(Math.abs(Integer.parseInt(tempTime)-Integer.parseInt(time))<=5){
					data=tempData;
					break;
				}
				if(Integer.parseInt(tempTime)>Integer.parseInt(time)){
					break;
				}
			}
		}
		return data;
	}
	/**
	 * For each alarm, finds the first fix at or after the alarm time and tags that fix with the
	 * alarm name. The stored time is the alarm's own time when that fix is closer than the one
	 * before it, otherwise the earlier fix's time. For alarm 100, previous fix 95 and fix 102, 5 >
	 * 2 keeps 100; for previous fix 99 and fix 110, time 99 is stored. An empty time skips the
	 * alarm. Two alarms landing on one fix add it twice, and the later name wins. Returns null
	 * when there are no alarms.
	 */
	public List<LcLatlng> setMarkType(List<RecordPlayGps> gpsList,List<RecordPlay> dataList){
		List<LcLatlng> gpss = null;
        if(dataList!=null&&dataList.size()>0){
        	gpss = new ArrayList<LcLatlng>();
        	for(int i = 0;i<dataList.size();i++){
        		RecordPlay tempData = dataList.get(i);
        		String tempTime = tempData.getTime();
        		for(int j=0;j<gpsList.size();j++){
        			RecordPlayGps gps = gpsList.get(j);
        			LcLatlng point = gps.getPoint();
        			String pointTime = gps.getTime();
        			if (pointTime.equals("")) {
						break;
					}
        			if (tempTime.equals("")) {
        				break;
					}
        			// Integer.parseInt throws on a time that is not numeric, which stops
        			// setHistory before the background task starts.
        			int diffTime = Math.abs(Integer.parseInt(tempTime)-Integer.parseInt(pointTime));
        			if (Integer.parseInt(pointTime)<Integer.parseInt(tempTime)) {
						continue;
					}
        			if (j==0) {
						point.setTime(Integer.parseInt(tempTime));
						point.setType(tempData.getName());
						gpss.add(point);
					}else{
						RecordPlayGps oldGps = gpsList.get(j-1);
						if (Integer.parseInt(oldGps.getTime())<Integer.parseInt(tempTime)) {
							if (Math.abs(Integer.parseInt(oldGps.getTime())-Integer.parseInt(tempTime))>diffTime) {
								point.setTime(Integer.parseInt(tempTime));
								point.setType(tempData.getName());
								gpss.add(point);
							}else{
								point.setTime(Integer.parseInt(oldGps.getTime()));
								point.setType(tempData.getName());
								gpss.add(point);
							}
						}
					}
        			break;
				}
        	}
        	
        }
        
        return gpss;
	}
	/**
	 * Maps an alarm code to a drawable, falling back to default_car_logo from another R class. A
	 * null code throws.
	 */
	public static int getWarnMarkIcon(String cmdCode){
		int res = cn.udesk.R.drawable.default_car_logo;
		if(cmdCode.equals("0000EFFD")){
			//超速
			res = R.drawable.play_chaosu_icon;
		}else if(cmdCode.equals("0000EFFE")){
			//怠速
			res = R.drawable.play_daisu_icon;
		}else if(cmdCode.equals("0000F002")){
			//急加油
			res = R.drawable.play_jijiayou_icon;
		}else if(cmdCode.equals("0000F003")){
			//油耗过高
			res = R.drawable.play_yur_toolong_icon;
		}else if(cmdCode.equals("0000F004")){
			//冷车高速
			res = R.drawable.play_cold_gaosu_icon;
		}else if(cmdCode.equals("0000F006")){
			//紧急刹车
			res = R.drawable.play_handbrake_icon;
		}else if(cmdCode.equals("0000F008")){
			//空挡行驶
			res = R.drawable.play_kong_dang_icon;
		}else if(cmdCode.equals("0000F009")){
			//是在N档
			res = R.drawable.play_p_n_icon;
		}else if(cmdCode.equals("0000F010")){
			//疲劳驾驶
			res = R.drawable.play_safety_icon;
		}else if(cmdCode.equals("00000517")){
			//急加速
			res = R.drawable.play_jijiasu_icon;
		}else if(cmdCode.equals("00000518")){
			//急减速
			res = R.drawable.play_jijiansu_icon;
		}
		return res;
	}
	/**
	 * Same kind of mapping with a different drawable set. It matches 0000F007 where
	 * getWarnMarkIcon matches 0000F006, and it also accepts 0000056C and 0000056D.
	 */
	public static int getWarnIcoc(String cmdCode){
		int res = cn.udesk.R.drawable.default_car_logo;
		if(cmdCode.equals("0000EFFD")){
			//超速
			res = R.drawable.play_chaosu;
		}else if(cmdCode.equals("0000EFFE")){
			//怠速
			res = R.drawable.play_daisu;
		}else if(cmdCode.equals("0000F002")){
			//急加油
			res = R.drawable.play_jijiayou;
		}else if(cmdCode.equals("0000F003")){
			//油耗过高
			res = R.drawable.play_yur_toolong;
		}else if(cmdCode.equals("0000F004")){
			//冷车高速
			res = R.drawable.play_cold_gaosu;
		}else if(cmdCode.equals("0000F007")){
			//紧急刹车
			res = R.drawable.play_handbrake;
		}else if(cmdCode.equals("0000F008")){
			//空挡行驶
			res = R.drawable.play_kong_dang;
		}else if(cmdCode.equals("0000F009")){
			//是在N档
			res = R.drawable.play_p_n;
		}else if(cmdCode.equals("0000F010")){
			//疲劳驾驶
			res = R.drawable.play_safety;
		}else if(cmdCode.equals("00000517") || cmdCode.equals("0000056C")){
			//急加速
			res = R.drawable.play_jijiasu;
		}else if(cmdCode.equals("00000518") || cmdCode.equals("0000056D")){
			//急减速
			res = R.drawable.play_jijiansu;
		}
		return res;
	}
	/**
	 * Returns "" for any code not listed, and setHistory uses that empty result to skip the
	 * marker. The last four entries are literal strings rather than resources.
	 */
	public String getWarnText(String cmdCode){
		String result = "";
		if(cmdCode.equals("0000EFFD")){
			//超速
			result = context.getString(R.string.map_drive_text_23);
		}else if(cmdCode.equals("0000EFFE")){
			//怠速
			result = context.getString(R.string.map_drive_text_03);
		}else if(cmdCode.equals("0000F002")){
			//急加油
			result = context.getString(R.string.map_drive_text_07);
		}else if(cmdCode.equals("0000F003")){
			//油耗过高
			result = context.getString(R.string.map_drive_text_09);
		}else if(cmdCode.equals("0000F004")){
			//冷车高速
			result = context.getString(R.string.map_drive_text_11);
		}else if(cmdCode.equals("0000F006")){
			//紧急刹车
			result = context.getString(R.string.map_drive_text_15);
		}else if(cmdCode.equals("0000F007")){
			//紧急刹车
			result = context.getString(R.string.map_drive_text_17);
		}else if(cmdCode.equals("0000F009")){
			//是在N档
			result = context.getString(R.string.map_drive_text_21);
		}else if(cmdCode.equals("0000F010")){
			//疲劳驾驶
			result = context.getString(R.string.map_drive_text_25);
		}else if(cmdCode.equals("00000517")|| cmdCode.equals("0000056C")){
			//急加速
			result = "急加速";
		}else if(cmdCode.equals("00000518")|| cmdCode.equals("0000056D")){
			//急减速
			result = "急减速";
		}else if(cmdCode.equals("0000F01B")){
			//急转弯
			result = "急转弯";
		}else if(cmdCode.equals("0000F013")){
			//尾箱未关
			result = "尾箱未关";
		}
		return result;
	}
	/**
	 * 按告警码缓存标记图标，首次生成时把告警文字写入markerView再转成图标
	 * 
	 * @param cmdCode
	 */
	public BitmapDescriptor getWranIcon(String cmdCode) {
        // A cached icon is returned as is, so each code's text is rendered only once per cache
        // lifetime.
        if (cache.containsKey(cmdCode)) {
        	return cache.get(cmdCode);
        }
        TextView tv = (TextView) markerView.findViewById(cn.udesk.R.id.text);
        tv.setText(getWarnText(cmdCode));
        // The icon is rendered from the view as it is now, so rewriting the text for the next code
        // does not change icons already cached.
        cache.put(cmdCode, BitmapDescriptorFactory.fromView(markerView));
        return cache.get(cmdCode);
    }
	/**
	 * Empties only the icon cache; playData, playGps and badCount keep their values.
	 */
	public void clear(){
		cache.clear();
	}
}
