/*
 * Two screens of a paid expert inquiry are driven with the same inquiry and expert ids. The rating
 * screen gets stars, an attitude choice and text. It is sent from the first child of the title's
 * right layout, and the test waits until the server gets submit.appraise and the screen finishes.
 * The complaint screen is first tapped with no reason, which must give the reason toast without
 * leaving a loading dialog. It is tapped again with a reason, which must reach the server.
 */
package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.view.LoadingDialog;
import com.velneria.VelneriaTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Call;

/**
 * "paid expert inquiry: rate": the user rates a finished inquiry (stars, attitude, text) and
 * sends it; the server stores the rating for that expert and inquiry and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertInquiryEvaluateJobTest {

	private static final String PHONE = "13800138733";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lena", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void ratesTheExpertInquiry() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("inquiry_id", "5501");
		intent.putExtra("expert_id", "9100");
		final ExpertInquiryEvaluateActivity screen = support.show(ExpertInquiryEvaluateActivity.class, intent);

		((RatingBar) screen.findViewById(R.id.rating_evalue_all)).setRating(4);
		// The system clock is moved two seconds ahead before each tap, so no tap falls right after
		// the previous input.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		VelneriaTestSupport.tap(screen.findViewById(R.id.evaluate_att_b));
		((EditText) screen.findViewById(R.id.evaluate_content)).setText("Found the fault quickly");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// The send action is the first child of the title's right layout; it carries no id of its
		// own.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		VelneriaTestSupport.waitFor("the rating is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("submit.appraise") != null;
			}
		});
		Call call = support.server.lastReceived("submit.appraise");
		// The rating arrives as one JSON string in the appraise parameter, so it is parsed before
		// its fields are read.
		JSONObject appraise = new JSONObject(call.get("appraise"));
		// an expert-inquiry rating is of type 8
		assertEquals("8", appraise.getString("type"));
		// The screen closes only after the send has gone out, so this is waited for rather than
		// checked at once.
		VelneriaTestSupport.waitFor("the screen closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		assertTrue(screen.isFinishing());
	}

	/** A complaint without a reason is not sent: the screen asks for one and stays usable. */
	@Test
	public void asksForTheComplaintReason() {
		Intent intent = new Intent();
		intent.putExtra("inquiry_id", "5501");
		intent.putExtra("expert_id", "9100");
		CompliantActivity screen = support.show(CompliantActivity.class, intent);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.compliant_btn));
		// The toast is checked straight after the tap, with no wait, so the empty reason must be
		// caught before any request is made.
		assertEquals(screen.getString(R.string.write_compliant_reasons), ShadowToast.getTextOfLatestToast());
		assertFalse("no waiting dialog left over the screen", LoadingDialog.isShowing(screen));

		((EditText) screen.findViewById(R.id.compliant_content)).setText("the part was never changed");
		// Same button, now with a reason; this tap is expected to reach the server.
		VelneriaTestSupport.tap(screen.findViewById(R.id.compliant_btn));
		VelneriaTestSupport.waitFor("the complaint is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call sent = support.server.lastReceived(ApiPaths.REPAIR_ORDER_CONFIRM);
				// The typed reason is expected under the request's price parameter, and the wait
				// matches on that exact text.
				return sent != null && "the part was never changed".equals(sent.get("price"));
			}
		});
	}
}
