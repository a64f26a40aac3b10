/*
 * Seeds the server's "oil_stations" records with one station for city "1" and one for city "2",
 * then opens UcarsOilStationActivity. It waits until the activity's adapter holds exactly one
 * entry, then checks that the first data row shows the city-1 station's name and address and that
 * the list is visible. No user is registered or logged in here.
 */
package com.renvenix.golo3.ucars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Fuel card job, the stations: the station list of the chosen city shows the stations the
 * stand-in server holds for it (name and address).
 */
@RunWith(RobolectricTestRunner.class)
public class OilStationJobTest {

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
	public void listsTheStationsOfTheCity() {
		// the screen opens on city 1 and asks for its stations
		Map<String, Object> station = new HashMap<String, Object>();
		station.put("city", "1");
		station.put("name", "North Gate Station");
		station.put("address", "12 Harbour Road");
		support.server.records.add("oil_stations", station);
		Map<String, Object> other = new HashMap<String, Object>();
		other.put("city", "2");
		other.put("name", "Riverside Station");
		other.put("address", "3 River Lane");
		// The city "2" record is the control: if the screen listed it too, the adapter count would
		// be 2 and the condition below would not hold.
		support.server.records.add("oil_stations", other);

		UcarsOilStationActivity screen = support.show(UcarsOilStationActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.oil_station_list);
		VelneriaTestSupport.waitFor("the station is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.adapter.getCount() == 1;
			}
		});
		// A ListView places its header views before its data rows, so the first data row's index
		// equals getHeaderViewsCount(); with no headers that index is 0.
		View row = VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount());
		assertNotNull(VelneriaTestSupport.findText(row, "North Gate Station"));
		assertNotNull(VelneriaTestSupport.findText(row, "12 Harbour Road"));
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
