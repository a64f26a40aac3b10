/*
 * Runs the rating screen of a rescue order under Robolectric and checks what it sends to the
 * server that the support object holds. Each test logs in a new user, opens the screen with the
 * extras a caller puts in its intent, and fills in the stars, the scores and the words. It then
 * taps submit and waits until a "submit.appraise" call exists and the screen is finishing. The
 * rating arrives as a single JSON string under the "appraise" parameter, which is parsed and
 * checked field by field. The second test also proves that an empty description stops the submit
 * before anything is sent.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.EmergencyReviewsActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rate the responder: the rating screen of a rescue order sends the stars, the three scores
 * and the words to the server, and closes once the server took them.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyReviewsJobTest {

	private static final String PHONE = "13200132014";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		// The tests only go on when the first element of the login result reads "0", so no rating
		// is ever submitted by a user who is not logged in.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheRatingOfTheRescue() {
		Intent intent = new Intent(support.app, EmergencyReviewsActivity.class);
		intent.putExtra("target_id", "e-9");
		intent.putExtra("holder_id", "7001");
		intent.putExtra("type", "3");
		intent.putExtra("title", "Rescue by Wang");
		final EmergencyReviewsActivity screen = support.show(EmergencyReviewsActivity.class, intent);
		assertTrue(VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Rescue by Wang"));

		((RatingBar) screen.findViewById(R.id.ratingbar_shops_evaluation)).setRating(4);
		// Only the attitude score is tapped. The assertions below expect attitude 2 and skill 3,
		// so skill is left as the screen starts it.
		VelneriaTestSupport.tap(screen.findViewById(R.id.attitude_general));
		((EditText) screen.findViewById(R.id.emy_descrip_edt)).setText("Came fast, fixed the tyre");
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));

		VelneriaTestSupport.waitFor("the rating on the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Both halves are needed: the call can be recorded before the screen finishes, and
				// reading its parameters before it exists would fail on null.
				return support.server.lastReceived("submit.appraise") != null && screen.isFinishing();
			}
		});
		// The whole rating is one JSON text in the "appraise" parameter, not separate request
		// parameters, so it is parsed before any field is read.
		JSONObject appraise = JSON.parseObject(support.server.lastReceived("submit.appraise").get("appraise"));
		assertEquals("e-9", appraise.getString("target_id"));
		assertEquals("7001", appraise.getString("holder_id"));
		assertEquals("Came fast, fixed the tyre", appraise.getString("content"));
		assertEquals(2, appraise.getIntValue("attitude"));
		assertEquals(3, appraise.getIntValue("skill"));
		// The total follows the star bar set to 4 above, compared as a double within 0.01.
		assertEquals(4.0, appraise.getDoubleValue("total"), 0.01);
	}

	@Test
	public void aRatingSentWithoutWordsIsSentOnceTheyAreTyped() {
		// as the grab list opens it for the responder of an order
		Intent intent = new Intent(support.app, EmergencyReviewsActivity.class);
		intent.putExtra("target_id", "e-10");
		intent.putExtra("conf", "Tow");
		intent.putExtra("title", "Rescue by Li");
		intent.putExtra("holder_id", "7002");
		intent.putExtra("roles", "1");
		intent.putExtra("type", "3");
		intent.putExtra("order_id", "o-10");
		final EmergencyReviewsActivity screen = support.show(EmergencyReviewsActivity.class, intent);

		// submitted with no words: the screen asks for them and sends nothing
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.order_evalu_input_text));
		// A null here shows that the empty submit stopped at the prompt and never reached the
		// server.
		assertNull(support.server.lastReceived("submit.appraise"));

		// the words typed, the same button sends the rating
		((EditText) screen.findViewById(R.id.emy_descrip_edt)).setText("Towed to the garage");
		// The same screen instance submits again, so the first rejected tap must have left it open
		// and its button usable.
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		VelneriaTestSupport.waitFor("the rating on the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("submit.appraise") != null && screen.isFinishing();
			}
		});
		JSONObject appraise = JSON.parseObject(support.server.lastReceived("submit.appraise").get("appraise"));
		assertEquals("e-10", appraise.getString("target_id"));
		assertEquals("Towed to the garage", appraise.getString("content"));
	}
}
