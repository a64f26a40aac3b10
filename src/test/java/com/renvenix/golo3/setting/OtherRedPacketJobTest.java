package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.renvenix.golo3.setting.activity.CashModifyPwdActivity;
import com.renvenix.golo3.setting.activity.OtherRedPacketActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;
import stubserver.StubServer;

/**
 * Other red-packet campaigns: the campaign list opens the user's packets of the campaign
 * that the stand-in server holds; the pay-password menu checks the bound mobile, finds no pay
 * password and lets the user set one, typed twice, and once it is set opens the change screen, where
 * the user changes it (each after a Cancel that starts it again from its first step); a
 * user with no phone bound binds one there with the code sent to it (a wrong code first); a user who
 * forgot it sets a new one, typed twice (after a Cancel that starts it again), with the code sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherRedPacketJobTest {

	private static final String PHONE = "13300133042";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsThePacketsAndSetsThePayPassword() {
		support.register(PHONE, "Leo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> packet = new HashMap<String, Object>();
		packet.put("user_id", UserInfoManager.getInstance().getUserId());
		packet.put("type", "1");
		packet.put("name", "Trip reward");
		packet.put("amount", "8.36");
		packet.put("create_time", "1439946463");
		support.server.records.add("red_packets", packet);

		OtherRedPacketActivity screen = openPackets();
		List<String> row = VelneriaTestSupport.visibleTexts(VelneriaTestSupport.awaitRow(screen.findViewById(R.id.red_list), "8.36"));
		assertTrue(row.toString(), row.get(0).startsWith("Trip reward"));

		// the pay-password menu: the mobile is bound, no pay password yet; Cancel once, then set it
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(1));
		PayPasswordDialog cancelled = awaitDialog(null);
		VelneriaTestSupport.tap(cancelled.getCancelView());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(1));
		PayPasswordDialog first = awaitDialog(cancelled);
		assertNotNull(VelneriaTestSupport.findText(first.getWindow().getDecorView(), screen.getString(R.string.red_pwd_manager_setting_set)));
		enterPassword("246810", cancelled);
		PayPasswordDialog second = enterPassword("246810", first);
		VelneriaTestSupport.waitFor("the server stores the pay password", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("payword").isEmpty();
			}
		});
		assertNotNull(support.server.lastReceived("red_packet.get_pay_password"));
		Call call = support.server.lastReceived("red_packet.set_pay_password");
		assertEquals("246810", call.get("password"));
		assertEquals(MD5Util.MD5("246810"), support.server.records.records("payword").get(0).getString("password"));

		// the password is set: the menu now opens the screen that changes it
		VelneriaTestSupport.awaitToast(screen.getString(R.string.red_pwd_manager_setting_pwd_sul));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(1));
		CashModifyPwdActivity change = support.show(CashModifyPwdActivity.class, support.awaitStart(CashModifyPwdActivity.class));
		assertNotNull(VelneriaTestSupport.findText(change.getWindow().getDecorView(), change.getString(R.string.red_pwd_manager)));
		assertTrue(VelneriaTestSupport.visibleTexts(change.getWindow().getDecorView()).contains(change.getString(R.string.red_pwd_manager_rechange)));

		// the change: Cancel on the current password, then tap the row again and change it
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(change.findViewById(R.id.red_pwd_manager_rechange_rl));
		cancelled = awaitDialog(second);
		VelneriaTestSupport.tap(cancelled.getCancelView());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(change.findViewById(R.id.red_pwd_manager_rechange_rl));
		PayPasswordDialog old = awaitDialog(cancelled);
		assertNotNull(VelneriaTestSupport.findText(old.getWindow().getDecorView(), change.getString(R.string.red_pwd_manager_old)));
		enterPassword("246810", cancelled);
		enterPassword("135790", enterPassword("135790", old));
		VelneriaTestSupport.awaitToast(change.getString(R.string.modify_success));
		List<JSONObject> paywords = support.server.records.records("payword");
		assertEquals(MD5Util.MD5("135790"), paywords.get(paywords.size() - 1).getString("password"));
	}

	@Test
	public void bindsThePhoneWithTheCodeSentToIt() {
		support.register("leo.bind@example.com", "Leo", "secret1");
		assertEquals("0", String.valueOf(support.login("leo.bind@example.com", "secret1")[0]));
		OtherRedPacketActivity screen = openPackets();

		// no phone is bound: the pay-password menu asks for one
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(1));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.seller_nobind_mobile));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.etxtPhone)).setText(PHONE);
		VelneriaTestSupport.tap(dialog.findViewById(R.id.btnReSend));
		VelneriaTestSupport.waitFor("the SMS code", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(PHONE) != null;
			}
		});
		String code = StubServer.lastSmsCode(PHONE);
		((EditText) dialog.findViewById(R.id.etxtCheckCode)).setText(VelneriaTestSupport.wrongCode(code));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(dialog.findViewById(R.id.btnCheckCode));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.writeVeryCodeError));
		String uid = UserInfoManager.getInstance().getUserId();
		assertEquals("", support.server.users.user(uid).getString("mobile"));

		((EditText) dialog.findViewById(R.id.etxtCheckCode)).setText(code);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(dialog.findViewById(R.id.btnCheckCode));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.car_bind_bus_suc));
		assertEquals(PHONE, support.server.users.user(uid).getString("mobile"));
	}

	@Test
	public void resetsAForgottenPayPasswordWithTheCode() {
		support.register(PHONE, "Leo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		CashModifyPwdActivity change = support.show(CashModifyPwdActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(change.findViewById(R.id.red_pwd_manager_forget_rl));
		VelneriaTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
		FindPswByPhoneConfirNumActivity codeScreen = support.show(FindPswByPhoneConfirNumActivity.class,
				support.awaitStart(FindPswByPhoneConfirNumActivity.class));
		VelneriaTestSupport.findHint(codeScreen.getWindow().getDecorView(), "Verification code").setText(StubServer.lastSmsCode(PHONE));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(codeScreen.findViewById(R.id.btn_next));
		// a Cancel on the second entry starts it again from the first
		PayPasswordDialog dialog = enterPassword("864200", null);
		VelneriaTestSupport.tap(dialog.getCancelView());
		dialog.setPwdEdit("864200");
		VelneriaTestSupport.tap(dialog.getConfirmView());
		dialog.setPwdEdit("864200");
		VelneriaTestSupport.tap(dialog.getConfirmView());
		VelneriaTestSupport.awaitToast(codeScreen.getString(R.string.modify_success));
		List<JSONObject> paywords = support.server.records.records("payword");
		assertEquals(MD5Util.MD5("864200"), paywords.get(paywords.size() - 1).getString("password"));
	}

	/** the campaign list, and from it the packets of the first campaign */
	private OtherRedPacketActivity openPackets() {
		OtherRedPacketTypesActivity types = support.show(OtherRedPacketTypesActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(types.findViewById(R.id.zhongan_insurance));
		Intent open = support.awaitStart(OtherRedPacketActivity.class);
		return support.show(OtherRedPacketActivity.class, open);
	}

	/** waits for a pay-password dialog other than the one before, types the password and confirms */
	private PayPasswordDialog enterPassword(String password, Dialog before) {
		PayPasswordDialog dialog = awaitDialog(before);
		dialog.setPwdEdit(password);
		VelneriaTestSupport.tap(dialog.getConfirmView());
		return dialog;
	}

	/** waits for a pay-password dialog other than the one before */
	private PayPasswordDialog awaitDialog(final Dialog before) {
		VelneriaTestSupport.waitFor("the pay-password dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof PayPasswordDialog && d != before && d.isShowing();
			}
		});
		return (PayPasswordDialog) ShadowDialog.getLatestDialog();
	}
}
