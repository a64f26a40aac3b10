/*
 * Hosts a sliding tab pager of RecordListFragment pages, set up by the intent's int "flag". Mode 0
 * shows one fragment for a given date, mode 2 shows one fragment for a footprint address with its
 * tag in the title menu, and any other value shows two fragments plus a car selector. The three
 * right title-bar children are shown or hidden by mode, by current page and for experience users.
 * Right-button clicks open search, the tag dialog, or forward "share" or "chart" to a fragment. In
 * mode 2, leaving through the left button or the back key returns the possibly retagged footInfo
 * as the result.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.map.activity.adapter.RecordFragmentAdapter;
import com.renvenix.golo3.map.fragment.RecordListFragment;
import com.renvenix.golo3.search.SearchRecordActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.InputDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordListActivity extends SlidingAroundableActivity implements PageChangeListener,
		CarWindow.CarSelectedListener, PagerSlidingTabStrip.TabSelectListener {
	public PagerSlidingTabStrip tabStrip;
	/**
	 * Position in this list matches the pager page; onTabSelected, onPageSelected and rightClick
	 * look fragments up by page index.
	 */
	ArrayList<RecordListFragment> fragments;
	/**
	 * Read from the "flag" extra; it is -1 when that extra is absent, which selects the normal
	 * two-page branch.
	 */
	int mode;
	private List<CarCord> carList;
	public CarWindow carWindow;
	public View titleLeftLayout;
	private String classType;
	private CarCord currentCar;
	/**
	 * Starts empty, then takes the "serialNo" extra (modes 0 and 2) or the current car's serial
	 * number, and is updated on car selection.
	 */
	String serialNo = "";
	private String tag;
	String address = "";
	LiftFootOfenGoInfo footInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before initFragments, because the first adapter is built around it.
		fragments = new ArrayList<RecordListFragment>();
		initFragments();
		ShareSDK.initSDK(this);
		tabStrip = getTabView();
		tabStrip.setTabClick(this);
		tabStrip.setScrllo(false); // 设置是否滑动
		setOnPageChangeListener(this);
		// Runs after tabStrip is assigned, because initViews hides it in modes 0 and 2.
		initViews();
		titleLeftLayout = this.title_left_layout;
		if (currentCar != null) {
			currentCar.getBuy_amount();
		}
	}

	private void initFragments() {
		// Registers an adapter over the still-empty list with a two-slot title array; initViews
		// fills the list and then installs a fresh adapter.
		initSlidableFragment(R.string.map_trip_titile, new RecordFragmentAdapter(getSupportFragmentManager(),
				context, new String[2], fragments), new int[] { com.renvenix.golo3.map.R.drawable.titlebar_search_iocn,
				com.renvenix.golo3.map.R.drawable.titlebar_bar_analysis_icon,
				com.renvenix.golo3.map.R.drawable.titlebar_share_icon });
	}

	private void initViews() {
		Intent intent = getIntent();
		mode = intent.getIntExtra("flag", -1);
		classType = getIntent().getStringExtra("classtype");
		if (mode == 0) {
			// 日历模式
			tabStrip.setVisibility(View.GONE);
			this.title_right_layout.getChildAt(0).setVisibility(View.GONE);
			// The emptiness check guards against a null "classtype" before equals is called.
			if (!StringUtils.isEmpty(classType)) {
				if (classType.equals("GroupTrip")) {
					this.title_right_layout.getChildAt(2).setVisibility(View.GONE);
				}
			}
			this.title_right_layout.getChildAt(1).setVisibility(View.GONE);
			titleName.setText(intent.getStringExtra("date"));
			serialNo = getIntent().getStringExtra("serialNo");
			// Calendar mode shows a single type-0 page for the date passed in, which is also shown
			// as the title.
			fragments.add(RecordListFragment.newInstance(buildFragmentArgs(0, mode, intent.getStringExtra("date"),
					serialNo)));

		} else if (mode == 2) {
			// 足迹界面
			this.title_right_layout.getChildAt(0).setVisibility(View.GONE);
			this.title_right_layout.getChildAt(2).setVisibility(View.GONE);
			this.title_right_layout.getChildAt(1).setVisibility(View.VISIBLE);

			titleName.setText(R.string.foot_print_oftengo);
			tabStrip.setVisibility(View.GONE);
			serialNo = getIntent().getStringExtra("serialNo");
			footInfo = (LiftFootOfenGoInfo) getIntent().getSerializableExtra("LiftFoot");
			// Mode 2 relies on the "LiftFoot" extra being present, since its address and tag are
			// read directly.
			address = footInfo.getAddress();
			tag = footInfo.getTag();
			// The title menu shows the "add tag" label when there is no tag, and the tag text
			// otherwise.
			if (StringUtils.isEmpty(tag)) {
				// 如果标签为空
				resetTitleRightMenu(new int[] { R.string.foot_print_add_tag });
			} else {
				// 如果标签不为空
				resetTitleRightMenu(new String[] { tag });
			}
			// Built by hand rather than with buildFragmentArgs because this page carries
			// "item_address" instead of "date".
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("serialNo", serialNo);
			bundle.putString("item_address", address);
			bundle.putInt("flag", 2);
			fragments.add(RecordListFragment.newInstance(bundle));
		} else {
			// 正常模式
			this.title_right_layout.getChildAt(1).setVisibility(View.GONE);
			carWindow = new CarWindow(context, this.carTitleName, this.layout_car, 3, 2);
			carList = carWindow.loadCars(3, new int[] { 2 });
			// The car selector appears only when more than one car is loaded; with a single car it
			// stays hidden.
			if (carList != null && carList.size() > 1) {
				this.layout_car.setVisibility(View.VISIBLE);
				this.carTitleName.setText(carWindow.getCurrentCar().getMine_car_plate_num());
				Drawable drawable = context.getResources().getDrawable(R.drawable.pull_down);
				carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				carTitleName.setCompoundDrawablePadding(20);
			}
			carWindow.setCarSelectedListener(this);
			currentCar = carWindow.getCurrentCar();
			if (currentCar != null) {
				serialNo = currentCar.getSerial_no();
			}

			// Normal mode adds two pages: type 0 starts at today's formatted date and type 1
			// starts with an empty date.
			fragments.add(RecordListFragment.newInstance(buildFragmentArgs(0, mode,
					DateUtils.formatDate(new Date(System.currentTimeMillis())), serialNo)));
			fragments.add(RecordListFragment.newInstance(buildFragmentArgs(1, mode,
					"", serialNo)));
		}
		// Runs after every mode branch, so experience users lose all three right buttons whatever
		// the mode set.
		if (AppConfig.isExperienceUser()) {
			// 体验用户模式(去分享按钮、去日历按钮、去查询按钮)
			title_right_layout.getChildAt(0).setVisibility(View.GONE);
			title_right_layout.getChildAt(1).setVisibility(View.GONE);
			title_right_layout.getChildAt(2).setVisibility(View.GONE);
		}
		// A new adapter is installed now that the fragment list is filled.
		notifyDataSetChanged(new RecordFragmentAdapter<String>(getSupportFragmentManager(), context, new String[2],
				fragments));

	}

	/**
	 * Packs the "type", "date", "serialNo" and "flag" arguments that
	 * RecordListFragment.newInstance receives.
	 */
	private Bundle buildFragmentArgs(int type, int flag, String date, String serialNo) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("date", date);
		bundle.putString("serialNo", serialNo);
		bundle.putInt("flag", flag);
		return bundle;
	}

	@Override
	public void onTabSelected(int position) {
		// Tapping the tab that is already showing opens a date picker, except for experience
		// users; tapping any other tab just switches page.
		switch (position) {
		case 0: {
			if (getPagerView().getCurrentItem() == 0 && !AppConfig.isExperienceUser()) {
				new DatePickerDialog(context, new DatePickerDialog.OnDateSelectedListener() {
					@Override
					public void back(int year, int month, int day, int hour, int minute, String... args) {
						// Page 0 receives the picked hour, minute and full year-month-day date.
						fragments.get(0)
								.onDateChanged(hour, minute, DateUtils.formatYearMonthDay(year, month, day));
					}
				}).show();
			} else {
				getPagerView().setCurrentItem(0);
			}
			break;
		}
		case 1: {
			if (getPagerView().getCurrentItem() == 1 && !AppConfig.isExperienceUser()) {
				new DatePickerDialog(context, new DatePickerDialog.OnDateSelectedListener() {
					@Override
					public void back(int year, int month, int day, int hour, int minute, String... args) {
						// Page 1 receives year and month, and a date formatted with day 0; its
						// picker is opened with the extra "day" argument.
						fragments.get(1).onDateChanged(year, month, DateUtils.formatYearMonthDay(year, month, 0));
					}
				}, "day").show();
			} else {
				getPagerView().setCurrentItem(1);
			}
			break;
		}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// For non-experience users, page 0 shows buttons 0 and 2 and page 1 shows buttons 1 and 2.
		// Experience users see only button 1, and only on page 1.
		if (position == 0) {
			if (!AppConfig.isExperienceUser()) {
				title_right_layout.getChildAt(0).setVisibility(View.VISIBLE);
				title_right_layout.getChildAt(1).setVisibility(View.GONE);
				title_right_layout.getChildAt(2).setVisibility(View.VISIBLE);
			} else {
				// 体验用户模式(去分享按钮、去日历按钮、去查询按钮)
				title_right_layout.getChildAt(0).setVisibility(View.GONE);
				title_right_layout.getChildAt(1).setVisibility(View.GONE);
				title_right_layout.getChildAt(2).setVisibility(View.GONE);
			}
		} else {
			if (!AppConfig.isExperienceUser()) {
				title_right_layout.getChildAt(0).setVisibility(View.GONE);
				title_right_layout.getChildAt(1).setVisibility(View.VISIBLE);
				title_right_layout.getChildAt(2).setVisibility(View.VISIBLE);
			} else {
				// 体验用户模式(去分享按钮、去日历按钮、去查询按钮)
				title_right_layout.getChildAt(0).setVisibility(View.GONE);
				title_right_layout.getChildAt(1).setVisibility(View.VISIBLE);
				title_right_layout.getChildAt(2).setVisibility(View.GONE);
			}
		}
		final RecordListFragment fragment = fragments.get(position);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayList<CarWindow.CarItem> itemList = carWindow.getListItems();
			}
		}, 500);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void rightClick(int index) {
		// The base class handles the click first, and the mode-specific action follows.
		super.rightClick(index);
		switch (index) {
		// In mode 2 every right button opens the tag dialog; otherwise button 0 opens search with
		// the serial number as "sn".
		case 0: {
			// 日期查询
			if (mode == 2) {
				// 足迹界面，给行程添加标签
				showTagDialog();
			} else {
				Intent intent = new Intent(context, SearchRecordActivity.class);
				intent.putExtra("sn", serialNo);
				startActivity(intent);
			}
			break;
		}
		case 1: {
			if (mode == 2) {
				// 足迹界面，给行程添加标签
				showTagDialog();
			} else {
				// Button 1 shares from page 0 but asks page 1 for its chart.
				if (getPagerView().getCurrentItem() == 0) {
					// 分享
					RecordListFragment fragment = fragments.get(0);
					fragment.onActionClick("share");
				} else {
					// 图表
					RecordListFragment fragment = fragments.get(1);
					fragment.onActionClick("chart");
				}
			}
			break;
		}
		case 2: {
			if (mode == 2) {
				// 足迹界面，给行程添加标签
				showTagDialog();
			} else {
				// Button 2 always shares from whichever page is showing.
				if (getPagerView().getCurrentItem() == 1) {
					RecordListFragment fragment = fragments.get(1);
					fragment.onActionClick("share");
				} else {
					RecordListFragment fragment = fragments.get(0);
					fragment.onActionClick("share");
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void leftClick() {
		// Activity.RESULT_OK is -1, so in footprint mode the caller receives footInfo, including
		// any tag edited here, before the base class handles the click.
		if (mode == 2) {
			// 足迹界面
			Intent intent = new Intent(context, LifeOftenGoListActivity.class);
			intent.putExtra("foot", footInfo);
			this.setResult(-1, intent);
		}
		super.leftClick();
	}

	@Override
	public void onClick(View v) {
		// The click is reported to the tracing agent before normal handling.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case com.renvenix.golo3.map.R.id.title_car:
			// 选车
			carWindow.showPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * [弹出写标签dialog] <BR>
	 * 
	 */
	private void showTagDialog() {
		InputDialog dialog = new InputDialog(context, new InputDialog.OnInputListener() {
			@Override
			public void back(String... args) {
				// The first input value becomes the tag on both the field and footInfo, so the
				// result intent built on exit carries it.
				tag = args[0];
				footInfo.setTag(tag);
				// Clearing the tag restores the "add tag" label in the title menu.
				if (StringUtils.isEmpty(tag)) {
					resetTitleRightMenu(new int[] { R.string.foot_print_add_tag });
				} else {
					resetTitleRightMenu(new String[] { tag });
				}
			}
		});
		dialog.setTitleText(getString(R.string.foot_print_write_tag));
		dialog.show();
	}

	@Override
	public void onCarSelected(CarCord cord, int pos) {
		// The new serial number is kept for later searches, and each fragment receives it together
		// with the current page index.
		serialNo = cord.getSerial_no();
		for (RecordListFragment fragment : fragments) {
			fragment.onSerialNoChanged(getPagerView().getCurrentItem(), cord.getSerial_no());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats leftClick's footprint result. It then removes this activity from
		// AppManager before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == 2) {
				// 足迹界面
				Intent intent = new Intent(context, LifeOftenGoListActivity.class);
				intent.putExtra("foot", footInfo);
				this.setResult(-1, intent);
			}
			AppManager.getInstance().removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
