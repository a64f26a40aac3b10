package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

import stubserver.Call;

/**
 * Job B6, the renter's order detail: an order the owner has not taken yet can be cancelled; after
 * the confirmation the server holds it as cancelled by the renter.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("user_id", support.userId);
		o.put("vehOwnerId", "owner-1");
		o.put("orderNo", "O-8");
		o.put("vehNo", "粤B12345");
		o.put("orderZkydycBeginTime", "2026-12-20 09:00:00");
		o.put("orderZkydycEndTime", "2026-12-21 09:00:00");
		o.put("status", "1");
		support.base.server.records.add("share_order", o);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void cancelsAnOrderNotYetTaken() {
		Intent intent = new Intent(support.base.app, OrderDetailActivity.class);
		intent.putExtra("status", 1);
		intent.putExtra("orderNo", "O-8");
		intent.putExtra("orderID", "1");
		intent.putExtra("vehNo", "粤B12345");
		intent.putExtra("orderIdentityType", 1);
		OrderDetailActivity screen = support.base.show(OrderDetailActivity.class, intent);
		support.awaitCall("getVehicleOrderInfo.do");
		VelneriaTestSupport.settle();
		screen.findViewById(R.id.btn_cancel).performClick();
		PublishCarJobTest.shownView(R.id.dialog_ok).performClick();
		Call call = support.awaitCall("updateOrderForTenantCancel.do");
		assertEquals("O-8", call.get("orderNo"));
		VelneriaTestSupport.settle();
		assertEquals("11", support.base.server.records.records("share_order").get(0).getString("status"));
	}
}
