package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.mineCar.MineShareCarActivity;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Jobs C3 and C4, sharing one's golo car (opened from the main app's "车享车" message with the
 * current car): the dashboard names the car as the main app keeps it; the car-info screen refuses to
 * submit for audit before the car's file is complete.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDashboardJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("user_id", support.userId);
		car.put("mine_car_id", "MC1");
		car.put("mine_car_plate_num", "粤B12345");
		car.put("car_series_name", "Audi");
		car.put("car_sub_type_name", "A4");
		support.base.server.records.add("car", car);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void namesTheCarAndRefusesAnEmptyAudit() {
		support.base.login(InstagoTestSupport.PHONE, InstagoTestSupport.PASSWORD);
		MineShareCarActivity dashboard = support.base.show(MineShareCarActivity.class,
				new Intent(support.base.app, MineShareCarActivity.class).putExtra("mine_car_id", "MC1"));
		InstagoTestSupport.awaitText(dashboard, "Audi A4");

		NewConsummateProgressActivity info = support.open(dashboard, R.id.rl_share_car, NewConsummateProgressActivity.class);
		support.awaitCall("getVehicleInfo.do");
		VelneriaTestSupport.settle();
		// nothing of the car's file is filled in yet; the owner agrees to the terms and submits
		InstagoTestSupport.awaitText(info, info.getString(R.string.instago_car_info_undone));
		VelneriaTestSupport.findText(info.getWindow().getDecorView(), info.getString(R.string.instago_car_info_agree)).performClick();
		VelneriaTestSupport.findText(info.getWindow().getDecorView(), info.getString(R.string.instago_car_info_commit)).performClick();
		InstagoTestSupport.awaitToast("请先完善车辆信息再提交审核");
		assertNull(support.lastCall("vehInfoSubmitAudit.do"));
	}
}
