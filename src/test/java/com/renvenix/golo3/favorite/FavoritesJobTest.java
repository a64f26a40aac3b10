/*
 * Seeds one favourite report on the server, opens MyFavorite, switches to the reports tab and
 * waits until its list adapter holds exactly one FavorParent item. The test finds that item's row
 * and position by scanning the adapter, checks its title, then calls the long-click listener
 * directly with that row. It taps the first menu entry, waits for any toast, and expects the
 * delete-success text and an empty favourite record list on the server. The two helpers find the
 * reports fragment's list and count its favourite items.
 */
package com.renvenix.golo3.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.favorite.activity.MyFavorite;
import com.renvenix.golo3.favorite.fragment.FavAiFragment;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * My favourites: the "all favourites" page lists the favourite report the stand-in
 * server holds for the user, under its title, and deletes it from the server on the long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

	private static final String PHONE = "13300133011";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Fay", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsAFavouriteReport() {
		Map<String, Object> report = new HashMap<String, Object>();
		// The outer record has type "report" and holds the report itself under reportItem; the row
		// is expected to show its text.
		report.put("type", 1);
		report.put("text", "Engine check of May");
		report.put("url", "report/1");
		Map<String, Object> favourite = new HashMap<String, Object>();
		favourite.put("type", "report");
		favourite.put("reportItem", report);
		support.server.records.add("favorite", favourite);

		final MyFavorite screen = support.show(MyFavorite.class);
		// the reports are on the second tab
		VelneriaTestSupport.settle();
		// The tab is tapped through the parent of its label, and slide then lets the pager settle
		// on the reports fragment.
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.fav_ai))
				.getParent());
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the report is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListView list = aiList(screen);
				// aiList stays null until the fragment's view exists, so the condition keeps
				// polling instead of failing.
				return list != null && favourites(list.getAdapter()) == 1;
			}
		});
		ListView list = aiList(screen);
		ListAdapter adapter = list.getAdapter();
		View row = null;
		int position = -1;
		// The loop keeps the last FavorParent found; with one favourite this gives its row and
		// adapter position, which need not be 0 if the adapter holds other items.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof FavorParent) {
				row = VelneriaTestSupport.rowAt(list, i);
				position = i;
			}
		}
		assertNotNull(row);
		assertNotNull(VelneriaTestSupport.findText(row, "Engine check of May"));

		// a long press on it and the menu's delete: the server drops it
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
		// the menu dialog's content is its list of entries
		ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// The first entry is taken as delete; the wait then accepts any toast as the server's
		// answer before the text is checked.
		VelneriaTestSupport.tapRow(menu, 0);
		VelneriaTestSupport.waitFor("the delete is answered", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		// Success must also mean the server dropped the seeded record, leaving the favourite
		// records empty.
		assertTrue(support.server.records.records("favorite").isEmpty());
	}


	private static ListView aiList(MyFavorite screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			// Skips a fragment whose view does not exist yet and returns null, so callers can
			// retry.
			if (f instanceof FavAiFragment && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.services_lvi);
			}
		}
		return null;
	}

	/**
	 * A null adapter counts as zero, which keeps the wait's condition false instead of throwing.
	 */
	private static int favourites(ListAdapter adapter) {
		int n = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) instanceof FavorParent) {
					n++;
				}
			}
		}
		return n;
	}
}
