/*
 * Shows a map screen with a tab strip and locate, zoom-in, zoom-out and traffic-layer controls on
 * top of GoloMapBaseActivity. onCreate sets the title and layout and gives the tab strip its
 * labels, with a listener that does nothing. It then finds the controls and wires their clicks;
 * setListeners relies on addMapListeners having filled the fields first. Clicks call base-class
 * map methods, and onDestroy stops locating.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * @Description: 路径导航
 */
public class RouteNavigationActivity extends GoloMapBaseActivity implements View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	ImageButton posButton;
	private ImageButton bigButton;
	private ImageButton smallButton;
	private TextView trafficText;
	private LinearLayout trafficHead;
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		this.initSubView(getString(R.string.find_nearby_text),  R.layout.route_navigation_layout, R.string.setting);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		tabStrip.initTabs(R.array.route_navigation,
				new RouteTabSelectListener());
		addMapListeners();
		setListeners();
	}

	private class RouteTabSelectListener implements PagerSlidingTabStrip.TabSelectListener {

		@Override
		public void onTabSelected(int index) {
		}
	}

	private void addMapListeners() {
		posButton = (ImageButton) findViewById(R.id.pos);
		bigButton = (ImageButton) findViewById(R.id.big);
		smallButton = (ImageButton) findViewById(R.id.small);
		trafficText = (TextView) findViewById(R.id.traffic);
		trafficHead = (LinearLayout) findViewById(R.id.traffic_head);
				// The traffic control starts with the closed icon, and both traffic views are
				// visible.
				trafficText.setBackgroundResource(R.drawable.map_traffic_close);
				trafficHead.setVisibility(View.VISIBLE);
				trafficText.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficHead.setOnClickListener(this);
		setMapStateListener(new RouteMapStateListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pos:
			startLocating();
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		case R.id.traffic_head:
				// The icon is chosen from the layer state before toggleTraffic runs, so it matches
				// the state after the toggle: an enabled layer gets the closed icon as it is
				// switched off.
				if (isLayerEnabled()) {
					trafficText.setBackgroundResource(R.drawable.map_traffic_close);
				} else {
					trafficText.setBackgroundResource(R.drawable.map_traffic_open);
				}
				toggleTraffic();
			break;
			
			default:
				break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the locating that the pos button may have started.
		stopLocating();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
}
