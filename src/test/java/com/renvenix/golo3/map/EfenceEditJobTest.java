/*
 * Tests the fence screens for one car, SN. The rename test seeds an "efence" record and opens its
 * detail. It opens the settings through the first title button, changes the name and saves through
 * the first title button there. It then checks the server's records for a single fence with the
 * new name and unchanged if_on and if_sms. The zoom tests use showTheFence, which seeds the same
 * fence without if_sms, then tap big once and small twice, on the detail map or on the new-fence
 * screen reached through the fourth title button. The zoom helper reads the zoom of the first
 * MapView found depth first.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.AddEfenceActivity;
import com.renvenix.golo3.map.activity.EditEfenceSetting;
import com.renvenix.golo3.map.activity.EfenceDetailActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Edit a car's fence: the car's fence is shown, its settings opened from the title menu; a
 * renamed fence is saved with the alarms and the SMS notice it had.
 */
@RunWith(RobolectricTestRunner.class)
public class EfenceEditJobTest {

	private static final String PHONE = "13200132039";
	/**
	 * Stored in each seeded fence and passed as the "serialNo" extra, so the screen opens for the
	 * car that owns the fence.
	 */
	private static final String SN = "971234500039";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Eve", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void renamesAFenceKeepingItsSmsNotice() {
		Map<String, Object> fence = new HashMap<String, Object>();
		// The user id comes from the server's users after setUp registered PHONE, so the fence
		// belongs to the logged-in user.
		fence.put("user_id", support.server.users.userIdOf(PHONE));
		fence.put("serial_no", SN);
		fence.put("name", "Home");
		fence.put("if_on", "3");
		fence.put("if_sms", "1");
		fence.put("min_latitude", "22.50");
		fence.put("min_longitude", "113.90");
		fence.put("max_latitude", "22.60");
		fence.put("max_longitude", "114.00");
		support.server.records.add("efence", fence);

		// as the car's settings open it ("enclosure", VehicleSettingActivity)
		Intent intent = new Intent(support.app, EfenceDetailActivity.class);
		intent.putExtra("serialNo", SN);
		final EfenceDetailActivity detail = support.show(EfenceDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the car's fence", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Finding "Home" anywhere in the window is taken as the sign that the fence has
				// been loaded and shown.
				return VelneriaTestSupport.findText(detail.getWindow().getDecorView(), "Home") != null;
			}
		});
		// Index 0 of title_right_layout is the child expected to open the settings, so it depends
		// on the layout's child order.
		VelneriaTestSupport.tap(((ViewGroup) detail.findViewById(R.id.title_right_layout)).getChildAt(0));
		final EditEfenceSetting screen = support.show(EditEfenceSetting.class, support.awaitStart(EditEfenceSetting.class));
		// The record was seeded with if_sms "1"; the box must show that now, and the save below
		// must keep it.
		assertTrue(((CheckBox) screen.findViewById(R.id.msg_childBox)).isChecked());

		((EditText) screen.findViewById(R.id.editedname)).setText("Home 2");
		// On the settings screen the same first title child saves.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the fence is saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// isFinishing is taken as the sign that the save is done and the screen is
				// closing; the success toast is checked after that.
				return screen.isFinishing();
			}
		});
		VelneriaTestSupport.awaitToast(screen.getString(R.string.submit_success));
		// A single stored record shows that the save changed the seeded fence rather than adding a
		// second one.
		List<JSONObject> stored = support.server.records.records("efence");
		assertEquals(1, stored.size());
		assertEquals("Home 2", stored.get(0).getString("name"));
		assertEquals("3", stored.get(0).getString("if_on"));
		assertEquals("1", stored.get(0).getString("if_sms"));
	}

	@Test
	public void zoomsTheFenceMapInAndOut() {
		final EfenceDetailActivity detail = showTheFence();
		// This baseline must rise by 1 after big and then sit 1 below after two taps on small, for
		// example 14 to 15 to 13.
		float shown = zoom(detail.getWindow().getDecorView());
		VelneriaTestSupport.tap(detail.findViewById(R.id.big));
		assertEquals(shown + 1, zoom(detail.getWindow().getDecorView()), 0.01f);
		VelneriaTestSupport.tap(detail.findViewById(R.id.small));
		VelneriaTestSupport.tap(detail.findViewById(R.id.small));
		assertEquals(shown - 1, zoom(detail.getWindow().getDecorView()), 0.01f);
	}

	@Test
	public void zoomsTheMapOfANewFence() {
		EfenceDetailActivity detail = showTheFence();
		// Index 3 of the title layout is the child expected to start the new-fence screen.
		VelneriaTestSupport.tap(((ViewGroup) detail.findViewById(R.id.title_right_layout)).getChildAt(3));
		AddEfenceActivity add = support.show(AddEfenceActivity.class, support.awaitStart(AddEfenceActivity.class));
		VelneriaTestSupport.settle();
		float shown = zoom(add.getWindow().getDecorView());
		VelneriaTestSupport.tap(add.findViewById(R.id.big));
		assertEquals(shown + 1, zoom(add.getWindow().getDecorView()), 0.01f);
		VelneriaTestSupport.tap(add.findViewById(R.id.small));
		VelneriaTestSupport.tap(add.findViewById(R.id.small));
		assertEquals(shown - 1, zoom(add.getWindow().getDecorView()), 0.01f);
	}

	/** A fence of the car in the database, its screen opened as the car's settings open it, once it shows the fence. */
	private EfenceDetailActivity showTheFence() {
		// The same fence as the rename test without if_sms, because the zoom tests only need a
		// fence for the map to show.
		Map<String, Object> fence = new HashMap<String, Object>();
		fence.put("user_id", support.server.users.userIdOf(PHONE));
		fence.put("serial_no", SN);
		fence.put("name", "Home");
		fence.put("if_on", "3");
		fence.put("min_latitude", "22.50");
		fence.put("min_longitude", "113.90");
		fence.put("max_latitude", "22.60");
		fence.put("max_longitude", "114.00");
		support.server.records.add("efence", fence);
		Intent intent = new Intent(support.app, EfenceDetailActivity.class);
		intent.putExtra("serialNo", SN);
		final EfenceDetailActivity detail = support.show(EfenceDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the car's fence", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(detail.getWindow().getDecorView(), "Home") != null;
			}
		});
		// Settling after the fence appears lets the map's zoom be applied before the callers read
		// their baseline.
		VelneriaTestSupport.settle();
		return detail;
	}

	/** The zoom level of the map that the screen shows, NaN when it shows none. */
	private static float zoom(View view) {
		// Only MapView is recognised here; any other map view type falls through to the child
		// search.
		if (view instanceof MapView) {
			return ((MapView) view).getMap().getMapStatus().zoom;
		}
		// The loop condition re-checks ViewGroup, so a view that is not a group goes straight to
		// NaN; the first child result that is not NaN wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			float zoom = zoom(((ViewGroup) view).getChildAt(i));
			if (!Float.isNaN(zoom)) {
				return zoom;
			}
		}
		// NaN marks "no map here" apart from any real zoom level, which the recursion above relies
		// on.
		return Float.NaN;
	}
}
