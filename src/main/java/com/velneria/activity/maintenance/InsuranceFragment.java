/*
 * Shows the current vehicle's insurance records in a list and lets the user add, edit, call or
 * delete them. Requests go through a CarmaintenanceLogic created in onCreateView. Their replies
 * arrive later in onMessageReceive, which fills or updates the adapter or shows an empty or error
 * view. The first load waits for fistUserLoad. Adding and editing both open AddInsuranceActivity
 * under request code 1000, and a successful return reloads the list. A delete starts from a long
 * press, asks for confirmation and removes the row only once the delete reply reports success.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class InsuranceFragment extends RecyclerViewFragment {

    /**
     * Created on the first successful load and reused afterwards. It stays null until then, but a
     * delete can only start from one of its rows, so it exists by the time a delete reply arrives.
     */
    private InsuranceAdapter adapter;


    private VehicleLogic vehicleLogic;

    /**
     * Read once in onCreateView and not refreshed anywhere in this class. Its mine car id goes
     * with every list and delete request.
     */
    private CarCord carCord;

    private CarmaintenanceLogic mCarmaintenanceLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = loadView(0);
        this.setEnabled(false);
        vehicleLogic=Singlton.getInstance(VehicleLogic.class);
        carCord=vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic=new CarmaintenanceLogic(getActivity());
        // 8: insurance list loaded, 10: insurance deleted
        mCarmaintenanceLogic.addListener(this,8,10);
        return contentView;
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        // The list is fetched here rather than in onCreateView, so nothing is requested until the
        // base class calls fistUserLoad.
        loadData();
    }

    private void loadData() {
        // The loading view is dismissed by a successful code 8 reply, or replaced through loadFail
        // when the reply fails.
        showLoadView(R.string.loading);
        mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
    }

    @Override
    public void onMessageReceive(Object sender, int messageCode, Object... args) {
        super.onMessageReceive(sender, messageCode, args);
        if(sender instanceof CarmaintenanceLogic){
            // The result is read through toString, so it parses whether the logic sends it as a
            // number or as a string. args[1] carries the payload, which is either the record list
            // or the deleted position.
            int result=Integer.parseInt(args[0].toString());
            switch (messageCode) {
                case 8:
                    // A result of 0 shows the list. -9996 is treated as the no-records case, which
                    // shows an invitation to add a record and has no retry button. Any other
                    // result shows the message from Utils.getMsg with a button that calls loadData
                    // again.
                    if(result==0) {
                        dismissLoadView();
                        setAdapter((List<InsuranceRecord>)args[1]);
                    }else if(result==-9996) {
                        loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无保险记录, 您可以添加记录").build());
                    }else {
                        loadFail(new NodataView.Builder(baseActivity).errorMsg(Utils.getMsg(result)).errorBtnMsg(R.string.again_try_click)
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                }).build());
                    }
                    break;
                case 10:
                    // The progress dialog opened in deleteRecord is closed whatever the result.
                    dismissProgressDialog();
                    if(result==0) {
                        // args[1] is the position passed to deleteInsurance and sent back in the
                        // reply, so the removed row is the one that was long-pressed. The cast
                        // expects it to arrive boxed as an Integer.
                        adapter.remove((Integer) args[1]);
                        // When the last record goes, the same no-records view as an empty load
                        // replaces the list.
                        if(adapter.getData()==null||adapter.getData().isEmpty()){
                            resetLoadState();
                            loadFail(new NodataView.Builder(baseActivity).errorMsg("暂无保险记录, 您可以添加记录").build());
                        }
                        baseActivity.showToast("删除成功");
                    }else{
                        baseActivity.showToast("删除失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches addListener in onCreateView so that replies arriving after the view is gone are
        // not delivered here.
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is shared by adding and editing, and only RESULT_OK triggers a reload.
        // Unlike loadData, this path shows no loading view, so the old list stays visible until
        // the reply passes through setAdapter.
        if(requestCode==1000){
            if(resultCode==Activity.RESULT_OK){
                mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
            }
        }
    }

    public void setAdapter(List<InsuranceRecord> data) {
        // Only the first call builds the adapter and attaches its listeners. Later calls swap in
        // the new data with setNewData, so the listeners are never attached twice.
        if(adapter==null){
            adapter=new InsuranceAdapter(data);
            setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if(view.getId()==com.renvenix.golo3.R.id.edit){
                        InsuranceRecord maintain = (InsuranceRecord) adapter.getItem(position);
                        Intent intent = new Intent(getActivity(), AddInsuranceActivity.class);
                        intent.putExtra("data",maintain);
                        startActivityForResult(intent, 1000);
                    }else{
                        InsuranceRecord maintain = (InsuranceRecord) adapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(String.format("tel:%s",maintain.getInsurance_company_phone())));
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    InsuranceRecord maintain = (InsuranceRecord) adapter.getItem(position);
                    deleteRecord(maintain, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }else {
            adapter.setNewData(data);
        }
    }

    public void deleteRecord(final InsuranceRecord carMaintenance, final int position) {
        // The confirmation dialog is titled with the record's date, and cancel does nothing.
        // Confirm shows a progress dialog whose cancel action calls cannelRequest, then sends the
        // delete with the row position. The row is removed only when the code 10 reply reports
        // success.
        new MaterialDialog.Builder(getActivity())
                .title(carMaintenance.getInsurance_date())
                .content("是否删除当前记录").negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog,
                                DialogAction dialogAction) {
                showProgressDialog(R.string.string_sending,
                        new Runnable() {
                            @Override
                            public void run() {
                                mCarmaintenanceLogic.cannelRequest();
                            }
                        });
                mCarmaintenanceLogic.deleteInsurance(carCord.getMine_car_id(), carMaintenance.getId(), position);
            }
        }).autoDismiss(true).show();
    }


    @Override
    public void rightClick(int visibility, View v) {
        super.rightClick(visibility, v);
        Intent intent = new Intent(getActivity(),AddInsuranceActivity.class);
        // Uses the same request code as editing but puts no data extra, so a successful result
        // reloads the list the same way.
        startActivityForResult(intent,1000);
    }

    class InsuranceAdapter extends MyRecyclerViewAdapter<InsuranceRecord,BaseViewHolder>{

        public InsuranceAdapter(List<InsuranceRecord> data) {
            super(com.renvenix.golo3.R.layout.six_insurance_item,data);
        }

        @Override
        protected void convert(BaseViewHolder holder, InsuranceRecord insuranceRecord) {
            holder.setText(com.renvenix.golo3.R.id.date,insuranceRecord.getInsurance_date());
            holder.setText(com.renvenix.golo3.R.id.nvpvInsuranceUnit,"投保单位 "+insuranceRecord.getInsurance_company()+"("+insuranceRecord.getInsurance_company_phone()+")");
            holder.setText(com.renvenix.golo3.R.id.nvpvInsuranceDueDate,"到期日期 "+insuranceRecord.getInsurance_date());
            // An empty insurance money is shown as 0 rather than left blank.
            holder.setText(com.renvenix.golo3.R.id.price,"保险费用 ￥"+(StringUtils.isEmpty(insuranceRecord.getInsurance_money())?"0":insuranceRecord.getInsurance_money()));
            // Clicks on these two children reach the listener set in setAdapter.
            holder.addOnClickListener(com.renvenix.golo3.R.id.edit);
            holder.addOnClickListener(com.renvenix.golo3.R.id.nvpvInsuranceUnit);
            // the year header is shown only on the first record of each year
            if(holder.getAdapterPosition()>0){
                InsuranceRecord last = getItem(holder.getAdapterPosition() - 1);
                if(last.getInsurance_date().split("-")[0].equals(insuranceRecord.getInsurance_date().split("-")[0])){
                    holder.setVisible(com.renvenix.golo3.R.id.date,false);
                    holder.setVisible(com.renvenix.golo3.R.id.line,false);
                }else{
                    holder.setVisible(com.renvenix.golo3.R.id.date,true);
                    holder.setVisible(com.renvenix.golo3.R.id.line,true);
                }
            }else{
                // The first row always shows its year header.
                holder.setVisible(com.renvenix.golo3.R.id.date,true);
                holder.setVisible(com.renvenix.golo3.R.id.line,true);
            }
        }
    }

}
