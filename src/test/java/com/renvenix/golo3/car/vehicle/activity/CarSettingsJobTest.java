/*
 * Checks the car settings hub and the screens it starts, with a car stored on the stub server and
 * made current before each screen opens. One test checks the hub's shown fields and the extras of
 * the emergency-contacts start. Another checks that the reminders row raises remindDialog until a
 * contact is saved. The rest cover trip report settings whose confirm neither finishes nor sends a
 * save after the load, making a non-default car the default, and a second user after log-out who
 * is asked again for a contact. setUp registers and logs in the first user, and the log-out test
 * calls register and login again for the second.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Car settings hub: the hub shows the current car's plate, brand and box serial number, and
 * its "emergency contacts" row opens the car's emergency contacts; its message reminders ask for an
 * emergency contact until one is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSettingsJobTest {

	private static final String PHONE = "13800138616";
	/**
	 * The second account is used only by the log-out test, and its car is stored before it logs
	 * in.
	 */
	private static final String OTHER = "13800138617";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Dee", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** the user's car with a box on the server, loaded as the current one; its id */
	private String currentCar() {
		// The plate, brand and serial are the values the hub's first test looks for.
		return GoloCars.current(support, "D13579", "car_series_name", "Volvo", "serial_no", "971234500099", "car_brand_vin",
				"LVSHCAMB1CE123456", "car_producing_year", "2019").getMine_car_id();
	}

	@Test
	public void showsTheCarAndOpensItsEmergencyContacts() {
		String carId = currentCar();
		VehicleSettingActivity screen = support.show(VehicleSettingActivity.class);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.car_plate), "D13579"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.car_brand), "Volvo"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.golo_serialno), "971234500099"));

		VelneriaTestSupport.pause();
		assertNotNull("the row shows its name", VelneriaTestSupport.findText(screen.findViewById(R.id.layout_emergency),
				screen.getString(R.string.vehicle_emergency)));
		// The emergency row passes both the car id and the box serial as extras. The add-contact
		// screens below are opened with the same two extras.
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_emergency));
		Intent opened = support.awaitStart(VehicleEmergencySetActivity.class);
		assertEquals(carId, opened.getStringExtra("mine_car_id"));
		assertEquals("971234500099", opened.getStringExtra("serial_no"));
	}

	/**
	 * Message reminders need an emergency contact: without one the settings ask for it; once one is saved
	 * (a wrong phone refused first) the reminders open.
	 */
	@Test
	public void opensTheRemindersOnceAnEmergencyContactIsSaved() {
		String carId = currentCar();
		VehicleSettingActivity screen = support.show(VehicleSettingActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_meeeage));
		// With no contact saved, tapping the reminders row only sets remindDialog and starts
		// nothing.
		assertNotNull("the add-contact question", screen.remindDialog);
		assertNull(support.nextStarted(VehicleMessageRemindActivity.class));

		// as the car's emergency contacts open it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleAddEmergencyContactActivity.class);
		intent.putExtra("mine_car_id", carId);
		intent.putExtra("serial_no", "971234500099");
		// A five-digit phone is refused with phone_number_error and the screen stays open. The
		// eleven-digit phone typed next is accepted, and the screen finishes once the contact is
		// saved.
		final VehicleAddEmergencyContactActivity add = support.show(VehicleAddEmergencyContactActivity.class, intent);
		((EditText) add.findViewById(R.id.contact_name)).setText("Gus");
		((EditText) add.findViewById(R.id.contact_phone)).setText("12345");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) add.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(add.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.contact_phone)).setText("13900000001");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) add.findViewById(R.id.title_right_layout)).getChildAt(0));
		// The screen finishing is the visible sign that the save went through, so the wait polls
		// isFinishing.
		VelneriaTestSupport.waitFor("the contact is saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return add.isFinishing();
			}
		});

		VelneriaTestSupport.pause();
		// The same hub tap now starts the reminders for the car, because a contact has been saved
		// for it.
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_meeeage));
		Intent reminders = support.awaitStart(VehicleMessageRemindActivity.class);
		assertEquals(carId, reminders.getStringExtra("mine_car_id"));
	}

	/** Trip report settings that could not be loaded are not saved over by confirm: the screen stays. */
	@Test
	public void keepsTheTripReportSettingsThatDidNotLoad() {
		String carId = currentCar();
		VehicleSettingActivity settings = support.show(VehicleSettingActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(settings.findViewById(R.id.layout_trip));
		final TripReportSettingsActivity screen = support.show(TripReportSettingsActivity.class,
				support.awaitStart(TripReportSettingsActivity.class));
		// Waits for the loading dialog to close. The load's request must have carried the car id,
		// which is checked next.
		VelneriaTestSupport.waitFor("the load is over", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !LoadingDialog.isShowing(screen);
			}
		});
		assertEquals("the load names the car", carId,
				support.server.lastReceived(CarArchivesInterface.GET_ALARM_SETTINGS).get("mine_car_id"));
		VelneriaTestSupport.pause();
		// After the load, confirm must leave the screen open and send no WARNING_SETWARNING call.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.settle();
		assertFalse("the screen stays open", screen.isFinishing());
		assertNull(support.server.lastReceived(InterfaceConfig.WARNING_SETWARNING));
	}

	/** the user's own car on the server, not the default one */
	private void storeCar(String plate, String serialNo) {
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", plate);
		car.put("is_default", "0");
		car.put("belong", "0");
		car.put("serial_no", serialNo);
		car.put("car_series_name", "Volvo");
		// The vin's last character is the plate's last digit, so the two stored cars get different
		// vins: D13579 gives LVSHCAMB1CE123459 and E24680 gives LVSHCAMB1CE123450.
		car.put("car_brand_vin", "LVSHCAMB1CE12345" + plate.charAt(plate.length() - 1));
		support.server.records.add("car", car);
	}

	/** With two cars and neither the default, the one shown is made the default: the settings then show it as such. */
	@Test
	public void makesTheShownCarTheDefault() {
		storeCar("D13579", "971234500099");
		storeCar("E24680", "971234500088");
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		// The current car is cleared and the cars reloaded with neither one marked as default. The
		// hub that opens next is expected to show D13579.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("both cars are loaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCarList() != null && cars.getCarList().size() == 2;
			}
		});
		final VehicleSettingActivity screen = support.show(VehicleSettingActivity.class);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.car_plate), "D13579"));
		// The default control is clickable only while the shown car is not the default. It stops
		// being clickable once the change goes through, and the plate must stay the same.
		assertTrue("offered as not the default yet", screen.findViewById(R.id.car_default).isClickable());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.car_default));
		VelneriaTestSupport.waitFor("the car shown as the default", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !screen.findViewById(R.id.car_default).isClickable();
			}
		});
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.car_plate), "D13579"));
	}

	/** After a log-out in the software settings, the next user on the phone is asked for his own emergency contact. */
	@Test
	public void asksTheNextUserForHisOwnEmergencyContact() {
		// This car is tied to the first user's id, so the contact saved below belongs to him and
		// not to the next user.
		String carId = GoloCars.current(support, "D13579", "serial_no", "971234500099", "car_brand_vin", "LVSHCAMB1CE123456",
				"user_id", support.server.users.userIdOf(PHONE)).getMine_car_id();
		// he saves an emergency contact (as the car's emergency contacts open the screen), then logs out
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleAddEmergencyContactActivity.class);
		intent.putExtra("mine_car_id", carId);
		intent.putExtra("serial_no", "971234500099");
		final VehicleAddEmergencyContactActivity add = support.show(VehicleAddEmergencyContactActivity.class, intent);
		((EditText) add.findViewById(R.id.contact_name)).setText("Gus");
		((EditText) add.findViewById(R.id.contact_phone)).setText("13900000001");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) add.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the contact is saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return add.isFinishing();
			}
		});
		MineSoftwareSettingActivity settings = support.show(MineSoftwareSettingActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(settings.findViewById(R.id.logout_button));

		// the next user, whose car the server holds, logs in
		support.register(OTHER, "Eve", "secret2");
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "E24680");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", "971234500088");
		car.put("car_brand_vin", "LVSHCAMB1CE654321");
		car.put("user_id", support.server.users.userIdOf(OTHER));
		support.server.records.add("car", car);
		assertEquals("0", String.valueOf(support.login(OTHER, "secret2")[0]));
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		// The reload after the new login replaces the car list, and the wait holds until the
		// list's first car carries the new user's plate.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("his car is loaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "E24680".equals(cars.getCarList().get(0).getMine_car_plate_num());
			}
		});
		VehicleSettingActivity screen = support.show(VehicleSettingActivity.class);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.car_plate), "E24680"));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_meeeage));
		// The first user's contact must not carry over, so the reminders row asks again instead of
		// starting the reminders.
		assertNotNull("the add-contact question", screen.remindDialog);
		assertNull(support.nextStarted(VehicleMessageRemindActivity.class));
	}
}
