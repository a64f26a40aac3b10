package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Call;

/**
 * Car configuration: the configuration screen shows the current car's brand, model, gearbox
 * and displacement; a new tank size, confirmed with "sure", goes to the server for the car; the
 * diagnosis configuration is downloaded for the car's model.
 */
@RunWith(RobolectricTestRunner.class)
public class CarConfigurationJobTest {

	private static final String PHONE = "13800138615";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Cal", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** the user's car on the server, loaded as the current one; its id */
	private String currentCar() {
		return GoloCars.current(support, "C24680", "car_series_name", "Audi", "car_type_id", "A4 2.0T", "car_gearbox_type", "1",
				"car_displacement", "2.0", "car_oil_tank_volume", "55", "serial_no", "971234500088", "auto_code", "AUDI").getMine_car_id();
	}

	@Test
	public void showsTheConfigurationAndSavesTheTankSize() {
		String carId = currentCar();
		VehicleConfigManagerActivity screen = support.show(VehicleConfigManagerActivity.class);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtVehicleBrand), "Audi"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtVehicleModel), "A4 2.0T"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtGearboxType), screen.getString(R.string.gear_box_automatic)));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtVehicleDisplacement), "2.0"));
		EditText tank = (EditText) screen.findViewById(R.id.editOilTankVolume);
		assertNotNull(VelneriaTestSupport.findText(tank, "55"));

		tank.setText("60");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the tank size reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(ChatInterface.UPDATE_OIL_TANK_VOLUME) != null;
			}
		});
		Call call = support.server.lastReceived(ChatInterface.UPDATE_OIL_TANK_VOLUME);
		assertEquals("60", call.get("oil_tank_volume"));
		assertEquals(carId, call.get("mine_car_id"));
	}

	/**
	 * Download button: the configuration is asked for the car's model (its auto code); the server holds none,
	 * not even the public EOBD2 one, and the user is told so.
	 */
	@Test
	public void downloadsTheConfigurationForTheCarsModel() {
		currentCar();
		VehicleConfigManagerActivity screen = support.show(VehicleConfigManagerActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnDownloadVehicleConfig));
		final String failed = screen.getString(R.string.config_download_failed);
		VelneriaTestSupport.waitFor("the failure is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return failed.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		List<String> asked = new ArrayList<String>();
		for (Call call : support.server.received()) {
			if (call.action.equals(InterfaceConfig.ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID)) {
				asked.add(call.get("soft_name"));
			}
		}
		assertEquals(Arrays.asList("AUDI", "EOBD2"), asked);
	}
}
