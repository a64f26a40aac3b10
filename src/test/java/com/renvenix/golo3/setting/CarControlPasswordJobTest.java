package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.setting.activity.CarControlMainActivity;
import com.renvenix.golo3.setting.activity.ChangeControlPwdActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job G3, change the car remote-control password: "change password" opens the form, and the new
 * password reaches the stand-in server hashed, with the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class CarControlPasswordJobTest {

	private static final String PHONE = "13300133023";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lea", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void changesTheControlPassword() {
		CarControlMainActivity main = support.show(CarControlMainActivity.class);
		View change = main.findViewById(R.id.update_psw);
		assertNotNull(change);
		VelneriaTestSupport.pause();
		change.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ChangeControlPwdActivity.class.getName(), next.getComponent().getClassName());

		ChangeControlPwdActivity form = support.show(ChangeControlPwdActivity.class, next);
		((EditText) form.findViewById(R.id.old_pwd)).setText("135790");
		((EditText) form.findViewById(R.id.new_pwd)).setText("246810");
		((EditText) form.findViewById(R.id.sure_pwd)).setText("246810");
		VelneriaTestSupport.pause();
		form.findViewById(R.id.submit).performClick();
		VelneriaTestSupport.waitFor("the new password reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("ubind.set_payword") != null;
			}
		});
		Call call = support.server.lastReceived("ubind.set_payword");
		assertEquals(MD5Util.MD5("246810"), call.get("password"));
		assertNotNull(call.get("old_password"));
	}
}
