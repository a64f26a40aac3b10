/*
 * Exercises the red-envelope wallet under Robolectric against records seeded into the server that
 * the support object runs. setUp registers the friend first and then the user, and logs the user
 * in, so UserInfoManager returns the user's id for the session. The transfer test seeds a balance
 * and an MD5-hashed pay password, waits for the wallet to show the balance, opens the transfer
 * screen straight from a TransRed intent, is refused for 20, sends 5 with the pay password and
 * reads both balances back through latest. The two recharge tests go from the wallet's recharge
 * button to the recharge screen and check when an order is created and when none is.
 */
package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.setting.activity.RedRechargeActivity;
import com.renvenix.golo3.setting.activity.RedTransferAccountsRealActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The red-envelope wallet: opening it shows the balance of the account the stand-in server
 * holds for the user, and a transfer to a friend offers that balance and moves the amount; a recharge
 * opens its pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesJobTest {

	/**
	 * The user's number, which is logged in.
	 */
	private static final String PHONE = "13300133041";
	/**
	 * The friend's number, the target of the transfer; it is only registered, never logged in.
	 */
	private static final String FRIEND = "13300133042";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(FRIEND, "Finn", "secret1");
		support.register(PHONE, "Ida", "secret1");
		// The first element of the login result must read "0" as text; otherwise the test stops
		// here.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheBalanceAndTransfersFromIt() {
		// the account as the real server holds it
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("user_id", UserInfoManager.getInstance().getUserId());
		// amount and balance both hold 12.50, and latest reads amount, so that field is the one
		// checked after the transfer.
		account.put("amount", "12.50");
		account.put("balance", "12.50");
		support.server.records.add("red_balance", account);
		Map<String, Object> payword = new HashMap<String, Object>();
		payword.put("user_id", UserInfoManager.getInstance().getUserId());
		// The server keeps the MD5 of the digits typed later in the dialog, so entering 135790
		// matches.
		payword.put("password", MD5Util.MD5("135790"));
		support.server.records.add("payword", payword);

		final RedEnvelopesActivity screen = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		// The balance arrives asynchronously, so settling once is not enough and the test polls
		// until the text appears.
		VelneriaTestSupport.waitFor("the balance is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "12.50") != null;
			}
		});
		// The red.balance call proves the shown amount came from the server.
		assertNotNull(support.server.lastReceived("red.balance"));

		// a friend picked for a red-envelope transfer (the intent ChooseFriendsActivity builds)
		String friendId = support.server.users.userIdOf(FRIEND);
		// The TransRed carries the friend's id and name, as the picked friend is passed in the
		// transred extra.
		TransRed red = new TransRed();
		red.setTargetId(friendId);
		red.setTargetName("Finn");
		red.setTransTarget(1);
		Intent picked = new Intent(support.app, RedTransferAccountsRealActivity.class);
		picked.putExtra("transred", red);
		final RedTransferAccountsRealActivity transfer = support.show(RedTransferAccountsRealActivity.class, picked);
		VelneriaTestSupport.waitFor("the amount available is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The view is null until the layout exists, and a clickable submit button is taken
				// as the sign that the balance has loaded.
				return transfer.findViewById(R.id.submit_btn) != null && transfer.findViewById(R.id.submit_btn).isClickable();
			}
		});
		// The transfer screen offers the whole balance of 12.50.
		assertNotNull(VelneriaTestSupport.findText(transfer.getWindow().getDecorView(), "12.50"));
		((EditText) transfer.findViewById(R.id.comment_edit)).setText("tea");
		// more than the balance is refused on the screen
		((EditText) transfer.findViewById(R.id.red_packet_use_edit)).setText("20");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(transfer.findViewById(R.id.submit_btn));
		// The toast is read right after the tap with no wait, so the refusal of 20 over 12.50
		// happens on the screen itself.
		assertEquals(transfer.getString(R.string.sum_over_hongbao), ShadowToast.getTextOfLatestToast());

		((EditText) transfer.findViewById(R.id.red_packet_use_edit)).setText("5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(transfer.findViewById(R.id.submit_btn));
		// Settling lets the pay-password dialog show, so it is the latest dialog when cast.
		VelneriaTestSupport.settle();
		PayPasswordDialog dialog = (PayPasswordDialog) ShadowDialog.getLatestDialog();
		dialog.setPwdEdit("135790");
		VelneriaTestSupport.tap(dialog.getConfirmView());
		// The screen finishing is the signal that the transfer has gone through.
		VelneriaTestSupport.waitFor("the transfer is done", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return transfer.isFinishing();
			}
		});
		assertEquals(transfer.getString(R.string.setting_transfer_success), ShadowToast.getTextOfLatestToast());
		// 12.50 less 5 leaves 7.50, shown with two decimals.
		assertEquals("7.50", latest(UserInfoManager.getInstance().getUserId()));
		// The friend had no balance record seeded, so the 5 sent shows as 5.00.
		assertEquals("5.00", latest(friendId));
	}

	/** the red-envelope balance the server holds for a user */
	private String latest(String uid) {
		// The loop does not stop at the first match, so the last record for the user wins; null
		// means none was found.
		String amount = null;
		List<JSONObject> all = support.server.records.records("red_balance");
		for (JSONObject r : all) {
			// uid must not be null, since equals is called on it.
			if (uid.equals(r.getString("user_id"))) {
				amount = r.getString("amount");
			}
		}
		return amount;
	}

	/**
	 * The red-envelope wallet's recharge: an amount typed on the recharge screen (once "0", which is refused there)
	 * becomes a recharge order on the server, and its pay screen opens with the order and its total.
	 */
	@Test
	public void rechargesAndOpensThePayScreen() {
		RedEnvelopesActivity wallet = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(wallet.findViewById(R.id.golo_red_rechange_tv));
		final RedRechargeActivity recharge = support.show(RedRechargeActivity.class, support.nextStarted(RedRechargeActivity.class));
		VelneriaTestSupport.settle();

		((EditText) recharge.findViewById(R.id.amount_input)).setText("0");
		VelneriaTestSupport.tap(((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(recharge.getString(R.string.input_sum_tips_str), ShadowToast.getTextOfLatestToast());
		// No order call reached the server, so the refusal stays on the screen.
		assertNull(support.server.lastReceived(InterfaceConfig.ORDER_CREATE));

		((EditText) recharge.findViewById(R.id.amount_input)).setText("30");
		VelneriaTestSupport.tap(((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0));
		OrderPayRechargeActivity pay = support.show(OrderPayRechargeActivity.class, support.awaitStart(OrderPayRechargeActivity.class));
		VelneriaTestSupport.settle();
		// Only the 30 recharge made an order, so it is the first record.
		JSONObject order = support.server.records.records("order").get(0);
		// The order keeps the amount as typed, "30", not "30.00".
		assertEquals("30", order.getString("hongbao_amount"));
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), order.getString("id")));
		// The total is shown in the form StringUtils.formatPrice gives "30.00".
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), StringUtils.formatPrice("30.00")));
		// The pay screen stays open once it has the order.
		assertFalse(pay.isFinishing());
	}

	/** the user unticks the only package and submits: nothing is ordered (not the first package) */
	@Test
	public void ordersNoPackageWhenNoneIsTicked() {
		Map<String, Object> pack = new HashMap<String, Object>();
		pack.put("product_id", "p1");
		pack.put("product_name", "Red 100");
		pack.put("price", "100");
		pack.put("rebate", "2");
		// A single package is seeded, so the recharge screen lists exactly one row.
		support.server.records.add(ApiPaths.RECHARGE_RECORDS, pack);
		RedEnvelopesActivity wallet = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(wallet.findViewById(R.id.golo_red_rechange_tv));
		RedRechargeActivity recharge = support.show(RedRechargeActivity.class, support.nextStarted(RedRechargeActivity.class));
		VelneriaTestSupport.settle();
		// The row is found by its product name, and its parent holds the rb control.
		View row = VelneriaTestSupport.findText(recharge.getWindow().getDecorView(), "Red 100");
		assertNotNull(row);
		// The screen shows the package ticked at first, so this tap leaves it unticked.
		VelneriaTestSupport.tap(((View) row.getParent()).findViewById(R.id.rb));
		VelneriaTestSupport.tap(((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.settle();
		// The no-package toast is shown in place of an order.
		assertEquals(recharge.getString(R.string.pay_package_no_select), ShadowToast.getTextOfLatestToast());
		// No order call proves the first package was not ordered by default.
		assertNull(support.server.lastReceived(InterfaceConfig.ORDER_CREATE));
	}
}
