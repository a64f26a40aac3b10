/*
 * Exercises a car group's per-day share-statistics page for two kinds of share: reports (type 3)
 * and trips (type 5). Each test seeds "share" records with plant_type, group id, today's date and
 * a JSON content string. It then opens CarGroupShareWithStatisticsActivity with the same type and
 * group and waits for the list. The report test also checks the group_share.get_share request's
 * gid and date, and the count header's labels. The trip test checks that the trips show their
 * addresses. The shares helper unwraps the list adapter so that counts cover shares only.
 */
package com.renvenix.golo3.carplant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Car-group shared statistics per day: the group's report page opens on today and lists the
 * reports the members shared in that group today (not another group's), under the count header.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupReportSharesJobTest {

	private static final String PHONE = "13800138765";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Pia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private void share(String groupId, String today, String message) {
		Map<String, Object> s = new HashMap<String, Object>();
		// plant_type has to equal the type extra the page is opened with, 3 for reports, for the
		// share to be of the kind that page lists.
		s.put("plant_type", "3");
		s.put("gid", groupId);
		// date must be the day the page opens on; callers pass today in yyyy-MM-dd form, the same
		// form the request's date is checked against.
		s.put("date", today);
		s.put("create_time", System.currentTimeMillis());
		s.put("nick_name", "Jon");
		// content is itself a JSON string, and message is spliced into it as raw text. The message
		// must therefore hold no double quote or backslash for the content to stay valid JSON.
		s.put("content", "{\"item_id\":\"120\",\"alarm_msg\":\"" + message + "\",\"report_type\":\"A\"}");
		support.server.records.add("share", s);
	}

	@Test
	public void listsTodaysReportsOfTheGroup() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		share("5501", today, "Misfire on cylinder 1");
		// A second share, for group 5502 on the same day, is seeded so that a count of exactly one
		// proves the page filters by group.
		share("5502", today, "Other group's report");

		Intent intent = new Intent();
		intent.putExtra("type", 3);
		intent.putExtra("group_id", "5501");
		intent.putExtra("group_name", "Weekend drivers");
		final CarGroupShareWithStatisticsActivity screen = support.show(CarGroupShareWithStatisticsActivity.class, intent);
		VelneriaTestSupport.waitFor("the group's report is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListAdapter shares = shares(screen);
				// Waiting for exactly one row, not at least one, is what rejects the other group's
				// share.
				return shares != null && shares.getCount() == 1;
			}
		});
		Call call = support.server.lastReceived("group_share.get_share");
		assertEquals("5501", call.get("gid"));
		// The page opens on today, so the request's date must equal the string built at the start
		// of the test.
		assertEquals(today, call.get("date"));
		ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		assertNotNull(VelneriaTestSupport.row(list, "Misfire on cylinder 1"));
		// the count header: the total and the five kinds of check
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		// Six labels are checked: the total and five kinds of check. texts goes into the message
		// so a failure shows what was visible.
		for (String label : new String[] { "All reports", "Full check", "Custom check", "Expert check", "Quick check",
				"One-key check" }) {
			assertTrue(label + " in " + texts, texts.contains(label));
		}
	}

	@Test
	public void listsTodaysTripsOfTheGroupWithTheirAddresses() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (String address : new String[] { "Harbour Road 5", "Hill Street 12" }) {
			Map<String, Object> s = new HashMap<String, Object>();
			// Type 5 shares carry trip content, with a car number, an address and corrected
			// coordinates, in place of a report.
			s.put("plant_type", "5");
			s.put("gid", "5501");
			s.put("date", today);
			s.put("create_time", System.currentTimeMillis());
			s.put("nick_name", "Jon");
			s.put("content", "{\"item_id\":\"33\",\"car_no\":\"B12345\",\"address\":\"" + address
					+ "\",\"rectify_lat\":\"22.54\",\"rectify_lon\":\"114.05\"}");
			support.server.records.add("share", s);
		}

		Intent intent = new Intent();
		intent.putExtra("type", 5);
		intent.putExtra("group_id", "5501");
		intent.putExtra("group_name", "Weekend drivers");
		CarGroupShareWithStatisticsActivity screen = support.show(CarGroupShareWithStatisticsActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		// awaitRow waits for the first address; the second is then checked straight away,
		// expecting both to arrive in the same listing.
		VelneriaTestSupport.awaitRow(list, "Harbour Road 5");
		assertNotNull(VelneriaTestSupport.row(list, "Hill Street 12"));
	}

	/** the day page's share adapter, without the list's pull header and footer */
	private static ListAdapter shares(CarGroupShareWithStatisticsActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		ListAdapter a = list == null ? null : list.getAdapter();
		// A ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are
		// added, so unwrapping it counts shares only. A missing list or adapter yields null, which
		// the wait treats as not ready yet.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
