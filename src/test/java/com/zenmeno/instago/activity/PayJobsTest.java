package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Paying an order the owner has taken ("付款" in the order list or its detail): the payment of the
 * order's amount is asked for and handed to the payment app; Alipay answers failed and WeChat is not
 * installed here, so the payments stay unpaid (no success screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> o = OrderJobsTest.order(support.userId, "SO20261217101", "粤B12345");
		o.put("status", "2");
		o.put("create_time", System.currentTimeMillis());
		support.base.server.records.add("share_order", o);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void paymentsStayUnpaid() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		RechargePayActivity pay = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_confirm_order), RechargePayActivity.class);
		InstagoTestSupport.tap(pay.findViewById(R.id.rl_alipay));
		InstagoTestSupport.awaitToast("支付失败");
		assertEquals("2", support.lastCall("dealOrderForTenantPay.do").get("payType"));
		InstagoTestSupport.tap(pay.findViewById(R.id.rl_weixin));
		InstagoTestSupport.awaitToast("抱歉，您尚未安装微信");
		assertEquals("1", support.lastCall("dealOrderForTenantPay.do").get("payType"));

		// from the order's detail too: the time left to pay runs on the pay screen, and Alipay starts
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "付款");
		awaitMatch((TextView) detail.findViewById(R.id.tv_cancel_time), "\\d+分\\d+秒后未付款则自动取消订单");
		RechargePayActivity payLater = support.open(detail, R.id.btn_confirm, RechargePayActivity.class);
		awaitMatch((TextView) payLater.findViewById(R.id.tv_time), "\\d+分\\d+秒");
		InstagoTestSupport.tap(payLater.findViewById(R.id.rl_alipay));
		InstagoTestSupport.awaitToast("支付失败");
		assertEquals("2", support.lastCall("dealOrderForTenantPay.do").get("payType"));

		List<JSONObject> payments = support.base.server.records.records("share_payment");
		assertEquals(3, payments.size());
		for (JSONObject p : payments) {
			assertEquals("SO20261217101", p.getString("orderNo"));
			assertEquals("1220.00", p.getString("payPrice"));
			assertEquals("unpaid", p.getString("state"));
		}
		assertNull(support.base.nextStarted(PaymentSuccessfulActivity.class));
	}

	/** an order paid while its detail counts down is not cancelled when the time to pay runs out */
	@Test
	public void aPaidOrderOutlastsTheTimeToPay() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		final TextView countdown = (TextView) detail.findViewById(R.id.tv_cancel_time);
		awaitMatch(countdown, "\\d+分\\d+秒后未付款则自动取消订单");
		RechargePayActivity pay = support.open(detail, R.id.btn_confirm, RechargePayActivity.class);
		// paid in the payment app meanwhile: the server holds the order as paid
		String id = support.base.server.records.records("share_order").get(0).getString("id");
		support.base.server.records.update("share_order", id, Collections.singletonMap("status", "3"));
		pay.onBackPressed();
		InstagoTestSupport.result(detail, pay);
		VelneriaTestSupport.waitFor("the countdown gone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !VelneriaTestSupport.onScreen(countdown);
			}
		});
		// the half hour to pay runs out with the detail still open
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		VelneriaTestSupport.settle();
		assertEquals("3", support.base.server.records.records("share_order").get(0).getString("status"));
		assertNull(support.lastCall("updateOrderForTenantCancel.do"));
	}

	/** Once the time to pay has run out on the pay screen, WeChat refuses the cancelled order as Alipay does. */
	@Test
	public void timedOutOrderIsNotPaidByWeChat() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		RechargePayActivity pay = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_confirm_order), RechargePayActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		InstagoTestSupport.awaitText(pay, "订单已经取消");
		InstagoTestSupport.tap(pay.findViewById(R.id.rl_weixin));
		InstagoTestSupport.awaitToast("订单已经取消");
		assertEquals(0, support.base.server.records.records("share_payment").size());
	}

	@Test
	public void payScreenCountsTheTappedOrdersTimeLeft() {
		// a second order to pay, booked 25 minutes ago: 5 minutes are left to pay it, 30 for the first;
		// the user looks at both, then pays the first
		Map<String, Object> o = OrderJobsTest.order(support.userId, "SO20261217102", "粤B54321");
		o.put("status", "2");
		o.put("create_time", System.currentTimeMillis() - 25 * 60 * 1000L);
		support.base.server.records.add("share_order", o);
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		VelneriaTestSupport.awaitRow(list, "粤B54321");
		RechargePayActivity pay = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_confirm_order), RechargePayActivity.class);
		awaitMatch((TextView) pay.findViewById(R.id.tv_time), "29分\\d+秒");
	}

	/** waits until the view's text (a countdown) has the form */
	private static void awaitMatch(final TextView view, final String form) {
		VelneriaTestSupport.waitFor("a text of the form " + form, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(view) && view.getText().toString().matches(form);
			}
		});
	}
}
