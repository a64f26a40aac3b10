package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers (drawer "优惠"): a code the platform never issued shows the server's message; a
 * redeem code the platform issued is taken (once) and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> code = new HashMap<String, Object>();
		code.put("redeemCode", "WELCOME30");
		support.base.server.records.add("redeem_code", code);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void redeemsACode() {
		PrivilegeActivity screen = support.drawer(support.logIn(), R.id.tv_privilege, PrivilegeActivity.class);
		support.awaitCall("getEvents.do");
		InstagoTestSupport.tap(screen.findViewById(R.id.tv_right));
		// the dialog shows with the next frame
		VelneriaTestSupport.settle();
		// a code the platform never issued: the server's message
		((EditText) InstagoTestSupport.dialogView(R.id.edit)).setText("WELCOME99");
		InstagoTestSupport.tap(InstagoTestSupport.dialogView(R.id.btn_confirm_dh));
		InstagoTestSupport.awaitToast("兑换码无效");
		((EditText) InstagoTestSupport.dialogView(R.id.edit)).setText("WELCOME30");
		InstagoTestSupport.tap(InstagoTestSupport.dialogView(R.id.btn_confirm_dh));
		InstagoTestSupport.awaitToast("恭喜你,兑换成功!");
		assertEquals(support.userId, support.base.server.records.records("redeem_code").get(0).getString("usedBy"));
	}
}
