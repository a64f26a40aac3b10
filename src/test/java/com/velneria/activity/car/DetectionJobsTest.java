/*
 * Drives the first row of the Car tab under Robolectric. setUp registers and logs in a user,
 * creates a car carrying the box serial through VehicleLogic, and seeds the fake server with the
 * box's features and mode. It then uploads two reports and opens the main screen. Each test taps
 * one child of the row by index, shows the activity that the tap started from its recorded intent,
 * and waits until the fake server has received the screen's request. It then checks the screens
 * opened or the device_command records the server stored. confirm() taps the latest dialog's
 * positive button, so it must follow the tap that raised that dialog.
 */
package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.MineRowsJobsTest;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.activity.report.ReportWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first row of the Car tab for a car with a box: the basic detection with the last report,
 * clearing the fault codes and the diagnostic reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionJobsTest {

	private static final String PHONE = "13800138700";
	private static final String SERIAL = "971234500003";

	/**
	 * Harness shared by setUp, the tests and tearDown: it holds the app, the fake server with its
	 * records, and the queue of started intents.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;
	private GoloMainActivity main;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Pat", "secret1");
		// login returns an array whose first element is the status; setUp stops here unless it is
		// 0.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		// Cleared before the car is created and again in tearDown, since Singlton hands out one
		// shared instance.
		vehicles.destory();
		// One-element array so the anonymous listener can write to it; it stays null until the
		// CREATE_CAR message arrives, which is what waitFor polls.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		// Registered before createCar so the CREATE_CAR message is not missed; removed once the
		// wait has seen it.
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B97531");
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
		// what the server knows of the box: its features (1 Wi-Fi, 2 clearing codes) and its mode
		Map<String, Object> box = new HashMap<String, Object>();
		box.put("serial_no", SERIAL);
		// clearsTheFaultCodes needs feature 2 in this list for the clear button to show.
		box.put("support_list", "1,2");
		support.server.records.add("device_support", box);
		Map<String, Object> mode = new HashMap<String, Object>();
		mode.put("serial_no", SERIAL);
		mode.put("examine_mode", "2");
		support.server.records.add("examine_mode", mode);
		// two reports the inspection screen uploaded, a second apart
		upload("Morning check");
		// Examination times are formatted to the second, so a gap over one second makes the two
		// reports' times differ. The tests expect "Health check 12-01" to be the newest report:
		// the last report, and listed first.
		Thread.sleep(1100);
		upload("Health check 12-01");

		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		// Drains the started-intent queue so nextStarted in a test returns only what its own tap
		// started.
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
	}

	/** a report uploaded as the inspection screen uploads it (InspectionProcessActicity.uploadReport) */
	private void upload(String theme) {
		CarReport report = new CarReport();
		report.setTheme(theme);
		report.setSerial_no(SERIAL);
		report.setType("1");
		// a fault the box read without a status
		report.setFault_codes("{\"syss\":[{\"sys\":\"Engine\",\"faults\":[{\"code\":\"P0500\","
				+ "\"fault_description\":\"Vehicle speed sensor malfunction\",\"status\":\"\"}]}]}");
		report.setVersionCode("4");
		// Stamped with the current time; listsAndOpensTheReports checks that a row's text begins
		// with today's yyyy-MM-dd.
		report.setExamination_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// -1 marks no response yet, and waitFor continues until the callback stores status 0, so a
		// nonzero status never meets the condition.
		final int[] code = { -1 };
		new ReportInterface(support.app).uploadReport(report, null, null, new BaseInterface.HttpResponseEntityCallBack<UploadReportResult>() {
			@Override
			public void onResponse(int status, String msg, UploadReportResult result) {
				code[0] = status;
			}
		});
		VelneriaTestSupport.waitFor("the report is uploaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] == 0;
			}
		});
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/**
	 * Index 0 opens the basic detection, 1 the code clearing and 2 the reports, as the tests use
	 * it. pause comes before the tap, and settle after it runs the work the tap posted.
	 */
	private void tapFirstRow(int index) {
		View item = ((ViewGroup) main.findViewById(R.id.top_one_layout)).getChildAt(index);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(item);
		VelneriaTestSupport.settle();
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the car must be started and stopped: confirmed in a dialog", dialog instanceof MaterialDialog);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
	}

	/** The last report opens; "detect", confirmed, sends the detection to the box. */
	@Test
	public void detectsAndShowsTheLastReport() {
		tapFirstRow(0);
		Intent intent = support.nextStarted(BasicDetectionActivity.class);
		assertNotNull("the basic detection opens", intent);
		BasicDetectionActivity screen = support.show(BasicDetectionActivity.class, intent);
		// The screen asks the fake server for the last report; settle afterwards lets the response
		// reach the views before the button is looked up.
		VelneriaTestSupport.waitFor("the last report is known", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("last.report") != null;
			}
		});
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.check_basic_report)));
		Intent report = support.nextStarted(ReportWebViewActivity.class);
		assertNotNull("the last report opens", report);
		// The later of the two uploads is expected as the last report.
		assertEquals("Health check 12-01", ((ReportItem) report.getSerializableExtra("entity")).getTitle());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.immediately_inspection)));
		VelneriaTestSupport.settle();
		confirm();
		// The command is checked only after the inspection screen has started.
		support.awaitStart(InspectionProcessActicity.class);
		List<JSONObject> commands = support.server.records.records("device_command");
		// Exactly one command: neither setUp nor the first part of this test stored one.
		assertEquals(1, commands.size());
		assertEquals(SERIAL, commands.get(0).getString("serial_no"));
		assertEquals("42", commands.get(0).getString("type"));
		assertEquals("1", commands.get(0).getString("content"));
	}

	/** The box can clear codes; "clear", confirmed, sends the command and shows the progress. */
	@Test
	public void clearsTheFaultCodes() {
		tapFirstRow(1);
		Intent intent = support.nextStarted(OneKeyClearCodeActivity.class);
		assertNotNull("the clearing opens", intent);
		final OneKeyClearCodeActivity screen = support.show(OneKeyClearCodeActivity.class, intent);
		VelneriaTestSupport.waitFor("the box's features are known", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("device.support") != null;
			}
		});
		VelneriaTestSupport.settle();
		View clear = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.car_inspection_process_title2));
		// The text must belong to the view with id diag, which depends on support_list containing
		// 2.
		assertTrue("the box supports clearing: the button shows", clear != null && clear.getId() == R.id.diag);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(clear);
		confirm();
		support.awaitStart(OneKeyCLearCodeProgressActivity.class);
		List<JSONObject> commands = support.server.records.records("device_command");
		// The last stored command is read, not the first, and its content must be "3".
		assertEquals("3", commands.get(commands.size() - 1).getString("content"));
	}

	/** The reports row lists the box's reports, newest first, dated; one opens in the report page under its title. */
	@Test
	public void listsAndOpensTheReports() throws Exception {
		tapFirstRow(2);
		Intent intent = support.nextStarted(MyReportActivity.class);
		assertNotNull("the reports open", intent);
		final MyReportActivity screen = support.show(MyReportActivity.class, intent);
		VelneriaTestSupport.waitFor("the report is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Health check 12-01") != null;
			}
		});
		View item = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Health check 12-01");
		// Climbs from the title's text view to the row that is a direct child of the RecyclerView,
		// so item.getParent() is the list itself.
		while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			item = (View) item.getParent();
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<String> rows = VelneriaTestSupport.visibleTexts((View) item.getParent());
		// A smaller index means a higher position: the newer report comes first.
		assertTrue(rows.toString(), rows.indexOf("Health check 12-01") < rows.indexOf("Morning check"));
		// the next page, asked for past the last row, holds only older reports: none here
		screen.onLoadMore();
		VelneriaTestSupport.settle();
		assertEquals(rows.toString(), 1, java.util.Collections.frequency(VelneriaTestSupport.visibleTexts((View) item.getParent()), "Morning check"));
		boolean dated = false;
		for (String text : VelneriaTestSupport.visibleTexts(item)) {
			// The row counts as dated if any of its texts starts with today's date.
			dated |= text.startsWith(today);
		}
		assertTrue(VelneriaTestSupport.visibleTexts(item).toString(), dated);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(item);
		Intent open = support.nextStarted(ReportWebViewActivity.class);
		assertNotNull("the report opens", open);
		ReportWebViewActivity page = support.show(ReportWebViewActivity.class, open);
		List<String> texts = VelneriaTestSupport.visibleTexts(page.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Health check 12-01"));
		// the page it loads lists the fault, with no status to show
		String url = shadowOf(MineRowsJobsTest.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
		String html = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		// With an empty status, the fault's line ends right after code and description.
		assertTrue(html, html.contains("P0500 Vehicle speed sensor malfunction</li>"));
	}
}
