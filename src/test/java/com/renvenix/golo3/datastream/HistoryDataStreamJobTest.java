/*
 * Drives the data-stream history page against records seeded on the test server. setUp logs a user
 * in, seeds two streams for one serial number and car, and opens DataStreamActivity with the
 * extras the seller report page uses. It then waits until the list adapter holds both stream
 * entities, so every test starts with the screen field set and the list filled.
 * listsTheRecordedStreams checks one row's name and value. chartsTheChosenStreams checks that the
 * graph button refuses an empty selection, then selects all, opens the line chart and reads its
 * legend.
 */
package com.renvenix.golo3.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.datastream.activity.DataStreamActivity;
import com.renvenix.golo3.datastream.activity.SellerDataStreamLineChartActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data streams job, the recorded streams: the history page of a connector lists the data streams
 * the stand-in server recorded for it (name and value), and the chosen ones open in the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataStreamJobTest {

	/**
	 * The serial number goes into every seeded record and into the intent extra, so the two always
	 * agree.
	 */
	private static final String SERIAL = "968190000123";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/**
	 * Assigned in setUp only after the wait has seen both rows; each test reads it without
	 * reopening the page.
	 */
	private DataStreamActivity screen;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13800138710", "Sam", "secret1");
		assertEquals("0", String.valueOf(support.login("13800138710", "secret1")[0]));
		// Both streams are seeded before the page is shown, so its first load can return them; the
		// wait below expects exactly these two.
		record("00000305", "Water temperature", "88");
		record("00000300", "Engine speed", "2500");

		// as the seller's report page (SellerDetectingReportFragment) opens the history
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStreamActivity.class);
		intent.putExtra("serial_no", SERIAL);
		intent.putExtra("car_id", "car7");
		intent.putExtra("whatStream", 1);
		screen = support.show(DataStreamActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.kjlv_report_list);
		VelneriaTestSupport.waitFor("the streams are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// getAdapter is null until the page first binds data; the null check keeps rows()
				// from throwing while the page is still loading.
				return list.getAdapter() != null && rows(list) == 2;
			}
		});
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Adds one record under the "stream" key with the shared serial and car id; every record gets
	 * unit C and status normal, whatever its name.
	 */
	private void record(String id, String name, String value) {
		Map<String, Object> stream = new HashMap<String, Object>();
		stream.put("serial_no", SERIAL);
		stream.put("car_id", "car7");
		stream.put("flow_id", id);
		stream.put("flow_name", name);
		stream.put("flow_val", value);
		stream.put("flow_unit", "C");
		stream.put("flow_status", "normal");
		support.server.records.add("stream", stream);
	}

	@Test
	public void listsTheRecordedStreams() {
		ListView list = (ListView) screen.findViewById(R.id.kjlv_report_list);
		View row = VelneriaTestSupport.row(list, "Water temperature");
		assertNotNull(row);
		assertNotNull(VelneriaTestSupport.findText(row, "88"));
	}

	/** The chart of the chosen streams reads their recorded values (one at a hundredth: its legend says so). */
	@Test
	public void chartsTheChosenStreams() {
		// Tapping graph with nothing selected must show the least-choice toast and start no
		// activity, so nextStarted returns null.
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.graph));
		assertEquals("nothing chosen yet", screen.getString(R.string.seller_least_choice), ShadowToast.getTextOfLatestToast());
		assertEquals(null, support.nextStarted(SellerDataStreamLineChartActivity.class));

		VelneriaTestSupport.pause();
		// Select all ticks both streams, so the next graph tap has a selection and starts the
		// chart with an intent that show() then opens.
		VelneriaTestSupport.tap(screen.findViewById(R.id.select_all));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.graph));
		Intent intent = support.nextStarted(SellerDataStreamLineChartActivity.class);
		assertNotNull("the chart opens", intent);
		final SellerDataStreamLineChartActivity chart = support.show(SellerDataStreamLineChartActivity.class, intent);
		VelneriaTestSupport.pause();
		// Switches the chart to its composition view, whose legend is filled later; the wait polls
		// until the legend holds both entries.
		VelneriaTestSupport.tap(chart.findViewById(R.id.seller_datastream_composition_graph));
		VelneriaTestSupport.waitFor("the legend of the chart", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return legend(chart).size() == 2;
			}
		});
		List<String> legend = legend(chart);
		// The legend follows the seeding order: water temperature (88) first, then engine speed
		// (2500), whose entry carries the X100/ scale in its unit part.
		assertTrue(legend.toString(), legend.get(0).startsWith("Water temperature("));
		assertTrue(legend.toString(), legend.get(1).startsWith("Engine speed(X100/"));
	}

	private static List<String> legend(SellerDataStreamLineChartActivity chart) {
		// Takes the second attached fragment as the composition view, so this depends on the
		// fragment order and throws if fewer than two are attached.
		View composition = chart.getSupportFragmentManager().getFragments().get(1).getView();
		return VelneriaTestSupport.visibleTexts(composition.findViewById(R.id.ll_graph_text));
	}

	/**
	 * Counts only adapter items whose class simple name is DataStreamEntity, so other kinds of
	 * item in the adapter are not counted.
	 */
	private static int rows(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && item.getClass().getSimpleName().equals("DataStreamEntity")) {
				n++;
			}
		}
		return n;
	}
}
