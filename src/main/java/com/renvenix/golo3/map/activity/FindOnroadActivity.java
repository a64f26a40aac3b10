/*
 * Shows friends who are on the road as markers on a map. Once the map has loaded, requestUsers
 * queries every user; the right title button opens a contact picker whose returned ids limit the
 * next query. FindOnroadLogic answers through logicListener: a list becomes markers plus a summary
 * toast, and a string is shown as a toast. Tapping a friend's marker opens a shared track if one
 * exists, the car's own track if the user owns a car with that serial, and otherwise a lookup that
 * may offer to share location. A rotating scan overlay runs while a query is pending and stops on
 * any logic event or when the overlay is tapped.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.FindOnroadLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.ContactDao;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.BaseCallback;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.fragment.NearbyFragment;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageEvent;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.manager.LaneTrackManager;
import message.business.TrackEvents;

public class FindOnroadActivity extends GoloMapBaseActivity implements
		MarkerClickListener {

	ConfirmDialog2 shareDialog;
	/**
	 * 0 means all users were queried and 1 means selected contacts; it decides whether the toast
	 * shows a count or the list of names.
	 */
	private int selectMode = 0;
	ImageButton posButton;
	private VehicleLogic carLogic;
	private Context selfContext;
	/**
	 * The latest query result; a marker position indexes into it because markers are added in the
	 * same order.
	 */
	List<LBSOnroadUserInfo> userInfos;
	LocationResult lastLocation;
	private ImageButton bigButton, smallButton;
	private TextView trafficButton;
	private View toastView;
	/**
	 * Static, so the toast outlives a single activity instance. It is cancelled and cleared on
	 * back, on the left title button and on destroy.
	 */
	private static Toast toast;
	private TextView offlineText;
	private int pendingCount = 0;
	private boolean hasFilter = false;
	FindOnroadLogic onroadLogic;
	private FindInterface findInterface;
	private UserLogic mineLogic;
	private ImageView scanImage;
	RelativeLayout scanBackground;
	RotateAnimation scanAnimation;
	private View headView;
	boolean isScanning = false;
	/** request code of the contact selection */
	private final int findRequestCode = 100;
	private int whiteColor;
	private ContactDao contactDao;
	private NearbyFragment mapFragment;
	private List<String> nickNames;
	/**
	 * Reused across results and cleared at the start of each showUsersOnMap.
	 */
	private List<LcLatlng> latLngs = new ArrayList<LcLatlng>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfContext = this;
		findInterface = new FindInterface(FindOnroadActivity.this);
		mapFragment = new NearbyFragment();
		contactDao = DaoMaster.getInstance().getSession().getContactDao();
		whiteColor = this.resources.getColor(R.color.white);
		carLogic = new VehicleLogic();
		// Inflated once and shared by the map fragment and by showToast, which writes into
		// offlineText.
		toastView = this.getLayoutInflater().inflate(R.layout.find_onroad_toast_layout, null);
		offlineText = (TextView) toastView.findViewById(R.id.offline_friends);
		initSubView(this.getString(R.string.find_onroad_text), R.layout.find_onroad_layout, 
				new int[]{R.string.find_onroad_assign_friends});
		findViews();
		addMapListeners();

		onroadLogic = new FindOnroadLogic(context);
		// Code 0 carries the user list and code 1 a message string.
		onroadLogic.addListener(this.logicListener, new int[]{0, 1});
		mapManager.setMarkerClickListener(this);
		nickNames = new ArrayList<String>();
		mineLogic = ServiceLocator.get(UserLogic.class);
		mapFragment.init(this, mapManager, toastView, 1);
	}

	private void addMapListeners() {
		setLocateEnabled(true);

		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		setMapStateListener(new MapStateListener() {
			@Override
			public void onMapLoaded() {
				// The first query runs only after the map is loaded, with no ids, so it covers
				// every user.
				requestUsers(null);
			}
		});
		scanBackground.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void findViews() {

		posButton = (ImageButton) this.findViewById(R.id.pos);
		bigButton = (ImageButton) this.findViewById(R.id.big);
		smallButton = (ImageButton) this.findViewById(R.id.small);
		trafficButton = (TextView) this.findViewById(R.id.traffic);

		posButton.setVisibility(View.GONE);
		headView = this.getLayoutInflater().inflate(
				R.layout.find_onroad_head_layout, null);
		scanImage = (ImageView) this.findViewById(R.id.scan_image);
		scanBackground = (RelativeLayout) this.findViewById(R.id.scan_bg);
		startScanAnimation();
		setScanning(true);
	}

	private void startScanAnimation() {
		// One full turn around the image's own centre every 2000 ms, at constant speed, repeated
		// until cleared.
		scanAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scanAnimation.setDuration(2000);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		scanAnimation.setInterpolator(linearInterpolator);
		scanAnimation.setRepeatCount(RotateAnimation.INFINITE);
		scanImage.startAnimation(scanAnimation);
	}

	/**
	 * Keeps isScanning, the animation and the overlay's visibility in step.
	 */
	private void setScanning(boolean is) {
		if (is) {
			isScanning = true;
			scanImage.setAnimation(scanAnimation);
			scanBackground.setVisibility(View.VISIBLE);
		} else {
			isScanning = false;
			scanImage.clearAnimation();
			scanBackground.setVisibility(View.GONE);
		}
	}
	

	/** Queries the on-road users, limited to the given user ids when present. */
	private void requestUsers(String usersID) {
		Map<String, String> p = new HashMap<String, String>();
		if (!isScanning) {
			setScanning(true);
		}
		// An empty or missing id string queries all users in mode 0; otherwise the ids go in
		// "user_list" and the mode becomes 1.
		if(StringUtils.isEmpty(usersID) || usersID.length() <= 0) {
			selectMode = 0;
			onroadLogic.queryOnroad(p);
		} else {
			selectMode = 1;
			p.put("user_list", usersID);
			onroadLogic.queryOnroad(p);
		}
	}

	/** Shows the on-road friends on the map. */
	private void showUsersOnMap(List<LBSOnroadUserInfo> arr) {
		
		// Clearing first makes each result replace the previous names and positions instead of
		// adding to them.
		nickNames.clear();
		latLngs.clear();
		List<NearbyUser> nearbyUsers = new ArrayList<NearbyUser>();
		LogUtils.print("addMarkToMap", "addMarkToMap0000:"+arr.size());
		for (int i = 0; i < arr.size(); i++) {
			LBSOnroadUserInfo info = arr.get(i);
			// Nick name and face are read from the local contact store by user id and written back
			// into info, so the toast and the markers use the stored names.
			ContactEntity contact = contactDao.getContact(info.getUser_id());
			LcLatlng lcLatlng = new LcLatlng(info.getLat(), info.getLon());
			
			info.setNick_name(contact.getNick_name());
			info.setFace_url(contact.getFace_url());
			
			latLngs.add(lcLatlng);
			
			NearbyUser nearbyUser = new NearbyUser();
			nearbyUser.setNickName(contact.getNick_name());
			nearbyUser.setFaceUrl(contact.getFace_url());
			nearbyUser.setLatlng(lcLatlng);
			nearbyUsers.add(nearbyUser);
			LogUtils.print("addMarkToMap", "addMarkToMap1111:"+info.toString());
			nickNames.add(info.getNick_name());
		}
		// The "friends" tag is what onMapItemClick matches before indexing userInfos.
		mapFragment.addMarkers(nearbyUsers, "friends", true, 1);
		mapManager.showLatLngs(true, latLngs);
		if(!nickNames.isEmpty()){
			if(nickNames.size() > 0){
				String allNames = "";
				// Each name is followed by "、"; mode 1 then cuts the last character, so ["A", "B"]
				// gives "A、B、" and then "A、B".
				for (int i = 0; i < nickNames.size(); i++) {
					allNames += nickNames.get(i) + "\u3001";
				}
				switch (selectMode) {
				case 0:
					// In mode 0 the joined names are discarded and only the count is shown, for
					// example "3".
					allNames = String.format(getResources().getString(R.string.find_onroad_nums), nickNames.size() + "");
					break;
				case 1:
					allNames = String.format(getResources().getString(R.string.find_onroad_assign_offline_friends), allNames.substring(0, allNames.length() - 1));
					break;
				default:
					break;
				}
				showToast(allNames);
			}
		}
	}

	public void showToast(String offfriends) {
		offlineText.setText(offfriends);
		// The static toast is reused; gravity, duration and view are set again on every call.
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.scan_bg:
			// Tapping the overlay hides it and stops the pending search.
			setScanning(false);
			onroadLogic.stopSearch();
			break;
		case R.id.traffic:
			// The icon is picked from the state before toggleTraffic runs, so an enabled layer
			// switches to the closed icon.
			if (isLayerEnabled()) {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_close);
			} else {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_open);
			}
			toggleTraffic();
			break;
		case R.id.pos:
			startLocating();
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data){
		if(resultCode == RESULT_OK){
			// Only a successful pick from the contact screen with a result intent starts a new
			// query, using its "ids" extra.
			if(requestCode == findRequestCode){
				if(data != null){
					String usersID = data.getStringExtra("ids");
					requestUsers(usersID);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// The mode is set before the picker opens; requestUsers sets it again from the returned
		// ids.
		selectMode = 1;
		Intent intent = new Intent(this, SelectContactActivity.class);
		intent.putExtra("findOnroadSelect", "findOnroadSelect");
		intent.putExtra("forward", "forward");
		intent.putExtra("findOnRoadFlag","findOnRoadFlag");
		startActivityForResult(intent, findRequestCode);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the search and location, unsubscribes, cancels the shared toast and releases the
		// map fragment, pausing it first if it is still running.
		onroadLogic.stopSearch();
		findInterface.destroy();
		stopLocating();
		onroadLogic.removeListener(this.logicListener);
		if (toast != null)
			toast.cancel();
		toast = null;
		if (mapFragment != null) {
			if (!mapFragment.isPaused())
				mapFragment.pause();
			mapFragment.destroy();
		}
	}

	private MessageListener logicListener = new MessageListener() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onMessage(int eventType, MessageEvent event) {
			// Every logic event ends the scan, whatever its type or payload.
			setScanning(false);
			Object data = event.getData();
			switch (eventType) {
			case 0:
				if (data instanceof List) {
					userInfos = (List<LBSOnroadUserInfo>) data;
					showUsersOnMap(userInfos);
				}
				break;
			case 1:
				if (data instanceof String) {
					showToast((String) data);
				}
				break;
			default:
				break;
			}
		}
	};

	TrackEvents.TrackListener trackListener = new TrackEvents.TrackListener() {
		@Override
		public void onTrackUpdate() {
		}
	};


	@Override
	public void onMapItemClick(int position, String tag, LcLatlng geoPoint) {
		LogUtils.debug("FindOnroadActivity", "title" + tag);
		if ("friends".equals(tag)) {
			// The marker position is used as an index into the last result list.
			final LBSOnroadUserInfo info = userInfos.get(position);
			// The user id is passed as both arguments.
			if (LaneTrackManager.getInstance().findTrack(info.getUser_id(), info.getUser_id()) != null) {
				// the friend already shares a track with us
				Intent intent = new Intent(context, ShareTrackActivity.class);
				intent.putExtra("shareTrackTypeID", 0);
				intent.putExtra("roomId", info.getUser_id());
				intent.putExtra("chattype", 0);
				intent.putExtra("jumpType", "2");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else{
				// A car of the user's own with this serial opens its track, passing "sn".
				if(hasCarWithSerial(info.getSn())) {
					Intent intent = new Intent();
					intent.setClass(context, TrackActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("sn", info.getSn());
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					Map<String,String> params = new HashMap<String,String>();
					params.put("sn", info.getSn());
					// Otherwise the serial is looked up, and only a successful lookup shows the
					// share dialog; the returned list is not read.
					findInterface.findOnroadUsers(params, new BaseCallback<List<LBSOnroadUserInfo>>() {
						@Override
						public void onResult(boolean success, List<LBSOnroadUserInfo> result) {
							if (success) {
								showShareDialog(info);
							}
						}
					});
				}
			}
		}
	}

	private void showShareDialog(final LBSOnroadUserInfo info) {
		// The hint, formatted with the user's own nick name, is both the dialog message and the
		// text sent on confirm.
		final String hint = String.format(getResources().getString(R.string.find_onroad_share_dialog_hint), mineLogic.getNickName());
		shareDialog = new ConfirmDialog2(this, new ConfirmDialog2.confirmClickInterface() {
			@Override
			public void onClickYes() {
				findInterface.shareLocationOnroadNew(mineLogic.getNickName(), info.getSn(), info.getUser_id(), hint);
			}
		});
		// The dialog is shown before its title and texts are set.
		shareDialog.show();
		shareDialog.setTitle(R.string.find_onroad_share_dialog_text);
		shareDialog.setCancelText(com.renvenix.golo3.map.R.string.cancel_img);
		shareDialog.setConfirmText(com.renvenix.golo3.map.R.string.confirm, 0);
		shareDialog.setMessage(hint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels and clears the shared toast, then finishes through AppManager and consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (toast != null)
				toast.cancel();
			toast = null;
			
			AppManager.getInstance().finishCurrentActivity();
			return true;
		}
		// Only back is consumed here; every other key reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void leftClick() {
		// The left title button clears the shared toast in the same way as back.
		super.leftClick();
		if (toast != null)
			toast.cancel();
		toast = null;
		
	}

	/**
	 * Linear scan of the user's cars comparing serial numbers; a null car list gives false.
	 */
	private boolean hasCarWithSerial(String serial){
		List<CarCord> list = carLogic.getCarCords();
		if(list != null){
			for(int i=0; i<list.size(); i++){
				CarCord u = list.get(i);
				if(serial.equals(u.getSerial_no())){
					return true;
				}
			}
		}
		return false;
	}
}
