/*
 * Hosts a swipeable set of SellerWamingIndext tabs whose number and ACTION_TYPE values depend on
 * AppConfig.userType: six for the full seller role, three for the limited one. Each tab position
 * is tied to one message id in the EventDispatcher, and a badge on the tab shows whether that id
 * has messages. Badges are recomputed at start and whenever message 65538 arrives; selecting a tab
 * clears its id and hides its badge. Positions in the title arrays, createFragments, initPages,
 * onPageSelected and refreshMessages must stay aligned.
 */
package com.renvenix.golo3.warning.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.warning.adapter.SellerWamingAdapter;
import com.renvenix.golo3.warning.fragment.SellerWamingIndext;

import message.business.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarningActivity extends SlidingAroundableActivity implements PageChangeListener, MessageListener {
	private EventDispatcher messageManager;
	private ArrayList<Fragment> fragments;
	private String[] pageTitles;
	private SellerWamingAdapter adapter;
	private List<WarningService> warningServices = new ArrayList<WarningService>();
	private int pageIndex = 1;
	private boolean isLoaded = false;
	private boolean isRefreshing = false;
	private HashMap<String, String> extraParams = new HashMap<String, String>();
	private int currentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// messageManager must be set before initPages, which clears messages and reads counts
		// through it; the 65538 registration is undone in onDestroy.
		messageManager = ServiceLocator.get(EventDispatcher.class);
		messageManager.addListener(this, 65538);
		initPages();
		// Registered after initPages, whose own switch clears the starting tab's message id.
		setOnPageChangeListener(this);
	}

	/**
	 * 初始化分页的组件
	 */
	private void initPages() {

		if (AppConfig.userType.equals(AppConfig.sellerFullRole)) {
			pageTitles = new String[] { getResources().getString(R.string.car_maintenance_record),
					getResources().getString(R.string.month_report_expense_check),
					getResources().getString(R.string.car_insurance_record),
					getResources().getString(R.string.car_share_warn_fault),
					getResources().getString(R.string.seller_ex),getResources().getString(R.string.seller_warning_crash) };
		}else if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			pageTitles = new String[] {
					getResources().getString(R.string.car_share_warn_fault),
					getResources().getString(R.string.seller_ex),getResources().getString(R.string.seller_warning_crash) };
		}
		
		// Built once; createFragments appends to the existing list, so another call would add a
		// second set of tabs.
		if (adapter == null)
			adapter = new SellerWamingAdapter(createFragments(), getSupportFragmentManager(), pageTitles);

		initSlidableFragment(R.string.client_warning, adapter, null);

		if (AppConfig.userType.equals(AppConfig.sellerFullRole)) {
			// The requested starting tab (default 0) has its message id cleared before the badges
			// are computed; ids per position match onPageSelected.
			switch (getIntent().getIntExtra("current_position", 0)) {
			case 0:// 车辆维修
				messageManager.clearMessage(72143);
				break;
			case 1:// 报销审核
				messageManager.clearMessage(72144);
				break;
			case 2:// 保险
				messageManager.clearMessage(72142);
				break;
			case 3:// 故障
				messageManager.clearMessage(72145);
				break;
			case 4:
				messageManager.clearMessage(72146);
				break;
			case 5:// 出险
				messageManager.clearMessage(72156);
				break;
			default:
				break;
			}
		}else if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			switch (getIntent().getIntExtra("current_position", 0)) {
			case 0:// 故障
				messageManager.clearMessage(72145);
				break;
			case 1:
				messageManager.clearMessage(72146);
				break;
			case 2:// 出险
				messageManager.clearMessage(72156);
				break;
			default:
				break;
			}
		}
		

		setMessageVisible(0, false);
		// Sets every tab's badge from current counts, after the clear above.
		refreshMessages();
		// Opens on the tab given by current_position, the same extra used for the clear above.
		getPagerView().setCurrentItem(getIntent().getIntExtra("current_position", 0));
	}

	/**
	 * 创建Fragments列表
	 * 
	 * @return ArrayList<Fragment>
	 */
	public ArrayList<Fragment> createFragments() {
		// Reuses the list if present and appends to it, so it is meant to run once.
		if (fragments == null)
			fragments = new ArrayList<Fragment>();
		if (AppConfig.userType.equals(AppConfig.sellerFullRole)) {
			Fragment warningFragment1 = new SellerWamingIndext();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("ACTION_TYPE", 1);
			warningFragment1.setArguments(bundle1);

			Fragment warningFragment2 = new SellerWamingIndext();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("ACTION_TYPE", 2);
			warningFragment2.setArguments(bundle2);

			Fragment warningFragment3 = new SellerWamingIndext();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("ACTION_TYPE", 3);
			warningFragment3.setArguments(bundle3);

			Fragment warningFragment4 = new SellerWamingIndext();
			Bundle bundle4 = new Bundle();
			bundle4.putInt("ACTION_TYPE", 4);
			warningFragment4.setArguments(bundle4);

			Fragment warningFragment5 = new SellerWamingIndext();
			Bundle bundle5 = new Bundle();
			bundle5.putInt("ACTION_TYPE", 9);
			warningFragment5.setArguments(bundle5);

			Fragment warningFragment6 = new SellerWamingIndext();
			Bundle bundle6 = new Bundle();
			bundle6.putInt("ACTION_TYPE", 10);
			warningFragment6.setArguments(bundle6);
			
			// Added in order 1, 2, 10, 3, 4, 9 so each fragment's position matches its title and
			// message id: for the full role, position 2 holds ACTION_TYPE 10 with id 72142 and
			// position 5 holds ACTION_TYPE 9 with id 72156.
			fragments.add(warningFragment1);
			fragments.add(warningFragment2);
			fragments.add(warningFragment6);
			fragments.add(warningFragment3);
			fragments.add(warningFragment4);
			fragments.add(warningFragment5);
		}else if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			Fragment warningFragment1 = new SellerWamingIndext();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("ACTION_TYPE", 3);
			warningFragment1.setArguments(bundle1);

			Fragment warningFragment2 = new SellerWamingIndext();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("ACTION_TYPE", 4);
			warningFragment2.setArguments(bundle2);

			Fragment warningFragment3 = new SellerWamingIndext();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("ACTION_TYPE", 9);
			warningFragment3.setArguments(bundle3);
			// The limited role keeps ACTION_TYPE 3, 4 and 9 at positions 0 to 2, with the same ids
			// (72145, 72146, 72156) they have in the full role.
			fragments.add(warningFragment1);
			fragments.add(warningFragment2);
			fragments.add(warningFragment3);
		}
		return fragments;
	}

	@Override
	protected void rightClick(int position) {
		// The position argument is not used; the target tab comes from currentPage, which
		// onPageSelected keeps up to date.
		if (fragments != null && fragments.size() > 0)
			((SellerWamingIndext) fragments.get(currentPage)).openSearch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageManager.removeListener(this);
		// The null check sits in the loop condition, so a null list skips the loop.
		for (int i = 0; fragments != null && i < fragments.size(); i++) {
			SellerWamingIndext f = (SellerWamingIndext) fragments.get(i);
			if (f != null)
				f.releaseResources();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Stored for rightClick.
		currentPage = position;
		if (AppConfig.userType.equals(AppConfig.sellerFullRole)) {
			switch (position) {
			case 0:
				// check false: the tab just opened has its message id cleared and its badge
				// hidden.
				updateMessageState(72143, position,false);
				break;
			case 1:
				updateMessageState(72144, position,false);
				break;
			case 2:
				updateMessageState(72142, position,false);
				break;
			case 3:
				updateMessageState(72145, position,false);
				break;
			case 4:
				updateMessageState(72146, position,false);
				break;
			case 5:
				updateMessageState(72156, position,false);
				break;
			}
		}else if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			switch (position) {
			case 0:
				updateMessageState(72145, position,false);
				break;
			case 1:
				updateMessageState(72146, position,false);
				break;
			case 2:
				updateMessageState(72156, position,false);
				break;
			}
		}
	}

	@Override
	public void onMessageReceive(Object sender, int msgid, Object... args) {
		switch (msgid) {
		// Only 65538 is handled; any other id is ignored.
		case 65538:
			refreshMessages();
			break;

		default:
			break;
		}
	}


	/**
	 * 更新message数据
	 */
	public void refreshMessages() {
		if (AppConfig.userType.equals(AppConfig.sellerFullRole)) {
			updateMessageState(72143, 0,true);
			updateMessageState(72144, 1, true);
			updateMessageState(72142, 2,true);
			updateMessageState(72145, 3,true);
			updateMessageState(72146, 4,true);
			updateMessageState(72156, 5, true);
		}else if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			updateMessageState(72145, 0,true);
			updateMessageState(72146, 1, true);
			updateMessageState(72156, 2, true);
		}
	}

	/**
	 * check true only reads: the badge shows when the id has one or more messages, so a count of 3
	 * shows it and 0 hides it. check false clears the id first and always hides the badge.
	 */
	public void updateMessageState(int messageId, int position,boolean check) {
		if (check) {
			if (messageManager.getMessageCount(messageId) > 0) {
				setMessageVisible(position, true);
			} else {
				setMessageVisible(position, false);
			}
		} else {
			messageManager.clearMessage( messageId);
			setMessageVisible(position, false);
		}
	}

}
