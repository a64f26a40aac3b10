/*
 * Shows the current vehicle's maintenance cycle settings as an expandable list and lets the user
 * change an entry's mileage interval. onCreate registers for the load and save events of
 * CarmaintenanceLogic and starts the load. onMessageReceive fills the list or shows an error view
 * with a retry button. A tap on a row's mileage view opens a number dialog, and a valid value is
 * sent as a save request. A successful save updates that row in place and sets isModify, so
 * leaving the screen returns RESULT_OK.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceCycleActivity extends RecyclerViewActivity {

    /**
     * Built on the first successful load and refilled by later loads; the click position stored in
     * position indexes into this adapter.
     */
    MaintenCycleAdapter adapter;

    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    /**
     * Becomes true after any successful save and is never cleared, so both exit paths report
     * RESULT_OK.
     */
    private boolean isModify;
    /**
     * Adapter position of the most recently tapped mileage view; the save response updates
     * whichever row this points to when the response arrives.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // Both event ids are registered before the first request is sent, so neither the load nor
        // a later save response is missed.
        mCarmaintenanceLogic.addListener(this, CarmaintenanceLogic.GET_MAINTEN_CYLE, CarmaintenanceLogic.SET_MAINTEN_CYLE);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.maintenance_cycle_set, 0);
        setEnabled(false);
        loadData();
    }

    private void loadData() {
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getMaintenCycle(carCord.getMine_car_id(), Utils.getRequestLanguage());
    }

    @Override
    public void onMessageReceive(Object o, int i, Object... objects) {
        super.onMessageReceive(o, i, objects);
        if (o instanceof CarmaintenanceLogic) {
            switch (i) {
                // maintenance cycle list loaded
                case CarmaintenanceLogic.GET_MAINTEN_CYLE:
                    // objects[0] carries the numeric result code; on success objects[1] carries
                    // the list of categories.
                    int code = Integer.parseInt(objects[0].toString());
                    if (code == 0) {
                        dismissLoadView();
                        setAdapter((List<MaintenanceCyle>) objects[1]);
                    } else if (code == -9996) {
                        loadFail(new NodataView.Builder(this)
                                .errorMsg("暂无保养周期设置项")
                                .build());
                    } else {
                        loadFail(new NodataView.Builder(this)
                                .errorMsg(Utils.getMsg(code))
                                .errorBtnMsg(R.string.again_try_click)
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadData();
                                    }
                                })
                                .build());
                    }
                    break;
                // maintenance mileage modified
                case CarmaintenanceLogic.SET_MAINTEN_CYLE:
                    int codes = Integer.parseInt(objects[0].toString());
                    dismissProgressDialog();
                    if (codes == 0) {
                        // On success objects[1] is the saved mileage string; the cast below holds
                        // only if the tapped row is a child entry, not a category header.
                        String mileages = (String) objects[1];
                        ((MaintenanceCyle.SublistBean)adapter.getItem(position)).setMileage(mileages);
                        adapter.notifyItemChanged(position);
                        isModify = true;
                        showToast("修改成功");
                    }else {
                        showToast("修改失败");
                    }
                    break;
            }
        }
    }

    public void setAdapter(List<MaintenanceCyle> data) {
        if (data != null && data.size() > 0) {
            // Each category copies its sublist into its sub-items so the expandable adapter can
            // show them under it; only categories go into lists, and children appear through
            // expansion.
            for (int i = 0; i < data.size(); i++) {
                MaintenanceCyle yle = data.get(i);
                List<MaintenanceCyle.SublistBean> list = yle.getSublist();
                for (int j = 0; j < list.size(); j++) {
                    yle.addSubItem(list.get(j));
                }
            }
            List<MultiItemEntity> lists = new ArrayList<>();
            lists.addAll(data);
            // expandAll runs only when the adapter is first created; a reload only swaps in the
            // new data.
            if (adapter == null) {
                adapter = new MaintenCycleAdapter(lists);
                adapter.expandAll();
            } else {
                adapter.setNewData(lists);
            }
            // Hands the adapter to the RecyclerViewActivity overload, which takes an adapter
            // rather than a data list.
            setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapters, View view, int position) {
                    final MaintenanceCyle.SublistBean item = (MaintenanceCyle.SublistBean) adapters.getItem(position);
                    // Stored so the save response knows which row to update.
                    MaintenanceCycleActivity.this.position = position;
                    if (view.getId() == com.renvenix.golo3.R.id.mileage) {
                        showInputDiag(item);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapters, View view, int position) {
                }
            });
        }
    }

    @Override
    protected void leftClick(View v) {
        // Same result rule as the back key in onKeyDown: RESULT_OK only after at least one
        // successful save.
        if (isModify) {
            setResult(RESULT_OK);
        }
        finishActivity();
    }


    public void showInputDiag(final MaintenanceCyle.SublistBean entity) {
        new MaterialDialog.Builder(this)
                .title(entity.getItem_name())
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入保养里程间隔(km)", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                    }
                })
                .negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String inputs = dialog.getInputEditText().getText().toString();
                        // The input must be digits with an optional fractional part and lie in (0,
                        // 500000]; for example "12.5" passes, while "0", ".5" and "600000" each
                        // show the error toast and send nothing.
                        if (!inputs.matches("^\\d+(\\.\\d+)?$") || Utils.parserString2Number(inputs, Float.class).floatValue() <= 0
                                || Utils.parserString2Number(inputs, Float.class).floatValue() > 500000) {
                            showToast("请输入正确的值");
                        } else {
                            // The progress dialog's cancel action cancels this in-flight request;
                            // the outcome arrives as SET_MAINTEN_CYLE.
                            mCarmaintenanceLogic.setMaintenCycle(carCord.getMine_car_id(), inputs, entity.getId());
                            showProgressDialog(R.string.loading, new Runnable() {
                                @Override
                                public void run() {
                                    mCarmaintenanceLogic.cannelRequest();
                                }
                            });
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the logic so responses that arrive after destruction are not delivered
        // here.
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Finishes with the same result rule as leftClick and returns false instead of passing
            // the key to the superclass.
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                if (isModify) {
                    setResult(RESULT_OK);
                }
                finishActivity();
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }
}
