/*
 * Robolectric tests that drive the vehicle details screen for a registered, logged-in user whose
 * one car carries a box, through the rows it opens: the box manager, the brand's hot events, SMS
 * alerts, alarm groups, the configuration download and the displacement entry. Each test seeds the
 * stub server's records, opens the details through details(), taps a row found by a numeric view
 * id, shows the next started activity from its intent, and waits until the server's records and
 * the screen agree. setUp registers, logs in and creates the car through the VehicleLogic
 * singleton, and destory is called on that singleton before the car is created and again after
 * each test.
 */
package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Rows of the vehicle details for a car with a box: the box manager and its unbinding
 * and the brand's hot events.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSettingsJobsTest {

	private static final String PHONE = "13800138400";
	/**
	 * The box's serial, given to createCar; the tests look for it in the box manager's texts, in
	 * the server calls' serial_no and in the path the configuration is unpacked to.
	 */
	private static final String SERIAL = "971234500002";

	/**
	 * Holds the app, the stub server and its records; it is set up and torn down around each test.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Kim", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		// A one-element array lets the anonymous listener hand the answer back; waitFor polls it
		// until it is non-null, so "stored" here means only that an answer arrived, its status is
		// not checked.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		// The listener is registered before createCar so the answer cannot arrive unheard.
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B13579");
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("serial_no", SERIAL);
		// BRAND is the same name later seeded as configured_ini's car_name and diag_soft's
		// soft_name, and it appears in the unpack path VEHICLES/BRAND.
		params.put("auto_code", "BRAND");
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		// Removed so that later CREATE_CAR messages no longer write into this test's array.
		vehicles.removeListener(listener);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/**
	 * Settling after show lets the rows built from loaded data appear before any test taps one by
	 * id.
	 */
	private VehicleInfoActivity details() {
		VehicleInfoActivity screen = support.show(VehicleInfoActivity.class);
		VelneriaTestSupport.settle();
		return screen;
	}

	/** The box row opens the box manager with the serial; "unbind", confirmed, drops it. */
	@Test
	public void unbindsTheBox() {
		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		// The rows carry numeric ids, not R ids: 1008 opens the config screen, 1009 the box
		// manager, 1010 the alarms, 1011 the SMS alerts and 1012 the hot events.
		VelneriaTestSupport.tap(info.findViewById(1009));
		Intent intent = support.nextStarted(ConnectorManagerActivity.class);
		assertNotNull("a car with a box opens the box manager", intent);
		final ConnectorManagerActivity manager = support.show(ConnectorManagerActivity.class, intent);
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(manager.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(SERIAL));

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(manager.findViewById(R.id.delete_connector));
		// Read straight after the tap, so the confirmation dialog must be shown synchronously by
		// the click.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the unbinding is confirmed in a dialog", dialog instanceof MaterialDialog);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.waitFor("the manager closes after unbinding", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return manager.isFinishing();
			}
		});
		// Unbinding is a remove_mine_car call with is_delete "1", yet the car record remains, only
		// without its serial_no.
		Call call = support.server.lastReceived("mine_car.remove_mine_car");
		assertEquals("1", call.get("is_delete"));
		List<JSONObject> cars = support.server.records.records("car");
		assertEquals("the car stays", 1, cars.size());
		assertFalse("its box is gone", cars.get(0).containsKey("serial_no"));
	}

	/** The hot-events row opens the brand's hot-event page under its title. */
	@Test
	public void opensTheHotEvents() {
		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(info.findViewById(1012));
		Intent intent = support.nextStarted(MalfunctionWebViewActivity.class);
		assertNotNull("the hot events open", intent);
		WebViewEntity entity = (WebViewEntity) intent.getSerializableExtra("entity");
		// The URL must carry the push_system.hot_case action with a brand parameter.
		assertTrue(entity.getUrl(), entity.getUrl().contains("action=push_system.hot_case&brand="));

		MalfunctionWebViewActivity web = support.show(MalfunctionWebViewActivity.class, intent);
		List<String> texts = VelneriaTestSupport.visibleTexts(web.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(web.getString(R.string.hot_event)));
	}

	/** The SMS-alert row lists the server's alerts; switching one on stores the car's choice. */
	@Test
	public void switchesAnSmsAlertOn() {
		// Two alerts are seeded, item ids 2 and 3; only 2 is switched on, so the stored normal
		// list must be exactly [2].
		Map<String, Object> engine = new HashMap<String, Object>();
		engine.put("item_id", 2);
		engine.put("remark", "Engine fault alert");
		support.server.records.add("sms_item", engine);
		Map<String, Object> battery = new HashMap<String, Object>();
		battery.put("item_id", 3);
		battery.put("remark", "Low battery alert");
		support.server.records.add("sms_item", battery);

		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(info.findViewById(1011));
		Intent intent = support.nextStarted(VehicleSmsNotifySettingActivity.class);
		assertNotNull("the phone is bound: the SMS alerts open", intent);
		final VehicleSmsNotifySettingActivity screen = support.show(VehicleSmsNotifySettingActivity.class, intent);
		VelneriaTestSupport.waitFor("the alerts are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Low battery alert") != null;
			}
		});
		// findText returns the label; its parent is the list row that holds the check box.
		View row = (View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Engine fault alert").getParent();
		final CheckBox check = (CheckBox) row.findViewById(R.id.check);
		assertFalse(check.isChecked());
		VelneriaTestSupport.pause();
		// Here the whole row is tapped, not the check box; the wait re-finds the row each poll
		// because the list may be rebuilt once the setting is stored.
		VelneriaTestSupport.tap(row);
		VelneriaTestSupport.waitFor("the alert is on", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("sms_setting").isEmpty()
						&& ((CheckBox) ((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
								"Engine fault alert").getParent()).findViewById(R.id.check)).isChecked();
			}
		});
		JSONObject setting = support.server.records.records("sms_setting").get(0);
		assertEquals("[2]", setting.getJSONArray("normal").toJSONString());
		assertEquals(vehicles.getCurrentCarCord().getMine_car_id(), setting.getString("mine_car_id"));
	}

	/**
	 * The alarm row lists the server's alarm groups with the car's values; switching an alarm
	 * on in two groups stores both, and both are on when the settings are opened again.
	 */
	@Test
	public void switchesAlarmsOnInTwoGroups() {
		// Three groups of one alarm each, every value "0", so each switch starts off.
		addAlarmType("1", "Driving alarms", 11, "Speeding alarm");
		addAlarmType("2", "Vehicle alarms", 21, "Low battery alarm");
		addAlarmType("3", "Security alarms", 31, "Towing alarm");

		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(info.findViewById(1010));
		Intent intent = support.nextStarted(VehicleNotifySettingActivity.class);
		assertNotNull("the car has a box: the alarm settings open", intent);
		VehicleNotifySettingActivity screen = support.show(VehicleNotifySettingActivity.class, intent);
		assertFalse(alarmOn(screen, "Low battery alarm"));
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Security alarms"));
		// Two alarms in two different groups are switched; the stored values map is keyed by item
		// id as a string, so "21" and "31" must both read "1".
		switchOn(screen, "Low battery alarm", "21");
		switchOn(screen, "Towing alarm", "31");
		JSONObject values = support.server.records.records("warning_setting").get(0).getJSONObject("values");
		assertEquals("1", values.getString("21"));
		assertEquals("1", values.getString("31"));

		// Reopening with the same intent reads the values back from the server: 21 and 31 are on,
		// while 11, never touched, stays off.
		screen.finish();
		VehicleNotifySettingActivity again = support.show(VehicleNotifySettingActivity.class, intent);
		assertTrue(alarmOn(again, "Low battery alarm"));
		assertTrue(alarmOn(again, "Towing alarm"));
		assertFalse(alarmOn(again, "Speeding alarm"));
	}

	private void addAlarmType(String id, String name, int itemId, String alarm) {
		// fastjson's ordered JSONObject keeps the keys in insertion order.
		JSONObject item = new JSONObject(true);
		item.put("item_id", itemId);
		item.put("remark", alarm);
		item.put("value", "0");
		JSONArray items = new JSONArray();
		items.add(item);
		Map<String, Object> type = new HashMap<String, Object>();
		type.put("type_id", id);
		type.put("typeName", name);
		type.put("items", items);
		support.server.records.add("warning_type", type);
	}

	/** whether the alarm's switch is on, once the screen lists it */
	private static boolean alarmOn(final Activity screen, final String alarm) {
		// The wait makes this double as "wait until the screen lists the alarm"; the result is the
		// check state of that alarm's row.
		VelneriaTestSupport.waitFor("the alarms are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), alarm) != null;
			}
		});
		View row = (View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), alarm).getParent();
		return ((CheckBox) row.findViewById(R.id.check)).isChecked();
	}

	private void switchOn(final Activity screen, final String alarm, final String itemId) {
		// Called only for its wait; the current state is discarded.
		alarmOn(screen, alarm);
		View row = (View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), alarm).getParent();
		VelneriaTestSupport.pause();
		// Unlike the SMS row, the check box itself is tapped.
		VelneriaTestSupport.tap(row.findViewById(R.id.check));
		VelneriaTestSupport.waitFor("the alarm is on after the reload", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				List<JSONObject> stored = support.server.records.records("warning_setting");
				TextView name = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), alarm);
				// Only the first warning_setting record is read, so both switches must end up in
				// that one record's values, with the re-found row checked as well.
				return !stored.isEmpty() && "1".equals(stored.get(0).getJSONObject("values").getString(itemId)) && name != null
						&& ((CheckBox) ((View) name.getParent()).findViewById(R.id.check)).isChecked();
			}
		});
	}

	/**
	 * "download" with no configuration of the box on the server is refused and starts the
	 * dynamic configuration; with the box's configuration stored, that car's configuration is downloaded.
	 */
	@Test
	public void downloadsTheBoxsConfiguration() {
		// examine_mode "1" for this serial is what the config screen is given by get.examine_mode.
		Map<String, Object> mode = new HashMap<String, Object>();
		mode.put("serial_no", SERIAL);
		mode.put("examine_mode", "1");
		support.server.records.add("examine_mode", mode);
		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(info.findViewById(1008));
		final CarConfigActivity screen = support.show(CarConfigActivity.class, support.nextStarted(CarConfigActivity.class));
		VelneriaTestSupport.waitFor("the download is offered", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The update check is taken as the sign that the config screen has finished
				// loading.
				return support.server.lastReceived("product.check_product_update") != null;
			}
		});
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		// First download, with no configured_ini for the box on the server.
		VelneriaTestSupport.tap(screen.findViewById(R.id.text_download_config));
		// none stored: refused; the dynamic configuration finds none either, and the server offers no OBD one
		VelneriaTestSupport.waitFor("the configuration is not found", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ShadowToast.showedToast(screen.getString(R.string.config_download_failed));
			}
		});
		assertTrue(ShadowToast.showedToast("no configuration of this box"));
		// The refusal starts a dynamic configuration for the same serial.
		assertEquals(SERIAL, support.server.lastReceived("one_key_diag.begin_one_key_diag_calc_new").get("serial_no"));
		VelneriaTestSupport.settle();

		Map<String, Object> configured = new HashMap<String, Object>();
		configured.put("serial_no", SERIAL);
		// The version V10.20 names the last folder of the unpack path checked below.
		configured.put("version", "V10.20");
		configured.put("car_name", "BRAND");
		configured.put("search_id", "0x0101");
		support.server.records.add("configured_ini", configured);
		// the diagnosis software the server holds for that car
		Map<String, Object> software = new HashMap<String, Object>();
		software.put("soft_name", "BRAND");
		software.put("versionNo", "10.20");
		software.put("uploadTime", "2026-01-05");
		support.server.records.add("diag_soft", software);
		// the phone's storage, where the configuration is unpacked
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Taken before the second download so the end can assert that it started no further
		// dynamic configuration.
		int begun = count("one_key_diag.begin_one_key_diag_calc_new");
		// Cleared so the closing assertFalse checks see only toasts from the second download.
		ShadowToast.reset();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.text_download_config));
		// the download dialog counts up to 100% and closes (shown and closed within one pass of the main looper:
		// what it held last is read)
		final String done = screen.getString(R.string.downloading, "100%");
		VelneriaTestSupport.waitFor("the car's configuration is downloaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && !d.isShowing()
						&& done.equals(((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText().toString());
			}
		});
		// and the car's software is unpacked in the phone's storage (no licence being in force, its files are dropped again)
		final File unpacked = new File(FileTool.getPath4Name(SERIAL) + Utils.getRequestLanguage() + "/CR_VII/VEHICLES/BRAND/V10.20");
		VelneriaTestSupport.waitFor("the configuration is unpacked", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return unpacked.isDirectory();
			}
		});
		VelneriaTestSupport.settle();
		// After the unpacking the latest dialog is titled with the download-BIN string.
		assertEquals(screen.getString(R.string.download_connector_downloadBIN),
				((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
		assertEquals("no new dynamic configuration", begun, count("one_key_diag.begin_one_key_diag_calc_new"));
		assertFalse(ShadowToast.showedToast("no configuration of this box"));
		assertFalse(ShadowToast.showedToast(screen.getString(R.string.config_download_failed)));
	}

	/**
	 * Tallies every received call whose action equals the given one; 0 if none was made.
	 */
	private int count(String action) {
		int n = 0;
		for (Call call : support.server.received()) {
			n += call.action.equals(action) ? 1 : 0;
		}
		return n;
	}

	/**
	 * In the server's download mode the config screen offers the config file and asks for
	 * its version; the displacement entered there is stored with the car.
	 */
	@Test
	public void offersTheConfigFileAndStoresTheDisplacement() {
		Map<String, Object> mode = new HashMap<String, Object>();
		mode.put("serial_no", SERIAL);
		mode.put("examine_mode", "1");
		support.server.records.add("examine_mode", mode);

		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(info.findViewById(1008));
		Intent intent = support.nextStarted(CarConfigActivity.class);
		assertNotNull("the config screen opens", intent);
		final CarConfigActivity screen = support.show(CarConfigActivity.class, intent);
		VelneriaTestSupport.waitFor("the config file version is asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("product.check_product_update") != null;
			}
		});
		VelneriaTestSupport.settle();
		// The config screen asks the server for the download mode with the box's serial.
		assertEquals(SERIAL, support.server.lastReceived("get.examine_mode").get("serial_no"));
		TextView download = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.car_download_config));
		assertTrue("the download is offered", download != null && download.getId() == R.id.text_download_config);

		VelneriaTestSupport.pause();
		View row = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.car_displacemen));
		// Climbs from the label to its first ancestor with a click listener, stopping at the root
		// if none has one, and that view is tapped.
		while (row.getParent() != null && !row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		VelneriaTestSupport.tap(row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the displacement is entered in a dialog", dialog instanceof MaterialDialog);
		((MaterialDialog) dialog).getInputEditText().setText("1.6");
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.waitFor("the displacement is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Only one car exists, so the first record is the car; any stored value starting
				// with "1.6" is accepted.
				String stored = support.server.records.records("car").get(0).getString("car_displacement");
				return stored != null && stored.startsWith("1.6");
			}
		});
	}
}
