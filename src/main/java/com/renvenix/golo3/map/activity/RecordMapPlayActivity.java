/*
 * Plays back a recorded trip on the map and shows the speed, the time and a legend of alarm types
 * while it runs. onCreate wires the buttons and passes map readiness to PageLoadListener. The
 * network response arrives in RoutePlayCallback, which stores the speed samples (routePlays), the
 * GPS points (routePlayGps) and the alarms, submits a RouteCallback task and builds the legend. A
 * TrackPlaybackLogic held in playback drives the animation and reports back through
 * onPlayStatusChanged, which reads routePlayGps and routePlays at the reported index. onClick,
 * onPause and onPlayStatusChanged keep the playing flag and the play/pause background in step, and
 * each playback action is skipped while playback is null.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 行车记录回放
 */
public class RecordMapPlayActivity extends GoloMapBaseActivity implements TrackPlaybackLogic.PlaybackListener {
	// 回放控制逻辑类
	TrackPlaybackLogic playback;
	// 是否开始播放
	boolean ready = true;
	// 按钮，播放暂停、快速播放、慢放
	private Button playPauseButton, fastButton, backButton;
	// 显示当前轨迹点所对应的速度、当前轨迹点时间
	private TextView speedText, timeText;
	// 显示速度
	private LinearLayout speedNumLayout;
	// 显示警告列表
	private LinearLayout warmList;
	// 是否播放中
	boolean playing = false;

	Handler handler = new PlayHandler(this);
	SeekBar seekBar;
	String serialNo;
	/**
	 * Speed samples from the response; onPlayStatusChanged reads them at the same index as
	 * routePlayGps.
	 */
	List<RecordPlay> routePlays;
	/**
	 * Trip GPS points in response order; alarm matching stops at the first point whose time
	 * reaches the alarm time, so the results follow this list's order.
	 */
	List<RoutePoint> routePlayGps;
	RecordIntefaces recordInterfaces;
	/**
	 * Set only when the response has a non-empty alarm list; addMapListeners returns early while
	 * it is null or empty.
	 */
	private List<RecordPlay> alarms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSubContentView(getString(R.string.map_trip_play), R.layout.map_record_play);
		findViewById(R.id.big).setOnClickListener(this);
		findViewById(R.id.small).setOnClickListener(this);
		playPauseButton = (Button) findViewById(R.id.play_pause);
		fastButton = (Button) findViewById(R.id.fast);
		backButton = (Button) findViewById(R.id.back);
		speedText = (TextView) findViewById(R.id.speed);
		timeText = (TextView) findViewById(R.id.time);
		speedNumLayout = (LinearLayout) findViewById(R.id.speed_num);
		warmList = (LinearLayout) findViewById(R.id.warm_list);
		playPauseButton.setOnClickListener(this);
		fastButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(R.id.seek);
		serialNo = getIntent().getStringExtra("serialNo");
		setLocateEnabled(true);
		recordInterfaces = new RecordIntefaces(this);
		// Map readiness is reported to a PageLoadListener that receives this activity.
		setMapStateListener(new PageLoadListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// Zoom goes straight to mapManager, and the speed buttons hand both buttons to playback so
		// it can update them together.
		switch (v.getId()) {
		case R.id.back:
			if (playback != null) {
				playback.back(fastButton, backButton);
			}
			break;
		case R.id.fast:
			if (playback != null) {
				playback.fast(fastButton, backButton);
			}
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		// Any other id, which includes the play/pause button, toggles playback: starting goes
		// through refreshOverlays and pausing through pausePlayback. The flag and the background
		// change together, so the next click takes the other branch.
		default:
			if (playback != null) {
				if (!playing) {
					playPauseButton.setBackgroundResource(R.drawable.map_pause_select);
					playback.refreshOverlays();
					playing = true;
				} else {
					playback.pausePlayback();
					playPauseButton.setBackgroundResource(R.drawable.map_play_select);
					playing = false;
				}
			}
			break;
		}
	}

	class RoutePlayCallback implements HttpResponseEntityCallBack {
		RecordMapPlayActivity owner() { return RecordMapPlayActivity.this; }

		@Override
		public void onResponse(int modelCode, int resultCode, int resultId, String resultDesc,
				Object bodyEntity) {
			handleResult(modelCode, resultCode, resultId, resultDesc, (RecordPlayList) bodyEntity);
		}

		public void handleResult(int modelCode, int resultCode, int resultId, String resultDesc,
				RecordPlayList bodyEntity) {
			// Model code 3 closes the loading dialog only on success; code 4 carries the playback
			// data; any other code just closes the dialog.
			switch (modelCode) {
			case 3:
				if (resultCode == 1) {
					LoadingDialog.close(context);
				}
				break;

			case 4:
				// Data is ignored once the activity is finishing. A missing speed list only shows
				// a toast, so routePlays may stay null and the speed view then shows --.
				if (resultCode == 1 && bodyEntity != null && !isFinishing()) {
					if (bodyEntity.getRoutePlay() != null && !bodyEntity.getRoutePlay().isEmpty()) {
						routePlays = bodyEntity.getRoutePlay();
					} else {
						Toast.makeText(context, getString(R.string.no_spedd_data), 100).show();
					}

					// Alarm matching and the RouteCallback task run only when GPS points exist;
					// the task is submitted to the TaskExecutor instance obtained with
					// RecordMapActivity's class name.
					if (bodyEntity.getRoutePlayGps() != null
							&& !bodyEntity.getRoutePlayGps().isEmpty()) {
						routePlayGps = bodyEntity.getRoutePlayGps();
						if (bodyEntity.getAlarm() != null && !bodyEntity.getAlarm().isEmpty()) {
							alarms = bodyEntity.getAlarm();
							matchPlayPoints(routePlayGps, bodyEntity.getAlarm());
						}
						TaskExecutor.getInstance(RecordMapActivity.class.getName()).execute(
								new RouteCallback(RoutePlayCallback.this, bodyEntity));

					}
					// The legend is built whether or not GPS points arrived, but only from alarms
					// stored just above.
					addMapListeners();
				}
				LoadingDialog.close(context);
				break;
			default:
				LoadingDialog.close(context);
				break;
			}
		}

	}

	/**
	 * 匹配警告点数据
	 *
	 * @param routePlayGps
	 * @param alarms
	 */
	public List<LcLatlng> matchPlayPoints(List<RoutePoint> routePlayGps, List<RecordPlay> alarms) {
		List<LcLatlng> alarmPoints = null;
		if (alarms != null && alarms.size() > 0) {
			alarmPoints = new ArrayList<LcLatlng>();
			for (int i = 0; i < alarms.size(); i++) {
				RecordPlay alarm = alarms.get(i);
				String alarmTime = alarm.getTime();
				for (int j = 0; j < routePlayGps.size(); j++) {
					RoutePoint gps = routePlayGps.get(j);
					LcLatlng point = gps.getLatlng();
					String routeTime = gps.getTime();
					if (routeTime.equals("") || alarmTime.equals("")) {
						break;
					}
					int miu = Math.abs(Integer.parseInt(alarmTime) - Integer.parseInt(routeTime));
					if (Integer.parseInt(routeTime) < Integer.parseInt(alarmTime)) {
						continue;
					}
					// When the previous point is earlier than the alarm, the stored time is the
					// alarm time if the previous point is farther from it than the current point,
					// and otherwise the previous point's time; the current point is added either
					// way. Example: alarm 100 with points 90 then 104 gives miu 4, and the
					// previous gap of 10 exceeds it, so the point at 104 gets time 100. Points 98
					// then 110 give a gap of 2, which does not exceed 10, so the point at 110 gets
					// time 98.
					if (j != 0) {
						RoutePoint lastPoint = routePlayGps.get(j - 1);
						if (Integer.parseInt(lastPoint.getTime()) < Integer.parseInt(alarmTime)) {
							if (Math.abs(Integer.parseInt(lastPoint.getTime())
									- Integer.parseInt(alarmTime)) > miu) {
								point.setTime(Integer.parseInt(alarmTime));
								point.setType(alarm.getName());
							} else {
								point.setTime(Integer.parseInt(lastPoint.getTime()));
								point.setType(alarm.getName());
							}
							alarmPoints.add(point);
						}
					} else {
						point.setTime(Integer.parseInt(alarmTime));
						point.setType(alarm.getName());
						alarmPoints.add(point);
					}
					// Stops at the first point that reaches the alarm time, so each alarm tags at
					// most one point.
					break;
				}
			}
		}
		return alarmPoints;
	}

	/**
	 * 匹配点数据
	 *
	 * @param points
	 * @param routePlays
	 */
	public List<RecordPlay> buildSpeedPoints(List<RoutePoint> points, List<RecordPlay> routePlays) {
		List<RecordPlay> speedPoints = new ArrayList<RecordPlay>();
		for (int i = 0; i < points.size(); i++) {
			RoutePoint gps = points.get(i);
			LcLatlng point = gps.getLatlng();
			RecordPlay play = findNearestPlay(gps.getTime(), routePlays);
			if (play == null) {
				play = new RecordPlay();
				if (i != 0) {
					play.setCarSpeedValue(speedPoints.get(speedPoints.size() - 1).getCarSpeedValue());
				} else {
					play.setCarSpeedValue("0");
				}
			}

			point.setCarSpeedValue(play.getCarSpeedValue());
			speedPoints.add(play);
		}
		return speedPoints;
	}

	/**
	 * 查找接近的速度点
	 *
	 * @param pointTime
	 * @param routePlays
	 */
	public RecordPlay findNearestPlay(String pointTime, List<RecordPlay> routePlays) {
		RecordPlay play = null;
		if (pointTime == null || pointTime.equals("null") || pointTime.equals("") || routePlays == null
				|| routePlays.size() == 0) {
			return play;
		}
		for (int i = 0; i < routePlays.size(); i++) {
			play = routePlays.get(i);
			String time = play.getTime();
			if (!StringUtils.isEmpty(time)) {
				if (Math.abs(Integer.parseInt(time) - Integer.parseInt(pointTime)) <= 5) {
					return play;
				} else {
					if (Integer.parseInt(time) > Integer.parseInt(pointTime)) {
						return null;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The wake lock is held only while the activity is resumed; onPause releases it.
		acquireWakeLock();
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseWakeLock();
		// Pausing the activity also pauses playback and resets the button, so the next play click
		// resumes it.
		if (playing && playback != null) {
			playback.pausePlayback();
			playPauseButton.setBackgroundResource(R.drawable.map_play_select);
			playing = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets playback free its resources; this is skipped when no playback exists.
		if (playback != null) {
			playback.release();
		}
	}

	/**
	 * 获取播放轨迹状态
	 */
	@Override
	public void onPlayStatusChanged(TrackPlaybackLogic.PlayStatic playStatic, int index) {
		// Ignored once finishing. PLAY reads routePlayGps at index for the time text and, when
		// speed samples exist, routePlays at the same index, so both lists must hold that index.
		// PLAY and PAUSE change the button only when the flag differs; COMPLETE resets the texts
		// and the button.
		if (!isFinishing()) {
			switch (playStatic) {
			case PLAY:
				if (!playing) {
					playPauseButton.setBackgroundResource(R.drawable.map_pause_select);
					playing = true;
				}
				speedNumLayout.setVisibility(View.VISIBLE);
				String[] f = { "HH:mm:ss", DateUtils.DEFAULT_FORMAT };
				timeText.setText(DateUtils.formatTime(Long.parseLong(routePlayGps.get(index).getTime()), f));
				if (routePlays != null && !routePlays.isEmpty()) {
					speedText.setText(routePlays.get(index).getCarSpeedValue());
				} else {
					speedText.setText("--");
				}
				break;
			case PAUSE:
				if (playing) {
					playPauseButton.setBackgroundResource(R.drawable.map_play_select);
					playing = false;
				}
				break;
			case COMPLETE:
				Toast.makeText(context, getString(R.string.play_complete), 100).show();
				speedText.setText("0");
				timeText.setText("00:00");
				playPauseButton.setBackgroundResource(R.drawable.map_play_select);
				playing = false;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 在警告列表中添加各警告类型的图例（竖直线性布局）
	 */
	public void addMapListeners() {
		if (alarms == null || alarms.size() == 0) {
			return;
		}
		int paddingRight = (int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_5);
		LinearLayout listener = new LinearLayout(RecordMapPlayActivity.this);
		listener.setOrientation(LinearLayout.VERTICAL);
		listener.setBackgroundResource(R.drawable.rectangle_stroke);
		List<String> records = new ArrayList<String>();
		for (int i = 0; i < alarms.size(); i++) {
			String type = alarms.get(i).getName();
			if (!records.contains(type)) {
				TextView view = new TextView(this);
				view.setTag(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				// Left padding is 3 px; the other sides use the dp_5 dimension.
				view.setPadding(3, paddingRight, paddingRight, paddingRight);
				view.setBackgroundResource(com.renvenix.golo3.map.R.drawable.title_color_select);
				String typeName = getAlarmText(type);
				view.setText(typeName);
				view.setSingleLine();
				view.setGravity(Gravity.CENTER);
				view.setCompoundDrawablesWithIntrinsicBounds(
						resources.getDrawable(TrackPlaybackLogic.getTypeDrawable(type)), null, null, null);
				listener.addView(view, params);
				records.add(type);
			}
		}
		this.warmList.addView(listener);
	}

	/**
	 * 将警告类型码变为文字
	 *
	 * @param type
	 */
	public String getAlarmText(String type) {
		String typeName = "";
		if (type.equals("0000EFFD")) {
			typeName = getString(R.string.map_drive_text_23);
		} else if (type.equals("0000EFFE")) {
			typeName = getString(R.string.map_drive_text_03);
		} else if (type.equals("0000F002")) {
			typeName = getString(R.string.map_drive_text_07);
		} else if (type.equals("0000F003")) {
			typeName = getString(R.string.map_drive_text_09);
		} else if (type.equals("0000F004")) {
			typeName = getString(R.string.map_drive_text_11);
		} else if (type.equals("0000F006")) {
			typeName = getString(R.string.map_drive_text_17);
		} else if (type.equals("0000F008")) {
			typeName = getString(R.string.map_drive_text_19);
		} else if (type.equals("0000F009")) {
			typeName = getString(R.string.map_drive_text_21);
		} else if (type.equals("0000F010")) {
			typeName = getString(R.string.map_drive_text_25);
		} else if (type.equals("00000517")) {
			getString(R.string.map_drive_text_25);
			typeName = "急加速";
		} else if (type.equals("00000518")) {
			typeName = "急减速";
		}
		return typeName;
	}

}
