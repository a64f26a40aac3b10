package com.renvenix.golo3.map.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;

/**
 * The plain map, opened when nobody answered a rescue request: it shows where the user is, so he
 * can look for help around him himself.
 */
public class GoloMapActivity extends GoloMapBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSubView(getString(R.string.map_golo_title), -1);
		setLocateEnabled(true);
		startLocating();
	}
}
