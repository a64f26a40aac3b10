/*
 * Lets the user pick a car or car group to share and then a set of days, and returns both as JSON
 * to the caller. initViews reads the intent flags that control the tip line. It loads the car list
 * from VehicleLogic and builds a CarGroupAdapter with a checked-flag list for each car, restoring
 * the last selection if one was passed. The confirm button requires a selection and then opens
 * SelectSharedDateActivity. When that returns a "week" extra, the result intent gets JSON keyed by
 * the chosen plates and by the chosen car id, each with the week array added, and the screen
 * finishes.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.CarGroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGroupSelectedActivity extends BaseActivity {
    private static final String TAG = CarGroupSelectedActivity.class.getName();
    private ListView listView;
    private boolean applyTip = false;
    private CarGroupAdapter adapter;

    /**
     * Read from the "multi_session" extra, and passed to the adapter.
     */
    private boolean multiSession = false;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initView(R.string.share_car, R.layout.car_vehicle_group_layout, R.drawable.titlebar_sure_icon);
        listView = (ListView) findViewById(R.id.car_vehicle_group_listview);
        TextView tipText = (TextView) findViewById(R.id.apply_cargroup_tip);
        applyTip = getIntent().getBooleanExtra("apply_cargroup_tip", false);
        // The tip steps run in order, and each later one can override the one before: the apply
        // flag sets visibility, the event flag replaces the text and shows it, and multi-session
        // then shows its own text when cars exist or hides the tip when none do.
        if (applyTip) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("multi_session")) {
            multiSession = getIntent().getBooleanExtra("multi_session", false);
        }
        if (getIntent().hasExtra("event_share_car_tips")) {
            if (getIntent().getBooleanExtra("event_share_car_tips", false)) {
                tipText.setText(R.string.event_need_car_tips);
                tipText.setVisibility(View.VISIBLE);
            }
        }
        String car_last_selection = getIntent().getStringExtra("data_car_last_selection");
        Log.i(TAG, "car_last_selection = " + car_last_selection);
        VehicleLogic carService = ServiceLocator.getInstance(VehicleLogic.class);
        List<CarCord> carCords = carService.getCarCords(3, 2, 4, 1);// 获取车辆(
                                                          // 组)数据
        if (carCords != null && carCords.size() > 0) {
            // One list per car position, each with nine true flags, passed to the adapter with the
            // cars.
            HashMap<Integer, List<Boolean>> carGroupChecked = new HashMap<Integer, List<Boolean>>();
            for (int i = 0; i < carCords.size(); i++) {
                List<Boolean> list = new ArrayList<Boolean>();
                for (int j = 0; j < 9; j++) {
                    list.add(true);
                }
                carGroupChecked.put(i, list);
            }
            adapter = new CarGroupAdapter(this, carCords, carGroupChecked, multiSession);
            listView.setAdapter(adapter);
            // An empty or missing last selection leaves the adapter's default selection.
            if (!StringUtils2.isEmpty(car_last_selection)) {
                adapter.setLastSelection(car_last_selection);
            }
            if (multiSession) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(R.string.selct_car_share_trajectory);
            }
        } else {
            if (multiSession) {
                tipText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        switch (index) {
        case 0:
            // When no cars were loaded the adapter stays null, and confirm simply closes the
            // screen.
            if (adapter == null) {
                AppManager.getInstance().finishActivity();
            } else {
                // Both the adapter's car JSON and a selected car id must exist before moving on to
                // date selection.
                if (adapter.getCarJson() == null || StringUtils2.isEmpty(adapter.getSelectedCarId())) {
                    Toast.makeText(context, R.string.car_group_share_least_tip, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(CarGroupSelectedActivity.this, SelectSharedDateActivity.class);
                    // Request code 0 matches the only case handled in onActivityResult.
                    startActivityForResult(intent, 0);
                }
            }
            break;

        default:
            break;
        }

    }

    String weekJson;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Cancelled results, other request codes and results without "week" are ignored, so the
        // screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
                if (data.hasExtra("week")) {
                    // Must be stored before buildResultJson runs, because both calls parse it.
                    weekJson = data.getStringExtra("week");
                    Intent intent = new Intent();
                    // Type 1 builds the plate-keyed JSON and type 2 the car-id-keyed JSON; the raw
                    // selected id and plates go along as plain strings.
                    intent.putExtra("get_json", buildResultJson(1));
                    intent.putExtra("carId", adapter.getSelectedCarId());
                    intent.putExtra("data_json_car_id", buildResultJson(2));
                    intent.putExtra("car_plate", adapter.getSelectedPlates());
                    CarGroupSelectedActivity.this.setResult(RESULT_OK, intent);
                    AppManager.getInstance().finishActivity();
                }
                break;

            default:
                break;
            }
        }

    };

    /**
     * Parses weekJson as a JSON array and adds it as "week" inside the entry for the selected key.
     * Example: weekJson "[1,3]" and selected id "12" turn {"12":{...}} into
     * {"12":{...,"week":[1,3]}}. The result is "" for any type other than 1 or 2, for an empty
     * selection, or when parsing or the key lookup throws JSONException, since jsonString is set
     * only after put succeeds.
     */
    private String buildResultJson(int type) {
        String jsonString = "";
        if (type == 2) {
            if (!StringUtils2.isEmpty(adapter.getSelectedCarId())) {
                try {
                    JSONArray jsonArray = new JSONArray(weekJson);
                    JSONObject jsonObject = adapter.getCarJson();
                    // getJSONObject throws if the selected id is not a key of the car JSON, which
                    // is caught below and leaves the result "".
                    jsonObject.getJSONObject(adapter.getSelectedCarId()).put("week", jsonArray);
                    jsonString = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (type == 1) {
                if (!StringUtils2.isEmpty(adapter.getSelectedPlates())) {
                    try {
                        JSONArray jsonArray = new JSONArray(weekJson);
                        JSONObject jsonObject = adapter.getPlateJson();
                        jsonObject.getJSONObject(adapter.getSelectedPlates()).put("week", jsonArray);
                        jsonString = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jsonString;
    }

}
