/*
 * Shows a tabbed order list whose title, tabs and badge dots depend on the "orderListType" intent
 * extra, which defaults to 77. onCreate registers with OrderCountService for message type 1,
 * builds the pager in initTabs and then sets the tab badges from the service's has-new checks.
 * Each later type-1 message from that service recomputes the badges. The listener is removed in
 * onDestroy.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.setting.adapter.MyOrderListFragmentAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 我的订单
 * 
 */
public class MyOrderListActivity extends SlidingAroundableActivity implements
		PageChangeListener, MessageListener {

	private String[] tabTitles;
	private MyOrderListFragmentAdapter pagerAdapter;
	private OrderCountService orderManager;
	private int orderListType = -1; // 订单列表类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderManager = ServiceLocator.getService(OrderCountService.class);
		// Registered for type 1, the same type that onMessageReceive reacts to.
		orderManager.addListener(this,
				1);
		
		initTabs();
		// Runs after initTabs, which reads orderListType; before that the type is -1 and no badges
		// would be set.
		updateMessageBadges();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderManager != null) {
			orderManager.removeListener(this);
		}
	}

	private void initTabs() {

		// Types 1, 2, 4, 11, 12 and 77 have tab sets, and any other type leaves tabTitles unset.
		// The title stays busi_order_title except for types 2, 4 and 77.
		orderListType = getIntent().getIntExtra("orderListType", 77);

		String str = getString(R.string.busi_order_title);
		// 判断列表类型
		switch (orderListType) {
		case 1:
			tabTitles = new String[] {
					context.getResources().getString(
							R.string.busi_order_pay_yes),
					context.getResources()
							.getString(R.string.busi_order_pay_ev),
					context.getResources().getString(
							R.string.busi_order_pay_done) };
			break;
		case 2:
			// 我的订单
			str = getString(R.string.my_order_str);
			tabTitles = context.getResources().getStringArray(
					R.array.business_order_tab_array);
			break;
		case 4: // 流量订单明细
			str = getString(R.string.data_traffic_recode);
			tabTitles = new String[] {
					context.getResources().getString(
							R.string.busi_order_pay_yes),
					context.getResources().getString(
							R.string.busi_order_pay_done)};
			break;
	
		
		case 11:
			tabTitles = new String[] {
					context.getResources().getString(
							R.string.busi_order_pay_yes),
					context.getResources().getString(
							R.string.busi_order_pay_done)};
			break;
		case 12:
			tabTitles = new String[] {
					context.getResources().getString(
							R.string.busi_order_pay_yes),
					context.getResources().getString(
							R.string.busi_order_pay_done), 
							context.getResources().getString(
									R.string.technician_certification_refuse)
							};
			break;
		case 77:
			// 我的订单
			str = getString(R.string.my_order_str);
			tabTitles = getResources().getStringArray(
					R.array.my_order_tab_array);
			break;

		default:
			break;
		}

		pagerAdapter = new MyOrderListFragmentAdapter(
				getSupportFragmentManager(), tabTitles, orderListType);
		initSlidableFragment(str, pagerAdapter, new int[0]);
		// Keeps two pages on each side of the current one alive, and the list opens on the first
		// tab.
		getPagerView().setOffscreenPageLimit(2);
		getPagerView().setCurrentItem(0);
		setOnPageChangeListener(this);

	}

	private void updateMessageBadges() {

		// Badge indexes are tab positions. Type 1 uses tabs 0 and 1, type 2 tabs 0 to 2, type 77
		// tabs 0, 1, 2 and 4, and type 12 tabs 0 and 2; types 4 and 11 get no badges.
		switch (orderListType) {
		case 1:
			if (orderManager.hasNewPaidRepairOrder()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderManager.hasNewEvaluateRepairOrder()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}

			break;
		case 2:
			if (orderManager.hasNewExecutingBusinessOrder()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderManager.hasNewEvaluateBusinessOrder()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}
			if (orderManager.hasNewRefusedBusinessOrder()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
			break;
		case 77:
			/* 我的订单 */
			if (orderManager.hasNewUnpaidOrder()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderManager.hasNewPaidOrder()) {
				setMessageVisible(1, true);
			} else {
				setMessageVisible(1, false);
			}
			if (orderManager.hasNewFinishedOrder()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
			if (orderManager.hasNewRejectedOrder()) {
				setMessageVisible(4, true);
			} else {
				setMessageVisible(4, false);
			}
			break;
		case 12:
			if (orderManager.hasNewPaidCertificationOrder()) {
				setMessageVisible(0, true);
			} else {
				setMessageVisible(0, false);
			}
			if (orderManager.hasNewRefusedCertificationOrder()) {
				setMessageVisible(2, true);
			} else {
				setMessageVisible(2, false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onMessageReceive(Object source, int type, Object... obj) {

		// Only type-1 messages from OrderCountService refresh the badges; other sources and types
		// are ignored.
		if (source instanceof OrderCountService) {
			switch (type) {
			case 1:
				updateMessageBadges();
				break;

			default:
				break;
			}
		}
	}

}
