package com.zenmeno.instago.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job B3's coupon step: while booking, the renter opens "my coupons" for the rent amount, sees the
 * coupons the server holds for them (not another user's) and picks one, which goes back to the
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("enabled_coupons", coupon(support.userId, "m-1", "新人券", "20"));
		support.base.server.records.add("enabled_coupons", coupon("someone-else", "m-2", "别人的券", "50"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> coupon(String owner, String mineId, String title, String amount) {
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("user_id", owner);
		c.put("couponMineId", mineId);
		c.put("couponTitle", title);
		c.put("couponAmount", amount);
		c.put("couponDescription", "满100可用");
		c.put("couponStartTime", "2026-12-01 00:00:00");
		c.put("couponEndTime", "2027-01-01 00:00:00");
		c.put("isEnabled", "1");
		return c;
	}

	@Test
	public void picksOneOfMyCouponsForTheOrder() {
		Intent intent = new Intent(support.base.app, AllCouponsActivity.class)
				.putExtra("renterAmount", "300").putExtra("couponMineId", "");
		final Activity screen = support.base.show(AllCouponsActivity.class, intent);
		Call call = support.awaitCall("getMyEnabledCoupons.do");
		assertEquals("300", call.get("renterAmount"));
		final ListView list = (ListView) screen.findViewById(R.id.lv_list);
		VelneriaTestSupport.waitFor("my coupon listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新人券", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		row.findViewById(R.id.lly_item).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("m-1", shadow.getResultIntent().getStringExtra("couponMineId"));
		assertEquals("20", shadow.getResultIntent().getStringExtra("couponAmount"));
	}
}
