/*
 * Drives the quote screen from start to finish under Robolectric. setUp registers and logs in a
 * user through the shared support object. The test then opens MaintenanceChargeActivity with an
 * intent naming one repair message, fills the fee and remark fields, checks the shown total and
 * taps submit. It waits for the stub server to record the request and then for the screen to
 * finish. The support object holds the stub server and app state for the test, and tearDown
 * releases it after each run.
 */
package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * "technician: quote a request": the technician types the three fees and a remark, sees the
 * total, and sends the quote; the server receives the fees for that message and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceChargeJobTest {

	private static final String PHONE = "13800138761";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Tomas", "secret1");
		// Logging in must succeed before any screen opens; the test expects the first element of
		// the login result to read 0.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheQuote() throws Exception {
		RepairInfo repair = new RepairInfo();
		repair.setId("7301");
		Intent intent = new Intent();
		// The message id passed here under ids is the value the server must later receive as
		// message_id.
		intent.putExtra("ids", "7301");
		intent.putExtra("type", 1);
		intent.putExtra("repairInfo", repair);
		final MaintenanceChargeActivity screen = support.show(MaintenanceChargeActivity.class, intent);

		((EditText) screen.findViewById(R.id.edt_work_price)).setText("200");
		((EditText) screen.findViewById(R.id.edt_item_price)).setText("150");
		((EditText) screen.findViewById(R.id.edt_other_price)).setText("50");
		((EditText) screen.findViewById(R.id.edt_remark)).setText("Brake pads included");
		TextView total = (TextView) screen.findViewById(R.id.total_price);
		assertTrue("the total is on screen", VelneriaTestSupport.onScreen(total));
		// Worked total: 200 + 150 + 50 = 400. The check uses contains, so any label text around
		// the number still passes.
		assertTrue(total.getText().toString(), total.getText().toString().contains("400"));
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_submit));

		// Submitting is asynchronous, so the test polls until the stub server has recorded the
		// call before it reads any field.
		VelneriaTestSupport.waitFor("the quote reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("repair.get_repair_records") != null;
			}
		});
		Call call = support.server.lastReceived("repair.get_repair_records");
		assertEquals("7301", call.get("message_id"));
		// Each field is pinned to its request key; the item price field goes out as acc_fee.
		assertEquals("200", call.get("work_fee"));
		assertEquals("150", call.get("acc_fee"));
		assertEquals("50", call.get("other_fee"));
		assertEquals("Brake pads included", call.get("remark"));
		// Closing is checked only after the request arrived; isFinishing turns true once finish
		// has been called.
		VelneriaTestSupport.waitFor("the screen closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
	}
}
