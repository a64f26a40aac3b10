/*
 * Replays a recorded track on a map one segment per timer tick while keeping a SeekBar in step.
 * playDF starts an executor whose task only posts a message to mHandler, which draws the segment
 * from progressNum to progressNum+1, places warning and start/end markers, and advances
 * progressNum. pause, fast and back stop that executor, and fast and back then restart it with a
 * new delay. Dragging the SeekBar pauses playback, redraws the affected range at once, then
 * resumes from the released index.
 */
package com.velneria.activity.map;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 轨迹回放辅助类
 */

public final class TrackPlaybackLogic implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Tick delay in milliseconds, kept between 500 and 1500 by fast and back in 100 ms steps.
	 */
	private int time = 1000;
	/**
	 * Set once the map is cleared on a seek, so the next tick re-adds the start and end markers.
	 */
	boolean isSeekBarBack = false;
	private MapHistoryMarkLogic logic;
	private BitmapDescriptor startBitmapDescriptor;
	private BitmapDescriptor endBitmapDescriptor;
	private Marker start;
	private Marker end;
	private boolean isNeedcorrect = true;
	private SeekBar seek;
	/**
	 * Parallel to playGps: the tick for segment i reads entry i+1.
	 */
	private List<RecordPlayGps> diretion;
	MapControlImp mamager;
	private ScheduledThreadPoolExecutor scheduledThreadPool;
	private boolean isZoom = true;
	public enum PlayStatic {
		PLAY, PAUSE, COMPLETE
	}

	public void register(playListener listener) {
		this.listener = listener;
	}

	PlayStatic statics = PlayStatic.PAUSE;

	/**
	 * 播放监听
	 */
	public interface playListener {
		public void Onplay(PlayStatic statics, int num);
	}

	private playListener listener;
	/**
	 * Time of the last accepted fast or back click; clicks within time milliseconds of it are
	 * ignored.
	 */
	long currentFastTime = 0;
	long currentBackTime = 0;
	private List<LcLatlng> playGps;

	/**
	 * Start index of the next segment and also the SeekBar position; reset to 0 on completion.
	 */
	private int progressNum;

	/**
	 *
	 * @param playGps
	 *            数据
	 * @param seek
	 *            进度条
	 */
	public TrackPlaybackLogic(List<LcLatlng> playGps, SeekBar seek, List<RecordPlayGps> currentMark, MapControlImp mamager,BitmapDescriptor
			startBitmapDescriptor,BitmapDescriptor endBitmapDescriptor,MapHistoryMarkLogic logic) {
		this.playGps = playGps;
		this.seek = seek;
		this.mamager = mamager;
		this.diretion = currentMark;
		this.startBitmapDescriptor = startBitmapDescriptor;
		this.endBitmapDescriptor = endBitmapDescriptor;
		this.logic = logic;
		init();
	}

	private void init() {
		// Progress values equal playGps indices, 0 to size-1.
		seek.setMax(playGps.size()-1);
		seek.setOnSeekBarChangeListener(this);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		pause();
		if(progressNum == 0){
			restClear();
			isSeekBarBack = true;
		}
	}


	public void restClear() {
		mamager.clear();
		end = null;
		start = null;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		List<LcLatlng> seekList = null;
		// Dragging back clears the map and redraws from point 0, while dragging forward only draws
		// the skipped stretch. E.g. at progressNum 3, releasing at 7 draws points 3 to 7, and
		// releasing at 1 clears the map and draws 0 to 1.
		if(progressNum > seekBar.getProgress()){
			restClear();
			seekList = playGps.subList(0, seekBar.getProgress()+1);
			isSeekBarBack = true;
		}else{
			seekList = playGps.subList(progressNum,seekBar.getProgress()+1);
		}
		// 判断进度条是否要回退
		if (seekList.size()>=2) {
			for(int i=0;i<seekList.size();i++){
				LcLatlng latlng = seekList.get(i);
				if(latlng.getType() == null){
					continue;
				}
				if(!StringUtils.isEmpty(logic.getWarnText(latlng.getType()))){
					mamager.addMark(new LatLng(latlng.getLatitude(), latlng.getLongitude()), logic.getWranIcon(latlng.getType()),0.05f,0.5f);;
				}
			}
			if(seekList.size()<2){
				return;
			}
			// Each adjacent pair is one segment colored by the later point's speed: below 20 gives
			// 0xFFFF6100, 20 to 60 gives blue, above 60 gives 0xFF009100, and no speed stays blue.
			// E.g. a speed of 45 draws blue.
			for (int i = 0; i <seekList.size(); i++) {
				if(i == seekList.size()-1){
					continue;
				}
				List<LcLatlng> latlng = new ArrayList<LcLatlng>();
				latlng.add(seekList.get(i));
				latlng.add(seekList.get(i+1));
				LcLatlng lcLatlng = latlng.get(latlng.size() - 1);
				int colorNum = Color.BLUE;
				if (!StringUtils.isEmpty(lcLatlng.getCarSpeedValue())) {
					int speed = Integer.parseInt(lcLatlng.getCarSpeedValue());
					if (speed<20) {
						colorNum = 0xFFFF6100;
					} else if (speed>=20&&speed<=60) {
						colorNum = Color.BLUE;
					} else {
						colorNum = 0xFF009100;
					}
				} 
				mamager.drawRoute(MapUtils.getGps(latlng), colorNum);
			}
		}
		
		progressNum = seekBar.getProgress();
		play();
	}

	/**
	 * 回放快进
	 * 
	 * @param fastBtn
	 *            快进按钮
	 * @param rewindBtn
	 *            回退按钮
	 */
	public void fast(final View fastBtn, final View rewindBtn) {
		// Only acts while playing, restarting the executor with a delay 100 ms shorter, e.g. 1000
		// to 900; a click that finds time already at 500 disables fastBtn instead.
		if(System.currentTimeMillis() - currentFastTime<time){
			return;
		}
		currentFastTime = System.currentTimeMillis();
		if (time != 500 && statics == PlayStatic.PLAY) {
			pause();
			time -= 100;
			playDF();
			rewindBtn.setEnabled(true);
		} else if (time == 500) {
			fastBtn.setEnabled(false);
		}

	}

	/**
	 * 回放回退
	 * 
	 * @param fastButton
	 *            快进按钮
	 * @param rewindBtn
	 *            回退按钮
	 */
	public void back(final View fastButton, final View rewindBtn) {
		// Mirrors fast, lengthening the delay up to 1500 and disabling rewindBtn at that limit.
		if(System.currentTimeMillis() - currentBackTime<time){
			return;
		}
		currentBackTime = System.currentTimeMillis();
		if (time != 1500 && statics == PlayStatic.PLAY) {
			pause();
			time += 100;
			playDF();
			fastButton.setEnabled(true);
		} else if (time == 1500) {
			rewindBtn.setEnabled(false);
		}
	}

	/**
	 * 播放
	 */

	public void play() {
		// At index 0, on first play or after completion, earlier drawing is wiped so the track
		// replays on an empty map.
		if (progressNum == 0) {
			restClear();
		}
		playDF();
	}



	/**
	 * 暂停
	 */
	public void pause() {
		// statics changes only when a listener is registered; shutdown cancels the periodic tick,
		// though a message already queued on mHandler still runs.
		if (listener != null) {
			statics = PlayStatic.PAUSE;
			listener.Onplay(PlayStatic.PAUSE, progressNum);
		}
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdown();
		}
	}

	Future currentPlay;

	/**
	 * A new executor is created each time because a shut-down one accepts no tasks; the first tick
	 * runs immediately.
	 */
	private void playDF() {
		scheduledThreadPool = new ScheduledThreadPoolExecutor(2);
		currentPlay = scheduledThreadPool.scheduleWithFixedDelay(new back(), 0, time, TimeUnit.MILLISECONDS);
	}

	private class back implements Runnable {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(0xFF);
		}
	}

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so all map and SeekBar work
	 * runs there, not on executor threads.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			seek.setProgress(progressNum);
			// With max at size-1, playback completes once progressNum reaches size-1. E.g. 5
			// points draw segments 0-1 through 3-4 on four ticks, and the fifth tick reports
			// COMPLETE and resets progressNum to 0.
			if (progressNum > seek.getMax()-1) {
				pause();
				if (listener != null) {
					statics = PlayStatic.COMPLETE;
					listener.Onplay(PlayStatic.COMPLETE, progressNum);
				}
				progressNum = 0;
				return;
			} else {
				if (listener != null) {
					statics = PlayStatic.PLAY;
					listener.Onplay(PlayStatic.PLAY, progressNum);
				}
				// 移动点
				List<LcLatlng> latlng = new ArrayList<LcLatlng>();
				latlng.add(playGps.get(progressNum));
				latlng.add(playGps.get(progressNum+1));
				for (int i = 0; i < latlng.size(); i++) {
					LcLatlng lcLatlng = latlng.get(i);
					if(lcLatlng.getType() == null){
						continue;
					}
					if(!StringUtils.isEmpty(logic.getWarnText(lcLatlng.getType()))){
						mamager.addMark(new LatLng(lcLatlng.getLatitude(), lcLatlng.getLongitude()), logic.getWranIcon(lcLatlng.getType()),0.05f,0.5f);;
					}
				}
				if(mamager != null){
					drawLine(latlng, 8);
				}
				// After a clear, the start and end markers are recreated; otherwise the end marker
				// is only moved and rotated.
				if (progressNum == 0 || isSeekBarBack) {
					addStartMark(playGps.get(0));
					addEndMark(latlng.get(1),(float)diretion.get(progressNum+1).getDirection());
				} else {
					// 方向
					updataMark(playGps.get(progressNum+1),
							(float) diretion.get(progressNum+1).getDirection());
				}
				isSeekBarBack = false;
				progressNum++;
			}
		};
	};

	private Marker addStartMark(LcLatlng playGps) {
		start = mamager.addMark(new LatLng(playGps.getLatitude(), playGps.getLongitude()), startBitmapDescriptor);
		return null;
	}

	private Marker addEndMark(LcLatlng playGps,float direction) {
		end = mamager.addMark(new LatLng(playGps.getLatitude(), playGps.getLongitude()), endBitmapDescriptor);
		// The recorded direction is negated before rotating.
		end.setRotate(-direction);
		return null;
	}

	/**
	 * 更新标记 位置方向
	 * 
	 * @param playGps
	 * @param direction
	 */
	public void updataMark(LcLatlng playGps, float direction) {
		LatLng point = new LatLng(playGps.latitude, playGps.longitude);
		// Recreated if a clear dropped it.
		if (end != null) {
			end.setPosition(point);
			end.setRotate(-direction);
		} else {
			addEndMark(playGps,direction);
		}
		if(isZoom){
			mamager.moveToPoint(false, point,22);
		}
	}
	/**
	 * 是否放大级别
	 * @param isZoom
	 */
	public void setZoom(boolean isZoom){
		this.isZoom = isZoom;
	}
	/**
	 * 释放资源
	 */
	public void destory() {
		// Ticks and queued messages are stopped before logic.clear so nothing draws after release.
		mHandler.removeMessages(255);
		mHandler.removeCallbacksAndMessages(null);
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdown();
		}
		logic.clear();
	}
	/**
	 * 画线
	 * @param mark
	 * @param lineWidth
	 */
	public void drawLine(List<LcLatlng> mark,final int lineWidth) {
		// Uses the same speed thresholds as the seek redraw, and each segment also recenters the
		// map on its later point.
		for(int i=0;i<mark.size();i++){
			if(i == mark.size()-1){
				continue;
			}
			List<LcLatlng> latlng = new ArrayList<LcLatlng>();
			latlng.add(mark.get(i));
			latlng.add(mark.get(i+1));
			LcLatlng lcLatlng = latlng.get(latlng.size() - 1);
			int colorNum = Color.BLUE;
			if (lcLatlng != null && !StringUtils.isEmpty(lcLatlng.getCarSpeedValue())) {
				int speed = Integer.parseInt(lcLatlng.getCarSpeedValue());
				if (speed<20) {
					colorNum = 0xFFFF6100;
				} else if (speed>=20&&speed<=60) {
					colorNum = Color.BLUE;
				} else {
					colorNum = 0xFF009100;
				}
			} else {
				// 无速度时按速度0处理
				colorNum = 0xFFFF6100;
			}
			mamager.drawRoute(MapUtils.converLat(mark), colorNum);
			mamager.moveToPoint(false, new LatLng(lcLatlng.latitude, lcLatlng.longitude));
		}

	}
}
