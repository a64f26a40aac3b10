/*
 * Checks a remote diagnosis offered to the user over the chat message events. setUp registers,
 * logs in and creates a car with the fixed serial through the shared VehicleLogic, then
 * initialises RemoteControlLogic. The test opens the main screen and fires remote-diagnosis
 * messages for that serial. It accepts the dialog they raise and checks the remote screen's serial
 * and the answer sent to the device. Finally it ends the session and finds it in the history
 * screen. VehicleLogic comes from Singlton, so it is reset with destory both before the car is
 * made and in tearDown.
 */
package com.velneria.activity.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

/**
 * A technician's remote diagnosis, pushed over the chat connection: the invitation is accepted
 * in the dialog and the remote screen opens; once it has ended, it is in the
 * remote-diagnosis history.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {

	private static final String PHONE = "13800138900";
	private static final String SERIAL = "971234500005";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Sam", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		// A one-slot array lets the anonymous listener hand the CREATE_CAR answer back to setUp;
		// the wait below ends as soon as any answer arrives, whatever its value.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B55555");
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
		// The listener is removed so it does not outlive setUp and keep writing into this method's
		// array.
		vehicles.removeListener(listener);
		// Runs only after the car exists, so the remote logic starts with the car and its serial
		// in place.
		RemoteControlLogic.getInstance().init();
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/** A remote-diagnosis message (event 131079) as the chat connection hands it on. */
	private static void push(int code, String extra) {
		// With true, fastjson keeps insertion order, so the serialized text lists code first.
		JSONObject text = new JSONObject(true);
		text.put("code", code);
		// Code 0 carries the technician's id, name and mobile; any other code carries only msg,
		// which is null for code 5 in the test.
		if (code == 0) {
			text.put("id", "880001");
			text.put("name", "Tom the technician");
			text.put("mobile", "13911112222");
		} else {
			text.put("msg", extra);
		}
		JSONObject content = new JSONObject(true);
		content.put("notice_type", "2");
		content.put("serial_no", SERIAL);
		// Seconds since the epoch, not milliseconds.
		content.put("time", System.currentTimeMillis() / 1000);
		// text is nested as a JSON string inside content, and content in turn becomes the
		// ChatMessage's content string.
		content.put("text", text.toJSONString());
		ChatMessage message = new ChatMessage();
		message.setContent(content.toJSONString());
		Singlton.getInstance(MessageEventCodeManager.class).fireEvent(131079, message);
		// settle lets whatever the event posted run before the caller looks at dialogs or screens.
		VelneriaTestSupport.settle();
	}

	@Test
	public void acceptsARemoteDiagnosisAndListsItWhenEnded() {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		// The tag extra names the handler the main screen opens on, spelled as the screen reads
		// it.
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();

		// After the code 0 and code 5 messages, the latest dialog must be a showing MaterialDialog
		// whose texts include the technician's mobile.
		push(0, null);
		push(5, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the invitation is shown", dialog instanceof MaterialDialog && dialog.isShowing());
		String shown = VelneriaTestSupport.visibleTexts(dialog.getWindow().getDecorView()).toString();
		assertTrue("the invitation names the technician: " + shown, shown.contains("13911112222"));
		// The positive button accepts; the started remote screen must carry, under obj, a
		// RemoteControl for this car's serial.
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
		Intent remote = support.awaitStart(RemoteControlActivity.class);
		assertEquals(SERIAL, ((RemoteControl) remote.getSerializableExtra("obj")).serial_no);
		// The answer to the device is the last device_command record, which must have type "40"
		// and content "1".
		List<JSONObject> commands = support.server.records.records("device_command");
		JSONObject answer = commands.get(commands.size() - 1);
		assertEquals("40", answer.getString("type"));
		assertEquals("1", answer.getString("content"));

		// A code 8 message with a msg ends the session, which the history must then list.
		push(8, "diagnosis finished");
		VelneriaTestSupport.pause();
		// The view with id 104 on the main screen must start RemoteControlHistoryActivity;
		// otherwise nextStarted gives null and the assert below fails.
		VelneriaTestSupport.tap(main.findViewById(104));
		Intent history = support.nextStarted(RemoteControlHistoryActivity.class);
		assertNotNull("the history opens", history);
		final RemoteControlHistoryActivity screen = support.show(RemoteControlHistoryActivity.class, history);
		// The history fills in after the screen shows, so the test waits for the technician's name
		// before checking the ended-state text in the same tree.
		VelneriaTestSupport.waitFor("the ended diagnosis in the history", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Tom the technician") != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "诊断结束"));
	}
}
