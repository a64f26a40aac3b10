/*
 * Hosts a two-page sliding screen of group statistics: one page is keyed by a day and one by a
 * month. The title, search action and analysis action are chosen by the "type" extra. The day and
 * month strings are public fields read by the page adapter and by the tab click listener. That
 * listener steps them through shiftDay, shiftDayFrom and shiftMonth, and each shift rewrites the
 * matching tab label. The right title button opens search on page 0 and a monthly report or chart
 * on page 1, and onPageSelected swaps that button's icon to match.
 */
package com.renvenix.golo3.carplant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.carplant.adapter.CarGroupShareWithStatisticsFragmentAdapter;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.map.activity.RecordChartActivity;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.renvenix.golo3.search.SearchCarGroupReportActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.AppManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CarGroupShareWithStatisticsActivity extends
		SlidingAroundableActivity implements PageChangeListener {
	private CarGroupShareWithStatisticsFragmentAdapter pagerAdapter;
	/**
	 * -1 means the Intent gave no type. initPages then shows a short toast (duration 0) and
	 * finishes the activity before building any page.
	 */
	public int type = -1;
	public String groupId;
	public String selectedDay;
	public String previousDay;
	public String nextDay;
	public String selectedMonth;
	public String previousMonth;
	public String nextMonth;
	public String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent getIntent = getIntent();
		type = getIntent.getIntExtra("type", type);
		groupId = getIntent.getStringExtra("group_id");
		groupName = getIntent.getStringExtra("group_name");
		initPages();
		setOnPageChangeListener(this);
	}

	private void initPages() {
		if (type == -1) {
			Toast.makeText(this, "type is error", 0).show();
			AppManager.getInstance().finishActivity(this);
			return;
		}
		// All three day fields start at today: nextDay is the forward cursor and previousDay the
		// backward cursor.
		selectedDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		nextDay = selectedDay;
		previousDay = selectedDay;

		Calendar cal = Calendar.getInstance();
		// Months start one before the current month, since shiftMonth never reaches the current
		// month.
		cal.add(Calendar.MONTH, -1);
		selectedMonth = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
		nextMonth = selectedMonth;
		previousMonth = selectedMonth;

		pagerAdapter = new CarGroupShareWithStatisticsFragmentAdapter(
				getSupportFragmentManager(), this, new String[] { selectedDay,
						selectedMonth });
		switch (type) {
		case 5:
			initSlidableFragment(R.string.group_record, pagerAdapter,
					R.drawable.search_image);
			break;
		case 3:
			initSlidableFragment(R.string.reports, pagerAdapter,
					R.drawable.search_image);
			break;
		case 4:
			initSlidableFragment(R.string.remind, pagerAdapter,
					R.drawable.search_image);
			break;
		default:
			break;
		}
		getTabView().setScrllo(false);
		// tab clicks step the shown day or month through this activity
		getTabView().setTabClick(new StatisticsTabClickListener(this));
	}

	public boolean shiftDay(boolean addSub) {
		// Forward steps start from nextDay; a backward step ignores the start argument.
		return shiftDayFrom(addSub, nextDay);
	}

	// 将日期加一天或减去一天
	public boolean shiftDayFrom(boolean addSub, String startDate) {
		Calendar cal = Calendar.getInstance();
		try {
			if (addSub) {
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd")
						.parse(startDate));
				// Calendar is lenient, so adding one to the last day of a month rolls over to the
				// first of the next.
				cal.set(Calendar.DAY_OF_MONTH,
						cal.get(Calendar.DAY_OF_MONTH) + 1);
				long nextLong = DateUtils.getDateTime(
						new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()), 0);
				// A day that starts after the current time is refused with a toast and false, so
				// today is the last reachable day.
				if (nextLong > System.currentTimeMillis()) {
					Toast.makeText(CarGroupShareWithStatisticsActivity.this,
							R.string.date_not_accord, Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					nextDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(nextLong));
					selectedDay = nextDay;
				}
			} else {
				// Going back reads previousDay, not startDate, and leaves nextDay alone. With
				// nextDay at today, two steps back show the day two before today, and a forward
				// step then tries tomorrow and is refused.
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd")
						.parse(previousDay));
				cal.set(Calendar.DAY_OF_MONTH,
						cal.get(Calendar.DAY_OF_MONTH) - 1);
				previousDay = new SimpleDateFormat("yyyy-MM-dd").format(cal
						.getTime());
				selectedDay = previousDay;
			}
		} catch (Exception e) {
		}
		// A date that fails to parse is swallowed, and the label is still rewritten and true
		// returned. The day label is found by a fixed child path in the tab view, so this depends
		// on that layout's shape.
		TextView textDay = (TextView) ((LinearLayout) ((LinearLayout) getTabView()
				.getChildAt(0)).getChildAt(0)).getChildAt(0);
		textDay.setText(selectedDay);
		return true;
	}

	// 将月份加一个月或减去一个月
	public boolean shiftMonth(boolean addSub){
		try {
			Calendar cal = Calendar.getInstance();
			if (addSub) {
				cal.setTime(new SimpleDateFormat("yyyy-MM")
						.parse(nextMonth));
				cal.set(Calendar.MONTH,
						cal.get(Calendar.MONTH) + 1);
				Calendar calCurrent = Calendar.getInstance();
				calCurrent.setTimeInMillis(System
						.currentTimeMillis());
				// A forward step is refused for any month in a later year, or in the current year
				// at or past the current month, so the latest reachable month is the previous one.
				if (cal.get(Calendar.YEAR) > calCurrent
						.get(Calendar.YEAR)) {
					Toast.makeText(
							CarGroupShareWithStatisticsActivity.this,
							R.string.date_not_accord,
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (cal.get(Calendar.YEAR) == calCurrent
						.get(Calendar.YEAR)
						&& cal.get(Calendar.MONTH) >= calCurrent
								.get(Calendar.MONTH)) {
					Toast.makeText(
							CarGroupShareWithStatisticsActivity.this,
							R.string.date_not_accord,
							Toast.LENGTH_SHORT).show();
					return false;
				} else {
					// Unlike days, all three month fields move together, so forward and back
					// always step from the shown month.
					nextMonth = new SimpleDateFormat("yyyy-MM").format(cal
							.getTime());
					selectedMonth = nextMonth;
					previousMonth = nextMonth;
				}
			} else {
				cal.setTime(new SimpleDateFormat("yyyy-MM")
						.parse(previousMonth));
				// Going back from January rolls to December of the year before because Calendar is
				// lenient.
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
				previousMonth = new SimpleDateFormat("yyyy-MM")
						.format(cal.getTime());
				selectedMonth = previousMonth;
				nextMonth = previousMonth;
			}
		} catch (Exception e) {
		}
		// The month label sits at index 1 of the same tab row whose index 0 holds the day label.
		TextView textMonth = (TextView) ((LinearLayout) ((LinearLayout) getTabView()
				.getChildAt(0)).getChildAt(1)).getChildAt(0);
		textMonth.setText(selectedMonth);
		return true;
	}
	
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// Page 0 opens the report search with type and group id. Page 1 acts only for id 0 and
		// types 3, 4 or 5.
		switch (getCurrentPoint()) {
		case 0: {
			Intent intent = new Intent(CarGroupShareWithStatisticsActivity.this,SearchCarGroupReportActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("group_id", groupId);
			showActivity(CarGroupShareWithStatisticsActivity.this, intent);
			break;
		}
		case 1:
			switch (type) {
			case 5:
			case 4:
				switch (id) {
				case 0:
					// Types 4 and 5 open the trip report for the selected month, passing the
					// group's id and name.
					Intent getAvmTripReportIntent = new Intent(context, TripReportActivity.class);
					getAvmTripReportIntent.putExtra("date", selectedMonth);
					getAvmTripReportIntent.putExtra("group_id", groupId);
					getAvmTripReportIntent.putExtra("type", type);
					getAvmTripReportIntent.putExtra("group_name", groupName);
					startActivity(getAvmTripReportIntent);
					break;
				}
				break;
			case 3:
				switch (id) {
				case 0:
					// Type 3 opens the record chart for the selected month with flag 2, without
					// the group id.
					Intent intent = new Intent(this,RecordChartActivity.class);
					intent.putExtra("date", selectedMonth);
					intent.putExtra("type", type);
					intent.putExtra("flag", 2);
					startActivity(intent);
					break;
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 1 shows the analysis icon for types 3, 4 and 5 and leaves the icon unchanged for
		// other types. Every other page shows the search icon.
		switch (position) {
		case 1:
			switch (type) {
			case 5:
			case 4:
				resetTitleRightMenu(R.drawable.titlebar_bar_analysis_icon);
				break;
			case 3:
				resetTitleRightMenu(R.drawable.titlebar_bar_analysis_icon);
				break;
			}
			break;

		default:
			resetTitleRightMenu(R.drawable.search_image);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
