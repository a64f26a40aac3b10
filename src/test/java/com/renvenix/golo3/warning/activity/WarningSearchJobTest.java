/*
 * Registers and logs in a user, seeds two "warning" records of types "3" and "5", and opens
 * WarningSearchResultActivity with actionType 3 and search name "Karl". It waits for the adapter
 * to hold one entry and checks that the last "warning.list" call sent the keyword and the type. It
 * then checks that the listed row shows the customer name and the type name.
 */
package com.renvenix.golo3.warning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * "seller: vehicle warnings, search them": a keyword search from the warning search screen lists
 * the warnings of the chosen action type that the server holds (customer and alarm), not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningSearchJobTest {

	private static final String PHONE = "13800138762";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Marta", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Every seeded warning shares the same car_info and content, so the rows differ only by type,
	 * name and type_name.
	 */
	private void warning(String type, String name, String typeName) {
		Map<String, Object> w = new HashMap<String, Object>();
		w.put("type", type);
		w.put("name", name);
		w.put("type_name", typeName);
		w.put("car_info", "Audi A4");
		w.put("content", "Battery voltage low");
		support.server.records.add("warning", w);
	}

	@Test
	public void listsTheWarningsOfTheActionType() {
		warning("3", "Karl Weber", "Low voltage");
		warning("5", "Lena Fox", "Collision");

		// as WarningSearchActivity starts it after a keyword search
		Intent intent = new Intent();
		// actionType is put as an int, yet the call is asserted to carry the type as the string
		// "3", so the screen must turn the number into text when it builds the request.
		intent.putExtra("actionType", 3);
		intent.putExtra("search_name", "Karl");
		final WarningSearchResultActivity screen = support.show(WarningSearchResultActivity.class, intent);
		VelneriaTestSupport.waitFor("the warning is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.adapter.getCount() == 1;
			}
		});
		Call call = support.server.lastReceived("warning.list");
		assertEquals("Karl", call.get("keyword"));
		assertEquals("3", call.get("type"));
		View row = VelneriaTestSupport.row(screen.listView, "Karl Weber");
		assertNotNull(VelneriaTestSupport.findText(row, "Karl Weber"));
		assertNotNull(VelneriaTestSupport.findText(row, "Low voltage"));
	}
}
