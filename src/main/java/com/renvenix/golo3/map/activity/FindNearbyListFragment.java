/*
 * Shows one tab of nearby results, picked by the "BUNDLE_INDEX_KEY" argument (0 to 3, or 0 when
 * absent), inside a view pager. onCreate subscribes logicListener to the tab's result code plus
 * code 5 on the FindNearbyLogic obtained by getInstance. loadNearby either calls requestNearbyData
 * at once, when the logic already holds a location, or starts a LocationManager whose callback
 * later replays the saved lastArgs into requestNearbyData. Results come back through logicListener
 * to handleLoadResult, which fills the adapter from the logic's maps or shows an empty view or a
 * toast. A load starts when the page becomes visible with an empty list, when the view is created
 * while visible, on pull refresh or load more, and on page reload.
 */
package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.activity.FriendsActivity;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.map.adapter.NearbyAdapter;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageEvent;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FindNearbyListFragment extends ViewPagerFragment implements
		View.OnClickListener, ViewPagerFragment.OnPageReloadListener {
	
	KJListView listView;
	/**
	 * Picks the list, the request "type" and the event codes; a value outside 0..3 registers no
	 * listener and sends no request.
	 */
	int tabIndex;
	/**
	 * whether the page is visible to the user
	 */
	boolean userVisible = false;
	Context context;
	private FinalBitmap bitmapUtils;
	NearbyAdapter adapter = null;
	FindNearbyLogic nearbyLogic;
	/**
	 * Sent as "sex"; for tab 0 in the friends app type, a value of 2 is sent as "3" instead.
	 */
	int sexFilter = 3;
	/**
	 * Default only: onCreate replaces it with the stored nearby distance.
	 */
	int distanceFilter = 10;

	private FrameLayout mapContainer;
	
	private Map<String, String> requestParams;
    /**
     * Arguments of the latest loadNearby call, replayed when a location arrives asynchronously, so
     * a load-more offset survives the wait.
     */
    Object[] lastArgs;
    
    /**
     * Created lazily on the first load without a location, then stopped and cleared after a
     * successful fix or in onDestroy.
     */
    LocationManager locationHelper;
    boolean needsReload;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.e("xsl", "onAttach");
		// onCreate passes this context to FindNearbyLogic.getInstance, so attach must come first.
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("xsl", "onCreate");
		distanceFilter = SharePreferenceUtils.getInstance().getNearbyDistance();
		
		Bundle args = getArguments();
		tabIndex = args != null ? args.getInt("BUNDLE_INDEX_KEY") : 0;
		LogUtils.log("tag", "mPosition=" + tabIndex, null);
		nearbyLogic = FindNearbyLogic.getInstance(context);
		// Tab 0 listens for code 4 in the friends app type and code 0 otherwise; tabs 1, 2 and 3
		// listen for 4, 1 and 3. Every tab also listens for 5, and tab 2 skips init.
		switch (tabIndex) {
		case 0:
			nearbyLogic.init();
			if(AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_FRIENDS))
				nearbyLogic.addListener(this.logicListener, new int[]{4, 5});
			else
				nearbyLogic.addListener(this.logicListener, new int[]{0, 5});
			break;
		case 1:
			nearbyLogic.init();
			nearbyLogic.addListener(this.logicListener, new int[]{4, 5});
			break;
		case 2:
			nearbyLogic.addListener(this.logicListener, new int[]{1, 5});
			break;
		case 3:
			nearbyLogic.init();
			nearbyLogic.addListener(this.logicListener, new int[]{3, 5});
			break;
		default:

			break;
		}
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onCreateView; the listView check skips that case, and onCreateView
		// then starts the load itself.
		userVisible = isVisibleToUser;
		if (this.userVisible && isAdded() && listView != null) {
			if(isCurrentListEmpty()){
				showLoadView(true,  new String[]{getString(R.string.string_loading)});
				loadNearby();
			} 
		}
	}
	
	/**
	 * Tabs outside 0..3 count as empty.
	 */
	private boolean isCurrentListEmpty(){
		boolean isEmpty = true;
		switch (tabIndex) {
		case 0:
			isEmpty = AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_FRIENDS) ?
					nearbyLogic.nearbyFriends.isEmpty()
					: nearbyLogic.nearbyUsers.isEmpty();
			break;
		case 1:
			isEmpty = nearbyLogic.nearbyFriends.isEmpty();
			break;
		case 2:
			isEmpty = nearbyLogic.nearbyOthers.isEmpty();
			break;
		case 3:
			isEmpty = nearbyLogic.nearbyGroups.isEmpty();
			break;
		}
		return isEmpty;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e("xsl", "onCreateView");
		View rootView = inflateView(com.renvenix.golo3.R.layout.find_nearby_list, container, context);
		listView = (KJListView) rootView.findViewById(com.renvenix.golo3.R.id.myKJListView);
		// The loading view is shown even for a hidden tab; it stays until a load result or a
		// location failure hides it.
		showLoadView(true,  new String[]{context.getString(R.string.string_loading)});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
		mapContainer = (FrameLayout) rootView.findViewById(com.renvenix.golo3.R.id.map_content);
		initViews();
		// A visible tab loads here because setUserVisibleHint may have fired while listView was
		// still null.
		if (userVisible && isCurrentListEmpty()) {
			loadNearby();
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), FindNearbyListFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), FindNearbyListFragment.class.getName());
	}
	
	private void initViews(){
		bitmapUtils = new FinalBitmap(context);
		adapter = new NearbyAdapter(context, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new BitmapScrollListener(bitmapUtils, false, true));
		setupListView(listView, true, true);
		listView.setOnRefreshListener(new KJListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadNearby();
			}

			@Override
			public void onLoadMore() {
				// The offset is the number of items already shown: with 20 items, loadNearby(20)
				// sends 20 as the event argument to load.
				loadNearby(adapter.getData().size());
			}
		});
		setOnPageReloadListener(this);
	}

    /**
     * With no arguments, e is an empty array rather than null, so lastArgs is null only when a
     * null array is passed explicitly.
     */
    private void loadNearby(Object... e){
		if (e != null) {
			lastArgs = e;
		} else {
			lastArgs = null;
		}

    	// request data directly when a location is known, otherwise locate first
		if (nearbyLogic.getLocation() != null && this.nearbyLogic.getLocation().getLclatlng() != null) {
			requestNearbyData(e);
		} else {
    		// Reusing a pending helper keeps repeated refreshes from creating several location
    		// requests.
    		if (locationHelper == null) {
				locationHelper = new LocationManager();
				locationHelper.setLocationListener(locationListener);
			}
    		locationHelper.requestLocation(this.context);
		}
    }

    /**
     * Requests the data of the current tab around the known location.
     */
	private void requestNearbyData(Object...event){
		LocationResult locRes = this.nearbyLogic.getLocation();
		if(locRes != null && locRes.getLclatlng() != null){
			// A new map per request; numbers go in as strings, so a distance of 10 is sent as
			// "10".
			requestParams = new HashMap<String, String>();
			requestParams.put("lon", locRes.getLclatlng().getLongitude() + "");
			requestParams.put("lat", locRes.getLclatlng().getLatitude() + "");
			requestParams.put("sex", sexFilter + "");
			requestParams.put("dis", distanceFilter + "");
			LogUtils.log("tag","mPosition22=" + tabIndex ,null);
			switch (tabIndex) {
			case 0:
				// In the friends app type, tab 0 loads with id 1 instead of its tab index and
				// sends no "type".
				if(AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_FRIENDS)){
					if(sexFilter == 2){
						requestParams.put("sex", "3");
					}
					nearbyLogic.load(1, requestParams, false, event);
				}else{
					requestParams.put("type", "0");
					nearbyLogic.load(tabIndex, requestParams, false, event);
				}
				break;
			case 1:
				nearbyLogic.load(tabIndex, requestParams, false, event);
				break;
			case 2:
				requestParams.put("type", "1");
				nearbyLogic.load(tabIndex, requestParams, false, event);
				break;
			case 3:
				requestParams.put("type", "2");
				nearbyLogic.load(tabIndex, requestParams, false, event);
				break;
			}
		}else{
			// Without a location there is nothing to send, so only the loading view is hidden.
			showLoadView(false);
		}
	}

	private void setupListView(KJListView mListView, boolean pullRefreshEnable,
			boolean pullLoadEnable) {
		mListView.setPullRefreshEnable(pullRefreshEnable);
		mListView.setPullLoadEnable(pullLoadEnable);
		mListView.setNormalText(getResources().getString(
				com.renvenix.golo3.R.string.pull_normal_title));
		mListView.setReady(getResources().getString(
				com.renvenix.golo3.R.string.pull_ready_title));
		mListView.setRefreshingText(getResources().getString(
				com.renvenix.golo3.R.string.pull_refreshing_title));
		mListView.setRefreshTime(new Date().toLocaleString());
	}
	
	private LocationEvents.LocationListener locationListener = new LocationEvents.LocationListener() {
		@Override
		public void onProgress(int state, String message) {

		}

		@Override
		public void onPositionUpdate(boolean success, String message,
				LocationResult result) {
			// On failure the helper is kept, so the next loadNearby reuses it.
			if (!success) {
				showLoadView(false);
			} else {
				requestNearbyData(lastArgs);
				locationHelper.stop();
				locationHelper = null;
				// The helper is stopped and dropped only after a successful fix.
				needsReload = false;
			}
		}
	};

	/**
	 * Codes 0, 4, 1 and 3 map to tabs 0, 1, 2 and 3. A code is handled only by its own tab, so in
	 * the friends app type tab 0, registered for code 4, ignores it.
	 */
	private MessageListener logicListener = new MessageListener() {
		@Override
		public void onMessage(int eventType, MessageEvent event) {
			Object data = event.getData();
			switch (eventType) {
			// Any other payload type for code 5 is ignored.
			case 5:
				// location delivered by the logic
				if (data instanceof LocationResult) {
					requestNearbyData(lastArgs);
				} else if(data == null){
					showLoadView(false);
				}
				break;
			case 3:
				if (tabIndex == 3)
					handleLoadResult(String.valueOf(data), 3);
				break;
			case 4:
				if (tabIndex == 1)
					handleLoadResult(String.valueOf(data), 1);
				break;
			case 0:
				if (tabIndex == 0)
					handleLoadResult(String.valueOf(data), 0);
				break;
			case 1:
				if (tabIndex == 2)
					handleLoadResult(String.valueOf(data), 2);
				break;
			}
		}
	};

	/**
	 * res is the string form of the event data: "suc" fills the adapter, "empty" shows the empty
	 * view, and "no_more" toasts the tab's no-more message. Any other value toasts that same
	 * message when items are already shown, and shows the empty view otherwise.
	 */
	private void handleLoadResult(String res, int fromTag) {
		String msg = null;
		switch (fromTag) {
		case 0:
			msg = this.getString(com.renvenix.golo3.R.string.find_nearby_golouser_nomore);
			break;
		case 1:
			msg = this.getString(com.renvenix.golo3.R.string.find_nearby_frends_nomore);
			break;
		case 2:
			// Tab 2 also refreshes the right menu when hosted by FriendsActivity, before its
			// message is chosen.
			if(isAdded()){
				if(getActivity() instanceof FriendsActivity) {
					((FriendsActivity) getActivity()).updateRightMenu(true);
				}
			}
			msg = this.getString(com.renvenix.golo3.R.string.find_nearby_car_nomore);
			break;
		case 3:
			msg = this.getString(com.renvenix.golo3.R.string.find_nearby_technicians_nomore);
			break;
		}
		if ("suc".equals(res)) {
			showLoadView(false, new String[] {});
			switch (fromTag) {
			case 0:
				// The adapter gets a snapshot list of the map values in the map's iteration order.
				adapter.setData(Arrays.asList(nearbyLogic.nearbyUsers.values().toArray()), 0);
				break;
			case 1:
				adapter.setData(Arrays.asList(nearbyLogic.nearbyUsersCache.values()
						.toArray()), 1);
				break;
			case 2:
				adapter.setData(Arrays
						.asList(nearbyLogic.nearbyOthers.values().toArray()),
						2);
				break;
			case 3:
				adapter.setData(Arrays.asList(nearbyLogic.nearbyGroups.values().toArray()), 3);
				break;
			case 4:
				adapter.setData(Arrays.asList(nearbyLogic.nearbyGroups.values()
						.toArray()), 4);
				break;
			}
		} else if ("empty".equals(res)) {
			showLoadView(false, new String[] { getString(com.renvenix.golo3.R.string.load_data_null) });
		} else if ("no_more".equals(res)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else if (adapter.getData().size() > 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			showLoadView(false, new String[] { getString(com.renvenix.golo3.R.string.load_data_null) });
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unsubscribing stops the logic from calling back into a destroyed fragment; a pending
		// location request is stopped as well.
		nearbyLogic.removeListener(this.logicListener);
		if (locationHelper != null) {
			locationHelper.stop();
			locationHelper = null;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

	}

	@Override
	public void refreshData() {
		showLoadView(true, new String[]{context.getString(R.string.string_loading)});
		loadNearby();
	}
}
