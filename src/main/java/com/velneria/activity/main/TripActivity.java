/*
 * Shows the current car's trip records for a month as an expandable day-by-detail list. onCreate
 * registers for TripRecordLogic event 3, puts a car picker in the title and makes the first
 * request. requestMonthData checks that a car and a serial number exist, and it skips reloading
 * when the same car already has data. requestData sends the month query. onMessageReceive then
 * fills the list, or shows a no-car, no-box, no-record or error view. Choosing another car in the
 * picker repeats the request path once init is set.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.adapter.TripMonthRecordListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/com/TripActivity")
public class TripActivity extends RecyclerViewActivity {


    /**
     * Car whose records are shown; requestMonthData compares the newly current car against it
     * before overwriting it.
     */
    private CarCord currentCarCord;

    private TripMonthRecordListAdapter mTripMonthRecordListAdapter;
    private TripRecordLogic tripRecordLogic;
    private WithCarWindow withCarWindow;
    /**
     * Set only at the end of onCreate; picker selections arriving earlier are ignored, since
     * onCreate makes the first request itself.
     */
    private boolean init;
    private VehicleLogic vehicleLogic;
    /**
     * Last successful result from event 3; it is null until then and reused when the car has not
     * changed.
     */
    private List<MultiItemEntity> datas;
    /**
     * Stays 0 after a successful load; otherwise it holds the last flag passed to loadFail4Type,
     * even a flag with no matching case.
     */
    private int skipType=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tripRecordLogic = new TripRecordLogic(this);
        // 3: month trip data event
        tripRecordLogic.addListener(this, 3);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        withCarWindow = new WithCarWindow(this, new WithCarWindow.SelectCarCallBack() {
            @Override
            public void selectCar(CarCord carCord, boolean isChanger, int titleIndex, int cmdIndex) {
                if (init) {
                    requestMonthData();
                }
            }
        });
        // rightClick treats index 0 as opening trip history, matching the single history_trip
        // entry given here.
        initRecyclerView(R.drawable.six_back, withCarWindow.getCarView(), -1,
                new int[]{com.renvenix.golo3.R.string.histroy_trip});
        setDirection(SwipeRefreshLayoutDirection.TOP);
        init = true;
        requestMonthData();
    }

    /**
     * The first call creates the adapter and attaches the click handling, and later calls only
     * swap in the new datas. Each call ends with expandAll, so every day shows its details after a
     * load.
     */
    void refreshAdapter() {
        if (mTripMonthRecordListAdapter == null) {
            mTripMonthRecordListAdapter = new TripMonthRecordListAdapter(
                    datas);
            mTripMonthRecordListAdapter
                    .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case com.renvenix.golo3.R.id.parent_layout:
                                    Object item = adapter.getItem(position);
                                    // The cast relies on parent_layout clicks coming only from day
                                    // rows; detail rows are checked with instanceof below.
                                    TripDayRecordInfo tripDayRecordInfo = (TripDayRecordInfo) item;
                                    if (tripDayRecordInfo.isExpanded()) {
                                        mTripMonthRecordListAdapter.collapse(position);
                                    } else {
                                        mTripMonthRecordListAdapter.expand(position);
                                    }
                                    break;
                                case com.renvenix.golo3.R.id.rl_item_layout:
                                    item = adapter.getItem(position);
                                    if (item instanceof TripDayRecordInfo.DetailBean) {
                                        TripDayRecordInfo.DetailBean detailBean = (TripDayRecordInfo.DetailBean) item;
                                        // Opens the map replay for the chosen detail record, using
                                        // the serial of the car whose data is shown.
                                        MapHistoryAcitivty.skipMapHistory(TripActivity.this, currentCarCord.getSerial_no(),
                                                detailBean.getOTripRecordUID());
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
        mTripMonthRecordListAdapter.expandAll();
    }


    /**
     * Flag 1 offers adding a car, 2 offers activating a connector, and 4 offers trip history. Any
     * other flag is stored in skipType but changes no view.
     */
    void loadFail4Type(int flag) {
        skipType=flag;
        switch (skipType) {
            case 1:
                loadFail(new NodataView.Builder(this)
                        .errorMsg(com.renvenix.golo3.R.string.index_add_car_tishi).errorBtnMsg(com.renvenix.golo3.R.string.add_car)
                        .onCLick(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         showActivity(VehicleAddActivity.class);
                                     }
                                 }
                        ).build().getRootView()
                );
                break;
            case 2:
                loadFail(new NodataView.Builder(this)
                        .errorMsg(com.renvenix.golo3.R.string.index_add_car_tishi).errorBtnMsg(com.renvenix.golo3.R.string.buy_box)
                        .onCLick(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         showActivity(ConnectorActivateActivity.class);
                                     }
                                 }
                        ).build().getRootView()
                );
                break;
            case 4:
                loadFail(new NodataView.Builder(this)
                        .errorMsg(com.renvenix.golo3.R.string.no_driving_record_in_the_last_month).errorBtnMsg(com.renvenix.golo3.R.string.look_history)
                        .onCLick(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         showActivity(TripHistoryRecordActivity.class);
                                     }
                                 }
                                )
                        .build().getRootView()
                );
                break;
        }
    }

    private void requestMonthData() {
        if(vehicleLogic==null){
            return;
        }
        // With no car, the load state is reset and the add-car view is shown; no request is sent.
        if (!vehicleLogic.isHasCar()) {
            resetLoadState();
            loadFail4Type(1);
            return;
        }
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        // Computed against the previous currentCarCord, so it must run before the assignment below
        // replaces it.
        boolean isLoad = carCord.isLodingData(currentCarCord);
        currentCarCord = carCord;
        String serial = currentCarCord.getSerial_no();
        if (StringUtils.isEmpty(serial)) {
            resetLoadState();
            loadFail4Type(2);
            return;
        }
        // For example, if the same car is picked again with 5 entries already in datas and isLoad
        // is false, the method returns and keeps the list without a request.
        if (!isLoad && datas != null && !datas.isEmpty()) {
            return;
        }
        resetLoadState();
        showLoadView(R.string.loading);
        requestData();
    }

    private void requestData() {
        tripRecordLogic.cannelRequest();
        // Reads the car from VehicleLogic again rather than using currentCarCord, so a
        // pull-to-refresh queries whatever car is current now.
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", carCord.getSerial_no());
        tripRecordLogic.getMonthDetailInfo(params);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }


    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof TripRecordLogic) {
            switch (eventID) {
                // month trip data event
                case 3:
                    // args[0] is the result code as any object whose text parses as an int; on
                    // success, args[1] carries the list.
                    int code = Integer.valueOf(args[0].toString());
                    switch (code) {
                        case 0:
                            datas = (ArrayList<MultiItemEntity>) args[1];
                            dismissLoadView();
                            // Clearing skipType records that real data, not an empty-state view,
                            // is showing.
                            skipType=0;
                            refreshAdapter();
                            break;
                        // no trip records
                        case -9996:
                            // Code -9996 shows the no-records view with a button to trip history,
                            // not an error.
                            loadFail4Type(4);
                            break;
                        default:
                            // The load state picks the view: when it is false, a full NodataView
                            // with Utils.getMsg(code) and a retry button is shown, and otherwise
                            // loadFail4ErrorCode handles the code. Both retries go through
                            // requestMonthData, so the car and serial checks run again.
                            if (!getLoadState()) {
                                loadFail(new NodataView.Builder(this)
                                        .errorMsg(Utils.getMsg(code))
                                        .errorBtnMsg(R.string.again_try_click)
                                        .onCLick(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         requestMonthData();
                                                     }
                                                 }
                                                )
                                        .build().getRootView()
                                );
                            } else {
                                loadFail4ErrorCode(code, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestMonthData();
                                    }
                                });

                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void rightClick(int clickIndex, View v) {
        // Only index 0 has an action; other indexes are ignored.
        if(clickIndex==0){
            showActivity(TripHistoryRecordActivity.class);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tripRecordLogic != null) {
            // The pending request is cancelled and the listener removed before teardown finishes,
            // so this destroyed activity stays registered for no further month-data events.
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
    }


}
