/*
 * A pageable fragment inside RecordRankActivity that shows one car ranking list for a single day
 * (index 0) or a single month (any other index), for the ranking metric held in the host
 * activity's dataType. onAttach reads the arguments and registers for GroupRankRequest events 8
 * and 7 and VehicleLogic event 4; onDestroy removes those listeners. loadRanks asks
 * recordInterfaces for the list, and RankCallback hands the result to showRankList. showRankList
 * lifts the current user's row into a separate header that showMyself fills in. Pull-to-refresh
 * moves time back one day or month, and load-more moves it forward, with each move followed by a
 * reload; the loading and refreshable flags gate these requests.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.map.activity.RecordRankActivity;
import com.renvenix.golo3.map.adapter.RankAdapter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**车辆排名*/
public class CarRankingFragment extends ViewPagerFragment implements MessageListener, OnRefreshListener {

	
	
	
	/**设置适配器*/
	private RankAdapter rankAdapter;
	
	/**头像*/
	private ImageView headView;
	
	/**排名车数量*/
	private TextView carNum;
	
	
	
	/**
	 * Host activity, set in onAttach; the fragment reads its recordInterfaces, dataType and
	 * tabStrip.
	 */
	RecordRankActivity rankActivity;
	
	String serialNo;
	
	/** top排行/月 ；top排行/日*/
	int index = 0;
	
	/**正在加载*/
	boolean loading = false;
	
	/**
	 * Ranking period as a string: "yyyy-MM-dd" when index is 0, otherwise "yyyy-MM", matching the
	 * formats set in onCreateView and compared in onLoadMore.
	 */
	String time;

	/**排名列表*/
	private KJListView rankListView;
	
	private FinalBitmap finalBitmap;

	/** 当前用户车*/
	private RelativeLayout myselfLayout;
	
	private ImageView carIcon;
	/**当前用户名*/
	private TextView myselfName;
	/**排名*/
	private TextView rankNum;
	/**type*/
	TextView rankType;
	
	/** 排名数据*/
	private TextView rankDetail;
	
	private View supportLayout;
	
	private ImageView supportImg;
	
	private TextView supportCount;
	/** 是否显示加载提示 */
	private boolean refreshable = true;
	
	/** 当前用户的排名信息 */
	RankInfo masterInfo = null;
	
	private RecordIntefaces recordInterfaces;
	
	private GroupRankRequest groupRankRequest;

	String userId = null;
	
	String hongbaoId = null;
	
	String nickName = null;
	
	Button getRedButton ;
	
	/**
	 * Handler bound to this fragment through RankHandler.
	 */
	Handler handler = new RankHandler(this);
	
	/**
	 * Registered with VehicleLogic for event 4 in onAttach and removed again in onDestroy.
	 */
	private EventListener eventListener = new VehicleEventListener(this);
	
	
	/**
	 * The bundle should hold "index", "time" and "serialNo"; onAttach reads them and fails if no
	 * arguments were set.
	 */
	public static CarRankingFragment newInstance(Bundle bundle) {
		CarRankingFragment carRankingFragment = new CarRankingFragment();
		carRankingFragment.setArguments(bundle);
		return carRankingFragment;
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment can only be attached to a RecordRankActivity; any other host throws
		// ClassCastException here.
		rankActivity = (RecordRankActivity) activity;
		recordInterfaces = rankActivity.recordInterfaces;
		groupRankRequest = GroupRankRequest.getInstance(activity);
		// Events 8 and 7 are the two types handled in onMessageReceive.
		groupRankRequest.addListener(this, new int[] { 8, 7 });
		ServiceLocator.get(VehicleLogic.class).addListener(eventListener, new int[] { 4 });
		Bundle bundle = getArguments();
		index = bundle.getInt("index");
		time = bundle.getString("time");
		serialNo = bundle.getString("serialNo");
		finalBitmap = new FinalBitmap(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =loadView(R.layout.car_ranking_f, container, getActivity());
		initViews(view);
		// With no time argument, the period defaults to today for the daily list or the current
		// month for the monthly list.
		if (time == null) {
			// 设置当前时间
			if (index == 0)
				time = DateUtils.formatDate("yyyy-MM-dd", DateUtils.toDate(System.currentTimeMillis()));
			else
				time = DateUtils.formatDate("yyyy-MM", DateUtils.now());
		}
		
		loadRanks(rankActivity.dataType);
		return view;
	}
	
	/**
	 * Resets both flags so that the next loadRanks call sends a request and shows the progress
	 * dialog; a null time keeps the current period.
	 */
	public void reloadWithTime(String time) {
		this.loading = false;
		this.refreshable = true;
		rankAdapter.clear();
		// 设置时间
		if (time != null)
			this.time = time;

		loadRanks(rankActivity.dataType);
	}
	
	/**
	 * 加载排名
	 * 
	 * @param type
	 *            排名类型
	 */
	public void loadRanks(int type) {
		// refreshable is false after a pull gesture, so the list's own indicator replaces the
		// dialog in that case.
		if (refreshable)
			setLoadingProgress(true, getString(com.renvenix.golo3.map.R.string.string_loading));
		// While loading is true, further calls do nothing; every reload path in this class sets
		// loading to false before calling here.
		if (!loading) {
			loading = true;
			// The period is sent as index plus one, so the daily list sends "1" and the monthly
			// list sends "2".
			recordInterfaces.getRankList(serialNo, (index + 1) + "", type + "", time, new RankCallback());
			
		}
	}
	
	/**
	 * Receives the rank list from recordInterfaces; only action 4 is treated as a result.
	 */
	class RankCallback implements HttpResponseEntityCallBack{

		@Override
		public void onResponse(int action, int total, int pageIndex, String message, Object result) {
			handleRankResult(action, total, pageIndex, message, (List<RankInfo>) result);

		}
		
		public void handleRankResult(int action, int total, int pageIndex, String message, List<RankInfo> result) {
			// The response can arrive after the fragment is detached, when getString and views are
			// no longer usable, so it is dropped.
			if (!isAdded()) {
				return ;
			}
			setLoadingProgress(false);
			rankListView.stopRefreshData();
			if(rankAdapter != null){
				// The adapter is emptied for every action, so a failed or non-4 response leaves
				// the list blank.
				rankAdapter.clear();
			}
			switch (action) {
			case 4:
				// A null result shows the no-data text in the progress area instead of a list.
				if (result == null) {
					if (isAdded()) {
						setLoadingProgress(false, getString(R.string.maintenance_no_data));
					}
				} else {
					if (isAdded()) {
						showRankList(result);
					}
				}
				break;

			default:
				break;
			}
		}
		
	}

	

	/**
	 * 消息的接收
	 */
	@Override
	public void onMessageReceive(Object sender, int type, Object... args) {
		if (sender instanceof GroupRankRequest) {
			switch (type) {
			case 8:// 显示排行榜
				rankAdapter.setLoading(true);
				// args[0] is a status string, "suc" for success, and args[1] carries the list.
				if (((String) args[0]).equals("suc")) {
					@SuppressWarnings("unchecked")
					List<RankInfo> rankInfos = (List<RankInfo>) args[1];
					if (rankInfos != null && !rankInfos.isEmpty()) {
						// Only the daily fragment applies this list; an empty list leaves the
						// adapter unchanged.
						if (isAdded() && index == 0) {
							rankAdapter.setType(rankActivity.dataType, "car");
							rankAdapter.setDate(time);
							rankAdapter.setRankList(rankInfos);
						}
					}
				} else {
					if (isAdded() && index == 0)
						Toast.makeText(getActivity(), getResources().getString(R.string.support_fail), Toast.LENGTH_LONG).show();
				}
				break;
			// Event 7 reloads the daily list for the current time and refreshes tab 0 with it.
			case 7:
				if (index == 0) {
					setLoadingProgress(true, getString(com.renvenix.golo3.map.R.string.string_loading));
					rankActivity.tabStrip.refreshTab(0, 0, time);
					loading = false;
					loadRanks(rankActivity.dataType);
				}
				break;
			}
		}
	}

	/**
	 * 初始化各控件
	 */
	private void initViews(View mainView) {
		myselfLayout = (RelativeLayout) mainView.findViewById(R.id.rank_myself);
		supportLayout = mainView.findViewById(R.id.support_layout);
		headView = (ImageView) mainView.findViewById(R.id.head_view);
		supportImg = (ImageView) mainView.findViewById(R.id.support_img);
		supportCount = (TextView) mainView.findViewById(R.id.support_count_txt);
		carIcon = (ImageView) mainView.findViewById(R.id.car_icon);
		myselfName = (TextView) mainView.findViewById(R.id.myself_name);
		getRedButton = (Button) mainView.findViewById(R.id.get_red);
		rankNum = (TextView) mainView.findViewById(R.id.rank_num);
		rankType = (TextView) mainView.findViewById(R.id.rank_type);
		rankDetail = (TextView) mainView.findViewById(R.id.rank_detail);
		carNum = (TextView) mainView.findViewById(R.id.car_num);
		rankListView = (KJListView) mainView.findViewById(R.id.rake_list);
		// Pulling down calls onRefresh, which moves to the earlier period, and loading more calls
		// onLoadMore, which moves to the later one.
		rankListView.setPullRefreshEnable(true);
		rankListView.setPullLoadEnable(true);
		rankListView.setOnRefreshListener(this);
		// 初始化KJListView
		initAdapter();
	}
	
	
	/**
	 * 初始化KJListView
	 */
	private void initAdapter() {
			rankAdapter = new RankAdapter(getActivity(), finalBitmap, index);
			rankAdapter.setType(rankActivity.dataType, "car");
			rankListView.setAdapter(rankAdapter);
			// The load-more text uses the daily wording for index 0 and the monthly wording for
			// all other values.
			if (index == 0){
				rankListView.setLoadMoreText(getString(R.string.top_loading_d));// 设置正在加载更多的文字
				rankListView.setLoadMoreTextFist(getString(R.string.top_loading_d));// 设置加载更多前的文字
			}else{
				rankListView.setLoadMoreText(getString(R.string.top_loading_m));// 设置正在加载更多的文字
				rankListView.setLoadMoreTextFist(getString(R.string.top_loading_m));// 设置加载更多前的文字
			}
				
	}
	
	private void showRankList(List<RankInfo> list) {
		myselfLayout.setVisibility(View.GONE);
		masterInfo = null;
		rankAdapter.setType(rankActivity.dataType, "car");
		rankAdapter.setDate(time);

		// The first entry marked is_master "1" is the current user's row; it is taken out of the
		// list and shown in the header instead.
		for (RankInfo rankInfo : list) {
			if (rankInfo.getIs_master().equals("1")) {
				masterInfo = rankInfo;
				// The loop breaks right after the removal, because continuing the for-each loop on
				// the changed list would throw ConcurrentModificationException.
				list.remove(rankInfo);
				break;
			}
		}
		rankAdapter.appendRankList(list);
		rankListView.setSelection(0);
		// The header row is hidden while a car is selected in VehicleLogic, even if the list
		// contains the user's row.
		if (masterInfo != null && !ServiceLocator.get(VehicleLogic.class).isCarSelected()) {
			showMyself(masterInfo);
		} else {
			myselfLayout.setVisibility(View.GONE);
		}
	}
	
	private void showMyself(final RankInfo rankInfo) {
		UserLogic userLogic = ServiceLocator.get(UserLogic.class);
		// For the logged-in user's own row, a missing nickname or avatar is filled from UserLogic.
		if (rankInfo.getUser_id().equals(AppConfig.getUserId())) {
			if (rankInfo.getNick_name() == null) {
				rankInfo.setNick_name(userLogic.getNickName());
			}
			if (rankInfo.getThumb() == null) {
				rankInfo.setThumb(userLogic.getAvatar(2));
			}
		}
		myselfLayout.setVisibility(View.VISIBLE);
		headView.setOnClickListener(new HeadClickListener(this, rankInfo));
		if (rankInfo.getThumb() != null) {
			finalBitmap.display(headView, rankInfo.getThumb(),getResources().getDrawable(com.renvenix.golo3.map.R.drawable.square_default_head));
		}
		if (rankInfo.getCar_pic() != null)
			finalBitmap.display(carIcon, rankInfo.getCar_pic());
		myselfName.setText(rankInfo.getNick_name());
		rankNum.setText(rankInfo.getRank());

		// Ranks "1" to "3" get the orange background, and every other rank gets grey.
		if (rankInfo.getRank().equals("1")) {
			rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
		} else if (rankInfo.getRank().equals("2")) {
			rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
		} else if (rankInfo.getRank().equals("3")) {
			rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
		} else {
			rankNum.setBackgroundColor(Color.parseColor("#6e6e6e"));
		}
		
		// The red packet button is set up only on the user's own row, and it is hidden when that
		// row has no hongbao id.
		if (AppConfig.getUserId().equals(rankInfo.getUser_id())) {
			if (!StringUtils.isEmpty(rankInfo.getHongbaoId())) {
				openHongbao(rankInfo.getHongbaoId(), rankInfo.getStatus());
				getRedButton.setOnClickListener(new HongbaoButtonListener(this, rankInfo));
			} else {
				getRedButton.setVisibility(View.GONE);
			}
		}
		
		
		String rankData = null;
		DecimalFormat formatter = DistanceFormatter.decimalFormat;
		// dataType picks the label and the format: 5 total time, 6 mileage, 10 amount, 11 average
		// speed, 12 activity, 13 percentage, and any other value average fuel.
		if (rankActivity.dataType == 5) {
			rankType.setText(R.string.trip_total_time);
			rankData = DateUtils.formatTotalTime(rankInfo.getData());
		} else if (rankActivity.dataType == 6) {
			rankType.setText(R.string.total_mileage);
			// The server can send the literal text "null"; it is shown as "0.0" with no unit.
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				// km is the whole-kilometre part and is used only to choose a layout; the text
				// comes from formatter.
				int km = (int) Double.parseDouble(rankInfo.getData());
				String mileage = formatter.format(Float.valueOf(rankInfo.getData()));
				// 里程达到1000及以上时插入千位分隔符
				if (km < 1000) {
					rankData = mileage + getResources().getString(R.string.car_monitor_mileage_unit);
				} else {
					// One comma goes after the digits of km/1000. For example, data 12345.6 gives
					// km/1000 = 12, two digits, so the formatted "12345.6" becomes "12,345.6".
					rankData = new StringBuilder(mileage).insert(String.valueOf(km / 1000).length(), ",").toString();
					rankData += getResources().getString(R.string.car_monitor_mileage_unit);
				}
			}
		} else if (rankActivity.dataType == 10) {
			rankType.setText(R.string.trip_amount);
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				rankData = "￥" + DistanceFormatter.currencyFormat.format(Float.valueOf(rankInfo.getData()));
			}
		} else if (rankActivity.dataType == 11) {
			rankType.setText(R.string.map_trip_avg_speed);
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				rankData = formatter.format(Float.valueOf(rankInfo.getData())) + "km/h";
			}
		} else if (rankActivity.dataType == 12) {
			rankType.setText(R.string.group_car_activity);
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				rankData = DistanceFormatter.decimalFormat.format(Float.valueOf(rankInfo.getData()));
			}
		} else if (rankActivity.dataType == 13) {
			rankType.setText(R.string.record_report_mile_good);
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				// Values of 100 or more are capped, so 150 shows as the formatted 100 followed by
				// "%".
				if (Float.valueOf(rankInfo.getData()) >= 100.0f) {
					rankData = formatter.format(100.0f);
				} else {
					rankData = formatter.format(Float.valueOf(rankInfo.getData()));
				}
				rankData += "%";
			}
		} else {
			rankType.setText(R.string.map_trip_avg_fuel);
			if (rankInfo.getData().equals("null")) {
				rankData = String.valueOf(0.0);
			} else {
				rankData = formatter.format(Float.valueOf(rankInfo.getData())) + getString(R.string.car_monitor_oil_instantaneous_unit);
			}
		}
		rankDetail.setText(rankData);
		supportLayout.setVisibility(View.VISIBLE);
		// The daily list shows the bare like count with the like icon, and the monthly list shows
		// the count in brackets without the icon.
		if (index == 0) {
			// 日排行显示点赞数和点赞图片
			supportCount.setText("" + rankInfo.getSupport_count());
			supportImg.setVisibility(View.VISIBLE);
			supportImg.setBackgroundResource(R.drawable.no_support);
		} else {
			// 月排行只显示点赞数目
			supportCount.setText("（" + rankInfo.getSupport_count() + "）赞");
			supportImg.setVisibility(View.GONE);
		}
	}
	
	

	// 统计当前页面
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), CarRankingFragment.class.getName());
	}


	// 统计当前页面
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), CarRankingFragment.class.getName());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is cleared by index, so only this fragment's daily or monthly data is dropped.
		if (groupRankRequest != null) {
			groupRankRequest.removeListener(this);
			groupRankRequest.clearCache(index);
			groupRankRequest.getGroupInterface().release();
		}
		ServiceLocator.get(VehicleLogic.class).removeListener(eventListener);
	}

	// 切换到后一天/后一月的排名，已到最新日期时停止
	@Override
	public void onLoadMore() {
		// A pull gesture turns off the progress dialog for the reload that follows.
		refreshable = false;
		if (index == 0) {
			// The latest daily ranking is yesterday's, so load-more stops when time already equals
			// the day before today.
			if (DateUtils.compareDates(time, DateUtils.previousDay(DateUtils.formatDate(new Date(System.currentTimeMillis()))), "yyyy-MM-dd") == 0) {
				rankListView.stopLoadMore();
				return;
			} else {
				time = DateUtils.nextDay(time);
				rankActivity.tabStrip.refreshTab(0, 0, time);
			}
		} else {
			// The monthly list stops at the current month and resets time to the current month's
			// string.
			if (DateUtils.compareDates(time, DateUtils.formatDate("yyyy-MM", DateUtils.now()), "yyyy-MM") == 0) {
				rankListView.stopLoadMore();
				time = DateUtils.formatDate("yyyy-MM", DateUtils.now());
				return;
			} else {
				time = DateUtils.nextMonth(time);
				rankActivity.tabStrip.refreshTab(1, 0, time);
			}
		}
		// Clearing loading here lets loadRanks send the request for the new period even if an
		// earlier one is still marked as running.
		loading = false;
		loadRanks(rankActivity.dataType);
	}

	// 切换到前一天/前一月的排名
	@Override
	public void onRefresh() {
		refreshable = false;
		if (index == 0) {
			// No lower bound is checked here, so each pull moves one day or month further back.
			time = DateUtils.previousDay(time);
			rankActivity.tabStrip.refreshTab(0, 0, time);
		} else {
			time = DateUtils.previousMonth(time);
			rankActivity.tabStrip.refreshTab(1, 0, time);
		}
		loading = false;
		loadRanks(rankActivity.dataType);
	}
	
	/**
	 * Maps dataType 7, 8, 9 and 14 to their comparison titles; any other type returns an empty
	 * string.
	 */
	final String getTypeTitle() {
		String titile = "";
		switch (rankActivity.dataType) {
		case 7:
			titile = getString(R.string.same_brand);
			break;
		case 8:
			titile = getString(R.string.same_models);
			break;
		case 9:
			titile = getString(R.string.same_emissions);
			break;
		case 14:
			titile = getString(R.string.same_emissions_models);
			break;
		}
		return titile;
	}


	public void onHongbaoClick(RankInfo info, String nickName) {
		// Status 1 shows a wait dialog and runs HongbaoTaskCallback on the executor; any other
		// status requests the packet directly through requestHongbao.
		if (info.getStatus() == 1) {
			LoadingDialog.show(getActivity(), getString(R.string.please_wait));
			TaskExecutor.get(ChatSettingActivity.class.getName()).callback(new HongbaoTaskCallback(this, info, nickName));
		} else {
			requestHongbao(nickName, info.getHongbaoId());
		}
	}
	
	private void openHongbao(String nickName, int notifyId) {
		TaskExecutor.get(ChatSettingActivity.class.getName()).callback(new HongbaoOpenCallback(this, nickName, notifyId));
	}
	
	/**
	 * Sends the hongbao open request to ApiPaths.hongbaoOpenUrl and handles the reply in
	 * HongbaoRequestCallback.
	 */
	void requestHongbao(String nickName, String hongbaoId) {
		new ApiRequest().execute(ApiPaths.hongbaoOpenUrl, new HongbaoRequestCallback(this, nickName, hongbaoId));
	}

}
