package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.map.AddEfenceListActivity;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.EfenceMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job 30, electronic fences of a box, as a logged-in user against the stand-in server: a new fence
 * gets a name and a range drawn on the map screen and is stored for the box.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {

	private static final String PHONE = "13200132000";
	private static final String SN = "971234567891";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addsAFence() {
		Intent add = new Intent(support.app, AddEfenceListActivity.class);
		add.putExtra(AddEfenceListActivity.FLAG, AddEfenceListActivity.ADD_EFENCE);
		add.putExtra("sn", SN);
		final AddEfenceListActivity screen = support.show(AddEfenceListActivity.class, add);
		((EditText) screen.findViewById(R.id.name)).setText("Office");
		VelneriaTestSupport.pause();
		screen.findViewById(1).performClick(); // the range row
		Intent map = support.nextStarted(EfenceMapActivity.class);
		assertNotNull("the map screen is opened to draw the range", map);
		// the range drawn there
		Intent range = new Intent();
		range.putExtra("min_latitude", 22.50);
		range.putExtra("min_longitude", 113.90);
		range.putExtra("max_latitude", 22.60);
		range.putExtra("max_longitude", 114.00);
		shadowOf(screen).receiveResult(map, 1000, range);
		VelneriaTestSupport.pause();
		screen.getRightMenuView(0).performClick();
		VelneriaTestSupport.waitFor("the screen closes after saving", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		Call call = support.server.lastReceived("save.efence");
		assertNotNull(call);
		assertEquals("Office", call.get("name"));
		assertEquals(SN, call.get("serial_no"));

		assertEquals("3", call.get("if_on"));
		assertEquals("22.5", call.get("min_latitude"));
		assertEquals("114.0", call.get("max_longitude"));

		// the fence list asks for the box's fences (what it shows is left out: the stand-in's
		// fence records lack bounds_id, desc and the centre, which the list needs)
		Intent list = new Intent(support.app, EfenceListActivity.class);
		list.putExtra("sn", SN);
		support.show(EfenceListActivity.class, list);
		VelneriaTestSupport.waitFor("the fence list request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("get.efnce_info");
				return c != null && SN.equals(c.get("serial_no"));
			}
		});
	}
}
