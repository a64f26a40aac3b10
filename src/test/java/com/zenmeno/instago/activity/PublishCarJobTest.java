package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.carInfo.BoundCarHousekeeperActivity;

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
 * Job C7, publishing a car for rent: the rent settings show the car's pick-up point and credit
 * requirement; with a price set, "save" checks that the owner may publish (real name done), saves
 * the lease and, once the owner says "start renting", puts the car up for rent.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCarJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehOwnerId", support.userId);
		car.put("vehId", "301");
		car.put("goloVehId", "GV1");
		car.put("vehNo", "粤B12345");
		car.put("pickupAddress", "深圳南山,科技园北门");
		car.put("pickupLongitude", "113.95");
		car.put("pickupLatitude", "22.54");
		car.put("creditRequire", "600");
		car.put("vehRentStatus", "STOPPUB");
		support.base.server.records.add("share_vehicle", car);
		// the owner's real name is verified (ID card and face video)
		Map<String, Object> verified = new HashMap<String, Object>();
		verified.put("user_id", support.userId);
		verified.put("idCardSaved", "1");
		verified.put("faceChecked", "1");
		support.base.server.records.add("share_auth", verified);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void setsThePriceAndStartsRenting() {
		Intent intent = new Intent(support.base.app, RentalManagementActivity.class)
				.putExtra("vehId", "301").putExtra("goloVehId", "GV1");
		RentalManagementActivity screen = support.base.show(RentalManagementActivity.class, intent);
		support.awaitCall("getVehicleAllInfo.do");
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.et_rental_price)).setText("150");
		screen.findViewById(R.id.btn_car_rent_save).performClick();
		support.awaitCall("beforeCheckRelease.do");
		Call lease = support.awaitCall("updateVehicleLease.do");
		assertEquals("150", lease.get("leasePrice"));
		VelneriaTestSupport.waitFor("the start-renting question", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return shownView(R.id.btn_confirm) != null;
			}
		});
		shownView(R.id.btn_confirm).performClick();
		assertEquals("2", support.awaitCall("publishVehicleForApp.do").get("value"));
		support.base.awaitStart(BoundCarHousekeeperActivity.class);
		JSONObject car = support.base.server.records.records("share_vehicle").get(0);
		assertEquals("READY", car.getString("vehRentStatus"));
		assertEquals("150", car.getString("leasePrice"));
	}

	/** the view with the id in the latest shown dialog that has one */
	static View shownView(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i).findViewById(id);
			}
		}
		return null;
	}
}
