/*
 * Seeds two guarantee relations, each holding a guarantor phone (gMobile) and a warrantee phone
 * (wMobile). In one the user vouches for 13900000001; in the other 13900000002 vouches for the
 * user. The test opens the guarantee screen from the drawer and waits until each of its two lists
 * holds one row. It then unbinds the user's own guarantee, checks the deleteRelation request's
 * phones, waits for that list to empty and expects only the other relation to remain on the
 * server.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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

import stubserver.Call;

/**
 * Guarantees between car friends: the screen (opened from the drawer with the user) lists the
 * friends the user vouches for apart from those vouching for the user, and "unbind" ends a guarantee
 * on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the user's own guarantee, as bindWarrantee stored it (the user its owner)
		Map<String, Object> mine = relation(InstagoTestSupport.PHONE, "13900000001");
		mine.put("user_id", support.userId);
		support.base.server.records.add("share_guarantee", mine);
		// This record has no owner id; it is expected in the second list because its warrantee is
		// the user's phone.
		support.base.server.records.add("share_guarantee", relation("13900000002", InstagoTestSupport.PHONE));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> relation(String guarantor, String warrantee) {
		Map<String, Object> r = new HashMap<String, Object>();
		r.put("gMobile", guarantor);
		r.put("wMobile", warrantee);
		return r;
	}

	@Test
	public void listsMyGuaranteesAndEndsOne() {
		GuaranteeTransactionActivity screen = support.drawer(support.logIn(), R.id.ll_dbjy, GuaranteeTransactionActivity.class);
		final ListView mine = (ListView) screen.findViewById(R.id.lv_bind_list_my_db);
		final ListView forMe = (ListView) screen.findViewById(R.id.lv_bind_list_db_me);
		VelneriaTestSupport.waitFor("both lists", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The first list's adapter may still be null before the data arrives, so it is
				// checked before its count.
				return mine.getAdapter() != null && mine.getAdapter().getCount() == 1 && forMe.getAdapter().getCount() == 1;
			}
		});
		View row = VelneriaTestSupport.awaitRow(mine, "13900000001");
		assertTrue(VelneriaTestSupport.awaitRow(forMe, "13900000002") != null);

		InstagoTestSupport.tap(row.findViewById(R.id.btn_bind_user_unbind));
		Call call = support.awaitCall("deleteRelation.do");
		// The delete request names the relation by both phones: the user as guarantor and
		// 13900000001 as warrantee.
		assertEquals(InstagoTestSupport.PHONE, call.get("gMobile"));
		assertEquals("13900000001", call.get("wMobile"));
		VelneriaTestSupport.waitFor("the guarantee gone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return mine.getAdapter().getCount() == 0;
			}
		});
		// Only the relation in which 13900000002 vouches for the user remains after the unbind.
		assertEquals(1, support.base.server.records.records("share_guarantee").size());
	}
}
