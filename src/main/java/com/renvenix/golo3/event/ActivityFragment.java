/*
 * Shows one tab of an event list, with the integer listType from the fragment arguments choosing
 * which list, and drives loading through the shared ActivityLogic. onCreate registers
 * mMessageListener for message codes that depend on listType, plus a common set. Becoming visible,
 * pull-to-refresh, load-more, filtering and hint clicks all go through loadEvents. For throttled
 * types, loadEvents may first ask LocationManager for a position; otherwise requestEvents builds
 * the per-type parameter map and hands it to ActivityLogic. handleLoadResult turns a result type
 * string into adapter data or an empty or error hint. Item clicks open a detail screen, and
 * onActivityResult merges the returned event back into the adapter.
 */
package com.renvenix.golo3.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.event.adapter.EventAdapter;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	private Context context;

	private VehicleLogic vehicleLogic;

	/** 优惠监听来自商家版app跳转过来的标识 **/
	private int sellerApp = 0;

	private FinalBitmap imageLoader;

	/**
	 * Stays -1 when there are no arguments; -1 matches no case, so no type-specific listener is
	 * added, the parameter map stays empty and isListEmpty reports false.
	 */
	public int listType;

	/**
	 * Last value passed to setUserVisibleHint; applyFilter loads only while it is true, and so
	 * does onResume for list 0.
	 */
	private boolean userVisible = false;

	EventAdapter adapter;

	/**
	 * Must be true, together with a recent lastLoadTime, for a throttled load to skip the location
	 * request.
	 */
	boolean loaded = false;

	/**
	 * Set in onCreate for types 1, 2, 3, 7 and 8, which sends their loads through the two-minute
	 * location check in loadEvents.
	 */
	private boolean throttled = false;

	KJListView listView;

	/**
	 * Taken from the "ID" argument; sent as uid for type 4 and as gid for type 5.
	 */
	private String itemId;

	/**
	 * 上次请求定位的时间
	 * */
	private long lastLoadTime;

	/**
	 * 下拉的方式加载参数
	 */
	Object[] pendingArgs;

	/** 定位服务 */
	LocationManager locationManager;

	/**
	 * Sent as text for types 1, 2, 7 and 8; it defaults to 0.0, which is what is sent if no
	 * position has been stored.
	 */
	double latitude;

	double longitude;

	public ActivityLogic mActivityLogic;

	private int clickedPosition = 0;

	/**
	 * -1 until a create-hint click reads the host's goods count: 0 opens the create screen, 1
	 * shows a toast, and any other value loads business data.
	 */
	int sellerState = -1;

	/** 定位完成 */
	private LocationEvents.LocationListener mLocationListener = new LocationReadyHandler(
			this);

	/**
	 * Fragment的消息处理器
	 * */
	MessageListener mMessageListener = new ActivityMessageHandler(this);

	/**
	 * Event from the last item click; onActivityResult replaces it with the edited copy returned
	 * under request code 25.
	 */
	private EventInfo selectedEvent;

	/** 当前用户作为会长的车友会列表 */
	private List<GroupEntity> groupEntities;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 初始化业务Fragment的列表类型 */
		final Bundle args = getArguments();
		listType = (null != args) ? args.getInt("BUNDLE_INDEX_KEY") : -1;

		// 获得商家参数值
		if (args != null) {
			sellerApp = args.getInt("seller_app", 0);
			itemId = args.getString("ID");
		}

		mActivityLogic = ActivityLogic.getInstance(getActivity());
		mActivityLogic.init();

		vehicleLogic = ServiceLocator.get(VehicleLogic.class);

		/** 初始化定位服务 **/
		initLocation();

		// Each list type listens only to the message codes it needs; types 6, -1 and other
		// unlisted values add nothing here.
		switch (listType) {
		case 0:
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					3, 19, 1 });
			break;
		case 1:
			throttled = true;
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					36, 1 });
			break;
		case 2:
			throttled = true;
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					5, 1 });
			break;
		case 3:
			throttled = true;
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					6, 1 });
			break;
		case 4:
			mActivityLogic.addListener(this.mMessageListener, 25);
			break;
		case 5:
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					4, 1 });
			break;
		case 7:
			throttled = true;
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					39 });
			break;
		case 8:
			throttled = true;
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					40 });
			break;
		case 9:
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					19, 48 });
			break;
		case 10:
			mActivityLogic.addListener(this.mMessageListener, new int[] {
					19, 49 });
			break;
		}

		// Added for every list type, in addition to the type-specific codes above.
		mActivityLogic.addListener(this.mMessageListener, new int[] {
				17, 9, 7, 41 });

	}

	/**
	 * 初始化定位功能
	 */
	private void initLocation() {

		locationManager = new LocationManager();

		locationManager.setLocationListener(this.mLocationListener);
	}

	/**
	 * 判断当前类型的列表是否为空
	 */
	final boolean isListEmpty() {
		// Unlisted types (for example -1 or 6) report false, so setUserVisibleHint never starts a
		// load for them.
		boolean empty = false;

		switch (this.listType) {
		case 0:
			empty = mActivityLogic.recommendEvents.getEventInfos().isEmpty();
			break;
		case 1:
			empty = mActivityLogic.nearbyEvents.getEventInfos().isEmpty();
			break;
		case 2:
			empty = mActivityLogic.farShopEvents.getEventInfos().isEmpty();
			break;
		case 3:
			empty = mActivityLogic.service4sEvents.getEventInfos().isEmpty();
			break;
		case 4:
			empty = mActivityLogic.userEvents.getEventInfos().isEmpty();
			break;
		case 5:
			empty = mActivityLogic.groupEvents.getEventInfos().isEmpty();
			break;
		case 7:
			empty = mActivityLogic.aroundShopEvents.getEventInfos().isEmpty();
			break;
		case 8:
			empty = mActivityLogic.groupShopEvents.getEventInfos().isEmpty();
			break;
		case 9:
			empty = mActivityLogic.sellerOwnEvents.getEventInfos().isEmpty();
			break;
		case 10:
			empty = mActivityLogic.sellerOrderEvents.getEventInfos().isEmpty();
			break;
		}

		return empty;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		imageLoader = new FinalBitmap(getActivity());

		final View root = this.inflateContentView(R.layout.event_list_layout, parent, context);
		initViews(root);

		return root;
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		this.userVisible = visible;
		// Visitor mode loads visitor events each time the tab is shown, while a logged-in user
		// loads only when the cached list is empty, so returning to a tab does not refetch. A
		// logged-out user gets a login hint and the login screen.
		if (userVisible) {
			if (AppConfig.isVisitorMode()) {
				mActivityLogic.loadVisitorEvents();
			} else {
				UserLogic ul = ServiceLocator.get(UserLogic.class);
				if (ul.isLogin()) {
					if (isListEmpty()) {
						showLoadState(true, getString(R.string.string_loading));
						loadEvents();
					}
				} else {
					showLoadState(false, getString(R.string.login_hint_tv_String),
							getString(R.string.maintenance_immediately_login));
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		}
	}

	/**
	 * 根据不同的选项卡取得不同的网络数据
	 */
	private void loadEvents(Object... args) {
		// A varargs call with no arguments passes an empty array, not null, so onLoadMore stores
		// an empty array here; null only comes from an explicit null.
		if (args != null) {
			pendingArgs = args;
		} else {
			pendingArgs = null;
		}
		long current = System.currentTimeMillis();
		if (throttled) {// 附近列表
			// Example: the last location request was at t=0 and the next load comes at t=90,000
			// ms, so 90,000 < 120,000 and, if loaded is true, the request goes out at once. At
			// t=150,000 ms a new location is requested and the timestamp resets.
			if (lastLoadTime != 0 && (current - lastLoadTime) < 2 * 60 * 1000
					&& loaded) { // 两分钟内且已定位则直接请求,否则重新定位
				requestEvents(args);

			} else {
				// The time is stored before the location request, so a load within the next two
				// minutes can skip it; this branch sends no event request from here.
				lastLoadTime = current;

				// 位置信息
				locationManager.requestLocation(context);
			}
		} else {
			requestEvents(args);
		}
	}

	/**
	 * 根据不同的选项卡发送不同的请求
	 */
	void requestEvents(Object... args) {
		// A new map is built on each call, so every request carries only the keys set for the
		// current type.
		Map<String, String> paramData = new HashMap<String, String>();

		switch (listType) {
		case 0:
			paramData.clear();

			//判断是汽修商家客户端
			if (AppConfig.appType.equals(AppConfig.sellerAppType) && sellerApp == 1) { // 商家版

				paramData.put("type", "1");
				paramData.put("cat", "2");

			} else { // 普通版本

				paramData.put("type", "3");
				paramData.put("cat", "1");

			}

			// id值
			paramData.put("uid", AppConfig.getUserId());

			break;

		case 1:

			paramData.put("lat", latitude + "");
			paramData.put("lon", longitude + "");
			paramData.put("type", "1");

			// brand_id is added only when a user is logged in and a current car exists; otherwise
			// the nearby request goes out without it.
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				CarCord cc = vehicleLogic.getCurrentCar();
				if (cc != null) {
					paramData.put("brand_id", cc.getCar_series_id());
				}
			}

			break;

		case 2:

			if (!paramData.containsKey("location_far")) {
				paramData.put("location_far", "10");
			}

			paramData.put("lat", latitude + "");
			paramData.put("lon", longitude + "");
			paramData.put("type", "1");

			break;

		case 3:

			if (!paramData.isEmpty()) {
			}
			// Type 3 goes out with an empty parameter map.
			break;
		case 4: // 个人列表
			paramData.put("type", "3");
			paramData.put("uid", itemId);
			break;
		case 5: // 车友会获取活动
			paramData.put("gid", itemId);
			break;
		case 7:
			paramData.put("lat", latitude + "");
			paramData.put("lon", longitude + "");
			paramData.put("type", "3");
			paramData.put("dis", "50");
			break;
		case 8:
			paramData.put("lat", latitude + "");
			paramData.put("lon", longitude + "");
			paramData.put("type", "2");
			paramData.put("dis", "50");
			break;
		case 9:
			paramData.put("type", "3");
			paramData.put("cat", "3");
			break;
		case 10:
			paramData.put("type", "3");
			paramData.put("cat", "2");
			break;

		}

		// args such as "refresh" or "fiter" are passed through unchanged, so ActivityLogic can
		// tell a refresh or filter load from a plain one.
		mActivityLogic.requestEvents(listType, paramData, args);
	}

	private void initViews(View root) {

		// Visitor mode shows no loading state because no load starts on its own there.
		if (!AppConfig.isVisitorMode()) {
			showLoadState(true, getString(R.string.string_loading));
		}
		listView = (KJListView) root.findViewById(R.id.event_list);

		listView.setOnRefreshListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until the first successful result turns it on in handleLoadResult.
		listView.setPullLoadEnable(false);
		listView.setNormalText(getResources().getString(
				R.string.pull_normal_title));
		listView.setReady(getResources().getString(R.string.pull_ready_title));
		listView.setRefreshingText(getResources().getString(
				R.string.pull_refreshing_title));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(format.format(new Date()));
		adapter = new EventAdapter(getActivity(), imageLoader, listType);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Visitors cannot open details; any tap sends them to login.
		if (AppConfig.isVisitorMode()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {

			selectedEvent = (EventInfo) parent.getAdapter().getItem(position);

			if (null != selectedEvent) {
				Intent i = null;
				// Types 7 and 8 always open the business detail; other lists choose by category,
				// where cat 1 opens the regular detail.
				if (listType == 7
						|| listType == 8) {
					i = new Intent(getActivity(), BusinessActivityDetail.class);
				} else {
					if (selectedEvent.getCat() == 1) { // 优惠
						i = new Intent(getActivity(), ActivityDetail.class);
					} else { // 汽修商家
						i = new Intent(getActivity(),
								BusinessActivityDetail.class);
					}
				}

				i.putExtra("id", selectedEvent.getId());
				// Only these types pass the distance on, since only their items come from a
				// location query.
				if (listType == 1
						|| listType == 2
						|| listType == 3)
					i.putExtra("dis", selectedEvent.getDis());
				i.putExtra("service_type", listType);

				clickedPosition = position;
				// Request code 25 lets onActivityResult merge the returned event into the list.
				this.startActivityForResult(i, 25);
			}
		}
	}

	void handleLoadResult(String type, List<Object> list) {
		// Results can arrive after the fragment is detached; getString and the views need an
		// attached fragment, so such results are dropped.
		if (!isAdded()) {
			return;
		}

		if (type.equals("suc")) {
			adapter.setData(list);

			if (AppConfig.isVisitorMode()) {
				listView.setPullLoadEnable(false);
				listView.setPullRefreshEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}

		} else if (type.equals("no_more_data")) {
			// With items already shown this only ends paging. With none, it also clears the cached
			// list and shows the empty state, and list 0 offers a create action.
			if (adapter.getCount() > 0) {
				Toast.makeText(getActivity(), R.string.no_more_data,
						Toast.LENGTH_SHORT).show();
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(false);
				mActivityLogic.clearEvents(listType);
				if (listType == 0) {
					showLoadState(false, getString(R.string.maintenance_no_data),
							getString(R.string.event_create_now));
				} else {
					showLoadState(false, getString(R.string.maintenance_no_data));
				}
			}
		} else if (type.equals("empty")) {
			listView.setPullLoadEnable(false);
			if (listType == 0) {
				showLoadState(false, getString(R.string.maintenance_no_data),
						getString(R.string.event_create_now));
			} else {
				showLoadState(false, getString(R.string.maintenance_no_data),
						getString(R.string.cargroup_infomation_click_refresh));
			}
		} else {
			// Any other result type counts as a failure; for list 0 a logged-out user is sent to
			// the login hint rather than the refresh hint.
			if (listType == 0) {
				UserLogic ul = ServiceLocator.get(UserLogic.class);
				if (ul.isLogin()) {
					listView.setPullLoadEnable(false);
					showLoadState(false,
							getString(R.string.maintenance_no_data),
							getString(R.string.cargroup_infomation_click_refresh));
				} else {
					listView.setPullLoadEnable(false);
					showLoadState(false,
							getString(R.string.login_hint_tv_String),
							getString(R.string.maintenance_immediately_login));
				}

			} else {
				listView.setPullLoadEnable(false);
				showLoadState(false, getString(R.string.maintenance_no_data),
						getString(R.string.cargroup_infomation_click_refresh));
			}
		}
	}

	List<Object> extractEvents(EventListInfo rsp) {
		// The list comes from the map's values; Arrays.asList gives a fixed-size list, and sorting
		// it in place is allowed.
		List<Object> items = Arrays.asList(rsp.getEventInfos().values()
				.toArray());

		// Only type 5 is reordered, using EventTimeComparator; other types keep the map's
		// iteration order.
		if (listType == 5) {
			Collections.sort(items, new EventTimeComparator(this));
		}

		return items;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops ActivityLogic from delivering messages to a destroyed
		// fragment; releasing the location manager ends its callbacks.
		mActivityLogic.removeListener(this.mMessageListener);
		imageLoader.onDestroy();

		if (locationManager != null) {
			locationManager.release();
			locationManager = null;
		}
	}

	final void applyFilter() {
		// A hidden tab ignores filter changes; it loads when it becomes visible and its list is
		// empty.
		if (this.userVisible) {
			showLoadState(true, getString(R.string.string_loading));
			loadEvents("fiter");
		}
	}

	// 刷新事件
	@Override
	public void onRefresh() {
		loadEvents("refresh");
	}

	// 加载事件
	@Override
	public void onLoadMore() {
		// Calls with no arguments, so the request carries an empty array instead of "refresh".
		this.loadEvents();
	}

	@Override
	protected void onHintClicked(TextView clickedView) {
		super.onHintClicked(clickedView);
		// The action is chosen by the hint's displayed text, so these strings must match the ones
		// passed to showLoadState.
		String msg = clickedView.getText().toString();
		if (msg.equals(getString(R.string.network_ineffective))) {
			loadEvents();
		}
		if (msg.equals(getString(R.string.cargroup_infomation_click_refresh))) {
			showLoadState(true, getString(R.string.string_loading));
			loadEvents();
		}
		if (msg.equals(getString(R.string.event_create_now))) {
			UserLogic ul = ServiceLocator.get(UserLogic.class);
			if (ul.isLogin()) { // 登录
				// 汽修商家版跳转到发布优惠
				if(AppConfig.appType.equals(AppConfig.sellerAppType)  && sellerApp == 1){
					// The goods count can only be read from a BusinessActivity host; any other
					// host does nothing.
					if(getActivity() instanceof BusinessActivity) {
						sellerState = ((BusinessActivity)getActivity()).getGoodsCount();
					} else {
						return;
					}
					
					if(sellerState == 0) {
						Intent localIntent = new Intent(getActivity(), CreateActivity.class);
						localIntent.putExtra("action_key", "seller_business_create");
						this.startActivityForResult(localIntent, 26);
					} else if (sellerState == 1) {
						Toast.makeText(getActivity(), getString(R.string.seller_nogoods), Toast.LENGTH_LONG).show();
					} else {
						loadBusinessData(true);
					}
				} else {
					// One led group opens the create screen for it directly; none or several open
					// the group list with flag 34 so the user can pick.
					loadLeaderGroups();
					if (groupEntities != null && groupEntities.size() == 1) { // 只有一个车友会
						GroupEntity localGroupEntity = groupEntities.get(0);
						Intent localIntent = new Intent(getActivity(),
								CreateActivity.class);
						localIntent.putExtra("group", localGroupEntity);
						startActivity(localIntent);
					} else {
						// 跳转到车友会列表
						Intent localIntent = new Intent(getActivity(),
								MyCarGroupActivity.class);
						localIntent.putExtra("flag", 34);
						startActivity(localIntent);
					}
				}
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
		}

		if (msg.equals(getString(R.string.maintenance_immediately_login))) {
			/**
			 * 跳转到登录界面
			 */
			startActivity(new Intent(context, LoginActivity.class));
			// The loading state replaces the login hint while the login screen is open.
			showLoadState(true, getString(R.string.string_loading));
		}

	}

	/**
	 * 获得车友会群主权限的群跟注册信息
	 * */
	private void loadLeaderGroups() {
		// Starts from stored groups of type 2, then drops every group whose leader is not the
		// current user. The iterator's remove lets items be deleted during the loop without a
		// ConcurrentModificationException.
		this.groupEntities = DaoMaster.getInstance().getSession().getGroupDao()
				.queryGroupType(Integer.valueOf(2));
		// 只保留当前用户为会长的车友会
		String userId = ServiceLocator.get(UserLogic.class).getUserId();
		for (Iterator<GroupEntity> ite = this.groupEntities.iterator(); ite
				.hasNext();) {
			GroupEntity groupEntity = ite.next();
			if (!userId.equals(groupEntity.getLeader())) {
				ite.remove();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 25:
				// Update visit

				// 保留原条目的距离并累加浏览次数
				if (data != null
						&& data.hasExtra(CreateActivity.EXTRA_EVENT_INFO)) {
					// The returned object replaces selectedEvent, so its distance and a visit
					// count one higher are taken from the old one first. For example, 4 visits
					// become 5; with no old event the count is set to 0.
					String dis = null;
					int visit = 0;

					if (selectedEvent != null) {
						if (!TextUtils.isEmpty(selectedEvent.getDis())) {
							dis = selectedEvent.getDis();
						}
						visit = selectedEvent.getVisit() + 1;
					}

					selectedEvent = (EventInfo) data
							.getSerializableExtra(CreateActivity.EXTRA_EVENT_INFO);

					if (!TextUtils.isEmpty(dis)) {
						selectedEvent.setDis(dis);
					}
					selectedEvent.setVisit(visit);

					// 更新adapter
					adapter.updateItem(selectedEvent);

					// Other lists clear list 0 so the recommendation tab refetches and shows the
					// edited event.
					if (listType != 0) {
						mActivityLogic.clearEvents(0);
					}

				}

				break;
			case 26:
				// Request code 26 comes from the seller create screen; a refresh shows the newly
				// created event.
				this.onRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),
				ActivityFragment.class.getName());
		if (AppConfig.isVisitorMode()) {
			return;
		}
		// Only the visible recommendation tab reloads on resume. It clears lists 0 and 1 and calls
		// requestEvents directly, which bypasses the location throttle.
		if (this.listType == 0) {
			if (this.userVisible && this.isAdded()) {
				mActivityLogic.clearEvents(0);
				mActivityLogic.clearEvents(1);
				this.requestEvents("refresh");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), ActivityFragment.class.getName());
	}

	/**
	 * 加载商家数据
	 * 
	 * @param isCreateEvent
	 */
	private void loadBusinessData(final boolean isCreateEvent) {
		final BusinessInterface businessInterface = new BusinessInterface(
				context);
		// BusinessCallback receives this fragment and the create flag to act on the banner result.
		businessInterface.getBusinessBanner(new BusinessCallback(this,
				isCreateEvent));
	}

}
