/*
 * Publishes the most recently created list screen through a static field. The field is cleared
 * when that screen is destroyed.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;

/**
 * 提醒列表：该车已提醒的亲友（RemindFriendsActivity 的列表）。同时只有一个，instance 指向它，
 * 以便首次提醒发出后（RemindToWhoActivity）将它关闭。
 */
public class RemindListActivity extends RemindFriendsActivity {

	public static RemindListActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already hold the field, so it is cleared only while it still points
		// here.
		if (instance == this) {
			instance = null;
		}
	}
}
