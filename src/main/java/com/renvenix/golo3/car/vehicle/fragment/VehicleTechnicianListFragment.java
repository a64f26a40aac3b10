/*
 * Shows a list of technicians for one tab: experts recommended for the current vehicle,
 * technicians near the device's position, or an address search within a smaller radius. onCreate
 * reads the tab index and the choice and export flags from the arguments and registers with
 * MineLogic. createView builds the list and adapter, onResume starts locating, and refreshList
 * sends the request that fits the tab. onTechniciansLoaded takes a response, replaces or extends
 * the shared technicians list, switches between the list and the empty layout, and posts status
 * codes to uiHandler. Tapping a row opens a chat, and the dialog callbacks either dial the stored
 * number or open a chat or send a reservation message.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.activity.MineRecomTechListActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.diag.DiagnoseDialog;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.technical.interfaces.TechnicalInterfaces;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.manager.LocationHelper;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

public class VehicleTechnicianListFragment extends ViewPagerFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ViewPagerFragment.OnPageReloadListener,
		DiagnoseDialog.DialogListener, MessageListener {
	private static final String TAG = VehicleTechnicianListFragment.class
			.getName();
	public static String sharedSelection = null;
	private LinearLayout mineRecomContent;
	private RelativeLayout mineLayout;
	private TextView tipsText;
	private LinearLayout tipsLine;
	private TechnicalInterfaces technicalInterfaces;
	private CarCord carCord;
	private FindInterface findInterface;
	private FriendsInterface friendsInterface;
	private MineLogic mineLogic;
	public FrameLayout mapContainer;
	LocationManager locationManager;
	/**
	 * True when the arguments carry choice=true; it picks the adapter constructor and shows the
	 * check box on each row.
	 */
	private boolean isChoiceMode;
	/**
	 * Set from export_answer; it matters only in the diag build, where tab 1 then loads
	 * recommended technicians instead of nearby ones.
	 */
	private boolean isExportAnswer;
	KJListView listView;
	/**
	 * The list the adapter reads for count, items and rows. It is created in createView, so the
	 * load methods and onTechniciansLoaded need the view to be built first.
	 */
	List<LBSNearByUserInfo> technicians;
	TechnicianAdapter adapter;
	/**
	 * Zero in either coordinate counts as no position yet; loadNearbyTechnicians then restarts
	 * locating instead of sending a request.
	 */
	double longitude;
	double latitude;
	private String phoneNumber;
	private View noDataLayout;
	private View addRecordView;
	/**
	 * Page index sent to the server. Nearby requests send pageOffset + 1 and expert requests send
	 * it unchanged, so at 0 they send "1" and "0". Together with an empty list, it also decides
	 * whether the loading indicator appears.
	 */
	int pageOffset;
	/**
	 * When true, onTechniciansLoaded appends results instead of replacing the list, and an empty
	 * or failed page turns pull-to-load off.
	 */
	boolean isLoadingMore;
	private String defaultNumber = "516888";
	/**
	 * Row last tapped in onItemClick; onSumit and onCancel act on it together with phoneNumber.
	 */
	private LBSNearByUserInfo selectedUser = null;

	/**
	 * 是否为地址页面
	 */
	private boolean isAddressMode = false;
	/**
	 * Returns the adapter's own list, not the fragment's technicians. Only the choice-mode
	 * constructor creates that list, so outside choice mode this returns null.
	 */
	public List<LBSNearByUserInfo> getTechnicians() {
		if (adapter != null && adapter.getItems() != null) {
			return adapter.getItems();
		}
		return null;
	}

	/**
	 * 当前TAB页的索引
	 */
	int tabIndex = 0;

	/**
	 * Receives the codes 1, -1, -2 and -5 posted by onTechniciansLoaded; UiHandler decides what
	 * each one does.
	 */
	Handler uiHandler = new UiHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Undoes what onCreate and startLocating set up: it cancels pending requests on all three
	 * interfaces, stops location updates and removes the MineLogic listener.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消所有的任务请求
		technicalInterfaces.cancelRequests();
		findInterface.cancelRequests();
		friendsInterface.cancelRequests();
		if (locationManager != null) {
			locationManager.stopLocation();
			locationManager = null;
		}
		mineLogic.removeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The vehicle record is read once here. loadMyTechnicians shows a failure when it is null,
		// and the dialog callbacks branch on its serial number.
		carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
		technicalInterfaces = new TechnicalInterfaces(getActivity());
		findInterface = new FindInterface(getActivity());
		friendsInterface = new FriendsInterface(getActivity());

		Bundle args = getArguments();
		// Missing arguments fall back to tab 0. Only tab 2 switches rows to address mode, which
		// shows the address and the distance instead of the car name.
		tabIndex = args != null ? args.getInt("BUNDLE_INDEX_KEY") : 0;
		if (tabIndex == 2) {
			isAddressMode = true;
		} else {
			isAddressMode = false;
		}

		// 选择模式
		isChoiceMode = args != null && args.getBoolean("choice", false);
		isExportAnswer = args != null && args.getBoolean("export_answer", false);
		mineLogic = ServiceLocator.get(MineLogic.class);
		// Listens for MineLogic event 1; onMessageReceive reloads the list when that event reports
		// status 0.
		mineLogic.addListener(this, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(container);
	}

	/**
	 * All optional areas start hidden, and pull refresh and pull load start disabled;
	 * onTechniciansLoaded turns both on once a response arrives.
	 */
	private View createView(ViewGroup container) {
		View root = loadView(
				R.layout.choose_factory_layout,
				container, getActivity());

		mineRecomContent = (LinearLayout) root.findViewById(R.id.choose_tech_mine_recom_content);
		mineLayout = (RelativeLayout) root.findViewById(R.id.choose_tech_mine);
		mineLayout.setOnClickListener(this);
		tipsText = (TextView) root.findViewById(R.id.vehicle_tech_list_tips_txt);
		tipsLine = (LinearLayout) root.findViewById(R.id.vehicle_tech_list_tips_txt_line);
		mineRecomContent.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
		tipsLine.setVisibility(View.GONE);
		listView = (KJListView) root.findViewById(R.id.choose_factory_listview);
		mapContainer = (FrameLayout) root.findViewById(R.id.map_choose_tech);
		setupListView(listView, false, false);
		noDataLayout = root.findViewById(R.id.no_data_layout);
		noDataLayout.setVisibility(View.GONE);

		addRecordView = root.findViewById(R.id.addRecordText);
		addRecordView.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		technicians = new ArrayList<LBSNearByUserInfo>();
		// The choice-mode constructor also creates the adapter's own list, which getView checks to
		// draw each row's box as checked or unchecked.
		if (isChoiceMode) {
			adapter = new TechnicianAdapter(true);
		} else {
			adapter = new TechnicianAdapter();
		}
		listView.setAdapter(adapter);

		initListeners();

		return root;
	}

	private void setupListView(KJListView l, boolean pullRefresh,
			boolean pullLoad) {
		l.setPullRefreshEnable(pullRefresh);
		l.setPullLoadEnable(pullLoad);
		l.setNormalText(getActivity().getString(R.string.pull_normal_title));
		l.setReady(getActivity().getString(R.string.pull_ready_title));
		l.setRefreshingText(getActivity().getString(R.string.pull_refreshing_title));
		l.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Both the list's pull gesture and the page reload hook are wired to this fragment; onRefresh
	 * reloads the current tab through refreshList.
	 */
	private void initListeners() {
		listView.setOnRefreshListener(new PullRefreshListener(this));
		setOnPageReloadListener(this);
	}

	@Override
	public void onRefresh() {
		refreshList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度移动统计：页面统计
		StatService.onPageStart(getActivity(), VehicleTechnicianListFragment.class.getName());

		// Each resume starts a new location request, replacing any earlier one.
		startLocating();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page statistic under the same page name that onResume used.
		StatService.onPageEnd(getActivity(), VehicleTechnicianListFragment.class.getName());
	}

	/**
	 * 推举技师进入列表刷新
	 */
	public void refreshList() {
		// Picks the request by tab. Tab 0 always loads recommended technicians. Tab 1 loads them
		// only in the diag build with export_answer and otherwise loads nearby ones. Tab 2 runs
		// the address search, and any other index loads nothing.
		switch (tabIndex) {
		case 0: // 推荐
			loadMyTechnicians();
			break;
		case 1:
			if (AppConfig.IS_DIAG_VERSION && isExportAnswer) {
				loadMyTechnicians();
			} else {
				// 附近
				loadNearbyTechnicians(0);
			}
			break;
		case 2:
			// 地址
			loadNearbyTechnicians(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载附近的技师
	 * 
	 * @param type
	 *            0：附近 1:地址
	 */
	private void loadNearbyTechnicians(int type) {
		// Example: with longitude 0 and any latitude, no request is sent and startLocating runs
		// instead.
		if (longitude != 0 && latitude != 0) {
			// The loading indicator appears only for the first page of an empty list, not when
			// rows are already shown.
			if (pageOffset == 0 && technicians.isEmpty()) {
				showLoading(true, getString(R.string.string_loading));
			}
			Map<String, String> params = new HashMap<String, String>();
			// Both types ask for 20 rows at the same offset. Type 0 searches within distance 10
			// and adds is_auth=1, while type 1 uses distance 5 without is_auth. Any other type
			// sends an empty parameter map.
			switch (type) {
			case 0:
				params.put("type", "1");
				params.put("lon", longitude + "");
				params.put("lat", latitude + "");
				params.put("offset", String.valueOf(pageOffset + 1));
				params.put("length", "20");
				params.put("status", "1,2");
				params.put("is_auth", "1");
				params.put("dis", "10");
				break;
			case 1:
				params.put("type", "1");
				params.put("lon", longitude + "");
				params.put("lat", latitude + "");
				params.put("offset", String.valueOf(pageOffset + 1));
				params.put("length", "20");
				params.put("status", "1,2");
				params.put("dis", "5");
				break;
			default:
				break;
			}

			message.util.DebugLog.log("333333333333",
					"33333333333-" + tabIndex);
			findInterface.findNearbyUsers(params, false,
					new NearbyCallback(this));
		} else {
			// 当前位置未知，尝试重新获取
			startLocating();
		}
	}

	/**
	 * 加载推荐的技师
	 */ 
	private void loadMyTechnicians() {
		// Recommended technicians need the vehicle record. Without one, no request is made, and
		// the failure view is shown if the fragment is still attached.
		if (carCord != null) {
			if (pageOffset == 0 && technicians.isEmpty()) {
				showLoading(true, getString(R.string.string_loading));
			}
			Map<String, String> params = new HashMap<String, String>();
			// Coordinates are sent even while still zero, unlike the nearby load; the serial
			// number is added only when it is not empty.
			params.put("offset", String.valueOf(pageOffset));
			params.put("length", "20");
			params.put("lon", longitude + "");
			params.put("lat", latitude + "");
			if (!StringUtils.isEmpty(carCord.getSerial_no()))
				params.put("serial_no", carCord.getSerial_no());
			findInterface.findExpertTechnicians(params, new ExpertTechniciansCallback(
					this));
		} else {
			if (isAdded()) {
				showLoadFailed();
			}
		}
	}

	/**
	 * 附近 地址Adapter
	 * 
	 */
	public class TechnicianAdapter extends BaseAdapter {
		/**
		 * The adapter's own selection list, separate from the fragment's list that getCount,
		 * getItem and getView read. It is null when the no-argument constructor builds the
		 * adapter.
		 */
		List<LBSNearByUserInfo> technicians;
		private FinalBitmap bitmapUtils;

		public List<LBSNearByUserInfo> getItems() {
			return technicians;
		}

		public TechnicianAdapter() {
			bitmapUtils = new FinalBitmap(getActivity());
		}

		public TechnicianAdapter(boolean isChoiceMode) {
			technicians = new ArrayList<LBSNearByUserInfo>();
			bitmapUtils = new FinalBitmap(getActivity());
		}

		@Override
		public int getCount() {
			// Reads the fragment's list; a null or empty list gives 0 rows.
			return VehicleTechnicianListFragment.this.technicians != null
					&& !VehicleTechnicianListFragment.this.technicians.isEmpty()
					? VehicleTechnicianListFragment.this.technicians.size() : 0;
		}

		@Override
		public Object getItem(int idx) {
			return VehicleTechnicianListFragment.this.technicians.get(idx);
		}

		@Override
		public long getItemId(int idx) {
			// The position doubles as the row id.
			return idx;
		}

		@Override
		public View getView(int idx, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the ViewHolder
			// stored in the tag is reused and every field below is bound again.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.vehicle_technician_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// When the item at idx is null, the row is returned without binding, so a recycled
			// view keeps what it last showed.
			if (VehicleTechnicianListFragment.this.technicians.get(idx) != null) {
				LBSNearByUserInfo technician = VehicleTechnicianListFragment.this.technicians.get(idx);
				holder.nameText.setText(technician.getNick_name());
				setTextOrHide(holder.signatureText, technician.getSignature());
				if (isAddressMode) {
					setTextOrHide(holder.carNameText, technician.getAddress());
				} else {
					setTextOrHide(holder.carNameText, technician.getCar_name());
				}
				// Sex 0 shows the female icon; any other value shows the male icon.
				if (technician.getSex() == 0) {
					holder.genderIcon.setImageResource(R.drawable.friends_female);
				} else {
					holder.genderIcon.setImageResource(R.drawable.friends_male);
				}

				String faceURL = "";
				// A face URL given by the server is used first. Otherwise one is built from the
				// user id, face version and region, and if that is also empty the default head is
				// set directly.
				if (!NetworkUtils.isEmpty(technician.getFace())) {
					faceURL = technician.getFace();
				} else {
					faceURL = FaceUrlUtils.getFaceUrl(technician.getUser_id(),technician.getFace_ver(), technician.getReg_zone());
				}

				if (!NetworkUtils.isEmpty(faceURL)) { 
					bitmapUtils.display(holder.headIcon, faceURL, null, getResources().getDrawable(R.drawable.square_default_head));
				} else {
					holder.headIcon.setImageResource(R.drawable.square_default_head);
				}

				// Roles of 256 or more show the checked icon.
				if (technician.getRoles() >= 256) {
					holder.checkedIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkedIcon.setVisibility(View.GONE);
				}

				// 选择按钮
				if (isChoiceMode) {
					holder.choiceText.setVisibility(View.VISIBLE);
					holder.choiceText.setClickable(true);
					holder.choiceText.setFocusable(true);
				} else {
					holder.choiceText.setClickable(false);
					holder.choiceText.setFocusable(false);
					holder.choiceText.setVisibility(View.GONE);
				}

				// The listener is attached to every row, although outside choice mode the box is
				// hidden and not clickable.
				holder.choiceText.setOnClickListener(new TechnicianCheckListener(this,technician));

				if (isChoiceMode) {
					// Here technicians means the adapter's selection list, not the fragment's, so
					// the box is checked once that technician has been added to it.
					if (technicians.contains(technician)) {
						holder.choiceText.setBackgroundResource(R.drawable.maintenance_small_check_box_checked);
					} else {
						holder.choiceText.setBackgroundResource(R.drawable.maintenance_small_check_box);
					}
				}

				// 距离信息
				String originalString = NetworkUtils.formatDistance(""+ technician.getDis());

				// setTextOrHide picks the visibility first, then the mode overrides it. For
				// example, an empty distance in address mode still leaves the view visible with
				// empty text.
				setTextOrHide(holder.distanceText, originalString);
				if (isAddressMode) {
					holder.distanceText.setVisibility(View.VISIBLE);
					// Sets the address again. If it was empty, setTextOrHide has already hidden
					// the view, and it stays hidden.
					holder.carNameText.setText(technician.getAddress());
				} else {
					holder.distanceText.setVisibility(View.GONE);
				}

				// 根据技师state显示相应的在线状态
				String state = technician.getStatus();
				// Status "1" shows online, "2" shows busy, and null or any other value shows
				// offline.
				if (state != null && state.equals("1")) {
					holder.onlineState.setImageResource(R.drawable.technician_online);
				} else if (state != null && state.equals("2")) {
					holder.onlineState.setImageResource(R.drawable.technician_busy);
				} else {
					holder.onlineState.setImageResource(R.drawable.technician_offline);
				}
			}
			return convertView;
		}

		/**
		 * 设置文本不为空则显示并且设置文本的值；如果文本已空，则隐藏文本
		 * 
		 * @param txtView
		 *            文本视图
		 * @param content
		 *            文本值
		 * @return 如果文本已赋值，则返回true；如果本文为空，则返回false。
		 */
		private boolean setTextOrHide(TextView txtView, String content) {
			// Clearing the text as well as hiding the view keeps a recycled row from holding a
			// previous technician's text.
			boolean flag = false;
			if (!NetworkUtils.isEmpty(content)) {
				txtView.setVisibility(View.VISIBLE);
				txtView.setText(content);
				flag = true;
			} else {
				txtView.setVisibility(View.GONE);
				txtView.setText("");
			}
			return flag;
		}

		/**
		 * Caches the row's child views so each inflated row looks them up only once.
		 */
		class ViewHolder {
			ImageView headIcon;//头像
			ImageView checkedIcon;//已认证
			TextView nameText;//名字
			ImageView onlineState;//技师在线状态

			TextView signatureText;
			TextView carNameText;//您的车型
			TextView distanceText;//与您距离
			ImageView expertIcon;
			ImageView genderIcon;
			TextView choiceText;
			public ViewHolder(View root) {
				headIcon = (ImageView) root
						.findViewById(R.id.technician_head_icon);
				checkedIcon = (ImageView) root.findViewById(R.id.golo_checked);
				nameText = (TextView) root.findViewById(R.id.technician_name_tv);
				onlineState = (ImageView) root.findViewById(R.id.online_state);
				signatureText = (TextView) root.findViewById(R.id.tv_signature);
				carNameText = (TextView) root.findViewById(R.id.tv_car_name);
				distanceText = (TextView) root.findViewById(R.id.tv_distance);
				expertIcon = (ImageView) root.findViewById(R.id.iv_expert);
				genderIcon = (ImageView) root.findViewById(R.id.technician_gender);
				choiceText = (TextView) root.findViewById(R.id.choice);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every visibility change, but acts only when this tab becomes visible while
		// attached and logged out.
		if (isVisibleToUser && isAdded() && !ServiceLocator.get(UserLogic.class).isLogin()) {
			// 判断用户是否登录，如果不是，提示用户登录
			if (tabIndex != 2) { // 地址不需要提示，直接显示
				showNoDataTips(false, new String[] {
						getString(R.string.login_hint_tv_String),
						getString(R.string.maintenance_immediately_login) });
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		}
	}

	@Override
	protected void onTipsClick(TextView txt) {
		String txtString = txt.getText().toString();
		// Only a tip whose text equals the login action string opens the login screen; other tips
		// do nothing.
		if (getString(R.string.maintenance_immediately_login).equals(txtString)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	@Override
	public void onClick(View arg0) {
		NBSEventTrace.onClickEvent(arg0);
		// Only the recommendation entry is handled. It opens the login screen when logged out, and
		// otherwise opens the recommended-technician list with tab index 0.
		switch (arg0.getId()) {
		case R.id.choose_tech_mine: // 我的推荐
			if (!ServiceLocator.get(UserLogic.class).isLogin()) {
				Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent);
				return;
			} else {
				Bundle cdata = new Bundle();
				cdata.putInt("BUNDLE_INDEX_KEY", 0);
				cdata.putString("name", "my_technicians");
				Intent chooseFactoryIntent = new Intent(getActivity(),
						MineRecomTechListActivity.class).putExtras(cdata);
				startActivity(chooseFactoryIntent);
			}
			break;
		}
	}

	/**
	 * 加载技师信息后回调。
	 */
	void onTechniciansLoaded(int resultCode, int errorCode,
			int subCode, String reasonDesc, ArrayList<LBSNearByUserInfo> result) {
		// Pull refresh and pull load are turned back on and the spinner is stopped first, so the
		// end-of-data branches below can turn pull load off again for the same response.
		if (getActivity() != null && !getActivity().isFinishing()) {
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.stopRefresh();
		}

		try {
			// Success means subCode 0 and resultCode 4; any other pair counts as a failure and
			// keeps the current rows.
			if (subCode == 0 && resultCode == 4) {
				if (result != null && !result.isEmpty()) {
					// A first load or a refresh replaces the rows; a load-more appends them.
					if (!isLoadingMore) {
						technicians.clear();
					}
					technicians.addAll(result);
					uiHandler.obtainMessage(1).sendToTarget();
				} else {
					// Example: paging over 20 shown rows and getting an empty page disables pull
					// load and posts -1, while a refresh that returns nothing clears the list and
					// posts -5.
					if (!isLoadingMore) {
						technicians.clear();
					} else {
						listView.setPullLoadEnable(false);
					}
					if (technicians.size() == 0) {
						uiHandler.sendEmptyMessage(-5);
					} else {
						uiHandler.sendEmptyMessage(-1);
					}
				}
			} else {
				// A failure clears nothing; during a load-more it also stops further paging.
				if (isLoadingMore) {
					listView.setPullLoadEnable(false);
				}
				if (technicians.size() == 0) {
					uiHandler.sendEmptyMessage(-5);
				} else {
					uiHandler.sendEmptyMessage(-1);
				}
			}
			// Visibility follows the list itself, so an empty list shows the no-data layout
			// whatever the response code was.
			if (!technicians.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any exception here also broadcasts com.renvenix.STOP_SERVICE.
			uiHandler.sendEmptyMessage(-2);
			getActivity().sendBroadcast(
					new Intent("com.renvenix.STOP_SERVICE"));
			e.printStackTrace();
		}
	}

	@Override
	public void onSumit(int position) {
		// Acts only on the first dialog button and only after a row has been tapped.
		if (position == 0 && selectedUser != null) {
			// A vehicle record with an empty serial number leads to a phone call, or to a toast
			// when no number is stored. With no vehicle record, or with a serial number, the chat
			// screen opens instead.
			if (carCord != null
					&& StringUtils2.isEmpty(carCord.getSerial_no())) {
				if (!StringUtils2.isEmpty(phoneNumber)) {
					NetworkUtils.callPhone(getActivity(), phoneNumber);
				} else {
					Toast.makeText(getActivity(), R.string.null_number_tip,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent messageIntent = new Intent(GoloApplication.context,
						MessageActivity.class);
				// The activity is started from the application context, which on Android requires
				// FLAG_ACTIVITY_NEW_TASK.
				messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				messageIntent.putExtra("ChatRoom", new ChatRoom(
						selectedUser.getUser_id(), selectedUser
								.getNick_name(), MessageParameters.Type.single));
				messageIntent.putExtra("Conversation", "Conversation");
				messageIntent.putExtra("Roles", selectedUser.getIs_friend());// 联系人是不是用户的好友
				messageIntent.putExtra("start_remote", true);
				GoloApplication.context.startActivity(messageIntent);
			}
		}
	}

	@Override
	public void onCancel() {
		// Acts only when there is a vehicle serial number. It dials the technician, or shows a
		// toast when no number is stored, then sends a remote-diagnosis reservation message
		// carrying that serial number.
		if (carCord != null
				&& !StringUtils2.isEmpty(carCord.getSerial_no())) {
			if (NetworkUtils.isEmpty(phoneNumber)) {
				Toast.makeText(getActivity(), R.string.null_number_tip,
						Toast.LENGTH_SHORT).show();
			} else {
				NetworkUtils.callPhone(getActivity(), phoneNumber);
			}

			// 发送远程诊断预约消息
			List<String> receiver = new ArrayList<String>();
			// selectedUser must have been set by an earlier row tap before this runs.
			receiver.add(selectedUser.getUser_id());
			// A failure while sending is only printed; by then the call has already been placed.
			try {
				ServiceLocator.get(MessageSender.class).sendMessage(
						receiver,
						getResources().getString(
								R.string.remote_diag_reservation_msg),
						MessageParameters.Type.single, carCord.getSerial_no(),
						new ReservationSendCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 is ignored. Any other row is read with getItemAtPosition and becomes
		// selectedUser, and its phone number is kept for the dialog callbacks.
		if (position != 0) {
			Log.i(TAG, "convertView.setOnClickListener");
			selectedUser = (LBSNearByUserInfo) arg0
					.getItemAtPosition(position);

			if (selectedUser != null) {
				phoneNumber = selectedUser.getPhone();
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				intent.putExtra("ChatRoom", new ChatRoom(selectedUser
						.getUser_id(), selectedUser.getNick_name(), MessageParameters.Type.single));
				// onSumit passes the friend flag, but this path passes the default role.
				intent.putExtra("Roles", RosterRoleConstants.DEFAULT_ROLE);
				intent.putExtra("Conversation", "Conversation");
				intent.putExtra("point", 1);
				startActivity(intent);
			}
		}
	}

	/**
	 * 开始定位
	 */
	public void startLocating() {
		// A new LocationManager is created on every call, from onResume and whenever the nearby
		// load finds no position, after the previous one is stopped. It starts only while
		// attached to a live Activity.
		if (locationManager != null) {
			locationManager.stopLocation();
		}
		locationManager = new LocationManager();
		locationManager.setLocationListener(locationListener);
		if (isAdded() && !getActivity().isFinishing()) {
			locationManager.startLocation(getActivity());
		}
	}

	/**
	 * Created once with the fragment and handed to every new LocationManager in startLocating.
	 */
	LocationHelper.LocationListener locationListener = new LocationChangeListener(this);

	@Override
	public void onMessageReceive(Object sender, int what, Object... data) {
		if (sender instanceof MineLogic) {
			// 修改用户信息
			switch (what) {
			case 1:
				// The first data item is parsed through its string form, so it may arrive as text
				// or as a number.
				int status = (Integer.valueOf(data[0].toString())); // status
				// == 0表示修改用户信息成功
				if (status == 0 && tabIndex != 2) {
					// Passes an empty tips array before reloading; on tab 2 this event neither
					// changes the tips nor reloads.
					showNoDataTips(false, new String[] {});
					refreshList();
				}
				break;

			default:
				break;
			}
		}
	}
}
