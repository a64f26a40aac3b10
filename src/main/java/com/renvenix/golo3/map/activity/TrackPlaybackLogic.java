/*
 * Plays a recorded track back on a map, with a SeekBar whose range covers the point list and a
 * fixed-delay scheduler that posts message 255 to a handler at the current interval. Dragging the
 * bar pauses playback and draws route segments and event markers for the points between the old
 * and new position. Dragging backwards clears the map and redraws from the first point; either way
 * the scheduler is then started again. fast and back move the interval in 100 ms steps, starting
 * from 1000, and replace the scheduler each time. release sets a flag under the instance lock that
 * the ticker checks before posting, then drops pending handler messages.
 */
package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.PolylineOptions;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.map.manager.baidu.BaiduPointConverter;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TrackPlaybackLogic implements SeekBar.OnSeekBarChangeListener{
	
	SeekBar seekBar;
	MapManager mapManager;
	
	List<RoutePoint>   trackItems;
	List<LcLatlng>     points;
	/**
	 * Index of the last point already drawn; 0 means nothing is drawn yet, and in that case
	 * onStartTrackingTouch and refreshOverlays clear the map.
	 */
	int progressIndex;//定位到的位置

	/**
	 * Set to true each time a drag in this class clears the map.
	 */
	boolean needsRebuild = false;
	
    /**
     * Taken from the first track item's coordinate type: "1" gives true, "2" gives false, and any
     * other value leaves the default true. It is passed to every marker and segment this class
     * draws.
     */
    boolean isTypeOne = true;
	
	/**
	 * Within this class it is only ever set to PAUSE; fast and back change the speed only while it
	 * is PLAY.
	 */
	PlayStatic playStatus = PlayStatic.PAUSE;
	/**
	 * Replaced by a new executor on every startScheduler call; pausePlayback and release shut down
	 * whichever one is current.
	 */
	private ScheduledThreadPoolExecutor scheduler;
	
    private int     startMarkerId;
	int             endMarkerId;
	 /** 播放间隔 */
	private int     intervalMs = 1000;
	Future playTask;
	private boolean released = false;
	public enum PlayStatic {
	    PLAY,
	    PAUSE, 
	    COMPLETE
	}
	
	 public static interface PlaybackListener {
	        public void onPlayStatusChanged(PlayStatic status, int progress);
	    }
	 
	/**
	 * Times of the last accepted fast and back clicks. A click that comes less than intervalMs
	 * after the previous accepted one is ignored.
	 */
	long lastFastTime = 0;
	long lastBackTime = 0;

    /**
	 * @param points  经纬度集合包括车辆状态
	 * @param seekBar 进度条
	 * @param trackItems 轨迹集合
	 * @param mapManager  地图管理
	 */
	public TrackPlaybackLogic(List<LcLatlng> points,SeekBar seekBar,List<RoutePoint> trackItems,MapManager mapManager) {
		this.points = points;
		this.seekBar = seekBar;
		this.mapManager = mapManager;
		this.trackItems = trackItems;
		// trackItems must hold at least one item, because get(0) throws IndexOutOfBoundsException
		// on an empty list.
		if(!StringUtils.isEmpty(trackItems.get(0).getCoordinateType()) && "1".equals(trackItems.get(0).getCoordinateType())){
			isTypeOne = true;
		}else if(!StringUtils.isEmpty(trackItems.get(0).getCoordinateType()) && "2".equals(trackItems.get(0).getCoordinateType())){
			isTypeOne = false;
		}
		initSeekBar();
	}
	
	/**
	 * Setting max to size-1 makes each progress value a point index: with 5 points the bar runs
	 * from 0 to 4.
	 */
	private void initSeekBar() {
		//设置seekBar的最大值为位置的list长度
		seekBar.setMax(points.size()-1);
		seekBar.setOnSeekBarChangeListener(this);
	}
	
	PlaybackListener playListener;

	/**
	 * Progress changes during a drag are not handled; drawing waits for onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops ticks while the user drags. When nothing is drawn yet, the map is cleared so that
		// drawing starts from an empty map.
		pausePlayback();
		if(progressIndex == 0){
			mapManager.getBaiduMap().clear();
			needsRebuild = true;
		}
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		 //进度条进行拖动
        List<LcLatlng> list;
        // Backwards, e.g. from 8 to 3: the map is cleared and points 0..3 are redrawn. Forwards,
        // e.g. from 3 to 8: points 3..8 are used, so the new segments start at the last drawn
        // point. subList excludes its end index, hence the +1.
        if (progressIndex > seekBar.getProgress()) {
            mapManager.getBaiduMap().clear();
            list = points.subList(0, seekBar.getProgress()+1);
            needsRebuild = true;
        }else {
            list = points.subList(progressIndex, seekBar.getProgress() + 1);
        }
        // Event markers and segments are drawn only when at least two points are in range. A
        // shorter move draws nothing here.
        if(list.size() >= 2){
            //绘制故障图标
            for (int i = 0; i < list.size(); i++) {
                LcLatlng point = list.get(i);
                if(point.getType() != null) {
                    mapManager.addTypeMarker(isTypeOne, point, getTypeIcon(point.getType()));
                }
            }
            
            if(list.size() >= 2) {
                for (int j = 0; j < list.size(); j++) {
                    List<LcLatlng> subList = new ArrayList<LcLatlng>();
                    // Each index except the last joins point j to point j+1, so n points give n-1
                    // segments.
                    if(j != list.size()-1){
                        subList.add(list.get(j));
                        subList.add(list.get(j+1));
                        LcLatlng laTwo = subList.get(subList.size()-1);
                        //判断速度区间  
                        int speed = 0;
                        int color = -16776961;//蓝色
                        // The color comes from the end point's speed: below 20, 20 to 60
                        // inclusive, and above 60. An empty speed keeps the default color, and a
                        // non-numeric value makes parseInt throw NumberFormatException.
                        if(!StringUtils.isEmpty(laTwo.getCarSpeedValue())) {
                            speed = Integer.parseInt(laTwo.getCarSpeedValue());
                            if(speed < 20){
                                color = -40704;
                            }else if(speed >= 20 && speed <= 60){
                                color = -16776961;
                            }else{
                                color = -16740096;
                            }
                        }
                     // line
                        RouteSegment overlay = new RouteSegment();
                        overlay.setPoints(subList);
                        overlay.setColor(color);
                        overlay.setTypeOne(isTypeOne);
                        mapManager.addRouteSegment(overlay);
                    }
                }
            }
        }
        // The new position is stored before refreshOverlays, so the next drag measures from here.
        // The scheduler then restarts whatever the state was before the drag.
        progressIndex = seekBar.getProgress();
        refreshOverlays();
	}

	
	/**
	 * Each accepted click while playing shortens the interval by 100 ms (1000 to 900) and
	 * re-enables back. The fast view is disabled only by a click that arrives once the interval is
	 * already 500.
	 */
	public void fast(View fast,View back){
		//限制点击间隔 防止频繁点击
		if(System.currentTimeMillis() - lastFastTime >= intervalMs){
			lastFastTime = System.currentTimeMillis();
			// pausePlayback shuts down the old executor before startScheduler creates a new one,
			// so ticks at the old rate stop.
			if(intervalMs != 500 && playStatus == PlayStatic.PLAY){
				pausePlayback();
				intervalMs -= 100;
				startScheduler();
				back.setEnabled(true);
			}else if(intervalMs == 500){
				fast.setEnabled(false);
			}
		}
	}
	
	/**
	 * Mirrors fast: each accepted click while playing lengthens the interval by 100 ms and
	 * re-enables fast. At 1500 a click disables the back view.
	 */
	public void back(View fast,View back){
		if(System.currentTimeMillis() - lastBackTime >= intervalMs){
			lastBackTime = System.currentTimeMillis();
			if(intervalMs != 1500 && playStatus == PlayStatic.PLAY){
				pausePlayback();
				intervalMs += 100;
				startScheduler();
				fast.setEnabled(true);
			}else if(intervalMs == 1500){
				back.setEnabled(false);
			}
		}
	}
	
	/**
	 * Clears the map when nothing has been drawn yet, then starts a new scheduler at the current
	 * interval.
	 */
	public void refreshOverlays(){
		if(progressIndex == 0){
			mapManager.getBaiduMap().clear();
		}
		startScheduler();
	}
	
	/**
	 * The status change and the listener callback happen only when a listener is set. shutdown
	 * stops further runs of the periodic task, which is the ScheduledThreadPoolExecutor default
	 * for periodic tasks after shutdown.
	 */
	public void pausePlayback(){
		if (playListener != null) {
			playStatus = PlayStatic.PAUSE;
			playListener.onPlayStatusChanged(PlayStatic.PAUSE, progressIndex);
		}
		if (scheduler != null)
			scheduler.shutdown();
	}

	/**
	 * 开始播放
	 */
	private void startScheduler() {
		// released is cleared under the same lock the ticker reads it with. The first tick runs at
		// once (delay 0), and then intervalMs passes between the end of one run and the start of
		// the next.
		synchronized (this) {
			released = false;
		}
		scheduler = new ScheduledThreadPoolExecutor(2);
		playTask = scheduler.scheduleWithFixedDelay(new PlaybackTicker(), 0, intervalMs, TimeUnit.MILLISECONDS);
	}
	
    /**
     * 设置播放监听
     * @param listener
     */
    public void setPlayListener(PlaybackListener listener) {
        playListener = listener;
    }
	
    
    /**
     * 定时发送播放消息
     */
    private class PlaybackTicker implements Runnable {
        @Override
        public void run() {
        	// Because the check and the send share the lock that release uses, no tick posts after
        	// release has set the flag, and release's removeMessages then clears anything posted
        	// earlier.
        	synchronized (TrackPlaybackLogic.this) {
        		if (!released) {
        			handler.sendEmptyMessage(255);
        		}
        	}
        }
    }
    
    /**
     * 获取故障图标 HI界面弹出图标
     * @param type
     * @return
     */
    public static int getTypeIcon(String type) {
        // Maps an event type code to its map marker icon; any unknown code gives default_car_logo.
        // type must be non-null because type.equals is called on it, so onStopTrackingTouch passes
        // only non-null types.
        int icon = R.drawable.default_car_logo;

        if (type.equals("0000EFFD")) {
            icon = R.drawable.play_chaosu_icon;
        } else if (type.equals("0000EFFE")) {
            icon = R.drawable.play_daisu_icon;
        }else if (type.equals("0000F002")) {
            icon = R.drawable.play_jijiayou_icon;
        }else if (type.equals("0000F003")) {
            icon = R.drawable.play_yur_toolong_icon;
        }else if (type.equals("0000F004")) {
            icon = R.drawable.play_cold_gaosu_icon;
        }else if (type.equals("0000F006")) {
            icon = R.drawable.play_handbrake_icon;
        }else if (type.equals("0000F008")) {
            icon = R.drawable.play_kong_dang_icon;
        }else if (type.equals("0000F009")) {
            icon = R.drawable.play_p_n_icon;
        }else if (type.equals("0000F010")) {
            icon = R.drawable.play_safety_icon;
        }else if (type.equals("00000517")) {
            icon = R.drawable.play_jijiasu_icon;
        }else if (type.equals("00000518")) {
            icon = R.drawable.play_jijiansu_icon;
        }

        return icon;
    }
    /**
     * 获取故障图标  车型异常图标界面
     * @param type
     * @return
     */
    public static int getTypeDrawable(String type) {
        // Uses the same codes as getTypeIcon but returns a separate set of drawables, with the
        // same default.
        int bitmap = R.drawable.default_car_logo;

        if (type.equals("0000EFFD")) {
        	bitmap =R.drawable.play_chaosu;
        } else if (type.equals("0000EFFE")) {
        	bitmap =R.drawable.play_daisu;
        }else if (type.equals("0000F002")) {
        	bitmap =R.drawable.play_jijiayou;
        }else if (type.equals("0000F003")) {
        	bitmap =R.drawable.play_yur_toolong;
        }else if (type.equals("0000F004")) {
        	bitmap =R.drawable.play_cold_gaosu;
        }else if (type.equals("0000F006")) {
        	bitmap =R.drawable.play_handbrake;
        }else if (type.equals("0000F008")) {
        	bitmap =R.drawable.play_kong_dang;
        }else if (type.equals("0000F009")) {
        	bitmap =R.drawable.play_p_n;
        }else if (type.equals("0000F010")) {
        	bitmap =R.drawable.play_safety;
        }else if (type.equals("00000517")) {
        	bitmap =R.drawable.play_jijiasu;
        }else if (type.equals("00000518")) {
        	bitmap =R.drawable.play_jijiansu;
        }

        return bitmap;
    }
    /**
     * 添加开始标记
     * @param point
     */
    final int addStartMarker(int resId, boolean istypeOne, LcLatlng point,float angle) {
        CarMarkerOptions markerOptions = new CarMarkerOptions();
        markerOptions.setIcon(resId);
        markerOptions.setPosition(point);
        markerOptions.setTypeOne(istypeOne);
        markerOptions.setAnchorX(0.5f);
        markerOptions.setAnchorY(0.5f);
        markerOptions.setRotate(angle);
        startMarkerId = mapManager.addMarker(markerOptions);
        return startMarkerId;
    }

    /**
     * 添加结束标记
     * @param point
     */
    final int addEndMarker(int resId, boolean istypeOne, LcLatlng point,float angle) {
        CarMarkerOptions markerOptions = new CarMarkerOptions();
        markerOptions.setIcon(resId);
        markerOptions.setPosition(point);
        markerOptions.setTypeOne(istypeOne);
        markerOptions.setRotate(angle);
        markerOptions.setAnchorX(0.5f);
        markerOptions.setAnchorY(0.5f);
        endMarkerId = mapManager.addMarker(markerOptions);
        return endMarkerId;
    }
    
    /**
     * 资源释放 
     */
    public void release() {
    	// Sets the flag first, so that a ticker already waiting for the lock sends nothing, then
    	// clears queued messages and stops the scheduler.
    	synchronized (this) {
    		released = true;
    	}
    	handler.removeMessages(255);
    	handler.removeCallbacksAndMessages(null);
    	if(scheduler!=null){
    		scheduler.shutdown();
    	}
	}
    
    
    /**
     * Receives the 255 messages that PlaybackTicker posts; it is built with a reference to this
     * instance.
     */
    Handler handler = new TrackPlaybackHandler(this);


    //移动marker绘制
    public void drawRoute(boolean isTypeOne,List<LcLatlng> points,int size){
        for (int i = 0; i < points.size(); i++) {
            List<LcLatlng> list = new ArrayList<LcLatlng>();
            if(i != points.size()-1){
                list.add(points.get(i));
                list.add(points.get(i+1));
                LcLatlng laTwo = list.get(list.size()-1);
                //判断速度区间  
                int speed = 0;
                int color = -16776961;//蓝色
                if(laTwo != null && !StringUtils.isEmpty(laTwo.getCarSpeedValue())) {
                    speed = Integer.parseInt(laTwo.getCarSpeedValue());
                }
                
                if(speed < 20){
                    color = -40704;
                }else if(speed >= 20 && speed <= 60){
                    color = -16776961;
                }else{
                    color = -16719835;//绿色
                }
                // line
                PolylineOptions mPolylineOptions = new PolylineOptions().width(size)
                   .color(color).points(BaiduPointConverter.toBaiduPoints(isTypeOne,list));
                mapManager.getBaiduMap().addOverlay(mPolylineOptions);
                mapManager.moveCarMarker(isTypeOne,laTwo);
            }
        }
    }
}
