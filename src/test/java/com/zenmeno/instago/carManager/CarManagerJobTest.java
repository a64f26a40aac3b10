package com.zenmeno.instago.carManager;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job C9, the car steward (车管家): its publish row 发布任务 takes the tap, and an owner with no car
 * is asked to add one first.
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
}
