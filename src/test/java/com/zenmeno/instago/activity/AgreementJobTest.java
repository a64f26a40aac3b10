package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job A2, the share service agreement: a user who has not signed it yet is shown the agreement when
 * booking a car; "agree" signs it on the server (so the share log-in no longer asks for it) and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehId", "101");
		car.put("goloVehId", "G1");
		car.put("vehOwnerId", "100002");
		support.base.server.records.add("share_vehicle", car);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void signsTheAgreementBeforeBooking() {
		Intent intent = new Intent(support.base.app, BookVehicleActivity.class).putExtra("vehId", "101,G1");
		BookVehicleActivity book = support.base.show(BookVehicleActivity.class, intent);
		support.awaitCall("getVehicleAllInfo.do");
		book.findViewById(R.id.btn_book_car_save).performClick();
		Intent page = support.base.awaitStart(WebViewActivity.class);
		assertTrue(page.getBooleanExtra("showBut", false));

		final WebViewActivity screen = support.base.show(WebViewActivity.class, page);
		screen.findViewById(R.id.btn_next).performClick();
		support.awaitCall("signAgreement.do");
		VelneriaTestSupport.waitFor("the page closed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		List<JSONObject> signed = support.base.server.records.records("agreement");
		assertEquals(support.userId, signed.get(0).getString("user_id"));
		assertEquals("1", signed.get(0).getString("isSignAgreement"));
	}
}
