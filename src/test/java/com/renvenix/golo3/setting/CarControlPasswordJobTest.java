/*
 * Drives the car control-password flow screen by screen and checks each step against the server's
 * records. In the test, the password is first written with an SMS code, then changed through the
 * change form, once with a wrong old password and once with the right one. The server's "payword"
 * records are read back through payword(). controlPasswordDialog() then stores a car and a control
 * group for SN and opens the control screen, whose password prompt must refuse the old password
 * and accept the new one.
 */
package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.setting.activity.CarControlMainActivity;
import com.renvenix.golo3.setting.activity.ChangeControlPwdActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.car.VehicleControlResetPswActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The car remote-control password (Mine > settings > car control password): the user writes one
 * with an SMS code, then changes it; a wrong old password is refused and changes nothing, the right one
 * changes it, and the control screen then takes the new password, not the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class CarControlPasswordJobTest {

	/**
	 * PHONE is used to register and log in, to fill the reset form and to look up the SMS code; SN
	 * ties the created car to the control-group record.
	 */
	private static final String PHONE = "13300133023";
	private static final String SN = "971234567023";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lea", "secret1");
		// Every test starts logged in; the first element of login's result must read "0" before
		// any screen is opened.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		// Clears the VehicleLogic singleton, which controlPasswordDialog fills with a car and a
		// CREATE_CAR listener, before the support's own teardown.
		Singlton.getInstance(VehicleLogic.class).destory();
		support.tearDown();
	}

	@Test
	public void changesTheControlPassword() {
		CarControlMainActivity main = support.show(CarControlMainActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(R.id.control_pwd));
		// Robolectric records started intents without launching them, so the test reads the intent
		// here and shows that screen itself with it.
		Intent write = shadowOf(main).getNextStartedActivity();
		assertEquals(VehicleControlResetPswActivity.class.getName(), write.getComponent().getClassName());
		final VehicleControlResetPswActivity reset = support.show(VehicleControlResetPswActivity.class, write);
		((EditText) reset.findViewById(R.id.phone)).setText(PHONE);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(reset.getWindow().getDecorView(), reset.getString(R.string.send_code)));
		// The SMS code exists on the server only once the send request has been handled, so the
		// test polls for it before typing it.
		VelneriaTestSupport.waitFor("the code is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(PHONE) != null;
			}
		});
		((EditText) reset.findViewById(R.id.code)).setText(StubServer.lastSmsCode(PHONE));
		((EditText) reset.findViewById(R.id.psw)).setText("135790");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(reset.findViewById(R.id.complete));
		VelneriaTestSupport.awaitToast("设置新密码成功");
		// The server keeps only the MD5 hash, so the plain "135790" typed above is hashed before
		// comparing.
		assertEquals(MD5Util.MD5("135790"), payword());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(R.id.update_psw));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ChangeControlPwdActivity.class.getName(), next.getComponent().getClassName());
		final ChangeControlPwdActivity form = support.show(ChangeControlPwdActivity.class, next);
		// "135791" differs from the stored "135790", so the change is refused, the form stays open
		// and the stored hash is unchanged.
		change(form, "135791");
		VelneriaTestSupport.awaitToast("the old pay password is wrong");
		assertFalse(form.isFinishing());
		assertEquals(MD5Util.MD5("135790"), payword());

		// The form and its typed new password are reused, with the right old password this time;
		// the stored hash must then be that of "246810".
		change(form, "135790");
		VelneriaTestSupport.awaitToast("修改成功");
		assertTrue(form.isFinishing());
		assertEquals(MD5Util.MD5("246810"), payword());

		// the control screen asks for the control password: the old one no longer opens it, the new one does
		MaterialDialog password = controlPasswordDialog();
		password.getInputEditText().setText("135790");
		VelneriaTestSupport.tap(password.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.awaitToast("控制密码验证失败");
		// A refused password leaves the prompt on screen so the next attempt can be typed into the
		// same field.
		assertTrue(password.isShowing());
		password.getInputEditText().setText("246810");
		VelneriaTestSupport.tap(password.getActionButton(DialogAction.POSITIVE));
		// A final copy is needed for the anonymous condition, which excludes the prompt itself so
		// that only a newer dialog counts.
		final Dialog asked = password;
		VelneriaTestSupport.waitFor("the disclaimer of the opened control screen", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d != asked && d.isShowing()
						&& VelneriaTestSupport.findText(d.getWindow().getDecorView(), "免责声明") != null;
			}
		});
	}

	/** types the old password and the new one (246810) twice into the fields the form names, and submits */
	private static void change(ChangeControlPwdActivity form, String old) {
		// The change form's fields are found by their hints, not by ids.
		android.view.View root = form.getWindow().getDecorView();
		VelneriaTestSupport.findHint(root, "Current password").setText(old);
		VelneriaTestSupport.findHint(root, "New password").setText("246810");
		VelneriaTestSupport.findHint(root, "Enter the new password again").setText("246810");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(form.findViewById(R.id.submit));
	}

	/** the control password the stand-in server holds for the user */
	private String payword() {
		// The loop keeps the last "payword" record's password, so with several records the latest
		// one added wins; with none, null is returned.
		String password = null;
		for (com.alibaba.fastjson.JSONObject r : support.server.records.records("payword")) {
			password = r.getString("password");
		}
		return password;
	}

	/** the user's car with a box that supports finding the car (what the box maker's side holds), then its control screen */
	private MaterialDialog controlPasswordDialog() {
		VehicleLogic vehicles = Singlton.getInstance(VehicleLogic.class);
		// Destroyed before the listener is added, so that code[0] can only be set by this
		// createCar call.
		vehicles.destory();
		// A one-element array lets the anonymous listener hand the first CREATE_CAR argument back;
		// the wait below ends when it is "0".
		final String[] code = new String[1];
		vehicles.addListener(new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		}, VehicleLogic.CREATE_CAR);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "粤B23023");
		car.put("car_brand_vin", "LSVAB2180E2023023");
		// The same SN is put on the group record below, which links the car to its control items.
		car.put("serial_no", SN);
		vehicles.createCar(car);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "0".equals(code[0]);
			}
		});
		com.alibaba.fastjson.JSONObject find = new com.alibaba.fastjson.JSONObject();
		find.put("id", 13);
		find.put("name", support.app.getString(R.string.vehicle_find_car));
		find.put("hex_id", "d");
		com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
		items.add(find);
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("serial_no", SN);
		group.put("group_id", 1);
		group.put("group_name", support.app.getString(R.string.vehicle_find_car));
		group.put("flag", 1);
		group.put("is_buy", 0);
		group.put("goods_id", "G-FIND");
		group.put("items", items);
		// One group for SN with one find-car item, stored before the control screen is opened so
		// that the screen can load it.
		support.server.records.add("car_control_group", group);
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission and the device id are set before the screen is shown, since any read made
		// while it starts sees only what has been set by then.
		shadowOf((TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864512030123023");

		support.show(VehicleControlActivity.class);
		VelneriaTestSupport.waitFor("the control password is asked", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The password prompt is taken to be the latest showing MaterialDialog that has an
				// input field.
				return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getInputEditText() != null;
			}
		});
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}
}
