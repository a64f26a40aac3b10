package com.renvenix.golo3.register;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.VerifyMobileActivity;
import com.renvenix.golo3.register.activity.WritePasswordActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job A5, register in steps: the code the user got for the phone is checked on the stand-in
 * server, and the password step opens for that phone with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileJobTest {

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
	public void checksTheCodeAndOpensThePasswordStep() {
		Intent intent = new Intent();
		intent.putExtra("phoneOrEmail", "13300133009");
		intent.putExtra("countryId", "143");
		VerifyMobileActivity screen = support.show(VerifyMobileActivity.class, intent);
		String code = support.requestCode("13300133009", "3", null);
		((EditText) screen.findViewById(R.id.verify_code)).setText(code);
		VelneriaTestSupport.pause();
		screen.findViewById(R.id.btn_next).performClick();

		Intent next = support.awaitStart(WritePasswordActivity.class);
		Call call = support.server.lastReceived("regist.check_verify_code");
		assertEquals("13300133009", call.get("phone_or_email"));
		assertEquals(code, call.get("verify_code"));
		assertEquals("13300133009", next.getStringExtra("data"));
		assertEquals(code, next.getStringExtra("confirmNum"));
	}
}
