/*
 * Shows a two-page ranking screen where page 0 is labelled with today's date and page 1 with the
 * current month, each page a CarRankingFragment built from the current car's serial number and its
 * page index. The intent's dataType picks the title the screen opens with. The title and right
 * buttons open popups that list the other ranking kinds or car choices. A MessageManager listener
 * keeps an unread-message banner current, and the banner shows only while page 0 is on screen.
 * Tapping a tab either switches pages or, on the page already shown, opens a date picker for that
 * page.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.business.message.MessageManager;
import com.renvenix.golo3.cargroup.activity.CarGroupNewMsgActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.map.activity.adapter.RecordFragmentAdapter;
import com.renvenix.golo3.map.fragment.CarRankingFragment;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 排行
 */
public class RecordRankActivity extends SlidingAroundableActivity implements
		PageChangeListener, MessageListener, PagerSlidingTabStrip.TabSelectListener {

	public RecordIntefaces recordInterfaces;
	ArrayList<CarRankingFragment> fragments;
	public PagerSlidingTabStrip tabStrip;
	/**
	 * Ranking type code: 6 when the intent gives none, and set back to 6 when the month page
	 * leaves the group-activity ranking.
	 */
	public int dataType = 6;
	/**
	 * Currently chosen ranking and car titles; showRankPopup leaves entries equal to these out of
	 * its lists and calls equals on them, so both must stay non-null.
	 */
	String currentTitle, currentCarTitle;
	private String[] rankTitles;

	String[] rankCarTitles;

	String serialNo = "";
	private View titleView;
	private LinearLayout titleLeftLayout;

	// 车辆
	CarCord car;
	TextView titleCar, rightButton;

	PopupWindow popupWindow;
	/** 车群的信息 */
	private View tipsView;
	private TextView messageText;
	private String messageTipFormat;
	private MessageManager messageManager;
	/**
	 * Last unread count read while on page 0; other pages keep it and pass it again to
	 * setMessageCount.
	 */
	private int messageCount = 0;
	/**
	 * Pager position last reported by onPageSelected; refreshMessageCount shows the banner only
	 * when this is 0.
	 */
	private int currentPage = 0;
	public CurrencyLogic userLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 获取当前车辆

		car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		userLogic = new CurrencyLogic();
		// serialNo is set here, before createArguments runs, so both fragments get the car's
		// serial; with no current car they get the empty default.
		if (car != null) {
			serialNo = car.getSerial_no();
		}

		// The extra must be a decimal string; a missing string value or a non-numeric one makes
		// parseInt throw NumberFormatException.
		if (getIntent().hasExtra("dataType")) {
			dataType = Integer.parseInt(getIntent().getStringExtra("dataType"));
		}
		recordInterfaces = new RecordIntefaces(this);

		// Indexes 0 and 1 here match the pager pages and the tab indexes handled in onTabSelected.
		fragments = new ArrayList<CarRankingFragment>();
		fragments.add(CarRankingFragment.newInstance(createArguments(0)));
		fragments.add(CarRankingFragment.newInstance(createArguments(1)));

		// Both arrays need at least one entry, since element 0 seeds the current titles.
		rankTitles = resources.getStringArray(R.array.rank);
		rankCarTitles = resources.getStringArray(R.array.rank_car);
		currentTitle = rankTitles[0];
		currentCarTitle = rankCarTitles[0];

		titleView = getLayoutInflater().inflate(R.layout.rank_main_title, null);

		// 车辆标题
		titleCar = (TextView) titleView.findViewById(com.renvenix.golo3.map.R.id.title_car);
		titleCar.setOnClickListener(this);
		rightButton = (TextView) titleView.findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		titleLeftLayout = (LinearLayout) titleView.findViewById(com.renvenix.golo3.map.R.id.title_left_layout);
		titleLeftLayout.setOnClickListener(this);

		// 初始化导航栏
		initSlidableFragment(titleView, new RecordFragmentAdapter(
				getSupportFragmentManager(), context, new String[2], fragments));
		// Tab labels come from setTabText below, not from the adapter's title array, which holds
		// two nulls.
		tabStrip = getTabView();

		// Tab 0 shows today as yyyy-MM-dd and tab 1 the current month as yyyy-MM; onTabSelected
		// passes these texts to the date pickers as their starting values.
		getTabView().setTabText(0,
				0,
				DateUtils.formatDate("yyyy-MM-dd",
						DateUtils.toDate(System.currentTimeMillis())));
		getTabView().setTabText(1, 0, DateUtils.formatDate("yyyy-MM", DateUtils.currentDate()));
		getTabView().setTabClick(this);
		getTabView().setScrllo(false);
		setOnPageChangeListener(this);

		titleCar.setText(currentTitle);
		titleCar.setCompoundDrawablesWithIntrinsicBounds(null, null,
				resources.getDrawable(R.drawable.pull_down), null);
		titleCar.setCompoundDrawablePadding(20);

		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				resources.getDrawable(R.drawable.pull_down), null);
		rightButton.setCompoundDrawablePadding(20);
		// A limit of 3 is more than the two pages, so neither fragment is dropped when the user
		// swipes between them.
		getPagerView().setOffscreenPageLimit(3);

		// 根据不同的数据参数进入相应的类型
		switch (dataType) {
		// Only the title text changes in these cases; currentTitle stays rankTitles[0], and the
		// popups filter against that value.
		case 5:
			// 出行总时长
			titleCar.setText(getString(R.string.trip_total_time));
			break;
		case 10:
			// 路程
			titleCar.setText(getString(R.string.trip_amount));
			break;
		// Types 4 and 14 also show the car selector, seeded with the first car title; in simulator
		// mode it keeps its layout visibility.
		case 4:
		case 14:
			// 当次平均油耗
			titleCar.setText(getString(R.string.map_trip_avg_fuel));
			// 模拟器模式下不显示车辆切换
			if (!AppConfig.isSimulatorMode()) {
				rightButton.setText(rankCarTitles[0]);
				rightButton.setVisibility(View.VISIBLE);
			}
			break;
		case 11:
			// 平均车速
			titleCar.setText(getString(R.string.map_trip_avg_speed));
			break;
		case 12:
			// 车群活跃度
			titleCar.setText(getString(R.string.group_car_activity));
			break;
		case 13:
			// 行驶里程达人
			titleCar.setText(getString(R.string.record_report_mile_good));
			break;
		default:
			break;
		}

		// The banner must be set up before refreshMessageCount, which reads messageText and
		// messageManager.
		initMessageTips();
		refreshMessageCount();
	}

	/**
	 * Inflates the banner straight into frameLayout and hides its apply text. It registers for
	 * message type 1, the only type onMessageReceive handles, and onDestroy removes the listener.
	 */
	private void initMessageTips() {
		tipsView = inflater.inflate(R.layout.message_count_tips_layout,
				frameLayout, true);
		messageText = (TextView) tipsView.findViewById(R.id.message_text);
		tipsView.findViewById(R.id.apply_text).setVisibility(View.GONE);
		messageTipFormat = getString(R.string.event_message_tips);
		messageManager = ServiceLocator.get(MessageManager.class);
		messageManager.addListener(this, 1);
		messageText.setOnClickListener(this);
	}

	/**
	 * Off page 0 the banner hides but the stored count is still reported. On page 0 a fresh count
	 * shows the banner when it is above zero; for example, 3 is formatted into event_message_tips.
	 */
	private void refreshMessageCount() {
		if (currentPage != 0) {
			messageText.setVisibility(View.GONE);
		} else {
			messageCount = messageManager.getUnreadCount();
			if (messageCount > 0) {
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(String
						.format(messageTipFormat, messageCount));
			} else {
				messageText.setVisibility(View.GONE);
			}
		}
		this.setMessageCount(0, messageCount);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back area closes the screen, the title opens popup 1 (ranking kinds) and the right
		// button opens popup 2 (cars).
		switch (v.getId()) {
		case com.renvenix.golo3.map.R.id.title_left_layout:
			AppManager.getInstance().finishCurrentActivity();
			break;
		case com.renvenix.golo3.map.R.id.title_car:
			showRankPopup(1);
			break;
		case R.id.message_text:
			// Ids are read before markAllRead so the message screen receives the set that was
			// unread at the tap; the banner then refreshes to the new count.
			String ids = messageManager.getUnreadIds();
			// 设置已读
			messageManager.markAllRead();
			refreshMessageCount();
			Intent intent3 = new Intent(this, CarGroupNewMsgActivity.class);
			intent3.putExtra("type", 1);
			intent3.putExtra("ids", ids);
			showActivity(this, intent3);
			break;
		case R.id.right_btn:

			showRankPopup(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void rightClick(int type) {
		super.rightClick(type);
	}

	/**
	 * 排行弹出框
	 */
	private void showRankPopup(int viewId) {
		// viewId 1 builds the ranking list under titleCar, from rank on page 0 and rank2
		// otherwise; any other value builds the car list under rightButton.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundResource(R.drawable.rectangle_stroke);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout);

		int dp10 = (int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_10);

		String[] str = null;
		// 标题弹出框为1
		if (viewId == 1) {
			if (getPagerView().getCurrentItem() == 0) {
				str = resources.getStringArray(R.array.rank);
			} else {
				str = resources.getStringArray(R.array.rank2);
			}
		} else {
			str = resources.getStringArray(R.array.rank_car);
		}

		int length = str.length;
		for (int i = 0; i < length; i++) {
			// Entries equal to either current title are skipped so the current choice is not
			// offered again.
			if (currentTitle.equals(str[i])
					|| currentCarTitle.equals(str[i].toString())) {
				continue;
			}
			TextView textView = new TextView(this);
			// The tag is the index in the full array, not the row position: if entry 0 is skipped,
			// the first row carries tag 1.
			textView.setTag(i);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.gravity = Gravity.CENTER;

			textView.setPadding(dp10, dp10, dp10, dp10);
			textView.setBackgroundResource(com.renvenix.golo3.map.R.drawable.title_color_select);
			textView.setText(str[i]);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			linearLayout.addView(textView, linearLayoutParams);

			View lineView = new View(this);
			lineView.setBackgroundResource(R.color.light_gray);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			linearLayout.addView(lineView, viewParams);
			textView.setOnClickListener(new RankItemClickListener(this,
					textView, viewId));
		}

		int screenWidth = ScreenUtils.getScreenSize()[0];

		// Each call makes a new popup and replaces the field. Its width is a third of the screen
		// (360 px on a 1080 px wide screen), and the background drawable with outside touch and
		// focus lets a tap outside or Back close it.
		popupWindow = new PopupWindow(scrollView, screenWidth / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		if (viewId == 1) {
			popupWindow.showAsDropDown(titleCar);
		} else {
			popupWindow.showAsDropDown(rightButton);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the record interface, drops the listener added in initMessageTips, and releases
		// the shared GroupRankRequest.
		recordInterfaces.release();
		if (messageManager != null) {
			messageManager.removeListener(this);
		}
		if (GroupRankRequest.getInstance(this) != null) {
			GroupRankRequest.release();
		}
	}

	@Override
	public void onTabSelected(int index) {
		// A tap on the tab of the page already shown opens a date picker seeded with that tab's
		// text; a tap on the other tab only switches pages. The month picker also gets a "day"
		// argument.
		switch (index) {
		case 0:
			if (getPagerView().getCurrentItem() == 0) {
				// 跳转到日期选择器
				new DatePickerDialog(context, new DayRankDateListener(this),
						getTabView().getTabText(0, 0)).show();
			} else {
				getPagerView().setCurrentItem(0);
			}
			break;

		case 1:
			if (getPagerView().getCurrentItem() == 1) {
				// 跳转到日期选择器

				new DatePickerDialog(context, new MonthRankDateListener(this),
						getTabView().getTabText(1, 0), "day").show();

			} else {
				getPagerView().setCurrentItem(1);
			}

			break;
		default:
			break;
		}
	}

	public Bundle createArguments(int dayPosition) {
		// Both values are stored as Serializable under "serialNo" and "index"; serialNo must be
		// set before this runs.
		Bundle bundle = new Bundle();
		bundle.putSerializable("serialNo", serialNo);
		bundle.putSerializable("index", dayPosition);
		return bundle;
	}

	@Override
	public void onPageSelected(int position) {
		// Leaving page 0 hides the banner, and returning to it re-reads the unread count.
		currentPage = position;
		if (currentPage != 0) {
			messageText.setVisibility(View.GONE);
		} else {
			refreshMessageCount();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		/** 当页面滑动进入定位到目标页的状态时 */
		if (state == 2) {
			// Only when settling on the month page with the group-activity title chosen does the
			// screen fall back to the first ranking; earlier requests from this screen are
			// cancelled before every fragment reloads with a null time.
			if (getPagerView().getCurrentItem() == 1) {
				/** 只有日期类型为月的时候才需要判断 */
				if (currentTitle != null
						&& currentTitle.equals(getString(R.string.group_car_activity))) {
					/** 判断是否在用户查看 车群活跃度 */
					rightButton.setVisibility(View.GONE);
					// 当日期类型为月，并且选择车群活跃度时，切换回第一个排行类型
					dataType = 6;
					HttpHelper.cancelRequests(context);
					for (CarRankingFragment fragment : fragments) {
						fragment.reloadWithTime(null);
					}
					titleCar.setText(rankTitles[0]);
					currentTitle = rankTitles[0];
				}
			}
		}
	}

	@Override
	public void onMessageReceive(Object sender, int msgType, Object... data) {
		// Only message type 1 from MessageManager, the type registered in initMessageTips,
		// triggers a refresh; other senders and types are ignored.
		if (sender instanceof MessageManager) {
			switch (msgType) {
			case 1:
				refreshMessageCount();
				break;
			}
		}
	}

}
