package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.setting.activity.RedRechargeActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Job F1, the red-envelope wallet: opening it shows the balance of the account the stand-in server
 * holds for the user; a recharge opens its pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesJobTest {

	private static final String PHONE = "13300133041";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheBalanceOfTheAccount() {
		// the account as the real server holds it
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("user_id", UserInfoManager.getInstance().getUserId());
		account.put("amount", "12.50");
		account.put("balance", "12.50");
		support.server.records.add("red_balance", account);

		RedEnvelopesActivity screen = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		final TextView total = (TextView) screen.findViewById(R.id.red_total);
		assertNotNull(total);
		VelneriaTestSupport.waitFor("the balance is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "12.50".equals(total.getText().toString());
			}
		});
		assertNotNull(support.server.lastReceived("red.balance"));
	}

	/**
	 * Job F1's recharge: an amount typed on the recharge screen (once "0", which is refused there)
	 * becomes a recharge order on the server, and its pay screen opens with the order and its total.
	 */
	@Test
	public void rechargesAndOpensThePayScreen() {
		RedEnvelopesActivity wallet = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		wallet.findViewById(R.id.golo_red_rechange_tv).performClick();
		final RedRechargeActivity recharge = support.show(RedRechargeActivity.class, support.nextStarted(RedRechargeActivity.class));
		VelneriaTestSupport.settle();

		((EditText) recharge.findViewById(R.id.amount_input)).setText("0");
		((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
		assertEquals(recharge.getString(R.string.input_sum_tips_str), ShadowToast.getTextOfLatestToast());
		assertNull(support.server.lastReceived(InterfaceConfig.ORDER_CREATE));

		((EditText) recharge.findViewById(R.id.amount_input)).setText("30");
		((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
		OrderPayRechargeActivity pay = support.show(OrderPayRechargeActivity.class, support.awaitStart(OrderPayRechargeActivity.class));
		VelneriaTestSupport.settle();
		JSONObject order = support.server.records.records("order").get(0);
		assertEquals("30", order.getString("hongbao_amount"));
		assertEquals(order.getString("id"), ((TextView) pay.findViewById(R.id.o2o_order_id_label)).getText().toString());
		assertEquals(StringUtils.formatPrice("30.00"), ((TextView) pay.findViewById(R.id.need_pay_price)).getText().toString());
		assertFalse(pay.isFinishing());
	}
}
