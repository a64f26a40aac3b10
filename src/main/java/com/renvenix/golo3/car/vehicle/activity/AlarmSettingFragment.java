/*
 * Shows one page of alarm types as a checklist and keeps its checked state in maps shared through
 * VehicleLogic. onAttach takes the page index from the arguments and pulls the current car and the
 * shared maps, then registers for events 23 and 24. initList shows data already cached for the
 * page, or else asks VehicleLogic to load the page's alarm items. Page 0 also always requests the
 * alarm types for the car's serial number. The checked map is built once per page from the
 * server's list of set ids and then reused, so toggles made on the page survive the fragment being
 * recreated.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.AlarmAdapter;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmType;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 报警设置
 */
public class AlarmSettingFragment extends ViewPagerFragment {
    Context context;
    VehicleLogic carService;

    private ListView listView;
    private CarArchivesInterface archivesInterface;

    private CarCord carCord;

    /**
     * Zero-based tab index. It falls back to 0 when the fragment has no arguments, and is sent to
     * the server and adapter as pageIndex + 1.
     */
    int pageIndex;
    AlarmAdapter alarmAdapter;
    HashMap<Integer, AlarmResult> alarmResults;
    HashMap<Integer, HashMap<Integer, Boolean>> checkedItems;
    HashMap<Integer, String> descriptions;
    int counter = 0;

    private EventListener eventListener = new AlarmItemsEventListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        carService = ServiceLocator.getInstance(VehicleLogic.class);
        // Registered here and removed in onDestroy, so the listener lives for the fragment's whole
        // life, not only while it is visible.
        carService.addListener(eventListener, new int[] {23, 24});
        archivesInterface = new CarArchivesInterface(context);
        Bundle bundle = getArguments();
        pageIndex = bundle != null ? bundle.getInt("BUNDLE_INDEX_KEY") : 0;
        carCord = carService.getCurrentCar();
        alarmResults = carService.getAlarmResults();
        checkedItems = carService.getCheckedItems();
        descriptions = carService.getDescriptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_alarm_setting, container, false);
        initList(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 移动统计
        StatService.onPageStart(getActivity(), AlarmSettingFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 移动统计
        StatService.onPageEnd(getActivity(), AlarmSettingFragment.class.getName());
    }

    void initList(View view) {
        listView = (ListView) view.findViewById(R.id.alarm_list);
        alarmAdapter = new AlarmAdapter(context);
        listView.setAdapter(alarmAdapter);
        // Page 0 requests alarm types on every view creation, independent of the cached-result
        // check below.
        if (pageIndex == 0) {
            requestAlarmTypes();
        }
        if (alarmResults.get(pageIndex) != null) {
            List<AlarmType> types = alarmResults.get(pageIndex).getTypes();
            List setItemIds = alarmResults.get(pageIndex).getSet_item_ids(); // （就是已选的报警类型）

            HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            // Built only when the page has no map yet. A later visit reuses the stored map,
            // keeping the user's toggles instead of resetting them to the server's set ids.
            if (checkedItems.get(pageIndex) == null) {
                for (int i = 0; i < types.size(); i++) {
                    map.put(i, false);
                    if (setItemIds != null && setItemIds.size() > 0) {
                        for (int j = 0; j < setItemIds.size(); j++) {
                            // The type id text is boxed as an Integer and compared by equals, so
                            // only Integer entries in the list match. Id "7" matches Integer 7 but
                            // not Long 7 or the string "7". The first match sets the item true and
                            // ends the inner loop.
                            if (Integer.valueOf(types.get(i).getId()).equals(setItemIds.get(j))) {
                                map.put(i, true);
                                break;
                            }
                        }
                    }
                }
                checkedItems.put(pageIndex, map);
            }
            // The adapter receives the same map object stored in checkedItems, which is what the
            // activity later reads for page 0.
            alarmAdapter.setData(types, checkedItems.get(pageIndex), pageIndex + 1, descriptions);
        } else {
            // Without a current car nothing is requested and the list stays empty. The page number
            // is sent as text ("1" for page 0) and the index is passed along to key the result.
            if (carCord != null) {
                // 获取后台的报警项
                carService.requestAlarmItems(carCord.getMine_car_id(), carCord.getSerial_no(), CommonUtils.getUserId(),
                        "" + (pageIndex + 1), pageIndex);
            }
        }
    }

    /**
     * 按车辆序列号请求报警类型
     */
    private void requestAlarmTypes() {
        // Returns quietly without a car; without a network it shows a toast instead of calling the
        // server.
        if (carCord == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            archivesInterface.getAlarmTypes(carCord.getSerial_no(), "61434", new AlarmTypesCallback(this));
        } else {
            Toast.makeText(context, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        carService.removeListener(eventListener);
    }

}
