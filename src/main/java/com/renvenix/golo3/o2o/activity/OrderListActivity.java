/*
 * Hosts a sliding tab pager of order lists and keeps red-dot badges on its tabs in step with two
 * order services. The adapter and title are chosen from the "orderListType" intent extra. onCreate
 * registers this activity as a listener on OrderMessageManager and OrderCountService, builds the
 * pager, then computes the badges; onDestroy unregisters it. A message of type 1 from either
 * service makes updateMessageVisibility recompute the dots for the current adapter. Selecting a
 * tab clears that tab's state message, for the business state pager only, and asks the tab's
 * OrderListFragment to load its orders.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.order.OrderMessageManager;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.o2o.adapter.BusinessOrderStatePagerAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListBaseAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListCarSerPagerAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListDataTraPagerAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListEmerPagerAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListGoloMallPagerAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListInsuranceAdapter;
import com.renvenix.golo3.o2o.adapter.OrderListMaintAdapter;
import com.renvenix.golo3.o2o.fragment.OrderListFragment;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;

/**
 * 订单列表
 *
 */
public class OrderListActivity extends SlidingAroundableActivity implements PageChangeListener, MessageListener {

	private final String tag = OrderListActivity.class.getSimpleName();
	private OrderListBaseAdapter adapter;
	/** Order states (as text) whose list has news that the tab's next load clears. */
	public java.util.List<String> orderCache = new java.util.ArrayList<String>();
	private OrderInterfaces orderInterfaces;
	// 订单管理事件监听
	public OrderMessageManager orderMessageManager = null;
	// 订单事件监听
	private OrderCountService orderStateManager;

	/**
	 * Stays -1 when the extra is absent, which initPager handles the same way as its default case.
	 */
	private int orderListType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderListType = getIntent().getIntExtra("orderListType", -1);
		orderInterfaces = new OrderInterfaces(this);
		orderMessageManager = ServiceLocator.getService(OrderMessageManager.class);
		// Paired with removeListener in onDestroy.
		orderMessageManager.addListener(this, 1);
		orderStateManager = ServiceLocator.getService(OrderCountService.class);
		orderStateManager.addListener(this, 1);
		// initPager must run before updateMessageVisibility, because the badge logic branches on
		// the adapter's concrete type and skips every branch while adapter is null.
		initPager();
		updateMessageVisibility();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
		if (orderInterfaces != null) {
			orderInterfaces.destroy();
		}
		if (orderMessageManager != null) {
			orderMessageManager.removeListener(this);
		}
		if (orderStateManager != null) {
			orderStateManager.removeListener(this);
		}
	}

	private void initPager() {
		// The title defaults to the business order title, and cases 1 and 11 keep that default
		// because they never reassign contentTitle.
		String contentTitle = getString(R.string.busi_order_title);
		switch (orderListType) {
		case -1:
			adapter = new BusinessOrderStatePagerAdapter(getSupportFragmentManager(),
					getResources().getStringArray(R.array.business_order_tab_array), OrderListFragment.class);
			contentTitle = getString(R.string.busi_order_title);
			break;
		case 4: // 我的上网流量
			adapter = new OrderListDataTraPagerAdapter(getSupportFragmentManager(), OrderListFragment.class, this);
			contentTitle = getString(R.string.data_traffic_recode);
			break;
		case 6:
			contentTitle = getString(R.string.busi_order_title);
			adapter = new OrderListEmerPagerAdapter(getSupportFragmentManager(), OrderListFragment.class, this);
			break;
		case 1: // 积分订单
			adapter = new OrderListGoloMallPagerAdapter(getSupportFragmentManager(), OrderListFragment.class, this);
			break;
		case 2:
			adapter = new OrderListCarSerPagerAdapter(getSupportFragmentManager(), OrderListFragment.class, this);
			contentTitle = getString(R.string.my_order_str);
			break;
		case 5: // 我的维修列表
			contentTitle = getString(R.string.busi_order_title);
			adapter = new OrderListMaintAdapter(getSupportFragmentManager(), this);
			break;
		case 11: // 保险
			adapter = new OrderListInsuranceAdapter(getSupportFragmentManager(), OrderListFragment.class, this);
			break;
		default:
			adapter = new BusinessOrderStatePagerAdapter(getSupportFragmentManager(),
					getResources().getStringArray(R.array.business_order_tab_array), OrderListFragment.class);
			contentTitle = getString(R.string.busi_order_title);
			break;
		}
		initSlidableFragment(contentTitle, adapter);
		setOnPageChangeListener(this);
	}

	/**
	 * 在tab页面中展示新订单更新提示显示
	 */
	public void showMessageForType(int type, ArrayList<OrderBean> orders) {
		// Types 1, 2 and 3 each map to the tab with the same index. Any other type leaves index at
		// -1, so nothing is shown. The orders argument is never read.
		int index = -1;
		switch (type) {
		case 1:
			index = 1;
			break;
		case 2:
			index = 2;
			break;
		case 3:
			index = 3;
			break;
		}
		if (index >= 0) {
			setMessageVisible(index, true);
		}
	}

	/**
	 * 更新订单列表红点
	 */
	private void updateMessageVisibility() {
		// Each adapter type has its own badge source. Mall and car-service tabs mirror
		// OrderCountService flags both on and off, and the data-traffic pager has no badges. The
		// remaining adapters only switch dots on from OrderMessageManager.
		if (adapter != null && adapter instanceof OrderListGoloMallPagerAdapter) {
			if (orderStateManager.hasMallFirstTabMessage()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderStateManager.hasMallSecondTabMessage()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}
		} else if (adapter != null && adapter instanceof OrderListCarSerPagerAdapter) {
			if (orderStateManager.hasCarServiceFirstTabMessage()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderStateManager.hasCarServiceSecondTabMessage()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}
			if (orderStateManager.hasCarServiceThirdTabMessage()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
		} else if (adapter != null && adapter instanceof OrderListDataTraPagerAdapter) {
			return;
		} else if (adapter != null && adapter instanceof OrderListMaintAdapter) {
			// For the maintenance pager, type 2 lights tab 2, while type 6 has no tab in
			// showMessageForType.
			if (orderMessageManager.hasTypeMessage(7, 2)) {
				showMessageForType(2, null);
			}
			if (orderMessageManager.hasTypeMessage(7, 6)) {
				showMessageForType(6, null);
			}
		} else if (adapter != null && adapter instanceof OrderListEmerPagerAdapter) {
			if (orderMessageManager.hasTypeMessage(6, 3)) {
				showMessageForType(3, null);
			}
		} else if (adapter != null) {
			// States are checked in the order 2, 1, 3 and the checks stop at the first hit, so at
			// most one dot lights per call; with messages pending for states 1 and 3, only tab 1
			// lights.
			if (orderMessageManager.hasStateMessage(2)) {
				showMessageForType(2, null);
			} else if (orderMessageManager.hasStateMessage(1)) {
				showMessageForType(1, null);
			} else if (orderMessageManager.hasStateMessage(3)) {
				showMessageForType(3, null);
			}
		}
	}

	@Override
	public void onMessageReceive(Object sender, int messageType, Object... messageValues) {
		// Both services use message type 1 to signal a change, and both trigger the same full
		// recompute; other message types are ignored.
		if (sender instanceof OrderMessageManager) {
			switch (messageType) {
			case 1:
				updateMessageVisibility();
				break;
			}
		} else if (sender instanceof OrderCountService) {
			switch (messageType) {
			case 1:
				updateMessageVisibility();
				break;
			}
		}
	}

	/**
	 * 页面切换监听
	 */
	@Override
	public void onPageSelected(int position) {
		// Tab positions 1 to 3 match the state numbers passed to clearStateMessage, and position 0
		// has nothing to clear.
		if (adapter != null && adapter instanceof BusinessOrderStatePagerAdapter) {
			switch (position) { // 更新指定位置的订单红点
			case 1:
				orderMessageManager.clearStateMessage(String.valueOf(1));
				setMessageVisible(1, false);
				break;
			case 2:
				orderMessageManager.clearStateMessage(String.valueOf(2));
				setMessageVisible(2, false);
				break;
			case 3:
				orderMessageManager.clearStateMessage(String.valueOf(3));
				setMessageVisible(3, false);
				break;
			default:
				break;
			}
		}

		// Tab 0 is not reloaded on selection; every other tab casts the adapter's item to
		// OrderListFragment and calls loadOrders on it.
		if (position != 0) {
			OrderListFragment frgment = (OrderListFragment) adapter.instantiateItem(null, position);
			if (frgment != null)
				frgment.loadOrders();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Returns the activity's own OrderInterfaces, which onDestroy destroys.
	 */
	public OrderInterfaces getOrderInterfaces() {
		return orderInterfaces;
	}
}
