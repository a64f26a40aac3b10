/*
 * Collects the fields of a new task on one screen and submits them as a single publish request.
 * Each picker-backed field (task type, description, service area, vehicle) fetches its options
 * from the server when tapped. It shows them in a wheel picker built by createrPicker, and on pick
 * writes both the visible TextView and the matching ID or value fields. The task time comes back
 * from a separate activity through onActivityResult. The save button reads the view texts back,
 * checks them in a fixed order, and only then calls sendJob, which posts the accumulated fields.
 * Picking a task type clears the description text, proportion and role description, so a
 * description must be picked again.
 */
package com.zenmeno.instago.carManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ScreenUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.request.GetTaskDescriptionsRequest;
import com.zenmeno.instago.net.request.GetTaskTypesRequest;
import com.zenmeno.instago.net.request.PublishJobRequest;
import com.zenmeno.instago.net.request.TaskTypeData;
import com.zenmeno.instago.net.request.TaskTypesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.net.result.GetSupportAreaData;
import com.zenmeno.instago.net.result.GetSupportArealistRequest;
import com.zenmeno.instago.net.result.TaskDescriptionData;
import com.zenmeno.instago.net.result.TaskDescriptions;
import com.zenmeno.instago.utils.FilterUtil;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.TipDialog;
import com.velneria.activity.car.VehicleAddActivity;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen that builds one task from picker choices and the free-text description, then publishes
 * it. Fields hold the picked IDs and values between picker callbacks and the final send.
 */
public class NewTaskActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_task_details)
    TextView tvTaskDetails;
    @BindView(R.id.tv_service_areas)
    TextView tvServiceAreas;
    @BindView(R.id.tv_associated_vehicle)
    TextView tvAssociatedVehicle;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ed_supplementary_description)
    EditText edSupplementaryDescription;
    @BindView(R.id.tv_car_vehicle_brand)
    TextView tvCarVehicleBrand;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    private VehicleLogic vehicleLogic;
    private String goloUserId;
    /**
     * Request code passed to startActivityForResult for the time screen and matched again in
     * onActivityResult.
     */
    private final int TaskTimeCode=1;
    /**
     * Start and end values are set only from the time screen's result and sent unchanged. They
     * stay "" until a time is picked.
     */
    private String startTime="";
    private String endTime="";
    private List<CarOwnerVehiclesData> carList=new ArrayList<CarOwnerVehiclesData>();
    /**
     * Task type name, set by the type picker and re-read from tvTaskType on save. Tapping the
     * description field requires it to be non-empty.
     */
    private String TaskType="";
    private String TaskTypeID="";
    private String TaskDetails="";
    private String TaskDetailsID="";
    private String TaskTime="";
    private String ServiceAreas="";
    private String AssociatedVehicleID="";
    /**
     * Plate number read from tvAssociatedVehicle on save. It is only checked for emptiness and is
     * not passed to the publish request.
     */
    private String vehicNumber;
    private String CarVehicleBrand="";
    /**
     * Earnings proportion string of the picked description. It is reset to null when a new type is
     * picked and is sent with the job.
     */
    private String Proportion="";
    /**
     * Role description of the picked description. It is null until one is picked and again after a
     * type change; tv_proportion opens RoleDescriptionActivity only when it is non-empty.
     */
    private String description;
    private String SupplementaryDescription="";
    private TipDialog dialog;
    /**
     * Time in milliseconds of the last accepted save tap. Starting at 0 lets the first tap always
     * pass the throttle.
     */
    private long currentTime=0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_task);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        tvTitle.setText(cn.udesk.R.string.new_task);
        // Every clickable view routes to this activity's onClick, which switches on the view id.
        llImageBack.setOnClickListener(this);
        tvTaskTime.setOnClickListener(this);
        tvTaskType.setOnClickListener(this);
        tvTaskDetails.setOnClickListener(this);
        tvServiceAreas.setOnClickListener(this);
        tvAssociatedVehicle.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvProportion.setOnClickListener(this);
        edSupplementaryDescription.setFilters(new InputFilter[]{
                FilterUtil.getInputFilter(mContext, getString(R.string.invaild_symbol), "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"),
                new InputFilter.LengthFilter(100)
        });
    }

    @Override
    protected void initData() {
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // This user id is sent with the vehicle list and publish requests. The task type request
        // uses ServerApi.USER_ID instead.
        goloUserId= UserInfoManager.getInstance().getUserId();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_save:
                // Save is accepted only 5000 ms or more after the last accepted tap. With an
                // accepted tap at t=10000, a tap at 13000 is ignored silently and one at 15000
                // passes. currentTime is set before validation, so a tap that fails a check also
                // blocks the next five seconds.
                if (System.currentTimeMillis()-currentTime>=5*1000){
                    currentTime=System.currentTimeMillis();
                    // Values are re-read from the views on each save. Trimming makes
                    // whitespace-only text count as empty.
                    TaskType=tvTaskType.getText().toString().trim();
                    TaskDetails=tvTaskDetails.getText().toString().trim();
                    TaskTime=tvTaskTime.getText().toString().trim();
                    ServiceAreas=tvServiceAreas.getText().toString().trim();
                    CarVehicleBrand=tvCarVehicleBrand.getText().toString().trim();
                    SupplementaryDescription=edSupplementaryDescription.getText().toString().trim();
                    vehicNumber=tvAssociatedVehicle.getText().toString().trim();
                    // Checks run in the order type, description, time, area, vehicle. Only the
                    // first missing field is reported.
                    if (TextUtils.isEmpty(TaskType)){
                        ToastUtil.showToast(mContext,getString(R.string.please_select_task_type));
                    }else if (TextUtils.isEmpty(TaskDetails)){
                        ToastUtil.showToast(mContext,getString(R.string.please_select_task_description));
                    }else if (TextUtils.isEmpty(TaskTime)){
                        ToastUtil.showToast(mContext,getString(R.string.please_select_task_time));
                    }
                    else if (TextUtils.isEmpty(ServiceAreas)){
                        ToastUtil.showToast(mContext,getString(R.string.please_select_serviceAreas));
                    }
                    else if (TextUtils.isEmpty(vehicNumber)){
                        Toast.makeText(mContext,getString(R.string.please_select_car),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The request also uses IDs captured by the pickers, such as TaskTypeID
                        // and AssociatedVehicleID, which are not re-read here.
                        sendJob();
                    }
                }
                break;
            case R.id.tv_associated_vehicle:
                getCarList();
                break;
            case R.id.tv_proportion:
                // The explanation screen needs the role description of a picked task description,
                // passed in the bundle under "description".
                if (description!=null&&!TextUtils.isEmpty(description)){
                    Bundle bundle=new Bundle();
                    bundle.putString("description",description);
                    startActivity(RoleDescriptionActivity.class,bundle);
                }else {
                    ToastUtils.showToast(mContext,"请先选择任务描述");
                }
                break;
            case R.id.tv_task_type:
                getTaskTypes();
                break;
            case R.id.tv_service_areas:
                getSupportArealist();
                break;
            case R.id.tv_task_details:
                // Descriptions are fetched by TaskTypeID, so a type must be picked first. TaskType
                // is filled by the type picker.
                if (!TextUtils.isEmpty(TaskType)){
                    getTaskDescriptions();
                }else {
                    ToastUtils.showToast(mContext,"请先选择任务类型");
                }
                break;
            case R.id.tv_task_time:
                // The chosen times come back through onActivityResult under TaskTimeCode.
                startActivityForResult(NewTaskTimeSelectActivity.class,TaskTimeCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. For example, extras "8" and
        // "18" display as "8:00 至 18:00".
        if (requestCode==TaskTimeCode &&data!=null){
            startTime=data.getStringExtra("startTime");
            endTime=data.getStringExtra("endTime");
            tvTaskTime.setText(startTime+":00 至 "+endTime+":00");
        }
    }
    /**
     * Loads the current user's vehicles and shows them in a picker. Every callback hides the
     * loading indicator. Errors toast the server message, while login expiry only hides the
     * indicator on the handler.
     */
    private void getCarList() {
        loadingShow(mContext);
        CarOwnerVehiclesRequset carOwnerVehiclesRequset=new CarOwnerVehiclesRequset(goloUserId);
        mNetManager.getData(ServerApi.Api.GETCAROWNERVEHICLES, carOwnerVehiclesRequset, new JsonCallback<CarOwnerVehiclesListData>(CarOwnerVehiclesListData.class) {
            @Override
            public void onSuccess(CarOwnerVehiclesListData carOwnerVehiclesData, Call call, Response response) {
                loadingHide();
                if (carOwnerVehiclesData!=null) {
                    // The list is replaced by the server's list. The picker built from it resolves
                    // a picked index back into the cars it shows.
                    carList.clear();
                    carList = carOwnerVehiclesData.getData();
                    // A null data list becomes an empty list so the size check and the picker code
                    // can rely on a non-null carList.
                    if (carList==null){
                        carList=new ArrayList<CarOwnerVehiclesData>();
                    }
                    if (carList.size()>0){
                        showCarListPicker();
                    }else {
                        ToastUtils.showToast(mContext,"暂无共享车辆");
                    }
                }else {
                    ToastUtils.showToast(mContext,"暂无共享车辆");
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                ToastUtils.showToast(mContext,erroMessage);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                    }
                });
            }
        });
    }
    /**
     * Builds two parallel lists, plate labels and the cars behind them, skipping cars whose plate
     * is null. A picked index therefore maps into shownCars, not carList. With carList [A(null
     * plate), B("X1"), C("X2")], the labels are ["X1","X2"] and picking index 1 selects C.
     */
    private void showCarListPicker() {
        ArrayList<String> creditList = new ArrayList<>();
        final ArrayList<CarOwnerVehiclesData> shownCars = new ArrayList<>();
        int carsize=carList.size();
        for (int i=0;i<carsize;i++){
            if (carList.get(i).getVehNo()!=null){
                creditList.add( carList.get(i).getVehNo());
                shownCars.add(carList.get(i));
            }
        }
        if (creditList.size()>0){
            SinglePicker<String> creditPicker=createrPicker(creditList,0);
            creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {

                }
            });
            creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tvAssociatedVehicle.setText(item);
                    String carname=shownCars.get(index).getVehicleBrand();
                    tvCarVehicleBrand.setText(carname);//车系名称
                    // This vehicle id is the one passed to PublishJobRequest. The brand shown in
                    // tvCarVehicleBrand is re-read on save.
                    AssociatedVehicleID=shownCars.get(index).getGoloVehId();//关联车辆id
                }
            });
            creditPicker.show();
        }else {
            ToastUtils.showToast(mContext,"暂无共享车辆");
        }
    }

    /**
     * Builds the looping single-column wheel used by every picker here. Items take the full window
     * width, with black selected text and light gray unselected text on white. All callers pass 0,
     * so the first item starts selected.
     */
    private SinglePicker<String> createrPicker(ArrayList<String> list,int defaultIndex) {
        SinglePicker<String> picker = new SinglePicker<>(this,list);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(16);
        picker.setSelectedIndex(defaultIndex);
        picker.setWheelModeEnable(false);
        picker.setLabel("");
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setItemWidth(ScreenUtils.getWindowWidth(this));
        picker.setSelectedTextColor(Color.BLACK);
        picker.setUnSelectedTextColor(Color.LTGRAY);
        picker.setBackgroundColor(Color.WHITE);
        return picker;
    }

    /**
     * 发起任务
     */
    private void sendJob() {
        // Argument order follows the request's constructor. Description-derived values such as
        // Proportion may be null if the type changed after the description was picked.
        PublishJobRequest publishJobRequest = new PublishJobRequest(goloUserId, TaskTypeID, TaskType, TaskDetailsID, TaskDetails, startTime, endTime, ServiceAreas, AssociatedVehicleID,CarVehicleBrand, Proportion, SupplementaryDescription);
        // The response body is read as a plain Object. Success or failure is decided in onMessage
        // from the returned code.
        mNetManager.getData(ServerApi.Api.PUBLISHMISSION, publishJobRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code "0" means published: a success toast, the ISOPENTASK flag set to
                        // true, and the screen closed. Any other code shows the server message and
                        // keeps the form for another try.
                        if (erroCode.equals("0")) {
                            ToastUtils.showToast(mContext,getString(R.string.successfully_released));
                            RxSPTool.putBoolean(mContext,"ISOPENTASK",true);
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }
        });
    }

    /**
     * 获取任务类型
     */
    private void getTaskTypes() {
        loadingShow(mContext);
        // Task types are requested with ServerApi.USER_ID rather than the logged-in goloUserId.
        GetTaskTypesRequest getTaskTypesRequest = new GetTaskTypesRequest(ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.GETTASKTYPES, getTaskTypesRequest, new JsonCallback<TaskTypesData>(TaskTypesData.class) {
            @Override
            public void onSuccess(TaskTypesData taskTypesData, Call call, Response response) {
                loadingHide();
                // A null response or data list shows nothing and gives no toast. Only the loading
                // indicator is hidden.
                if (taskTypesData != null && taskTypesData.getData() != null) {
                    showTaskTypes(taskTypesData.getData());
                }
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

        });
    }

    /**
     * Same parallel-list scheme as the vehicle picker: types with a null name are skipped so the
     * picked index maps into shownTypes.
     */
    private void showTaskTypes(final List<TaskTypeData> data) {
        ArrayList<String> creditList = new ArrayList<>();
        final ArrayList<TaskTypeData> shownTypes = new ArrayList<>();
        int carsize=data.size();
        for (int i=0;i<carsize;i++){
            if (data.get(i).getMissionTypeName()!=null){
                creditList.add(data.get(i).getMissionTypeName());
                shownTypes.add(data.get(i));
            }
        }
        if (creditList.size()>0){
            SinglePicker<String> creditPicker=createrPicker(creditList,0);
            creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {

                }
            });
            creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tvTaskType.setText(item);
                    TaskType=item;//任务类型
                    TaskTypeID = shownTypes.get(index).getMissionTypeId();//任务类型id
                    // Descriptions belong to a type, so the old description text, proportion and
                    // role description are cleared. The label returns to the "--%" placeholder.
                    tvTaskDetails.setText("");
                    Proportion=null;
                    description=null;
                    tvProportion.setText("--%");
                }
            });
            creditPicker.show();
        }else {
            ToastUtils.showToast(mContext,"暂无任务类型");
        }
    }

    /**
     * 获取任务描述
     */
    private void getTaskDescriptions() {
        loadingShow(mContext);
        // The description list is requested for the currently picked type id.
        GetTaskDescriptionsRequest getTaskDescriptionsRequest = new GetTaskDescriptionsRequest(TaskTypeID);
        mNetManager.getData(ServerApi.Api.GETTASKDESCRIPTIONS, getTaskDescriptionsRequest, new JsonCallback<TaskDescriptions>(TaskDescriptions.class) {
            @Override
            public void onSuccess(TaskDescriptions taskDescriptions, Call call, Response response) {
                loadingHide();
                if (taskDescriptions!=null&&taskDescriptions.getData()!=null){
                    showTaskTypeDescriptions(taskDescriptions.getData());
                }
            }
            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext,erroMessage);
                    }
                });
            }

        });
    }

    /**
     * Types a description pick into the form: its content, ID, earnings proportion and role
     * description. Entries with null content are skipped so indexes match shownDescs.
     */
    private void showTaskTypeDescriptions(final List<TaskDescriptionData> data) {
        ArrayList<String> creditList = new ArrayList<>();
        final ArrayList<TaskDescriptionData> shownDescs = new ArrayList<>();
        int carsize=data.size();
        for (int i=0;i<carsize;i++){
            if (data.get(i).getMissionDescContent()!=null){
                creditList.add(data.get(i).getMissionDescContent());
                shownDescs.add(data.get(i));
            }
        }
        if (creditList.size()>0){
            SinglePicker<String> creditPicker=createrPicker(creditList,0);
            creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {

                }
            });
            creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tvTaskDetails.setText(item);
                    // The proportion is kept as the server string for the publish request. Only
                    // the label below converts it.
                    Proportion=shownDescs.get(index).getEarningsProportion();
                    TaskDetailsID =shownDescs.get(index).getMissionDescId();//任务描述id
                    description=shownDescs.get(index).getStewardRoleDesc();//管家角色描述

                    // The label shows the fraction times 100, so "0.25" displays as "25.0%". When
                    // the proportion is null, the label keeps its previous text.
                    if (shownDescs.get(index).getEarningsProportion()!=null){
                        double Dproportion=Double.parseDouble(shownDescs.get(index).getEarningsProportion());
                        tvProportion.setText((100*Dproportion)+"%");
                    }
                }
            });
            creditPicker.show();
        }else {
            ToastUtils.showToast(mContext,"暂无任务描述");
        }
    }

    /**
     * 获取服务区域
     */
    private void getSupportArealist() {
        loadingShow(mContext);
        // The area list request is built with GetTaskDescriptionsRequest carrying TaskTypeID,
        // which is "" when no type has been picked yet.
        GetTaskDescriptionsRequest getTaskDescriptionsRequest = new GetTaskDescriptionsRequest(TaskTypeID);
        mNetManager.getData(ServerApi.Api.GETSUPPORTAREALIST, getTaskDescriptionsRequest, new JsonCallback<GetSupportArealistRequest>(GetSupportArealistRequest.class) {
            @Override
            public void onSuccess(GetSupportArealistRequest getSupportArealistRequest, Call call, Response response) {
                loadingHide();
                if (getSupportArealistRequest!=null&& getSupportArealistRequest.getData()!=null){
                    getSupportArealist(getSupportArealistRequest.getData());
                }
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext,erroMessage);
                    }
                });
            }

        });
    }

    /**
     * Shows the area picker. Only area names are kept, and a null name is skipped, because the
     * pick stores just the name text in ServiceAreas.
     */
    private void getSupportArealist(final List<GetSupportAreaData> data) {
        ArrayList<String> creditList = new ArrayList<>();
        int carsize=data.size();
        for (int i=0;i<carsize;i++){
            if (data.get(i).getAreaName()!=null){
                creditList.add(data.get(i).getAreaName());
            }
        }
        if (creditList.size()>0){
            SinglePicker<String> creditPicker=createrPicker(creditList,0);
            creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {

                }
            });
            creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tvServiceAreas.setText(item);
                    // The area name itself, not an id, goes into the publish request.
                    ServiceAreas=item;
                }
            });
            creditPicker.show();
        }else {
            ToastUtils.showToast(mContext,"暂无任务描述");
        }
    }

    /**
     * Shows a cancelable tip dialog that can also be dismissed by touching outside it. Confirm
     * opens VehicleAddActivity and then dismisses; cancel only dismisses.
     */
    private void dialogTaskBudget() {
        dialog = new TipDialog(mContext, "提示", "您还没有添加车辆，请前往添加车辆后在进行发布", "确定", "取消", 0.2f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                showActivity(VehicleAddActivity.class);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
}
