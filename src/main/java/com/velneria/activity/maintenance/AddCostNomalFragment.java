/*
 * Form page for daily vehicle costs: it binds the CostRecordEntity from the "data" argument to the
 * layout, lets the user pick a date, and on submit copies the date and four fee fields from the
 * views onto the entity and sends it with CarmaintenanceLogic.addCost. The reply comes back as
 * message 9 in onMessageReceive, which closes the progress dialog, shows an add or edit toast and
 * finishes the activity with RESULT_OK. The date picker is built on first use and reused after
 * that.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixAddCostNomalBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

public class AddCostNomalFragment extends BaseFragment implements PropertyListener,View.OnClickListener {

    private SixAddCostNomalBinding sixAddCostNomalBinding;

    private VehicleLogic vehicleLogic;

    private CarCord carCord;

    private CostRecordEntity entity;

    private CarmaintenanceLogic mCarmaintenanceLogic;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the returned root is attached by the fragment
        // framework.
        sixAddCostNomalBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_cost_nomal, null, false);
        // The hosting activity puts the record under "data" in the arguments; setMaintences binds
        // it into the form fields.
        entity = (CostRecordEntity) getArguments().getSerializable("data");
        sixAddCostNomalBinding.setMaintences(entity);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // Listens for message 9, the addCost reply; onDestroy removes the listener again.
        mCarmaintenanceLogic.addListener(this, 9);
        sixAddCostNomalBinding.submit.setOnClickListener(this);
        // This fragment handles both clicks; onClick treats any view other than submit as the date
        // field.
        sixAddCostNomalBinding.date.setOnClickListener(this);
        return sixAddCostNomalBinding.getRoot();
    }

    @Override
    public void onMessageReceive(Object caller, int messageid, Object... obj) {
        if (caller instanceof CarmaintenanceLogic) {
            // obj[0] is read as a String before the message id is checked; "0" means success.
            String status = (String) obj[0];
            switch (messageid) {
                case 9:
                    dismissProgressDialog();
                    if (messageid == 9) {
                        String resultMsg = (String) obj[1];
                        String toastText = "";
                        // The toast text depends on two values: status "0" means success, and an
                        // empty obj[1] is taken as an add while a non-empty one is taken as an
                        // edit. For example, status "0" with an empty obj[1] gives "添加成功".
                        if(status.equals("0")) {
                            // 成功
                            if(StringUtils.isEmpty(resultMsg)) {
                                // 添加
                                toastText = "添加成功";
                            } else {
                                // 修改
                                toastText = "修改成功";
                            }
                        } else {
                            // 失败
                            if(StringUtils.isEmpty(resultMsg)) {
                                // 添加
                                toastText = "添加失败";
                            } else {
                                // 修改
                                toastText = "修改失败";
                            }
                        }
                        // After any reply, success or failure, the activity finishes with
                        // RESULT_OK.
                        baseActivity.showToast(toastText);
                        baseActivity.setResult(Activity.RESULT_OK);
                        baseActivity.finishActivity();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.submit) {
            showProgressDialog(cn.udesk.R.string.string_sending, new Runnable() {
                @Override
                public void run() {
                    mCarmaintenanceLogic.cannelRequest();
                }
            });
            // Every field is copied as raw text, empty strings included; nothing is parsed or
            // checked here before the entity is sent.
            entity.setDate_time(sixAddCostNomalBinding.date.getText().toString());
            entity.setCar_bridge_fee(sixAddCostNomalBinding.carBridgeFee.getText().toString());
            entity.setCar_cross_fee(sixAddCostNomalBinding.carCrossFee.getText().toString());
            entity.setCar_repare_fee(sixAddCostNomalBinding.carRepareFee.getText().toString());
            entity.setCar_stop_fee(sixAddCostNomalBinding.carStopFee.getText().toString());
            // New and edited records both go through addCost.
            mCarmaintenanceLogic.addCost(entity);
        } else {
            showDateDiag(v);
        }
    }

    TimePickerView pvTime;

    public void showDateDiag(final View view) {
        // Built once with years limited to 2000 through 2030, starting at today, not cyclic and
        // not cancelable; later calls reuse it.
        if (pvTime == null) {

            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            //控制时间范围
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
        }
        // The listener is set again on every call so the chosen date goes into the view passed
        // this time, in the same format as the default date set by the activity.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((TextView)view).setText(new java.text.SimpleDateFormat(DateUtil.DATE_FORMAT, java.util.Locale.US).format(date));
            }
        });
        pvTime.show();
    }
}
