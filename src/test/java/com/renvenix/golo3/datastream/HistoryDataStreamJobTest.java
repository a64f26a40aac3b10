package com.renvenix.golo3.datastream;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.datastream.activity.DataStreamActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Data streams job, the recorded streams: the history page of a connector lists the data streams
 * the stand-in server recorded for it (name and value).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataStreamJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheRecordedStreams() {
		Map<String, Object> stream = new HashMap<String, Object>();
		stream.put("serial_no", "968190000123");
		stream.put("car_id", "car7");
		stream.put("flow_id", "00000305");
		stream.put("flow_name", "Water temperature");
		stream.put("flow_val", "88");
		stream.put("flow_unit", "C");
		stream.put("flow_status", "normal");
		support.server.records.add("stream", stream);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStreamActivity.class);
		intent.putExtra("serial_no", "968190000123");
		intent.putExtra("car_id", "car7");
		intent.putExtra("whatStream", 1);
		DataStreamActivity screen = support.show(DataStreamActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.kjlv_report_list);
		VelneriaTestSupport.waitFor("the stream is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter() != null && rows(list) == 1;
			}
		});
		View row = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null
					&& list.getAdapter().getItem(i).getClass().getSimpleName().equals("DataStreamEntity")) {
				row = list.getAdapter().getView(i, null, list);
			}
		}
		assertNotNull(row);
		assertNotNull(VelneriaTestSupport.findText(row, "Water temperature"));
		assertNotNull(VelneriaTestSupport.findText(row, "88"));
	}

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
