/*
 * Shows vehicle trip or footprint statistics, or group share counts, as charts, and lets the user
 * switch between bar and line style and, for trips, between monthly and daily data. onCreate reads
 * the intent's "flag" into displayMode and picks a path. Footprint and trip modes build a
 * ChartPagerAdapter of GraphicalView pages from the static record lists, fetching from the server
 * through recordApi when a list is null. Share mode builds tab titles and a single chart container
 * instead. rightClick toggles chartStyle and everyDayMode and rebuilds the adapter, so those
 * fields, date and the static lists are the state every reload reads.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.share.GroupShareManager;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.DateSelectDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 轨迹统计图表	绘制统计图表
 */
public class RecordChartActivity extends SlidingAroundableActivity {
	/**
	 * 从服务器拿到的数据
	 */
	public static ArrayList<RecordInfo> records;
	/**
	 * 6个月的轨迹统计数据
	 */
	public static ArrayList<RecordInfo> sixMonthRecords;

	/**
	 * Starting selection read from the "item" extra. The trip load methods map it to an indicator
	 * position (0 to 2, 1 to 1, 2 to 5, 4 to 4), and any other value leaves the indicator
	 * unchanged.
	 */
	int initialPoint;
	/**
	 * Page and tab titles. ChartPagerAdapter.getPageTitle indexes this array by page, so it needs
	 * at least as many entries as the adapter has charts. Share mode replaces the trip titles set
	 * in onCreate.
	 */
	public String[] tabTitles;

	/* 0:柱形图，1：折线图 */int chartStyle = 0;
	/* 按月为0 ， 按天为1 */int everyDayMode = 0;

	// 0:足迹 , 1: 轨迹
	int displayMode;

	/**
	 * Date string handed to every chart builder and server fetch, first read from the "date"
	 * extra.
	 */
	String date = "";
	private RecordIntefaces recordApi;
	/**
	 * 是否是车友
	 * */
	private boolean peopleMode = false;
	private PagerSlidingTabStrip tabStrip;

	/**
	 * 用来盛放图表
	 * */
	private LinearLayout chartContainer;
	/**
	 * 当前数据类型
	 * */
	int tripType;
	/**
	 * Share entries for the current date and tripType, loaded once in initShareChart and reused on
	 * every tab selection.
	 */
	private List<CarGroupShareEntity> groupShares;
	/**
	 * 单位
	 * */
	private String unit = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		recordApi = new RecordIntefaces(this);
		// The static lists are overwritten on each creation. A missing extra leaves them null,
		// which makes the load methods fetch from the server instead of drawing.
		RecordChartActivity.records = (ArrayList<RecordInfo>) intent
				.getSerializableExtra("data");
		RecordChartActivity.sixMonthRecords = (ArrayList<RecordInfo>) intent
				.getSerializableExtra("sixdata");
		date = intent.getStringExtra("date");
		tabTitles = new String[] {
				"   " + getString(R.string.map_trip_titile) + "   ",
				"   " + getString(R.string.map_trip_mile) + "   ",
				"   " + getString(R.string.map_trip_time) + "   ",
				"   " + getString(R.string.map_trip_fuel) + "   ",
				getString(R.string.map_trip_avg_fuel),
				getString(R.string.map_trip_avg_speed) };

		// flag selects the mode: 0 footprint, 1 trip, 2 share. Any other value builds no charts.
		displayMode = getIntent().getIntExtra("flag", 0);
		initialPoint = getIntent().getIntExtra("item", 0);

		switch (displayMode) {
		case 0://足迹
			// With mock data on, twelve fake entries replace the list. Entry i has city count 2*i
			// and date i+1, so the last entry has 22 cities and date "12".
			if (AppConfig.mockData) {
				if (records == null) {
					records = new ArrayList<RecordInfo>();
				} else {
					records.clear();
				}
				for (int i = 0; i < 12; i++) {
					RecordInfo recordinfo = new RecordInfo();
					recordinfo.setCityNum(2 * i);
					recordinfo.setDate(i + 1 + "");
					records.add(recordinfo);
				}
			}
			initSlidableFragment(null, new ChartPagerAdapter(ChartHelper.createFootprintBarCharts(
					this,
					new String[] { getString(R.string.foot_print_city_sum),
							getString(R.string.maintenance_months) },
					date, records)), com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
			layout_car.setVisibility(View.VISIBLE);
			// From here date holds the formatted title text, and loadFootprintChart and later
			// reloads receive that form.
			date = DateUtils.formatTitleDate(date);
			carTitleName.setText(date);
			// The pull-down arrow marks the title as a date picker, and showDatePicker is likewise
			// skipped in restricted mode.
			if (!AppConfig.isRestricted()) {
				Drawable drawable = resources
						.getDrawable(R.drawable.pull_down);
				carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
			}
			carTitleName.setClickable(true);
			/**
			 * 足迹没有按天的统计报表
			 * */
			setTabVisible(false);
			loadFootprintChart(chartStyle);
			break;
		case 1://轨迹

			initSlidableFragment(date, new ChartPagerAdapter(ChartHelper.createTripBarCharts(
					this, date, records)), R.string.map_trip_six, com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
			loadTripChart(chartStyle);
			break;
		case 2:
			initShareChart(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 轨迹统计图表，数据为空时先从服务器获取
	 * 
	 * @param type
	 */
	void loadTripChart(final int type) {
		// A null list means there is no data yet. The fetch is given a TripChartCallback carrying
		// the chosen style, and no adapter is built in this branch.
		if (records == null) {
			recordApi.getTripRecords(getIntent().getStringExtra("sn"),
					date, new TripChartCallback(this,
							type));
		} else {
			// Each reload builds a new adapter. Style 0 gives bar charts and any other value gives
			// line charts.
			if (type == 0) {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createTripBarCharts(this,
						date, records)));
			} else {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createTripLineCharts(this, records, date)));
			}
			// Only case 2 also moves the pager itself, to page 5. Value 3 falls to the default and
			// changes nothing.
			switch (initialPoint) {
			case 0:
				setCurrentPoint(2);
				break;
			case 1:
				setCurrentPoint(1);
				break;
			case 2:
				setCurrentPoint(5);
				getPagerView().setCurrentItem(5);
				break;
			case 4:
				setCurrentPoint(4);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 足迹按月统计图表，数据为空时先从服务器获取
	 * 
	 * @param type
	 */
	final void loadFootprintChart(final int type) {
		if (records == null) {
			LogUtils.log("setFootOneYearView", "setFootOneYearView:"
					+ type + ":" + getIntent().getStringExtra("sn"));
			recordApi.getFootprintRecords(getIntent().getStringExtra("sn"),
					date, new FootprintChartCallback(this, type));
		} else {
			// Sorted with a year pattern before charting, so the footprint points follow the order
			// produced by sortByDate.
			sortByDate(records, "yyyy");

			if (type == 0) {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createFootprintBarCharts(this,
						new String[] { getString(R.string.foot_print_city_sum)},
						date, records)));
			} else {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createFootprintLineCharts(this,
						new String[] { getString(R.string.foot_print_city_sum)},
						records, date)));
			}
			// Footprint charts always reset the indicator to position 0, whatever initialPoint
			// holds.
			setCurrentPoint(0);
		}
	}

	/*
	 * 分享统计图表，按类型设置标签和单位
	 */
	private void initShareChart(Intent intent) {
		// The "type" extra selects tab titles and unit. 3 and 4 give fixed lists, 5 depends on the
		// "index" extra, and any other value keeps the trip titles from onCreate with an empty
		// unit.
		tripType = intent.getIntExtra("type", 0);
		switch (tripType) {
		case 3:
			tabTitles = new String[] { getString(R.string.group_all),
					getString(R.string.diagnose_all),
					getString(R.string.diagnose_fast),
					getString(R.string.personal_infomation_remote_diagnose),
					getString(R.string.car_inspection_process_title4),
					getString(R.string.car_inspection_process_title3) };
			unit = "份";
			break;
			case 4:
				tabTitles = new String[] { getString(R.string.car_share_warn_fault),
						getString(R.string.car_share_warn_burgle),
						getString(R.string.drive),
						getString(R.string.car_share_warn_safety),
						getString(R.string.car_share_warn_daily) ,};
				unit = "次";
				break;
			case 5://轨迹分享，车群分享
				if (intent.hasExtra("index")			//该标志是区分车群分享与轨迹分享的
					&&!TextUtils.isEmpty(intent.getStringExtra("index"))
					&&intent.getStringExtra("index").equals("people")) {	//车群分享
					peopleMode=true;
					tabTitles = new String[] {getString(R.string.map_trip_titile) ,
						getString(R.string.map_trip_mile),
						getString(R.string.map_trip_time),getString(R.string.trip_oil)};
					unit="段";
				}else{
					// Trip share uses the pager rather than the tab container. It builds bar
					// charts from records, requests group trip records for "group_id" and returns
					// before initView, so tabStrip, chartContainer and groupShares stay unset.
					tabTitles = new String[] {
							"   " + getString(R.string.map_trip_time) + "   ",
							"   " + getString(R.string.map_trip_mile) + "   ",
							"   " + getString(R.string.trip_speed) + "   ", };
					//轨迹分享没有按天的统计报表
					initSlidableFragment(date, new ChartPagerAdapter(ChartHelper.createShareTripCharts(0,
							this, date, records)), com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
					recordApi.getGroupTripRecords(intent.getStringExtra("group_id"), date,
							new GroupTripCallback(this));
					return;
				}
				
				break;
		default:
			break;
		}
		// The other share types load the share list and then inflate map_chart_main. initTabs must
		// follow initView because it looks up views in that layout, and the first chart drawn is
		// the one for tab 0.
		date = intent.getStringExtra("date");
		groupShares = ServiceLocator.get(GroupShareManager.class)
				.getShareList(date, tripType);
		initView(date, R.layout.map_chart_main);
		initTabs();
		chartContainer.addView(ChartHelper.createShareChartView(this, groupShares, unit, tripType,
				0));
	}
	/**
	 * 插入排序
	 * 对查询的数据按日期进行排序
	 * @param list
	 * @param format 时间格式
	 */
	final void sortByDate(ArrayList<RecordInfo> list, String format) {
		int j;
		RecordInfo recordinfo;
		String mday;
		int step, mstep;
		// Insertion sort. Each element moves left past every predecessor for which
		// compareDates(element, predecessor) returns 1, and any other result stops the scan, so
		// elements never pass a neighbour that compares otherwise. Lists of size 0 or 1 are left
		// as they are. Example: if scanning back from index 2 gives 1 and then 0, index 1 shifts
		// right and the element lands at index 1.
		for (int i = 1; i < list.size(); i++) {
			recordinfo = list.get(i);
			mday = recordinfo.getDate();
			j = i - 1;
			while (j >= 0) {
				String nday = list.get(j).getDate();
				step = DateUtils.compareDates(mday, nday, format);
				LogUtils.log("insertionSort", "insertionSort:" + step
						+ "mday:" + mday + "nday:" + nday);
				if (step == 1) {
					list.set(j + 1, list.get(j));
					mstep = step;
					LogUtils.log("insertionSort",
							"insertionSort000:" + mstep + "mday:" + mday + "nday:"
									+ nday);
				} else {
					break;
				}
				j--;
			}
			// j + 1 is the slot freed by the last shift, or the element's own slot when nothing
			// shifted.
			list.set(j + 1, recordinfo);
		}
	}

	/**
	 * 按天的轨迹统计图表，type为0的时候是柱状图，为1的时候是折线图
	 * 
	 * @param type
	 */
	void loadDailyTripChart(final int type) {
		// Same flow as loadTripChart but on sixMonthRecords. The fetch passes only the "sn" extra,
		// not the date.
		if (sixMonthRecords == null) {
			recordApi.getDailyTripRecords(getIntent().getStringExtra(
					"sn"), new DailyTripCallback(this,
					type));
		} else {
			if (type == 0) {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createDailyBarCharts(this,
						date, sixMonthRecords)));
			} else {
				notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createDailyLineCharts(this,
						sixMonthRecords, date)));
			}
			switch (initialPoint) {
			case 0:
				setCurrentPoint(2);
				break;
			case 1:
				setCurrentPoint(1);
				break;
			case 2:
				setCurrentPoint(5);
				getPagerView().setCurrentItem(5);
				break;
			case 4:
				setCurrentPoint(4);
				break;
			default:
				break;
			}
		}
	}

	private void initTabs() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		chartContainer = (LinearLayout) findViewById(R.id.line);
		tabStrip.setTitles(Arrays.asList(tabTitles), new TabSwitchListener());
	}

	/**
	 * Used only in share mode. Each selection clears the container and draws the chart for that
	 * tab position with a unit chosen by tripType. For type 5, positions 0 to 3 map to 段, km, h
	 * and L, and other positions get an empty unit.
	 */
	class TabSwitchListener implements PagerSlidingTabStrip.OnTabSelectListener {

		@Override
		public void onTabSelected(int position) {
			chartContainer.removeAllViews();
			String unit = "";
			if (tripType == 5) {
				switch (position) {
				case 0:
					unit = "段";
					break;
				case 1:
					unit = "km";
					break;
				case 2:
					unit = "h";
					break;
				case 3:
					unit = "L";
					break;
				default:
					break;
				}
			} else if (tripType == 4) {
				unit = "次";
			} else if (tripType == 3) {
				unit = "份";
			}
			chartContainer.addView(ChartHelper.createShareChartView(context, groupShares, unit,
					tripType, position));
		}

	}

	@Override
	protected void rightClick(int itemId) {
		super.rightClick(itemId);
		// Trip mode: item 0 toggles monthly and daily data, and item 1 toggles bar and line style.
		// Every branch reloads and then resets the title menu, so its text shows the data range
		// and its icon the current style (bar icon when chartStyle is 0).
		if (displayMode == 1) {
			switch (itemId) {
			case 0:
				if (everyDayMode == 0) {
					everyDayMode = 1;
					loadDailyTripChart(chartStyle);
					if (chartStyle == 0) {
						resetTitleRightMenu(
								R.string.map_trip_everyday,
								com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
					} else {
						resetTitleRightMenu(
								R.string.map_trip_everyday,
								com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon);
					}
				} else {
					everyDayMode = 0;
					loadTripChart(chartStyle);
					if (chartStyle == 0) {
						resetTitleRightMenu(
								R.string.map_trip_six,
								com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
					} else {
						resetTitleRightMenu(
								R.string.map_trip_six,
								com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon);
					}
				}
				break;
			case 1:

				if (chartStyle == 0) {
					chartStyle = 1;
					if (everyDayMode == 0) {
						loadTripChart(chartStyle);
						resetTitleRightMenu(R.string.map_trip_six,
								com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon);
					} else {
						loadDailyTripChart(chartStyle);
						resetTitleRightMenu(R.string.map_trip_everyday,
								com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon);
					}
				} else {
					chartStyle = 0;
					if (everyDayMode == 0) {
						loadTripChart(chartStyle);
						resetTitleRightMenu(R.string.map_trip_six,
								com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
					} else {
						loadDailyTripChart(chartStyle);
						resetTitleRightMenu(R.string.map_trip_everyday,
								com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon);
					}
				}
				break;
			default:
				break;
			}
		} else if (displayMode == 0) {
			// Footprint mode offers only the style toggle, since it has no daily report.
			switch (itemId) {
			case 0:
				if (chartStyle == 0) {
					chartStyle = 1;
					loadFootprintChart(chartStyle);
					resetTitleRightMenu(new int[] { com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon });
				} else {
					chartStyle = 0;
					loadFootprintChart(chartStyle);
					resetTitleRightMenu(new int[] { com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon });
				}
				break;
			default:
				break;
			}
		} else {
			// Share mode toggles style for every itemId. Trip share (type 5) rebuilds its share
			// charts, and other types rebuild trip charts from records.
			if (chartStyle == 0) {
				chartStyle = 1;
				resetTitleRightMenu(new int[] { com.renvenix.golo3.map.R.drawable.titlebar_line_chart_icon });
				if (displayMode == 2 && tripType == 5) {
					notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createShareTripCharts(1,
							this, date, records)));	
				}else{
					notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createTripLineCharts(this, records, date)));
				}
			} else {
				chartStyle = 0;
				resetTitleRightMenu(new int[] { com.renvenix.golo3.map.R.drawable.titlebar_bar_chart_icon });
				if (displayMode == 2 && tripType == 5) {
					notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createShareTripCharts(0,
							this, date, records)));
				}else{
					notifyDataSetChanged(new ChartPagerAdapter(ChartHelper.createTripBarCharts(this, date, records)));
				}
			}
			// Re-applies the current indicator position after the adapter has been replaced.
			setCurrentPoint(getCurrentPoint());
		}

	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		super.onClick(view);
		switch (view.getId()) {
		case com.renvenix.golo3.map.R.id.title_car:
			showDatePicker();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving through detach or the back key removes this activity from AppManager's list.
		AppManager.getInstance().removeActivity(
				RecordChartActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getInstance().removeActivity(
					RecordChartActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按月获取那时的车辆信息
	 * */
	private void showDatePicker() {
		if (!AppConfig.isRestricted()) {
			// The current title text, which in footprint mode is the formatted date, becomes the
			// dialog's starting value.
			String beginmonth = carTitleName.getText().toString();
			DateSelectDialog dlg = new DateSelectDialog(context,
					new DateSelectListener(this),
					beginmonth, "month&day");
			dlg.show();
		}
	}

	/**
	 * Each page is a prebuilt GraphicalView that doubles as the page key. For that reason
	 * isViewFromObject compares by identity and destroyItem removes the view stored at that
	 * position.
	 */
	class ChartPagerAdapter extends PagerAdapter {

		public ArrayList<GraphicalView> charts;

		public ChartPagerAdapter(ArrayList<GraphicalView> charts) {
			this.charts = charts;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return this.charts.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GraphicalView view = charts.get(position);
			container.addView(view);
			// Repaints the chart each time it is attached to the pager.
			view.repaint();
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(charts.get(position));
		}
	}

}
