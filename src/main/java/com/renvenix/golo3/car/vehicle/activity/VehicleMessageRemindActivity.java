/*
 * Shows the message-reminder settings for one vehicle in an expandable list and saves the user's
 * choices. onCreate reads the car id and serial number from the intent. loadData then binds a
 * MsgRemindAdapter over remindList, shows a loading dialog and asks CarArchivesInterface for the
 * list, passing a LoadMsgRemindCallback bound to this activity. The title bar's confirm icon leads
 * to rightClick, which reads the adapter's group and child check states against remindList and
 * posts them as JSON through saveMsgRemindSetting.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.MsgRemindAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.MsgRemindEntity;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleMessageRemindActivity extends BaseActivity {
	ExpandableListView expandListView;
	MsgRemindAdapter remindAdapter;
	/**
	 * Group list indexed in step with the adapter's getGroupChecked and getChildChecked lists;
	 * rightClick reads position i from all three, so their orders must match.
	 */
	ArrayList<MsgRemindEntity> remindList;
	private CarArchivesInterface carArchivesInterface;
	private String mineCarId;
	private String serialNo;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initView(R.string.vehicle_message_set, R.layout.vehicle_message_set, new int[]{R.drawable.titlebar_sure_icon});
    	carArchivesInterface = new CarArchivesInterface(this);
    	// Either extra may be absent, which leaves its field null; that null is then passed to
    	// both the load and the save requests.
    	if (getIntent().hasExtra("mine_car_id")) {
    		mineCarId = getIntent().getStringExtra("mine_car_id");
		}
    	if (getIntent().hasExtra("serial_no")) {
    		serialNo = getIntent().getStringExtra("serial_no");
		}
    	loadData();
	}
    
    private void loadData(){
    	expandListView = (ExpandableListView) findViewById(R.id.expandlistview);
    	remindAdapter = new MsgRemindAdapter(this,remindList);
    	expandListView.setAdapter(remindAdapter);
    	LoadingDialog.show(this, getString(R.string.string_loading));
    	carArchivesInterface.getMsgRemindList(mineCarId, serialNo, CommonUtils.getLanguage(), 
    			new LoadMsgRemindCallback(VehicleMessageRemindActivity.this));
    }
    
    @Override
    protected void rightClick(int resId) {
    	super.rightClick(resId);
    	List<Integer> itemIds = new ArrayList<Integer>();
    	List<Integer> subItemIds = new ArrayList<Integer>();
    	// With a null or empty list nothing is read from the adapter, and both JSON arrays are
    	// sent empty.
    	if (remindList!=null&&remindList.size()>0) {
    		for (int i = 0; i < remindList.size(); i++) {
    			if (remindAdapter.getGroupChecked().get(i)) {
    				itemIds.add(remindList.get(i).getItem_id());
    			}
				// Child check states are kept per group: flag j of group i maps to entry j of that
				// group's sublist, so the adapter's child flags must follow sublist order.
				if (remindAdapter.getChildChecked().get(i)!=null&&remindAdapter.getChildChecked().get(i).size()>0) {
					for (int j = 0; j < remindAdapter.getChildChecked().get(i).size(); j++) {
						if (remindAdapter.getChildChecked().get(i).get(j)) {
							subItemIds.add(remindList.get(i).getSublist().get(j).getItem_id());
						}
					}
				}
    		}
    	}
    	JSONObject object = new JSONObject();
    	JSONArray normals = new JSONArray();
    	JSONArray bounds = new JSONArray();
    	try {
    		if (itemIds!=null&&itemIds.size()>0) {
    			for (int i = 0; i < itemIds.size(); i++) {
    				normals.put(itemIds.get(i));
    			}
    		}
    		if (subItemIds !=null&&subItemIds.size()>0) {
    			for (int i = 0; i < subItemIds.size(); i++) {
    				bounds.put(subItemIds.get(i));
    			}
			}
			// The body takes the form {"normal":[group ids],"bounds":[sub-item ids]}; for example,
			// checked group 3 and checked child 7 give {"normal":[3],"bounds":[7]}.
			object.put("normal", normals); 
			object.put("bounds", bounds);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	LoadingDialog.show(this, getString(R.string.string_sending));
    	carArchivesInterface.saveMsgRemindSetting(mineCarId, serialNo, object.toString(),
    			new SaveMsgRemindCallback(VehicleMessageRemindActivity.this));
    }
}
