package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;
import stubserver.StubServer;

/**
 * Remote vehicle control, as a logged-in user whose car's box supports finding the car: the
 * screen checks the phone and the control password (set first), starts the free trial and sends a
 * command with the validate code the server gave, which the server refuses for want of its cipher; the code
 * serves once, and a box on another user's car takes no command; the older screen's command, which carries no
 * code, is taken. A box bound to another phone is bound to
 * this one with the code sent to the account's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlJobsTest {

	private static final String PHONE = "13900139333";
	private static final String SN = "971234567895";
	private static final String CONTROL_PASSWORD = "246810";
	private static final String OTHER_SN = "971234567896";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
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
		params.put("mine_car_plate_num", "粤B66666");
		params.put("car_brand_vin", "LSVAB2180E2666666");
		params.put("serial_no", SN);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
		assertEquals("0", code[0]);
		// what the box supports, as the box maker's side holds it: finding the car, not bought
		JSONObject find = new JSONObject();
		find.put("id", 13);
		find.put("name", support.app.getString(R.string.vehicle_find_car));
		find.put("hex_id", "d");
		JSONArray items = new JSONArray();
		items.add(find);
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("serial_no", SN);
		group.put("group_id", 1);
		group.put("group_name", support.app.getString(R.string.vehicle_find_car));
		group.put("flag", 1);
		group.put("is_buy", 0);
		group.put("price", 10);
		group.put("goods_id", "G-FIND");
		group.put("items", items);
		support.server.records.add("car_control_group", group);
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864512030123456");
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/** The account has no control password yet: the screen asks for one first (SMS code, six digits). */
	private void setsTheControlPassword(VehicleControlActivity screen) {
		VelneriaTestSupport.waitFor("a control password is asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getInputEditText() == null;
			}
		});
		assertNotNull("the phone is checked first", support.server.lastReceived("car_control.validate_mobile_binding"));
		VelneriaTestSupport.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(VehicleControlResetPswActivity.class.getName(), intent.getComponent().getClassName());
		VehicleControlResetPswActivity reset = support.show(VehicleControlResetPswActivity.class, intent);
		((EditText) reset.findViewById(R.id.phone)).setText(PHONE);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(reset.getWindow().getDecorView(), reset.getString(R.string.send_code)));
		VelneriaTestSupport.waitFor("the code is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(PHONE) != null;
			}
		});
		((EditText) reset.findViewById(R.id.code)).setText(StubServer.lastSmsCode(PHONE));
		((EditText) reset.findViewById(R.id.psw)).setText("2468");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(reset.findViewById(R.id.complete));
		assertEquals("a control password has six digits", "请输入6位数字密码", ShadowToast.getTextOfLatestToast());
		((EditText) reset.findViewById(R.id.psw)).setText(CONTROL_PASSWORD);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(reset.findViewById(R.id.complete));
		final VehicleControlResetPswActivity done = reset;
		VelneriaTestSupport.waitFor("the password is set", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return done.isFinishing();
			}
		});
		assertEquals("设置新密码成功", ShadowToast.getTextOfLatestToast());
		shadowOf(screen).receiveResult(intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
	}

	@Test
	public void startsTheTrialAndFindsTheCar() throws Exception {
		final VehicleControlActivity screen = support.show(VehicleControlActivity.class);
		setsTheControlPassword(screen);
		VelneriaTestSupport.waitFor("the control password is asked", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getInputEditText() != null;
			}
		});
		final MaterialDialog password = (MaterialDialog) ShadowDialog.getLatestDialog();
		password.getInputEditText().setText(CONTROL_PASSWORD);
		VelneriaTestSupport.tap(password.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.waitFor("the password is accepted and the disclaimer shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d != password && d.isShowing();
			}
		});
		VelneriaTestSupport.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

		// before the trial, finding the car is offered for sale
		VelneriaTestSupport.tap(screen.findViewById(R.id.vehicle_find_car));
		VelneriaTestSupport.settle();
		TextView buy = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.buy_now));
		assertEquals(R.id.vehicle_button3, buy == null ? 0 : buy.getId());
		assertTrue("the trial is offered", VelneriaTestSupport.onScreen(screen.findViewById(R.id.layout_probation)));
		VelneriaTestSupport.tap(screen.findViewById(R.id.txt_probation));
		VelneriaTestSupport.waitFor("the trial runs", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(screen.findViewById(R.id.txt_probation_day))
						&& support.server.records.records("car_control_trial").size() == 1;
			}
		});

		VelneriaTestSupport.tap(screen.findViewById(R.id.vehicle_find_car));
		VelneriaTestSupport.settle();
		View find = screen.findViewById(R.id.vehicle_button1);
		assertEquals("the trial lets the user find the car", View.VISIBLE, find.getVisibility());
		VelneriaTestSupport.tap(find);
		VelneriaTestSupport.waitFor("the server answers the command", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("car_control.send_car_control_command") != null
						&& screen.getString(R.string.vehicle_control_ex_fial).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// the command goes with the code the server gave, but without its cipher (the CarControlAuth
		// library is not shipped): the server refuses it and the box gets nothing; the code is spent
		Call command = support.server.lastReceived("car_control.send_car_control_command");
		assertEquals(SN, command.get("serial_no"));
		assertTrue(support.server.records.records("car_control_code").isEmpty());
		assertTrue(support.server.records.records("car_control_command").isEmpty());

		// the same request again, as the screen's ControlLogic sends it: the code served once
		assertEquals("1000404", execute(SN, command.get("mine_car_id"), command.get("content"), command.get("validate_code")));
		// a box on another user's car, its trial running, with its latest code: not the caller's to command
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("user_id", "100999");
		car.put("serial_no", OTHER_SN);
		support.server.records.add("car", car);
		Map<String, Object> trial = new HashMap<String, Object>();
		trial.put("serial_no", OTHER_SN);
		trial.put("start", System.currentTimeMillis());
		support.server.records.add("car_control_trial", trial);
		Map<String, Object> code = new HashMap<String, Object>();
		code.put("serial_no", OTHER_SN);
		code.put("validate_code", "135790");
		support.server.records.add("car_control_code", code);
		assertEquals("1000405", execute(OTHER_SN, command.get("mine_car_id"), "001c0001a1b2c3d4e5f6a7b8c9d0e1f2", "135790"));
		assertTrue(support.server.records.records("car_control_command").isEmpty());
		// the older control screen's request (order.ex_command_order) carries no code, only the command under the
		// server's public key: for this box, its trial running, it is taken
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		String pubkey = Base64.encodeToString(keys.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
		assertTrue(new OrderInterfaces(support.app).exCommandOrder(command.get("mine_car_id"), "13", "864512030123456",
				"1", "1", "00a1b2c3d4e5f60d864512030123456", pubkey));
		VelneriaTestSupport.waitFor("the command is taken", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.records.records("car_control_command").size() == 1;
			}
		});
		assertEquals(SN, support.server.records.records("car_control_command").get(0).getString("serial_no"));
	}

	/** The box is bound to another phone: the code sent to the account's phone binds it to this one (a wrong code is refused). */
	@Test
	public void bindsTheBoxToThisPhone() {
		Map<String, Object> binding = new HashMap<String, Object>();
		binding.put("serial_no", SN);
		binding.put("mobile_code", "864512030654321");
		support.server.records.add("car_control_phone", binding);
		support.show(VehicleControlActivity.class);
		VelneriaTestSupport.waitFor("the code sent to the account's phone is asked", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getInputEditText() != null;
			}
		});
		final MaterialDialog code = (MaterialDialog) ShadowDialog.getLatestDialog();
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(code.getWindow().getDecorView(), support.app.getString(R.string.verifyText) + PHONE));
		String sent = StubServer.lastSmsCode(PHONE);
		assertNotNull("a code went to the account's phone", sent);
		code.getInputEditText().setText(VelneriaTestSupport.wrongCode(sent));
		VelneriaTestSupport.tap(code.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.awaitToast("verify code is wrong");
		assertTrue(code.isShowing());
		code.getInputEditText().setText(sent);
		// OK tapped twice before the answer: the code binds the box once, and the second is refused
		ShadowToast.reset();
		VelneriaTestSupport.tap(code.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.tap(code.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.waitFor("the control goes on: a control password is asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d != code && d.isShowing()
						&& VelneriaTestSupport.findText(d.getWindow().getDecorView(), "安全提示") != null;
			}
		});
		VelneriaTestSupport.waitFor("the code serves once: the second is refused", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ShadowToast.showedToast("verify code is wrong");
			}
		});
		assertTrue(ShadowToast.showedToast(support.app.getString(R.string.seller_shop_ok)));
		JSONObject bound = null;
		for (JSONObject r : support.server.records.records("car_control_phone")) {
			bound = SN.equals(r.getString("serial_no")) ? r : bound;
		}
		assertEquals("the box is bound to this phone", "864512030123456", bound.getString("mobile_code"));
	}

	/** sends a command with the screen's ControlLogic; the status the server answers */
	private String execute(String serial, String mineCarId, String content, String validateCode) {
		final String[] status = new String[1];
		ControlLogic logic = new ControlLogic(support.app);
		logic.addListener(new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				status[0] = (String) args[0];
			}
		}, ControlLogic.VEHICLE_CONTROL_EXECUTE);
		logic.vehicleControlExecute(serial, mineCarId, "13", content, validateCode);
		VelneriaTestSupport.waitFor("the server answers the command", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return status[0] != null;
			}
		});
		return status[0];
	}
}
