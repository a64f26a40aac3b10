package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job F1, the red-envelope wallet: opening it shows the balance of the account the stand-in server
 * holds for the user.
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
}
