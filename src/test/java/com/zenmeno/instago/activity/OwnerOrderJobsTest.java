package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The owner handles a rental: the home screen's toggle switches the user to the owner side;
 * on the detail of a new order for the owner's car, "accept" takes the order, and the renter may
 * now pay. The handover is refused while the rent is unpaid, and goes through once it is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> o = OrderJobsTest.order("100002", "SO20261217101", "粤B12345");
		o.put("vehOwnerId", support.userId);
		support.base.server.records.add("share_order", o);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** the detail of the order, opened from the owner side's order list */
	private OrderDetailActivity ownersOrder() {
		MainActivity home = support.logIn();
		InstagoTestSupport.tap(home.findViewById(R.id.btn_car_owner_change));
		InstagoTestSupport.awaitToast("已切换为车主");
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_carowner).getVisibility());

		NewOrderActivity orders = support.drawer(home, R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "SO20261217101");
		return detail;
	}

	@Test
	public void switchesToOwnerAndAcceptsANewOrder() {
		OrderDetailActivity detail = ownersOrder();
		InstagoTestSupport.tap(detail.findViewById(R.id.btn_confirm));
		assertEquals("SO20261217101", support.awaitCall("updateOrderForOwnerReceipt.do").get("orderNo"));
		InstagoTestSupport.awaitToast("接单成功");
		assertEquals("2", support.base.server.records.records("share_order").get(0).getString("status"));
	}

	@Test
	public void handsOverOnlyAPaidOrder() {
		// the renter has uploaded the pick-up photos: the owner is to confirm the handover
		Map<String, Object> step = new HashMap<String, Object>();
		step.put("status", "4");
		step.put("isDesignatedSelect", "2");
		support.base.server.records.update("share_order", support.base.server.records.records("share_order").get(0).getString("id"), step);
		OrderDetailActivity detail = ownersOrder();
		InstagoTestSupport.awaitText(detail, "确认交车");
		InstagoTestSupport.tap(detail.findViewById(R.id.btn_confirm));
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_confirm));
		// no payment is confirmed by the stand-in: the rent is unpaid
		InstagoTestSupport.awaitToast("订单未支付，不能交车");
		assertEquals("4", support.base.server.records.records("share_order").get(0).getString("status"));

		// the rent paid (what the payment platform would have told the server)
		Map<String, Object> paid = new HashMap<String, Object>();
		paid.put("user_id", "100002");
		paid.put("orderNo", "SO20261217101");
		paid.put("state", "paid");
		support.base.server.records.add("share_payment", paid);
		InstagoTestSupport.tap(detail.findViewById(R.id.btn_confirm));
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_confirm));
		InstagoTestSupport.awaitToast("交车成功");
		assertEquals("5", support.base.server.records.records("share_order").get(0).getString("status"));
		InstagoTestSupport.awaitText(detail, "待取车");
	}

	@Test
	public void showsTheOrderOnTheOwnersDetail() {
		support.logIn();
		// the Intent that an order row of the owner's ride list builds (that list is not in the build)
		Intent intent = new Intent(support.base.app, OrderOwnerDetailActivity.class);
		intent.putExtra("flag", 1);
		intent.putExtra("status", 1);
		intent.putExtra("orderNo", "SO20261217101");
		intent.putExtra("orderID", support.base.server.records.records("share_order").get(0).getString("id"));
		intent.putExtra("orderType", 1);
		intent.putExtra("vehNo", "粤B12345");
		OrderOwnerDetailActivity detail = support.base.show(OrderOwnerDetailActivity.class, intent);
		InstagoTestSupport.awaitText(detail, "大众 高尔夫");
		InstagoTestSupport.awaitText(detail, "粤B12345");
		InstagoTestSupport.awaitText(detail, "¥200");
		InstagoTestSupport.awaitText(detail, "¥1220");
	}
}
