package stubs.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.maintenance.VehicleMaintenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The list widget stand-in (BaseQuickAdapter) as the car's insurance page fills it: one row per
 * record the server holds, the year shown only on the first row of each year.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsuranceListTest {
	private static final String PHONE = "13800138011";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Tom", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheCarsInsuranceRecords() {
		final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("car_plate_num", "A12345");
		cars.createCar(car);
		VelneriaTestSupport.waitFor("the car", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO) != null;
			}
		});
		VelneriaTestSupport.settle();
		cars.queryCarArchive();
		VelneriaTestSupport.waitFor("the car list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCarCord() != null;
			}
		});
		String carId = cars.getCurrentCarCord().getMine_car_id();
		add(carId, "2024-03-01", "Ping An");
		add(carId, "2024-09-01", "Tai Ping");

		VehicleMaintenActivity screen = support.show(VehicleMaintenActivity.class);
		final View root = screen.getWindow().getDecorView();
		TabLayout tabs = (TabLayout) find(root, TabLayout.class);
		tabs.getTabAt(1).select();
		VelneriaTestSupport.waitFor("the insurance rows", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(root, "投保单位 Ping An(null)") != null;
			}
		});
		View first = row(VelneriaTestSupport.findText(root, "投保单位 Ping An(null)"));
		RecyclerView list = (RecyclerView) first.getParent();
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, first.findViewById(R.id.date).getVisibility());

		// the user scrolls to the second record: same year, so no year header
		list.scrollToPosition(1);
		VelneriaTestSupport.settle();
		View second = row(VelneriaTestSupport.findText(root, "投保单位 Tai Ping(null)"));
		assertEquals("到期日期 2024-09-01", ((TextView) second.findViewById(R.id.nvpvInsuranceDueDate)).getText().toString());
		assertFalse(second.findViewById(R.id.date).getVisibility() == View.VISIBLE);
	}

	/** the list row that holds the view */
	private static View row(View v) {
		while (!(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private void add(String carId, String date, String company) {
		InsuranceRecord r = new InsuranceRecord();
		r.setMine_car_id(carId);
		r.setInsurance_date(date);
		r.setInsurance_company(company);
		new CarmaintenanceLogic(support.app).addInsuranceList(r);
		VelneriaTestSupport.settle();
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
