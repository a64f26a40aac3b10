package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job J "request detail": a help request opened from the consultation list shows its text, how
 * many have looked at it and the replies the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailJobTest {

	private static final String PHONE = "13800138786";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Mia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheRequestAndItsReplies() {
		String me = AppConfig.getUserId();
		Map<String, Object> comment = new HashMap<String, Object>();
		comment.put("id", "c1");
		comment.put("uid", me);
		comment.put("content", "It starts after a second try");
		comment.put("created", "1790000300");
		List<Object> comments = new ArrayList<Object>();
		comments.add(comment);
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("user_id", me);
		post.put("uid", me);
		post.put("type", "1");
		post.put("created", "1790000000");
		post.put("content", "Engine light is on");
		post.put("pv", "5");
		post.put("comments", comments);
		String id = support.server.records.add("repair", post).getString("id");

		// as a row of the consultation list opens it
		RepairInfo row = new RepairInfo();
		row.setId(id);
		Intent intent = new Intent();
		intent.putExtra("repairInfo", row);
		intent.putExtra("position", 0);
		intent.putExtra("index", 0);
		final MaintenanceDetailActivity screen = support.show(MaintenanceDetailActivity.class, intent);
		final TextView description = (TextView) screen.findViewById(R.id.excep_descrip);
		VelneriaTestSupport.waitFor("the request is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "Engine light is on".equals(description.getText().toString());
			}
		});
		assertEquals(id, support.server.lastReceived("repair.detail").get("id"));
		assertTrue(((TextView) screen.findViewById(R.id.check_people_tvw)).getText().toString().contains("5"));
		ListView replies = (ListView) screen.findViewById(R.id.detail_listView);
		assertEquals(1, replies.getAdapter().getCount());
		assertTrue(((TextView) screen.findViewById(R.id.replay_text)).getText().toString().contains("1"));
	}
}
