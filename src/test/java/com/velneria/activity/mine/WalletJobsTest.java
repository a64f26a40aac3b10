/*
 * Drives the wallet screens for a logged-in user. setUp registers and logs in. The test then binds
 * a key on BindWalletActivity and checks what the server received and stored. Next it opens
 * MoneyPackgeActivity and unbinds from there. Each step waits on a screen finishing or a request
 * reaching the server, not on a fixed delay.
 */
package com.velneria.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * The wallet, as a logged-in user against the stand-in server: bind a wallet by its key,
 * see it on the wallet screen and unbind it there.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	private static final String PHONE = "13300133000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		// login's first result element, turned into a string, must be "0"; any other value stops
		// the test before it reaches the wallet screens.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** The key entered on the bind screen is stored; the wallet screen then unbinds it. */
	@Test
	public void bindsAndUnbindsAWallet() {
		final BindWalletActivity screen = support.show(BindWalletActivity.class);
		((EditText) screen.findViewById(R.id.text_key)).setText("WALLET-KEY-0042");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.bind_btn));
		// The bind screen closes itself when binding is done, so isFinishing is the signal, and
		// its result code must then be RESULT_OK.
		VelneriaTestSupport.waitFor("the bind screen closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Call call = support.server.lastReceived("wallet.bind_account");
		assertNotNull(call);
		// The request carries the typed key under wallet_key, and the server's account table must
		// hold exactly one record, so a second stored bind fails here.
		assertEquals("WALLET-KEY-0042", call.get("wallet_key"));
		assertEquals(1, support.server.records.records("account").size());

		final MoneyPackgeActivity wallet = support.show(MoneyPackgeActivity.class);
		// The wallet screen counts as loaded once it has asked for the balance; settle then lets
		// the answer reach the views before the unbind button is looked up.
		VelneriaTestSupport.waitFor("the bound wallet with its balance", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("wallet.balance") != null;
			}
		});
		VelneriaTestSupport.settle();
		View unbind = wallet.findViewById(R.id.unBind);
		// isShown needs the view and every ancestor to be visible, so a hidden button fails here
		// as well as a missing one.
		assertTrue("the wallet screen offers to unbind", unbind != null && unbind.isShown());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(unbind);
		VelneriaTestSupport.waitFor("the wallet screen closes after unbinding", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return wallet.isFinishing();
			}
		});
		// Unbinding ends with the wallet screen finishing, after which the unbind request must be
		// on record.
		assertNotNull(support.server.lastReceived("wallet.unbind_account"));
	}
}
