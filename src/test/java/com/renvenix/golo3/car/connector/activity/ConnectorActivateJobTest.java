package com.renvenix.golo3.car.connector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Activate a golo box (car settings, no box yet): serial and password typed on the input tab and
 * confirmed; a box the server does not hold is refused; the server's box is bound to the user's car and the
 * diagnosis configuration is fetched for it (the server holds the public EOBD2 one, none for the model).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorActivateJobTest {

	private static final String PHONE = "13800138631";
	private static final String SERIAL = "971234500631";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ivo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// the phone's storage, where the configuration is unpacked
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void activatesTheServersBoxForTheCar() {
		GoloCars.current(support, "K63100", "auto_code", "AUDI");
		Map<String, String> box = new HashMap<String, String>();
		box.put("serial_no", SERIAL);
		box.put("password", "87654321");
		support.server.records.add("connector", box);
		Map<String, String> eobd = new HashMap<String, String>();
		eobd.put("soft_name", "EOBD2");
		eobd.put("versionNo", "10.01");
		eobd.put("uploadTime", "2026-01-05");
		String eobdId = support.server.records.add("diag_soft", eobd).getString("id");

		// as the car settings open it when the car has no box
		ConnectorActivateActivity screen = support.show(ConnectorActivateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ConnectorActivateActivity.class));
		EditText serial = (EditText) screen.findViewById(R.id.cEditSerialNo);
		((EditText) screen.findViewById(R.id.cEditPwd)).setText("87654321");
		serial.setText("971234500999");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnConfirm));
		VelneriaTestSupport.waitFor("the unknown box is refused", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "no such box".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		serial.setText(SERIAL);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnConfirm));
		VelneriaTestSupport.waitFor("the configuration is downloaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(InterfaceConfig.DIAGSOFT_DOWNLOAD) != null;
			}
		});
		assertEquals(eobdId, support.server.lastReceived(InterfaceConfig.DIAGSOFT_DOWNLOAD).get("versionDetailId"));
		assertEquals(SERIAL, ServiceLocator.get(VehicleLogic.class).getCurrentCar().getSerial_no());
		JSONObject stored = support.server.records.records("car").get(0);
		assertEquals(SERIAL, stored.getString("serial_no"));
		assertNotNull(support.server.records.records("connector").get(0).getString("user_id"));
	}
}
