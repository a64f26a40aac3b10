/*
 * Shows fault codes grouped by vehicle system in an expandable list, with a time-interval selector
 * in the title bar. onCreate sets up the title bar and CarWindow, then builds four system modules
 * with two generated fault items each. It hands the modules to FaultCodeExpandableAdapter and
 * expands every group so all items show at once.
 */
package com.renvenix.golo3.report.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagFaultItem;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagSystemModule;
import com.renvenix.golo3.utils.CarWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码
 */
public class FaultCodeActivity extends BaseActivity implements CarWindow.TimeIntervalListener {
	private CarWindow carWindow;
	private CarWindow.DiagTimeInterval interval;
	
	private ExpandableListView expandList; //车系统列表
	private FaultCodeExpandableAdapter adapter; //车系统列表adapter
	/**
	 * Filled by initModules before initExpandList gives it to the adapter.
	 */
	private ArrayList<DiagSystemModule> modules;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initView("", R.layout.activity_fault_code, new int[]{R.string.share});
		initCarWindow();
		// Must run before initExpandList so the adapter receives a filled list.
		initModules();
		initExpandList();
	}
	
	private void initModules() {
		modules = new ArrayList<DiagSystemModule>();
		for (int i = 0; i < 4; i++) {
			DiagSystemModule module = new DiagSystemModule();
			// Takes the first four SystemType constants by position, so the enum needs at least
			// four values.
			module.setSystemType(DiagSystemModule.SystemType.values()[i]);
			List<DiagFaultItem> list = new ArrayList<DiagFaultItem>();
			for (int j = 0; j < 2; j++) {
				DiagFaultItem item = new DiagFaultItem();
				// E.g. i = 2, j = 1 gives the name "3", the count 2, and a detail made of the
				// system type text followed by "1".
				item.setCodeName(""+(i+j));
				item.setCount(i * j);
				item.setCodeDetail(module.getSystemType().toString() + j);
				list.add(item);
			}
			module.setFaultItems(list);
			modules.add(module);
		}
	}
	
	private void initExpandList() {
		expandList = (ExpandableListView)findViewById(R.id.expand_list);
		adapter = new FaultCodeExpandableAdapter(context, modules);
		expandList.setAdapter(adapter);
		// Runs after setAdapter so the groups exist to be expanded.
		expandAllGroups();
	}
	
	private void expandAllGroups() {
		for(int i = 0; i < adapter.getGroupCount(); i++) {
			expandList.expandGroup(i);
      }
	}
	
	private void initCarWindow() {
		carWindow = new CarWindow(context, carTitleName, layout_car, 1);
		interval = carWindow.getTimeInterval();
		layout_car.setVisibility(View.VISIBLE);
		carTitleName.setText(interval.toString());
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				context.getResources().getDrawable(R.drawable.pull_down),
				null);
		carWindow.setTimeIntervalListener(this);
	}

	@Override
	public void onTimeIntervalSelected(CarWindow.DiagTimeInterval timeInterval) {
		interval = timeInterval;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Only title_car is handled, and the click is not passed on to BaseActivity.onClick.
		switch (v.getId()) {
			case R.id.title_car:
				carWindow.showPopup(new int[0]);
				break;
	
			default:
				break;
		}
	}
}
