/*
 * A list page that shows people as technicians, filled from one of three sources picked by the tab
 * index in its arguments: the application-wide contact list for tab 0, nearby technicians through
 * FriendsInterface for tab 1, or nearby users through FindInterface for tab 2. Tabs 1 and 2 first
 * need a location fix, whose listener stores the coordinates and calls loadData again. Every load
 * ends in onLoadResult, which updates the shared technicians list and posts codes to UiHandler to
 * refresh the adapter and footer. Tapping a row opens a chat, and the dialog callbacks either dial
 * the stored phone number or start a chat or send a reservation message.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.ViewPagerFragment.OnPageReloadListener;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.constants.MessageConstants;
import com.renvenix.golo3.business.im.message.logic.MessageSendLogic;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.activity.ChooseTechnicianListActivity;
import com.renvenix.golo3.diag.ConfirmDialog2.DialogListener;
import com.renvenix.golo3.interfaces.TmdListener;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.technical.interfaces.TechnicalInterfaces;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.fragment.FindNearbyMapFragment;
import com.renvenix.golo3.map.manager.LocationEvents.LocationListener;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.ITaskWorker;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.KJListView.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.IMException;
import message.business.MessageException;
import message.business.MessageParameters;
import message.business.MessageSendListener;
import message.model.ChatRoom;

public class TechnicianListFragment extends ViewPagerFragment implements
		OnClickListener, OnItemClickListener, OnPageReloadListener,
		DialogListener, MessageListener {

	final static String TAG = TechnicianListFragment.class.getName();
	private FriendsInterface friendsInterface;
	private FindInterface findInterface;
	private CarCord carCord;
	private FindNearbyMapFragment mapFragment;
	public FrameLayout mapContainer;
	LocationManager locationManager;
	KJListView listView;
	TechnicianListAdapter adapter;
	TechnicalInterfaces technicalInterfaces;
	private String defaultCode = "516888";

	/**
	 * 点击的技师
	 */
	private LBSNearByUserInfo selectedUser = null;
	/**
	 * 是否为地图查看显示模式
	 */
	private boolean isMapMode = false;
	/**
	 * 0 收藏技师 1 附近技师 2 附近车主
	 */
	private int tabIndex = 0;
	public static String sharedKey = null;

	/**
	 * Coordinates of the last location fix; a value of 0 in either one is read by the load methods
	 * as "no fix yet" and triggers requestLocation.
	 */
	double longitude;
	double latitude;
	List<LBSNearByUserInfo> technicians;
	/**
	 * Set in onAttach by casting the host; a host that is not a ChooseTechnicianListActivity
	 * throws ClassCastException there.
	 */
	ChooseTechnicianListActivity activity;
	private MineLogic imLogic;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ChooseTechnicianListActivity) activity;
	}

	/**
	 * Releases the three interface objects and the location manager created in onCreate or
	 * requestLocation, and unregisters the MineLogic listener added in onCreate, so the pair must
	 * stay balanced.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		technicalInterfaces.destroy();
		findInterface.destroy();
		friendsInterface.destroy();
		if (locationManager != null) {
			locationManager.stopLocation();
			locationManager = null;
		}
		imLogic.removeListener(this);
	}

	/**
	 * Reads the tab index from arguments, defaulting to 0 when there are none; map mode is on only
	 * for tab 2, which later controls whether rows show a distance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carCord = ServiceLocator.getService(VehicleLogic.class).getCurrentCarCord();
		technicalInterfaces = new TechnicalInterfaces(getActivity());
		findInterface = new FindInterface(getActivity());
		friendsInterface = new FriendsInterface(getActivity());
		Bundle bundle = getArguments();
		tabIndex = bundle != null ? bundle.getInt("BUNDLE_INDEX_KEY") : 0;
		if (tabIndex == 2) {
			isMapMode = true;
		} else {
			isMapMode = false;
		}

		imLogic = ServiceLocator.getService(MineLogic.class);
		// Registers for MineLogic notifications; onMessageReceive reacts to message type 1.
		imLogic.addListener(this, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentView(container);
	}

	/**
	 * Passing true always builds a fresh FindNearbyMapFragment for tab 2 and replaces whatever
	 * sits in the map container. Passing false hides the container and removes only the last
	 * fragment built here, doing nothing when none was built.
	 */
	public void showMap(boolean state) {
		android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (state) {
			mapContainer.setVisibility(View.VISIBLE);
			mapFragment = new FindNearbyMapFragment();
			Bundle args = new Bundle();
			args.putInt("BUNDLE_INDEX_KEY", 2);
			mapFragment.setArguments(args);
			transaction.replace(R.id.map_choose_tech, mapFragment);
			transaction.commit();
		} else {
			mapContainer.setVisibility(View.GONE);
			if (mapFragment != null) {
				transaction.remove(mapFragment);
				transaction.commit();
			}
		}
	}

	/**
	 * User id to status code, replaced whole by each contact event and read by the adapter to pick
	 * the online icon; while it is null every row shows as offline.
	 */
	private Map<String, String> statusMap;

	/**
	 * Swaps in the status map from the event and repaints visible rows so their online icons
	 * follow the new codes.
	 */
	public void onContactEvent(ContactEvent cevent) {
		statusMap = (Map<String, String>) cevent.getData();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The list and adapter are created before initListeners and the first load, so refresh and
	 * load callbacks always find them. Tab 0 reads contacts at once, while the other tabs start
	 * with a location request and load only once a fix arrives.
	 */
	private View createContentView(ViewGroup container) {
		View contentView = loadView(R.layout.choose_factory_layout,
				container, getActivity());
		listView = (KJListView) contentView
				.findViewById(R.id.choose_factory_listview);
		mapContainer = (FrameLayout) contentView.findViewById(R.id.map_choose_tech);
		configureListView(listView, false, false);

		emptyView = contentView.findViewById(R.id.no_data_layout);
		emptyView.setVisibility(View.GONE);
		addRecordView = contentView.findViewById(R.id.addRecordText);
		addRecordView.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		technicians = new ArrayList<>();
		adapter = new TechnicianListAdapter();
		listView.setAdapter(adapter);
		initListeners();

		if (tabIndex == 0){
			loadContacts();
		} else {
			requestLocation();
		}
		return contentView;
	}

	/**
	 * Both pull gestures start disabled here; onLoadResult turns them on after the first result
	 * while the fragment is still attached.
	 */
	private void configureListView(KJListView listView, boolean refreshable,
			boolean loadable) {
		listView.setPullRefreshEnable(refreshable);
		listView.setPullLoadEnable(loadable);
		listView.setNormalText(getActivity().getString(
				R.string.pull_normal_title));
		listView.setReady(getActivity().getString(R.string.pull_ready_title));
		listView.setRefreshingText(getActivity().getString(
				R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
	}

	private void initListeners() {
		// A pull-to-refresh empties the list and repaints it before reloading, so stale rows
		// vanish while the request runs.
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				technicians.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
		});
		setOnPageReloadListener(this);
	}

	/**
	 * StatService page tracking is keyed by class name, and onPause ends the same page, so the two
	 * names must match.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),
				TechnicianListFragment.class.getName());
	};

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(),
				TechnicianListFragment.class.getName());
	}

	public void refreshStatus() {
		Thread chatThread = new Thread("update status") {
			@Override
			public void run() {
			}
		};
		chatThread.start();
	}

	/**
	 * Dispatches on the tab index; any index outside 0 to 2 loads nothing.
	 */
	public void loadData() {
		switch (tabIndex) {
		case 0:
			loadContacts();
			break;
		case 1:
			loadNearbyTechnicians();
			break;
		case 2:
			loadNearbyUsers();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the application contact list on the task executor and converts it off the UI thread; a
	 * null list yields an empty result rather than an error.
	 */
	private void loadContacts() {
		TaskExecutor.getInstance(TechnicianListFragment.class.getName()).execute(
				new ITaskWorker() {

					public Object doWork(Object[] params) {
						List<ContactEntity> contactEntityList = GoloApplication
								.instance.contactEntityList;
						ArrayList<LBSNearByUserInfo> tempList = null;
						if (contactEntityList == null) {
							tempList = new ArrayList<>();
						} else {
							tempList = convertToTechnicians(contactEntityList);
						}
						return tempList;
					}

					// The list is filled here, then onLoadResult, called with tag 4, clears it and
					// adds the same entries again when isLoadingMore is false, so it ends up
					// holding the result once.
					public void onSucess(Object result) {
						if (result instanceof List) {
							technicians.clear();
							technicians.addAll((List<LBSNearByUserInfo>) result);
							onLoadResult(4, 0, 0, null,
									(ArrayList<LBSNearByUserInfo>) result);
							adapter.notifyDataSetChanged();
						}
					}

					public void onError(Exception e) {
						e.printStackTrace();
					}
				});
	}

	/**
	 * Builds one LBSNearByUserInfo per contact, taking the nick name, signature and mobile from
	 * the contact and the remaining fields from its roster. Sex and roles arrive as strings; an
	 * empty one is skipped, and a non-numeric one prints the exception and leaves that field at
	 * its default. Every entry gets status "3".
	 */
	private ArrayList<LBSNearByUserInfo> convertToTechnicians(
			List<ContactEntity> contactEntityList) {
		ArrayList<LBSNearByUserInfo> list = new ArrayList<LBSNearByUserInfo>();
		LBSNearByUserInfo nearByUserInfo = new LBSNearByUserInfo();
		for (ContactEntity contactEntity : contactEntityList) {
			RosterEntity rosterEntity = contactEntity.getRoster();
			nearByUserInfo = new LBSNearByUserInfo();
			nearByUserInfo.setUser_id(rosterEntity.getUser_id());
			if (!StringUtils2.isEmpty(rosterEntity.getSex())) {
				try {
					nearByUserInfo.setSex(Integer.valueOf(rosterEntity
							.getSex()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nearByUserInfo.setNick_name(contactEntity.getNick_name());
			nearByUserInfo.setFace_ver(rosterEntity.getFace_ver());
			nearByUserInfo.setReg_zone(rosterEntity.getReg_zone());
			if (!StringUtils2.isEmpty(rosterEntity.getRoster_roles())) {
				try {
					nearByUserInfo
							.setRoles(Integer.valueOf(rosterEntity.getRoster_roles()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nearByUserInfo.setSignature(contactEntity.getSignature());
			nearByUserInfo.setPublic_name(rosterEntity.getPublic_name());
			nearByUserInfo.setStatus("3");
			Log.i(TAG, "contactEntity.getMobile() =" + contactEntity.getMobile());
			nearByUserInfo.setPhone(contactEntity.getMobile());
			list.add(nearByUserInfo);
		}
		return list;
	}

	/**
	 * Page index used by both nearby loads; while it is 0 and the list is empty, a load shows the
	 * loading indicator.
	 */
	int pageOffset;
	boolean isLoadingMore;

	/**
	 * Requests 20 nearby users of type 1 around the stored coordinates. The server offset is
	 * 1-based, so pageOffset 0 is sent as offset "1". With no fix yet it asks for a location
	 * instead and returns.
	 */
	private void loadNearbyUsers() {

		if (longitude == 0 || latitude == 0) {
			requestLocation();
			return;
		}

		if (pageOffset == 0 && technicians.isEmpty()) {
			setLoadingVisible(true, getString(R.string.string_loading));
		}
		Map<String, String> params = new HashMap<>();
		params.put("type", "1");
		params.put("lon", "" + longitude);
		params.put("lat", "" + latitude);
		params.put("offset", String.valueOf(pageOffset + 1));
		params.put("length", "20");
		findInterface.findNearbyUsers(params, false,
				new TmdListener<List<LBSNearByUserInfo>>() {

					@Override
					public void onSuccess(int actionId,
							List<LBSNearByUserInfo> data) {
						// Success passes actionId as both tag and errorType, so onLoadResult keeps
						// the data only when actionId is 4.
						setLoadingVisible(false, new String[0]);
						onLoadResult(actionId, actionId, 0, null,
								(ArrayList<LBSNearByUserInfo>) data);
					}

					@Override
					public void onFailure(int actionId, int errorType,
							String status) {
						setLoadingVisible(false, new String[0]);
						onLoadResult(actionId, errorType, 0, status, null);
					}

				});
	}

	/**
	 * When this page becomes visible while attached and no user is logged in, it shows a login
	 * hint and opens the login screen. Tab 2 is exempt, matching the note that the local map needs
	 * no login.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//查看本地地图不需要登录
		if (isVisibleToUser && isAdded()
				&& !ServiceLocator.getService(UserLogic.class).isLogin()
				&& tabIndex != 2) {
			setLoadingVisible(false, new String[] {
					getString(R.string.login_hint_tv_String),
					getString(R.string.maintenance_immediately_login) });
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	/**
	 * Only the hint text that matches the "log in now" string reacts to a tap.
	 */
	@Override
	protected void onHintClick(TextView textView) {
		String text = textView.getText().toString();
		if (getString(R.string.maintenance_immediately_login).equals(text)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	/**
	 * Sends the current car's series id, or "0" when there is no current car, with the
	 * coordinates, pageOffset as passed and a page size of 20.
	 */
	private void loadNearbyTechnicians() {
		VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		CarCord carCord = vehicleLogic.getCurrentCarCord();

		if (longitude == 0 || latitude == 0) {
			requestLocation();
			return;
		}

		if (pageOffset == 0 && technicians.isEmpty()) {
			setLoadingVisible(true, getString(R.string.string_loading));
		}
		String carId = "0";
		if (carCord != null) {
			carId = "" + carCord.getCar_series_id();
		}

		friendsInterface.getNearbyUsersByLocation(carId, "" + longitude, ""
				+ latitude, pageOffset, 20,
				new TmdListener<List<LBSNearByUserInfo>>() {
					@Override
					public void onSuccess(int actionId,
							List<LBSNearByUserInfo> data) {
						setLoadingVisible(false, new String[0]);
						onLoadResult(actionId, actionId, 0, null,
								(ArrayList<LBSNearByUserInfo>) data);
					}

					@Override
					public void onFailure(int actionId, int errorType,
							String status) {
						setLoadingVisible(false, new String[0]);
						onLoadResult(actionId, errorType, 0, status, null);
					}
				});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	private View addRecordView;
	View emptyView;

	/**
	 * Every caller here passes errorCode 0, so the branch is decided by tag: only tag 4 with a
	 * non-empty list adds data. Tag 4 with an empty or null list clears the list unless loading
	 * more. UiHandler codes: 1 repaints rows, -5 hides the footer when the list is empty, -1 shows
	 * the footer and its timestamp, -2 stops load-more after an exception. The list and empty view
	 * are then toggled to match the list size. For example, a failure on a non-empty list sends -1
	 * and keeps the old rows visible.
	 */
	private void onLoadResult(int tag, int errorType, int errorCode,
			String errorString, ArrayList<LBSNearByUserInfo> arrayList) {
		// Pull gestures are re-enabled and the refresh spinner stopped only while a host activity
		// is attached.
		if (activity != null) {
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.stopRefresh();
		}
		try {
			if (errorCode == 0 && tag == 4) {
				if (arrayList != null && !arrayList.isEmpty()) {

					// A fresh load replaces the list, while a load-more appends to it.
					if (!isLoadingMore)
						technicians.clear();
					technicians.addAll(arrayList);
					uiHandler.obtainMessage(1).sendToTarget();
				} else {
					// An empty page during load-more disables further pulls, since nothing more
					// came back.
					if (!isLoadingMore)
						technicians.clear();
					else
						listView.setPullLoadEnable(false);
					if (technicians.size() == 0) {
						uiHandler.sendEmptyMessage(-5);
					} else {
						uiHandler.sendEmptyMessage(-1);
					}
				}
			} else {
				if (isLoadingMore) {
					listView.setPullLoadEnable(false);
				}
				if (technicians.size() == 0) {
					uiHandler.sendEmptyMessage(-5);
				} else {
					uiHandler.sendEmptyMessage(-1);
				}
			}

			if (!technicians.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// On any exception it stops load-more, broadcasts the STOP_SERVICE action and prints
			// the trace; getActivity() must be non-null here.
			uiHandler.sendEmptyMessage(-2);
			getActivity().sendBroadcast(new Intent("com.renvenix.STOP_SERVICE"));
			e.printStackTrace();
		}

	}

	/**
	 * Taken from the row tapped in onItemClick and used by both dialog callbacks.
	 */
	private String phoneNumber;

	/**
	 * Acts only for what == 0 with a selected user. A current car with no serial number leads to
	 * dialing the stored number, or a toast when that number is empty. Any other case, including
	 * no current car, opens a chat with remote start enabled.
	 */
	@Override
	public void onSumit(int what) {

		if (what == 0 && selectedUser != null) {
			if (carCord != null
					&& StringUtils2.isEmpty(carCord.getSerial_no())) {
				if (!StringUtils2.isEmpty(phoneNumber)){
					NetworkUtils.callPhone((Context)getActivity(), phoneNumber);
				}else{
					Toast.makeText(activity, R.string.null_number_tip,
							Toast.LENGTH_SHORT).show();
				}
			} else {


				// The chat is started from the application context, which on Android requires
				// FLAG_ACTIVITY_NEW_TASK.
				Intent intent = new Intent(GoloApplication.instance,
						MessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ChatRoom", new ChatRoom(
						selectedUser.getUser_id(), selectedUser.getNick_name(),
						MessageParameters.Type.single));
				intent.putExtra("Conversation", "Conversation");
				intent.putExtra("Roles", selectedUser.getIs_friend());
				intent.putExtra("start_remote", true);
				GoloApplication.instance.startActivity(intent);
			}
		}
	}

	Handler uiHandler = new UiHandler(this);

	/**
	 * Holds the fragment weakly so queued messages do not keep it alive, and drops a message when
	 * the fragment is gone or its activity has no host or is finishing.
	 */
	private static class UiHandler extends Handler {
		WeakReference<TechnicianListFragment> weakReference;

		UiHandler(TechnicianListFragment parent) {
			weakReference = new WeakReference<TechnicianListFragment>(parent);
		}

		public void handleMessage(Message msg) {
			TechnicianListFragment ui = weakReference.get();
			if (ui == null || ui.getActivity() == null
					|| ui.getActivity().isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (ui.activity != null) {
					ui.adapter.notifyDataSetChanged();
				}
				break;
			case -2:
				ui.listView.stopLoadMore();
				break;
			case -5:
				ui.listView.getFootView().setVisibility(View.GONE);
				break;
			case -1:
				ui.listView.getFootView().setVisibility(View.VISIBLE);
				String mLastUpdatedText = ui.listView.getDateStamp();
				ui.listView.setLastUpdated(mLastUpdatedText);
				break;
			}
		}
	};

	/**
	 * Acts only when the current car has a serial number: it dials the stored number, or shows a
	 * toast when it is empty, then sends the reservation text to the selected user with that
	 * serial. The send callbacks ignore every outcome, and exceptions thrown while sending are
	 * only printed.
	 */
	@Override
	public void onCancel() {
		if (carCord != null
				&& !StringUtils2.isEmpty(carCord.getSerial_no())) {
			if (NetworkUtils.isEmpty(phoneNumber)) {
				Toast.makeText(activity, R.string.null_number_tip,
						Toast.LENGTH_SHORT).show();
			}else{
				NetworkUtils.callPhone((Context)getActivity(), phoneNumber);
			}
			List<String> users = new ArrayList<String>();
			users.add(selectedUser.getUser_id());
			try {
				ServiceLocator.getService(MessageSendLogic.class)
						.sendMessage(users,
								getResources().getString(
										R.string.remote_diag_reservation_msg),
								MessageParameters.Type.single,
								carCord.getSerial_no(),
								new MessageSendListener() {

									@Override
									public void onProgress(int progress) {
									}

									@Override
									public void onSendSuccess(long time) {
									}

									@Override
									public void onSendFailed(
											MessageException arg0) {
									}

									@Override
									public void onFailed(IMException arg0) {
									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClose() {
	}

	/**
	 * Rows are drawn straight from the fragment's technicians list, so any change to that list
	 * needs notifyDataSetChanged on the UI thread.
	 */
	public class TechnicianListAdapter extends BaseAdapter {

		private FinalBitmap bitmapUtils;

		public TechnicianListAdapter() {
			bitmapUtils = new FinalBitmap(getActivity());
		}

		@Override
		public int getCount() {
			// Reports 0 for a null or empty list, so an empty page draws no rows.
			return (technicians != null && !technicians.isEmpty()) ? technicians
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return technicians.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered; otherwise it reuses the
			// ViewHolder stored in the view's tag.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.choose_technician_listview_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (technicians.get(position) != null) {
				LBSNearByUserInfo lbsNearByUserInfo = technicians.get(position);
				holder.nameText.setText(lbsNearByUserInfo.getNick_name());
				String signature = lbsNearByUserInfo.getSignature();
				setTextOrHide(holder.signatureText, signature);
				String skills = lbsNearByUserInfo.getSkill();
				holder.repairDepotText.setVisibility(View.GONE);
				// A sex value of 0 gives the female icon; any other value, including one left
				// unset by a failed parse, gives the male icon.
				if (lbsNearByUserInfo.getSex() == 0) {
					holder.genderIcon
							.setImageResource(R.drawable.friends_female);
				} else {
					holder.genderIcon.setImageResource(R.drawable.friends_male);
				}
				// 加载头像
				String faceUrl = FaceUrlUtils.getFaceUrl(lbsNearByUserInfo.getUser_id(), lbsNearByUserInfo.getFace_ver(), lbsNearByUserInfo.getReg_zone());
				// A non-empty face URL is loaded asynchronously with the default head as
				// placeholder; otherwise the default head is set directly.
				if (!NetworkUtils.isEmpty(faceUrl)) {
					bitmapUtils.display(holder.headIcon, faceUrl, null, getResources().getDrawable(R.drawable.square_default_head));
				} else {
					holder.headIcon.setImageResource(R.drawable.square_default_head);
					holder.headIcon.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.square_default_head));
				}
				String distance = "" + lbsNearByUserInfo.getDis();
				distance = NetworkUtils.formatDistance(distance);
				// setTextOrHide sets the distance text, but its visibility is then overridden by
				// map mode, so distance appears only on tab 2.
				distance = setTextOrHide(holder.distanceText, distance) ? distance
						: null;

				if (isMapMode) {
					holder.distanceText.setVisibility(View.VISIBLE);
				} else {
					holder.distanceText.setVisibility(View.GONE);
				}

				/** 1 在线 2 忙碌 3 不在线 */
				String status = statusMap != null ? statusMap.get(lbsNearByUserInfo.getUser_id()) : "3";
				int id = R.drawable.technician_offline;
				if (status != null && status.equals("1"))
					id = R.drawable.technician_online;
				else if (status != null && status.equals("2"))
					id = R.drawable.technician_busy;
				holder.onlineIcon.setImageResource(id);
			}
			return convertView;
		}

		/**
		 * Returns whether the text is shown. An empty value both hides the view and clears its
		 * text, so a recycled row never keeps an earlier row's text.
		 */
		private boolean setTextOrHide(TextView textView, String value) {
			boolean shown = false;
			if (NetworkUtils.isEmpty(value)) {
				textView.setVisibility(View.GONE);
				textView.setText("");
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(value);
				shown = true;
			}
			return shown;
		}

		class ViewHolder {
			ImageView headIcon;
			TextView nameText;
			ImageView onlineIcon;
			TextView signatureText;
			TextView repairDepotText;
			TextView distanceText;
			ImageView expertIcon;
			ImageView genderIcon;

			public ViewHolder(View view) {
				headIcon = (ImageView) view
						.findViewById(R.id.technician_head_icon);
				nameText = (TextView) view.findViewById(R.id.technician_name_tv);
				onlineIcon = (ImageView) view.findViewById(R.id.online_state);
				signatureText = (TextView) view.findViewById(R.id.tv_signature);
				repairDepotText = (TextView) view
						.findViewById(R.id.repair_depot_tv1);
				distanceText = (TextView) view.findViewById(R.id.tv_distance);
				expertIcon = (ImageView) view.findViewById(R.id.iv_expert);
				genderIcon = (ImageView) view.findViewById(R.id.technician_gender);
			}
		}
	}

	/**
	 * Position 0 does nothing. Without a host or logged-in user, the tap opens the login screen
	 * instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (position == 0) {
			return;
		} else {
			Log.i(TAG, "convertView.setOnClickListener");
			if (activity == null || !activity.isLoggedIn()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
		}
		selectedUser = (LBSNearByUserInfo) parent.getItemAtPosition(position);
		if (selectedUser != null) {
			// Keeps the tapped user's phone number for the later dialog callbacks, then opens a
			// technician chat; rows from the contacts tab also carry point = 1.
			phoneNumber = selectedUser.getPhone();
			Intent intent = new Intent(getActivity(), MessageActivity.class);
			intent.putExtra("ChatRoom",
					new ChatRoom(selectedUser.getUser_id(), selectedUser.getNick_name(),
							MessageParameters.Type.single));
			intent.putExtra("Roles", MessageConstants.RosterRoleConstants.TECHNICIAN);
			intent.putExtra("Conversation", "Conversation");
			if (tabIndex == 0) {
				intent.putExtra("point", 1);
			}
			startActivity(intent);
		}
	}

	/**
	 * A null location is ignored. A real fix stores both coordinates and reloads the current tab,
	 * which is how tabs 1 and 2 get their first page.
	 */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationReady() {
		}

		@Override
		public void onLocation(BDLocation location, LatLng locationData) {
			if (locationData != null) {
				longitude = locationData.longitude;
				latitude = locationData.latitude;
				loadData();
			}
		}
	};

	/**
	 * Creates the location manager once and reuses it on later calls; location starts only while
	 * the fragment is attached and its activity is not finishing.
	 */
	public void requestLocation() {
		if (locationManager == null) {
			locationManager = new LocationManager();
			locationManager.setLocationListener(locationListener);
		}

		if (isAdded() && !getActivity().isFinishing()) {
			locationManager.startLocation(getActivity());
		}
	}

	@Override
	public void onPageReload() {
	}

	/**
	 * Message type 1 from MineLogic with a first argument that parses to 0 hides the loading view
	 * and reloads, except on tab 2. A non-numeric first argument makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	@Override
	public void onMessageReceive(Object caller, int messageType,
			Object... args) {
		if (caller instanceof MineLogic) {
			switch (messageType) {
			case 1:
				if (Integer.valueOf(args[0].toString()) == 0
						&& tabIndex != 2) {
					setLoadingVisible(false, new String[]{});
					loadData();
				}
				break;
			default:
				break;
			}
		}
	}

}
