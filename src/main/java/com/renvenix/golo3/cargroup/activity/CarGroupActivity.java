/*
 * Hosts a three-tab paged screen of car groups whose title-bar icons and actions change with the
 * selected tab. onCreate builds the pager and the tips views before registerListeners runs,
 * because registerListeners writes into those tips TextViews and attaches click handlers to them.
 * Message and apply counts are read from the group notice manager into the tips on tab 1 and into
 * the tab badges, and are refreshed when a registered service fires message id 1. selectedPage
 * picks which search or create screen the title buttons open, and the car data loaded in onResume
 * decides whether group creation is allowed.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.notice.CarCountService;
import com.renvenix.golo3.business.notice.GroupNoticeManager;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.cargroup.adapter.CarGroupFragmentPagerAdapter;
import com.renvenix.golo3.cargroup.fragment.CarGroupSquareFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.event.CreateActivity;
import com.renvenix.golo3.event.GroupListActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.search.SearchCarGroupActivity;
import com.renvenix.golo3.search.SearchEventActivity;
import com.renvenix.golo3.search.SearchGroupSquareActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Iterator;
import java.util.List;

public class CarGroupActivity extends SlidingAroundableActivity implements
		PageChangeListener, MessageListener {

	/**
	 * Reloaded in every onResume; a null value makes the create button show the add-car dialog for
	 * product type "121".
	 */
	private CarCord currentCar = null;
	private CarGroupFragmentPagerAdapter pagerAdapter;
	/**
	 * Car list reloaded in onResume; when a current car exists but this list is null or empty, the
	 * create button shows the add-box dialog instead.
	 */
	private List<CarCord> carCords;
	PagerSlidingTabStrip tabStrip;
	/**
	 * Index of the shown tab, 0 to 2, read by the title-bar handlers; it starts at 0 and onCreate
	 * may move it to 2 or 1.
	 */
	private int selectedPage = 0;
	private CarCountService messageManager;
	private GroupNoticeManager applyManager;
	/**
	 * Cached by updateMessageCounts; refreshMessageBadge declares its own local messageCount and
	 * does not use this field.
	 */
	private int messageCount = 0;
	private int applyCount = 0;
	private TextView messageTextView;
	private TextView applyTextView;
	/**
	 * Loaded in registerListeners before its first updateMessageCounts call, which passes these
	 * formats to String.format.
	 */
	private String messageTipsFormat;
	private String applyTipsFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragments();
		registerListeners();
		// Visitors who are neither logged in nor in demo mode open on tab 2, whose title bar has
		// only the search icon.
		if (!ServiceLocator.get(UserLogic.class).isLoggedIn()
				&& !AppConfig.isDemoMode()) {
			selectedPage = 2;
			setCurrentPoint(2);
			resetTitleRightMenu(R.drawable.search_image);
		}
		// Checked after the login test, so an extra "type" of 1 wins: for example, a logged-out
		// user with type 1 ends on tab 1.
		if (getIntent().hasExtra("type")) {
			if (getIntent().getIntExtra("type", 0) == 1) {
				selectedPage = 1;
				setCurrentPoint(1);
			}
		}
	}

	/**
	 * Both product branches build the adapter from the same title array; only the title-bar icons
	 * and tab strip setup depend on product and account.
	 */
	private void initFragments() {
		if (AppConfig.productType
				.equals(AppConfig.mainProductType)) {
			String[] titleRs = getResources().getStringArray(
					R.array.mine_group_titles);
			pagerAdapter = new CarGroupFragmentPagerAdapter(
					getSupportFragmentManager(), titleRs);
		} else {
			String[] titleRs = getResources().getStringArray(
					R.array.mine_group_titles);
			pagerAdapter = new CarGroupFragmentPagerAdapter(
					getSupportFragmentManager(), titleRs);
		}
		if (AppConfig.productType
				.equals(AppConfig.mainProductType)
				&& ServiceLocator.get(ShopLogic.class).isShopAccount()) {

			initSlidableFragment(R.string.message_group, pagerAdapter,
					R.drawable.search_image);
		} else {
			initSlidableFragment(R.string.message_group, pagerAdapter,
					R.drawable.search_image, R.drawable.titlebar_add_icon);
		}
		// The main product just shows the tab strip; other products take the strip and set
		// indicator height 10 unless the default indicator is configured.
		if (AppConfig.productType
				.equals(AppConfig.mainProductType)) {
			setTabVisible(true);
		} else {
			tabStrip = getTabView();
			if (!AppConfig.isDefaultTabIndicator()) {
				tabStrip.setIndicatorHeight(10);
			}
		}
		initMessageTips();
	}
	
	
	private View messageCountTipsView;
	/**
	 * Inflates the tips layout straight into frameLayout, then keeps its two TextViews; this must
	 * run before registerListeners or updateMessageCounts has no views to update.
	 */
	private void initMessageTips() {
		messageCountTipsView = inflater.inflate(
				R.layout.message_count_tips_layout, frameLayout, true);
		messageTextView = (TextView)messageCountTipsView.findViewById(R.id.message_text);
		applyTextView = (TextView)messageCountTipsView.findViewById(R.id.apply_text);
	}

	private void hideMessageTips() {
		messageTextView.setVisibility(View.GONE);
		applyTextView.setVisibility(View.GONE);
	}

	/**
	 * Tabs 0 and 1 show search plus add, except for a shop account in the main product, which gets
	 * search only; tab 1 recomputes counts so its tips appear, and tabs 0 and 2 hide them.
	 */
	@Override
	public void onPageSelected(int position) {
		selectedPage = position;
		switch (selectedPage) {
		case 0:
			if (AppConfig.productType
					.equals(AppConfig.mainProductType)
					&& ServiceLocator.get(ShopLogic.class).isShopAccount()) {
				resetTitleRightMenu(R.drawable.search_image);
			} else {
				resetTitleRightMenu(R.drawable.search_image,
						R.drawable.titlebar_add_icon);
			}
			hideMessageTips();
			break;
		case 1:
			if (AppConfig.productType
					.equals(AppConfig.mainProductType)
					&& ServiceLocator.get(ShopLogic.class).isShopAccount()) {
				resetTitleRightMenu(R.drawable.search_image);
			} else {
				resetTitleRightMenu(R.drawable.search_image,
						R.drawable.titlebar_add_icon);
			}
			updateMessageCounts();
			break;
		case 2:
			resetTitleRightMenu(R.drawable.search_image);
			hideMessageTips();
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Fetches the managers and loads the format strings first, because updateMessageCounts and
	 * refreshMessageBadge read both; an offscreen limit of 3 keeps all three tab pages alive while
	 * swiping.
	 */
	private void registerListeners() {
		ServiceLocator.get(FriendEvents.class).addListener(this, new int[] { 4390,
				4393 });

		getPagerView().setOffscreenPageLimit(3);
		messageManager = ServiceLocator.get(CarCountService.class);
		messageManager.addListener(this, 1);
		ServiceLocator.get(ConsultManager.class).addListener(this,
				1);

		applyManager = ServiceLocator.get(GroupNoticeManager.class);
		applyManager.addListener(this, 1);
		messageTipsFormat = getString(R.string.event_message_tips);
		applyTipsFormat = getString(R.string.event_apply_tips);
		updateMessageCounts();
		refreshMessageBadge();
		setOnPageChangeListener(this);
		messageTextView.setOnClickListener(this);
		applyTextView.setOnClickListener(this);
	}
	
	/**
	 * Demo mode uses fixed counts of 1 and 2. Tips show only on tab 1, and only for non-zero
	 * counts; on other tabs both are hidden.
	 */
	private void updateMessageCounts() {
		if (AppConfig.isDemoMode()) {
			messageCount = 1;
			applyCount = 2;
		} else {
			messageCount = applyManager.getMessageCount();
			applyCount = applyManager.getApplyCount();
		}
		if(selectedPage == 1) {
			if (messageCount == 0) {
				messageTextView.setVisibility(View.GONE);
			} else {
				messageTextView.setVisibility(View.VISIBLE);
				messageTextView.setText(String.format(messageTipsFormat, messageCount));
			}
			if (applyCount == 0) {
				applyTextView.setVisibility(View.GONE);
			} else {
				applyTextView.setVisibility(View.VISIBLE);
				applyTextView.setText(String.format(applyTipsFormat, applyCount));
			}
		}else {
			messageTextView.setVisibility(View.GONE);
			applyTextView.setVisibility(View.GONE);
		}
		
		// Tab 1's badge gets the sum whatever tab is shown; for example, 3 messages and 2 applies
		// give a badge of 5.
		setMessageCount(1, messageCount + applyCount);
	}

	/**
	 * In demo mode either tip opens login. Otherwise the matching count is cleared in the manager
	 * first, so the updateMessageCounts call that follows lowers the badge before the group list
	 * opens with the matching type and cat 1.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.message_text:
			if(AppConfig.isDemoMode()) {
				startActivity(new Intent(context, LoginActivity.class));
			}else{
				applyManager.clearMessageCount();
				messageTextView.setVisibility(View.GONE);
				openingGroupList = true;
				Intent intent = new Intent(this, GroupListActivity.class);
				intent.putExtra(GroupListActivity.EXTRA_TYPE, GroupListActivity.TYPE_MESSAGE);
				intent.putExtra("cat", 1);
				updateMessageCounts();
				showActivity(this, intent);
			}
			break;
		case R.id.apply_text:
			if(AppConfig.isDemoMode()) {
				startActivity(new Intent(context, LoginActivity.class));
			}else{
				applyManager.clearApplyCount();
				applyTextView.setVisibility(View.GONE);
				openingGroupList = true;
				Intent intent = new Intent(this, GroupListActivity.class);
				intent.putExtra(GroupListActivity.EXTRA_TYPE, GroupListActivity.TYPE_APPLY);
				intent.putExtra("cat", 1);
				updateMessageCounts();
				showActivity(this, intent);
			}
			break;
		}
	}
	
	

	@Override
	protected void OnTitleBarDoubleClick(View mSlidingMenu) {
		super.OnTitleBarDoubleClick(mSlidingMenu);
		switch (selectedPage) {
		case 2:
			ServiceLocator.get(MessageEventCodeManager.class).fireEvent(
					131078,
					CarGroupSquareFragment.class.getName());
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 is the per-tab search button; index 1 is the add button, which sends logged-out
	 * users to login before any tab-specific action.
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
		case 0:
			switch (selectedPage) {
			case 0:
				showActivity(this, SearchCarGroupActivity.class);
				break;
			case 1:
				Intent intent = new Intent(this, SearchEventActivity.class);
				intent.putExtra("event_type", 1);
				startActivity(intent);
				break;
			case 2:
				showActivity(this, SearchGroupSquareActivity.class);
				break;
			}
			break;
		case 1:
			if (!ServiceLocator.get(UserLogic.class).isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				switch (selectedPage) {
				case 0:
					// The VIP flag is parsed as an int; null or non-numeric text leaves 0. A set
					// lowest bit allows creation directly: "3" gives 3 & 1 = 1 and opens creation,
					// while "2" gives 0 and falls through to the car checks.
					if ("121".equals(AppConfig.productType)) {
						String vipJy = ServiceLocator.get(UserLogic.class).getVipFlag();
						int jy = 0;
						try {
							if(vipJy != null) {
								jy = Integer.valueOf(vipJy);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if ((jy & 1) == 1) {
							showActivity(this, CreateGroupActivity.class);
						} else {
							// Without that bit, creation needs both a current car and a non-empty
							// car list; otherwise a dialog offers to add a box or a car.
							if (currentCar != null) {
								if (carCords != null && carCords.size() > 0) {
									showActivity(this, CreateGroupActivity.class);
								} else {
									ConfirmDialog2 cd2 = new ConfirmDialog2(
											context, 0,
											new AddGoloBoxListener(this));
									cd2.show();
									cd2.setTitle(R.string.friends_add_golo_box);
									cd2.setCancelButton(R.string.cancle);
									cd2.setConfirmButton(R.string.activated_immediately, 0);
								}
							} else {
								ConfirmDialog2 cd2 = new ConfirmDialog2(
										context, 0,
										new AddCarGoloListener(this));
								cd2.show();
								cd2.setTitle(R.string.friends_add_car_golo);
								cd2.setCancelButton(R.string.cancle);
								cd2.setConfirmButton(R.string.friends_add_car_button, 0);
							}
						}

					}
					else if (AppConfig.productType.equals(AppConfig.diagProductType)) {
						String[] btInfo = RemoteDiagHelper.getBluetoothInfo(
								context, AppConfig.getSerialNumber());
						if (btInfo != null && btInfo.length > 0) {
							if (StringUtils.isEmpty(btInfo[0])) {
								RemoteDiagHelper.promptBindDevice(context);
							} else {
								showActivity(context, CreateGroupActivity.class);
							}
						}
					} else if (AppConfig.mainProductType.equals(AppConfig.productType)) {
						showActivity(context, CreateGroupActivity.class);
					}
					break;
				case 1:
					openMyGroup();
					break;
				case 2:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	private List<GroupEntity> groupEntities;

	/**
	 * Exactly one group led by the user opens CreateActivity with that group; zero or several open
	 * the group picker with flag 34.
	 */
	private void openMyGroup() {

		loadLeaderGroups();
		if (groupEntities != null && groupEntities.size() == 1) {
			GroupEntity entity = groupEntities.get(0);
			Intent intent = new Intent(this, CreateActivity.class);
			intent.putExtra("group", entity);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyCarGroupActivity.class);
			intent.putExtra("flag", 34);
			startActivity(intent);
		}
	}
	
	/**
	 * Replaces groupEntities with the type-2 groups from the local database, then removes in
	 * place, through the iterator, every group whose leader is not the current user id.
	 */
	private void loadLeaderGroups() {
		// 只能查看自己组的活动
		groupEntities = DaoMaster.getInstance().getSession().getGroupDao()
				.queryByType(Integer.valueOf(2));
		// 过来出自己可编辑的小组
		String userId = ServiceLocator.get(UserLogic.class).getUserId();
		Iterator<GroupEntity> iterator = groupEntities.iterator();
		while (iterator.hasNext()) {
			GroupEntity entity = iterator.next();
			if (!userId.equals(entity.getLeader())) {
				iterator.remove();
			}
		}
	}


	/**
	 * All three senders react only to message id 1; the notice manager's message also recomputes
	 * the tips counts, because it owns them.
	 */
	@Override
	public void onMessageReceive(Object sender, int msgId, Object... obj) {
		if (sender instanceof CarCountService) {
			switch (msgId) {
			case 1:
				refreshMessageBadge();
				break;
			}
		}else if (sender instanceof ConsultManager) {
			switch (msgId) {
			case 1:
				refreshMessageBadge();
				break;
			}
		}else if (sender instanceof GroupNoticeManager) {
			switch (msgId) {
			case 1:
				updateMessageCounts();
				refreshMessageBadge();
				break;
			}
		}
	}

	/**
	 * Tab 2's badge shows the unread count plus the notice manager's message count, for example 2
	 * + 1 = 3. When that sum is zero, the badge becomes a plain marker, shown only if a new
	 * consult exists.
	 */
	private void refreshMessageBadge() {
		int messageCount = messageManager.getUnreadCount()
				+ applyManager.getMessageCount();
		if (messageCount > 0) {
			setMessageVisible(2, false);
			setMessageCount(2, messageCount);
		} else {
			if (ServiceLocator.get(ConsultManager.class)
					.hasNewConsult()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
		}
	}

	/**
	 * Reloaded on each resume so the create checks in rightClick see cars added on other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		carCords = ServiceLocator.get(
				VehicleLogic.class).getCars(3, 2, 1,
				4);
		currentCar = ServiceLocator.get(VehicleLogic.class)
				.getCurrentCar();
	}

	/**
	 * Unregisters from the same four services, with the same ids used in registerListeners.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.get(FriendEvents.class).removeListener(this,
				new int[] { 4390,
						4393 });

		ServiceLocator.get(ConsultManager.class).removeListener(this,
				1);
		if (messageManager != null) {
			messageManager.removeListener(this);
		}
		if (applyManager != null) {
			applyManager.removeListener(this);
		}
	}
	
	private boolean openingGroupList = false;

}
