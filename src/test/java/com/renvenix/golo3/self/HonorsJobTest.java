/*
 * Seeds one honor record on the server, opens the honors page with a type and an id extra, and
 * waits until the list's adapter holds an honor item. It then checks that the page asked the
 * server for honors and that the honor's row shows exactly its name and date, in that order.
 */
package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.HonorItem;
import com.renvenix.golo3.self.activities.HonorActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.Records;

/**
 * A user's honors: the honors page asks the stand-in server for the user's honors and
 * lists the one it holds by its name and the day it was won.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorsJobTest {

	private static final String PHONE = "13300133013";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Nia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheHonors() {
		Map<String, String> honor = new HashMap<String, String>();
		honor.put("name", "Safe driver of the month");
		honor.put("time", "2026-12-01");
		// Stored under the record kind the honor call answers from, so the page's request returns
		// it.
		support.server.records.add(Records.shape("honor.get_honor").kind, honor);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonorActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("id", "u1");
		HonorActivity screen = support.show(HonorActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		VelneriaTestSupport.waitFor("the honor is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return honorPosition(list) >= 0;
			}
		});
		assertTrue(support.server.lastReceived("honor.get_honor") != null);
		View row = VelneriaTestSupport.rowAt(list, honorPosition(list));
		assertNotNull("the honor's row is on screen", row);
		// The row's visible texts must be these two and nothing else, in this order.
		assertEquals(Arrays.asList("Safe driver of the month", "2026-12-01"), VelneriaTestSupport.visibleTexts(row));
	}

	/**
	 * Returns the position of the first honor item in the list's adapter, or -1 while no adapter
	 * is set or none is present. Positions count header rows, because the adapter a ListView
	 * returns wraps its headers. With one header the honor sits at 1, which is the position rowAt
	 * needs.
	 */
	private static int honorPosition(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof HonorItem) {
				return i;
			}
		}
		return -1;
	}
}
