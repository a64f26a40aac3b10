/*
 * Shows the user's friends who are currently on the road as markers on a map, and lets the user
 * narrow the search to chosen contacts or open a friend's track. onCreateView builds the query
 * logic and the marker layer and registers one shared listener with both logic objects. When the
 * fragment becomes visible (or resumes) with a logged-in user, requestOnroadUsers starts the scan
 * overlay and sends the query. showOnroadUsers keeps only users found in the local contact table,
 * draws their markers and shows a toast. Tapping a marker opens a shared track room, the vehicle
 * track, or a further lookup by serial.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.FindOnroadLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.ContactDao;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.activity.ShareTrackActivity;
import com.renvenix.golo3.map.activity.TrackActivity;
import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.manager.LaneTrackManager;
import message.track.TrackMessageCenter;

/**
 * 发现在路上用户fragment
 */
public class FindOnRoadFragment extends GoloMapBaseFragment implements View.OnClickListener, MarkerClickListener {
	/**
	 * Request code for the contact picker; onActivityResult only acts on results carrying this
	 * code.
	 */
	private final int requestCode = 100;
	private ImageView scanImage;
	private ImageButton bigButton, smallButton;// 地图放大缩小
	private TextView trafficButton;
	Context context;
	private FindOnroadLogic onroadLogic;
	UserLogic friendsLogic;
	FindInterface findInterface;
	RotateAnimation scanAnimation;
	ImageButton posButton;
	private TextView offlineFriendsText;
	private View offlineToastView;
	/**
	 * 0 means all friends were queried and 1 means only chosen users were; showOnroadUsers picks
	 * the toast wording from it.
	 */
	private int searchMode = 0;
	private int pendingRequest = 0;
	private boolean hasLoaded = false;
	/**
	 * Tracks whether the scan overlay is showing, so requestOnroadUsers does not rebind it when it
	 * already is.
	 */
	private boolean scanning = false;

	private List<String> onlineNickNames;
	RelativeLayout scanLayout;
	List<LBSOnroadUserInfo> onroadUsers;
	/**
	 * Kept in the same order as the NearbyUser list handed to the marker layer, because
	 * onLocationItemClick indexes it by the clicked position.
	 */
	private List<LBSOnroadUserInfo> markerUsers = new ArrayList<LBSOnroadUserInfo>();
	private List<LcLatlng> userLatLngs = new ArrayList<LcLatlng>();
	MarkerLayer markerManager;
	private View headView;
	private VehicleLogic carLogic;
	/**
	 * Cleared while the fragment is hidden so results that arrive then raise no toast; set again
	 * when it becomes visible.
	 */
	boolean toastEnabled = true;
	private int whiteColor;
	/**
	 * Set once a visible, logged-in request has been made so that onResume does not repeat it;
	 * reset when the user is found logged out.
	 */
	private boolean userVisibleLoaded = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		findInterface = new FindInterface(context);
		markerManager = new MarkerLayer();
		whiteColor = context.getResources().getColor(R.color.white);
		carLogic = new VehicleLogic();
		offlineToastView = LayoutInflater.from(context).inflate(R.layout.find_onroad_toast_layout, null);
		offlineFriendsText = (TextView) offlineToastView.findViewById(R.id.offline_friends);
		headView = LayoutInflater.from(context).inflate(R.layout.find_onroad_head_layout, null);
		onroadLogic = new FindOnroadLogic(context);
		// Listens for message ids 0 and 1 here and id 2 on the user logic below; the same listener
		// instance is removed from both in onDestroy.
		onroadLogic.addListener(onroadListener, new int[] {0, 1 });
		onlineNickNames = new ArrayList<String>();

		friendsLogic = ServiceLocator.get(UserLogic.class);
		friendsLogic.addListener(onroadListener, 2);
		setSubContentView(new OnRoadViewCallback(this), 0, R.layout.find_onroad_layout);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Caches the map controls, starts the scan animation with the overlay visible, and sets up the
	 * marker layer; markerManager must already exist from onCreateView.
	 */
	void initViews(final View view) {
		posButton = (ImageButton) view.findViewById(R.id.pos);
		bigButton = (ImageButton) view.findViewById(R.id.big);
		smallButton = (ImageButton) view.findViewById(R.id.small);
		trafficButton = (TextView) view.findViewById(R.id.traffic);
		posButton.setVisibility(View.GONE);
		scanImage = (ImageView) view.findViewById(R.id.scan_image);
		scanLayout = (RelativeLayout) view.findViewById(R.id.scan_bg);
		addMapListeners();
		bindViews(true);
		markerManager.init(getActivity(), mapManager, headView, 1);
	}

	/**
	 * Wires the map controls to onClick; a tap on the scan overlay cancels the running search.
	 */
	void initMapView() {
		setLocationEnabled(true);
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		setMapCallback(new OnRoadMapLoadedListener(this));
		scanLayout.setOnClickListener(this);
		mapManager.setMarkerClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), FindOnRoadFragment.class.getName());
		// Redraws markers from the last result list, if one is held, when the page comes back.
		if (onroadUsers != null && onroadUsers.size() > 0) {
			showOnroadUsers(onroadUsers);
		}
		// Makes the first request on the first visible resume with a logged-in user; contactDao is
		// created first because showOnroadUsers reads it.
		if (!userVisibleLoaded && getUserVisibleHint()) {
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				userVisibleLoaded = true;
				if (contactDao == null) {
					contactDao = DaoMaster.getInstance().newSession().getContactDao();
				}
				setNoDataState(false);
				toastEnabled = true;
				requestOnroadUsers("");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), FindOnRoadFragment.class.getName());
	}

	/**
	 * 启动扫描旋转动画
	 */
	private void addMapListeners() {
		// One full turn about the image centre every 2000 ms at constant speed, repeated until
		// cleared by bindViews(false).
		scanAnimation = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scanAnimation.setDuration(2 * 1000);
		scanAnimation.setInterpolator(new LinearInterpolator());
		scanAnimation.setRepeatCount(Animation.INFINITE);
		scanImage.startAnimation(scanAnimation);
	}

	void bindViews(boolean flag) {
		if (flag) {
			scanning = true;
			scanImage.setAnimation(scanAnimation);
			scanLayout.setVisibility(View.VISIBLE);
		} else {
			scanning = false;
			scanImage.clearAnimation();
			scanLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty id string sends an unfiltered query with searchMode 0; any other string is
	 * sent as user_list with searchMode 1.
	 */
	private void requestOnroadUsers(String userIds) {
		Map<String, String> param = new HashMap<String, String>();
		if (!scanning)
			bindViews(true);
		if (!StringUtils.isEmpty(userIds) && userIds.length() > 0) {
			searchMode = 1;
			param.put("user_list", userIds);
			onroadLogic.queryOnroad(param);
		} else {
			searchMode = 0;
			onroadLogic.queryOnroad(param);
		}
	}

	/**
	 * 展示在路上的好友
	 */
	void showOnroadUsers(List<LBSOnroadUserInfo> onroadUsers) {
		// The three lists are cleared first, so a redraw replaces the previous set instead of
		// adding to it.
		LcLatlng latlng = null;
		List<NearbyUser> nearbyList = new ArrayList<NearbyUser>();
		onlineNickNames.clear();
		userLatLngs.clear();
		markerUsers.clear();
		for (int i = 0; i < onroadUsers.size(); i++) {
			LBSOnroadUserInfo user = onroadUsers.get(i);
			// Users with no local contact entry are dropped; for the rest, the contact's nick name
			// and face URL are copied onto the user.
			ContactEntity contact = contactDao.getContact(user.getUser_id());
			latlng = new LcLatlng(user.getLat(), user.getLon());
			if (contact != null) {
				user.setNick_name(contact.getNick_name());
				user.setFace_url(contact.getFace_url());
				userLatLngs.add(latlng);
				NearbyUser nearbyUser = new NearbyUser();
				nearbyUser.setNickName(contact.getNick_name());
				LogUtils.d("addMarkToMap", "addMarkToMap1111:" + contact.getFace_url());
				nearbyUser.setFaceUrl(contact.getFace_url());
				nearbyUser.setLatlng(latlng);
				nearbyUser.setCarStatus(user.getCar_status());
				nearbyList.add(nearbyUser);
				markerUsers.add(user);
				onlineNickNames.add(user.getNick_name());
			}
		}
		// The "friends" key here is the one onLocationItemClick checks before handling a tap.
		markerManager.addMarkers(nearbyList, "friends", true, 1);
		mapManager.showUserMarkers(true, userLatLngs);
		if (!onlineNickNames.isEmpty()) {
			// With names A and B the loop builds "A、B、"; mode 0 shows only the count "2", and mode
			// 1 cuts the trailing separator to list "A、B".
			String prompt = "";
			if (onlineNickNames != null && onlineNickNames.size() > 0) {
				for (int i = 0; i < onlineNickNames.size(); i++) {
					prompt += onlineNickNames.get(i) + "、";
				}
				switch (searchMode) {
				case 0:
					prompt = String.format(getResources().getString(R.string.find_onroad_nums), onlineNickNames.size() + "");
					break;
				case 1:
					prompt = String.format(getResources().getString(R.string.find_onroad_assign_offline_friends), prompt.substring(0, prompt.length() - 1));
					break;
				default:
					break;
				}
				showToast(prompt);
			}
		}
	}

	/**
	 * Static, so one Toast is reused across instances and each prompt only replaces its text.
	 */
	private static Toast sharedToast;

	public void showToast(String prompt) {
		if (toastEnabled) {
			if (sharedToast == null) {
				sharedToast = Toast.makeText(context.getApplicationContext(), prompt, Toast.LENGTH_SHORT);
			}
			sharedToast.setText(prompt);
			sharedToast.show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Hides the overlay, stops the animation and stops the search.
		case R.id.scan_bg:
			bindViews(false);
			onroadLogic.stopSearch();
			break;
		// Opens the contact picker; the chosen ids return through onActivityResult.
		case R.id.friends_add_friend:
			searchMode = 1;
			intent = new Intent(context, SelectContactActivity.class);
			intent.putExtra("findOnroadSelect", "findOnroadSelect");
			intent.putExtra("forward", "forward");
			intent.putExtra("findOnRoadFlag", "findOnRoadFlag");
			startActivityForResult(intent, requestCode);
			break;
		case R.id.traffic:
			// The background is picked from the traffic state before toggleTraffic flips it.
			if (isTrafficEnabled()) {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_close);
			} else {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_open);
			}
			toggleTraffic();
			break;
		case R.id.pos:
			startLocation();
			break;
		case R.id.big:
			zoomIn();
			break;
		case R.id.small:
			zoomOut();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; the returned "ids" go to requestOnroadUsers, where a null
		// value falls back to the all-friends query.
		if (resultCode == -1 && requestCode == this.requestCode && data != null) {
			requestOnroadUsers(data.getStringExtra("ids"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the search, resets findInterface, removes the shared listener from both logic
		// objects, then hides and releases the markers.
		onroadLogic.stopSearch();
		findInterface.init();
		onroadLogic.removeListener(onroadListener);
		friendsLogic.removeListener(onroadListener);
		if (markerManager != null) {
			if (markerManager.isShowing()) {
				markerManager.hide();
			}
			markerManager.release();
		}
	}

	@Override
	public void onLocationItemClick(int currentClickIndex, String key, LcLatlng lanlng) {
		LogUtils.w("FindOnroadActivity", "title" + key);
		if ("friends".equals(key)) {
			LBSOnroadUserInfo user = markerUsers.get(currentClickIndex);
			// If a track room exists for this user id, it opens as a shared track with the user id
			// as room id; the new-task flag is added for this start.
			if (LaneTrackManager.getInstance().findTrackRoom(user.getUser_id(), user.getUser_id()) != null) {
				Intent intent = new Intent(context, ShareTrackActivity.class);
				intent.putExtra("shareTrackTypeID", 0);
				intent.putExtra("roomId", user.getUser_id());
				intent.putExtra("chattype", 0);
				intent.putExtra("jumpType", "2");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				// Otherwise, a car in the own car list with the same serial opens TrackActivity
				// with that serial; failing that, the serial is looked up remotely and
				// FriendFoundCallback handles the reply.
				if (hasCarWithSerial(user.getSn())) {
					Intent intent = new Intent();
					intent.setClass(context, TrackActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("sn", user.getSn());
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					Map<String, String> param = new HashMap<String, String>();
					param.put("sn", user.getSn());
					findInterface.findOnroadUsers(param, new FriendFoundCallback(this, user));
				}
			}
		}
	}

	/**
	 * Single instance shared by both logic objects, so removeListener in onDestroy can detach it
	 * from each.
	 */
	private MessageListener onroadListener = new OnroadMessageListener(this);

	TrackMessageCenter.Callback trackCallback = new ShareRequestCallback(this);

	/**
	 * The prompt is filled with the current user's nick name; the dialog is shown first and then
	 * its title, buttons and content are set.
	 */
	void showShareDialog(final LBSOnroadUserInfo user) {
		String matter = String.format(getResources().getString(R.string.find_onroad_share_dialog_hint), friendsLogic.getNickName());
		shareDialog = new ConfirmDialog2(context, new ShareDialogListener(this, user, matter));
		shareDialog.show();
		shareDialog.setTitle(R.string.find_onroad_share_dialog_text);
		shareDialog.setLeftButton(com.renvenix.golo3.map.R.string.cancel_img);
		shareDialog.setRightButton(com.renvenix.golo3.map.R.string.confirm, 0);
		shareDialog.setContent(matter);
	}

	ConfirmDialog2 shareDialog;

	/**
	 * 车辆是否已绑定
	 */
	private boolean hasCarWithSerial(String serial) {
		// Linear scan of the own car list; a null list gives false, and serial must be non-null
		// because equals is called on it.
		boolean result = false;
		List<CarCord> cars = carLogic.getCarList();
		if (cars != null) {
			for (int i = 0; i < cars.size(); i++) {
				if (serial.equals(cars.get(i).getSerial_no())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	ContactDao contactDao;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				if (contactDao == null) {
					contactDao = DaoMaster.getInstance().newSession().getContactDao();
				}
				setNoDataState(false);
				toastEnabled = true;
				userVisibleLoaded = true;
				requestOnroadUsers("");
			} else {
				userVisibleLoaded = false;
				setNoDataState(true, getString(R.string.login_hint_tv_String), getString(R.string.maintenance_immediately_login));
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		} else {

			if (markerManager != null) {
				markerManager.hide();
			}
			// findInterface is only non-null after onCreateView, so toasts are turned off only
			// once the view has been built.
			if (findInterface != null) {
				toastEnabled = false;
			}
		}
	}

	@Override
	protected void onBindTextView(TextView v) {
		super.onBindTextView(v);
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

}
