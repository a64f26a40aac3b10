/*
 * Puts one rating record on the server, then opens the rating list with an action type and a
 * holder id. The test polls until the list's adapter holds exactly one TypeAppraise item, then
 * finds that item's row and checks its text. It also checks that the list, and not the no-data
 * text, is visible. The ratings helper is what both the wait and the check rely on, since it
 * ignores any other kind of item the adapter holds.
 */
package com.renvenix.golo3.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A shop's ratings: the rating list of a shop's car services shows the ratings the
 * stand-in server holds (who rated and what they wrote).
 */
@RunWith(RobolectricTestRunner.class)
public class AppraiseListJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheShopsRatings() {
		// the list is asked for by the holder's id: the stand-in keeps the rating under it
		Map<String, Object> rating = new HashMap<String, Object>();
		rating.put("id", "shop42");
		rating.put("nickName", "Tom");
		rating.put("content", "Quick and friendly");
		rating.put("level", 5);
		support.server.records.add("type.appraises", rating);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraiseAcitvity.class);
		intent.putExtra("action_type", 4);
		// holder_id must equal the id stored in the rating above, or the wait below never sees a
		// rating.
		intent.putExtra("holder_id", "shop42");
		AppraiseAcitvity screen = support.show(AppraiseAcitvity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.kjlv_eva_list);
		// The adapter can still be null right after the screen shows, which ratings counts as
		// zero. Because the wait asks for exactly one rating, a second copy of the record would
		// also keep it waiting.
		VelneriaTestSupport.waitFor("the rating is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ratings(list.getAdapter()) == 1;
			}
		});
		ListAdapter adapter = list.getAdapter();
		// row stays null unless some item is a rating; with several ratings the last one's row is
		// kept.
		View row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof TypeAppraise) {
				row = VelneriaTestSupport.rowAt(list, i);
			}
		}
		assertNotNull(row);
		assertNotNull(VelneriaTestSupport.findText(row, "Quick and friendly"));
		assertEquals(View.VISIBLE, list.getVisibility());
		// Checking that the no-data text is gone proves the screen chose the filled-list state,
		// not only that a row exists.
		assertEquals(View.GONE, screen.findViewById(R.id.no_data_text).getVisibility());
	}

	/**
	 * Counts only TypeAppraise items and returns 0 for a null adapter; an adapter holding one
	 * other item and one rating gives 1.
	 */
	private static int ratings(ListAdapter adapter) {
		int n = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) instanceof TypeAppraise) {
					n++;
				}
			}
		}
		return n;
	}
}
