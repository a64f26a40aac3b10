/*
 * Lists the current car's annual inspection records, following the same request and reply pattern
 * as the cost list. getInspectionList is answered with action 12 and deletes with action 10, and
 * both arrive through onMessageReceive on a per-view CarmaintenanceLogic. Add and edit open
 * AddInspectionActivity with request code 1000, and an OK result reloads the list. Deletes always
 * go by record id, with the row position passed along so the reply can remove that row.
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
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：年检提醒
 */
public class InspectionFragment extends RecyclerViewFragment {


    /**
     * Created in onCreateView and released in onDestroy, where a null check covers the case where
     * onCreateView never ran.
     */
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private VehicleLogic vehicleLogic;
    /**
     * Read once in onCreateView, and its mine_car_id keys every request.
     */
    private CarCord carCord;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView(0);
        setEnabled(false);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // 12: inspection list loaded, 10: record deleted
        mCarmaintenanceLogic.addListener(this, 12, 10);
        return view;
    }

    /**
     * The reply arrives as action 12, and its handler hides the loading view on success.
     */
    private void loadData() {
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        loadData();
    }

    @Override
    public void onMessageReceive(Object sender, int action, Object... msgs) {
        super.onMessageReceive(sender, action, msgs);
        if (sender instanceof CarmaintenanceLogic) {
            // msgs[0] is the result code and must parse as an integer. msgs[1] is either the
            // echoed position or the record list.
            int res = Integer.parseInt(msgs[0].toString());
            switch (action) {
                case 10:
                    dismissProgressDialog();
                    if (res == 0) {
                        // Removes the row whose position was passed to deleteInspection in
                        // deleteRecord.
                        adapter.remove((int) msgs[1]);
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            // Emptying the list by deleting rows leads to the same placeholder
                            // shown when a load returns nothing.
                            resetLoadState();
                            loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无年检记录, 您可以添加记录").build());
                        }
                        baseActivity.showToast("删除成功");
                    } else {
                        baseActivity.showToast("删除失败");
                    }
                    break;
                case 12:
                    if (res == 0) {
                        dismissLoadView();
                        setAdapter((List<InspectionEnty>) msgs[1]);
                    } else {
                        // -9996: no records yet
                        if (res == -9996) {
                            loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无年检记录, 您可以添加记录").build());
                        } else {
                            // The retry button calls loadData, which shows the loading view again
                            // before requesting.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads without the loading view after AddInspectionActivity returns RESULT_OK for
        // request code 1000.
        if (requestCode == 1000 && Activity.RESULT_OK == resultCode) {
            mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
        }
    }

    /**
     * Holds InspectionEnty rows, and stays null until the first successful action 12 reply.
     */
    private InsuranceAdapter adapter;

    /**
     * The first call builds the adapter and attaches its listeners once; later calls only replace
     * the data.
     */
    public void setAdapter(List<InspectionEnty> data) {
        if (adapter == null) {
            adapter = new InsuranceAdapter(data);
            setAdapter(adapter);
            // Only the edit view is registered in convert, so this runs on edit taps and passes
            // the record as the "data" extra.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    InspectionEnty item = (InspectionEnty) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
                    intent.putExtra("data", item);
                    startActivityForResult(intent, 1000);


                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    InspectionEnty item = (InspectionEnty) adapter.getItem(position);
                    deleteRecord(item, position);
                    return true;
                }
            });
        } else {
            adapter.setNewData(data);
        }
    }

    class InsuranceAdapter extends MyRecyclerViewAdapter<InspectionEnty, BaseViewHolder> {

        public InsuranceAdapter(List<InspectionEnty> data) {
            super(com.renvenix.golo3.R.layout.six_inspection_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, InspectionEnty item) {

            // Shows the text before the first hyphen, so a value "A-B-C" displays "A".
            helper.setText(com.renvenix.golo3.R.id.date, item.getCurrent_check_date().split("-")[0]);
            helper.setText(com.renvenix.golo3.R.id.current_date, "年检日期 " + item.getCurrent_check_date());
            helper.setText(com.renvenix.golo3.R.id.next_date, "下次日期 " + item.getNext_check_date());

            // Any "￥" is stripped so parseDouble can read the amount: "￥120" becomes "120", which
            // parses to 120.0 before formatting. An empty amount becomes "0", and a non-numeric
            // one throws NumberFormatException.
            String price;
            if (!StringUtils.isEmpty(item.getCheck_money())) {
                price = item.getCheck_money();
                if (item.getCheck_money().contains("￥")) {
                    price = price.replace("￥", "");
                }
            } else {
                price = "0";
            }

            helper.setText(com.renvenix.golo3.R.id.price, "年检费用 ￥" + StringUtils.numFormat5.format(Double.parseDouble(price)));

            // Links the edit view to the child-click listener set in setAdapter.
            helper.addOnClickListener(com.renvenix.golo3.R.id.edit);
        }

    }

    /**
     * Opens AddInspectionActivity with no "data" extra, under the request code that triggers a
     * reload on OK.
     */
    @Override
    public void rightClick(int type, View v) {
        super.rightClick(type, v);
        Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * The dialog is titled with the current check date, and only the positive button sends a
     * request.
     */
    public void deleteRecord(final InspectionEnty carMaintenance, final int position) {
        new MaterialDialog.Builder(getActivity()).title(carMaintenance.getCurrent_check_date())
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
                // cannelRequest is the progress dialog's callback, and the action 10 reply
                // dismisses the dialog.
                showProgressDialog(R.string.string_sending, new Runnable() {
                    @Override
                    public void run() {
                        mCarmaintenanceLogic.cannelRequest();
                    }
                });
                // Unlike the cost list, every record is deleted by its id.
                mCarmaintenanceLogic.deleteInspection(carCord.getMine_car_id(), carMaintenance.getId(), position);
            }
        }).autoDismiss(true).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCarmaintenanceLogic != null) {
            mCarmaintenanceLogic.removeListener(this);
        }
    }

}
