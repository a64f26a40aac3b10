package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.apaches.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Call;

/**
 * Job A6, settings: changing the password sends the old and the new password (MD5) to the server,
 * which checks the old one; once changed, the user logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
	public void changesThePasswordAndLogsInAgain() {
		ChangePasswordActivity screen = support.base.show(ChangePasswordActivity.class);
		((EditText) screen.findViewById(R.id.et_psd_old)).setText("secret1");
		((EditText) screen.findViewById(R.id.et_psd_new)).setText("secret22");
		((EditText) screen.findViewById(R.id.et_new_psd_again)).setText("secret22");
		screen.findViewById(R.id.btn_change).performClick();
		Call call = support.awaitCall("password/modify.do");
		assertEquals(DigestUtils.md5Hex("secret1"), call.get("oldPassword"));
		assertEquals(DigestUtils.md5Hex("secret22"), call.get("newPassword"));
		// the server took the old password: the screen says so and sends the user to log in again
		assertNotNull(support.base.awaitStart(LoginActivity.class));
		VelneriaTestSupport.settle();
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
	}
}
