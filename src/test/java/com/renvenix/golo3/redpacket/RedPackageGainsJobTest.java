/*
 * Seeds two red-packet gains on the server, opens the gains screen and checks that it lists both
 * in the order they were added, each with its giver and amount, and that it shows their sum. The
 * list carries pull header and footer views. Because of that, rows() unwraps the adapter so that
 * only the screen's own rows are counted, and row positions are offset by the header count.
 */
package com.renvenix.golo3.redpacket;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.redpacket.activity.RedPackageGainsActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * My red-packet gains: the screen lists the packets the stand-in server holds for the
 * user, each with who gave it, and shows their sum.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageGainsJobTest {

	private static final String PHONE = "13300133021";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gina", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheGainsAndTheirSum() {
		support.server.records.add(ApiPaths.RED_PACKAGE_GAINS, gain("Ann", "1.5"));
		support.server.records.add(ApiPaths.RED_PACKAGE_GAINS, gain("Bob", "2"));

		final RedPackageGainsActivity screen = support.show(RedPackageGainsActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.redpackage_list);
		VelneriaTestSupport.waitFor("the gains are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// rows() is null until an adapter is set, so it is checked before its count; the
				// wait ends once both seeded gains are bound.
				return rows(list) != null && rows(list).getCount() == 2;
			}
		});
		// The two amounts, 1.5 and 2, are expected to be summed and shown as ￥3.5, with the
		// currency sign and one decimal.
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "￥3.5"));
		// List positions count the header views first, so the first gain sits at
		// getHeaderViewsCount() and the second at one past it.
		View first = VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount());
		assertNotNull(VelneriaTestSupport.findText(first, "Ann"));
		assertNotNull(VelneriaTestSupport.findText(first, "￥1.5"));
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount() + 1), "Bob"));
	}

	/** the screen's own rows, without the list's pull header and footer */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// When the list holds no header or footer, its adapter is not wrapped, and the adapter is
		// returned as it is.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static Map<String, Object> gain(String name, String amount) {
		Map<String, Object> g = new HashMap<String, Object>();
		g.put("user_name", name);
		g.put("amount", amount);
		g.put("created", "1700000000");
		return g;
	}
}
