/*
 * Shows the current car's cost records as a list and lets the user add, edit and delete them.
 * onCreateView takes the current car from the VehicleLogic singleton and registers this fragment
 * on its own CarmaintenanceLogic for the list and delete actions. Results come back through
 * onMessageReceive: a successful list result builds or refills the adapter, and a successful
 * delete removes the row at the position the request carried. Add and edit both open
 * AddCostActivity with request code 1000, and an OK result fetches the list again. A long press
 * asks for confirmation before a delete request is sent.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：费用记录
 *
 */
public class CostFragment extends RecyclerViewFragment {


    /**
     * Null until the first successful list result, when setAdapter creates it and wires its click
     * listeners.
     */
    private CostAdapter adapter;
    private VehicleLogic vehicleLogic;
    /**
     * Read once in onCreateView, and its mine_car_id is used for every list and delete request
     * below.
     */
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = loadView(0);
        setEnabled(false);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        // Each view gets its own logic instance, and onDestroyView removes this fragment as its
        // listener.
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // 13: cost list loaded, 10: record deleted
        mCarmaintenanceLogic.addListener(this, 13, 10);
        return view;
    }

    /**
     * The loading view stays up until the action 13 reply is handled in onMessageReceive.
     */
    private void loadData() {
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
    }

    /**
     * The first fetch waits for the base class's first-load hook rather than running in
     * onCreateView.
     */
    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        loadData();
    }

    @Override
    public void onMessageReceive(Object sender, int action, Object... msgs) {
        super.onMessageReceive(sender, action, msgs);
        if (sender instanceof CarmaintenanceLogic) {
            // msgs[0] must print as an integer, or parseInt throws NumberFormatException. For
            // action 10, msgs[1] is the position given to the delete call; for action 13, it is
            // the record list.
            int res = Integer.parseInt(msgs[0].toString());
            switch (action) {
                case 10:
                    dismissProgressDialog();
                    if (res == 0) {
                        // The position makes a round trip: a long press on row 2 sends delete(...,
                        // 2), the reply carries 2, and row 2 is removed here.
                        adapter.remove((int) msgs[1]);
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            // After the last row is removed, the load state is reset and the same
                            // empty placeholder as an empty list load is shown.
                            resetLoadState();
                            loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无费用记录, 您可以添加记录").build());
                        }
                        baseActivity.showToast("删除成功");
                    } else {
                        baseActivity.showToast("删除失败");
                    }
                    break;
                case 13:
                    if (res == 0) {
                        dismissLoadView();
                        // An unchecked cast, because the list arrives as an Object in the varargs.
                        setAdapter((List<CostRecordEntity>) msgs[1]);
                    } else {
                        // -9996: no records yet
                        if (res == -9996) {
                            loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无费用记录, 您可以添加记录").build());
                        } else {
                            // Any other failure code shows its message from Utils.getMsg with a
                            // retry button, and retry runs loadData again, which brings the
                            // loading view back.
                            loadFail(new NodataView.Builder(baseActivity).errorMsg(Utils.getMsg(res)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadData();
                                }
                            }).build());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 covers both add and edit. The reload skips showLoadView, so the
        // current rows stay visible until setAdapter swaps in the new data.
        if (requestCode == 1000 && Activity.RESULT_OK == resultCode) {
            mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
        }
    }

    /**
     * Listeners are attached only when the adapter is first created, and later calls only replace
     * its data, so handlers are never stacked.
     */
    public void setAdapter(List<CostRecordEntity> data) {
        if (adapter == null) {
            adapter = new CostAdapter(data);
            setAdapter(adapter);
            // Child clicks fire only for views registered through addOnClickListener in convert,
            // which here is the edit view. The record goes to AddCostActivity under the key
            // "data".
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    CostRecordEntity item = (CostRecordEntity) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddCostActivity.class);
                    intent.putExtra("data", item);
                    startActivityForResult(intent, 1000);
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CostRecordEntity item = (CostRecordEntity) adapter.getItem(position);
                    deleteRecord(item, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    class CostAdapter extends MyRecyclerViewAdapter<CostRecordEntity, BaseViewHolder> {

        public CostAdapter(List<CostRecordEntity> data) {
            super(com.renvenix.golo3.R.layout.six_cost_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, CostRecordEntity item) {

            helper.setText(com.renvenix.golo3.R.id.date, item.getDate_time());
            // A non-empty id shows the fee marker and a non-empty oil_id shows the oil marker.
            // deleteRecord uses the same id test to choose which delete call to make.
            helper.setVisible(com.renvenix.golo3.R.id.fee, !StringUtils.isEmpty(item.getId()));
            helper.setVisible(com.renvenix.golo3.R.id.oil, !StringUtils.isEmpty(item.getOil_id()));
            // Each amount shows "0" when empty. Otherwise it is parsed with parseDouble and
            // formatted with numFormat5, and a non-numeric value throws NumberFormatException.
            helper.setText(com.renvenix.golo3.R.id.car_stop_fee, "停车费用 ￥" + (StringUtils.isEmpty(item.getCar_stop_fee()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_stop_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_cross_fee, "过路费用 ￥" + (StringUtils.isEmpty(item.getCar_cross_fee()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_cross_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_bridge_fee, "过桥费用 ￥" + (StringUtils.isEmpty(item.getCar_bridge_fee()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_bridge_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_repare_fee, "维修费用 ￥" + (StringUtils.isEmpty(item.getCar_repare_fee()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_repare_fee()))));
            helper.setText(com.renvenix.golo3.R.id.total_price, "加油费用 ￥" + (StringUtils.isEmpty(item.getTotal_price()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getTotal_price()))));
            // "#" is added only when it is missing, so "92" becomes "油品 92#" and "92#" is shown
            // unchanged.
            if (!StringUtils.isEmpty(item.getOil_number())) {
                if (!item.getOil_number().contains("#")) {
                    helper.setText(com.renvenix.golo3.R.id.oil_number, "油品 " + item.getOil_number() + "#");
                } else {
                    helper.setText(com.renvenix.golo3.R.id.oil_number, "油品 " + item.getOil_number());
                }
            }

            // Formatted the same way as the fee amounts, with a "/L" suffix added.
            helper.setText(com.renvenix.golo3.R.id.oil_price, "油价 ￥" + (StringUtils.isEmpty(item.getOil_price()) ? "0"
                    : StringUtils.numFormat5.format(Double.parseDouble(item.getOil_price()))) + "/L");

            // Registers the edit view for the child-click listener set in setAdapter.
            helper.addOnClickListener(com.renvenix.golo3.R.id.edit);

        }

    }

    /**
     * The right title button opens AddCostActivity with no "data" extra. It shares request code
     * 1000, so an OK result reloads the list.
     */
    @Override
    public void rightClick(int type, View v) {
        super.rightClick(type, v);
        Intent intent = new Intent(getActivity(), AddCostActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * The dialog title is the record's date_time, and only the positive button sends a request.
     */
    public void deleteRecord(final CostRecordEntity carMaintenance, final int position) {
        new MaterialDialog.Builder(getActivity()).title(carMaintenance.getDate_time())
                .content("是否删除当前记录")
                .negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The progress dialog gets cannelRequest as its callback, and the action 10 reply
                // closes it.
                showProgressDialog(R.string.string_sending, new Runnable() {
                    @Override
                    public void run() {
                        mCarmaintenanceLogic.cannelRequest();
                    }
                });
                // A record with an empty id is deleted by its oil_id through deleteCostOil; any
                // other record is deleted by its id through deleteCost.
                if (StringUtils.isEmpty(carMaintenance.getId())) {
                    mCarmaintenanceLogic.deleteCostOil(carCord.getMine_car_id(), carMaintenance.getOil_id(), position);
                } else {
                    mCarmaintenanceLogic.deleteCost(carCord.getMine_car_id(), carMaintenance.getId(), position);
                }
            }
        }).autoDismiss(true).show();
    }


}
