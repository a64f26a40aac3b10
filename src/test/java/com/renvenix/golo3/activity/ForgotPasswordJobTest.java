package com.renvenix.golo3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * Job A4, forgot password on the log-in screen: the phone number typed in the dialog gets a code
 * from the stand-in server, and the code entry screen opens for that number.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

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
	public void asksForACodeAndOpensTheCodeScreen() {
		LoginActivity screen = support.show(LoginActivity.class);
		VelneriaTestSupport.pause();
		screen.findViewById(R.id.pwd_find).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("the forgot-password dialog opens", dialog);
		((EditText) dialog.findViewById(R.id.num_edit)).setText("13300133011");
		dialog.findViewById(R.id.btn_ok).performClick();

		Intent next = support.awaitStart(FindPswByPhoneConfirNumActivity.class);
		assertEquals("13300133011", next.getStringExtra("phoneNum"));
		Call call = support.server.lastReceived("regist.get_verify_code");
		assertEquals("13300133011", call.get("account"));
	}
}
