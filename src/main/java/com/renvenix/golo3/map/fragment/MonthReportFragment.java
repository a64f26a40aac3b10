/*
 * Shows one page of a monthly vehicle report list, picked by the index in the fragment arguments:
 * 0 requests the summary, 1 the ranking, 2 the expense details, 3 the trend. onAttach reads the
 * car serial number and car id from the host activity's intent and sets endDate to the previous
 * month. onCreateView then calls loadData, which builds a six-month window ending at endDate, puts
 * the page's request parameters together and hands them to MonthReportInterface with a callback
 * bound to this fragment. fillList builds the adapter on the first result and updates it
 * afterwards. onLoadMore moves the window further back, and tapping a row opens a detail screen
 * for that row's month.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleStatisticsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.map.interfaces.MonthReportInterface;
import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.map.activity.MonthReportActivity;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.renvenix.golo3.map.adapter.MonthReportAdapter;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class MonthReportFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener,ViewPagerFragment.OnPageReloadListener,OnRefreshListener{
	KJListView listView;
	MonthReportAdapter adapter;
    MonthReportActivity monthActivity;
    private MonthReportInterface reportInterface;
    private String serialNo;//序列号
    private String mineCarId;//爱车ID
    /**
     * When false, onAttach sets both ids to "0" whatever the intent holds.
     */
    private boolean belongToUser;
    private int reportYear;//年份
    private int reportMonth;//月
    private String startDate;//开始时间
    private String endDate;//结束时间
	/**
	 * Page shown, 0 to 3; it selects both the request in loadData and the row action in
	 * onItemClick.
	 */
	private int pageIndex=0;
	boolean loadingMore=false;
	/**
	 * When true, loadData shows the full loading view; onCreateView and onReload set it.
	 */
	boolean showLoading=false;
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Only a MonthReportActivity host sets monthActivity and reportInterface, and loadData and
    	// onCreateView both use them.
    	if(activity!=null&&activity instanceof MonthReportActivity){
    		monthActivity=(MonthReportActivity)activity;
    		reportInterface = new MonthReportInterface(monthActivity);
    	}
    	// A missing arguments bundle falls back to page 0.
    	pageIndex=getArguments()!=null?getArguments().getInt("BUNDLE_INDEX_KEY"):0;
    	Intent intent = activity.getIntent();
		if (intent.hasExtra("belong")) {
			belongToUser = intent.getBooleanExtra("belong", false);
		}
		// The "belong" extra defaults to false, so without it the ids become "0".
		if (belongToUser) {
			if (intent.hasExtra("serialNo")) {
				serialNo = intent.getStringExtra("serialNo");
			}
			if (intent.hasExtra("mine_car_id")) {
				mineCarId = intent.getStringExtra("mine_car_id");
			}
		} else {
			mineCarId = "0";
			serialNo = "0";
		}
		// initDate must run before loadData, which derives startDate from endDate.
		initDate();
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View itemView = inflater.inflate(R.layout.month_report_list, null);
    	itemView=wrapContentView(itemView, monthActivity);
    	listView =(KJListView)itemView.findViewById(com.renvenix.golo3.map.R.id.listView);
    	listView.setOnItemClickListener(this);
    	setOnPageReloadListener(this);
    	listView.setOnRefreshListener(this);
    	showLoading=true;
    	loadData(pageIndex);
		return itemView;
    }
    
    
    /**
     * Receives each batch of results. The first call creates the adapter with the page index,
     * turns pull-to-refresh off and allows load-more on every page except 2, whose request uses
     * one year and month rather than the moving window. Later calls pass the batch to updateList.
     */
    void fillList(ArrayList<MonthReportInfo> infos){
		if(adapter==null){
			listView.setPullRefreshEnable(false);
			if (pageIndex == 2) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			adapter = new MonthReportAdapter(monthActivity,pageIndex,infos);
			listView.setAdapter(adapter);
		}else{
			adapter.updateList(infos);
		}
	}
    
	 /**
	  * Sets endDate to the month before the current one. Calendar.MONTH is zero-based, so its
	  * value is already the previous month's one-based number: in April it returns 3. January
	  * returns 0, which becomes month 12 of the previous year. The month is not zero-padded here.
	  */
	 public void initDate() {
			//取上个月作为结束月份
			Calendar calendar = Calendar.getInstance();
			//获取当前月份（0-11表示月份）
			reportMonth = calendar.get(Calendar.MONTH) == 0 ? 12
					: calendar.get(Calendar.MONTH);
			//一月时取上一年的十二月
			if(reportMonth==12){
				reportYear = calendar.get(Calendar.YEAR) - 1;
				endDate = reportYear + "-" + reportMonth;
			}else{
				reportYear = calendar.get(Calendar.YEAR);
				endDate = reportYear + "-" + reportMonth;
			}
		}
		
		
		/**
		 * Returns the month five months before date, zero-padded, so the start and end months
		 * together span six months. Month 8 gives 03 of the same year; month 3 gives 3 + 12 - 5 =
		 * 10 of the previous year. Expects "year-month" with numeric parts; other input throws
		 * from the split index or Integer.valueOf.
		 */
		public String getFiveMonthsBefore(String date) {
			String dateStr[] = date.split("-");
			int year = Integer.valueOf(dateStr[0]);
			int month = Integer.valueOf(dateStr[1]);
			if (month >= 6) {
				month = month - 5;
			} else {
				year = year - 1;
				month = month + 12 - 5;
			}
			String m = String.valueOf(month);
			if (m.length() != 2) {
				m = "0" + m;
			}
			date = year + "-" + m;
			Log.e("jdoe", "date=" + date);
			return date;
		}
		/**
		 * Returns the month before date in the same padded form: month 7 gives "06", and month 1
		 * gives 12 of the previous year.
		 */
		public String getPreviousMonth(String date) {
			String dateStr[] = date.split("-");
			int year = Integer.valueOf(dateStr[0]);
			int month = Integer.valueOf(dateStr[1]);
			if (month > 1) {
				month = month - 1;
			} else {
				year = year - 1;
				month = month + 12 - 1;
			}
			String m = String.valueOf(month);
			if (m.length() != 2) {
				m = "0" + m;
			}
			date = year + "-" + m;
			Log.e("jdoe", "date=" + date);
			return date;
		}
    public void loadData(int index){
    	//取出5个月的时间
    	startDate=getFiveMonthsBefore(endDate);
     	if(showLoading){
   		 showLoadingView(true, monthActivity.getResources().getString(com.renvenix.golo3.map.R.string.string_loading));	
   		}
    	Map<String, String> params = new HashMap<String, String>();
    	switch (index) {
		case 0:
			params.put("serial_no", serialNo);
			params.put("start_time", startDate);
		    params.put("end_time", endDate);
		    reportInterface.getMonthReportSummary(params, new MonthReportSummaryCallback(this));
			break;
		case 1:
			params.put("serial_no", serialNo);
			params.put("start_time", startDate);
		    params.put("end_time", endDate);
		    reportInterface.getMonthReportRanking(params, new MonthReportRankingCallback(this));
			break;
		// The details page is keyed by reportYear and reportMonth from initDate, not by the
		// window.
		case 2:
			params.put("mine_car_id", mineCarId);
		    params.put("report_year", String.valueOf(reportYear));
		    params.put("report_month", String.valueOf(reportMonth));
		    reportInterface.getMonthReportDetails(params, new MonthReportDetailsCallback(this));
			break;
		case 3:
			params.put("sn", serialNo);
			params.put("car_id", mineCarId);
			params.put("start_time", startDate);
		    params.put("end_time", endDate);
		    reportInterface.getMonthReportTrend(params, new MonthReportTrendCallback(this));
			break;
		}
    }
    @Override
	public void onReload() {
    	// Resets endDate to the previous month, discarding any window that onLoadMore moved back.
    	showLoading=true;
    	initDate();
    	loadData(pageIndex);
	}
    @Override
	public void onLoadMore() {
			loadingMore=true;
			// The next window ends the month before the current start, so consecutive loads cover
			// adjacent ranges without overlap: a start of month 03 gives an end of 02 and a new
			// start of 09 in the previous year.
			endDate=getPreviousMonth(startDate);
	    	loadData(pageIndex);
	}
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		Intent intent=null;
		switch(pageIndex){
	    case 0:
	    	intent = new Intent(getActivity(), TripReportActivity.class);
			 String date=null;
			 // Each list position sits one above its adapter index, so one is subtracted; position
			 // 0 also maps to index 0.
			 int position=index-1 >= 0 ? index-1:index;
			 date=adapter.getList().get(position).getMonths();
			 intent.putExtra("date",date);
			 intent.putExtra("sn", serialNo);
			 getActivity().startActivity(intent);
	    	break;
	    case 1:
	    	intent = new Intent(getActivity(), TripReportActivity.class);
			 String month = null;		
			int pos=index-1 >= 0 ? index-1:index;
			 month = adapter.getList().get(pos).getMonths();
			 intent.putExtra("date",month);
			 intent.putExtra("sn", serialNo);
			 // Opens the same activity as the summary page, adding pageIndex 6.
			 intent.putExtra("pageIndex",6);
			 getActivity().startActivity(intent);
	    	break;
	    case 2:
	    	intent = new Intent(getActivity(), ExpenseReportActivity.class);
			// The car id extra is added only when a current car is set.
			if (ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar() != null) {
				intent.putExtra("mine_car_id", ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar()
						.getMine_car_id());
			}
			intent.putExtra("userId", AppConfig.getUserId());
			int pos2=index-1 >= 0 ? index-1:index;
			intent.putExtra("report_year", adapter.getList().get(pos2).getCost_year());
			intent.putExtra("report_month", adapter.getList().get(pos2).getCost_month());
			intent.putExtra("isMonth", true);
			getActivity().startActivity(intent);
	    	break;
	    case 3:
	    	int approPriatePos=index-1 >= 0 ? index-1:index;
			intent = new Intent(getActivity(), VehicleStatisticsActivity.class);
			intent.putExtra("month", ""+adapter.getList().get(approPriatePos).getMonths());
			startActivity(intent);
	    	break;
	    	}
    }
    
  
	/**
	 * Orders reports newest first: by cost year descending, then by cost month descending, and
	 * equal year and month compare as 0. For example, year 5 month 2 sorts before year 4 month 11.
	 * Non-numeric values throw NumberFormatException.
	 */
	public class MonthReportComparator implements Comparator{
	 @Override
		public int compare(Object arg0, Object arg1) {
		 	MonthReportInfo dd1=(MonthReportInfo)arg0;
		 	MonthReportInfo dd2=(MonthReportInfo)arg1;
      return compareMonths(dd1,dd2);
		}
	 public  int compareMonths(MonthReportInfo dd1, MonthReportInfo dd2) {
         int year1 = Integer.valueOf(dd1.getCost_year());
         int year2 = Integer.valueOf(dd2.getCost_year());
         int month1 = Integer.valueOf(dd1.getCost_month());
         int month2 = Integer.valueOf(dd2.getCost_month());
         if (year1 == year2) {
             if (month1  >= month2)
                 return month1 == month2 ? 0 : -1;
             else
                 return  1;
         } else {
             return  year1 >= year2 ? -1 : 1;
         }
	 }
	 }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	};
	@Override
	public void onResume() {
    	super.onResume();
    	// Pairs with onPageEnd in onPause, so the statistics service times this page under the
    	// class name.
    	StatService.onPageStart(getActivity(), MonthReportFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), MonthReportFragment.class.getName());
	}
	/**
	 * Left empty because fillList turns pull-to-refresh off.
	 */
	@Override
	public void onRefresh() {
		
	}
}
