package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Call;

/**
 * Job B4, paying an order: "Alipay" asks the server for the payment of the order's amount and hands
 * it to the payment app; no payment goes through here, so the screen says it failed and the
 * payment stays unpaid (no success screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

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
	public void aliPayStaysUnpaid() {
		Intent intent = new Intent(support.base.app, RechargePayActivity.class);
		intent.putExtra("orderNo", "SO-9");
		intent.putExtra("money", "230.00");
		RechargePayActivity screen = support.base.show(RechargePayActivity.class, intent);
		screen.findViewById(R.id.rl_alipay).performClick();
		Call call = support.awaitCall("dealOrderForTenantPay.do");
		assertEquals("2", call.get("payType"));
		assertEquals("SO-9", call.get("orderNo"));
		VelneriaTestSupport.waitFor("the payment's outcome", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "支付失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		List<JSONObject> payments = support.base.server.records.records("share_payment");
		assertEquals("unpaid", payments.get(payments.size() - 1).getString("state"));
		assertNull(support.base.nextStarted(PaymentSuccessfulActivity.class));
	}
}
