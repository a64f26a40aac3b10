package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking a city (the home screen's city): the picker lists the country's cities by letter,
 * a search finds a city by its pinyin (nothing for a word that is no city), and the picked city is
 * the home screen's city.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void findsAndPicksACity() {
		MainActivity home = support.start();
		assertNotNull(VelneriaTestSupport.findHint(home.getWindow().getDecorView(), "选择城市"));
		CityLocationActivity picker = support.open(home, R.id.tv_location, CityLocationActivity.class);
		assertNotNull(VelneriaTestSupport.awaitRow(picker.findViewById(R.id.listview_all_city), "阿坝藏族羌族自治州"));

		EditText search = (EditText) picker.findViewById(R.id.et_search);
		assertEquals("搜索", String.valueOf(search.getHint()));
		search.setText("xyz");
		assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
		search.setText("shenzhen");
		ListView found = (ListView) picker.findViewById(R.id.listview_search_result);
		View row = VelneriaTestSupport.awaitRow(found, "深圳市");
		VelneriaTestSupport.tapRow(found, found.getPositionForView(row));
		InstagoTestSupport.result(home, picker);
		InstagoTestSupport.awaitText(home, "深圳市");
	}
}
