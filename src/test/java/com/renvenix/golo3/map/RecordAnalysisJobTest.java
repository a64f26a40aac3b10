package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.RecordAnalysisActivity;
import com.renvenix.golo3.view.LoadingDialog;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Chart one data type of a trip: the speed chart opened from a trip's speed tile shows the
 * speed texts and draws the trip's speed records the server holds (box, time range, data type).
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
	public void drawsTheTripsSpeeds() {
		// the speeds the box reported during the trip, as the server holds them
		for (int i = 0; i < 3; i++) {
			Map<String, Object> sample = new HashMap<String, Object>();
			sample.put("serial_no", SN);
			sample.put("type_id", "00000300");
			sample.put("time", 1700000000 + i * 600);
			sample.put("value", 40 + i * 10);
			sample.put("finishFlag", i == 2);
			support.server.records.add("record", sample);
		}
		Intent intent = new Intent(support.app, RecordAnalysisActivity.class);
		intent.putExtra("serialNo", SN);
		intent.putExtra("sT", "1700000000");
		intent.putExtra("eT", "1700003600");
		intent.putExtra("typeId", "00000300");
		intent.putExtra("isRefresh", 0);
		final RecordAnalysisActivity screen = support.show(RecordAnalysisActivity.class, intent);

		final ViewGroup chart = (ViewGroup) screen.findViewById(R.id.line);
		VelneriaTestSupport.waitFor("the trip's speeds drawn", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return chart.getChildCount() > 0 && chart.getChildAt(chart.getChildCount() - 1) instanceof GraphicalView;
			}
		});
		// the notice stays on screen under the chart drawn
		VelneriaTestSupport.waitFor("the speed notice on screen", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.findViewById(R.id.notice_content), screen.getString(R.string.speed_notice_title)) != null;
			}
		});
		// the line drawn goes through the three speeds, in their order
		XYSeries line = ((XYChart) ((GraphicalView) chart.getChildAt(chart.getChildCount() - 1)).getChart())
				.getDataset().getSeriesAt(0);
		assertEquals(3, line.getItemCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(40 + i * 10, line.getY(i), 0.01);
		}
		Call call = support.server.lastReceived("record.query_records");
		assertEquals(SN, call.get("serial_no"));
		assertEquals("1700000000", call.get("start_time"));
		assertEquals("1700003600", call.get("end_time"));
		assertEquals("00000300", call.get("type_id"));
		assertFalse("the loading dialog closes", LoadingDialog.isShowing(screen));
		assertFalse(screen.isFinishing());
	}
}
