/*
 * Charts trip records for the sn passed in, in a swipeable pager, over one month or six months.
 * onCreate reads sn and the month from the intent and requests the month's data. TripRecordLogic
 * replies to onMessageReceive with what 2 or 7; the handler fills the static cache and calls the
 * matching request method again, which then draws from the cache. Two title-bar actions toggle
 * monthType and chartType, and each toggle rebuilds the pager from the cache or fetches. onDestroy
 * cancels requests and clears the caches this instance filled.
 */
package com.velneria.activity.trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.LineLogic;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.achartengine.GraphicalView;

public class TripChartActivity extends SlidingAroundableActivity {
	private TripRecordLogic tripRecordLogic;
	String sn, time;
	/**
	 * chartType 0 builds pages with the LineLogic ...Line methods and 1 with the ...ChartViews
	 * methods. monthType 0 draws from data and 1 from sixdata.
	 */
	int chartType = 0;
	int monthType = 0;
	int postion;
	/**
	 * One title per pager page, with the first four padded with spaces. getPageTitle indexes this
	 * array, so a pager may hold at most six pages.
	 */
	public String[] titles;

	/**
	 * Static caches shared by every instance. The request methods fetch while a cache is null or
	 * was not filled by this instance, and onDestroy clears only the caches this instance filled.
	 */
	public static ArrayList<RecordInfo> data, sixdata;

	/** The lists this instance stored in data and sixdata. */
	private ArrayList<RecordInfo> ownData, ownSixData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		tripRecordLogic = new TripRecordLogic(context);
		// Listens for what 2 (the one-month reply) and what 7 (the six-month reply).
		tripRecordLogic.addListener(this, 2, 7);
		time = intent.getStringExtra("date");
		sn = intent.getStringExtra("sn");
		titles = new String[] { "   " + getString(R.string.trip) + "   ",
				"   " + getString(R.string.map_trip_mile) + "   ",
				"   " + getString(R.string.map_trip_time) + "   ",
				"   " + getString(R.string.map_trip_fuel) + "   ",
				getString(R.string.map_trip_avg_fuel),
				getString(R.string.map_trip_avg_speed), };
		// ownData is null here, so the pages start empty until the reply arrives.
		initSlidableFragment(time, new pagerAdapter<>(LineLogic.getOneMonthLine(this, time, ownData)),
				new int[] { R.string.map_trip_six,
						cn.udesk.R.drawable.titlebar_bar_chart_icon });
		initTabStrip();
		requestOneMonthData();
	}

	private void initTabStrip() {
		PagerSlidingTabStrip tabStrip = getTabView();
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, WindowUtils.dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, WindowUtils.dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, WindowUtils.dm));
		tabStrip.setSelectedTextColor(context.getResources().getColor(cn.udesk.R.color.six_green_normal));
		tabStrip.setIndicatorColor(context.getResources().getColor(cn.udesk.R.color.six_green_normal));
		tabStrip.setTabBackground(0);
	}

	private void requestOneMonthData() {
		// Example: on the first call data is null, so a request is sent. The reply stores the list
		// in both data and ownData, so the second call passes this check, draws from the cache,
		// and restores the page through setCurrentPoint.
		if (data == null || data != ownData) {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("sn", sn);
			maps.put("month", time);
			tripRecordLogic.getSingleMonthInfo(maps);
		} else {
			if (chartType == 0) {
				notifyDataSetChanged( new pagerAdapter<>(LineLogic.getOneMonthLine(this, time, data)));
			} else {
				notifyDataSetChanged( new pagerAdapter<>(LineLogic.getSixChartViews(this, data, time)));
			}
			setCurrentPoint(getCurrentPoint());
		}
	}

	private void requestSixMonthData() {
		// Follows the same pattern for six months. Only sn is sent, not the month, though time
		// still goes to the chart builders.
		if (sixdata == null || sixdata != ownSixData) {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("sn", sn);
			tripRecordLogic.getSixMonthMildInfo(maps);
		} else {
			if (chartType == 0) {
				notifyDataSetChanged( new pagerAdapter<>(LineLogic.getSixMonthLine(this, time, sixdata)));
			} else {
				notifyDataSetChanged( new pagerAdapter<>(LineLogic.getSixMonthChartViews(this, sixdata, time)));
			}
			setCurrentPoint(getCurrentPoint());
		}
	}

	@Override
	protected void rightClick(int type) {
		super.rightClick(type);
		// Type 0 toggles monthType and type 1 toggles chartType. The menu label is
		// map_trip_everyday in six-month mode and map_trip_six in one-month mode. The icon is the
		// bar icon when chartType is 0 and the line icon when it is 1.
		switch (type) {
		case 0:
			if (monthType == 0) {
				monthType = 1;
				requestSixMonthData();
				if (chartType == 0) {
					resetTitleRightMenu(R.string.map_trip_everyday, cn.udesk.R.drawable.titlebar_bar_chart_icon);
				} else {
					resetTitleRightMenu(R.string.map_trip_everyday, cn.udesk.R.drawable.titlebar_line_chart_icon);
				}

			} else {
				monthType = 0;
				requestOneMonthData();
				if (chartType == 0) {
					resetTitleRightMenu(R.string.map_trip_six, cn.udesk.R.drawable.titlebar_bar_chart_icon);
				} else {
					resetTitleRightMenu(R.string.map_trip_six, cn.udesk.R.drawable.titlebar_line_chart_icon);
				}
			}
			break;
		case 1:
			if (chartType == 0) {
				chartType = 1;
				if (monthType == 0) {
					requestOneMonthData();
					resetTitleRightMenu(R.string.map_trip_six, cn.udesk.R.drawable.titlebar_line_chart_icon);
				} else {
					requestSixMonthData();
					resetTitleRightMenu(R.string.map_trip_everyday, cn.udesk.R.drawable.titlebar_line_chart_icon);
				}
			} else {
				chartType = 0;
				if (monthType == 0) {
					requestOneMonthData();
					resetTitleRightMenu(R.string.map_trip_six, cn.udesk.R.drawable.titlebar_bar_chart_icon);
				} else {
					requestSixMonthData();
					resetTitleRightMenu(R.string.map_trip_everyday, cn.udesk.R.drawable.titlebar_bar_chart_icon);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object caller, int what, Object... args) {
		super.onMessageReceive(caller, what, args);
		if (caller instanceof TripRecordLogic) {
			// The dialog is dismissed for any TripRecordLogic reply, success or not.
			GoloProgressDialog.dismissProgressDialog();
			switch (what) {
			case 2:
				final int code = Integer.parseInt(args[0].toString());
				if (code != 0) {
					Toast.makeText(context, args[1].toString(),
							Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<RecordInfo> list = (ArrayList<RecordInfo>) args[1];
					// An empty or null list leaves the caches as they were and redraws nothing.
					if (null != list && list.size() > 0) {
						data = (ArrayList<RecordInfo>) args[1];
						ownData = data;
						RecordLogic.calcuateArray(data);
						requestOneMonthData();
					}
				}
				break;
			case 7:
				final int code1 = Integer.parseInt(args[0].toString());
				if (code1 != 0) {
					Toast.makeText(context, args[1].toString(),
							Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<RecordInfo> list = (ArrayList<RecordInfo>) args[1];
					if (null != list && list.size() > 0) {
						sixdata = (ArrayList<RecordInfo>) args[1];
						ownSixData = sixdata;
						// Six-month records are reordered by their yyyy-MM date before being
						// drawn.
						insertionSort(sixdata, "yyyy-MM");
						requestSixMonthData();
					}
				}
				break;
			}
		}
	}

	/**
	 * Each record moves left past every preceding record for which DateUtil.comparTime(its date,
	 * earlier date, patten) returns 1; any other result stops the scan, so ties keep their order.
	 * For example, if the third record compares 1 against both records before it, j ends at -1 and
	 * it lands at index 0. Lists of size 0 or 1 are left unchanged.
	 */
	private void insertionSort(ArrayList<RecordInfo> list, String patten) { // 插入排序
		for (int i = 1; i < list.size(); i++) {
			RecordInfo record = list.get(i);
			String t = record.getDate();
			int j = i - 1;
			for (; j >= 0; j--) {
				String nt = list.get(j).getDate();
				int comp = DateUtil.comparTime(t, nt, patten);
				L.e("liubo", "insertionSort:" + comp + "mday:" + t
						+ "nday:" + nt);
				if (comp == 1) {
					list.set(j + 1, list.get(j));
					L.e("liubo", "insertionSort000:" + comp
							+ "mday:" + t + "nday:" + nt);
				} else {
					break;
				}
			}
			list.set(j + 1, record);
		}
	}

	/**
	 * Serves a fixed list of views. instantiateItem returns the view itself, so isViewFromObject
	 * compares by identity, and destroyItem removes the view at that position.
	 */
	class pagerAdapter<T extends View> extends PagerAdapter {

		public ArrayList<T> views;

		public pagerAdapter(ArrayList<T> views) {
			this.views = views;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View v = views.get(position);
			container.addView(v);
			// Chart views are repainted each time they are added to the container.
			if (v instanceof GraphicalView) {
				((GraphicalView) v).repaint();
			}
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != tripRecordLogic) {
			tripRecordLogic.cannelRequest();
			tripRecordLogic.removeListener(this);
		}
		// clear() empties the list object itself, so any other holder of that same list also sees
		// it empty.
		if (null != data && data == ownData) {
			data.clear();
			data = null;
		}
		if (null != sixdata && sixdata == ownSixData) {
			sixdata.clear();
			sixdata = null;
		}
	}

}
