package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.PoiSearchResultListActivity;
import com.renvenix.golo3.map.activity.PoiSearchResultMapActivity;
import com.renvenix.golo3.map.activity.ReserveActivity;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Keyword search for nearby places: the search around the located device lists the place
 * found with its distance; tapping it opens the reservation for that place, which refuses to send
 * while the place has no phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void listsThePlaceAndOpensItsReservation() {
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
		Intent search = new Intent(support.app, PoiSearchResultListActivity.class);
		// the map search stand-in finds a place written as "latitude,longitude"
		search.putExtra("keywords", "22.541,113.951");
		PoiSearchResultListActivity list = support.show(PoiSearchResultListActivity.class, search);

		final ListView listView = (ListView) list.findViewById(R.id.friends_kj_listview);
		VelneriaTestSupport.waitFor("a search result", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return row(listView) != null;
			}
		});
		View row = row(listView);
		List<String> texts = VelneriaTestSupport.visibleTexts(row);
		assertTrue(texts.toString(), texts.contains("1.22.541000,113.951000"));
		// the distance from the device (the located fix may be held converted, so only its form is checked)
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("km")));
		// the row's buttons carry their word
		assertTrue(texts.toString(), texts.contains("Go here"));

		VelneriaTestSupport.pause();
		assertNotNull("the place's name opens the booking", VelneriaTestSupport.findText(row.findViewById(R.id._layout), "1.22.541000,113.951000"));
		VelneriaTestSupport.tap(row.findViewById(R.id._layout));
		Intent reserve = support.awaitStart(ReserveActivity.class);
		LocationSuggestion place = (LocationSuggestion) reserve.getSerializableExtra("listItems");
		assertNotNull(place);
		assertEquals("22.541000,113.951000", place.getName());

		Activity screen = support.show(ReserveActivity.class, reserve);
		texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("22.541000,113.951000"));
		((EditText) screen.findViewById(R.id.reserve_time)).setText("2026-12-18 09:00");
		((EditText) screen.findViewById(R.id.reserve_phone)).setText("13800138000");
		VelneriaTestSupport.tap(screen.findViewById(R.id.reserve_submit));
		assertEquals(screen.getString(R.string.map_reserve_no_phone), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomsTheMapOfTheSearch() {
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
		Intent search = new Intent(support.app, PoiSearchResultListActivity.class);
		search.putExtra("keywords", "22.541,113.951");
		PoiSearchResultListActivity list = support.show(PoiSearchResultListActivity.class, search);
		VelneriaTestSupport.tap(((ViewGroup) list.findViewById(R.id.title_right_layout)).getChildAt(0));
		Activity map = support.show(PoiSearchResultMapActivity.class, support.awaitStart(PoiSearchResultMapActivity.class));
		VelneriaTestSupport.settle();
		// the loading spinner stays over the map until back closes it
		ShadowDialog.getLatestDialog().onBackPressed();
		float shown = zoom(map.getWindow().getDecorView());
		VelneriaTestSupport.tap(map.findViewById(R.id.big));
		assertEquals(shown + 1, zoom(map.getWindow().getDecorView()), 0.01f);
		VelneriaTestSupport.tap(map.findViewById(R.id.small));
		VelneriaTestSupport.tap(map.findViewById(R.id.small));
		assertEquals(shown - 1, zoom(map.getWindow().getDecorView()), 0.01f);
	}

	/** The zoom level of the map that the screen shows, NaN when it shows none. */
	private static float zoom(View view) {
		if (view instanceof MapView) {
			return ((MapView) view).getMap().getMapStatus().zoom;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			float zoom = zoom(((ViewGroup) view).getChildAt(i));
			if (!Float.isNaN(zoom)) {
				return zoom;
			}
		}
		return Float.NaN;
	}

	@Test
	public void searchesOnceAFixComesAfterAFailedOne() {
		// no fix yet when the list opens: the first one fails
		Intent search = new Intent(support.app, PoiSearchResultListActivity.class);
		search.putExtra("keywords", "22.541,113.951");
		PoiSearchResultListActivity list = support.show(PoiSearchResultListActivity.class, search);
		shadowOf(Looper.getMainLooper()).idle();
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");

		final ListView listView = (ListView) list.findViewById(R.id.friends_kj_listview);
		VelneriaTestSupport.waitFor("a search result after the next fix", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return row(listView) != null;
			}
		});
		assertTrue(VelneriaTestSupport.visibleTexts(row(listView)).contains("1.22.541000,113.951000"));
	}

	/** The first result row the list lays out (past the pull header), scrolled to, or null while there is none. */
	private static View row(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return null;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof LocationSuggestion) {
				return VelneriaTestSupport.rowAt(listView, i);
			}
		}
		return null;
	}
}
