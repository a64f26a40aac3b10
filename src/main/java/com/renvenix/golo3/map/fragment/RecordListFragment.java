/*
 * Shows a vehicle's driving records in a pull-to-refresh list, by day or by month, with totals for
 * mileage, drive time, fuel and trip count, and lets the user open a trip, open a report or share
 * a summary. Arguments read in onAttach fix the mode (type), the source (flag) and the serial
 * number. onCreateView then starts the first load, either dated records through RecordIntefaces or
 * paged trips through TripLogic. Pulling down steps the date forward and pulling up steps it back,
 * each time clearing the loading guard and calling loadRecords. Records handed to onRecordsLoaded
 * are merged into recordInfos, and the adapter and totals are redrawn. Every share target uses one
 * summary text, so userInfo must be present, and it is requested through getUserInfo when it is
 * missing.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.business.map.logic.TripLogic;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.map.activity.RecordListActivity;
import com.renvenix.golo3.map.activity.RecordMapActivity;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.renvenix.golo3.map.adapter.RecordListAdapter;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RecordListFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener, MessageListener,ShareMenu.ShareListener,OnRefreshListener {
	/**
	 * Set by onRefresh and cleared by onLoadMore; onRecordsLoaded uses it to put a new batch in
	 * front of the existing records instead of after them.
	 */
	private boolean refreshing;
	/**
	 * Index into recordInfos of the trip last opened from the list; onActivityResult and
	 * onMessageReceive use it to remove, edit or match that entry, so it only holds while
	 * recordInfos keeps the same order.
	 */
	private int selectedPosition;
	private RecordListAdapter adapter;
	Context context;
	/**
	 * 按日期汇总的行车记录
	 */
	List<RecordInfo> recordInfos;
	String currentDate;
	private RecordIntefaces recordInterfaces;
	
	KJListView listView;
	
	private TextView totalFuelText;
	private TextView totalTripText;
	
	private TextView totalMileText;
	private TextView mileUnitText;
	
	private TextView totalTimeText;
	private TextView minuteUnitText;
	private TextView hourUnitText;
	private TextView totalMinuteText;
	
	private TextView fuelUnitText;
	
	private String serialNo = "";
	
	private String address = "";
	
	/**
	 * Guard against overlapping loadRecords calls; loadRecords sets it, and the date, serial and
	 * pull handlers clear it before asking for a fresh load.
	 */
	private boolean loading = false;
	
	private int type = 0;// 0:行车天记录  1：行车月记录
	/**
	 * Source selector from the arguments: 2 means trips for an address, paged through TripLogic; 0
	 * turns off both pull gestures in onCreateView.
	 */
	private int flag = 0;
	List <RecordInfo> monthRecords;
	UserInfo userInfo;

	private ShareMenu shareDialog;
	String shareUrl = "";
	
	/**
	 * The bundle must carry the keys onAttach reads: type and flag, serialNo unless the default
	 * serial is configured, date in day mode and item_address when flag is 2.
	 */
	public static RecordListFragment newInstance(Bundle bundle) {
		RecordListFragment recordListFragment = new RecordListFragment();
		recordListFragment.setArguments(bundle);
		return recordListFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		recordInterfaces = new RecordIntefaces(context);
		tripLogic = TripLogic.getInstance(activity);
		// type and flag are read first because the date source, the tab text and which loader runs
		// all depend on them.
		type = getArguments().getInt("type");
		flag = getArguments().getInt("flag");
		if(AppConfig.useDefaultSerial){
			serialNo = AppConfig.defaultSerialNo;
		}else{
			serialNo = getArguments().getString("serialNo");
		}
		if(type==0){
			currentDate = getArguments().getString("date");
			((RecordListActivity)context).tabStrip.updateTab(0,0,currentDate);
			if(flag==2){
			    address = getArguments().getString("item_address");
			}
		}else{
			// Month mode ignores any date argument and starts at the current month in yyyy-MM
			// form.
			currentDate = DateUtils.formatTime("yyyy-MM", System.currentTimeMillis());
			((RecordListActivity)context).tabStrip.updateTab(1,0,DateUtils.formatTime("yyyy-MM", System.currentTimeMillis()));
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The list is created here, before onCreateView starts a load, so onRecordsLoaded has a
	    // list to add to.
	    recordInfos = new ArrayList<RecordInfo>();
    }
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = loadView(R.layout.record_list, container, context);
		initViews(v);
		listView.setOnRefreshListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		//加载数据
		if (type == 0) {
			if (flag == 2) {
				// Address trips are only paged forward, so pull-down refresh is turned off for
				// them.
				listView.setPullRefreshEnable(false);
				loadTrips();
			} else {
				loadRecords();
			}
		}
		// Read again from the arguments instead of the flag field; with flag 0 or in guest mode
		// both gestures are off, overriding the settings above.
		if(getArguments().getInt("flag")==0 ||AppConfig.isGuestMode()){
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		}
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), RecordListFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), RecordListFragment.class.getName());
	}
	
	public void initViews(View view) {
		listView = (KJListView) view.findViewById(com.renvenix.golo3.map.R.id.listView);
		// 总油耗
		totalFuelText = (TextView) view.findViewById(R.id.total_fuel);
		totalTripText = (TextView) view.findViewById(R.id.total_trip);

		// 总里程
		totalMileText = (TextView) view.findViewById(R.id.total_mile);
		totalTimeText = (TextView) view.findViewById(R.id.total_time);
		totalMinuteText = (TextView) view.findViewById(R.id.total_time_m);
		mileUnitText = (TextView) view.findViewById(R.id.mile_unit);
		minuteUnitText = (TextView) view.findViewById(R.id.unit_m);
		hourUnitText = (TextView) view.findViewById(R.id.unit_h);
		fuelUnitText = (TextView) view.findViewById(R.id.fuel_unit);
		
		listView.setOnItemClickListener(this);
		// Only the dated day list listens for message 1 from DistanceFormatter, which
		// onMessageReceive handles; onDestroy removes the listener.
		if(type == 0 && flag!=2) {
			ServiceLocator.get(DistanceFormatter.class).addListener(this, new int[]{1});
		}
		
	}
	private TripLogic tripLogic;
	/**
	 * Page cursor for the flag 2 trip list; onLoadMore stops once pageIndex reaches pageCount or
	 * pageCount is 0.
	 */
	int pageIndex;
	int pageCount;
	/**
	 * True while a pull refresh or pull load runs. It blocks a second load-more and keeps
	 * loadTrips from showing its own progress dialog. onLoadFinished clears it.
	 */
	boolean busy=false;
	/**
	 * 加载行车记录
	 */
	public void loadRecords() {
		if (loading) {
			return;
		}
		loading = true;
		if (type == 0) {
			LoadingDialog.show(context,com.renvenix.golo3.map.R.string.string_loading);
			// The day is sent as two bounds, 00:00:00 and 23:59:59 of currentDate, each passed
			// through DateUtils.convertDate with the yyyy-MM-dd HH:mm:ss pattern and DELAULT_LONG,
			// then turned into a string.
			recordInterfaces.getOneDayMileInfo(
					"" + DateUtils.convertDate(currentDate + " 00:00:00",
							new String[]{"yyyy-MM-dd HH:mm:ss", DateUtils.DELAULT_LONG}),
					"" + DateUtils.convertDate(currentDate + " 23:59:59",
							new String[]{"yyyy-MM-dd HH:mm:ss", DateUtils.DELAULT_LONG}),
					serialNo, new DayRecordsCallback(this));
		} else if (type == 1) {
			// 月
			recordInterfaces.getSingleMonthRecord(serialNo, currentDate, new MonthRecordsCallback(this));
		}
	} 
	/**
	 * 加载行车记录
	 */
	public void loadTrips() {
		if(!busy){
    		showLoading(true,getString(com.renvenix.golo3.map.R.string.string_loading));
		}
		// The page is sent as pageIndex in string form, and the trip callback is set right after
		// the request.
		tripLogic.requestTrips(address,serialNo,pageIndex+"");
		tripLogic.setTripCallback(new TripsCallback(this));
	}
	
	/**
	 * Formatted average consumption with the L/100km suffix; updateSummary fills it and it is the
	 * third argument of every share text.
	 */
	private String avgFuel;
	/**
	 * 汇总数据显示
	 * @param infos
	 */
	private void updateSummary(List<RecordInfo> infos) {
		RecordInfo summaryInfo = DistanceFormatter.sumRecords(infos);
		
		if (summaryInfo.getTripCount() != null) {
			totalTripText.setText(summaryInfo.getTripCount());
		}
		
		// These first three setText calls are always replaced by the branches below. Note the
		// totals come from the list passed in, which onRecordsLoaded gives as the batch just
		// loaded.
		totalMileText.setText(DistanceFormatter.format(summaryInfo.getMileResult()));
		totalTimeText.setText(DistanceFormatter.format(summaryInfo.getDrivetime()));
		
		totalFuelText.setText(DistanceFormatter.format(summaryInfo.getOilResult()));
		
		// Below 1 km the distance is shown in metres: 0.35 becomes 350 with unit m, while 12.4
		// stays 12.4 with unit km. Zero shows 0.
		if(summaryInfo.getMileResult() != 0){
			if( summaryInfo.getMileResult() < 1.0){
				//里程数的单位改成m
				double m = summaryInfo.getMileResult() * 1000;
				mileUnitText.setText("m");
				totalMileText.setText(DistanceFormatter.format(m));
			}else{
				mileUnitText.setText("km");
				totalMileText.setText(DistanceFormatter.format(summaryInfo.getMileResult()));
			}
		}else{
			totalMileText.setText("0");//公里数为0的情况下
		}
		
		if(summaryInfo.getDrivetime() != 0){//行驶时间单位处理
			// The drive time is cut to an int before DateUtils.toHourMinute splits it. Each part
			// is blanked and its unit hidden when it is 0, so only non-zero parts show.
			int date[] = DateUtils.toHourMinute("" + (int)summaryInfo.getDrivetime());
			if(date[0] != 0){
				totalTimeText.setText(date[0] + "");
				hourUnitText.setVisibility(View.VISIBLE);
			}else{
				totalTimeText.setText("");
				hourUnitText.setVisibility(View.GONE);
			}
			
			if(date[1] != 0){
				totalMinuteText.setText(date[1] + "");
				minuteUnitText.setVisibility(View.VISIBLE);
			}else{
				totalMinuteText.setText("");
				minuteUnitText.setVisibility(View.GONE);
			}
		}else{
			// With no drive time it shows 0 with the hour unit and hides the minute field.
			totalTimeText.setText("0");
			totalMinuteText.setText("");
			hourUnitText.setVisibility(View.VISIBLE);
			minuteUnitText.setVisibility(View.GONE);
		}
		if(summaryInfo.getOilResult() != 0){
			// Fuel under 0.1 L switches to millilitres: 0.05 becomes 50 mL, 0.3 stays 0.3 L, and
			// zero fuel shows --.
			if(summaryInfo.getOilResult() < 0.1 ){
				double ml = summaryInfo.getOilResult() * 1000;		
				//油耗的单位改成ml
				fuelUnitText.setText("mL");
				totalFuelText.setText(DistanceFormatter.format(ml));
			}else{
				fuelUnitText.setText("L");
				totalFuelText.setText(DistanceFormatter.format(summaryInfo.getOilResult()));
			}
		}else{
			totalFuelText.setText("--");
		}
		avgFuel = DistanceFormatter.format(summaryInfo.getAvgFuel()) + "L/100km";
	}
	

	/**
	 * A refresh batch goes in front of the list and a load-more batch goes at the end; the totals
	 * are computed from this batch only, not from recordInfos.
	 */
	public void onRecordsLoaded(List<RecordInfo> infos){
		if(refreshing){
			recordInfos.addAll(0, infos);
		}else{
			recordInfos.addAll(infos);
		}
		refreshAdapter(recordInfos);
		updateSummary(infos);
	}
	/**
	 * Creates the adapter on first use and afterwards only hands it the list, so the list view's
	 * adapter is set once.
	 */
	public void refreshAdapter(List<RecordInfo> recordInfos){
		if (adapter == null) {
			adapter = new RecordListAdapter(context, recordInfos);
			listView.setAdapter(adapter);
		} else {
			adapter.setRecords(recordInfos);
		}
	}
	/**
	 * Switching dates drops the current records and clears the guard so loadRecords is not skipped
	 * by a still-set flag.
	 */
	public void changeDate(String date){
		this.currentDate = date;
		recordInfos.clear();
		loading = false;
		loadRecords();
	}
	/**
	 * In month mode a 10-character yyyy-MM-dd value keeps its 7-character prefix yyyy-MM for both
	 * the tab and the load; null or shorter values pass through unchanged.
	 */
	public void onDateChanged(int first, int second, String date) {
		// Month mode keeps yyyy-MM only.
		String d = type == 1 && date != null && date.length() > 7 ? date.substring(0, 7) : date;
		((RecordListActivity)context).tabStrip.updateTab(type, 0, d);
		changeDate(d);
	}
	/**
	 * Ends both pull indicators and clears busy so the next gesture can load.
	 */
	void onLoadFinished() {
		busy = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	public void onActionClick(String event) {
		if (event != null) {
			if (event.equals("share")) {
				// Outside address-trip mode, a null monthRecords stops sharing with a no-data
				// toast chosen by day or month mode. Otherwise userInfo is fetched first when
				// missing, or the menu opens directly.
				if(monthRecords == null && flag!=2){
					if(type == 0){
						Toast.makeText(context, getText(R.string.map_no_play_car), 0).show();
					}else{
						Toast.makeText(context, getText(R.string.no_month_car), 0).show();
					}
				}else{
					if (userInfo == null) {
						recordInterfaces.getUserInfo(serialNo, new UserInfoCallback(this));
					} else {
						showShareMenu();
					}
				}
			} else if (event.equals("chart")) {
				Intent intent = new Intent(context, TripReportActivity.class);
				// The report gets the current month when the yyyy-MM comparison with today returns
				// 0, else currentDate itself; no data extra is passed either way.
				if (DateUtils.compareDate(currentDate, DateUtils.formatDate(new Date(System.currentTimeMillis())), "yyyy-MM") == 0) {
					intent.putExtra("date", DateUtils.formatTime("yyyy-MM",DateUtils.getCurrentTime()));
					intent.putExtra("data", (Serializable) null);
				} else {
					intent.putExtra("date", currentDate);
					intent.putExtra("data", (Serializable) null);
				}
				intent.putExtra("sn", serialNo);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * mark 0 reloads only a day list and any other mark reloads only a month list. The other mode
	 * drops its records and clears the guard so its next load runs for the new serial.
	 */
	public void onSerialNoChanged (int mark, String serialNo) {
		this.serialNo = serialNo;
		if(mark == 0){
			if (type == 0) {
				recordInfos.clear();
				loading = false;
				loadRecords();
			} else { // 月
				loading = false;
				if(monthRecords != null) {
					monthRecords.clear();
				}
			}
		}else{
			if (type == 1) { // 月
				loading = false;
				if(monthRecords != null) {
					monthRecords.clear();
				}
				loadRecords();
			} else {
				recordInfos.clear();
				loading = false;
			}
		}
	}
	/**
	 * The dialog is built once and reused. Each entry's id is its index 0 to 7, which onClick
	 * switches on, so both arrays must stay in the same order as those cases.
	 */
	final void showShareMenu() {
		if (shareDialog == null) {
			shareDialog = new ShareMenu((RecordListActivity) context);
			shareDialog.setShareListener(this);
		}
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		int[] str = new int[]{com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend,R.string.find_group_golo_text,com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone,com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle,com.renvenix.golo3.map.R.string.bottom_menu_sub_phonecontracts,com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo };
		int[] resourceImg = new int[]{com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_contracts_friend_b,com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b};
		for (int i = 0; i < 8; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("text", getString(str[i]));
			map.put("img_id", resourceImg[i]);
			list.add(map);
		}
		shareDialog.show(list, ((RecordListActivity)context).titleLeftLayout, 3);
	}
	
	/**
	 * 列表刷新
	 */
	@Override
	public void onRefresh() {
		// busy is set before the checks so no load-more starts meanwhile, and each early return
		// clears it again.
		refreshing = true;
		busy = true;
		if(type==0){
			if (recordInfos != null && recordInfos.size() != 0) {
				// Day refresh moves to the day after the first record; with an empty list it stays
				// on currentDate.
				currentDate = DateUtils.nextDay(new String[]{recordInfos.get(0).getDate(),DateUtils.DELAULT_LONG});
			}
	
			// When the comparison with today returns 1, the step is undone with previousDay and
			// nothing loads.
			if (DateUtils.compareDate(currentDate, DateUtils.formatDate(new Date(System.currentTimeMillis())),"yyyy-MM-dd")==1) {
				listView.stopRefresh();
				currentDate = DateUtils.previousDay(new String[]{currentDate});
				busy = false;
				return;
			}
			((RecordListActivity)context).tabStrip.updateTab(0,0,currentDate);
		}else{
	        // Month refresh stops at the current month; from any earlier month each pull advances
	        // one month and loads it.
	        if (DateUtils.compareDate(currentDate,DateUtils.formatTime("yyyy-MM", DateUtils.getCurrentTime()),"yyyy-MM")==0) {
	        	listView.stopRefresh();
	        	currentDate = DateUtils.formatTime("yyyy-MM", DateUtils.getCurrentTime());
				busy = false;
				return ;
			}else{
				currentDate = DateUtils.nextMonth(currentDate);
			}
			((RecordListActivity)context).tabStrip.updateTab(1,0,currentDate);
		}
		
		loading = false;
		loadRecords();
	}
	/**
	 * 列表加载更多
	 */
	@Override
	public void onLoadMore() {
        // Load-more always appends, so refreshing is cleared even when busy makes the rest do
        // nothing.
        refreshing = false;
		if(!busy){
			busy = true;
			loading = false;
			if(type==0){
				if(flag == 2){
					// Example: with pageCount 3, pageIndex 2 goes to 3 and loads, while at 3 the
					// indicator stops and nothing loads.
					if (pageCount == 0 || pageIndex >= pageCount) {
						listView.stopLoadMore();
						busy = false;
						return ;
					}
					pageIndex++;
					loadTrips();
				}else{
					if (recordInfos != null && recordInfos.size() != 0) {
						// Day mode steps to the day before the last record, so each pull fetches
						// one older day.
						currentDate = DateUtils.previousDay(new String[]{
								recordInfos.get(recordInfos.size()-1).getDate(),DateUtils.DELAULT_LONG});
					}
					((RecordListActivity)context).tabStrip.updateTab(0,0,currentDate);
					loadRecords();
				}
			}else{
				// Month mode steps back one month from currentDate on every pull, with no lower
				// limit in this code.
				currentDate = DateUtils.previousMonth(currentDate);
				((RecordListActivity)context).tabStrip.updateTab(1,0,currentDate);
				loadRecords();
				
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is treated as a non-data row, so position - 1 is the index into the data
		// lists.
		if(position-1 >= 0){
			if(type==0){
				if(position-1 < recordInfos.size()){
					boolean isHeader = false;
					// The view type is looked up at position when the list reports no header
					// views, otherwise at position - 1; rows of type 1 only show a toast.
					if(listView.getHeaderViewsCount() == 0){
						isHeader = this.adapter.getItemViewType(position) == 1;
					}else{
						isHeader = this.adapter.getItemViewType(position - 1) == 1;
					}
					if(isHeader){
					    Toast.makeText(context, getString(R.string.no_day_car), 0).show();
					}else{
						if (recordInfos == null || recordInfos.size() == 0) {
							return;
						}
						selectedPosition = position - 1;
						
						RecordInfo oneTripInfo = recordInfos.get(position - 1);
						Intent intent = new Intent(context, RecordMapActivity.class);
						intent.putExtra("data", oneTripInfo);
						intent.putExtra("serialNo", serialNo);
						intent.putExtra("flag", "3");
						// Request code 100 lets onActivityResult remove (result 100) or update the
						// remark of (result 300) the entry at selectedPosition.
						startActivityForResult(intent, 100);
					}
				}
				
			}else {
				// A month row opens a new day list for that row's date with flag 0, which turns
				// off pulling there.
				if(monthRecords != null && position-1 < monthRecords.size() && monthRecords.size()>0) {
					RecordInfo oneTripInfo = monthRecords.get(position - 1);
					Intent intent = new Intent(getActivity(), RecordListActivity.class);
					intent.putExtra("date", oneTripInfo.getDate());
					intent.putExtra("serialNo", serialNo);
					intent.putExtra("flag", 0);
					startActivity(intent);
					
				}
			}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100 && resultCode == 100) {
			recordInfos.remove(selectedPosition);
			refreshAdapter(recordInfos);
			return;
		}else if (requestCode == 200 && resultCode == 200) {// 分享到手机联系人
			if (data != null) {
				// Result 200 from the contact picker carries the chosen numbers; the invite text
				// is the share text with shareUrl appended.
				List mobileInfos = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
				ImagePicker.sendInvite(context, mobileInfos, String.format(getString(R.string.share_webo_wx_day),
						userInfo.getNick_name(),
						currentDate,
						avgFuel)+shareUrl);
			}
		}else if(requestCode == 100 && resultCode == 300){
			// Result 300 carries the edited remark for the trip opened at selectedPosition.
			recordInfos.get(selectedPosition).setRemark(data.getStringExtra("remark"));
			refreshAdapter(recordInfos);
		}
	}
	
	// ***************************** 分享 ********************
	
	@Override
	public void onClick(int flag) {
		// The menu closes first; flag here is the entry id from showShareMenu, not the field of
		// the same name.
		shareDialog.dismiss();
		switch (flag) {
		case 0:
			// 分享到Golo朋友
			openShareTarget(0);
			break;
		case 1:
			openShareTarget(1);
			break;
		case 2:
			
		      Wechat.ShareParams wechat = new Wechat.ShareParams();
		      wechat.setUrl(shareUrl);
		      wechat.setTitle(getResources().getString(R.string.new_share_recordlist_title));
		      // Every target uses one format string filled with the nickname, currentDate and
		      // avgFuel, so userInfo must be set before any share.
		      wechat.setText(String.format(getString(R.string.share_webo_wx_day),
						userInfo.getNick_name(),
						currentDate,
						avgFuel));
		      wechat.setImageUrl("http://files.example/face/def/g2x.jpg");
		      wechat.shareType = 4;
		      ShareManager.getInstance().share(context, Wechat.NAME, wechat);

			break;
		case 3:
			
			QZone.ShareParams qzone = new QZone.ShareParams();
			qzone.setText(String.format(getString(R.string.share_webo_wx_day),
						userInfo.getNick_name(),
						currentDate,
						avgFuel));
			qzone.setSiteUrl(shareUrl);
			qzone.setSite(String.format(getString(R.string.share_webo_wx_day),
						userInfo.getNick_name(),
						currentDate,
						avgFuel));
			qzone.setShareType(4);
			qzone.setTitle(getResources().getString(R.string.new_share_recordlist_title));
			qzone.setTitleUrl(shareUrl);
			qzone.setImageUrl("http://files.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QZone.NAME, qzone);
			
			break;
		case 4:
			
	         QQ.ShareParams qq = new QQ.ShareParams();
	         qq.setTitleUrl(shareUrl);
	         qq.setTitle(getResources().getString(R.string.new_share_recordlist_title));
	         qq.setText(String.format(getString(R.string.share_webo_wx_day),
						userInfo.getNick_name(),
						currentDate,
						avgFuel));
	         qq.setImageUrl("http://files.example/face/def/g2x.jpg");
	         ShareManager.getInstance().share(context, QQ.NAME, qq);
	         
			break;
		case 5:
			// Entries 5 and 7 both go through shareByWechat; true selects shareToMoments and false
			// selects shareToWeibo.
			shareByWechat(true);
			break;
		case 6:
			// The picked contacts come back to onActivityResult with request code 200.
			startActivityForResult(new Intent(context, MobileSelectActivity.class), 200);
			break;
		case 7:
			shareByWechat(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The parameter type hides the field; the field, read as this.type, decides the day or month
	 * marker passed to the group screen.
	 */
	public void openShareTarget(int type) {
		if (type == 0) {
			// 分享到Golo朋友
			forwardToChat();
		} else {// golo群组
			Intent in = new Intent(context,MyCarGroupActivity.class);
			in.putExtra("flag", 17);
			in.putExtra("serialNo", serialNo);
			in.putExtra("date",currentDate);
			in.putExtra("user",userInfo);
			in.putExtra("avgFuel", avgFuel);
			if(this.type == 1){
				in.putExtra("type", "1");
			}else{
				in.putExtra("type", "0");
			}
			startActivity(in);
		}
	}
	
	/**
	 * Builds a single-chat message from the current user, marked init and read, holding the share
	 * text plus an itinerary object with date, serial and mode, then hands it to the recent-chat
	 * screen. A JSONException from put is printed and nothing opens.
	 */
	public void forwardToChat(){
		ChatMessage message;
		try {
			message = new ChatMessage();
			message.setType(MessageParameters.Type.single.name());
			message.setSenderId(AppConfig.getUserId());
			message.setStatus(ChatMessage.STATUS.init.name());
			message.setFlag(ChatMessage.FLAG.read.name());
			message.setMode(1);
			// The timestamp adds MessageParameters.TIME_OFFSET to the device clock.
			message.setTime(System.currentTimeMillis()+ MessageParameters.TIME_OFFSET);
			
			message.setContent(String.format(getString(R.string.share_webo_wx_day),
					userInfo.getNick_name(),
					currentDate,
					avgFuel));
			
			JSONObject d = new JSONObject();

            d.put("date", currentDate);
            d.put("sn", serialNo);
			if(this.type == 1){
				d.put("type", "1");
			}else{
				d.put("type", "0");
			}
			
			message.putData("itinerary",d);
			
			
			Intent intent = new Intent(context,RecentlyChatActivity.class);
			intent.putExtra("forward", message);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only the text and url fields of the params object are used; they are passed on as plain
	 * arguments with a fixed image and the title string.
	 */
	private void shareByWechat(boolean isWeChatMoments){
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = String.format(getString(R.string.share_webo_wx_day),
				userInfo.getNick_name(),
				currentDate,
				avgFuel);
		sp.url = shareUrl;
		if(isWeChatMoments){
			ShareManager.getInstance().shareToMoments(context, sp.text, "http://files.example/face/def/g2x.jpg", sp.url, this.getResources().getString(R.string.new_share_recordlist_title));
		}else{
			ShareManager.getInstance().shareToWeibo(context, sp.text,"http://files.example/face/def/g2x.jpg", sp.url, this.getResources().getString(R.string.new_share_recordlist_title));
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called in every mode, including those where initViews added no listener.
		ServiceLocator.get(DistanceFormatter.class).removeListener(this);
	}
	
	@Override
	public void onMessageReceive(Object sender, int what, Object... data) {
		// Message 1 carries a RecordInfo; when its trip id matches the trip last opened,
		// DistanceFormatter.updateFuelPrice updates recordInfos for that trip's date. The size
		// check avoids reading past the list after it shrank.
		if(sender instanceof DistanceFormatter) {
			switch (what) {
			case 1:
				RecordInfo info = (RecordInfo)data[0];
				if (selectedPosition >= this.recordInfos.size()) {
					break;
				}
				RecordInfo oneTripInfo = this.recordInfos.get(selectedPosition);
				if(info != null && info.getTripId().equals(oneTripInfo.getTripId())){
					DistanceFormatter.updateFuelPrice(this.recordInfos,info.getFuelPrice(),oneTripInfo.getDate());
				}
				break;
			default:
				break;
			}
		}
	}
	
}
