/*
 * Tests, under Robolectric, that a verified renter booking a car reaches the licence screen
 * through the verify entry of the popup that booking shows. It checks that the licence request
 * carries the user's id and that the screen shows the driving_license record seeded in setUp.
 * Tapping next then opens the success page with a true status extra and leaves licenceChecked "1"
 * on the first share_auth record.
 */
package com.zenmeno.instago.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.BookCarJobsTest;
import com.zenmeno.instago.activity.BookVehicleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * The driving licence check (asked for when a renter whose real name is verified books a
 * car): the licence screen asks the server about the user's licence, shows the licence the server
 * found valid and goes on to the "certified" page.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverLicenceJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		// Must run first, because everything below reads support.userId and support.base.server.
		support.setUp();
		BookCarJobsTest.bookable(support, false);
		Map<String, Object> licence = new HashMap<String, Object>();
		// The licence is tied to the user through goloUserId, the same key the test later requires
		// in the drivingAuthentication.do request.
		licence.put("goloUserId", support.userId);
		licence.put("status", "1");
		// The screen must display the licenseNo and expiryDate values seeded here; yxqs is stored
		// but never asserted.
		licence.put("licenseNo", "440301199001011234");
		licence.put("yxqs", "2020-01-01");
		licence.put("expiryDate", "2030-01-01");
		support.base.server.records.add("driving_license", licence);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheVerifiedLicence() {
		BookVehicleActivity book = BookCarJobsTest.carPage(support);
		InstagoTestSupport.tap(book.findViewById(R.id.btn_book_car_save));
		// Waiting for the authentication query and then settling lets the popup built from its
		// answer exist before the latest popup is read.
		support.awaitCall("queryAuthentication.do");
		VelneriaTestSupport.settle();
		// The view is taken from the application's most recently shown popup, so any popup opened
		// after booking would be searched instead.
		View verify = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_verified);
		final DriverLicenseCertificationActivity screen = support.open(verify, DriverLicenseCertificationActivity.class);
		Call call = support.awaitCall("drivingAuthentication.do");
		assertEquals(support.userId, call.get("goloUserId"));
		InstagoTestSupport.awaitText(screen, "440301199001011234");
		// The success block must be visible as well as the licence number, not just the text
		// present.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_successful_certification).getVisibility());
		InstagoTestSupport.awaitText(screen, "2030-01-01");

		InstagoTestSupport.tap(screen.findViewById(R.id.btn_next));
		Intent next = support.base.awaitStart(DriverLicenseCertificationSuccessActivity.class);
		assertTrue(next.getBooleanExtra("status", false));
		// setUp adds no share_auth record, so the first one is the record the booking or licence
		// flow wrote.
		assertEquals("1", support.base.server.records.records("share_auth").get(0).getString("licenceChecked"));
	}
}
