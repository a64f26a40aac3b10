/*
 * Lets the user choose which kinds of a car's data to share, either with one friend or for a car
 * group, and then submits that choice. onCreate reads the intent extras, registers for
 * VehicleLogic events and flags the share keys named in the ImMessageManager share settings. It
 * then builds the screen, and initCheckBoxes seeds selectedItemIds and the check boxes from those
 * extras. Items are numbered 1 to 9, and item n maps to shareItemKeys[n-1]. The title-bar confirm
 * (rightClick) either sends comma-separated ids through VehicleLogic.shareCar or, for a car group,
 * opens SelectSharedDateActivity, whose result onActivityResult merges into buildShareJson's
 * output and returns to the caller.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.car.vehicle.adapter.EFenceSelectAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.CusListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆分享
 */

public class ShareToWhoActivity extends BaseActivity implements View.OnClickListener {
	private ImMessageManager.ShareCarSettingsResult shareSettings; // 车辆分享相关设置
	/**
	 * Keys in item-id order: id n (1 to 9) is index n-1. Used for the JSON flags in buildShareJson
	 * and matched against the names in shareSettings.shareItems.
	 */
	private String[] shareItemKeys = new String[] {
		"locus",
		"trip",
		"report",
		"fault", 
		"burgle", 
		"drive", 
		"safety", 
		"daily", 
		"position"
	};
	private String carId;
	private String serialNo;
	String friendId;
	private String friendName;
	String flag;

    ShareData shareData;
    /**
     * Ids 1 to 9 of the selected items. Seeded once in initCheckBoxes and read by buildShareJson,
     * rightClick and the "141" layout rules.
     */
    List<Integer> selectedItemIds = new ArrayList<Integer>();
    String week;
    String selectedItemsText = "";
	String selectedBoundsText = "";
    /**
     * Both the list and the map are handed to EFenceSelectAdapter, so the adapter and this
     * activity work on the same objects. The map is keyed by list position.
     */
    List<EFence> eFences = new ArrayList<EFence>();
    HashMap<Integer, Boolean> eFenceChecked = new HashMap<Integer, Boolean>();
	CusListView listView;
    EFenceSelectAdapter eFenceAdapter;

	CheckBox trajectoryCheck;
	CheckBox tripCheck;
	CheckBox reportCheck;
	CheckBox faultCheck;
	CheckBox antiTheftCheck;
	CheckBox driveCheck;
	CheckBox safetyCheck;
	CheckBox dailyCheck;
	CheckBox positionCheck;

	private RelativeLayout warnLayout;
	private RelativeLayout eFenceLayout;
	private RelativeLayout positionLayout;
	private LinearLayout warnItemLayout;
    private ImageView warnArrow;
    private ImageView eFenceArrow;

	VehicleLogic vehicleShareLogic;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives VehicleLogic
	 * events while this activity exists.
	 */
	private EventListener eventListener = new ShareToWhoEventListener(this);
	View.OnClickListener clickListener = new ShareToWhoClickListener(this);

	boolean carGroup = false;
	ShareCarEntity shareCarEntity;

	/**
	 * 多Session会话信息分享
	 */
	private boolean multiSession = false;
	String[] shareItemNames;
	/**
	 * One flag per shareItemKeys entry. It stays true unless the share settings list that key.
	 */
	List<Boolean> shareItemEnabled = new ArrayList<Boolean>();
	List<Boolean> shareItemUnused = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each extra is read only if present, so absent ones leave the defaults: null strings,
		// carGroup false, multiSession false.
		if (getIntent().hasExtra("mine_car_id")) {
			carId = getIntent().getStringExtra("mine_car_id");
		}

		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}
		if (getIntent().hasExtra("friend_id")) {
			friendId = getIntent().getStringExtra("friend_id");
		}
		if (getIntent().hasExtra("friend_name")) {
			friendName = getIntent().getStringExtra("friend_name");
		}
        if(getIntent().hasExtra("flag")){
            flag = getIntent().getStringExtra("flag");
        }
        if(getIntent().hasExtra("sharer_data")){
            shareData = (ShareData)getIntent().getSerializableExtra("sharer_data");
        }
		if (getIntent().hasExtra("carGroup")) {
			carGroup = getIntent().getBooleanExtra("carGroup", false);
		}
		if (getIntent().hasExtra("multi_session")) {
			multiSession = getIntent().getBooleanExtra("multi_session", false);
		}
		if (getIntent().hasExtra("shareCarEntity")) {
			shareCarEntity = (ShareCarEntity) getIntent().getSerializableExtra("shareCarEntity");
		}

        vehicleShareLogic = ServiceLocator.get(VehicleLogic.class);
        // Listens for VehicleLogic event id 34 until onDestroy unregisters it.
        vehicleShareLogic.register(eventListener, new int[] {34});
		
		// For a car group the title is a fixed string. When appType is "141" the friend name comes
		// first, followed by two strings. Otherwise the share-who string precedes the friend name.
		String topString = carGroup ? getString(R.string.share_car_content) : 
				("141".equals(AppConfig.appType) ? friendName 
						+ getString(R.string.car_share_who) + getString(R.string.share_to_car_me) : 
				getString(R.string.car_share_who) + friendName);
		
		// Filled with true first so the loop below can set(i, false) at every index.
		for(int i = 0; i < shareItemKeys.length; i++) {
			shareItemEnabled.add(true);
		}
		
		shareSettings = ServiceLocator.get(ImMessageManager.class).getShareSettings();
		// For example, settings listing ["trip", "daily"] clear indexes 1 and 7 and leave the
		// other seven flags true.
		if (shareSettings != null && shareSettings.shareItems != null && shareSettings.shareItems.length > 0) {
			shareItemNames = shareSettings.shareItems;
			if (shareItemNames != null && shareItemNames.length > 0) {
				for(int i = 0; i < shareItemKeys.length; i++) {
					for (int j = 0; j < shareItemNames.length; j++) {
						if (shareItemKeys[i].equals(shareItemNames[j])) {
							shareItemEnabled.set(i, false);
						}
					}
				}
			}
		}
		
		// initView is given the layout whose views initCheckBoxes then looks up, so the order of
		// these two calls matters.
		initView(topString, R.layout.car_share_friends, 
				new int[] { R.drawable.titlebar_sure_icon });
		initCheckBoxes();
	}

	/**
	 * Decides the initial selection, checks the matching boxes and wires their listeners. It also
	 * starts the fence request and hides rows by mode.
	 */
	private void initCheckBoxes() {
		if (carGroup) {
			if (shareCarEntity != null) {
				// Each entity field equal to 1 adds its id. For example, locus 1 and position 1,
				// with the rest 0, give [1, 9].
				if (shareCarEntity.getLocus() == 1) {
					selectedItemIds.add(1);
				}
				if (shareCarEntity.getTrip() == 1) {
					selectedItemIds.add(2);
				}
				if (shareCarEntity.getReport() == 1) {
					selectedItemIds.add(3);
				}
				if (shareCarEntity.getFault() == 1) {
					selectedItemIds.add(4);
				}
				if (shareCarEntity.getBurgle() == 1) {
					selectedItemIds.add(5);
				}
				if (shareCarEntity.getDrive() == 1) {
					selectedItemIds.add(6);
				}
				if (shareCarEntity.getSafety() == 1) {
					selectedItemIds.add(7);
				}
				if (shareCarEntity.getDaily() == 1) {
					selectedItemIds.add(8);
				}
				if (shareCarEntity.getPosition() == 1) {
					selectedItemIds.add(9);
				}
			} else {
				// With no entity, all nine items start selected.
				for (int i = 0; i < 9; i++) {
                    selectedItemIds.add(i + 1);
				}
			}
		}else { // 车辆分享
            // With flag "1" the existing share_item text is parsed. For example, "1,3,9" gives [1,
            // 3, 9]; empty pieces such as those from "1,,3" are skipped. A non-numeric piece makes
            // Integer.valueOf throw.
            if(!StringUtils2.isEmpty(flag) && flag.equals("1")){
                if(shareData != null && !StringUtils2.isEmpty(shareData.getShare_item())){
                    String[] items = shareData.getShare_item().split(",");
                    if(items != null && items.length > 0){
                        for(int i = 0; i < items.length; i++){
                            if(!StringUtils2.isEmpty(items[i])){
                                selectedItemIds.add(Integer.valueOf(items[i]));
                            }
                        }
                    }
                }
            }else{
                // A new share preselects ids 1 to 8 and leaves id 9 (position) unchecked.
                for (int i = 0; i < 8; i++) { // 车辆分享-分享实时位置未选中(默认)
                    selectedItemIds.add(i + 1);
                }
            }
        }
		
		// Each box is checked when its id is in selectedItemIds, and all taps go to clickListener.
		trajectoryCheck = (CheckBox) findViewById(R.id.check_trajectory);
        if(selectedItemIds.contains(1)){
            trajectoryCheck.setChecked(true);
        }
        trajectoryCheck.setOnClickListener(clickListener);
		tripCheck = (CheckBox) findViewById(R.id.check_trip);
        if(selectedItemIds.contains(2)){
            tripCheck.setChecked(true);
        }
        tripCheck.setOnClickListener(clickListener);
		reportCheck = (CheckBox) findViewById(R.id.check_report);
        if(selectedItemIds.contains(3)){
            reportCheck.setChecked(true);
        }
        reportCheck.setOnClickListener(clickListener);
		faultCheck = (CheckBox) findViewById(R.id.check_fault);
        if(selectedItemIds.contains(4)){
            faultCheck.setChecked(true);
        }
        faultCheck.setOnClickListener(clickListener);
		antiTheftCheck = (CheckBox) findViewById(R.id.check_anti_theft);
        if(selectedItemIds.contains(5)){
            antiTheftCheck.setChecked(true);
        }
        antiTheftCheck.setOnClickListener(clickListener);
		driveCheck = (CheckBox) findViewById(R.id.check_drive);
        if(selectedItemIds.contains(6)){
            driveCheck.setChecked(true);
        }
        driveCheck.setOnClickListener(clickListener);
		safetyCheck = (CheckBox) findViewById(R.id.check_safety);
        if(selectedItemIds.contains(7)){
            safetyCheck.setChecked(true);
        }
        safetyCheck.setOnClickListener(clickListener);
		dailyCheck = (CheckBox) findViewById(R.id.check_daily);
        if(selectedItemIds.contains(8)){
            dailyCheck.setChecked(true);
        }
        dailyCheck.setOnClickListener(clickListener);
		positionCheck = (CheckBox) findViewById(R.id.check_position);
        if(selectedItemIds.contains(9)){
            positionCheck.setChecked(true);
        }
        positionCheck.setOnClickListener(clickListener);
		
		positionLayout = (RelativeLayout) findViewById(R.id.layout_position);
		
		warnItemLayout = (LinearLayout) findViewById(R.id.layout_warn_item);
		warnLayout = (RelativeLayout) findViewById(R.id.layout_warn);
		warnLayout.setOnClickListener(this);
		eFenceLayout = (RelativeLayout) findViewById(R.id.layout_eFence);
		eFenceLayout.setOnClickListener(this);
        warnArrow = (ImageView)findViewById(R.id.check_warn);
        eFenceArrow = (ImageView)findViewById(R.id.check_eFence);

        listView = (CusListView) findViewById(R.id.enfence_listview);
        // Starts with empty fences. The request is made only with a serial number, and its results
        // come back through ShareToWhoEFenceCallback.
        eFenceAdapter = new EFenceSelectAdapter(this, eFences, eFenceChecked, null);
        listView.setAdapter(eFenceAdapter);
        if (!StringUtils2.isEmpty(serialNo)) {
            new EfenceInterface(this).getEFences(serialNo, null, new ShareToWhoEFenceCallback(this));
        }

        // The position row is shown only in car-group mode.
        if (!carGroup) {
        	positionLayout.setVisibility(View.GONE);
		}
		// When appType is "141", every check box is hidden and the whole row of each unselected
		// item is removed, so only selected items stay visible.
		if ("141".equals(AppConfig.appType)) {
			trajectoryCheck.setVisibility(View.GONE);
			tripCheck.setVisibility(View.GONE);
			reportCheck.setVisibility(View.GONE);
			faultCheck.setVisibility(View.GONE);
			antiTheftCheck.setVisibility(View.GONE);
			driveCheck.setVisibility(View.GONE);
			safetyCheck.setVisibility(View.GONE);
			dailyCheck.setVisibility(View.GONE);
			positionCheck.setVisibility(View.GONE);

            if(!selectedItemIds.contains(1)) {
                findViewById(R.id.layout_trajectory).setVisibility(View.GONE);
            }
            if(!selectedItemIds.contains(2)) {
                findViewById(R.id.layout_trip).setVisibility(View.GONE);
            }
            if(!selectedItemIds.contains(3)) {
                findViewById(R.id.layout_report).setVisibility(View.GONE);
            }
            // These boxes were checked from selectedItemIds above, so isChecked gives the same
            // answer as contains here.
            if (!faultCheck.isChecked()) {
                findViewById(R.id.layout_fault).setVisibility(View.GONE);
            }
            if (!antiTheftCheck.isChecked()) {
                findViewById(R.id.layout_anti_theft).setVisibility(View.GONE);
            }
            if (!driveCheck.isChecked()) {
                findViewById(R.id.layout_drive).setVisibility(View.GONE);
            }
            if (!safetyCheck.isChecked()) {
                findViewById(R.id.layout_safety).setVisibility(View.GONE);
            }
            if (!dailyCheck.isChecked()) {
                findViewById(R.id.layout_daily).setVisibility(View.GONE);
            }

			positionLayout.setVisibility(View.GONE);

            // Without a serial number no fences were requested, so the fence row is hidden.
            if (StringUtils.isEmpty(serialNo)) {
                findViewById(R.id.layout_eFence).setVisibility(View.GONE);
            }
            resetTitleRightMenu();
		}
	}
	
	/**
	 * Builds {carId: {key: "1" or "0", ..., "bounds": [ids]}}. In multiSession mode only locus is
	 * set to "1". Otherwise each key is flagged by whether id i+1 is selected: [1, 3] gives locus
	 * "1", trip "0", report "1" and the rest "0". With no selection, no flags are written.
	 * "bounds" is added only when at least one fence is checked.
	 */
	public JSONObject buildShareJson() {
		JSONObject jsonObj = new JSONObject();
		String id = carId;
		JSONObject itemObj = new JSONObject();
		try {
			if (multiSession) {
				itemObj.put(shareItemKeys[0], "1");
			} else {
				if (null != selectedItemIds && selectedItemIds.size() > 0) {
					for(int i = 0; i < shareItemKeys.length; i++) {
						if (selectedItemIds.contains(i + 1)) {
							itemObj.put(shareItemKeys[i], "1");
						} else {
							itemObj.put(shareItemKeys[i], "0");
						}
					}
					
				}
				if (null != eFences && eFences.size() > 0) {
					JSONArray sub_jsonObj = new JSONArray();
					for (int i = 0; i < eFences.size(); i++) {
						if (eFenceChecked.get(i)) {
							sub_jsonObj.put(eFences.get(i).getBounds_id());
						}
					}
					if (sub_jsonObj.length() > 0) {
						itemObj.put("bounds", sub_jsonObj);
					}
				}
			}
			// Wrapping under carId lets onActivityResult find this object again by the same key to
			// add "week".
			jsonObj.put(id, itemObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // Car-group mode defers the submit: request code 0 is handled in onActivityResult once
        // dates are picked.
        if (carGroup) {
			Intent intent = new Intent(this, SelectSharedDateActivity.class);
			intent.putExtra("shareCarEntity", shareCarEntity);
			startActivityForResult(intent, 0);
		} else {
			// 查询所有选中框
			selectedItemsText = "";
	        // For example, [1, 2, 8] builds "1,2,8," and the trailing comma is cut to give
	        // "1,2,8".
	        if (null != selectedItemIds && selectedItemIds.size() > 0) {
	        	for (int i = 0; i < selectedItemIds.size(); i ++) {
	        		selectedItemsText += String.valueOf(selectedItemIds.get(i)) + ",";
	        	}
	        	if (!StringUtils2.isEmpty(selectedItemsText) && selectedItemsText.length() > 0) {
		        	selectedItemsText = selectedItemsText.substring(0, selectedItemsText.length() - 1);
		        }
	        }
	        if (null != eFenceAdapter) {
	        	// Takes the adapter's current map before reading which fences are checked.
	        	eFenceChecked = eFenceAdapter.getCheckedMap();
	        }
	        selectedBoundsText = "";
	        if (null != eFences && eFences.size() > 0) {
	        	for (int i = 0; i < eFences.size();i ++) {
	        		// Checked fences' bounds ids are joined the same way, for example "12,15".
	        		if (eFenceChecked.get(i)) {
	        			selectedBoundsText += eFences.get(i).getBounds_id() + ",";
	        		}
	        	}
	        	
	        	if (!StringUtils2.isEmpty(selectedBoundsText) && selectedBoundsText.length() > 0) {
	        		selectedBoundsText = selectedBoundsText.substring(0, selectedBoundsText.length() - 1);
	        	}
	        }
	        // At least one item or one fence is required. Otherwise a toast is shown and nothing
	        // is sent.
	        if (StringUtils2.isEmpty(selectedItemsText + selectedBoundsText)) {
	        	Toast.makeText(this, getString(R.string.pl_share_pro), 1000).show();
	        	return;
	        }
	        
	        vehicleShareLogic.shareCar(carId, friendId, serialNo, selectedItemsText, selectedBoundsText);
		}
    }

	/**
	 * The warn row toggles the warn item list and its arrow. The fence row toggles the fence list
	 * only once fences are loaded; before that it just resets the arrow to closed.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		case R.id.layout_warn:
			if (warnItemLayout.getVisibility() == View.VISIBLE) {
				warnItemLayout.setVisibility(View.GONE);
                warnArrow.setBackgroundResource(R.drawable.close);
			} else {
				warnItemLayout.setVisibility(View.VISIBLE);
                warnArrow.setBackgroundResource(R.drawable.open);
			}
			break;
		case R.id.layout_eFence:
            if (null != eFences && eFences.size() > 0) {

                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                    eFenceArrow.setBackgroundResource(R.drawable.close);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    eFenceArrow.setBackgroundResource(R.drawable.open);
                }
                break;

            } else {

                eFenceArrow.setBackgroundResource(R.drawable.close);
            }

		// The fence case with no fences reaches this default, which only breaks.
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 0 from SelectSharedDateActivity is handled, and only when a "week"
		// extra is present.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 0:
				if(data.hasExtra("week")){
					week = data.getStringExtra("week");

					JSONObject jsonObject = buildShareJson();
					try {
						// "week" is JSON array text placed under the car's object. If parsing
						// fails, the trace is printed and the result is returned without "week".
						JSONArray weekArray = NBSJSONArrayInstrumentation.init(week);
						jsonObject.getJSONObject(carId).put("week", weekArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Intent intent = new Intent();
                    intent.putExtra("data_json_car_id",!(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject));
					// Returns the JSON as a string under "data_json_car_id", then closes the
					// activities AppManager tracks.
					setResult(RESULT_OK, intent);
					AppManager.getInstance().finishAll();
				}

				break;
			default:
				break;
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        vehicleShareLogic.unregister(eventListener);
    }
}
