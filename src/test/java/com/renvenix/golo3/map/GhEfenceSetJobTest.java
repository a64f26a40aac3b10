/*
 * Seeds two fences for the logged-in user's car on the server, both with if_on "3" and the same
 * rectangle. The test then opens the fence screen for that serial number and turns off one switch
 * in the School row only. It saves through the first button of the title bar and waits for the
 * screen to finish. Finally it walks every stored fence: School must now read "2" and Home must
 * still read "3".
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.GhEfenceSetActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Fence alarms of the golo helper: the car's fences are listed with their alarm switches; a
 * switch turned off is saved on that fence.
 */
@RunWith(RobolectricTestRunner.class)
public class GhEfenceSetJobTest {

	private static final String PHONE = "13200132038";
	private static final String SN = "971234500038";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gil", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Adds a fence record under "efence", owned by the user and tied to SN. It returns the id the
	 * server gave it, so the test can later tell the stored fences apart by id rather than by
	 * name.
	 */
	private String fence(String name) {
		Map<String, Object> fence = new HashMap<String, Object>();
		fence.put("user_id", support.server.users.userIdOf(PHONE));
		fence.put("serial_no", SN);
		fence.put("name", name);
		fence.put("if_on", "3");
		fence.put("min_latitude", "22.50");
		fence.put("min_longitude", "113.90");
		fence.put("max_latitude", "22.60");
		fence.put("max_longitude", "114.00");
		fence.put("desc", "");
		return support.server.records.add("efence", fence).getString("id");
	}

	@Test
	public void savesASwitchTurnedOff() {
		fence("Home");
		String school = fence("School");
		// as the golo helper's chat settings open it (ChatSettingActivity)
		Intent intent = new Intent(support.app, GhEfenceSetActivity.class);
		intent.putExtra("serialNo", SN);
		final GhEfenceSetActivity screen = support.show(GhEfenceSetActivity.class, intent);
		VelneriaTestSupport.waitFor("the car's fences", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "School") != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Home"));

		ListView list = (ListView) screen.findViewById(R.id.share_listview);
		View row = VelneriaTestSupport.findText(list, "School");
		// findText returns the matching text view, not its row, so the loop climbs parents until
		// it reaches a direct child of the list; the into_check lookup then stays inside the
		// School row and cannot hit the Home row's switch.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		VelneriaTestSupport.tap(row.findViewById(R.id.into_check)); // no alarm on entering School
		VelneriaTestSupport.pause();
		// The save button is reached by position, as child 0 of title_right_layout.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the switches are saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		assertEquals(screen.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
		for (JSONObject stored : support.server.records.records("efence")) {
			// The fence name is the assertion message, so a failure says which fence held the
			// wrong value.
			assertEquals(stored.getString("name"), stored.getString("id").equals(school) ? "2" : "3", stored.getString("if_on"));
		}
	}
}
