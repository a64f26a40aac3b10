/*
 * Shows a group's ranking list for one day or one month and pulls the current user's own entry out
 * into a separate row above the list. newInstance stores day or month mode under the "type"
 * argument. onAttach takes the request interface and group id from the GroupRankActivity host, and
 * onCreateView sets the starting day or month and, in day mode only, requests the first page.
 * Requests go through loadIfIdle, whose loading flag blocks further requests until reload,
 * onRefresh or onLoadMore clears it; results reach showRankList through GroupRankCallback. Pulling
 * down steps one day or month forward toward today, pulling up steps one back, and each step
 * relabels the host's tab.
 */
package com.renvenix.golo3.map.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.map.activity.GroupRankActivity;
import com.renvenix.golo3.map.adapter.RankListAdapter;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.List;

public class RecordGroupRankFragment extends ViewPagerFragment  implements OnRefreshListener{
	///////////////////门户布局界面元素区域   start///////////////////////////
    private RelativeLayout myselfLayout;
	private ImageView headView;
    private ImageView carIcon;
    private TextView myselfName;
    private TextView rankNum;
    private TextView rankType;
    private TextView rankDetail;
    private TextView carNum;
    KJListView listView;
	private GroupRankActivity groupRankActivity;
	private RecordIntefaces recordInterface;
	private String serialNo;
	/**
	 * Day being shown, as a decimal string of seconds; multiplied by 1000 wherever DateUtils takes
	 * milliseconds. Set only when type is 0.
	 */
	private String dateValue;
	/**
	 * Month being shown as "yyyy-MM"; set only when type is 1.
	 */
	private String monthValue;
	/**
	 * Page number sent with each request; only reload changes it, back to 1.
	 */
	private int pageIndex = 1;
    private int type = 0; //0:日  1:月
    RankListAdapter adapter;
    //////////////////门户布局界面元素区域   end////////////////////////////
    //////////////////辅助使用类区域   start///////////////////////////////
    private FinalBitmap bitmapLoader;
    /////////////////辅助使用类区域   end///////////////////////////////
    
    int count = 1;
    /**
     * Guard for loadIfIdle: set when a request starts and cleared in this class only by reload,
     * onRefresh and onLoadMore, each just before it calls loadIfIdle.
     */
    private boolean loading = false;
    /**
     * When true, requestRank shows the full loading view; both pull gestures set it false.
     */
    private boolean showLoading = true;

    /**
     * The current user's entry from the last result, or null when absent.
     */
    RankInfo myRank = null;
    
	/**
	 * The page index becomes the mode, 0 for day and 1 for month, read back in onAttach.
	 */
	public static RecordGroupRankFragment newInstance(int pageIndex)
	  {
	    RecordGroupRankFragment oldFragment = new RecordGroupRankFragment();
	    Bundle args = new Bundle();
	    args.putInt("type", pageIndex);
	    oldFragment.setArguments(args);
	    return oldFragment;
	  }
    
    @Override
    public void onAttach(android.app.Activity activity) {
    	super.onAttach(activity);
    	// Any other host type throws ClassCastException; rankType and tabView are read from this
    	// host later.
    	groupRankActivity = (GroupRankActivity) activity;
    	recordInterface = groupRankActivity.recordInterface;
    	// getArguments must not be null, so the fragment has to be created through newInstance.
    	type = getArguments().getInt("type");
    	bitmapLoader = new FinalBitmap(activity);
    	serialNo = groupRankActivity.groupId;
    };
    
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    	View view = inflateContentView(R.layout.car_ranking_f, container, getActivity());
    	if(type==0){
    		// getDayTime's milliseconds divided by 1000 give the seconds form that dateValue
    		// keeps.
    		dateValue = "" + DateUtils.getDayTime(System.currentTimeMillis()) / 1000;
    	} else {
    		monthValue = DateUtils.formatDate("yyyy-MM", DateUtils.getNow());
    	}
    	initViews(view);
    	// Month mode makes no request here; its first load has to come through reload. Day mode
    	// starts with tab 2.
    	if(type==0){
    		loadIfIdle(2);
    	}
    	return view;
    }
    
    @Override
	public void onResume() {
    	super.onResume();
    	StatService.onPageStart(getActivity(), RecordGroupRankFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), RecordGroupRankFragment.class.getName());
	}
    
	/**
	 * Starts again from page 1 with the loading view and an empty adapter, so it needs
	 * onCreateView to have run. A day-mode date in "yyyy-MM-dd" is stored as a timestamp, a
	 * month-mode date is stored as given, and null keeps the current value. Clearing loading lets
	 * the request go out even while an earlier one is pending.
	 */
	public void reload(String date){
		pageIndex =1;
		loading= false;
		showLoading = true;
		adapter.clear();
		if (null != date) {
			if(type==0){
				dateValue = "" + DateUtils.toTimestamp(date, new String[]{"yyyy-MM-dd"});
			} else {
				monthValue = date;
			}
		}
		loadIfIdle(groupRankActivity.rankType);
	}

	public void loadIfIdle(int tab) {
		if (!loading) {
			loading = true;
			requestRank(tab);
		}
	}
	  
  
	public void requestRank(int tab) {
		// For tab 128 in month mode, no request is made and loading stays set until reload or a
		// pull gesture clears it.
		if(tab==128&&type==1){
			return;
		}
		if(showLoading){
			showLoadingView(true, getString(com.renvenix.golo3.map.R.string.string_loading));
		}
		// Asks for 50 entries of page pageIndex. In month mode dateValue is null, so the
		// concatenation sends the text "null"; in day mode monthValue is passed as null.
		recordInterface.getRankInfoList(serialNo, "" + dateValue, tab, monthValue, pageIndex, 50, new GroupRankCallback(this));
	}
 	
  private void initViews(View view){
	  	myselfLayout = (RelativeLayout) view.findViewById(R.id.rank_myself);
	  	headView = (ImageView) view.findViewById(R.id.head_view);
	  	carIcon = (ImageView) view.findViewById(R.id.car_icon);
	  	myselfName = (TextView) view.findViewById(R.id.myself_name);
	  	rankNum = (TextView) view.findViewById(R.id.rank_num);
	  	rankType = (TextView) view.findViewById(R.id.rank_type);
	  	rankDetail = (TextView) view.findViewById(R.id.rank_detail);
	  	carNum = (TextView) view.findViewById(R.id.car_num);
	  	
	  	listView = (KJListView) view.findViewById(R.id.rake_list);
	  	listView.setOnRefreshListener(this);
	  	listView.setPullRefreshEnable(true);
	  	listView.setPullLoadEnable(true);
	  	
	  	initAdapter();
  }
  

  private void initAdapter(){
	  adapter = new RankListAdapter(getActivity(), bitmapLoader);
	  adapter.setRankType(groupRankActivity.rankType, "group");
	  listView.setAdapter(adapter);
	  if (type == 0) {
		  listView.setLoadMoreText(getString(R.string.top_loading_d));
		  listView.setLoadMoreTextFist(getString(R.string.top_loading_d));
	  } else {
		  listView.setLoadMoreText(getString(R.string.top_loading_m));
		  listView.setLoadMoreTextFist(getString(R.string.top_loading_m));
	  }
  }
  
  /**
   * Changes the given list: the first entry whose user id equals the current user's is removed and
   * kept in myRank. Breaking right after remove means the loop never continues over the changed
   * list. The rest goes to the adapter, the list scrolls to the top, and the own row stays hidden
   * when there is no match.
   */
  void showRankList(List<RankInfo> list){
	  
	  myRank = null;
	  myselfLayout.setVisibility(View.GONE);
	  
	  adapter.setRankType(groupRankActivity.rankType, "group");
	    for (RankInfo rinfo :  list) {
	    	if(rinfo.getUser_id().equals(AppConfig.getUserId())){
	    		myRank = rinfo;
	    		list.remove(rinfo);
	    		break;
	    	}
	    }
	    adapter.setData(list);
		listView.setSelection(0);
		if(myRank != null){
			showMyRank(myRank);
		} else{
		 	myselfLayout.setVisibility(View.GONE);
		}
  }
  
  private void showMyRank(RankInfo rank){
	  	UserLogic uLogic = ServiceLocator.getInstance(UserLogic.class);
	    // A missing nickname or thumbnail is filled from the logged-in user's profile;
	    // showRankList passes only the current user's entry, so this branch holds for its calls.
	    if(rank.getUser_id().equals(AppConfig.getUserId())){
	    	if(rank.getNick_name()==null){
	    		rank.setNick_name(uLogic.getNickName());
	        }
	    	if(rank.getThumb() == null){
	    		rank.setThumb(uLogic.getThumb(2));
	        }
	    }
	    myselfLayout.setVisibility(View.VISIBLE);
	    headView.setOnClickListener(new HeadClickListener(this, rank));
	    if(rank.getThumb() != null){
	    	bitmapLoader.displayWithDefault(headView, rank.getThumb(), getResources().getDrawable(com.renvenix.golo3.map.R.drawable.square_default_head));
		}
	    if(rank.getCar_pic()!=null){
	    	bitmapLoader.display(carIcon, rank.getCar_pic());
		}
	    if (rank.getCarNum() != null) {
	    	carNum.setText(rank.getCarNum());
	    	carNum.setVisibility(View.VISIBLE);
	    } else {
	    	carNum.setText("");
	    	carNum.setVisibility(View.GONE);
	    }
	    myselfName.setText(rank.getNick_name());
	    rankNum.setText(rank.getRank());
	    // The rank is compared as text: ranks 1 to 3 all get the same orange background, and any
	    // other rank gets grey.
	    if(rank.getRank().equals("1")){
	    	rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
	    } else if(rank.getRank().equals("2")){
	    	rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
	    } else if(rank.getRank().equals("3")){
	    	rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
	    } else{
	    	rankNum.setBackgroundColor(Color.parseColor("#6e6e6e"));
	    }
	    //用户排行
	    String detail = "";
	    // The label and the detail format follow the host's rankType: 8 average fuel use, 4 travel
	    // duration, 16 speed in km/h, 32 fuel cost with a yuan sign, 64 percentage, 128 activity
	    // count, anything else mileage. Except for duration, a data value of the text "null" shows
	    // as 0.0 with no unit.
	    DecimalFormat decimalFormat=DistanceFormatter.commonFormat;
	    if(groupRankActivity.rankType == 8){//平均油耗
		    rankType.setText(R.string.map_trip_avg_fuel);//平均油耗
		    detail = rank.getData().equals("null") ? String.valueOf(0.0) : decimalFormat.format(Float.valueOf(rank.getData()))+getString(R.string.car_monitor_oil_instantaneous_unit);
		   
	    }else if(groupRankActivity.rankType == 4){//活跃时长
	    	rankType.setText(R.string.trip_total_time);//总出行时间
	    	detail = DateUtils.formatDuration(rank.getData());
	    }else if(groupRankActivity.rankType == 16){//平均时速
	    	rankType.setText(R.string.map_trip_avg_speed);//平均时速
	    	if(rank.getData().equals("null")){
	    		detail = String.valueOf(0.0);
	    	}else{
	    		int intData2 = (int) Double.parseDouble(rank.getData());
	    		detail=decimalFormat.format(Float.valueOf(rank.getData()))+"km/h";
	    	}
	    }else if(groupRankActivity.rankType == 32){//油费
	    	rankType.setText(R.string.map_price);//油费
	    	detail = (rank.getData().equals("null") ? String.valueOf(0.0) : "￥"+DistanceFormatter.priceFormat.format(Float.valueOf(rank.getData())));
	    }else if(groupRankActivity.rankType == 64){//驾驶习惯
	    	rankType.setText(R.string.record_report_mile_good);//驾驶习惯
	    	// Values of 100 or more are capped at 100 before formatting, so 123.5 shows as 100
	    	// followed by %.
	    	detail = rank.getData().equals("null") ? String.valueOf(0.0) : decimalFormat.format(Float.valueOf(rank.getData())>=100?100:Float.valueOf(rank.getData()))+"%";
	    }else if(groupRankActivity.rankType == 128){//车辆成员活跃度
	    	rankType.setText(R.string.group_car_activity);//车辆成员活跃度
	    	detail = rank.getData().equals("null") ? String.valueOf(0.0) : DistanceFormatter.countFormat.format(Float.valueOf(rank.getData()));
	    }else{
	    	rankType.setText(R.string.total_mileage);//总里程
	    	detail = (rank.getData().equals("null") ? String.valueOf(0.0) : decimalFormat.format(Float.valueOf(rank.getData()))+getResources().getString(R.string.car_monitor_mileage_unit));
	    }
	    rankDetail.setText(detail);
  }
  
  @Override
  public void onDestroy() {
	  super.onDestroy();
  };
  @Override
  public void onRefresh() {//头刷新
	  showLoading = false;
	  if(type==0){
		  if(DateUtils.compareDate(DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(dateValue)*1000), DateUtils.formatDate("yyyy-MM-dd", DateUtils.getDayTime(System.currentTimeMillis())), "yyyy-MM-dd") == 0){
			  listView.stopRefresh();
			  return;
		  }else{
			  // nextDay takes and returns milliseconds, so dividing by 1000 keeps dateValue in
			  // seconds.
			  dateValue = ""+DateUtils.nextDay(Long.parseLong(dateValue)*1000)/1000;
			  groupRankActivity.tabView.updateTab(0, 0, DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(dateValue)*1000));
		  }
	  }else{
		  if(DateUtils.compareDate(monthValue, DateUtils.formatDate("yyyy-MM", DateUtils.getNow()), "yyyy-MM") == 0){
			  listView.stopRefresh();
			  monthValue = DateUtils.formatDate("yyyy-MM", DateUtils.getNow());
			  return;
		  }else{
			  monthValue = DateUtils.nextMonth(monthValue);
			  groupRankActivity.tabView.updateTab(1, 0, monthValue);
		  }
	  }
      loading = false;
	  loadIfIdle(groupRankActivity.rankType);
  }
  @Override
  public void onLoadMore() {//底部刷新
	  showLoading = false;
	  if(type==0){
		  dateValue = ""+DateUtils.previousDay(Long.parseLong(dateValue)*1000)/1000;
		  groupRankActivity.tabView.updateTab(0, 0, DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(dateValue)*1000));
	  }else{
		  monthValue = DateUtils.previousMonth(monthValue);
		  groupRankActivity.tabView.updateTab(1, 0, monthValue);
	  }
	  loading = false;
	  loadIfIdle(groupRankActivity.rankType);
  }
 
}
