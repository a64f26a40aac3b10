/*
 * Seeds two goods records, a type "13" fuel card and a type "1" service, opens
 * RefuelCardMainActivity and waits until its list's adapter holds one entry. The first row must
 * show the fuel card's name. Tapping that row must start RefuelCardIntroduce with the card passed
 * as a serializable Goods extra under "Goods".
 */
package com.renvenix.golo3.ucars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Fuel card job, the goods: the fuel card screen lists the fuel cards the server sells (not other
 * goods), and tapping one opens its introduction with that card.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuelCardJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Adds a record to the server's "goods" collection; every record gets the same rebate of 2, so
	 * only type, name and price vary between calls.
	 */
	private void goods(String type, String name, String price) {
		Map<String, Object> g = new HashMap<String, Object>();
		g.put("type", type);
		g.put("name", name);
		g.put("price", price);
		g.put("rebate", 2);
		support.server.records.add("goods", g);
	}

	@Test
	public void listsTheFuelCardsAndOpensOne() {
		goods("13", "Fuel card 500", "500");
		goods("1", "Wheel alignment", "80");

		final RefuelCardMainActivity screen = support.show(RefuelCardMainActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.lv_refuelcard);
		VelneriaTestSupport.waitFor("the fuel card is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Exactly 1, not 2: the type "1" record must stay out of the list.
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = VelneriaTestSupport.rowAt(list, 0);
		assertNotNull(VelneriaTestSupport.findText(row, "Fuel card 500"));

		VelneriaTestSupport.tap(row);
		Intent started = support.nextStarted(RefuelCardIntroduce.class);
		// The extra is read back with getSerializableExtra and cast to Goods, so the screen has to
		// pass a whole Goods object, not only its name.
		assertEquals("Fuel card 500", ((Goods) started.getSerializableExtra("Goods")).getName());
	}
}
