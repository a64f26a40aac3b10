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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job C6, the owner handles a rental: on the detail of a new order for the owner's car (opened from
 * the order list as the list opens it), "accept" takes the order, and the renter may now pay.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("user_id", "renter-1");
		o.put("vehOwnerId", support.userId);
		o.put("orderNo", "O-7");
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
	public void acceptsANewOrder() {
		Intent intent = new Intent(support.base.app, OrderDetailActivity.class);
		intent.putExtra("status", 1);
		intent.putExtra("orderNo", "O-7");
		intent.putExtra("orderID", "1");
		intent.putExtra("vehNo", "粤B12345");
		intent.putExtra("orderIdentityType", 0);
		OrderDetailActivity screen = support.base.show(OrderDetailActivity.class, intent);
		support.awaitCall("getVehicleOrderInfo.do");
		screen.findViewById(R.id.btn_confirm).performClick();
		Call call = support.awaitCall("updateOrderForOwnerReceipt.do");
		assertEquals("O-7", call.get("orderNo"));
		VelneriaTestSupport.waitFor("the order taken", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "接单成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("2", support.base.server.records.records("share_order").get(0).getString("status"));
	}
}
