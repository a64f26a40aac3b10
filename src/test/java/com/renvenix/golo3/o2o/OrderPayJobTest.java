package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.PayWay;
import com.renvenix.golo3.o2o.activity.OrderPayActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;

/**
 * Paying an order: the pay screen shows what the order costs; paying it through the
 * chosen channel asks the stand-in server to prepare that payment for the order, and, as the pay
 * stand-ins never report paid, the order stays unpaid and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayJobTest {

	private static final String PHONE = "13300133022";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Pia", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void asksForThePaymentAndStaysUnpaid() {
		// the order as the server hands it to the pay screen
		OrderBean order = new Gson().fromJson("{\"orderId\":\"o77\",\"needPayPrice\":\"120\",\"servicePrice\":\"120\","
				+ "\"orderTime\":\"2026-12-17 09:00\",\"payChannels\":[1],"
				+ "\"goods\":{\"goodsType\":2,\"name\":\"Oil change\",\"price\":\"120\"}}", OrderBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
		intent.putExtra("order_bean", order);
		final OrderPayActivity screen = support.show(OrderPayActivity.class, intent);

		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), StringUtils.formatPrice("120")));
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Oil change"));
		View channel = payWayRow(screen.findViewById(R.id.o2o_pay_selection_channel));
		assertNotNull(channel);
		VelneriaTestSupport.tap(channel);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.o2o_pay_submit_btn));

		VelneriaTestSupport.waitFor("the payment is asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(InterfaceConfig.ORDER_PREPARE_PAY) != null;
			}
		});
		Call call = support.server.lastReceived(InterfaceConfig.ORDER_PREPARE_PAY);
		assertEquals("o77", call.get("order_id"));
		assertEquals(String.valueOf(((PayWay) channel.getTag()).channel), call.get("pay_channel"));
		VelneriaTestSupport.settle();
		assertFalse(screen.isFinishing());
	}

	/** the row of the first pay channel offered */
	static View payWayRow(View view) {
		if (view.getTag() instanceof PayWay) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = payWayRow(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
