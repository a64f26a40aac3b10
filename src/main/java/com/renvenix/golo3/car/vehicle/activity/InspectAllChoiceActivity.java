/*
 * Lets the user choose any mix of power, safety and body checks for one car and starts a diagnosis
 * for that mix. The car comes from the "car" extra or else the current car in VehicleLogic; the
 * confirm button turns the selected types into bit flags, sums them and maps the sum to the type
 * number passed to DiagnoseProcessManager. The manager is reset before each start, resumed in
 * onResume while pending, and released and reset in onDestroy.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class InspectAllChoiceActivity extends BaseActivity {

	private List<InspectType> items;
	private ListView listView;
	private InspectChoiceAdapter choiceAdapter;
	private List<InspectType> selectedTypes;
	private CarCord car;
	private DiagnoseProcessManager processManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.diagnose_all, R.layout.activity_inspect_all_choice,new int[]{R.drawable.titlebar_sure_icon});
		listView = (ListView) findViewById(R.id.list);
		initItems();
		// The same items list is passed as both list arguments of the adapter.
		choiceAdapter = new InspectChoiceAdapter(this, items,items);
		listView.setAdapter(choiceAdapter);
		car = (CarCord)getIntent().getSerializableExtra("car");
		// Without a car in the extra the current car is used; with neither, the screen finishes.
		if (car == null) {
			car = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		}
		if (car == null) {
			AppManager.getAppManager().finishCurrentActivity();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A pending diagnosis resumes with the same 5 that start is given.
		if(processManager!=null&&processManager.isPending()){
			processManager.resume(this, null, 5);
		}
	}
	
	private void initItems(){
		items = new ArrayList<InspectType>();
		items.add(InspectType.POWER);
		items.add(InspectType.SAFE);
		items.add(InspectType.BODY);
		
	}
	
	@Override
	protected void rightClick(int clickTag) {
		super.rightClick(clickTag);
		switch (clickTag) {
		case 0:
			selectedTypes = choiceAdapter.getSelectedItems();
			// No selection, null or empty, only shows the prompt toast.
			if(selectedTypes==null){
				Toast.makeText(context, R.string.diag_choice_type, Toast.LENGTH_SHORT).show();
				return;
			}
			if(selectedTypes.size()>0){
				startDiagnose(selectedTypes);
			}else{
				Toast.makeText(context, R.string.diag_choice_type, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	private void startDiagnose(List<InspectType> types){
		// POWER=1, SAFE=2 and BODY=4 are added together, so POWER and BODY give 5.
		int temp = 0;
		for (int i = 0; i < types.size(); i++) {
			temp += toBitFlag(types.get(i));
		}
		// Nothing starts once the activity is finishing.
		if(isFinishing())return;
		// The manager is reset first so that the new diagnosis gets a fresh instance, kept in
		// processManager.
		DiagnoseProcessManager.resetInstance();
		processManager = DiagnoseProcessManager.getInstance(this);
		// 所选类型的位组合映射到诊断类型
		switch (temp) {
		// Each sum from 1 to 7 maps to a type argument, with sums 3 and 4 crossed: POWER plus SAFE
		// (3) starts type 4, BODY alone (4) starts type 3. A sum of 0 starts nothing.
		case 0x01:
			processManager.start(context, car, 5,1);
			break;
		case 0x02:
			processManager.start(context, car, 5,2);
			break;
		case 0x03:
			processManager.start(context, car, 5,4);
			break;
		case 0x04:
			processManager.start(context, car, 5,3);
			break;
		case 0x05:
			processManager.start(context, car, 5,5);
			break;
		case 0x06:
			processManager.start(context, car, 5,6);
			break;
		case 0x07:
			processManager.start(context, car, 5,7);
			break;
		}
	}
	
	private int toBitFlag(InspectType inspectType){
		int rs = 0;
		switch (inspectType) {
		case POWER:
			rs = 1;
			break;
		case SAFE:
			rs = 1<<1;
			break;
		case BODY:
			rs = 1<<2;
			break;
		default:
			break;
		}
		return rs;
	}
	
	@Override
	protected void onDestroy() {
		// Only a manager this screen created is released before the instance is reset.
		if(this.processManager!=null){
			this.processManager.release();
			DiagnoseProcessManager.resetInstance();
		}
		super.onDestroy();
	}
	
	
}
