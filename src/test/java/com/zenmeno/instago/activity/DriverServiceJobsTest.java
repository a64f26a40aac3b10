/*
 * Covers two designated-driver scenarios, each on a fresh `support` set up and torn down around
 * it. The first reuses BookCarJobsTest.bookable and orderForm to reach the order form. It then
 * goes through the driver screen to the address picker, searches a typed coordinate pair and picks
 * the single place found. Finally it checks that the estimate request runs from the car's pick-up
 * point to that place. The second seeds an order and several driver trips, pays the outstanding
 * fee from the order list, and checks that the WeChat and Alipay attempts each leave one unpaid
 * payment record.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * A designated driver: at booking the renter picks the address the driver brings the car
 * to and the fee is estimated for the way from the car's pick-up point; after the trips, the order
 * list's "支付代驾" shows the fee still to pay and pays it (here it stays unpaid: Alipay answers
 * failed, WeChat is not installed).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverServiceJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void estimatesTheDriversFeeToThePickedAddress() {
		BookCarJobsTest.bookable(support, true);
		SubmitOrderActivity form = BookCarJobsTest.orderForm(support);
		// Waiting for the full price confirms the form has loaded before the driver screen is
		// opened; that price is worked out in BookCarJobsTest.
		InstagoTestSupport.awaitText(form, "¥ 1490.00");
		DriverServiceActivity driver = support.open(form, R.id.rll_need_driving, DriverServiceActivity.class);
		TakeCarAddressActivity picker = support.open(driver, R.id.rll_pick_up_car_address, TakeCarAddressActivity.class);
		((EditText) picker.findViewById(R.id.et_search_address)).setText("22.560000,113.880000");
		InstagoTestSupport.tap(picker.findViewById(R.id.tv_search_address));
		final ListView places = (ListView) picker.findViewById(R.id.lv_address);
		VelneriaTestSupport.waitFor("the place found", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The search must yield exactly one place, because tapRow(0) below takes the first
				// row.
				return places.getAdapter().getCount() == 1;
			}
		});
		VelneriaTestSupport.tapRow(places, 0);
		// Hands the picker's result back to the driver screen, after which that screen sends the
		// estimate request awaited next.
		InstagoTestSupport.result(driver, picker);
		Call estimate = support.awaitCall("getEstimatePrice.do");
		// Parsing and reprinting the value normalises its format, so "113.95" and "113.950000"
		// both compare equal. The start is the car's pickupLongitude 113.95 from bookable, not the
		// picked place's 113.88.
		assertEquals("113.95", String.valueOf(Double.parseDouble(estimate.get("startLng"))));
		// The end is the picked place's latitude, 22.56, taken from the typed
		// "22.560000,113.880000".
		assertEquals("22.56", String.valueOf(Double.parseDouble(estimate.get("endLat"))));
	}

	@Test
	public void paysTheDriversFeeUnpaid() {
		Map<String, Object> o = OrderJobsTest.order(support.userId, "SO20261217101", "粤B12345");
		// With status 10 and a designated driver selected, the order's list row shows the "支付代驾"
		// button this test taps.
		o.put("status", "10");
		o.put("isDesignatedSelect", "1");
		support.base.server.records.add("share_order", o);
		support.base.server.records.add("designated_orders", trip("SO20261217101", "35.50", "4"));
		support.base.server.records.add("designated_orders", trip("SO20261217101", "20.00", "4"));
		support.base.server.records.add("designated_orders", trip("SO20261217101", "50.00", "5"));
		support.base.server.records.add("designated_orders", trip("SO20261217999", "80.00", "4"));

		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		CallDrivingServiceFinishActivity fee = support.open(InstagoTestSupport.row(list, "支付代驾", R.id.tv_confirm_order),
				CallDrivingServiceFinishActivity.class);
		// The expected 55.50 is 35.50 + 20.00, the two state-4 trips of this order. The state-5
		// trip of 50.00 and the 80.00 trip of order SO20261217999 are not part of it.
		InstagoTestSupport.awaitText(fee, "¥55.50");
		RechargePayActivity pay = support.open(fee, R.id.tv_designated_order_Pay, RechargePayActivity.class);
		InstagoTestSupport.awaitText(pay, "55.50");
		// Even with WeChat reported missing, a payDesignatedOrders request is still recorded, as
		// the assertion below expects.
		InstagoTestSupport.tap(pay.findViewById(R.id.rl_weixin));
		InstagoTestSupport.awaitToast("抱歉，您尚未安装微信");
		// the driver's fee, not the rent
		assertEquals("1", support.lastCall("payDesignatedOrders.do").get("payType"));
		InstagoTestSupport.tap(pay.findViewById(R.id.rl_alipay));
		InstagoTestSupport.awaitToast("支付失败");
		assertEquals("2", support.lastCall("payDesignatedOrders.do").get("payType"));
		// An empty list would pass this loop without any check, which is why the count is asserted
		// after it.
		for (JSONObject p : support.base.server.records.records("share_payment")) {
			assertEquals("SO20261217101", p.getString("orderNo"));
			assertEquals("55.50", p.getString("payPrice"));
			assertEquals("unpaid", p.getString("state"));
		}
		// One record per attempt: the WeChat try (payType 1) and the Alipay try (payType 2).
		assertEquals(2, support.base.server.records.records("share_payment").size());
	}

	/**
	 * Builds one driver-trip record. The address keys are spelled the way the server records read
	 * them.
	 */
	private static Map<String, Object> trip(String orderNo, String price, String state) {
		Map<String, Object> t = new HashMap<String, Object>();
		t.put("orderNo", orderNo);
		t.put("orderPrice", price);
		t.put("orderState", state);
		t.put("startAdress", "深圳南山,科技园");
		t.put("endAdress", "深圳福田,会展中心");
		return t;
	}
}
