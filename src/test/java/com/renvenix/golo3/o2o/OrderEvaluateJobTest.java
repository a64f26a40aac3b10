package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Call;

/**
 * Rating a finished service of an order: the stars and words given for the service record
 * reach the stand-in server as one appraisal of that record at its shop, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateJobTest {

	private static final String PHONE = "13300133014";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Eve", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheRatingOfAServiceRecord() {
		OrderServerRecordBean record = new OrderServerRecordBean();
		record.setId("rec9");
		record.setGoods_id("g5");
		record.setPub_id("shop7");
		record.setShop_name("Fix It");
		record.setItem_name("Oil change");
		record.setGoodsType(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluateActivity.class);
		intent.putExtra("order_bean", record);
		OrderEvaluateActivity screen = support.show(OrderEvaluateActivity.class, intent);

		((EditText) screen.findViewById(R.id.evaluate_content)).setText("Quick and clean");
		((RatingBar) screen.findViewById(R.id.rating_evalue_all)).setRating(4);
		// the screen drops taps close to the last one the app saw; tests run before may have
		// tapped late on their own clock, so the clock is first moved well past them
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.order_evaluate_summit));

		VelneriaTestSupport.waitFor("the rating reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(ApiPaths.SUBMIT_APPRAISE) != null;
			}
		});
		Call call = support.server.lastReceived(ApiPaths.SUBMIT_APPRAISE);
		JSONObject appraise = JSON.parseObject(call.get("appraise"));
		assertEquals("Quick and clean", appraise.getString("content"));
		assertEquals("rec9", appraise.getString("target_id"));
		assertEquals("shop7", appraise.getString("public_id"));
		assertEquals(4, appraise.getIntValue("total"));
		final String done = screen.getString(R.string.submit_success);
		VelneriaTestSupport.waitFor("the screen tells the rating was sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return done.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
