package com.zenmeno.instago.carManager;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The car steward (车管家): its publish row 发布任务 takes the tap, and an owner with no car
 * is asked to add one first; a new task's car is the one whose plate the owner picks.
 */
@RunWith(RobolectricTestRunner.class)
public class CarManagerJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void publishingATaskWithNoCarAsksForACar() {
		support.startAsGoloUser();
		// the service tab's 车管家 (ServiceFragment) opens it with this Intent once the user has signed the agreement
		CarManagerActivity screen = support.base.show(CarManagerActivity.class, new Intent(support.base.app, CarManagerActivity.class));
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(screen.findViewById(R.id.ll_publish));
		VelneriaTestSupport.settle();
		View popup = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView();
		assertNotNull(VelneriaTestSupport.findText(popup, screen.getString(R.string.user_no_car)));
	}

	@Test
	public void aNewTasksCarIsThePlatePicked() {
		support.startAsGoloUser();
		// the owner's golo car, as the main app's car tab has loaded it
		Map<String, Object> golo = new HashMap<String, Object>();
		golo.put("mine_car_plate_num", "粤B12345");
		support.base.server.records.add("car", golo);
		final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
		cars.queryCarArchive();
		VelneriaTestSupport.waitFor("the car loaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !cars.getCarCords().isEmpty();
			}
		});
		// the owner's cars on the platform: one still without a plate, then this one
		support.base.server.records.add("car_owner_vehicles", car("GV1", null, "大众"));
		support.base.server.records.add("car_owner_vehicles", car("GV2", "粤B12345", "奥迪"));
		CarManagerActivity screen = support.base.show(CarManagerActivity.class, new Intent(support.base.app, CarManagerActivity.class));
		NewTaskActivity task = support.open(screen, R.id.ll_publish, NewTaskActivity.class);
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(task.findViewById(R.id.tv_associated_vehicle));
		VelneriaTestSupport.settle();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		InstagoTestSupport.tap(VelneriaTestSupport.findText(picker, task.getString(android.R.string.ok)));
		InstagoTestSupport.awaitText(task, "粤B12345");
		InstagoTestSupport.awaitText(task, "奥迪");
	}

	@Test
	public void theFinishedTabStillOffersPublishingWhenNoTaskIsOpen() throws InterruptedException {
		support.startAsGoloUser();
		CarManagerActivity screen;
		synchronized (support.base.server) { // the ongoing list is answered only once the screen is up
			screen = support.base.show(CarManagerActivity.class, new Intent(support.base.app, CarManagerActivity.class));
		}
		// the ongoing list is answered, but the user turns to 已结束 before the screen takes that answer
		while (ongoingAsked() < 2) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		synchronized (support.base.server) { // the server takes the finished list's request only afterwards
			VelneriaTestSupport.tap(screen.findViewById(R.id.finish_task));
			VelneriaTestSupport.settle();
		}
		InstagoTestSupport.awaitText(screen, screen.getString(R.string.no_task));
		View publish = screen.findViewById(R.id.publish_task);
		assertNotNull(VelneriaTestSupport.findText((View) publish.getParent(), screen.getString(R.string.instago_publish_task)));
	}

	@Test
	public void leavingTheTaskCentreWhileItsListLoadsLeavesTheAppRunning() {
		support.startAsGoloUser();
		Intent intent = new Intent(support.base.app, CarManagerActivity.class);
		ActivityController<CarManagerActivity> left = Robolectric.buildActivity(CarManagerActivity.class, intent);
		synchronized (support.base.server) { // the task list is answered only after the user has gone back
			left.setup();
			left.pause().stop().destroy();
		}
		VelneriaTestSupport.settle();
		InstagoTestSupport.awaitText(support.base.show(CarManagerActivity.class, intent), left.get().getString(R.string.no_task));
	}

	private int ongoingAsked() {
		int n = 0;
		for (stubserver.Call call : support.base.server.received()) {
			n += call.action.endsWith("getDaoTasks.do") && "1".equals(call.get("taskType")) ? 1 : 0;
		}
		return n;
	}

	private static Map<String, Object> car(String goloVehId, String plate, String brand) {
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("goloVehId", goloVehId);
		car.put("vehNo", plate);
		car.put("vehicleBrand", brand);
		return car;
	}
}
