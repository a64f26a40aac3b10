package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.util.DiagnoseService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo3.car.localobd.activity.OBDFaultActivity;
import com.renvenix.golo3.car.localobd.activity.OBDMenuActivity;
import com.renvenix.golo3.car.vehicle.activity.InspectAllChoiceActivity;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.MineRowsJobsTest;
import com.velneria.activity.report.ReportWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local inspection of the Car tab (examine mode "1"): the checklist
 * before it, then the pages the native engine hands to its Java side (CToJava.getProtData: 0x67
 * progress, 0x68 result), the report upload and what the screen shows. The engine is not rebuilt:
 * where it would take over (CarDiag.setDiagModeJNI), the test hands over its pages as it would send
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalInspectionJobTest {

	private static final String PHONE = "13800138720";
	/** a golo box that connects over Bluetooth */
	private static final String SERIAL = "967490000123";
	/** a user who has added no car */
	private static final String CARLESS = "13800138721";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;
	private GoloMainActivity main;

	@Before
	public void setUp() throws Exception {
		System.setProperty("stub.location", "22.54,114.05");
		support.setUp();
		support.register(PHONE, "Pat", "secret1");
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
		params.put("mine_car_plate_num", "粤B24680");
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("serial_no", SERIAL);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
		Map<String, Object> mode = new HashMap<String, Object>();
		mode.put("serial_no", SERIAL);
		mode.put("examine_mode", "1");
		support.server.records.add("examine_mode", mode);
		// the phone: the box paired over Bluetooth, and the car's diagnosis configuration downloaded
		// before (a download writes it only with the licence library, which is not shipped)
		BluetoothDevice box = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(box).setName("golo-" + SERIAL);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(box));
		File config = new File(support.app.getFilesDir(), "CR_VII/VEHICLES/EOBD2/V10.00");
		assertTrue(config.mkdirs() || config.isDirectory());
		VehicleConfigTools.saveConfigFilePath(SERIAL, config.getPath());

		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
		System.clearProperty("stub.location");
		// the local session's flag is a static that would outlive this test
		Constant.isLocalDiag = false;
	}

	/** A fault-code run, then a healthy car: each uploads its report and tells the user. */
	@Test
	public void inspectsTheCarAndUploadsTheReports() {
		InspectionProcessActicity screen = startInspection();
		CToJava.getProtData(page(0x67, new byte[] { 0x00, 0x28, 0x00 }));
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("40%"));
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.checking_your_car)));

		// the OBD system with two codes, and two of its data streams (engine speed, vehicle speed): the report
		// carries their texts from the OBD text table
		CToJava.getProtData(result(block(0x01, systems(obdSystem(obdFault("P0300"), obdFault("P0171")))),
				block(0x03, new byte[] { 0x00, 0x01, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x02 },
						stream(0x0C, "2150"), stream(0x0D, "64"))));
		JSONObject report = awaitReport(screen, 1);
		String faults = report.getString("fault_codes");
		assertTrue(faults, faults.contains("P0300") && faults.contains("Random or multiple cylinder misfire detected"));
		assertTrue(faults, faults.contains("P0171") && faults.contains("System too lean (bank 1)"));
		com.alibaba.fastjson.JSONArray streams = com.alibaba.fastjson.JSON.parseArray(report.getString("data_flow"));
		assertEquals(2, streams.size());
		assertEquals("Engine speed 2150rpm", streams.getJSONObject(0).getString("name") + " " + streams.getJSONObject(0).getString("value"));
		assertEquals("Vehicle speed 64km/h", streams.getJSONObject(1).getString("name") + " " + streams.getJSONObject(1).getString("value"));
		assertEquals("1", report.getString("type"));

		// "View report" opens the report's page on the server under its title: the group, each system with
		// faults, their codes with their status, and the data streams
		VelneriaTestSupport.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
		Intent view = support.nextStarted(ReportWebViewActivity.class);
		String url = ((ReportItem) view.getSerializableExtra("entity")).getReport_url();
		String page = open(view, screen.getString(R.string.diag_report_basic));
		assertTrue(page, page.contains("OBD system") && page.contains("Ignition and misfire")
				&& page.contains("P0300 Random or multiple cylinder misfire detected (Stored)")
				&& page.contains("Fuel and air metering") && page.contains("P0171 System too lean (bank 1) (Stored)")
				&& !page.contains("Emission controls") && page.contains("Engine speed 2150rpm")
				&& page.contains("Vehicle speed 64km/h"));
		// the next basic check's "Last report" opens the same page; that inspection finds no fault
		final BasicDetectionActivity detection = openDetection();
		VelneriaTestSupport.waitFor("the last report is known", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("last.report") != null;
			}
		});
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(detection.getWindow().getDecorView(), detection.getString(R.string.check_basic_report)));
		Intent last = support.nextStarted(ReportWebViewActivity.class);
		assertEquals(url, ((ReportItem) last.getSerializableExtra("entity")).getReport_url());
		assertEquals(page, open(last, report.getString("theme")));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(detection.getWindow().getDecorView(), detection.getString(R.string.immediately_inspection)));
		screen = passChecklist(detection, 5);
		CToJava.getProtData(result(block(0x01, systems()), block(0x03)));
		report = awaitReport(screen, 2);
		// every system examined is listed, under its group, with no fault
		String codes = report.getString("fault_codes");
		for (int name : new int[] { R.string.fault_car_enginesys_child_0, R.string.fault_car_safesys_child_0,
				R.string.fault_car_bodysys_child_0, R.string.diag_sys_immobilizer, R.string.diag_sys_airbag,
				R.string.diag_sys_body_control }) {
			assertTrue(codes, codes.contains(screen.getString(name)));
		}
		assertTrue(codes, !codes.contains("P0300"));
	}

	/**
	 * Inspect selected systems (the car check's "inspect all"): none ticked is refused; safety and body are
	 * handed to the engine as their system types, and a healthy car lists those two groups.
	 */
	@Test
	public void inspectsTheSelectedSystems() {
		final com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic cars = ServiceLocator.get(
				com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is loaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null;
			}
		});
		Intent intent = new Intent(support.app, InspectAllChoiceActivity.class);
		intent.putExtra("car", cars.getCurrentCar());
		InspectAllChoiceActivity choice = support.show(InspectAllChoiceActivity.class, intent);
		ListView choices = (ListView) choice.findViewById(R.id.list);
		for (int i = 0; i < 3; i++) {
			tap(choices, i);
		}
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) choice.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(choice.getString(R.string.diag_choice_type), ShadowToast.getTextOfLatestToast());
		tap(choices, 1);
		tap(choices, 2);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) choice.findViewById(R.id.title_right_layout)).getChildAt(0));
		InspectionProcessActicity screen = passChecklist(choice, 5);
		// the mode the app hands the engine (as it logs it): full check, 12 systems, the safety then the body types
		boolean handed = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorLog")) {
			handed |= item.msg.contains("mode=====2A020C06080B0C0D12090A0E101113");
		}
		assertTrue(ShadowLog.getLogsForTag("ErrorLog").toString(), handed);
		CToJava.getProtData(result(block(0x01, systems()), block(0x03)));
		String codes = awaitReport(screen, 1).getString("fault_codes");
		assertTrue(codes, codes.contains(screen.getString(R.string.fault_car_safesys_child_0)));
		assertTrue(codes, codes.contains(screen.getString(R.string.fault_car_bodysys_child_0)));
		assertTrue(codes, !codes.contains(screen.getString(R.string.fault_car_enginesys_child_0)));
	}

	/** Clearing every code: the clear result's codes go up with the report. */
	@Test
	public void clearsTheCodesAndUploadsThem() {
		View row = ((ViewGroup) main.findViewById(R.id.top_one_layout)).getChildAt(0);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row);
		VelneriaTestSupport.settle();
		BasicDetectionActivity detection = support.show(BasicDetectionActivity.class,
				support.nextStarted(BasicDetectionActivity.class));
		// "clear all" of the car check's clear tab (VehicleClearCodesFragment, whose older host the
		// running app does not reach) starts the checklist in mode 7 this way
		DiagnoseProcessManager.resetInstance();
		DiagnoseProcessManager.getInstance(detection).startDiagnose(detection, null, 7);
		InspectionProcessActicity screen = passChecklist(detection, 7);
		// the clear result: its mode and length, then the systems with the codes cleared
		CToJava.getProtData(page(0x68, block(0x01, systems(system(1, fault("P0300"), fault("P0171"))))));
		JSONObject report = awaitReport(screen, 1);
		assertTrue(report.getString("fault_codes"), report.getString("fault_codes").contains("P0171"));
		assertEquals("8", report.getString("type"));
	}

	/** A user with no car starts a diagnosis: the suggestion to add one, whose "add now" opens the add-car screen. */
	@Test
	public void sendsAUserWithoutACarToAddOne() {
		support.register(CARLESS, "Sam", "secret2");
		assertEquals("0", String.valueOf(support.login(CARLESS, "secret2")[0]));
		vehicles.destory();
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		GoloMainActivity home = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
		// as "clear all" of the car check's clear tab starts it (see clearsTheCodesAndUploadsThem)
		DiagnoseProcessManager.resetInstance();
		DiagnoseProcessManager.getInstance(home).startDiagnose(home, null, 7);
		VelneriaTestSupport.settle();
		Dialog suggestion = ShadowDialog.getLatestDialog();
		assertShows(suggestion, home.getString(R.string.vehicle_user_no_car));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(suggestion.getWindow().getDecorView(),
				home.getString(R.string.vehicle_immediately_add)));
		assertNotNull("the add-car screen opens", support.nextStarted(VehicleAddActivity.class));
	}

	/** The OBD menu's read codes: the local session's result lists the codes the engine read. */
	@Test
	public void readsTheObdCodes() {
		InspectionProcessActicity screen = startInspection();
		// the inspection screen opens the OBD menu of a local session (its "StartObdDiagActivity")
		OBDMenuActivity menu = support.show(OBDMenuActivity.class, new Intent(screen, OBDMenuActivity.class));
		ListView items = (ListView) menu.findViewById(R.id.view);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tapRow(items, 0);
		Intent session = support.nextStarted();
		assertNotNull("read codes starts the local session", session);
		assertEquals("com.mibevik.expeditionphone.MainActivity", session.getComponent().getClassName());
		assertEquals(11, session.getIntExtra("obd", 0));
		try {
			Robolectric.buildActivity(com.mibevik.expeditionphone.MainActivity.class, session).create();
			fail("the local session hands over to the native engine");
		} catch (UnsatisfiedLinkError expected) {
			// the engine is not rebuilt: its read-codes result follows
		}
		// the local OBD result: command 0x11 at index 6, its length, then the OBD system's codes
		CToJava.getProtData(page(0x68, concat(new byte[] { 0x11 }, lengthOf(systems(obdSystem(fault("P0300"), fault("U0100")))))));
		Intent list = support.awaitStart(OBDFaultActivity.class);
		OBDFaultActivity codes = support.show(OBDFaultActivity.class, list);
		ListView rows = (ListView) codes.findViewById(R.id.view);
		assertEquals(2, VelneriaTestSupport.rowCount(rows));
		View second = VelneriaTestSupport.rowAt(rows, 1);
		assertNotNull("the second code's row is on screen", second);
		List<String> texts = VelneriaTestSupport.visibleTexts(second);
		assertTrue(texts.toString(), texts.get(0).startsWith("U0100"));
	}

	/** Taps the row the list lays out at the position (the row's own click, as the choice list takes it). */
	private static void tap(ListView list, int position) {
		View row = VelneriaTestSupport.rowAt(list, position);
		assertNotNull("row " + position + " is on screen", row);
		VelneriaTestSupport.tap(row);
	}

	// ---- the user's way to the inspection screen ----

	/** Car tab, basic detection, detect: the checklist. */
	private InspectionProcessActicity startInspection() {
		BasicDetectionActivity detection = openDetection();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(detection.getWindow().getDecorView(), detection.getString(R.string.immediately_inspection)));
		return passChecklist(detection, 5);
	}

	/** Car tab, basic detection. */
	private BasicDetectionActivity openDetection() {
		View row = ((ViewGroup) main.findViewById(R.id.top_one_layout)).getChildAt(0);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row);
		VelneriaTestSupport.settle();
		BasicDetectionActivity detection = support.show(BasicDetectionActivity.class,
				support.nextStarted(BasicDetectionActivity.class));
		VelneriaTestSupport.settle();
		return detection;
	}

	/** the report screen the intent opens: its title shows; the page at the address it loads */
	private String open(Intent intent, String title) {
		ReportWebViewActivity screen = support.show(ReportWebViewActivity.class, intent);
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(title));
		return read(shadowOf(MineRowsJobsTest.webView(screen.getWindow().getDecorView())).getLastLoadedUrl());
	}

	/** the page at the address, as a browser reads it */
	private static String read(String url) {
		try {
			java.io.InputStream in = new java.net.URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
	}

	/** The checklist: the box connected from it when it is not yet; continue; the engine starts. */
	private InspectionProcessActicity passChecklist(Activity detection, int mode) {
		Dialog checklist = awaitChecklist(detection);
		TextView box = (TextView) checklist.findViewById(R.id.diag_process_connect_golo_check_value);
		if (box.getVisibility() == View.VISIBLE) {
			// the box is not connected yet: "connect" lists the paired boxes, the user picks his
			assertShows(checklist, detection.getString(R.string.mobile_no_connect_golo_connector));
			assertShows(checklist, detection.getString(R.string.retry));
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(box);
			DeviceListActivity devices = support.show(DeviceListActivity.class, support.nextStarted(DeviceListActivity.class));
			ListView list = (ListView) devices.findViewById(R.id.bluetooth_device_list);
			VelneriaTestSupport.tapRow(list, 0);
			VelneriaTestSupport.settle();
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(checklist.findViewById(R.id.diag_process_btn_ok));
			checklist = awaitChecklist(detection);
		}
		assertShows(checklist, detection.getString(R.string.continuting));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(checklist.findViewById(R.id.diag_process_btn_ok));
		Intent intent = support.nextStarted(InspectionProcessActicity.class);
		assertNotNull("the inspection opens", intent);
		InspectionProcessActicity screen = support.show(InspectionProcessActicity.class, intent);
		Intent service;
		do {
			service = shadowOf(support.app).getNextStartedService();
			assertNotNull("the diagnosis service starts", service);
		} while (!DiagnoseService.class.getName().equals(service.getComponent().getClassName()));
		assertEquals(mode, service.getIntExtra("mode", -1));
		try {
			Robolectric.buildService(DiagnoseService.class, service).create().startCommand(0, 1);
			fail("the service hands over to the native engine");
		} catch (UnsatisfiedLinkError expected) {
			// the engine is not rebuilt: its pages follow
		}
		return screen;
	}

	private static Dialog awaitChecklist(final Activity detection) {
		VelneriaTestSupport.waitFor("the checklist", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.diag_process_btn_ok) != null
						&& d.findViewById(R.id.diag_process_btn_ok).isClickable();
			}
		});
		VelneriaTestSupport.settle();
		return ShadowDialog.getLatestDialog();
	}

	private static void assertShows(Dialog dialog, String text) {
		View root = dialog.getWindow().getDecorView();
		assertNotNull(text + " in " + VelneriaTestSupport.visibleTexts(root), VelneriaTestSupport.findText(root, text));
	}

	/** The n-th report the server holds, once the screen tells its upload. */
	private JSONObject awaitReport(final InspectionProcessActicity screen, final int n) {
		VelneriaTestSupport.waitFor("the report is uploaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.records.records("report").size() == n
						&& VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView())
								.contains(screen.getString(R.string.upload_report_success));
			}
		});
		VelneriaTestSupport.settle();
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue("the result is told", done instanceof MaterialDialog && done.isShowing());
		assertShows(done, screen.getString(R.string.diag_complete));
		return support.server.records.records("report").get(n - 1);
	}

	// ---- engine pages (PageInteractiveDataAnalysis: a 6-byte head with the page type last) ----

	private static byte[] page(int type, byte[] data) {
		return concat(new byte[] { 0x55, (byte) 0xAA, 0x00, 0x01, 0x00, (byte) type }, data);
	}

	/** the 0x68 result: two blocks of mode, length and content */
	private static byte[] result(byte[] first, byte[] second) {
		return page(0x68, concat(first, second));
	}

	private static byte[] block(int mode, byte[]... content) {
		return concat(new byte[] { (byte) mode }, lengthOf(concat(content)));
	}

	private static byte[] lengthOf(byte[] content) {
		return concat(new byte[] { (byte) (content.length >> 8), (byte) content.length }, content);
	}

	private static byte[] systems(byte[]... systems) {
		return concat(new byte[] { 0x00, (byte) systems.length }, concat(systems));
	}

	/** a system of a type (1 engine) with its faults */
	private static byte[] system(int type, byte[]... faults) {
		return concat(new byte[] { 0x00, 0x00, 0x01, (byte) type, (byte) type, 0x00, 0x00, (byte) faults.length }, concat(faults));
	}

	private static byte[] obdSystem(byte[]... faults) {
		return concat(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x00, 0x00, (byte) faults.length },
				concat(faults));
	}

	/** a fault: id, state, current state and its code text */
	private static byte[] fault(String code) {
		byte[] id = { 0x00, 0x20, (byte) code.charAt(2), (byte) code.charAt(4) };
		return concat(id, new byte[] { 0x00, 0x00, 0x00, 0x03, 0x01 }, lengthOf(code.getBytes()));
	}

	/** an OBD fault: its id is 00 00 and the code's two SAE J2012 bytes, as the OBD text table keys it */
	private static byte[] obdFault(String code) {
		int first = "PCBU".indexOf(code.charAt(0)) << 6 | Integer.parseInt(code.substring(1, 3), 16);
		byte[] id = { 0x00, 0x00, (byte) first, (byte) Integer.parseInt(code.substring(3, 5), 16) };
		return concat(id, new byte[] { 0x00, 0x00, 0x00, 0x03, 0x01 }, lengthOf(code.getBytes()));
	}

	/** an OBD data stream: id 00 00 01 and its mode 01 PID, then its value's text */
	private static byte[] stream(int pid, String value) {
		return concat(new byte[] { 0x00, 0x00, 0x01, (byte) pid }, lengthOf(value.getBytes()));
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
