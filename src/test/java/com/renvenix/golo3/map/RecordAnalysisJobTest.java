package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.RecordAnalysisActivity;
import com.renvenix.golo3.view.LoadingDialog;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job "chart one data type of a trip": the speed chart opened from a trip's speed tile shows the
 * speed texts and asks the server for that trip's speed records (box, time range, data type);
 * the loading dialog closes with the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAnalysisJobTest {

	private static final String PHONE = "13200132012";
	private static final String SN = "971234567801";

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
	public void asksForTheTripsSpeedRecords() {
		Intent intent = new Intent(support.app, RecordAnalysisActivity.class);
		intent.putExtra("serialNo", SN);
		intent.putExtra("sT", "1700000000");
		intent.putExtra("eT", "1700003600");
		intent.putExtra("typeId", "00000300");
		intent.putExtra("isRefresh", 0);
		final RecordAnalysisActivity screen = support.show(RecordAnalysisActivity.class, intent);

		assertEquals(screen.getString(R.string.speed_notice_title),
				((TextView) screen.findViewById(R.id.notice_content)).getText().toString());
		VelneriaTestSupport.waitFor("the speed records request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("record.query_records");
				return c != null && SN.equals(c.get("serial_no"));
			}
		});
		Call call = support.server.lastReceived("record.query_records");
		assertEquals("1700000000", call.get("start_time"));
		assertEquals("1700003600", call.get("end_time"));
		assertEquals("00000300", call.get("type_id"));
		VelneriaTestSupport.waitFor("the answer closes the loading dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !LoadingDialog.isShowing(screen);
			}
		});
		assertFalse(screen.isFinishing());
	}
}
