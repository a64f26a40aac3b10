package com.renvenix.golo3.car.maintenance.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.message.MessageReadLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.car.maintenance.fragment.MaintenanceShareFragment;
import com.renvenix.golo3.car.maintenance.fragment.PublishSerMineFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.search.SearchConsultActivity;
import com.renvenix.golo3.setting.activity.FunctionIntroductionActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.InputUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import message.business.MessageEventDispatcher;

/**
 * 发布维修,我的维修共用已activity
 */
public class PublishSerActivity extends SlidingAroundableActivity implements
	PageChangeListener, MessageListener {
	public PagerSlidingTabStrip tabStrip;

	private TabPagerAdapter adapter;

	private String shareMessage = "";

	private TextView messageCountText, applyText;
	private MessageEventDispatcher messageLogic;
	private RepairLogic repairLogic;

	private UserLogic imAccountLogic = null;
	private MineLogic imUserLogic;

	private String versionName;
	// 报告地址
	private String reportUrl = "";
	// 报告，文件名称
	private String reportName = "";
	private int currentPosition;
	private String pubId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pubId is read only for a logged-in user on app "141". Whether it is empty decides if the
		// client tab exists, which shifts every later tab index.
		if (ServiceLocator.get(UserLogic.class).isLogin()) {
			if (AppConfig.appId.equals("141")) {
				pubId = ServiceLocator.get(UserLogic.class).getCurrentUser()
						.getPub_id();
			}
		}
		if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {

			currentPosition = getIntent().getIntExtra("current_position", 0);
		}
		initLogics();
		initTabs();
	}

	/**
	 * 初始化Tabs
	 */
	private void initTabs() {
		// Stays null for any app id not matched below. The adapter then reports zero pages and an
		// empty title.
		String[] titles = null;
		if (AppConfig.appId.equals("121")) {
			titles = new String[]{getString(R.string.business_publish),
					getString(R.string.mine), getString(R.string.all_str)};
		} else if(AppConfig.appId.equals("141")){
			if(!StringUtils.isEmpty(pubId)){
				titles = new String[] { getString(R.string.business_publish),
						getString(R.string.mine), getString(R.string.client),
						getString(R.string.emergency_nearby_car), getString(R.string.technician) };
			}else{
				titles = new String[] { getString(R.string.business_publish),
						getString(R.string.mine),
						getString(R.string.emergency_nearby_car), getString(R.string.technician) };
			}
		} else if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			titles = getResources().getStringArray(
					R.array.seller_problem_consult);
			if (ServiceLocator.get(ShopLogic.class).hasShop()) {
				String[] bStrings = getResources().getStringArray(
						R.array.seller_problem_consult2);
				titles = bStrings;

			}

		}
		adapter = new TabPagerAdapter(getSupportFragmentManager(), titles);
		if (AppConfig.appId.equals("121") || AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			initSlidableFragment(R.string.vehicle_consult, adapter);
		} else {

			initSlidableFragment(R.string.seller_maintenance_requirement,
					adapter);
		}
		if (AppConfig.appId.equals("121")) {
			// Launched with this class name as the action (the same launch that carries report_url
			// and report_name), "121" opens on the publish tab. Any other launch opens the third
			// tab.
			if (getIntent() != null && getIntent().getAction() != null
					&& getIntent().getAction().equals(PublishSerActivity.class.getName())) {
				getPagerView().setCurrentItem(0);
			} else {
				getPagerView().setCurrentItem(2);
			}
		} else if(AppConfig.appId.equals("141")){
			getPagerView().setCurrentItem(2);
		} else if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			getPagerView().setCurrentItem(currentPosition);
		}
		if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			if (AppConfig.isGuestMode()) {
				resetTitleRightMenu();
			} else {
				// Seller pages are offset by one against the switch in updateTitleMenu. Seller
				// page 0 gets the case 1 menu (historical news) and later pages get the search
				// icon, the same as onPageSelected.
				updateTitleMenu(currentPosition + 1);
			}
		} else {
			updateTitleMenu(getCurrentPoint());
		}

		tabStrip = getTabView();
		setOnPageChangeListener(this);

		View view = inflater.inflate(
				R.layout.message_count_tips_layout, frameLayout, true);
		messageCountText = (TextView) view.findViewById(R.id.message_text);
		applyText = (TextView) view.findViewById(R.id.apply_text);
		messageCountText.setOnClickListener(this);
		applyText.setOnClickListener(this);

		// Must run after setCurrentItem so getCurrentPoint reflects the opening tab. On "121" the
		// tip is hidden on the publish tab.
		if (AppConfig.appId.equals("121")) {
			if (getCurrentPoint() == 0) {
				messageCountText.setVisibility(View.GONE);
			} else {
				messageCountText.setVisibility(View.VISIBLE);
			}
		} else {
			messageCountText.setVisibility(View.VISIBLE);
		}

		shareMessage = resources.getString(R.string.you_have_share_new_message);
		applyText.setVisibility(View.GONE);
		updateMessageCounts();

	}

	/**
	 * 初始化逻辑
	 */
	private void initLogics() {
		messageLogic = ServiceLocator.get(MessageEventDispatcher.class);
		messageLogic.addListener(this,
				152);
		// A new RepairLogic is registered on each create, so fragments and other screens can get
		// it through ServiceLocator.
		repairLogic = new RepairLogic(context);
		ServiceLocator.register(repairLogic);
		imAccountLogic = ServiceLocator.get(UserLogic.class);
		repairLogic.resetPages();
		imUserLogic = ServiceLocator.get(MineLogic.class);
		imUserLogic.addListener(this,
				1);

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = getIntent();
		// Report extras are read only for the class-name action. They become null if that intent
		// lacks them.
		if (intent.getAction() != null
				&& intent.getAction().equals(
						PublishSerActivity.class.getName())) {
			reportUrl = intent.getStringExtra("report_url");
			reportName = intent.getStringExtra("report_name");
		}
	}

	/**
	 * 根据当前页更新标题栏右侧按钮
	 *
	 */
	private void updateTitleMenu(int positon) {
		if (AppConfig.isGuestMode()) {
			resetTitleRightMenu();
		} else {
			switch (positon) {
				case 0:
					// 判断用户是否登录
					if (imAccountLogic.isLogin()) {
						resetTitleRightMenu(R.drawable.titlebar_sure_icon);
					} else {
						resetTitleRightMenu();
					}
					break;
				case 1:// 我的
					if (AppConfig.appId
							.equals("121")) {
						resetTitleRightMenu(R.drawable.search_image,
								R.drawable.titlebar_common_problem_icon);
					} else {
						resetTitleRightMenu(R.string.technician_historical_news);
					}
					break;
				case 2:
					if (AppConfig.appId
							.equals("121")) {
						resetTitleRightMenu(R.drawable.search_image,
								R.drawable.titlebar_common_problem_icon);
					} else {
						resetTitleRightMenu(R.drawable.search_image);
					}

					break;
				case 3:
					if (AppConfig.appId
							.equals("121")) {
						resetTitleRightMenu(R.drawable.search_image,
								R.drawable.titlebar_common_problem_icon);
					} else {
						resetTitleRightMenu(R.drawable.search_image);
					}

					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void OnTitleBarDoubleClick(View v) {
		super.OnTitleBarDoubleClick(v);
		switch (getCurrentPoint()) {
			case 1:// 我的
			case 2:
				// The tab index is sent as a string along with the target fragment's class name.
				// Only tabs 1 and 2 react to a title double-click.
				ServiceLocator.get(MessageEventCodeManager.class).fireEvent(
						131078,
						new Object[] { PublishSerMineFragment.class.getName(),
								String.valueOf(getCurrentPoint()) });
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.message_text:
				// The counters are cleared before launching, so the updateMessageCounts call below
				// redraws the badges at zero.
				messageLogic.clearMessageCount(152,
						"41", "42", "44");
				MessageReadLogic messageReadLogic = ServiceLocator
						.get(MessageReadLogic.class);
				messageReadLogic.clearUnread();
				messageCountText.setVisibility(View.GONE);
				Intent intent = new Intent(this, MaintenanceMessageActivity.class);
				intent.putExtra("flag", 0);
				startActivityForResult(intent, 401);
				updateMessageCounts();
				break;

			default:
				break;
		}
	}

	/**
	 * 更新消息数量
	 */
	public void updateMessageCounts() {
		messageLogic.showMessageTip(messageCountText,
				shareMessage,
				152,
				"41",
				"42",
				"44");
		// Tab positions depend on whether pubId is set. With it, the "141" tabs are publish, mine,
		// client, nearby car and technician, so nearby is 3 and technician is 4. Without it the
		// client tab is missing, so nearby is 2 and technician is 3.
		int index = 2;
		if ("121".equals(AppConfig.appId)) {
			// The unread counts of categories "41", "42" and "44" are summed onto the mine tab
			// (index 1). For the seller app they go on tab 0, because there is no publish tab.
			setMessageCount(1,
					messageLogic.getMessageCount(
							152,
							"41")
							+ messageLogic.getMessageCount(
							152,
							"42")
							+ messageLogic.getMessageCount(
							152,
							"44"));

			if (ServiceLocator.get(ConsultManager.class).hasNewConsultMessage()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
		} else if ("141".equals(AppConfig.appId)) {
			setMessageCount(
					1,
					messageLogic
							.getMessageCount(152,
									"41")
							+ messageLogic
							.getMessageCount(152,
									"42")
							+ messageLogic
							.getMessageCount(152,
									"44"));
			if(!StringUtils.isEmpty(pubId)){
				if (ServiceLocator.get(ConsultManager.class).hasNewClientMessage()) {
					setMessageVisible(2, true);
				} else {
					setMessageVisible(2, false);
				}
			}
			if(!StringUtils.isEmpty(pubId)){
				index = 3;
			}
			if (ServiceLocator.get(ConsultManager.class).hasNewNearbyCarMessage()) {
				setMessageVisible(index, true);
			} else {
				setMessageVisible(index, false);
			}
			if (ServiceLocator.get(ConsultManager.class).hasNewTechnicianMessage()) {
				setMessageVisible(index + 1, true);
			} else {
				setMessageVisible(index + 1, false);
			}
		} else {
			setMessageCount(
					0,
					messageLogic
							.getMessageCount(152,
									"41")
							+ messageLogic
							.getMessageCount(152,
									"42")
							+ messageLogic
							.getMessageCount(152,
									"44"));
			if (ServiceLocator.get(ConsultManager.class).hasNewClientMessage()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}
			if (ServiceLocator.get(ConsultManager.class).hasNewSellerMessage()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
		}
	}

	@Override
	protected void rightClick(int resId) {
		if (AppConfig.appId.equals("121")) {
			// resId is the index of the tapped right-menu button. On the publish tab the only
			// button is the confirm icon (index 0). On other "121" tabs, 0 is search and 1 is the
			// common-problem page.
			if (getCurrentPoint() == 0 && resId == 0) {
				repairLogic.fireEvent(35);
			} else if (resId == 1) {
				Intent intent = new Intent(context, FunctionIntroductionActivity.class);
				intent.putExtra("versionNo",versionName);
				intent.putExtra("type","4");
				startActivity(intent);
			} else {
				openSearch();
			}
		} else if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			switch (getCurrentPoint()) {
				case 0:
					Intent intent = new Intent(this, MaintenanceMessageActivity.class);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 401);
					break;
				case 1:
				case 2:
					openSearch();
					break;
				default:
					break;
			}
		} else {
			switch (getCurrentPoint()) {
				case 0:
					repairLogic
							.fireEvent(35);

					break;
				case 1:// 我的
					Intent intent = new Intent(this, MaintenanceMessageActivity.class);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 401);
					break;
				case 2:
				case 3:
				case 4:
					openSearch();
					break;
				default:
					break;
			}
		}
	}

	private void openSearch() {
		Intent intent = new Intent(context,
				SearchConsultActivity.class);
		// The search screen receives the tab index it was opened from.
		intent.putExtra("fragment_position", getCurrentPoint());
		showActivity(context, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
			case Activity.RESULT_OK:
				// A refresh happens only for RESULT_OK with a non-null Intent. A result without
				// data is ignored.
				if (data != null) {
					switch (requestCode) {
						case 300:
						case 401:
							// 根据类型刷新列表
							repairLogic.resetPage(getCurrentPoint());
							repairLogic
									.fireEvent(38);
							break;

						case 400:
							repairLogic
									.fireEvent(33);
							break;

						default:
							break;
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover a destroy that happens before initLogics assigned these fields.
		if (messageLogic != null) {
			messageLogic.removeListener(this);
		}
		if (imUserLogic != null) {
			imUserLogic.removeListener(this);
		}
	}

	@Override
	public void onMessageReceive(Object sender, int messageTypes,
			Object... args) {
		if (sender instanceof MessageEventDispatcher) {
			switch (messageTypes) {
				case 152:
					updateMessageCounts();
					break;

				default:
					break;
			}
		} else if (sender instanceof MineLogic) {
			switch (messageTypes) {
				case 1:
					// args[0] must parse as an integer; a non-numeric value throws
					// NumberFormatException. Only 0 refreshes the title menu and fires event 25.
					if (Integer.valueOf(args[0].toString()) == 0) {
						updateTitleMenu(getCurrentPoint());
						repairLogic
								.fireEvent(25);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (AppConfig.appId
				.equals(AppConfig.sellerAppId)) {
			if (AppConfig.isGuestMode()) {
				resetTitleRightMenu();
			} else {
				if (position != 0) {
					resetTitleRightMenu(R.drawable.search_image);
				} else {
					resetTitleRightMenu(R.string.technician_historical_news);
				}
			}

		} else {
			updateTitleMenu(position);
		}

		// Hides the soft keyboard so it does not stay open over the new page.
		InputUtils.hideSoftInput(context, bodyView);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private class TabPagerAdapter extends FragmentStatePagerAdapter implements
			PagerSlidingTabStrip.TabSelectionListener {

		private String[] titles;

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be below titles.length.
			return titles == null ? "" : titles[position];
		}

		public TabPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			try {
				Bundle bundle = new Bundle();
				bundle.putInt("BUNDLE_INDEX_KEY", position);
				bundle.putString("BUNDLE_CAR_GROUP_DATE",
						getPageTitle(position).toString());
				if (AppConfig.appId.equals(AppConfig.sellerAppId)
						) {
					// Every seller page is a PublishSerMineFragment. For other apps only page 0 is
					// the share fragment, and only it gets the report extras.
					return ViewPagerFragment.newInstance(bundle,
							PublishSerMineFragment.class);
				} else {
					if (position == 0) {
						bundle.putString("report_url",
								reportUrl);
						bundle.putString("report_name",
								reportName);
						return ViewPagerFragment.newInstance(bundle,
								MaintenanceShareFragment.class);
					} else {
						return ViewPagerFragment.newInstance(bundle,
								PublishSerMineFragment.class);
					}
				}
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			// Returns null when fragment instantiation fails.
			return null;
		}

		@Override
		public int getCount() {
			return titles == null ? 0 : titles.length;
		}
	}

}
