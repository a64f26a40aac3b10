package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
 * Job D3, withdrawing the owner's income: the income screen shows the wallet (the rent of the owner's
 * finished orders), the whole of it is asked out to a bank card and then none is left; the deposit
 * screen shows the wallet's deposit (none paid).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawIncomeJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("orderNo", "O-9");
		order.put("vehOwnerId", support.userId);
		order.put("status", "7");
		order.put("orderCostLease", "300");
		support.base.server.records.add("share_order", order);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static void awaitText(final TextView view, final String end) {
		VelneriaTestSupport.waitFor("a text ending with " + end, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return view.getText().toString().endsWith(end);
			}
		});
	}

	@Test
	public void withdrawsTheWholeIncome() {
		MoneyIncomeActivity income = support.base.show(MoneyIncomeActivity.class);
		awaitText((TextView) income.findViewById(R.id.tv_money), " 300.00");
		income.findViewById(R.id.btn_money_withdrawal).performClick();
		Intent next = support.base.nextStarted(WithdrawalIncomeActivity.class);
		assertEquals("300.00", next.getStringExtra("money"));

		WithdrawalIncomeActivity withdraw = support.base.show(WithdrawalIncomeActivity.class, next);
		((EditText) withdraw.findViewById(R.id.et_bank_card_number)).setText("6222000011112222");
		withdraw.findViewById(R.id.btn_money_withdrawal).performClick();
		VelneriaTestSupport.waitFor("the withdrawal", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.base.server.records.records("share_withdrawal").size() == 1;
			}
		});
		assertEquals("6222000011112222", support.base.server.records.records("share_withdrawal").get(0).getString("bankCardNumber"));

		MoneyIncomeActivity after = support.base.show(MoneyIncomeActivity.class);
		awaitText((TextView) after.findViewById(R.id.tv_money), " 0.00");
		MarginActivity margin = support.base.show(MarginActivity.class);
		awaitText((TextView) margin.findViewById(R.id.tv_deposit), "0.00");
	}
}
