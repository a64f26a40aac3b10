package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.OfflineMapActivity;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline map download: the offline maps open on the hot cities, "download" on a city
 * starts its map (the SDK stand-in finishes it in two steps), the row then reads downloaded and
 * the city is among the downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapJobTest {

	private static final String PHONE = "13200132040";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Nia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
		OfflineMapManager.getInstance().destroy();
	}

	@Test
	public void downloadsAHotCity() {
		OfflineMapActivity screen = support.show(OfflineMapActivity.class, new Intent(support.app, OfflineMapActivity.class));
		shadowOf(Looper.getMainLooper()).idle();

		ListView hot = (ListView) screen.findViewById(R.id.hot_city_list);
		assertNotNull("the hot cities are listed", hot);
		View row = rowOf(hot, "深圳市");
		assertNotNull("Shenzhen is a hot city", row);
		Button download = (Button) row.findViewById(R.id.download_opetate);
		assertEquals(View.VISIBLE, download.getVisibility());
		VelneriaTestSupport.tap(download);
		shadowOf(Looper.getMainLooper()).idle();

		DownloadTask task = null;
		for (DownloadTask t : OfflineMapManager.getInstance().downloadTasks) {
			if (t.cityId == 340) {
				task = t;
			}
		}
		assertNotNull("Shenzhen is among the downloads", task);
		assertEquals(100, task.progress);

		row = rowOf(hot, "深圳市");
		assertNotNull("the row says the city is downloaded", VelneriaTestSupport.findText(row, screen.getString(R.string.has_download)));
	}

	/** The row of the hot list that shows the city, scrolled to as a user scrolls (see VelneriaTestSupport.row). */
	private static View rowOf(ListView list, String city) {
		return VelneriaTestSupport.row(list, city);
	}
}
