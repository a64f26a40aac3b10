package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Rows of the vehicle details for a car with a box: the box manager and its unbinding (job 48)
 * and the brand's hot events (job 52).
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSettingsJobsTest {

	private static final String PHONE = "13800138400";
	private static final String SERIAL = "971234500002";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Kim", "secret1");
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
		params.put("serial_no", SERIAL);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	private VehicleInfoActivity details() {
		VehicleInfoActivity screen = support.show(VehicleInfoActivity.class);
		VelneriaTestSupport.settle();
		return screen;
	}

	/** Job 48: the box row opens the box manager with the serial; "unbind", confirmed, drops it. */
	@Test
	public void unbindsTheBox() {
		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		info.findViewById(1009).performClick();
		Intent intent = support.nextStarted(ConnectorManagerActivity.class);
		assertNotNull("a car with a box opens the box manager", intent);
		final ConnectorManagerActivity manager = support.show(ConnectorManagerActivity.class, intent);
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(manager.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(SERIAL));

		VelneriaTestSupport.pause();
		manager.findViewById(R.id.delete_connector).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the unbinding is confirmed in a dialog", dialog instanceof MaterialDialog);
		((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
		VelneriaTestSupport.waitFor("the manager closes after unbinding", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return manager.isFinishing();
			}
		});
		Call call = support.server.lastReceived("mine_car.remove_mine_car");
		assertEquals("1", call.get("is_delete"));
		List<JSONObject> cars = support.server.records.records("car");
		assertEquals("the car stays", 1, cars.size());
		assertFalse("its box is gone", cars.get(0).containsKey("serial_no"));
	}

	/** Job 52: the hot-events row opens the brand's hot-event page under its title. */
	@Test
	public void opensTheHotEvents() {
		VehicleInfoActivity info = details();
		VelneriaTestSupport.pause();
		info.findViewById(1012).performClick();
		Intent intent = support.nextStarted(MalfunctionWebViewActivity.class);
		assertNotNull("the hot events open", intent);
		WebViewEntity entity = (WebViewEntity) intent.getSerializableExtra("entity");
		assertTrue(entity.getUrl(), entity.getUrl().contains("action=push_system.hot_case&brand="));

		MalfunctionWebViewActivity web = support.show(MalfunctionWebViewActivity.class, intent);
		List<String> texts = VelneriaTestSupport.visibleTexts(web.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(web.getString(R.string.hot_event)));
	}
}
