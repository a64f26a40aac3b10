package com.velneria.activity.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lists of the car's records (the Car tab's maintenance manager, VehicleMaintenActivity's tabs):
 * what the user adds there is listed as he entered it.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleRecordsJobTest {

	private static final String PHONE = "13400134010";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;
	private VehicleMaintenActivity records;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ada", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B13579");
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("car_brand_vin", "LSVAB2180E2613579");
		params.put("serial_no", "971234500011");
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);

		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
		View manager = ((ViewGroup) main.findViewById(R.id.top_two_layout)).getChildAt(0);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(manager);
		VelneriaTestSupport.settle();
		Intent open = support.nextStarted(VehicleMaintenActivity.class);
		assertNotNull("the maintenance manager opens", open);
		records = support.show(VehicleMaintenActivity.class, open);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	private void openTab(int index) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(index).view);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.slide(records.findViewById(R.id.view_pager));
	}

	/** The "add" of the title bar opens the tab's add screen. */
	private <T extends Activity> T add(Class<T> screen) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(records.getRightMenuView(1));
		ShadowActivity.IntentForResult started = shadowOf(records).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return support.show(screen, started.intent);
	}

	/** Hands the closed add screen's result back to the tab that opened it. */
	private void back(Activity screen) {
		awaitFinish(screen);
		shadowOf(records).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		VelneriaTestSupport.settle();
	}

	private static void awaitFinish(final Activity screen) {
		VelneriaTestSupport.waitFor("the screen closes after saving", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
	}

	/** The list of the tab shown. */
	private RecyclerView shownList() {
		Fragment tab = records.getSupportFragmentManager().getFragments().get(records.getCurrent());
		return (RecyclerView) find(tab.getView(), RecyclerView.class);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of the list's row that shows the text. */
	private List<String> row(String text) {
		texts();
		RecyclerView list = shownList();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> row = VelneriaTestSupport.visibleTexts(list.getChildAt(i));
			if (row.contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** What the screen shows, once its lists are laid out again, the tab's list scrolled to its end as the user does. */
	private List<String> texts() {
		VelneriaTestSupport.pause();
		return VelneriaTestSupport.visibleTexts(records.getWindow().getDecorView());
	}

	/** Insurances of two companies: each row names its company with the company's phone, which it dials. */
	@Test
	public void listsTheInsurancesWithTheirCompanyPhones() {
		// the companies the server knows
		company("7", "Acme", "95511");
		company("9", "Bolt", "95522");
		openTab(1);
		addInsurance("Acme", "2600", true);
		addInsurance("Bolt", "1800", false);
		VelneriaTestSupport.waitFor("both insurances are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				RecyclerView list = shownList();
				list.scrollToPosition(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1);
				return texts().contains("投保单位 Bolt(95522)");
			}
		});
		// the user scrolls back to the first one
		shownList().scrollToPosition(0);
		assertTrue(texts().toString(), texts().contains("投保单位 Acme(95511)"));
		// each row as tall as its lines: both insurances are on screen at once, the second under the first
		RecyclerView list = shownList();
		assertTrue(list.getChildCount() + " rows in " + list.getHeight() + " px", list.getChildCount() >= 2
				&& list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom() && list.getChildAt(1).getTop() < list.getHeight()
				&& VelneriaTestSupport.visibleTexts(list.getChildAt(0)).contains("投保单位 Acme(95511)")
				&& VelneriaTestSupport.visibleTexts(list.getChildAt(1)).contains("投保单位 Bolt(95522)"));

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(records.getWindow().getDecorView(), "投保单位 Acme(95511)"));
		Intent dial = support.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95511", dial.getDataString());
	}

	/** A new inspection, outside a Chinese locale: dated today and due in a year (yyyy-MM-dd), listed under its year. */
	@Test
	public void listsANewInspection() {
		openTab(2);
		AddInspectionActivity screen = add(AddInspectionActivity.class);
		((EditText) screen.findViewById(R.id.price)).setText("300");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		back(screen);

		Calendar day = Calendar.getInstance();
		final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		day.add(Calendar.YEAR, 1);
		String nextYear = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		VelneriaTestSupport.waitFor("the inspection is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return texts().contains("年检日期 " + today);
			}
		});
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.contains("下次日期 " + nextYear) && texts.contains(today.substring(0, 4))
				&& texts.contains("年检费用 ￥300"));
	}

	/** A day's fees and a refuel, each from its page of the add screen, are listed together. */
	@Test
	public void listsTheCostsAndTheRefuels() {
		openTab(3);
		AddCostActivity fees = add(AddCostActivity.class);
		VelneriaTestSupport.settle();
		((EditText) fees.findViewById(R.id.car_bridge_fee)).setText("15");
		((EditText) fees.findViewById(R.id.car_stop_fee)).setText("8");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(fees.findViewById(R.id.submit));
		back(fees);

		AddCostActivity refuel = add(AddCostActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((TabLayout) refuel.findViewById(R.id.tab_layout)).getTabAt(1).view);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.slide(refuel.getWindow().getDecorView());
		View page = null;
		for (Fragment f : refuel.getSupportFragmentManager().getFragments()) {
			if (f instanceof AddCostOilFragment) {
				page = f.getView();
			}
		}
		((EditText) page.findViewById(R.id.total_price)).setText("300");
		((EditText) page.findViewById(R.id.oil_price)).setText("7.5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(page.findViewById(R.id.submit));
		back(refuel);

		VelneriaTestSupport.waitFor("the refuel is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				RecyclerView list = shownList();
				list.scrollToPosition(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1);
				return texts().contains("油价 ￥7.5/L");
			}
		});
		// a refuel row shows no fee lines, a fee row no refuel lines
		List<String> row = row("油价 ￥7.5/L");
		assertTrue(row.toString(), row.contains("加油费用 ￥300") && !row.contains("过桥费用 ￥0"));
		shownList().scrollToPosition(0);
		List<String> texts = texts();
		// each row as tall as its lines: both are shown at once
		assertTrue(texts.toString(), texts.contains("过桥费用 ￥15") && texts.contains("停车费用 ￥8") && texts.contains("油价 ￥7.5/L"));
		row = row("过桥费用 ￥15");
		assertTrue(row.toString(), row.contains("过路费用 ￥0") && !row.contains("油价 ￥0/L") && !row.contains("加油费用 ￥0"));
		// the dates go to the server as yyyy-MM-dd whatever the locale
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
		assertEquals(today, support.server.records.records("car_fee").get(0).getString("date_time"));
		assertEquals(today, support.server.records.records("oil").get(0).getString("date"));

		// the fee row's Edit opens the record on the add screen
		RecyclerView list = shownList();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (VelneriaTestSupport.visibleTexts(list.getChildAt(i)).contains("过桥费用 ￥15")) {
				VelneriaTestSupport.tap(VelneriaTestSupport.findText(list.getChildAt(i), records.getString(R.string.car_edit)));
			}
		}
		AddCostActivity edit = support.show(AddCostActivity.class, shadowOf(records).getNextStartedActivityForResult().intent);
		VelneriaTestSupport.settle();
		assertEquals("the fee shows the record's", edit.findViewById(R.id.car_bridge_fee), VelneriaTestSupport.findText(edit.getWindow().getDecorView(), "15"));
	}

	private void company(String id, String name, String phone) {
		Map<String, Object> company = new HashMap<String, Object>();
		company.put("company_id", id);
		company.put("company_name", name);
		company.put("phone", phone);
		support.server.records.add("insurance_company", company);
	}

	/** The add screen: the premium, the company picked from the server's list (forgotten once). */
	private void addInsurance(final String company, String price, boolean forgetTheCompany) {
		AddInsuranceActivity screen = add(AddInsuranceActivity.class);
		((EditText) screen.findViewById(R.id.price)).setText(price);
		if (forgetTheCompany) {
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
			assertEquals("请选择投保单位", ShadowToast.getTextOfLatestToast());
		}
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.company_layout));
		VelneriaTestSupport.waitFor("the company list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing()
						&& VelneriaTestSupport.findText(d.getWindow().getDecorView(), company) != null;
			}
		});
		TextView pick = VelneriaTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), company);
		VelneriaTestSupport.tap(((View) pick.getParent()));
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		back(screen);
	}
}
