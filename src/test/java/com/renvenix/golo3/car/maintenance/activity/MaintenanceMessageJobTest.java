/*
 * Seeds the stub server with two maintenance_share records, opens MaintenanceMessageActivity and
 * checks how each record is drawn. The first record is a quote carrying a nested quotation map,
 * and the second is a plain text reply. The list loads asynchronously, so the test waits until the
 * adapter holds both records before it reads any row. Rows are read by position in the order the
 * records were added. The test also checks that the request the screen sent carried an order_id of
 * 0.
 */
package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Maintenance message list: the repair messages the server holds for the user are listed;
 * a quote shows its fee breakdown, another message its text.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceMessageJobTest {

	private static final String PHONE = "13800138785";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Kim", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> quotation = new HashMap<String, Object>();
		quotation.put("time_fee", "200");
		quotation.put("parts_fee", "150");
		quotation.put("other_fee", "50");
		// total_fee is seeded as 400, the sum of the three fees, so the row is expected to show
		// all four numbers.
		quotation.put("total_fee", "400");
		quotation.put("mark", "Brake pads included");
		Map<String, Object> quote = new HashMap<String, Object>();
		quote.put("userName", "Harbour Garage");
		// The quote and the reply differ in type as well as in payload; the test expects the first
		// drawn with its fee breakdown and the second with its text.
		quote.put("type", "42");
		quote.put("quotation", quotation);
		quote.put("time", "1790000000");
		support.server.records.add("maintenance_share", quote);
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("userName", "Lea");
		reply.put("type", "41");
		reply.put("content", "Bring it in on Monday");
		// The reply's time is later than the quote's, which agrees with the order in which the two
		// are added.
		reply.put("time", "1790000600");
		support.server.records.add("maintenance_share", reply);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsQuotesAndReplies() {
		Intent intent = new Intent();
		intent.putExtra("flag", 0);
		final MaintenanceMessageActivity screen = support.show(MaintenanceMessageActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		VelneriaTestSupport.waitFor("the messages are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The count must reach exactly 2; while only one record is in the adapter, the
				// wait keeps polling.
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("0", support.server.lastReceived("maintenance.share_list").get("order_id"));
		View quoteRow = VelneriaTestSupport.rowAt(list, 0);
		assertNotNull("the garage's name", VelneriaTestSupport.findText(quoteRow, "Harbour Garage"));
		TextView quote = (TextView) quoteRow.findViewById(R.id.message_text);
		assertTrue("the quote is on screen", VelneriaTestSupport.onScreen(quote));
		String fees = quote.getText().toString();
		// Each fee is matched with a leading space, so " 50" is not satisfied by the "150" inside
		// the text. The remark must close the text inside parentheses.
		assertTrue(fees, fees.contains(" 200") && fees.contains(" 150") && fees.contains(" 50") && fees.contains(" 400")
				&& fees.endsWith("(Brake pads included)"));
		View replyRow = VelneriaTestSupport.rowAt(list, 1);
		assertNotNull("the reply", VelneriaTestSupport.findText(replyRow, "Bring it in on Monday"));
	}
}
