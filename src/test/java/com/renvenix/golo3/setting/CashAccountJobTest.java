package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.setting.activity.CashActivityNew;
import com.renvenix.golo3.setting.activity.CashRechangeActivity;
import com.renvenix.golo3.setting.activity.CashTransferAccountsRealActivity;
import com.renvenix.golo3.setting.activity.RedRechargeActivity;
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

import stubserver.StubServer;

/**
 * The cash account (the Mine tab's cash row): it shows the balance the stand-in server
 * holds for the user; the user sets a new pay password after an SMS check of the phone (a wrong code is
 * refused); a transfer to a friend goes through with the new pay password only (the old one is refused
 * and nothing moves), and the server moves the amount from the user to the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class CashAccountJobTest {

	private static final String PHONE = "13300133071";
	private static final String FRIEND = "13300133072";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(FRIEND, "Fred", "secret1");
		support.register(PHONE, "Cara", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheBalanceAndTransfersWithThePayPassword() {
		// the account and the pay password the user set before, as the server holds them
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("user_id", AppConfig.getUserId());
		account.put("total", "42.50");
		support.server.records.add("cash_balance", account);
		// a pay password the user set long ago and has forgotten
		Map<String, Object> payword = new HashMap<String, Object>();
		payword.put("user_id", AppConfig.getUserId());
		payword.put("password", MD5Util.MD5("111111"));
		support.server.records.add("payword", payword);

		// the intent of the Mine tab's cash row (MineMainFragment)
		Intent row = new Intent(support.app, CashActivityNew.class);
		row.putExtra("isHaveBankCard", false);
		row.putExtra("bankCardType", 0);
		final CashActivityNew cash = support.show(CashActivityNew.class, row);
		VelneriaTestSupport.waitFor("the balance is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(cash.getWindow().getDecorView(), "42.50") != null;
			}
		});

		// the password setting: the phone is checked by SMS (a wrong code first), then the new pay password typed twice
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) cash.findViewById(R.id.title_right_layout)).getChildAt(1));
		VelneriaTestSupport.waitFor("the SMS dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.etxtPhone) != null;
			}
		});
		Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(R.id.etxtPhone)).setText(PHONE);
		VelneriaTestSupport.tap(sms.findViewById(R.id.btnReSend));
		VelneriaTestSupport.waitFor("the code is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(PHONE) != null;
			}
		});
		VelneriaTestSupport.settle();
		assertNotNull("the dialog says where the code went",
				VelneriaTestSupport.findText(sms.getWindow().getDecorView(), "A verification code was sent to " + PHONE));
		((EditText) sms.findViewById(R.id.etxtCheckCode)).setText(VelneriaTestSupport.wrongCode(StubServer.lastSmsCode(PHONE)));
		VelneriaTestSupport.tap(sms.findViewById(R.id.btnCheckCode));
		VelneriaTestSupport.awaitToast("verify code is wrong");
		assertTrue(sms.isShowing());
		((EditText) sms.findViewById(R.id.etxtCheckCode)).setText(StubServer.lastSmsCode(PHONE));
		VelneriaTestSupport.tap(sms.findViewById(R.id.btnCheckCode));
		Dialog first = typePassword(null, "135790");
		typePassword(first, "135790");
		VelneriaTestSupport.awaitToast(cash.getString(R.string.red_pwd_manager_setting_pwd_sul));
		assertEquals(PHONE, support.server.users.user(AppConfig.getUserId()).getString("mobile"));

		// a friend picked for a cash transfer (the intent ChooseFriendsActivity builds)
		String friendId = support.server.users.userIdOf(FRIEND);
		TransRed red = new TransRed();
		red.setTargetId(friendId);
		red.setTargetName("Fred");
		red.setTransTarget(1);
		Intent picked = new Intent(support.app, CashTransferAccountsRealActivity.class);
		picked.putExtra("transred", red);
		final CashTransferAccountsRealActivity transfer = support.show(CashTransferAccountsRealActivity.class, picked);
		VelneriaTestSupport.waitFor("the balance is known", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return transfer.findViewById(R.id.submit_btn).isClickable();
			}
		});
		((EditText) transfer.findViewById(R.id.red_packet_use_edit)).setText("20");
		((EditText) transfer.findViewById(R.id.comment_edit)).setText("lunch");

		// the forgotten password no longer pays
		pay(transfer, "111111");
		VelneriaTestSupport.waitFor("the wrong pay password is refused", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "the pay password is wrong".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(transfer.isFinishing());
		assertEquals("42.50", latest("cash_balance", AppConfig.getUserId()));

		pay(transfer, "135790");
		VelneriaTestSupport.waitFor("the transfer is done", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return transfer.isFinishing();
			}
		});
		assertEquals(transfer.getString(R.string.setting_transfer_success), ShadowToast.getTextOfLatestToast());
		assertEquals("22.50", latest("cash_balance", AppConfig.getUserId()));
		assertEquals("20.00", latest("cash_balance", friendId));
	}


	/**
	 * The cash account's top-up: the amount field asks for an amount, an empty one is refused; 80 typed,
	 * Next shows the server's package unticked, and submit orders a recharge of 80 (not the package).
	 */
	@Test
	public void topsUpTheTypedAmount() {
		Map<String, Object> pack = new HashMap<String, Object>();
		pack.put("product_id", "p1");
		pack.put("product_name", "Red 100");
		pack.put("price", "100");
		pack.put("rebate", "2");
		support.server.records.add(ApiPaths.RECHARGE_RECORDS, pack);
		Intent row = new Intent(support.app, CashActivityNew.class);
		row.putExtra("isHaveBankCard", false);
		row.putExtra("bankCardType", 0);
		CashActivityNew cash = support.show(CashActivityNew.class, row);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(cash.findViewById(R.id.golo_red_rechange_tv));
		CashRechangeActivity topUp = support.show(CashRechangeActivity.class, support.nextStarted(CashRechangeActivity.class));
		assertNotNull(VelneriaTestSupport.findHint(topUp.getWindow().getDecorView(), "Please enter an amount"));
		VelneriaTestSupport.tap(topUp.findViewById(R.id.next_rechange));
		assertEquals(topUp.getString(R.string.cash_result_inputsum), ShadowToast.getTextOfLatestToast());
		((EditText) topUp.findViewById(R.id.red_cash_edit)).setText("80");
		VelneriaTestSupport.tap(topUp.findViewById(R.id.next_rechange));
		RedRechargeActivity recharge = support.show(RedRechargeActivity.class, support.nextStarted(RedRechargeActivity.class));
		final ListView packages = (ListView) recharge.findViewById(R.id.lv);
		VelneriaTestSupport.waitFor("the package", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(packages, "Red 100") != null;
			}
		});
		assertFalse(((RadioButton) packages.getChildAt(0).findViewById(R.id.rb)).isChecked());
		VelneriaTestSupport.tap(((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0));
		support.awaitStart(OrderPayRechargeActivity.class);
		assertEquals("80", support.server.records.records("order").get(0).getString("hongbao_amount"));
	}

	/** waits for a pay-password dialog other than the one before, types the password and confirms */
	private static Dialog typePassword(final Dialog before, String password) {
		VelneriaTestSupport.waitFor("the pay-password dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof PayPasswordDialog && d != before && d.isShowing();
			}
		});
		PayPasswordDialog dialog = (PayPasswordDialog) ShadowDialog.getLatestDialog();
		assertNotNull(VelneriaTestSupport.findText(dialog.getWindow().getDecorView(), "Cancel"));
		dialog.setPwdEdit(password);
		VelneriaTestSupport.tap(dialog.getConfirmView());
		return dialog;
	}

	/** taps "transfer" and types the pay password into the dialog */
	private static void pay(CashTransferAccountsRealActivity transfer, String password) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(transfer.findViewById(R.id.submit_btn));
		VelneriaTestSupport.settle();
		PayPasswordDialog dialog = (PayPasswordDialog) ShadowDialog.getLatestDialog();
		dialog.setPwdEdit(password);
		VelneriaTestSupport.tap(dialog.getConfirmView());
	}

	/** the balance the server holds for a user */
	private String latest(String kind, String uid) {
		String total = null;
		List<JSONObject> all = support.server.records.records(kind);
		for (JSONObject r : all) {
			if (uid.equals(r.getString("user_id"))) {
				total = r.getString("total");
			}
		}
		assertTrue(total != null);
		return total;
	}
}
