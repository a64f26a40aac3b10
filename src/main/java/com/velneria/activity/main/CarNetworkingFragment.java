/*
 * Shows a grid of vehicle-networking features for the current car and opens the matching screen
 * when a tile is tapped. Two title/icon array pairs describe the grid with and without the vehicle
 * control tile, and showCartype rebuilds the adapter from whichever pair isShowCarControlView
 * selects. The fragment listens to VehicleLogic for current-car changes and to ControlLogic for
 * control-support and lease-status answers. onMessageReceive turns those answers into a redrawn
 * grid, a toast or a new activity. Every tile action first passes through startCar.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingFragment;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.BasicDetectionClearCodeManagerActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.carnetworking.CarNetworkingAdapter;
import com.velneria.activity.carnetworking.CarNetworkingPresenter;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.traffic.TrafficWifiActivity;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.WithCarWindow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 车联网
 */

public class CarNetworkingFragment extends BaseWithLoadingFragment implements PropertyListener {
    /**
     * Filled by ButterKnife.bind in initView and set back to null when the binding is cleared.
     */
    @BindView(R.id.gv_car_net_working)
    GridView gvCarNetWorking;

    private CarNetworkingAdapter adapter;
    private CarNetworkingPresenter presenter;

    /**
     * The titles also serve as the case labels in the click handler, so each entry must match a
     * case exactly and stay in the same order as its icon array; mTitle1 has the vehicle control
     * tile at index 1 and mTitle2 omits it.
     */
    private String[] mTitle1 = {"体检报告", "车辆控制", "行程轨迹", "流量/WIFI", "电子围栏"};
    private String[] mTitle2 = {"体检报告", "行程轨迹", "流量/WIFI", "电子围栏"};
    /**
     * Icons for mTitle1, matched index for index.
     */
    private int[] mTitleIcon1 = {
            R.mipmap.car_inspection,
            R.mipmap.car_control,
            R.mipmap.car_trip,
            R.mipmap.car_flow_wifi,
            R.mipmap.car_electronic_fence,
    };
    /**
     * Icons for mTitle2, matched index for index.
     */
    private int[] mTitleIcon2 = {
            R.mipmap.car_inspection,
            R.mipmap.car_trip,
            R.mipmap.car_flow_wifi,
            R.mipmap.car_electronic_fence,
    };
    /**
     * Chooses which title/icon pair the grid uses. It becomes true only when ControlLogic event 1
     * reports code 0. It is reset to false when there is no current car or the car has no serial
     * number.
     */
    private boolean isShowCarControlView = false;
    /**
     * Refreshed from VehicleLogic in refreshCurentCorCard, and read by the lease-status request
     * and the electronic fence tile.
     */
    private CarCord curCarCor;//当前车

    private WithCarWindow withCarWindow;
    /**
     * Shared instance obtained from Singlton; it sends the current-car change events 4 and 57.
     */
    private VehicleLogic vehicleLogic;//当前车的车状态
    /**
     * Created per fragment with the host activity; its events 1 and 13 carry the control-support
     * and lease-status results.
     */
    private ControlLogic controlLogic;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.car_networking_fragment, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        // Binding must come before showCartype, so that gvCarNetWorking is set when the adapter is
        // attached.
        ButterKnife.bind(this, view);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes only to events 4 and 57, which onMessageReceive treats as the same
        // current-car change.
        vehicleLogic.addListener(this, 4, 57);

        controlLogic=new ControlLogic(baseActivity);
        controlLogic.addListener(this, 1,13);

        // The first grid is built with the flag still false, so it has no control tile until an
        // event 1 result arrives.
        showCartype();

        gvCarNetWorking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type;
                // Maps the position through the same array the adapter was built from. For
                // example, position 1 is "车辆控制" when the control tile is shown but "行程轨迹" when it
                // is not.
                if (isShowCarControlView) {
                    type = mTitle1[position];
                } else {
                    type = mTitle2[position];
                }
                // Switching on the title rather than the position lets one case list serve both
                // grid layouts.
                switch (type) {
                    case "体检报告":
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(BasicDetectionClearCodeManagerActivity.class);
                            }
                        });
                        break;
                    case "车辆控制":
                        // The analytics event is recorded before the login and serial checks, so
                        // it counts taps even when no screen opens.
                        StatService.onEvent(getContext(), "200002", "车联网-控制", 200002);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                // Vehicle control does not open directly: the lease status is
                                // requested first, and the event 13 result decides whether
                                // VehicleControlActivity opens.
                                loadCurCarLeaseStatus();
                            }
                        });
                        break;
                    case "行程轨迹":
                        StatService.onEvent(getContext(), "200004", "车联网-行程", 200004);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(TripActivity.class);
                            }
                        });
                        break;
                    case "流量/WIFI":
                        StatService.onEvent(getContext(), "200005", "车联网-流量wifi", 200005);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(TrafficWifiActivity.class);
                            }
                        });
                        break;
                    case "电子围栏":
                        StatService.onEvent(getContext(), "200006", "车联网-电子围栏", 200006);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // The fence list is keyed by the current car's serial number,
                                // passed under "sn".
                                bundle.putString("sn", curCarCor.getSerial_no());
                                baseActivity.showActivity(EfenceListActivity.class, bundle);
                            }
                        });

                        break;
                }
            }
        });
    }

    private void router() {
        ARouter.getInstance().build("/com/TripActivity")
                .navigation(getActivity(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                    }
                });
    }

    /**
     * 跳转前判断：未登录则跳转登录，否则检查当前车是否有序列号
     *
     * @param callBack
     */
    void startCar(Runnable callBack) {
        // When startLoginActivity returns true, the callback is not run for this tap. Otherwise
        // VehicleUtils.hasSerial receives the callback together with the activity.
        if (!GoloIntentManager.startLoginActivity(baseActivity)) {
            VehicleUtils.hasSerial(baseActivity, callBack);
        }
    }
    void loadCurCarLeaseStatus() {
        // The dialog stays up until event 13 arrives and onMessageReceive dismisses it; the
        // runnable given here does nothing.
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
            }
        });
        Map<String, String> params = new ArrayMap<>();
        // The request is keyed by the mine_car_id of the car stored at the last refresh.
        params.put("mine_car_id",curCarCor.getMine_car_id());
        controlLogic.getCarLeaseStatus(params);
    }
    /**
     * 是否显示车辆控制
     */
    private void showCartype() {
        // The adapter is recreated on every call rather than updated, so the grid always reflects
        // isShowCarControlView at the moment of the call.
        adapter = null;
        if (isShowCarControlView) {
            adapter = new CarNetworkingAdapter(mTitle1, mTitleIcon1, getContext());
        } else {
            adapter = new CarNetworkingAdapter(mTitle2, mTitleIcon2, getContext());
        }
        gvCarNetWorking.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        // Both logic objects report to this one listener, so the sender's type decides how eventID
        // and args are read.
        if (sender instanceof VehicleLogic) {
            if (eventID == 4||eventID == 57) {//车辆状态切换
                refreshCurentCorCard();
            }

        }else if(sender instanceof ControlLogic){
            // For ControlLogic events, args[0] is a numeric string result code, parsed before the
            // event id is checked; args[1] holds the payload or an error message.
            int code  =Integer.parseInt((String) args[0]);
            if(eventID ==1){//车辆控制
                // Code 0 shows the control tile; any other code hides it.
                if (code == 0) {
                    isShowCarControlView = true;
                } else {
                    isShowCarControlView = false;
                }
                showCartype();
            }else if(eventID ==13){//获取车的租赁状态
                // Dismissed on every outcome of event 13, so the dialog from loadCurCarLeaseStatus
                // never stays open.
                dismissProgressDialog();
                if(code == 0){
                    JSONObject jsonObject  = (JSONObject) args[1];
                    // A lease_status of 1 blocks control and shows the car_control_hint text
                    // instead. Any other value, including a missing key (optInt gives 0), opens
                    // VehicleControlActivity.
                    if(jsonObject.optInt("lease_status")== 1){
                        showToast(jsonObject.optString("car_control_hint"));
                    }else {
                        baseActivity.showActivity(VehicleControlActivity.class);
                    }
                }else if(code==-9996){
                    showToast("获取车的出租状态失败");
                }else {
                    showToast(args[1].toString());
                }
            }
        }
    }

    void refreshCurentCorCard() {
        // The current car is read again on each refresh, because the selection may have changed
        // since the last one.
        curCarCor = vehicleLogic.getCurrentCarCord();
        // Only a car with a non-empty serial number triggers a control-info request; its answer
        // comes back later as event 1 and calls showCartype again.
        if (curCarCor != null && (!StringUtils.isEmpty(curCarCor.getSerial_no()))) {
            controlLogic.getVehicleControlInfo(curCarCor.getSerial_no(),curCarCor.getMine_car_id());
        } else {
            isShowCarControlView = false;//无智盒
        }
        // Redraws at once with the current flag. When a request was just sent, the grid can show
        // the previous car's layout until event 1 arrives.
        showCartype();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes a car chosen on another screen show up here.
        refreshCurentCorCard();
    }

    @Override
    public void onDestroyView() {
        // Removes this fragment from the shared VehicleLogic so it stops calling back into a
        // fragment whose views are gone.
        if (vehicleLogic != null) {
            vehicleLogic.removeListener(this);
        }
        super.onDestroyView();
    }
}
