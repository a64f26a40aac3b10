/*
 * Shows the current vehicle's trip records for the month as an expandable list of days and their
 * trips, or a failure page when there is no car, no serial number or no trips. requestMonthData
 * runs on resume, when the fragment becomes visible, and when VehicleLogic sends message 57. It
 * checks VehicleLogic's state and asks TripRecordLogic for data only when the car changed or no
 * list is loaded. TripRecordLogic answers through onMessageReceive with id 3, which either stores
 * the list in datas and rebuilds the adapter or shows a failure view. currentCarCord remembers the
 * last car seen, and onDestroy removes both listeners.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.adapter.TripMonthRecordListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Map;

public class TripFragment extends RecyclerViewFragment<MultiItemEntity> {
    private TripRecordLogic tripRecordLogic;
    private VehicleLogic vehicleLogic;
    private TripMonthRecordListAdapter mTripMonthRecordListAdapter;
    /**
     * The car seen by the last requestMonthData call; it is compared with the next current car to
     * decide whether to refetch, and its serial number is used when a trip row opens the map
     * history.
     */
    private CarCord currentCarCord;

    // 跳转类型
    private int skipType = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripRecordLogic = new TripRecordLogic(getActivity());
        // Registers for message id 3, which onMessageReceive handles as the month-data result;
        // this logic object belongs to this fragment alone.
        tripRecordLogic.addListener(this, 3);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // VehicleLogic is a shared singleton, so this listener outlives the fragment's views;
        // onDestroy removes it again.
        vehicleLogic.addListener(this, 57);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadView(-1);
        // A refresh from the top triggers onRefresh, which always refetches.
        setDirection(SwipeRefreshLayoutDirection.TOP);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint call requestMonthData, because in a pager the
        // visibility hint can change without a resume and the reverse; isAdded keeps it from
        // running before the fragment has an activity, which the failure pages need through
        // baseActivity.
        if (getUserVisibleHint() && isAdded()) {
            requestMonthData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isAdded()) {
            requestMonthData();
        }
    }

    /**
     * Creates the adapter and its click handling on the first successful load, then only swaps in
     * the new datas list on later loads.
     */
    void refreshAdapter() {
        if (mTripMonthRecordListAdapter == null) {
            mTripMonthRecordListAdapter = new TripMonthRecordListAdapter(datas);
            mTripMonthRecordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.parent_layout:
                            // parent_layout is expected only on day headers, so the item is cast
                            // to TripDayRecordInfo; clicking it toggles that day's group open or
                            // closed.
                            TripDayRecordInfo mTripDayRecordInfo = (TripDayRecordInfo) adapter.getItem(position);
                            if (mTripDayRecordInfo.isExpanded()) {
                                mTripMonthRecordListAdapter.collapse(position);
                            } else {
                                mTripMonthRecordListAdapter.expand(position);
                            }
                            break;
                        case R.id.rl_item_layout:
                            Object objData = adapter.getItem(position);
                            // Only trip rows open the map history, with the current car's serial
                            // number and that trip's record id; currentCarCord is always set by
                            // requestMonthData before any data can load.
                            if (objData instanceof TripDayRecordInfo.DetailBean){
                                TripDayRecordInfo.DetailBean item = (TripDayRecordInfo.DetailBean) objData;
                                MapHistoryAcitivty.skipMapHistory(getActivity(), currentCarCord.getSerial_no(), item.getOTripRecordUID());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            setAdapter(mTripMonthRecordListAdapter);
        } else {
            mTripMonthRecordListAdapter.setNewData(datas);
        }
        // Runs after both creation and setNewData, so every day's trips are shown opened after
        // each load.
        mTripMonthRecordListAdapter.expandAll();
    }

    /**
     * 请求失败页面
     *
     * @param skipType
     */
    void loadFail4Type(int skipType) {
        // Records which failure page is showing; a successful load resets it to 0.
        this.skipType = skipType;
        switch (skipType) {
            // Each case builds a NodataView whose button leads to the screen for that state: trip
            // history, connector activation or adding a vehicle.
            case 4:
                // 无行程
                loadFail(new NodataView.Builder(baseActivity).errorMsg(R.string.no_driving_record_in_the_last_month)
                        .errorBtnMsg(R.string.look_history)
                        .onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseActivity.showActivity(TripHistoryRecordActivity.class);
                            }
                        })
                        .build().getRootView());
                break;
            case 2:
                // 未激活
                loadFail(new NodataView.Builder(baseActivity).errorMsg(R.string.index_add_car_tishi)
                        .errorBtnMsg(R.string.buy_box)
                        .onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseActivity.showActivity(ConnectorActivateActivity.class);
                            }
                        })
                        .build().getRootView());
                break;
            case 1:
                // 没有爱车
                loadFail(new NodataView.Builder(baseActivity).errorMsg(R.string.index_add_car_tishi)
                        .errorBtnMsg(R.string.add_car)
                        .onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseActivity.showActivity(VehicleAddActivity.class);
                            }
                        })
                        .build().getRootView());
                break;
            default:
                break;
        }
    }

    /**
     * 获取行程列表
     */
    private void requestMonthData() {

        // 获取当前爱车
        if(vehicleLogic != null) {
            // With no car at all, no request is made and the add-car page is shown.
            if(! vehicleLogic.isHasCar()) {
                resetLoadState();
                loadFail4Type(1);
            } else {
                CarCord mCarCord = vehicleLogic.getCurrentCarCord();
                // The comparison with the previous car must happen before currentCarCord is
                // overwritten on the next line, or the change would never be seen.
                boolean changed = mCarCord.isLodingData(currentCarCord);
                currentCarCord = mCarCord;
                // A car without a serial number gets the activation page and no request.
                if(StringUtils.isEmpty(mCarCord.getSerial_no())) {
                    resetLoadState();
                    loadFail4Type(2);
                } else {
                    // Refetch only when the car changed or nothing is loaded yet, so returning to
                    // this tab with the same car and a filled list leaves the list as it is.
                    if(changed || datas == null || datas.isEmpty()) {
                        // The previous load state is reset first, then the loading view is shown
                        // while the request runs.
                        resetLoadState();
                        showLoadView(cn.udesk.R.string.loading);
                        requestData();
                    }
                }
            }
        }
    }

    /**
     * 获取当前车当月行程
     */
    private void requestData() {
        tripRecordLogic.cannelRequest();
        // The car is read fresh from VehicleLogic rather than from currentCarCord, and only its
        // serial_no is sent; the answer arrives later in onMessageReceive.
        CarCord mCarCord = vehicleLogic.getCurrentCarCord();
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", mCarCord.getSerial_no());
        tripRecordLogic.getMonthDetailInfo(params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Unlike requestMonthData, a pull-to-refresh skips the changed-or-empty check and always
        // requests again.
        requestData();
    }

    @Override
    public void onMessageReceive(Object caller, int messageid, Object... obj) {
        if (caller instanceof TripRecordLogic) {
            switch (messageid){
                case 3:
                    // obj[0] carries the status and is parsed from its string form; on status 0,
                    // obj[1] holds the list of MultiItemEntity.
                    int status = Integer.valueOf(obj[0] + "");
                    switch (status) {
                        case 0:
                            // 获取行程历史成功
                            datas = (ArrayList<MultiItemEntity>)obj[1];
                            // The loading view is dismissed and skipType cleared before the list
                            // is rebuilt from the new datas.
                            dismissLoadView();
                            skipType = 0;
                            refreshAdapter();
                            break;
                        case -9996:
                            // 当前车没有行程日志
                            loadFail4Type(4);
                            break;
                        default:
                            // Any other status shows the message from Utils.getMsg with a retry
                            // button that shows the loading view and repeats the same request.
                            loadFail(new NodataView.Builder(baseActivity)
                                    .errorMsg(Utils.getMsg(status))
                                    .errorBtnMsg(cn.udesk.R.string.again_try_click)
                                    .onCLick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            resetLoadState();
                                            showLoadView(cn.udesk.R.string.loading);
                                            requestData();
                                        }
                                    })
                                    .build());
                            break;
                    }
                    break;
            }
        } else if (caller instanceof VehicleLogic){
            switch (messageid) {
                // A car switch calls requestMonthData only while visible; a hidden fragment
                // fetches later through onResume or setUserVisibleHint, when the changed car is
                // detected.
                case 57:
                    // 切换爱车
                    if (getUserVisibleHint() && isAdded()) {
                        // 获取最新爱车数据
                       requestMonthData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The outstanding request is cancelled and both listeners removed, so no callback reaches
        // a destroyed fragment.
        if(tripRecordLogic != null) {
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
        if(vehicleLogic != null) {
            vehicleLogic.removeListener(this);
        }
    }
}
