/*
 * Robolectric tests seed two share_order records into the fixture's stub server, one rented by the
 * fixture's user and one by another user. They then walk from the home drawer to the order list
 * fragment and on to the order detail, its trip screen and its cost detail. The static order
 * builder is also used by the cancel, owner and pay tests, which change its status or owner before
 * adding it, so its field values are shared test data.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * My orders (drawer "我的订单"): the list shows the user's own orders; a booked
 * order's detail shows its number, its cost and the rent per day.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Seeded after setUp so support.userId is set; this is the order the list must show.
		support.base.server.records.add("share_order", order(support.userId, "SO20261217101", "粤B12345"));
		// The other renter's order, whose plate the list test expects to be absent.
		support.base.server.records.add("share_order", order("someone-else", "SO20261217102", "粤B99999"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** an order as the server keeps it after a booking of one day at 200 a day */
	static Map<String, Object> order(String renter, String orderNo, String plate) {
		// Every value is a string, and the tests that read fields back, such as status, compare
		// them as strings.
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("user_id", renter);
		o.put("vehId", "101");
		o.put("vehOwnerId", "100002");
		o.put("orderNo", orderNo);
		o.put("vehNo", plate);
		o.put("vehicleBrand", "大众");
		o.put("vehicleModel", "高尔夫");
		// Begin and end are one day apart, matching the one-day length in orderPrices.
		o.put("orderZkydycBeginTime", "2026-12-20 09:00:00");
		o.put("orderZkydycEndTime", "2026-12-21 09:00:00");
		// Lease 200.00 plus insurance 20.00 plus deposit 1000.00 gives the 1220.00 total, shown on
		// the detail as ¥1220.
		o.put("orderCostLease", "200.00");
		o.put("orderCostInsurance", "20.00");
		o.put("orderCostDeposit", "1000.00");
		o.put("orderCostTotal", "1220.00");
		o.put("orderRealCost", "1220.00");
		// A JSON array string with two entries of length 1 at 200.00 and 20.00; the cost detail
		// test looks for these as 200元 and 20元.
		o.put("orderPrices", "[{\"expensesType\":\"1\",\"priceTimeType\":\"2\",\"priceTimeLength\":\"1\",\"priceUnit\":\"200.00\",\"priceTotal\":\"200.00\"},"
				+ "{\"expensesType\":\"23\",\"priceTimeType\":\"2\",\"priceTimeLength\":\"1\",\"priceUnit\":\"20.00\",\"priceTotal\":\"20.00\"}]");
		// Status "1" is the starting state; OwnerOrderJobsTest expects accepting to make it "2",
		// and PayJobsTest seeds "2" itself.
		o.put("status", "1");
		return o;
	}

	@Test
	public void listsMyOrdersAndShowsOne() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		// The list lives in the activity's first fragment, so the RecyclerView is looked up in
		// that fragment's view.
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		View row = InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item);
		// findText must return null because the other renter's order is not listed.
		assertNull(VelneriaTestSupport.findText(list, "粤B99999"));

		OrderDetailActivity detail = support.open(row, OrderDetailActivity.class);
		// Each awaitText waits, since the detail's texts are filled in after it opens.
		InstagoTestSupport.awaitText(detail, "¥200/天");
		InstagoTestSupport.awaitText(detail, "SO20261217101");
		InstagoTestSupport.awaitText(detail, "¥1220");
		// the tool bar's right word opens the order's trip
		RouteDetailActivity trip = support.open(VelneriaTestSupport.findText(detail.findViewById(android.R.id.content), "行程详情"), RouteDetailActivity.class);
		// The trip screen receives the order number under the extra key OrderNo.
		assertEquals("SO20261217101", trip.getIntent().getStringExtra("OrderNo"));
	}

	@Test
	public void theCostDetailShowsTheInsurance() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "SO20261217101");
		// Waiting for the order number first ensures the detail has its data before the fee
		// details link is tapped.
		TenantCostDetailsActivity cost = support.open(detail, R.id.tv_order_fee_details, TenantCostDetailsActivity.class);
		InstagoTestSupport.awaitText(cost, "200元");
		InstagoTestSupport.awaitText(cost, "20元");
	}
}
