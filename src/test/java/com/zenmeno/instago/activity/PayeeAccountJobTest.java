package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Call;

/**
 * Job D2, the owner's Alipay payee account (asked for when a car is published without one): name and
 * account are confirmed in a dialog and saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayeeAccountJobTest {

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
	public void savesThePayeeAccount() {
		Intent intent = new Intent(support.base.app, AddAccountActivity.class).putExtra("type", "addAccount");
		final AddAccountActivity screen = support.base.show(AddAccountActivity.class, intent);
		((EditText) screen.findViewById(R.id.ed_name)).setText("张安");
		((EditText) screen.findViewById(R.id.ed_account)).setText(" ann@example.com ");
		screen.findViewById(R.id.tv_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Call call = support.awaitCall("updateAliAccountInfo.do");
		assertEquals("ann@example.com", call.get("alipayAccount"));
		assertEquals("张安", call.get("userName"));
		VelneriaTestSupport.waitFor("the screen closed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		List<JSONObject> saved = support.base.server.records.records("ali_account");
		assertEquals(support.userId, saved.get(0).getString("user_id"));
		assertEquals("ann@example.com", saved.get(0).getString("alipayAccount"));
	}
}
