/*
 * Runs one Robolectric scenario against the stub server through the shared `support` helper, which
 * is set up before and torn down after the test. The user logs in, opens the wallet screen from
 * the drawer, types an address and saves it. The test then checks the bind request's parameter,
 * reopens the screen and expects the stored address to be shown with both the field and the save
 * button disabled.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Binding a blockchain wallet: with no wallet bound the address can be typed and saved; the
 * screen opened again shows the bound address and no longer lets it be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWalletJobTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own helper and
	 * nothing carries over between tests.
	 */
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
	public void bindsTheWalletOnce() {
		MainActivity home = support.logIn();
		BindWalletActivity screen = support.drawer(home, R.id.ll_bdqb, BindWalletActivity.class);
		// Waiting for the wallet/get.do request first means the enabled state and hint below are
		// read after the screen has asked for the current wallet.
		support.awaitCall("wallet/get.do");
		VelneriaTestSupport.settle();
		EditText address = (EditText) screen.findViewById(R.id.tv_enter_address);
		assertTrue(address.isEnabled());
		assertEquals("请输入钱包地址", String.valueOf(address.getHint()));
		address.setText("0x52908400098527886E0F7030069857D2E4169EE7");
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_save));
		Call call = support.awaitCall("wallet/bind.do");
		// The walletAddress parameter must carry the typed text unchanged, including letter case.
		assertEquals("0x52908400098527886E0F7030069857D2E4169EE7", call.get("walletAddress"));
		VelneriaTestSupport.settle();

		// The first screen is not closed by the test; a second instance is opened from the same
		// home screen.
		BindWalletActivity again = support.drawer(home, R.id.ll_bdqb, BindWalletActivity.class);
		final EditText bound = (EditText) again.findViewById(R.id.tv_enter_address);
		// The second screen loads the address asynchronously, so the test polls until the field is
		// on screen and holds exactly the saved text.
		VelneriaTestSupport.waitFor("the bound address", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(bound) && "0x52908400098527886E0F7030069857D2E4169EE7".equals(bound.getText().toString());
			}
		});
		// Once an address is bound, both the field and the save button are disabled, so the
		// address cannot be changed.
		assertFalse(bound.isEnabled());
		assertFalse(again.findViewById(R.id.btn_save).isEnabled());
	}
}
