package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.client.adapter.ClientManegerFragmentAdapter;
import com.renvenix.golo3.client.fragment.ClientFragment;
import com.renvenix.golo3.client.fragment.ClientUnbinFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;

import message.business.EventDispatcher;

public class ClientManegerActivity extends SlidingAroundableActivity
		implements PageChangeListener, MessageListener {
	/**
	 * Index 0 is always clientFragment. Index 1 holds unbindFragment only for tech users or users
	 * with an extra role. Every fragments.get(0) cast relies on this.
	 */
	private ArrayList<Fragment> fragments;

	private ClientFragment clientFragment;
	private ClientUnbinFragment unbindFragment;
	private ClientManegerFragmentAdapter pagerAdapter;
	private int currentPage = 0;
	private EventDispatcher messageCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageCenter = ServiceLocator.getService(EventDispatcher.class);
		messageCenter.addListener(this, 65538);
		setupPages();
	}

	/** 创建 * */
	public void setupPages() {
		String[] titles = {
				getResources().getString(
						R.string.seller_client_activate_2),
				getResources().getString(
						R.string.seller_client_activate_1) };
		// Sellers get no tab titles and only the search icon, and the tab bar is hidden further
		// down.
		if (AppConfig.userType.equals(AppConfig.typeSeller)) {
			pagerAdapter = new ClientManegerFragmentAdapter(
					getSupportFragmentManager(),
					buildFragments(), null);
			initSlidableFragment(
					getResources().getString(R.string.tech_client_title),
					pagerAdapter, new int[] { R.drawable.search_image });
		} else {
			pagerAdapter = new ClientManegerFragmentAdapter(
					getSupportFragmentManager(),
					buildFragments(), titles);
			// Right-menu entries are ordered search, binding, group. rightClick receives the index
			// into whichever array is current.
			if (AppConfig.userType.equals(AppConfig.typeTech) && ServiceLocator.getService(ShopLogic.class).isEnabled()) {
				initSlidableFragment(
						getResources().getString(
								R.string.seller_client_manager),
						pagerAdapter, new int[] { 
								R.drawable.search_image });
			} else {
				initSlidableFragment(
						getResources().getString(
								R.string.seller_client_manager),
						pagerAdapter, new int[] { 
								R.drawable.search_image,
								R.string.seller_client_binding,
								R.string.seller_group_manege});
			}
			
		}
		// Opening this screen clears unread type 38 and hides the page 0 dot.
		messageCenter.clearUnread(38);
		setMessageVisible(0, false);
		if (AppConfig.typeSeller.equals(AppConfig.userType)) {
			getTabView().setVisibility(View.GONE);
		}
		setOnPageChangeListener(this);
	}

	/**
	 * create fragment.
	 * 
	 * @return the fragment list
	 */
	private ArrayList<Fragment> buildFragments() {

		Bundle bundle = new Bundle();
		bundle.putString("action",
				"single_show");
		// Both the list and the fragments are reused, so a rebuild adds no duplicate instances.
		// Clearing first keeps the client fragment at index 0.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}

		if (clientFragment == null) {
			clientFragment = new ClientFragment();
			// The "single_show" argument is set only when the fragment is first created.
			clientFragment.setArguments(bundle);
		}
		fragments.add(clientFragment);

		if (AppConfig.userType.equals(AppConfig.typeTech)
				|| AppConfig.hasExtraRole()) {
			if (unbindFragment == null) {
				unbindFragment = new ClientUnbinFragment();
			}
			fragments.add(unbindFragment);
		}

		return fragments;
	}

	@Override
	protected void rightClick(int position) {
		// Position is an index into the current right menu. On page 0 the menu is {search,
		// binding, group}, so 0 calls g(), 1 calls e() and 2 calls f(). On page 1 onPageSelected
		// leaves only {binding}, so index 0 there also calls e().
		switch (position) {
		case 0:
			if (currentPage == 0) {
				ClientFragment fragment = (ClientFragment) fragments.get(0);
				if (fragment != null) {
					fragment.openSearch();
				}
				break;
			}
			if (currentPage == 1) {
				ClientFragment fragment = (ClientFragment) fragments.get(0);
				if (fragment != null) {
					fragment.showBindDialog();
				}
			}
			break;
		case 1:
		{
			ClientFragment fragment = (ClientFragment) fragments.get(0);
			if (fragment != null) {
				fragment.showBindDialog();
			}
			break;
		}
		// On any page other than 0 this falls into default and does nothing.
		case 2:
			if (currentPage == 0) {
				ClientFragment fragment = (ClientFragment) fragments.get(0);
				if (fragment != null) {
					fragment.openGroupManage();
				}
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {

		// currentPage decides routing in rightClick and onActivityResult.
		currentPage = position;
		if (AppConfig.userType.equals(AppConfig.typeSeller)) {
			switch (position) {
			case 0:
				resetTitleRightMenu(new int[] { R.drawable.search_image });
				break;
			// Sellers' page 1 has no right menu.
			case 1:
				// 减去右侧菜单
				resetTitleRightMenu();
				break;
			default:
				break;
			}

		} else if (AppConfig.userType.equals(AppConfig.typeTech)
				|| AppConfig.hasExtraRole()) {
			switch (position) {
			case 0:
				if (ServiceLocator.getService(ShopLogic.class).isEnabled()) {
					resetTitleRightMenu(new int[] { R.drawable.search_image });
				} else
					resetTitleRightMenu(new int[] { R.drawable.search_image,
							R.string.seller_client_binding,
							R.string.seller_group_manege });
				break;
			case 1:
				if (ServiceLocator.getService(ShopLogic.class).isEnabled())
					resetTitleRightMenu();
				else
					resetTitleRightMenu(new int[] { 
							R.string.seller_client_binding });
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 查找车主
		case 10001:
			if (resultCode == RESULT_OK) {
				HashMap<String, String> searchParams = new HashMap<String, String>();
				if (data.hasExtra("params")) {
					searchParams.clear();
					searchParams.putAll((HashMap<String, String>) data
							.getSerializableExtra("params"));
				} else if (data.hasExtra("search_key")) {
					searchParams.clear();
					searchParams.put("search_key",
							data.getStringExtra("search_key"));
				}

				// Search results apply only while page 0 is showing.
				if (currentPage == 0) {
					ClientFragment fragment = (ClientFragment) fragments.get(0);
					if (fragment != null) {
						fragment.reloadWithParams(searchParams);
					}
				}

			}
			break;

		case 10003:
			if (currentPage == 0) {
				ClientFragment fragment = (ClientFragment) fragments.get(0);
				if (fragment != null) {
					fragment.loadData();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventCode,
			Object... object) {
		switch (eventCode) {
		case 65538:
			// Guards the object[1] read. Types 38 and 72157 both mark a refresh and reload the
			// client list with empty parameters.
			if (object.length > 1) {
				int type = (Integer) object[1];
				switch (type) {
				case 38:
					ClientRefreshState.getInstance().setRefreshing(true);
					ClientRefreshState.getInstance().setNeedRefresh(true);
					ClientFragment fragment = (ClientFragment) fragments.get(0);
					if (fragment != null) {
						fragment.requestClients(new HashMap<String, String>());
					}
					break;
					
				case 72157:
					ClientRefreshState.getInstance().setRefreshing(true);
					ClientRefreshState.getInstance().setNeedRefresh(true);
					ClientFragment fragment2 = (ClientFragment) fragments.get(0);
					if (fragment2 != null) {
						fragment2.requestClients(new HashMap<String, String>());
					}
					break;

				default:
					break;
				}
			}

		// Case 65538 falls through to here, which only breaks.
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageCenter.removeListener(this);
	}
}
