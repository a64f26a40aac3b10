/*
 * Seeds income shares for two orders and one returned order of the logged-in owner, with a lease
 * cost of 200. The test goes from the wallet total to the statement and then to one row's detail.
 * It checks that the detail asks the server for that row's order number and lists only that
 * order's shares. Amounts are matched as formatted text: "200.00元" and "+ 200.00" with two
 * decimals, but "160元" for a share as stored.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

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
 * The owner's income: the wallet asks for the total income and leads to the statement; an
 * order's income detail lists how the rent was shared out.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("steward_income", share("O-7", "车主收益", "按租金80%", "160"));
		support.base.server.records.add("steward_income", share("O-7", "车管家", "按租金10%", "20"));
		// Order O-8's share is there so the detail's filter by order number can be seen to leave
		// it out.
		support.base.server.records.add("steward_income", share("O-8", "其他订单", "按租金10%", "5"));
		// an order of the owner's car, returned and confirmed
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("orderNo", "O-7");
		// vehOwnerId set to the logged-in user makes this order count as the owner's income.
		order.put("vehOwnerId", support.userId);
		order.put("status", "7");
		order.put("orderCostLease", "200");
		support.base.server.records.add("share_order", order);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Each share row holds who gets it, how it was worked out and the amount, all as strings,
	 * keyed by orderNo.
	 */
	private static Map<String, Object> share(String orderNo, String who, String way, String amount) {
		Map<String, Object> s = new HashMap<String, Object>();
		s.put("orderNo", orderNo);
		s.put("profitTypeName", who);
		s.put("computeWay", way);
		s.put("amount", amount);
		return s;
	}

	@Test
	public void showsTheIncomeAndAnOrdersShares() {
		WalletActivity wallet = support.drawer(support.logIn(), R.id.ll_purse, WalletActivity.class);
		InstagoTestSupport.awaitText(wallet, "200.00元");
		RevenueStreamActivity stream = support.open(wallet, R.id.tv_income_detail, RevenueStreamActivity.class);
		// The statement row is found by its amount text, and the tap lands on its rll_item view.
		View row = InstagoTestSupport.row(stream.findViewById(R.id.rvList), "+ 200.00", R.id.rll_item);
		RevenueStreamDetailActivity detail = support.open(row, RevenueStreamDetailActivity.class);
		Call call = support.awaitCall("getStewardIncomeDetail.do");
		assertEquals("O-7", call.get("orderNo"));
		final ListView shares = (ListView) detail.findViewById(R.id.lv_account);
		VelneriaTestSupport.waitFor("the order's shares", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// A count of 2 is exactly the two O-7 shares; the O-8 share would make it 3.
				return shares.getAdapter().getCount() == 2;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(detail.getWindow().getDecorView(), "200.00元"));
		assertNotNull(VelneriaTestSupport.awaitRow(shares, "车管家"));
		// The share amount "160" is shown as "160元", without the two decimals the total gets.
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.awaitRow(shares, "车主收益"), "160元"));
		assertNull(VelneriaTestSupport.row(shares, "其他订单"));
	}
}
