/*
 * Keeps a map screen open while an emergency request waits for nearby responders, with a countdown
 * ring and a line of repair, technician and golo counts. onCreate reads the request id, subscribes
 * eventListener to EmergencyLogic, builds the map controls, starts locating and then starts the
 * one-second timer. TimerTick runs on a scheduler thread and talks to views only through
 * uiHandler: message 107 advances the ring, and 106 at 120 stops it and opens the no-response
 * dialog, which leads to retrying or to the add-money popup. Results from EmergencyLogic arrive in
 * eventListener, which refreshes the counts, stores the responder lists that marker clicks index
 * into, and reacts to fee, cancel and traffic results. secondsElapsed is shared by both threads
 * and guarded by the activity's monitor.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.message.constants.MessageConstants.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.RoundProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 查询结果页面
 */
public class EmergencyResultActivity extends GoloMapBaseActivity implements
		MarkerClickListener {
	ImageButton posButton;
	private ImageButton bigButton, smallButton;
	private TextView trafficView;
	private LinearLayout trafficHead;
	private TextView descView;
	RoundProgressBar timerBar;
	RelativeLayout voiceLayout;

	FindNearbyLogic nearbyLogic;

	String emergencyId;

	private ScheduledThreadPoolExecutor scheduler;

	/**
	 * Seconds counted since the timer last started or reset, from 0 up to 120. TimerTick writes it
	 * on the scheduler thread, eventListener and stopTimer write it on the UI thread, and
	 * uiHandler reads it to set the ring's progress.
	 */
	volatile int secondsElapsed = 0;
	/**
	 * Reset to 0 by the add-pro result and lowered by one on each list result, whether that result
	 * succeeded or failed.
	 */
	int pending;
	/**
	 * Holds the last successful result of either location event; a failed event keeps the previous
	 * value.
	 */
	LocationResult location;
	Map<String, String> params = new HashMap<String, String>();

	EmergencyLogic mapLogic;

	List<LcLatlng> positions = new ArrayList<LcLatlng>();

	/**
	 * Responder lists, each filled by its own list event. They stay null until the first
	 * successful result, and onMarkerClick indexes into them by marker index.
	 */
	List<EmergencyInfo> techs;
	List<EmergencyInfo> repairs;
	List<EmergencyInfo> golos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emergencyId = getIntent().getStringExtra("id");
		initLogic();
		addMapListeners();
		bindListeners();
		startTimer();
	}

	private void addMapListeners() {
		addSubContentView(getString(R.string.emergency_title),
				R.layout.emergency_map_layout);

		posButton = (ImageButton) findViewById(R.id.pos);
		bigButton = (ImageButton) findViewById(R.id.big);
		smallButton = (ImageButton) findViewById(R.id.small);
		trafficView = (TextView) findViewById(R.id.traffic);
		trafficHead = (LinearLayout) findViewById(R.id.traffic_head);
		trafficHead.setVisibility(View.VISIBLE);
		descView = (TextView) findViewById(R.id.emy_tv_des);
		// Must run after descView is found, because showRepairInfo writes into it; the counts
		// start at zero.
		showRepairInfo("0", "0", "0");

		timerBar = (RoundProgressBar) findViewById(R.id.emy_timer);

		findViewById(R.id.conf_gridView).setVisibility(View.GONE);
		findViewById(R.id.line).setVisibility(View.GONE);
		// voiceLayout stays hidden, but showAddMoneyPopup still uses it as the anchor for the
		// popup.
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_start);
		voiceLayout.setVisibility(View.GONE);
	}

	private void bindListeners() {
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficView.setOnClickListener(this);
		timerBar.setOnClickListener(this);

		setLocateEnabled(true);
		// Greys out a zoom button at its limit. At zoom 16 zoom-in is disabled and zoom-out
		// enabled; at zoom 3 only zoom-out is disabled.
		setMapStateListener(new MapStateListener() {
			@Override
			public void onMapStateChanged(LcLatlng center, float zoom) {
				if (zoom > 15.1) {
					bigButton.setEnabled(false);
					bigButton.setImageResource(R.drawable.big_off);
				} else {
					bigButton.setEnabled(true);
					bigButton.setImageResource(R.drawable.btn_big_bg);
				}

				if (zoom < 3.1) {
					smallButton.setEnabled(false);
					smallButton.setImageResource(R.drawable.small_off);
				} else {
					smallButton.setEnabled(true);
					smallButton.setImageResource(R.drawable.btn_small_bg);
				}
			}
		});
		startLocating();
		mapManager.setMarkerClickListener(this);
	}

	private void initLogic() {
		nearbyLogic = FindNearbyLogic.getInstance(context);
		mapLogic = ServiceLocator.getService(EmergencyLogic.class);
		// Subscribes to event ids 0–9 and 16. onDestroy removes the same listener.
		mapLogic.addListener(eventListener, new int[] { 0, 1, 2, 3, 4, 5,
				6, 7, 8, 9, 16 });
	}

	/**
	 * The popup's amount field. Its tag holds the Integer chosen in the radio group and stays null
	 * until a choice is made.
	 */
	EditText addMoneyInput;
	/**
	 * Running total of added fees. It is shown in the popup and sent whole with every addFee call.
	 */
	int money;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pos:
			startLocating();
			break;
		case R.id.traffic:
			// The icon is chosen from the state before the toggle: if traffic is on, the close
			// icon is set and traffic is then switched off.
			if (mapManager.isTrafficEnabled()) {
				trafficView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.map_traffic_close), null, null);
			} else {
				trafficView.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(R.drawable.map_traffic_open), null, null);
			}
			if (mapManager.isTrafficEnabled()) {
				mapManager.setTrafficEnabled(false);
			} else {
				mapManager.setTrafficEnabled(true);
			}
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		case R.id.emy_timer:
			Toast.makeText(context, "timer", 100).show();
			break;
		case R.id.add_sure:
			// A null tag becomes "" and leads to the not-empty toast. With tag 50 and money 10,
			// money becomes 60 and addFee sends 60.0.
			String more = addMoneyInput.getTag() == null ? "" : String.valueOf((Integer) addMoneyInput.getTag());
			if (!TextUtils.isEmpty(more)) {
				money += Double.parseDouble(more);
				mapLogic.addFee(emergencyId, Double.valueOf(money), "0", true);
				if (addMoneyPopup != null) {
					addMoneyPopup.dismiss();
					// The popup is set to null so the next showAddMoneyPopup builds a new one.
					addMoneyPopup = null;
				}
			} else {
				Toast.makeText(context, R.string.emergency_addmoney_notnull, 0)
						.show();
			}
			break;
		case R.id.add_cancle:
			if (addMoneyPopup != null) {
				addMoneyPopup.dismiss();
				addMoneyPopup = null;
			}
			break;
		}
	}

	/**
	 * 査緊急救援点结束时计数器
	 */
	final void stopTimer() {
		// shutdown() stops further periodic ticks. The counter is reset under the lock that
		// TimerTick also holds.
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
		synchronized (this) { secondsElapsed = 0; }
		timerBar.setVisibility(View.GONE);
	}

	/**
	 * Does not reset secondsElapsed, so a restart carries on from the current count.
	 */
	final void startTimer() {
		// If a scheduler already exists, it is shut down and replaced, so only one TimerTick runs.
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = new ScheduledThreadPoolExecutor(1);

		// With an initial delay of 0 the first tick runs at once. Each later tick starts one
		// second after the previous one ends.
		scheduler.scheduleWithFixedDelay(new TimerTick(), 0, 1,
				TimeUnit.SECONDS);
		timerBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on the thread that creates the activity, the UI thread, so scheduler ticks reach views
	 * only through these messages.
	 */
	private Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 106:
				stopTimer();
				showNoResponseDialog();
				break;
			case 107:
				timerBar.setProgress(secondsElapsed);
				break;
			}
		}
	};

	/**
	 * A tick that finds 120 sends 106 and resets the count; any other tick adds one and sends 107.
	 * For example, 119 becomes 120 with 107, and the next tick sends 106.
	 */
	private class TimerTick implements Runnable {
		@Override
		public void run() {
			synchronized (EmergencyResultActivity.this) {
				if (secondsElapsed == 120) {
					uiHandler.sendEmptyMessage(106);
					secondsElapsed = 0;
				} else {
					secondsElapsed++;
					uiHandler.sendEmptyMessage(107);
				}
			}
		}
	}

	/**
	 * Joins three formatted pieces and colours each number. A span's start is the number's first
	 * occurrence in its own piece plus the lengths of the pieces before it. For example, if the
	 * first piece has length 10, a team value at index 4 of the second piece gets span [14, 15)
	 * for a one-digit value.
	 */
	public void showRepairInfo(String repair, String team, String cars) {

		List<int[]> values = new ArrayList<int[]>();

		String factRepairStr = String.format(
				getString(R.string.emergency_tech_repair), repair);
		values.add(new int[] { factRepairStr.indexOf(repair),
				factRepairStr.indexOf(repair) + repair.length() });

		String factTeamStr = String.format(
				getString(R.string.emergency_tech_tech), team);
		values.add(new int[] {
				factTeamStr.indexOf(team) + factRepairStr.length(),
				factTeamStr.indexOf(team) + team.length()
						+ factRepairStr.length() });

		String factCarStr = String.format(
				getString(R.string.emergency_tech_car), cars);
		values.add(new int[] {
				factCarStr.indexOf(cars) + (factRepairStr + factTeamStr).length(),
				factCarStr.indexOf(cars) + cars.length()
						+ (factRepairStr + factTeamStr).length() });

		// The order of this concatenation must match the offsets used above.
		String str = factRepairStr + factTeamStr + factCarStr;
		SpannableString spannableStr = new SpannableString(str);

		spannableStr.setSpan(new ForegroundColorSpan(resources
				.getColor(com.renvenix.golo3.map.R.color.yellow_normal)),
				values.get(0)[0], values.get(0)[1],
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStr.setSpan(new ForegroundColorSpan(resources
				.getColor(com.renvenix.golo3.map.R.color.yellow_normal)),
				values.get(1)[0], values.get(1)[1],
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStr.setSpan(new ForegroundColorSpan(resources
				.getColor(com.renvenix.golo3.map.R.color.yellow_normal)),
				values.get(2)[0], values.get(2)[1],
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		descView.setText(spannableStr);
	}

	@Override
	public void onMarkerClick(int index, String type, LcLatlng position) {
		if (ServiceLocator.getService(UserLogic.class).isLoggedIn()) {
			Intent intent = new Intent(context, MessageActivity.class);
			intent.putExtra("Conversation", "Conversation");

			EmergencyInfo info = null;
			if ("repair".equals(type)) {
				intent.putExtra("Roles", RosterRoleConstants.REPAIR);
				if (repairs != null && repairs.size() > index) {
					info = repairs.get(index);
				}
			} else if ("techs".equals(type)) {
				intent.putExtra("Roles", RosterRoleConstants.TECHNICIAN);
				if (techs != null && techs.size() > index) {
					info = techs.get(index);
				}
			} else if ("golos".equals(type)) {
				intent.putExtra("Roles", RosterRoleConstants.GOLO);
				if (golos != null && golos.size() > index) {
					info = golos.get(index);
				}
			}
			if (info != null && info.getUserId() != null) {

				intent.putExtra(
						"ChatRoom",
						new ChatRoom(info.getUserId(), info.getUserName(),
								MessageParameters.Type.single));
				showActivity(context, intent);
			}
		} else {
			Intent login = new Intent(this, LoginActivity.class);
			startActivity(login);
		}

	}

	private MessageListener eventListener = new MessageListener() {
		@Override
		public void onEvent(int id, int handlerId, int what, int arg1,
				int arg2, String msg, Object obj) {
			Resources resources = context.getResources();
			switch (what) {
			// Raises the count to at least 60, so 25 becomes 60 and 90 stays 90. The counts go
			// back to zero, and the toast depends on whether arg1 is 0.
			case EmergencyLogic.SERVICE_EMERGENCY_ADDPRO_RESULT:
				pending = 0;
				Resources r = context.getResources();

				synchronized (EmergencyResultActivity.this) {
					secondsElapsed = secondsElapsed < 60 ? 60 : secondsElapsed;
				}
				timerBar.setProgress(secondsElapsed);

				showRepairInfo("0", "0", "0");

				Toast.makeText(context,
						arg1 == 0 ? r.getText(R.string.emergency_addpro_tip_ok)
								: r.getText(R.string.emergency_addpro_tip_error),
						Toast.LENGTH_LONG).show();

				break;
			case EmergencyLogic.SERVICE_EMERGENCY_GET_LOCATION_RESULT:
				if (arg1 == 0) {
					location = (LocationResult) obj;
				}
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_ADDFEE_RESULT:
				// Stops the timer whatever the outcome, then reports it.
				stopTimer();
				String message = "";
				if (arg1 == 0) {
					message = resources
							.getString(R.string.emergency_tip_noaway_ok);
				} else {
					message = resources
							.getString(R.string.emergency_tip_noaway_error);
				}
				Toast.makeText(EmergencyResultActivity.this, message,
						Toast.LENGTH_SHORT).show();
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_CANCEL_RESULT:
				Toast.makeText(
						context,
						arg1 == 0 ? resources
								.getString(R.string.emergency_tip_ok)
								: resources
										.getString(R.string.emergency_tip_error),
						Toast.LENGTH_SHORT).show();
				// Finishes the screen whether or not the cancel succeeded.
				finish();

				break;
			case EmergencyLogic.SERVICE_EMERGENCY_DETAIL_RESULT:
				// Restarts the timer before checking arg1, so it runs again even after a failed
				// detail request.
				startTimer();
				if (arg1 == 0) {
					requestEmergency((NearbyEmergencyResult) obj, 0, "golo");
				}
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_GET_USER_LOCATION_RESULT:
				if (arg1 == 0) {
					location = (LocationResult) obj;
				}
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_GOLO_LIST_RESULT:
				// Each list result updates both the counts and its own list. The marker handler
				// reads that list.
				pending--;
				if (arg1 == 0) {
					NearbyEmergencyResult result = (NearbyEmergencyResult) obj;
					showRepairInfo(String.valueOf(result.getRepairCount()),
							String.valueOf(result.getTechCount()),
							String.valueOf(result.getGoloCount()));
					golos = result.getGolos();
				}
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_REPAIR_LIST_RESULT:
				pending--;
				if (arg1 == 0) {
					NearbyEmergencyResult result = (NearbyEmergencyResult) obj;
					showRepairInfo(String.valueOf(result.getRepairCount()),
							String.valueOf(result.getTechCount()),
							String.valueOf(result.getGoloCount()));
					repairs = result.getRepaires();
				}
				break;
			case EmergencyLogic.SERVICE_EMERGENCY_TMC_RESULT:
				if (arg1 == 0) {
					// obj is cast to Boolean only on success; it shows or hides the traffic
					// header.
					boolean isTraffic = (Boolean) obj;
					if (isTraffic) {
						findViewById(R.id.traffic_head).setVisibility(
								View.VISIBLE);
					} else {
						findViewById(R.id.traffic_head).setVisibility(
								View.GONE);
					}
				}

				break;
			case EmergencyLogic.SERVICE_EMERGENCY_TECHS_LIST_RESULT:
				pending--;
				if (arg1 == 0) {
					NearbyEmergencyResult result = (NearbyEmergencyResult) obj;
					showRepairInfo(String.valueOf(result.getRepairCount()),
							String.valueOf(result.getTechCount()),
							String.valueOf(result.getGoloCount()));

					techs = result.getTechs();
				}
				break;
			}
		}
	};

	/**
	 * A null result does nothing. Otherwise the work is queued on the named TaskExecutor and
	 * posted back through uiHandler, so the text is set on the UI thread.
	 */
	private void requestEmergency(final NearbyEmergencyResult result,
			final int level, final String type) {
		if (result != null) {
			TaskExecutor.getExecutor(EmergencyActivity.class.getName())
					.execute(new Runnable() {
						@Override
						public void run() {
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									showRepairInfo(
											String.valueOf(result.getRepairCount()),
											String.valueOf(result.getTechCount()),
											String.valueOf(result.getGoloCount()));
								}
							});
						}
					});
		}
	}

	/**
	 * Null whenever no popup is open; confirm and cancel both set it back to null.
	 */
	PopupWindow addMoneyPopup;

	final void showAddMoneyPopup() {
		int screenWidth = ScreenUtils.getScreenSize()[0];

		// New content is inflated on every call, but a popup that already exists keeps the view it
		// was built with.
		View vContent = inflater.inflate(R.layout.add_money_pop, null);

		if (addMoneyPopup == null) {
			addMoneyPopup = new PopupWindow(vContent, screenWidth,
					LayoutParams.WRAP_CONTENT);
		}
		addMoneyPopup.setFocusable(true);
		addMoneyPopup.setOutsideTouchable(true);
		// A background drawable is set so that setOutsideTouchable lets a touch outside the
		// PopupWindow close it.
		addMoneyPopup.setBackgroundDrawable(new BitmapDrawable());
		// Focusable plus INPUT_METHOD_NEEDED and ADJUST_RESIZE let the keyboard open and resize
		// the popup.
		addMoneyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		addMoneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		addMoneyPopup.showAtLocation(voiceLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		TextView cancle = (TextView) vContent.findViewById(R.id.add_cancle);
		cancle.setOnClickListener(this);
		TextView sure = (TextView) vContent.findViewById(R.id.add_sure);
		sure.setOnClickListener(this);
		RadioGroup group = (RadioGroup) vContent
				.findViewById(R.id.radiobuttons);

		addMoneyInput = (EditText) vContent.findViewById(R.id.add_money);
		String str = String.format(getString(R.string.emergency_extant), money);

		SpannableString ss = new SpannableString(str);
		// Colours and enlarges the text from index 7 up to two characters before the end.
		ss.setSpan(new ForegroundColorSpan(resources
				.getColor(com.renvenix.golo3.map.R.color.green_text_color)), 7,
				str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(20.0F)), 7, str.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		addMoneyInput.setText(ss);
		// Each choice stores the amount as the field's tag, which the confirm button reads. Other
		// ids leave the tag unchanged.
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tenyuan:
					addMoneyInput.setTag(10);
					break;
				case R.id.fiftyuan:
					addMoneyInput.setTag(50);
					break;
				case R.id.ninetyyuan:
					addMoneyInput.setTag(90);
					break;
				case R.id.hundredyuan:
					addMoneyInput.setTag(100);
					break;

				default:
					break;
				}
			}
		});
	}

	final void showNoResponseDialog() {
		// Skipped while finishing, so no dialog opens on a closing activity.
		if (!this.isFinishing()) {
			ConfirmDialog2 dialog = new ConfirmDialog2(context,
					0,
					new ConfirmDialog2.OnDialogClickListener() {
						@Override
						public void onClick(ConfirmDialog2 dialog,
								View helperView, View button, int position) {
							dialog.dismiss();
							// Button position 1 opens the add-money popup. Any other button goes
							// to GoloMapActivity.
							if (position == 1) {
								showAddMoneyPopup();
								return;
							}
							Intent intent = new Intent(
									EmergencyResultActivity.this,
									GoloMapActivity.class);
							startActivity(intent);
						}

					});
			if (!dialog.isShowing()) {
				dialog.show();
				dialog.initDialogView();
				dialog.setImage(R.drawable.emergency_no_response);
				dialog.setMessage(R.string.emergency_no_response_desc);
				dialog.setMainButtonText(R.string.emergency_tryagain);
				dialog.setMainButtonBackground(com.renvenix.golo3.map.R.drawable.green_btn_bg);

				dialog.setButtonTextAt(
						R.string.emergency_addmoney,
						1);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearMapStateListener();
		mapLogic.removeListener(eventListener);
		stopTimer();
		uiHandler.removeCallbacksAndMessages(null);
	}
}
