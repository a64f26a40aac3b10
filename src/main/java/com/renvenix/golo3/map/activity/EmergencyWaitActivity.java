/*
 * Drives the screen that follows an emergency help request from waiting to accepted to payment,
 * with both parties shown on a map. onCreate reads the request from intent extras into emergencyMy
 * and inputParams, sets up the map, the two route fragments and location updates, then picks a
 * panel from the service type and the request status. While waiting, a Timer posts a tick to a
 * Handler every second and also posts a time-up message once 300 seconds have passed. Receipts
 * with event code 151 from MessageEventCodeManager fill emergencyMy and switch the panels by their
 * sub_type, and orderLogic event 3 supplies the red packet balance. onDestroy cancels the timer
 * and releases the map, the fragments, location and both listener registrations.
 */
package com.renvenix.golo3.map.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.QRScanActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.map.fragment.RepairRouteFragment;
import com.renvenix.golo3.map.fragment.TechRouteFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.google.zxing.WriterException;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.util.DebugLog;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself both as the map marker click listener and as the MessageListener for receipts
 * and order results, so onMessageReceive tells the two apart by source.
 */
public class EmergencyWaitActivity extends BaseActivity
		implements MarkerClickListener, MessageListener {
	/**
	 * Red packet balance parsed from the order event 3 result; it stays null until that event
	 * reports success with a non-empty balance.
	 */
	Float redPacketValue;

	private ImageView headImage, star1Image, star2Image, star3Image, star4Image,
			star5Image, phoneButton, chatButton, goodsImage, codeImage;
	/**
	 * Text here becomes inputParams' money when the commit button is pressed; RedPacketWatcher
	 * watches its edits.
	 */
	EditText redPacketEdit;
	private Button commitButton;
	/**
	 * Request data that is submitted, resent and paid for. It is either built from the emergencyMy
	 * extra or taken from the "params" extra, so it is null when neither extra gives one.
	 */
	EmergencyInputParams inputParams;

	EmergencyInterface emergencyInterface;

	/**
	 * waitArea shows while a request is pending, and waitCompleteArea holds the action label that
	 * onClick reads back to choose an action.
	 */
	RelativeLayout changeArea, sendArea, waitArea, waitCompleteArea;
	TextView sendTipsText;

	/**
	 * Created in onCreate; nothing else in this class calls it.
	 */
	private EmergencyLogic mapLogic;

	boolean destroyed = false;
	/**
	 * Taken from the first location result that has coordinates; drawRoute does nothing while it
	 * is null.
	 */
	private LcLatlng startLatlng;
	private NaviManager routeDrawer = null;
	/**
	 * Rebuilt on every drawRoute call and passed to routeDrawer.
	 */
	private MapUriDescriptionInfo routeInfo;
	TechRouteFragment techRouteFragment;
	RepairRouteFragment repairRouteFragment;
	/**
	 * Markers collected by addMarkerPoint; the tech route fragment draws them together only when a
	 * drawn marker brings the list to exactly two entries.
	 */
	private List<NearbyUser> routeMarkers;
	/**
	 * Public and set to null in onDestroy, so the null checks in onLocationResult and the receipt
	 * handler guard against use after destroy.
	 */
	public MapManager mapManager = null;

	/**
	 * Set only from the "id" extra; under service type "121" a non-null id makes onCreate fetch
	 * the request detail instead of rendering emergencyMy's status.
	 */
	private String emergencyId;
	private OrderLogic orderLogic;
	/**
	 * Current request state. Receipts and detail callbacks write into it and the cancel, pay and
	 * chat actions read from it.
	 */
	EmergencyMy emergencyMy;
	/**
	 * 0 means a technician target and any other value a shop target; the server receives
	 * targetType + 1, so 0 is sent as "1".
	 */
	int targetType;
	MediaPlayer mediaPlayer;
	/**
	 * Posted by ElapsedTimerTask on every tick from 300 seconds on.
	 */
	private static final int TIME_COUNT = 1;
	/**
	 * Posted by ElapsedTimerTask on every tick so the handler can show the elapsed time.
	 */
	private static final int SET_TIME = 2;
	/**
	 * Each route fragment gets its own inflated marker view, both from the same layout.
	 */
	private View techMarkerView = null;
	private View repairMarkerView = null;
	private RelativeLayout completedArea;

	/**
	 * Sets up the whole screen in one pass. It fills request data from the extras before any view
	 * is bound, because the waiting count, the status panels and the marker titles all read
	 * inputParams, emergencyMy and targetType.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the title string depends on the service type; both branches use the same layout.
		if (AppConfig.serviceType.equals(AppConfig.serviceTypeA) || AppConfig.serviceType.equals(AppConfig.serviceTypeB))
			initView(R.string.busi_order_pay_not, R.layout.eemergency_wait);
		else
			initView(R.string.waiting_for_reply,
					R.layout.eemergency_wait);

		// Listens for event 151, the help receipt; onDestroy removes this registration.
		ServiceLocator.get(MessageEventCodeManager.class).addListener(this, new int[] { 151 });

		// Defaults to 0, the technician target, when the caller passes no "target_type".
		targetType = getIntent().getIntExtra("target_type", 0);

		// Default record so later code can read emergencyMy even when the caller passes no
		// "emergencyMy" extra; it is replaced below when one is passed.
		emergencyMy = new EmergencyMy();
		emergencyMy.setType(String.valueOf(targetType));
		techRouteFragment = new TechRouteFragment();
		repairRouteFragment = new RepairRouteFragment();
		routeMarkers = new ArrayList<>();

		repairMarkerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
		techMarkerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
		orderLogic = new OrderLogic(context);
		// Event 3 from orderLogic carries the red packet balance handled in onMessageReceive; the
		// listener is added before loadPayType is called further down.
		orderLogic.addListener(this, new int[] { 3 });

		if (getIntent().hasExtra("id")) {
			emergencyId = getIntent().getStringExtra("id");
		}

		// An "emergencyMy" extra means an existing request is being reopened and inputParams is
		// rebuilt from it; otherwise prebuilt "params" are used and their emergency id is kept for
		// resends.
		if (getIntent().getExtras().get("emergencyMy") != null) {
			emergencyMy = (EmergencyMy) getIntent().getExtras().get("emergencyMy");
			// roles overrides the "target_type" extra and must be numeric text; the roles value is
			// parsed before buildInputParams runs, so the request type it writes is targetType + 1
			// of the new value.
			if (!StringUtils.isEmpty(emergencyMy.getRoles()))
				targetType = Integer.parseInt(emergencyMy.getRoles());
			inputParams = buildInputParams(emergencyMy);
		} else {
			inputParams = (EmergencyInputParams) getIntent().getExtras().get("params");
			// currentEmergencyId is set only in this branch; retryEmergency sends it as the
			// request to resend.
			if (inputParams != null)
				currentEmergencyId = inputParams.getEmergency_id();
		}

		// 没有服务端下单单号和本地存储的紧急救援下单单号
		if (emergencyMy.getId() == null && inputParams != null && inputParams.getEmergency_id() == null) {
			// Asks AppManager to close this activity when neither the server record nor the stored
			// params carry a request id; onCreate itself goes on with the remaining setup after
			// this call.
			AppManager.getInstance().finishActivity(this);
		}

		mapLogic = new EmergencyLogic();
		// When points is non-null, onLocationResult clears the map and zooms to these lists
		// instead of fitting the two markers.
		points = (List<LcLatlng>) getIntent().getSerializableExtra("points");
		shopPoints = (List<LcLatlng>) getIntent().getSerializableExtra("points_shops");
		shopEmergencyInfos = getIntent().getParcelableArrayListExtra("emergency_info_shops");
		emergencyInfos = getIntent().getParcelableArrayListExtra("emergency_info");
		emergencyInterface = new EmergencyInterface(context);
		sendTipsText = (TextView) findViewById(R.id.send_emergency_tips);
		sendArea = (RelativeLayout) findViewById(R.id.send_area);

		waitArea = (RelativeLayout) findViewById(R.id.emergency_wait_area);
		changeArea = (RelativeLayout) findViewById(R.id.change_area);
		waitCompleteArea = (RelativeLayout) findViewById(R.id.wait_compelete);
		// Tapping the completion area is routed through onClick, where the label text decides the
		// action.
		waitCompleteArea.setOnClickListener(this);
		completedArea = (RelativeLayout) findViewById(R.id.emergency_wait_compelete);
		nameText = (TextView) findViewById(R.id.name);
		signText = (TextView) findViewById(R.id.sign);
		workCountText = (TextView) findViewById(R.id.work_count);
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		goodsTipsText = (TextView) findViewById(R.id.goods_tips);
		starValueText = (TextView) findViewById(R.id.star_value);
		carInfoText = (TextView) findViewById(R.id.car_info);
		addressText = (TextView) findViewById(R.id.address);
		distanceText = (TextView) findViewById(R.id.distance);
		waitTimeText = (TextView) findViewById(R.id.emergency_wait_time);

		waitCountText = (TextView) findViewById(R.id.emergency_wait_count);

		String techHelpTitle = context.getString(R.string.help_unit);
		if (targetType == 0) {
			techHelpTitle = context.getString(R.string.help_unit);
		} else
			techHelpTitle = context.getString(R.string.help_unit);

		// Shows how many helpers the request went to, e.g. a send count of "3" formatted into
		// send_vmt_count, followed by the help unit title.
		if (AppConfig.serviceType.equals("121")) {
			if (inputParams != null) {
				waitCountText.setText(String.format(context.getString(R.string.send_vmt_count),
						inputParams.getSend_count()) + techHelpTitle);
			}
		}

		headImage = (ImageView) findViewById(R.id.head);
		star1Image = (ImageView) findViewById(R.id.start1);
		star2Image = (ImageView) findViewById(R.id.start2);
		star3Image = (ImageView) findViewById(R.id.start3);
		star4Image = (ImageView) findViewById(R.id.start4);
		star5Image = (ImageView) findViewById(R.id.start5);
		redPacketEdit = (EditText) findViewById(R.id.red_packet_use_edit);
		phoneButton = (ImageView) findViewById(R.id.phone);
		phoneButton.setOnClickListener(this);
		chatButton = (ImageView) findViewById(R.id.chat);
		chatButton.setOnClickListener(this);
		goodsImage = (ImageView) findViewById(R.id.goods);
		codeImage = (ImageView) findViewById(R.id.code);
		codeImage.setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(this);

		// The map is initialised into the bmapView container with the support fragment manager
		// before any marker or route code uses mapManager.
		fragmentManager = getSupportFragmentManager();

		mapManager = new MapManager(this);
		mapManager.initMap(fragmentManager, null, null, R.id.bmapView);
		mapContainer = (FrameLayout) findViewById(R.id.bmapView);
		mapContainer.setVisibility(View.VISIBLE);
		progressText = (TextView) findViewById(R.id.emergency_wait_progress);
		progressText.setOnClickListener(this);
		progressDisText = (TextView) findViewById(R.id.emergency_wait_progress_dis);

		mapRoot = (FrameLayout) findViewById(R.id.map_root);
		locateButton = (ImageButton) findViewById(R.id.pos);
		locateButton.setOnClickListener(this);
		zoomInButton = (ImageButton) findViewById(R.id.big);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (ImageButton) findViewById(R.id.small);
		zoomOutButton.setOnClickListener(this);
		trafficText = (TextView) findViewById(R.id.traffic);
		trafficText.setOnClickListener(this);

		// Marker taps draw a walking route only outside service type "121"; onMarkerClick checks
		// the same condition again.
		if (!"121".equals(AppConfig.serviceType)) {
			mapManager.setMarkerClickListener(this);
		}
		// Both fragments share mapManager and start with their info windows hidden.
		techRouteFragment.init(this, mapManager, techMarkerView, 0);
		techRouteFragment.setShowInfo(false);
		repairRouteFragment.init(this, mapManager, repairMarkerView, 0);
		repairRouteFragment.setShowInfo(false);
		// Route planner on the same map, used by drawRoute.
		routeDrawer = new NaviManager(this, mapManager.getMap());
		redPacketEdit.addTextChangedListener(
				new RedPacketWatcher(this));
		// Location updates arrive through WaitLocationListener; onDestroy stops them.
		locationHelper = new LocationManager();
		locationHelper.setLocationListener(new WaitLocationListener(this));
		locationHelper.startLocation(this, 0);

		orderLogic.loadPayType();
		// Under "121", an id in the extras triggers a server fetch shown under a loading dialog;
		// without one the screen is drawn from emergencyMy's own status.
		if (AppConfig.serviceType.equals("121")) {
			if (emergencyId != null) {
				LoadingDialog.showLoading(context, com.renvenix.golo3.map.R.string.string_loading);
				emergencyInterface.getEmergencyDetail(emergencyId,
						new EmergencyDetailCallback(this));
			} else {
				// A roles value of "0" means a technician and any other non-null value a shop, and
				// the record's type is rewritten to match.
				if (emergencyMy.getRoles() != null) {
					if (emergencyMy.getRoles().equals("0")) {
						targetType = 0;
					} else {
						targetType = 1;
					}
				}
				emergencyMy.setType(String.valueOf(targetType));
				// -1 is a placed request still waiting, 1 an accepted one with a QR code, and 2
				// one that awaits payment; any other status leaves the layout's default panels.
				switch (emergencyMy.getStatus()) {
					case -1:
						// 已下单状态
						timer = new Timer();
						// First tick after one second, then one tick per second until cancelled.
						timer.schedule(new ElapsedTimerTask(), 1000, 1000);
						// 自动请求重发
						if (inputParams.getSend_count().equals("0")) {
							inputParams.setDis("2");
							retryCount++;
							retryEmergency();
						}
						break;
					case 1:
						resetTitleRightMenu(R.string.emergency_cancel);
						try {
							// The request's QR content is drawn as a 46 dp square black code into
							// the small code image; an encoding failure only logs and leaves the
							// image empty.
							code2d = emergencyMy.getCode2d();
							codeImage.setImageBitmap(BitmapUtil.createQrCode(code2d,
									Color.BLACK, ScreenUtils.dp2px(46),
									ScreenUtils.dp2px(46)));
						} catch (WriterException e) {
							e.printStackTrace();
						}
						completedArea.setVisibility(View.VISIBLE);
						TextView compeleteText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);
						compeleteText.setText(context.getString(R.string.complete));
						compeleteText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.green_normal));
						waitArea.setVisibility(View.GONE);
						goodsTipsText.setText(emergencyMy.getInfo());
						goodsNameText.setText(emergencyMy.getTag());
						nameText.setText(emergencyMy.getNick_name());
						signText.setText(emergencyMy.getSign());

						// Distance and address are shown only when both are present.
						if (!StringUtils.isEmpty(emergencyMy.getAddr()) && !StringUtils.isEmpty(emergencyMy.getDis())) {
							distanceText.setText(NetworkUtils.formatDistance(emergencyMy.getDis()));
							addressText.setText(emergencyMy.getAddr());
						}
						// Shows the helper's total followed by the work_count suffix, e.g. 12 and
						// the suffix.
						workCountText.setText(emergencyMy.getTotal() + context.getString(R.string.work_count));
						starValueText.setText(String.valueOf(emergencyMy.getStar()));
						setStarRating(emergencyMy);
						if (StringUtils.isEmpty(emergencyMy.getFaceUrl())) {
							headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
						} else {
							GoloApplication.getImageLoader()
									.loadImage(headImage, emergencyMy.getFaceUrl());
						}
						if (StringUtils.isEmpty(emergencyMy.getServer_pic())) {
							goodsImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
						} else {
							GoloApplication.getImageLoader().loadImage(goodsImage, emergencyMy.getServer_pic());
						}

						// These listeners replace the generic onClick handling that phone and chat
						// buttons got earlier.
						phoneButton.setOnClickListener(
								new AcceptedPhoneClickListener(this));
						chatButton.setOnClickListener(
								new AcceptedChatClickListener(this));

						// The amount shown is price plus the tip still to pay, to two decimals,
						// e.g. price "50" and tip "5.5" give 55.5, shown as "¥55.50"; both must be
						// numeric text.
						if (!StringUtils.isEmpty(emergencyMy.getPrice()) && !StringUtils.isEmpty(emergencyMy.getNeed_pay_tip())) {
							float price = Float.parseFloat(emergencyMy.getPrice());
							float realPrice = price + Float.parseFloat(emergencyMy.getNeed_pay_tip());
							TextView amountText = (TextView) findViewById(R.id.pay_amount);
							amountText.setVisibility(View.VISIBLE);
							DecimalFormat df = new DecimalFormat("0.00");
							amountText.setText("¥" + df.format(realPrice));
						}

						break;
					case 2:
						// A request awaiting payment hides its QR code and relabels the completion
						// area with the order payment title in orange.
						codeImage.setVisibility(View.GONE);
						if (!StringUtils.isEmpty(emergencyMy.getPrice()) && !StringUtils.isEmpty(emergencyMy.getNeed_pay_tip())) {
							float price = Float.parseFloat(emergencyMy.getPrice());
							float realPrice = price + Float.parseFloat(emergencyMy.getNeed_pay_tip());
							TextView amountText = (TextView) findViewById(R.id.pay_amount);
							amountText.setVisibility(View.VISIBLE);

							DecimalFormat df = new DecimalFormat("0.00");
							amountText.setText("¥" + df.format(realPrice));
						}
						if (!StringUtils.isEmpty(emergencyMy.getAddr()) && !StringUtils.isEmpty(emergencyMy.getDis())) {
							distanceText.setText(NetworkUtils.formatDistance(emergencyMy.getDis()));
							addressText.setText(emergencyMy.getAddr());
						}

						completedArea.setVisibility(View.VISIBLE);
						TextView finishText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);
						finishText.setText(context.getString(R.string.order_pay_title));
						finishText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.orange_normal));
						waitArea.setVisibility(View.GONE);
						goodsTipsText.setText(emergencyMy.getInfo());
						goodsNameText.setText(emergencyMy.getTag());
						nameText.setText(emergencyMy.getNick_name());
						signText.setText(emergencyMy.getSign());
						workCountText.setText(emergencyMy.getTotal() + context.getString(R.string.work_count));
						setStarRating(emergencyMy);
						starValueText.setText(String.valueOf(emergencyMy.getStar()));

						if (StringUtils.isEmpty(emergencyMy.getFaceUrl())) {
							headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
						} else {
							GoloApplication.getImageLoader()
									.loadImage(headImage, emergencyMy.getFaceUrl());
						}
						if (StringUtils.isEmpty(emergencyMy.getServer_pic())) {
							goodsImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
						} else {
							GoloApplication.getImageLoader().loadImage(goodsImage, emergencyMy.getServer_pic());
						}
						phoneButton.setOnClickListener(
								new PayPhoneClickListener(this));
						chatButton.setOnClickListener(
								new PayChatClickListener(this));
						break;
					default:
						break;
				}
			}
		} else {
			// Outside "121" the waiting panel is never shown; a "status" extra marks an order
			// offered for grabbing, and without one the order detail is loaded.
			waitArea.setVisibility(View.GONE);
			TextView compeleteText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);

			if (getIntent().hasExtra("status")) {
				// Only a status equal to the grab_now text relabels the button, while the orange
				// background is set for any status value.
				if (getIntent().getStringExtra("status").equals(context.getString(R.string.grab_now))) {
					compeleteText.setText(context.getString(R.string.grab_now));
				}
				compeleteText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.orange_normal));
			} else {
				compeleteText.setText(context.getString(R.string.complete));
				compeleteText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.green_normal));
				resetTitleRightMenu(R.string.emergency_cancel_order);
				LoadingDialog.showLoading(context, com.renvenix.golo3.map.R.string.string_loading);
				loadOrderDetail();
			}
		}
	}

	/**
	 * Fetches the order with the id from the extras and the last known location;
	 * OrderDetailCallback receives the result.
	 */
	final void loadOrderDetail() {
		emergencyInterface.getOrderDetail(emergencyId, location,
				new OrderDetailCallback(this));
	}

	/**
	 * Applies a fetched request to the screen. Roles are mapped to targetType as in onCreate, and
	 * only status 1, accepted, changes the panels; other statuses leave the screen as it is.
	 */
	void showEmergencyState(EmergencyMy result) {

		if (result.getRoles() != null) {
			if (result.getRoles().equals("0")) {
				targetType = 0;
			} else {
				targetType = 1;
			}
		}
		result.setType(String.valueOf(targetType));
		switch (result.getStatus()) {
			case 1:
				resetTitleRightMenu(R.string.emergency_cancel);
				try {
					// Keeps the QR content in code2d so showQrCode can draw the larger version
					// later.
					code2d = result.getCode2d();
					codeImage.setImageBitmap(BitmapUtil.createQrCode(code2d,
							Color.BLACK, ScreenUtils.dp2px(46),
							ScreenUtils.dp2px(46)));
				} catch (WriterException e) {
					e.printStackTrace();
				}

				completedArea.setVisibility(View.VISIBLE);
				TextView compeleteText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);
				compeleteText.setText(context.getString(R.string.complete));
				compeleteText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.green_normal));
				waitArea.setVisibility(View.GONE);
				goodsTipsText.setText(result.getInfo());
				goodsNameText.setText(result.getTag());
				nameText.setText(result.getNick_name());
				signText.setText(result.getSign());
				workCountText.setText(result.getTotal() + context.getString(R.string.work_count));
				starValueText.setText(String.valueOf(result.getStar()));
				setStarRating(result);

				if (StringUtils.isEmpty(result.getFaceUrl())) {
					headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
				} else {
					GoloApplication.getImageLoader().loadImage(headImage, result.getFaceUrl());
				}
				if (StringUtils.isEmpty(result.getServer_pic())) {
					goodsImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
				} else {
					GoloApplication.getImageLoader().loadImage(goodsImage, result.getServer_pic());
				}

				// The listeners capture this result rather than emergencyMy, so phone and chat act
				// on the fetched data.
				phoneButton.setOnClickListener(
						new StatePhoneClickListener(this, result));
				chatButton.setOnClickListener(
						new StateChatClickListener(this, result));

				break;
			default:
				break;
		}
	}

	/**
	 * Centres the map on the new position at zoom 17, then places markers for the user and for the
	 * helper from emergencyMy. A null result is ignored.
	 */
	void onLocationResult(LocationResult result) {
		if (result != null) {
			LcLatlng ll = result.getLclatlng();
			mapManager.setCenter(false, ll);
			mapManager.setZoom(17.0f);

			if (result != null && result.getLclatlng() != null && mapManager != null)
				startLatlng = result.getLclatlng();

			// With a points list the view is later set by zoomToSpan, so the individual markers
			// must not fit the view themselves.
			boolean fitView = true;

			if (points != null)
				fitView = false;

			if (AppConfig.serviceType.equals("121")) {
				addMapMarker(1, result.getLclatlng().getLatitude(),
						location.getLclatlng().getLongitude(),
						R.drawable.mycar_position_on,
						"mine", fitView);
				// A latitude or longitude of exactly 0 is treated as "no helper position", and no
				// helper marker is added.
				if (emergencyMy != null && emergencyMy.getLat() != 0 && emergencyMy.getLon() != 0) {
					if (targetType == 0) {
						addMapMarker(2, emergencyMy.getLat(),
								emergencyMy.getLon(), R.drawable.emergency_vmt,
								"techs", fitView);
					} else {
						addMapMarker(2, emergencyMy.getLat(),
								emergencyMy.getLon(), R.drawable.emergency_shop,
								"repair", fitView);
					}
				}
			} else {
				addMapMarker(1, emergencyMy.getLat(),
						emergencyMy.getLon(), R.drawable.mycar_position_on, "mine",
						fitView);
				if (emergencyMy != null && emergencyMy.getLat() != 0 && emergencyMy.getLon() != 0) {
					if (targetType == 0) {
						addMapMarker(2, location.getLclatlng().getLatitude(), result.getLclatlng().getLongitude(),
								R.drawable.emergency_vmt, "techs", fitView);
					} else {
						addMapMarker(2, location.getLclatlng().getLatitude(), result.getLclatlng().getLongitude(),
								R.drawable.emergency_shop, "repair", fitView);
					}
				}
			}

			// With candidate lists present, the routes and markers are cleared and the candidate
			// markers for the current target type are drawn instead.
			if (points != null) {
				if (mapManager != null) {
					if (techRouteFragment != null)
						techRouteFragment.clearRoute();

					if (repairRouteFragment != null)
						repairRouteFragment.clearRoute();

					mapManager.clearMap();
				}
				// Technician targets use emergencyInfos and points; shop targets use the shop
				// lists.
				if (targetType == 0) {
					drawShopMarkers(emergencyInfos,
							R.drawable.emergency_vmt,
							"techs", false);
					mapManager.zoomToSpan(false, points);
				} else {
					drawShopMarkers(shopEmergencyInfos, R.drawable.emergency_shop,
							"repair", false);
					mapManager.zoomToSpan(false, shopPoints);
				}

			}

		}
	}

	/**
	 * Lights whole stars only, so the fraction is dropped: 3.7 lights three stars and 0.5 lights
	 * none. Exactly 5 lights all five, while a value above 5 matches no branch and leaves the
	 * images unchanged.
	 */
	private void setStarRating(EmergencyMy result) {
		if (result.getStar() < 1) {
			star1Image.setImageResource(R.drawable.evaluate_star_nomal);
			star2Image.setImageResource(R.drawable.evaluate_star_nomal);
			star3Image.setImageResource(R.drawable.evaluate_star_nomal);
			star4Image.setImageResource(R.drawable.evaluate_star_nomal);
			star5Image.setImageResource(R.drawable.evaluate_star_nomal);
		} else if (result.getStar() >= 1 && result.getStar() < 2) {
			star1Image.setImageResource(R.drawable.evaluate_star_show);
			star2Image.setImageResource(R.drawable.evaluate_star_nomal);
			star3Image.setImageResource(R.drawable.evaluate_star_nomal);
			star4Image.setImageResource(R.drawable.evaluate_star_nomal);
			star5Image.setImageResource(R.drawable.evaluate_star_nomal);
		} else if (result.getStar() >= 2 && result.getStar() < 3) {
			star1Image.setImageResource(R.drawable.evaluate_star_show);
			star2Image.setImageResource(R.drawable.evaluate_star_show);
			star3Image.setImageResource(R.drawable.evaluate_star_nomal);
			star4Image.setImageResource(R.drawable.evaluate_star_nomal);
			star5Image.setImageResource(R.drawable.evaluate_star_nomal);
		} else if (result.getStar() >= 3 && result.getStar() < 4) {
			star1Image.setImageResource(R.drawable.evaluate_star_show);
			star2Image.setImageResource(R.drawable.evaluate_star_show);
			star3Image.setImageResource(R.drawable.evaluate_star_show);
			star4Image.setImageResource(R.drawable.evaluate_star_nomal);
			star5Image.setImageResource(R.drawable.evaluate_star_nomal);
		} else if (result.getStar() >= 4 && result.getStar() < 5) {
			star1Image.setImageResource(R.drawable.evaluate_star_show);
			star2Image.setImageResource(R.drawable.evaluate_star_show);
			star3Image.setImageResource(R.drawable.evaluate_star_show);
			star4Image.setImageResource(R.drawable.evaluate_star_show);
			star5Image.setImageResource(R.drawable.evaluate_star_nomal);
		} else if (result.getStar() == 5) {
			star1Image.setImageResource(R.drawable.evaluate_star_show);
			star2Image.setImageResource(R.drawable.evaluate_star_show);
			star3Image.setImageResource(R.drawable.evaluate_star_show);
			star4Image.setImageResource(R.drawable.evaluate_star_show);
			star5Image.setImageResource(R.drawable.evaluate_star_show);
		}
	}

	/**
	 * Converts a server record into submit parameters. The request type it writes is targetType +
	 * 1, so targetType must already be final when this runs.
	 */
	private EmergencyInputParams buildInputParams(EmergencyMy result) {
		EmergencyInputParams params = new EmergencyInputParams();
		params.setResult(location);
		params.setMobile(result.getMoblie());

		params.setEmergency_id(result.getId());
		params.setMoney(result.getMoney());

		params.setPrice(result.getPrice());
		params.setOrder_id(result.getOrderId());

		params.setAddr(result.getAddr());

		// Configuration sent with the request as a JSON string, where sub_type holds the request
		// id; a JSONException only logs, and the fields put before it are kept.
		JSONObject confObject = new JSONObject();

		try {
			confObject.put("sub_type", result.getId());
			confObject.put("help_name", result.getTag());
			confObject.put("info", result.getInfo());
			confObject.put("price", result.getPrice());
			confObject.put("pic", result.getServer_pic());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.setConfTag(NBSJSONObjectInstrumentation.toString(confObject));
		// The car id is added only when a current car exists.
		CarCord carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
		if (carCord != null)
			params.setCarId(carCord.getMine_car_id());
		params.setMsg_txt(result.getContent());
		params.setType(targetType + 1);
		return params;
	}

	/**
	 * Draws a walking route from the user to the tapped marker outside service type "121".
	 */
	@Override
	public void onMarkerClick(int id, String title, LcLatlng latLng) {
		if (!"121".equals(AppConfig.serviceType)) {
			drawRoute(latLng);
		}
	}

	/**
	 * Request id that retryEmergency resends; set only from the "params" extra.
	 */
	String currentEmergencyId;

	/**
	 * Plans a walking route from the last known position to the given point. Both points are
	 * marked BD09 and relabelled with the start and end strings; this mutates startLatlng and the
	 * caller's point.
	 */
	private void drawRoute(LcLatlng latlng)// 路线标识
	{
		if (startLatlng != null) {
			routeInfo = new MapUriDescriptionInfo();
			startLatlng.setDescription(resources
					.getString(R.string.map_navi_start_address));
			startLatlng.setType(LcLatlng.MAP_POINT_BD09);
			routeInfo.setsPoint(startLatlng);
			latlng.setDescription(getString(R.string.map_navi_end_address));
			latlng.setType(LcLatlng.MAP_POINT_BD09);
			routeInfo.setePoint(latlng);
			routeInfo.setCityName(null);
			routeInfo.setsAddress(null);
			routeInfo.setLineType("0");
			routeInfo.setMode("walking");
			routeInfo.setSrc("golo");
			routeDrawer.planRoute(routeInfo);

			LogUtils.log("drawTechAndRepairSingle",
					"drawTechAndRepairSingle1111:" + startLatlng.toString() + ":" + latlng.toString());
		}

	}

	/**
	 * Resends the current request with the type as text, e.g. targetType 1 sent as "2", and the
	 * distance from inputParams; ResendEmergencyCallback handles the reply.
	 */
	final void retryEmergency() {
		emergencyInterface.resendEmergency(String.valueOf(targetType + 1),
				currentEmergencyId, inputParams.getDis(),
				new ResendEmergencyCallback(this));
	}

	/**
	 * The type is written just before sending, so a targetType change made after the params were
	 * built is still applied.
	 */
	final void submitEmergency() {
		inputParams.setType(targetType + 1);
		emergencyInterface.sendEmergency(inputParams,
				new SendEmergencyCallback(this));

	}

	/**
	 * Skips a null list; otherwise ShopMarkersTask runs on the executor keyed by this class name.
	 */
	final void drawShopMarkers(List<EmergencyInfo> emergencyInfos, int iconId, String type, Boolean fitView) {
		if (emergencyInfos != null) {
			TaskExecutor.getInstance(EmergencyWaitActivity.class.getName()).execute(new ShopMarkersTask(this, emergencyInfos, iconId, type, fitView));
		}
	}

	/**
	 * Marker work runs on the same class-keyed executor, so drawing happens after this call
	 * returns rather than during it.
	 */
	private void addMapMarker(int position, Double lat, Double lon, int iconId, String type, Boolean fitView) {
		TaskExecutor.getInstance(EmergencyWaitActivity.class.getName()).execute(new MarkerTask(this, lat, lon, iconId, type, fitView));
	}

	/**
	 * Builds one map marker entry and draws it. Under "121" the user's own marker shows their
	 * nickname and info, and others show the shop name; outside "121" these roles are swapped.
	 * Drawn entries are collected until two exist.
	 */
	void addMarkerPoint(LcLatlng point, String shopName, String addr, int iconId, String type, Boolean isDraw) {
		NearbyUser user = new NearbyUser();
		user.setLatlng(point);
		if (AppConfig.serviceType.equals("121")) {
			if (type.equals("mine")) {
				user.setTitle(ServiceLocator.get(UserLogic.class).getNickName());
				user.setSnippet(ServiceLocator.get(UserLogic.class).getUserInfo(1));
				user.setShowNavi("false");
				user.setShowDetail("false");
				user.setType(type);
			} else {
				if (isDraw) {
					// A drawn helper's title adds the route distance, e.g. name, a new line, then
					// path_planning, "3.2" and "km".
					user.setTitle(shopName + "\n" + context.getString(R.string.path_planning) + emergencyMy.getDis() + "km");
				} else {

					user.setTitle(shopName);
				}
				user.setSnippet(addr);
				user.setShowNavi("false");
				user.setShowDetail("false");
				user.setType(type);
			}
		} else {
			if (type.equals("mine")) {
				user.setTitle(shopName);
				user.setSnippet(addr);
				user.setShowNavi("false");
				user.setShowDetail("true");
				user.setType(type);
			} else {
				user.setTitle(ServiceLocator.get(UserLogic.class).getNickName());
				user.setSnippet(ServiceLocator.get(UserLogic.class).getUserInfo(1));
				user.setShowNavi("false");
				user.setShowDetail("false");
				user.setType(type);
			}
		}

		user.setIconId(iconId);

		// Registers MapEventListener for map events 22 and 23 on every call.
		mapManager.addListener(messageListener,
				new int[] { 22, 23 });

		techRouteFragment.setAutoClear(false);
		routeMarkers.add(user);

		// Pairs are drawn by the tech fragment only on the second entry; with three or more
		// entries nothing is redrawn, and undrawn entries go one by one to the repair fragment.
		if (isDraw && routeMarkers.size() == 2) {
			techRouteFragment.drawMarkers(routeMarkers, true, 0);

		} else if (!isDraw) {
			repairRouteFragment.drawMarker(user, type, true, 1);
		}
	}

	/**
	 * Runs on the Timer's thread, so screen updates go through the handler. Once 300 seconds pass,
	 * TIME_COUNT is posted on every later tick because the counter is not reset here.
	 */
	class ElapsedTimerTask extends TimerTask {
		@Override
		public void run() {
			elapsedSeconds++;
			handler.sendEmptyMessage(SET_TIME);
			if (elapsedSeconds >= 300) {
				handler.sendEmptyMessage(TIME_COUNT);
			}
		}

	}

	/**
	 * Non-null points switches onLocationResult to the candidate-list view.
	 */
	List<LcLatlng> points, shopPoints;
	/**
	 * Raised on automatic resends and set back to 0 when a helper accepts.
	 */
	int retryCount;

	/**
	 * Turns a count of seconds into minutes and seconds with the seconds padded to two digits,
	 * e.g. 125 gives "2:05" and 600 gives "10:00".
	 */
	String formatElapsed(long value) {
		long ms = value / 3600;
		long fenshu = value % 3600 / 60;
		long miaoshu = value % 60;
		String ms_str = String.valueOf(miaoshu);
		String fs_str = String.valueOf(fenshu);
		String newDate = "";
		if (miaoshu < 10) {
			newDate = fs_str + ":0" + ms_str;
		} else {
			newDate = fs_str + ":" + ms_str;
		}
		return newDate;
	}

	/**
	 * Receives SET_TIME and TIME_COUNT from ElapsedTimerTask on the main thread.
	 */
	private Handler handler = new WaitTimeHandler(
			this);

	private ImageButton locateButton, zoomInButton, zoomOutButton;
	private FrameLayout mapContainer;

	private FragmentManager fragmentManager;

	private FrameLayout mapRoot;

	private TextView trafficText;

	Timer timer;
	/**
	 * Non-zero means the timer has ticked, which makes back and left navigation ask for cancel
	 * confirmation first.
	 */
	int elapsedSeconds = 0;
	LocationManager locationHelper;

	private TextView progressText;

	TextView progressDisText;
	TextView waitTimeText, waitCountText;

	private TextView nameText, signText, workCountText, goodsNameText,
			goodsTipsText, starValueText, carInfoText, addressText, distanceText;

	/**
	 * Menu index 0 opens the cancel reason screen with the current request and order ids.
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
			case 0:

				Intent cancelIntent = new Intent(context,
						EmergencyCancelReasonActivity.class);
				cancelIntent.putExtra("emergency_id", emergencyMy.getId());
				cancelIntent.putExtra("order_id", emergencyMy.getOrderId());
				context.startActivity(cancelIntent);
				break;

			default:
				break;
		}
	}

	/**
	 * Once the wait timer has counted any seconds, leaving asks for confirmation through the
	 * cancel dialog instead of closing.
	 */
	@Override
	protected void leftClick() {
		if (elapsedSeconds != 0) {
			showCancelDialog(true);
		} else
			super.leftClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed here; every other key reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same rule as leftClick; with no elapsed time the activity is finished through
			// AppManager.
			if (elapsedSeconds != 0) {
				showCancelDialog(true);
			} else
				AppManager.getInstance().finishCurrentActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set when a help receipt reports acceptance, so onDestroy also closes the select and request
	 * screens.
	 */
	private boolean needsCleanup;
	@Override
	protected void onDestroy() {
		// Teardown order: timer, route fragments, map, location, then listener registrations.
		super.onDestroy();
		// 关闭紧急救援页面
		if (needsCleanup) {
			AppManager.getInstance().finishActivityClass(EmergencySelectActivity.class);
			AppManager.getInstance().finishActivityClass(EmergencyActivity.class);
		}

		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		if (techRouteFragment != null) {
			// Each fragment is stopped only if it is still running, and released either way.
			if (!techRouteFragment.isStopped()) {
				techRouteFragment.stop();
			}
			techRouteFragment.release();
		}

		if (repairRouteFragment != null) {
			if (!repairRouteFragment.isStopped()) {
				repairRouteFragment.stop();
			}
			repairRouteFragment.release();
		}

		if (mapManager != null) {
			mapManager.destroy();
		}
		// Cleared after destroy so the null checks elsewhere skip map work.
		mapManager = null;

		locationHelper.stopLocation();
		ServiceLocator.get(MessageEventCodeManager.class).removeListener(
				this);

		if (orderLogic != null) {
			orderLogic.release();
			orderLogic.removeListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These lifecycle calls use mapManager without a check because it stays set until
		// onDestroy.
		mapManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mapManager.onStop();
	}

	/**
	 * Completion callback for mediaPlayer.
	 */
	MediaPlayer.OnCompletionListener completionListener = new VoiceCompletionListener(
			this);

	AnimationDrawable animationDrawable;
	LocationResult location;
	/**
	 * QR content from the request record or from a receipt's qrcode_content; showQrCode encodes
	 * it.
	 */
	private String code2d;

	/**
	 * The cancel dialog is shared by the cancel and complete prompts, and each dialog is created
	 * on first use.
	 */
	CancelDialog cancelDialog;
	TimeUpDialog timeUpDialog;
	QrCodeDialog qrDialog;

	/**
	 * Handles taps after the base class and the click trace. The commit button submits the request
	 * and starts the wait timer; the completion area's action depends on its current label.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.commit:
				changeArea.setVisibility(View.GONE);
				EditText phoneText = (EditText) findViewById(R.id.emergency_select_phone);
				// The logged-in user's mobile, when known, is put in the phone field and becomes
				// the request's contact number.
				String phone = ServiceLocator.get(UserLogic.class).getMobile();
				if (!StringUtils.isEmpty(phone))
					phoneText.setText(phone);

				if (!StringUtils.isEmpty(phoneText.getText().toString()))
					inputParams.setMobile(phoneText.getText().toString());

				if (!StringUtils.isEmpty(redPacketEdit.getText().toString()))
					inputParams.setMoney(redPacketEdit.getText().toString());
				// The request is sent before the timer starts, and both waiting areas are shown.
				submitEmergency();
				timer = new Timer();
				timer.schedule(new ElapsedTimerTask(), 1000, 1000);
				waitArea.setVisibility(View.VISIBLE);
				waitCompleteArea.setVisibility(View.VISIBLE);
				break;
			case R.id.phone:

				// Dials inputParams' mobile directly; ACTION_CALL needs the call phone permission.
				Intent intentCall = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + inputParams.getMobile()));
				startActivity(intentCall);
				break;
			case R.id.chat:
				MessageTool.doSendSMSTo(context, emergencyMy.getMoblie(), null);
				break;
			case R.id.code:// 二维码
				showQrCode();
				break;
			// The label text is compared with string resources to choose the action: cancel,
			// complete, grab, or else payment.
			case R.id.wait_compelete:// 完成/待支付
				TextView compeleteText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);
				if (compeleteText.getText().toString().equals(context.getString(R.string.emergency_cancel))) {
					showCancelDialog(true);
				} else if (compeleteText.getText().toString().equals(context.getString(R.string.complete))) {

					// Under service types A and B completion is confirmed by scanning the
					// request's QR code; otherwise a confirmation dialog is shown.
					if (AppConfig.serviceType.equals(AppConfig.serviceTypeA) || AppConfig.serviceType.equals(AppConfig.serviceTypeB)) {
						Intent intent = new Intent(context, QRScanActivity.class);
						intent.putExtra("CHECK_EMERGENCY", emergencyMy.getId());
						context.startActivity(intent);
					} else {
						showCompleteDialog();
					}
				} else if (compeleteText.getText().toString()
						.equals(context.getString(R.string.grab_now))) {
					// Grabbing needs a known location; without one the tap does nothing.
					if (location != null) {
						LcLatlng ll = location.getLclatlng();

						EmergencyInterface emergencyInterface = new EmergencyInterface(AppConfig.appContext);
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("lon", ll.getLongitude());
							jsonObject.put("lat", ll.getLatitude());
							String id = emergencyMy.getId();
							LoadingDialog.showLoading(context, com.renvenix.golo3.map.R.string.string_loading);

							// Sends the order id, the requester's user id and the helper's
							// position as {"lon":..,"lat":..}; GrabOrderCallback handles the
							// reply.
							emergencyInterface.grabOrder(
									id, emergencyMy.getUser_id(),
									jsonObject.toString(),
									new GrabOrderCallback(this));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {

					// Any other label opens payment with the order id and price from inputParams
					// and the pay types 7, 1 and 2.
					OrderBean bean = new OrderBean();
					DebugLog.log("params.getOrder_id()", inputParams.getOrder_id() + "-");
					bean.setOrderId(inputParams.getOrder_id());
					bean.setOrderAmount(inputParams.getPrice());
					bean.setPayTypes(new int[] { 7, 1, 2 });
					Intent orderIntent = new Intent(context,
							EmergencyOrderPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("params", emergencyMy);
					orderIntent.putExtras(bundle);

					orderIntent.putExtra("order_bean", bean);
					context.startActivity(orderIntent);
				}
				break;
			case R.id.traffic:// 实时路况
				// The icon follows the state before the toggle: traffic on gets the close icon and
				// is then turned off.
				if (mapManager.isTrafficEnabled()) {
					trafficText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.map_traffic_close),
							null, null);
				} else {
					trafficText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.map_traffic_open),
							null, null);
				}
				if (mapManager.isTrafficEnabled()) {
					mapManager.setTrafficEnabled(false);
				} else {
					mapManager.setTrafficEnabled(true);
				}
				break;
			case R.id.big:// 地图放大
				mapManager.zoomIn();
				break;
			case R.id.small:// 地图缩小
				mapManager.zoomOut();
				break;
			default:
				break;
		}

	}

	/**
	 * This shares cancelDialog with showCancelDialog. Each call sets the texts and button
	 * listeners of that dialog before showing it.
	 */
	public void showCompleteDialog() {
		if (cancelDialog == null) {
			cancelDialog = new CancelDialog(this);
		}
		cancelDialog.getTipsText().setText(
				context.getString(R.string.emergency_wait_tips2));
		cancelDialog.getConfirmButton().setText(context.getString(com.renvenix.golo3.map.R.string.confirm));
		cancelDialog.getCancelButton().setText(
				context.getString(R.string.cancel));
		// Confirm and cancel get completion-specific listeners that replace any set by
		// showCancelDialog.
		cancelDialog.getConfirmButton().setOnClickListener(
				new CompleteConfirmListener(this));
		cancelDialog.getCancelButton().setOnClickListener(
				new CompleteCancelListener(
						this));

		cancelDialog.show();
	}

	/**
	 * Each call sets the texts and listeners of the shared dialog, with this isOrder.
	 */
	public void showCancelDialog(final boolean isOrder) {
		if (cancelDialog == null) {
			cancelDialog = new CancelDialog(this);
		}
		cancelDialog.getTipsText().setText(context.getString(R.string.emergency_wait_tips1));
		cancelDialog.getConfirmButton().setText(context.getString(R.string.confirm_cancel));
		cancelDialog.getCancelButton().setText(context.getString(R.string.not_cancel));
		// isOrder is passed to the confirm listener, which acts on it.
		cancelDialog.getConfirmButton().setOnClickListener(new CancelConfirmListener(this, isOrder));
		cancelDialog.getCancelButton().setOnClickListener(new CancelDismissListener(this));
		cancelDialog.show();
	}

	/**
	 * Passed to mapManager for events 22 and 23 in addMarkerPoint.
	 */
	MessageListener messageListener = new MapEventListener(this);

	/**
	 * Receipts from MessageEventCodeManager with code 151 change the request state by the help
	 * sub_type; other sources are order results whose args[0] is a status text.
	 */
	@Override
	public void onMessageReceive(Object source, int what, Object... args) {

		if (source instanceof MessageEventCodeManager) {
			switch (what) {
				case 151:// 在线请求帮助收到回执
					ChatMessage msg = (ChatMessage) args[0];
					// Only handled when the user is logged in and the content has a "help" object.
					if (ServiceLocator.get(UserLogic.class).isLogin()
							&& msg.getContentJson().has("help")) {
						try {
							JSONObject object = msg.getContentJson();
							DebugLog.log(
									"EMERGENCY------------------------",
									NBSJSONObjectInstrumentation.toString(object));
							JSONObject objectHelp = msg.getContentJson().getJSONObject(
									"help");
							// sub_type "1": a helper accepted, so the timer stops and the helper's
							// details from the receipt fill both the screen and emergencyMy.
							if (objectHelp.getString("sub_type").equals("1")) {// 普通救援成功
								needsCleanup = true;
								resetTitleRightMenu(R.string.emergency_cancel);
								// Clearing elapsedSeconds makes back and left navigation leave
								// without the cancel prompt; this happens only when a timer
								// exists.
								if (timer != null) {
									elapsedSeconds = 0;
									retryCount = 0;
									timer.cancel();
								}
								waitArea.setVisibility(View.GONE);
								TextView compeleteText = (TextView) waitCompleteArea.findViewById(R.id.compelete_text);

								compeleteText.setText(context
										.getString(R.string.complete));
								compeleteText.setBackgroundColor(getResources().getColor(
												com.renvenix.golo3.map.R.color.green_normal));
								completedArea.setVisibility(View.VISIBLE);
								waitCompleteArea.setVisibility(View.VISIBLE);
								JSONObject helpObject = objectHelp.getJSONObject("extends");
								// Only the first configuration entry is read; its info and pic are
								// optional, while sub_type, help_name and price must be present.
								if (helpObject.has("configuration") && helpObject.getJSONArray("configuration").length() > 0) {
									JSONObject typeObject = objectHelp.getJSONObject("extends").getJSONArray("configuration").getJSONObject(0);
									String subId = typeObject.getString("sub_type");
									String title = typeObject.getString("help_name");
									String price = typeObject.getString("price");
									String info = "";
									if (typeObject.has("info")) {
										info = typeObject.getString("info");
									}

									if (typeObject.has("pic")) {
										String pic = typeObject.getString("pic");
										emergencyMy.setServer_pic(pic);
									}

									emergencyMy.setTag(title);
									// The record takes the id of the submitted request.
									emergencyMy.setId(inputParams.getEmergency_id());
									emergencyMy.setInfo(info);

									goodsTipsText.setText(info);
									goodsNameText.setText(title);
								}

								nameText.setText(objectHelp
										.getString("name"));
								signText.setText(objectHelp
										.getString("signature"));

								emergencyMy.setPrice(objectHelp.getString("amount"));
								workCountText.setText(objectHelp
										.getString("server_count")
										+ context.getString(R.string.work_count));

								emergencyMy.setType(String.valueOf(targetType));

								// server_count must be integer text, as it is parsed into the
								// record's total.
								emergencyMy.setTotal(Integer
										.parseInt(objectHelp
												.getString("server_count")));
								emergencyMy.setSet_face_time(objectHelp
										.getJSONObject("face_param")
										.getString("set_face_time"));
								emergencyMy.setReg_zone(objectHelp
										.getJSONObject("face_param")
										.getString("reg_zone"));

								emergencyMy.setUser_id(objectHelp
										.getString("user_id"));
								emergencyMy.setMoblie(objectHelp
										.getString("mobile"));
								emergencyMy.setMoney(objectHelp.getString("tip"));
								emergencyMy.setNick_name(objectHelp.getString("name"));
								emergencyMy.setSign(objectHelp.getString("signature"));

								emergencyMy.setTotal_pay_cash(objectHelp.getString("amount"));

								if (objectHelp.has("face")
										&& !StringUtils.isEmpty(objectHelp.getString("face"))) {

									emergencyMy.setFaceUrl(objectHelp
											.getString("face"));
								}
								if (objectHelp.has("dis")
										&& !StringUtils.isEmpty(objectHelp.getString("dis"))) {

									emergencyMy.setDis(objectHelp.getString("dis"));
									distanceText.setText(NetworkUtils.formatDistance(objectHelp.getString("dis")));
								}

								if (objectHelp.getJSONObject("extends")
										.has("contact")) {
									JSONObject contactObject = objectHelp.getJSONObject("extends").getJSONObject("contact");
									if (contactObject.has("r_address")) {
										emergencyMy.setAddr(contactObject.getString("r_address"));
										addressText.setText(contactObject.getString("r_address"));
									}

									// A contact nav_dis, when present, replaces the receipt's
									// top-level dis in both the record and the distance text.
									if (contactObject.has("nav_dis")) {
										emergencyMy.setDis(contactObject.getString("nav_dis"));
										distanceText.setText(NetworkUtils.formatDistance(contactObject.getString("nav_dis")));
									}

								}

								if (StringUtils.isEmpty(emergencyMy.getServer_pic())) {
									goodsImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
								} else {
									GoloApplication.getImageLoader().loadImage(goodsImage, emergencyMy.getServer_pic());
								}
								if (StringUtils.isEmpty(emergencyMy.getFaceUrl())) {
									headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
								} else {
									GoloApplication.getImageLoader().loadImage(headImage, emergencyMy.getFaceUrl());
								}
								// Old routes and markers are cleared before the user and helper
								// markers are placed again.
								if (mapManager != null) {
									if (repairRouteFragment != null)
										repairRouteFragment.clearRoute();
									mapManager.clearMap();
								}
								// rece_position is itself JSON text whose lat and lon are numeric
								// strings.
								JSONObject techLoc = NBSJSONObjectInstrumentation.init(objectHelp
										.getString("rece_position"));
								if (location != null) {
									// routeMarkers is emptied first, so the user marker and the
									// helper marker make exactly two and are drawn together as a
									// route.
									routeMarkers.clear();
									addMapMarker(1, location.getLclatlng().getLatitude(),
											location.getLclatlng().getLongitude(), R.drawable.mycar_position_on,
											"mine", true);
								}
								if (techLoc != null) {
									if (targetType == 0) {
										// 技师
										addMapMarker(2,
												Double.parseDouble(techLoc.getString("lat")),
												Double.parseDouble(techLoc.getString("lon")), R.drawable.emergency_vmt,
												"techs", true);
									} else {
										// 门店
										addMapMarker(2,
												Double.parseDouble(techLoc.getString("lat")),
												Double.parseDouble(techLoc.getString("lon")),
												R.drawable.emergency_shop,
												"repair", true);
									}
								}

								// The star value is both parsed for the icons and shown as
								// received, e.g. "4.5" lights four stars and reads "4.5".
								if (objectHelp.has("star")
										&& !StringUtils.isEmpty(objectHelp.getString("star"))) {
									emergencyMy.setStar(Float.parseFloat(objectHelp.getString("star")));
									setStarRating(emergencyMy);
									starValueText.setText(objectHelp.getString("star"));
								}

								phoneButton.setOnClickListener(new HelpPhoneClickListener(this, objectHelp));
								if (objectHelp.has("qrcode_content")) {
									try {
										code2d = objectHelp.getString("qrcode_content");
										codeImage.setImageBitmap(BitmapUtil.createQrCode(code2d,
												Color.BLACK, ScreenUtils.dp2px(66),
												ScreenUtils.dp2px(66)));
									} catch (WriterException e) {
										e.printStackTrace();
									}
								}
								// The receipt's order id is kept in inputParams for the payment
								// tap and in emergencyMy for cancelling.
								if (objectHelp.has("order_id")) {
									inputParams.setOrder_id(objectHelp.getString("order_id"));
									emergencyMy.setOrderId(objectHelp
											.getString("order_id"));
								}
								// The total paid is shown to two decimals, e.g. "88" is shown as
								// "¥88.00".
								if (!StringUtils.isEmpty(emergencyMy.getTotal_pay_cash())) {
									TextView amountText = (TextView) findViewById(R.id.pay_amount);
									amountText.setVisibility(View.VISIBLE);
									DecimalFormat df = new DecimalFormat("0.00");
									float realPrice = Float.parseFloat(emergencyMy
											.getTotal_pay_cash());
									amountText.setText("¥" + df.format(realPrice));
								}

							} else if (AppConfig.serviceType
									.equals("121")
									&& objectHelp.getString("sub_type").equals(
									"5")) {
								OrderBean bean = new OrderBean();
								bean.setOrderId(objectHelp.getString("order_id"));
								bean.setOrderAmount(emergencyMy.getTotal_pay_cash());
								bean.setPayTypes(new int[] { 7, 1, 2 });
								Intent orderIntent = new Intent(context,
										EmergencyOrderPayActivity.class);
								emergencyMy.setType(String
										.valueOf(targetType));
								Bundle bundle = new Bundle();
								bundle.putSerializable("params", emergencyMy);
								orderIntent.putExtras(bundle);

								orderIntent.putExtra("order_bean", bean);
								context.startActivity(orderIntent);
								AppManager.getInstance().finishActivity(this);
								AppManager.getInstance().finishActivityClass(EmergencySelectActivity.class);
								AppManager.getInstance().finishActivityClass(EmergencyActivity.class);

							} else if (objectHelp.getString("sub_type").equals(
									"4")) {
								AppManager.getInstance().finishActivity(this);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
			}

		} else {
			String apiStatus = String.valueOf(args[0]);

			switch (what) {
				// Event 3 with status "succ" carries the balance as args[1], shown as "¥" plus
				// that text, e.g. "12.5" as "¥12.5".
				case 3:
					if ("succ".equals(apiStatus)) {

						String balance = String.valueOf(args[1]);

						if (balance != null && !StringUtils.isEmpty(balance)) {
							redPacketValue = Float.parseFloat(balance);
							TextView redPacketText = (TextView) findViewById(R.id.send_emergency_have_redpackage_value);
							redPacketText.setText("¥" + balance);
						}

					}

					break;

				default:
					break;
			}

		}

	}

	/**
	 * The dialog and its listeners are set up only on first use, so the shop-target button text
	 * reflects targetType at that moment only.
	 */
	public void showContactDialog() {
		if (timeUpDialog == null) {// 只创建一次
			timeUpDialog = new TimeUpDialog(this);
			if (targetType == 1) {
				timeUpDialog.getShopButton().setText(context.getString(R.string.send_to_vmt));
			}
			timeUpDialog.getTryAgainButton().setOnClickListener(
					new TryAgainListener(this));
			timeUpDialog.getAddTipButton().setOnClickListener(
					new AddTipListener(this));
			// The contact button reads as the call string followed by "122".
			timeUpDialog.getContactButton().setText(context.getString(R.string.call) + "122");
			timeUpDialog.getContactButton().setOnClickListener(
					new Call122Listener(this));
			timeUpDialog.getShopButton().setOnClickListener(
					new SendToShopListener(this));
			timeUpDialog.getCloseImageButton().setOnClickListener(
					new TimeUpCloseListener(this));
			timeUpDialog.getCheckHelpButton().setOnClickListener(
					new CheckHelpListener(this));
		}
		timeUpDialog.show();

	}

	ArrayList<EmergencyInfo> emergencyInfos, shopEmergencyInfos;

	/**
	 * The 200 dp QR bitmap is drawn only when the dialog is first created, so a later code2d
	 * change does not redraw it.
	 */
	public void showQrCode() {
		if (qrDialog == null) {// 只创建一次
			qrDialog = new QrCodeDialog(this);
			qrDialog.getCloseButton().setOnClickListener(
					new QrCodeCloseListener(this));
			try {
				qrDialog.getCodeView()
						.setImageBitmap(
								BitmapUtil.createQrCode(code2d, Color.BLACK,
										ScreenUtils.dp2px(200),
										ScreenUtils.dp2px(200)));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		qrDialog.show();

	}

	/**
	 * Full-width dialog showing the request's QR code; it cannot be dismissed by back or an
	 * outside tap, so it closes only through its close button's listener.
	 */
	class QrCodeDialog extends Dialog {

		private ImageView codeView;
		private Button closeButton;

		public QrCodeDialog(Context context) {
			super(context, com.renvenix.golo3.map.R.style.dialog_normal);

			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.emergency_code, null);
			codeView = (ImageView) view.findViewById(R.id.code_2d);
			closeButton = (Button) view.findViewById(R.id.close);

			setContentView(view);
			setCanceledOnTouchOutside(false);
			setCancelable(false);

			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			// The window width is set to the screen width in pixels.
			lp.width = dm.widthPixels;
			this.getWindow().setAttributes(lp);
		}

		public ImageView getCodeView() {
			return codeView;
		}

		public Button getCloseButton() {
			return closeButton;
		}

	}

	/**
	 * Full-width, non-cancelable dialog offered when waiting runs out; its six controls are
	 * exposed so the activity can attach the listeners.
	 */
	class TimeUpDialog extends Dialog {

		private Button tryAgainButton, addTipButton, checkHelpButton,
				contactButton;
		private Button shopButton;

		public Button getTryAgainButton() {
			return tryAgainButton;
		}

		public Button getAddTipButton() {
			return addTipButton;
		}

		public Button getContactButton() {
			return contactButton;
		}

		public Button getShopButton() {
			return shopButton;
		}

		public Button getCheckHelpButton() {
			return checkHelpButton;
		}

		public ImageButton getCloseImageButton() {
			return closeImageButton;
		}

		private ImageButton closeImageButton;

		public TimeUpDialog(Context context) {
			super(context, com.renvenix.golo3.map.R.style.dialog_normal);

			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.emergency_timeup, null);
			tryAgainButton = (Button) view
					.findViewById(R.id.emergency_tryagain);

			addTipButton = (Button) view.findViewById(R.id.add_tip);
			contactButton = (Button) view
					.findViewById(R.id.initiative_to_contact);
			checkHelpButton = (Button) view.findViewById(R.id.check_help);
			shopButton = (Button) view.findViewById(R.id.send_to_shop);

			// The close control is an ImageButton, unlike the other controls, which are Buttons.
			closeImageButton = (ImageButton) view.findViewById(R.id.close);

			setContentView(view);
			setCanceledOnTouchOutside(false);
			setCancelable(false);

			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.width = dm.widthPixels;
			this.getWindow().setAttributes(lp);
		}
	}
}
