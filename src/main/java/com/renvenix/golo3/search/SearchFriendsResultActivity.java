/*
 * Shows search results for contacts, technicians or report items, picked by the
 * "SEARCH_TO_SEARCH_KEY" extra and by whether a "search_lable" JSON string was passed. onCreate
 * reads the extras, then initViews builds the three lists and adapters and either searches at once
 * or, when the label JSON holds a "dis" key, starts location first and leaves the search to
 * NearbyLocationCallback. requestSearch turns the label JSON, or a type plus name, into a
 * parameter map with paging, and fetchResults sends it to one of three FriendsInterface calls,
 * each with its own callback class. updateEmptyView and adjustBodyView then show or hide the
 * no-data and body views, using the same branch test as fetchResults.
 */
package com.renvenix.golo3.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.adapter.FriendEntityAdapter;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.report.adapter.ReportAdapter;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen whose list, paging and location fields are shared with the listener and callback
 * classes it hands itself to.
 */
public class SearchFriendsResultActivity extends BaseActivity{

    /** The friends list. */
	List<FriendEntity> friendsList;
	
	/**
	 * The friends adapter.
	 */
	FriendEntityAdapter friendsAdapter;
	
	/**
	 * The list view.
	 */
	KJListView listView;
	
	/**
	 * The friends interface.
	 */
	private FriendsInterface friendsInterface;
	
	/**
	 * 区域相关
	 */
	private String searchFilter;
	/**
	 * Filter bar above the list; shown only when a "search_filter" extra is present.
	 */
	private RelativeLayout filterView;
	
	String contactId;
	/** 搜索类型 */
	String searchType;
	/* 按举报信息搜索 */
	List<ReportItem> reportItems;
	/* 按技师搜索 */
	List<LBSNearByUserInfo> nearbyUsers;
	/*按条件搜索时的位置*/
	String longitude, latitude;
	/** 是否是显示技师 */
	private int findTech;

	/**
	 * Only started when the label JSON has a "dis" key; longitude and latitude are sent only when
	 * non-empty.
	 */
	LocationManager locationManager;
    /**
     * 查询参数
     */
	int offset = 0;
	/**
	 * Page size sent as "length"; offset is the start index, and offset 0 marks the first page in
	 * fetchResults.
	 */
	int length = 20;
	int pageFlag = 0;
	String searchLabel;
	private String searchName;

	// 技师列表
	UserListAdapter adapter;
	// 举报信息
	ReportAdapter reportAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.result_cargroup_search, R.layout.activity_cargroup_seach_result);
		// String.valueOf turns a missing extra into the text "null", so searchType is never null;
		// it then matches no SEARCH_*_KEY and the contact path is taken.
		searchType = String.valueOf(getIntent().getStringExtra(
				"SEARCH_TO_SEARCH_KEY"));
		contactId = getIntent().getStringExtra(
				"SEARCH_CONTACT_ID_BACK");
		// Defaults to 1; only 0 together with the default user type adds is_bind=0 in
		// requestSearch.
		findTech = getIntent().getIntExtra("find_tech", 1);
		initViews();
	}
	
	/**
	 *@Description 初始化控件
	 */
	private void initViews() {
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		listView = (KJListView)findViewById(R.id.kjlv_car_group_search_result);
		filterView = (RelativeLayout)findViewById(R.id.tv_search_filter);
		searchLabel = getIntent().getStringExtra("search_lable");
		searchName = getIntent().getStringExtra("search_name");
		//处理区域信息
		searchFilter = getIntent().getStringExtra("search_filter");
		// A non-empty filter shows the filter bar and fills it from the filter string;
		// adjustBodyView later tests the same field.
		if (!StringUtils.isEmpty(searchFilter)) {
			
			filterView.setVisibility(View.VISIBLE);
			CommonSearchView.setFilter(context, filterView, searchFilter);
		} else {
			
			filterView.setVisibility(View.GONE);
		}
		initPullList();
		listView.setOnItemClickListener(new FriendsItemClickListener(this));
		listView.setOnRefreshListener(new FriendsRefreshListener(this));
		friendsAdapter = new FriendEntityAdapter(context, 2001);
		adapter = new UserListAdapter(context);
		reportAdapter = new ReportAdapter(context);
		friendsInterface = new FriendsInterface(context);
		friendsList = new ArrayList<FriendEntity>();
		nearbyUsers = new ArrayList<LBSNearByUserInfo>();
		reportItems = new ArrayList<ReportItem>();
		locationManager = new LocationManager();
		// With no label this is a plain name search and runs at once; with a label,
		// surroundLocationSearch decides whether a location fix is needed first.
		if (StringUtils.isEmpty(searchLabel)) {
			requestSearch();
		}else {
			surroundLocationSearch();
		}
	}
	
	/**
	 *@Description 是否需要定位
	 */
	private void surroundLocationSearch() {
		try {
			JSONObject labelObj = new JSONObject(searchLabel);
			// The listener is added before startLocation so the callback is in place when a
			// location is reported.
			if (labelObj.has("dis")) {
				locationManager.addListener(new NearbyLocationCallback(this));
				locationManager.startLocation(this);
			}else {
				//不需要定位
				requestSearch();
			}
		}catch (JSONException e) {
			// On malformed label JSON no request is sent at all.
			e.printStackTrace();
		}
	}
	/**
	 *@Description 加载数据
	 */
	final void requestSearch(){
		// Request parameters; paging keys are added after the branch, so a label may not override
		// "offset" or "length".
		Map<String, String> filter = new HashMap<String, String>();
		if (searchLabel != null) {
			try {
				//LBS 按条件查询
				JSONObject obj = new JSONObject(searchLabel);
				// Each label key is copied as a string; for a contact search,
				// {"car":"a","dis":"5"} gives car=a, dis=5 and type=32.
				Iterator<String> keyItr = obj.keys();
				while (keyItr.hasNext()) {
					String key =  keyItr.next();
					filter.put(key, obj.getString(key));
					if (key.equals("car")) {
					    if ("SEARCH_CONTACT_KEY".equals(searchType)) {
	                        filter.put("type", String.valueOf("32"));
                        }
                    }
				}
				// Coordinates are added only when already non-empty.
				if (!StringUtils.isEmpty(longitude)) {
					filter.put("lon", String.valueOf(longitude));
				}
				if (!StringUtils.isEmpty(latitude)) {
					filter.put("lat", String.valueOf(latitude));
				}
				// For a report search with a signed-in user and a current car that has a serial
				// number, that serial is added as "sn".
				if ("SEARCH_REPORT_KEY".equals(searchType)) {
					// 获取用户ID，如果用户ID不为空，则是该用户的车辆
					String userId = ServiceLocator.getService(
							UserLogic.class).getUserId();
					if (!StringUtils2.isEmpty(userId)) {
						if (ServiceLocator
								.getService(VehicleLogic.class) != null) {
							CarCord carItem = ServiceLocator.getService(
									VehicleLogic.class).getCurrentCar();
							if (carItem != null) {
								if (!NetworkUtils.isEmpty(carItem
										.getSerial_no())) {
									// 用户车辆序列号
									filter.put("sn", carItem.getSerial_no());
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				// The catch does not return, so fetchResults still runs with the keys copied
				// before the error plus paging.
				e.printStackTrace();
			}
		}else {
			//按类型查询
			if ("SEARCH_TECH_KEY".equals((searchType))) {
				//按技师查询
				filter.put("type", String.valueOf("1"));
			}else {
				//按联系人查询
				filter.put("type", String.valueOf("0"));
			}
			//按名称查询
			filter.put("name", String.valueOf(searchName));
		}
		// With offset 0 and length 20 the first request asks for results 0 to 19.
		filter.put("offset", String.valueOf(offset));
		filter.put("length", String.valueOf(length));
		// Both conditions must hold; a default-type user searching with find_tech=1 gets no
		// is_bind key.
		if(AppConfig.currentUserType.equals(AppConfig.defaultUserType) && findTech == 0)
		{
			filter.put("is_bind", "0");
		}
		fetchResults(filter);
	}
	
	private void initPullList() {
		// Pull-up loading is on and pull-to-refresh is off, so only the refresh listener's load
		// path can add pages.
		listView.setNormalText(resources
				.getString(R.string.pull_normal_title));
		listView.setReady(resources
				.getString(R.string.pull_ready_title));
		listView.setRefreshingText(resources
				.getString(R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
	}
	
	/**
	 * Request search results.
	 */
	public void fetchResults(Map<String, String> filter) {
		// The loading view appears only for the first page; later pages do not show it.
		if (offset == 0) {
			setLoadViewVisibleOrGone(true, R.string.string_loading);
		}
			// A null label forces the contact call even when the type is technician or report,
			// since name searches send type and name instead of label keys.
			if ("SEARCH_TECH_KEY".equals(searchType)&&searchLabel!=null) {
			// 技师查询
				friendsInterface.getNearbyUsers(filter, new TechContactsCallback(this));
		} else if (("SEARCH_REPORT_KEY")
				.equals(searchType)&&searchLabel!=null) {
			//举报信息查询
			friendsInterface.getReportItems(filter, new ReportCallback(this));
		}else {
			// 联系人
				friendsInterface.getFriendsByFilter(filter, new NearbyCallback(this));
		}
	}
	
	/**
	 *@Description 更新数据更新后的paaddView的状态
	 */
	final void updateEmptyView()
	{
		// Uses the same conditions as fetchResults so the list checked is the one that call fills.
		if ("SEARCH_TECH_KEY".equals(searchType)&&searchLabel!=null) {
			//技师
			if (nearbyUsers == null || nearbyUsers.size() == 0) {
				showNodataView(null, R.string.load_data_null);
				// Runs after showNodataView so the body view is kept below the filter bar or
				// hidden.
				adjustBodyView();
			} else {
				goneNoDataView();
			}
		}else if ("SEARCH_REPORT_KEY".equals(searchType)&&searchLabel!=null) {
			//举报信息
			if (reportItems == null || reportItems.size() == 0) {
				showNodataView(null, R.string.load_data_null);
				adjustBodyView();
			} else {
				goneNoDataView();
			}
		}else {
			//联系人
			if (friendsList == null || friendsList.size() == 0) {
				showNodataView(null, R.string.load_data_null);
				adjustBodyView();
			} else {
				goneNoDataView();
			}
		}
			
	}
	/**
	 *@Description 根据需求是否隐藏列表上的空间
	 */
	private void adjustBodyView() {
		// With a filter bar the body stays visible with a 48dp top margin so it sits below the
		// bar; otherwise it is hidden.
		if (!StringUtils.isEmpty(searchFilter)) {
			bodyView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			int margin = (int) (resources
					.getDimension(R.dimen.dp_48));
			linearParams.setMargins(0, margin, 0, 0);	
			bodyView.setLayoutParams(linearParams);
		}else {
			bodyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the activity's nearbyUsers list directly, so it shows whatever that list holds when
	 * the list view redraws.
	 */
	public class UserListAdapter extends BaseAdapter {
		private FinalBitmap imageLoader;

		public UserListAdapter(Context context) {
			imageLoader = new FinalBitmap(context);

		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			return (nearbyUsers == null || nearbyUsers.isEmpty()) ? 0
					: nearbyUsers.size();
		}

		@Override
		public Object getItem(int position) {
			return getUserAt(position);
		}

		public LBSNearByUserInfo getUserAt(int position) {
			return nearbyUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view,
				ViewGroup parent) {
			UserViewHolder holder = null;
			// Inflates and caches a holder only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (view == null) {
				view = context.getLayoutInflater().inflate(
						R.layout.choose_technician_listview_item, null);
				holder = new UserViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (UserViewHolder) view.getTag();
			}
			// A null entry leaves the row's views as they were.
			if (nearbyUsers.get(position) != null) {
				LBSNearByUserInfo userInfo = nearbyUsers.get(position);
				// 技师姓名
				holder.nameView.setText(userInfo.getNick_name());
				holder.choiceView.setVisibility(View.GONE);
				// 签名
				String signature = userInfo.getSignature();
				setTextOrHide(holder.signatureView, signature);
				//维修店
				String skill = userInfo.getSkill();
				holder.depotView.setVisibility(View.GONE);
				// 性别
				if (userInfo.getSex() == 0) {
					holder.genderIcon
							.setImageResource(R.drawable.friends_female);
				} else {
					holder.genderIcon.setImageResource(R.drawable.friends_male);
				}
				// The face URL is built from user id, face version and region; an empty result
				// falls back to the default head image.
				String url = FaceUrlUtils.getFaceUrl(userInfo.getUser_id(),
						userInfo.getFace_ver(), userInfo.getReg_zone());
				if (!NetworkUtils.isEmpty(url)) {
					imageLoader.display(holder.headIcon, url,
							getResources().getDrawable(R.drawable.square_default_head),
							getResources().getDrawable(R.drawable.square_default_head));
				} else {
					holder.headIcon.setImageResource(R.drawable.square_default_head);
				}
				holder.distanceView.setVisibility(View.GONE);
				String state = userInfo.getStatus();
				// Status "1" shows online and "2" shows busy; null or any other value shows
				// offline.
				int id = R.drawable.technician_offline;
				if (state != null && state.equals("1")) {
					id = R.drawable.technician_online;
				} else if (state != null && state.equals("2")) {
					id = R.drawable.technician_busy;
				}
				holder.onlineState.setImageResource(id);
			}
			return view;
		}

		/**
		 * Hides the view and clears its text when the text is empty, otherwise shows it; returns
		 * true only when shown.
		 */
		private boolean setTextOrHide(TextView textView, String text) {
			boolean result = false;
			if (NetworkUtils.isEmpty(text)) {
				textView.setVisibility(View.GONE);
				textView.setText("");
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(text);
				result = true;
			}
			return result;
		}

		/**
		 * Holds the row's child views so getView looks them up once per inflated row.
		 */
		class UserViewHolder {
			ImageView headIcon;
			TextView nameView;
			ImageView onlineState;
			TextView signatureView;
			TextView depotView;
			TextView distanceView;
			ImageView expertIcon;
			ImageView genderIcon;
			TextView choiceView;

			public UserViewHolder(View view) {
				headIcon = (ImageView) view
						.findViewById(R.id.technician_head_icon);
				nameView = (TextView) view
						.findViewById(R.id.technician_name_tv);
				onlineState = (ImageView) view
						.findViewById(R.id.online_state);
				signatureView = (TextView) view
						.findViewById(R.id.tv_signature);
				depotView = (TextView) view
						.findViewById(R.id.repair_depot_tv1);
				distanceView = (TextView) view
						.findViewById(R.id.tv_distance);
				expertIcon = (ImageView) view
						.findViewById(R.id.iv_expert);
				genderIcon = (ImageView) view
						.findViewById(R.id.technician_gender);
				choiceView = (TextView) view
						.findViewById(R.id.choice);
			}

		}
	}
	
}
