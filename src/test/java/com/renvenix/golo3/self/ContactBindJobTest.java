package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.ContactBindAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;

/**
 * Job C12, bind a phone number to the account: the screen inflates every view it looks up, the
 * number typed in is sent to the stand-in server for a code, and "cancel" closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBindJobTest {

	private static final String PHONE = "13300133012";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jon", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsACodeForTheNewNumberAndCancels() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactBindAty.class);
		intent.putExtra("is_bind", "1");
		intent.putExtra("bind_type", "2");
		ContactBindAty screen = support.show(ContactBindAty.class, intent);

		EditText phone = (EditText) screen.findViewById(R.id.etxtPhone);
		phone.setText("13300133099");
		VelneriaTestSupport.pause();
		screen.findViewById(R.id.btnConfirm).performClick();
		VelneriaTestSupport.waitFor("the code request reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("personal_information.send_verify_code") != null;
			}
		});
		Call call = support.server.lastReceived("personal_information.send_verify_code");
		assertEquals("13300133099", call.get("phone"));

		VelneriaTestSupport.pause();
		assertNotNull(screen.findViewById(R.id.btnCancel));
		screen.findViewById(R.id.btnCancel).performClick();
		VelneriaTestSupport.settle();
		assertTrue(screen.isFinishing());
	}
}
