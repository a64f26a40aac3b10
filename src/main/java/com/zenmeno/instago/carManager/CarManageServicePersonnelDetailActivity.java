/*
 * Shows one service person's details for the signed-in user and lets the user bind that person to
 * a chosen vehicle or release an existing binding. initData reads the person role id, vehicle id
 * and role code from the launching intent, then calls getData. The detail reply fills the views
 * and sets status, and status decides what the save button does. Tapping the vehicle row loads the
 * user's vehicles through getCarList and opens a wheel picker, and the pick stores the plate, id,
 * brand and model that bindSteward sends. Both write calls report their outcome through onMessage,
 * where code "0" means success.
 */
package com.zenmeno.instago.carManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ScreenUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindStewardRequest;
import com.zenmeno.instago.net.request.CarManageServicePersonnelDetailRequest;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.request.ReleaseStewardRequest;
import com.zenmeno.instago.net.result.CarOwnerVehiclesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.net.result.ServicePersonnelDetailData;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.FlowLayout;
import com.zenmeno.instago.view.TipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The click handler and the two write requests read fields that are filled by the detail reply and
 * by the vehicle picker. Their values therefore depend on which network replies and picks have
 * already happened.
 */
public class CarManageServicePersonnelDetailActivity extends BaseActivity {


    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_associated_vehicle)
    TextView tvAssociatedVehicle;
    /**
     * Created in initView and used only to inflate one label view per tag in the detail reply.
     */
    private LayoutInflater mInflater;
    @BindView(R.id.fl_tag)
    FlowLayout flTag;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_bind_state)
    TextView tvBindState;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_car_vehicle_brand)
    TextView tvCarVehicleBrand;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_business_responsibilities_detail)
    TextView tvBusinessResponsibilitiesDetail;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number_services)
    TextView tvNumberServices;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;


    private String goloUserId;
    /**
     * Vehicle id taken from the intent extra "vehId" and sent only with the detail request.
     */
    private String vehIdDetail = "";

    /**
     * Replaced wholesale by each vehicle-list reply. It is never left null, because a null list
     * from the server becomes an empty list.
     */
    private List<CarOwnerVehiclesData> carList = new ArrayList<>();
    /**
     * Vehicle id from the detail reply. Release sends it, while bind sends AssociatedVehicleID
     * from the picker instead.
     */
    private String vehId;

    private String peopleRoleId;
    /**
     * Id of the vehicle picked in the wheel picker. It stays empty until a pick is made.
     */
    private String AssociatedVehicleID = "";
    /**
     * Binding status from the detail reply: "0" is unbound and "1" is bound. While it is empty or
     * holds any other value, the save button does nothing.
     */
    private String status = "";
    private String stewardRoleId;
    private String description;
    private String vehicleModel;
    private String vehicleBrand;
    private String stewardRoleName = "";
    /**
     * Role code from the intent. When it equals "GL", a successful bind skips the publish-task
     * dialog and closes straight away.
     */
    private String stewardRoleNo = "";
    private TipDialog dialog;
    /**
     * Time of the last accepted save tap in milliseconds. Starting at 0 lets the first tap always
     * pass the one-second check.
     */
    private long currentTime=0;
    /**
     * Plate chosen in the picker. Binding is refused while it is null or empty, so a vehicle must
     * be picked first.
     */
    private String vehiclNumber;
    private boolean ifshowdialog=false;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_carmanager_service_personnel);
        ButterKnife.bind(this);

        mInflater = LayoutInflater.from(this);

        tvTitle.setText("人员信息");
        llImageBack.setOnClickListener(this);

        tvAssociatedVehicle.setOnClickListener(this);
        tvBindState.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvProportion.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        goloUserId = UserInfoManager.getInstance().getUserId();

        peopleRoleId = getIntent().getStringExtra("peopleRoleId");
        vehIdDetail = getIntent().getStringExtra("vehId");

        stewardRoleNo = getIntent().getStringExtra("stewardRoleNo");
        getData();

    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only then are the ids listed in the switch
        // handled here.
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Save acts on status as set by the last detail reply. "0" binds directly once a plate
            // is picked, and "1" asks for confirmation before releasing.
            case R.id.btn_save:
                // ignore repeated taps within one second
                if(System.currentTimeMillis()-currentTime>=1000){
                    currentTime = System.currentTimeMillis();
                    switch (status) {
                        case "0":
                            if(vehiclNumber!=null&&!vehiclNumber.isEmpty()){
                                bindSteward();
                            }else{
                                ToastUtil.showToast(mContext,"请先选择关联车辆");
                                }
                            break;

                        case "1":
                            dialogbindSteward(1);
                            break;
                    }
                }

                break;


            case R.id.tv_associated_vehicle:
                // Each tap fetches the vehicle list again and opens a fresh picker.
                getCarList();
                break;
            case R.id.tv_proportion:
                // description is null until the detail reply carries a role description, so an
                // early tap passes null in the bundle.
                bundle.putString("description", description);
                startActivity(RoleDescriptionActivity.class,bundle);
                break;

        }
    }





    /**
     * Fetches the person's details for this user, role id and vehicle id, and shows a loading
     * indicator until any of the three callbacks hides it. Every view update is guarded by a null
     * check, so a field the server leaves out keeps its layout value, except for the score and
     * service count, which fall back to a "none" text.
     */
    private void getData() {
        loadingShow(mContext);
       final CarManageServicePersonnelDetailRequest mRequest = new CarManageServicePersonnelDetailRequest( goloUserId, peopleRoleId, vehIdDetail);
        mNetManager.getData(ServerApi.Api.GETSTEWARDDETAIL, mRequest, new JsonCallback<ServicePersonnelDetailData>(ServicePersonnelDetailData.class) {
            @Override
            public void onSuccess(ServicePersonnelDetailData data, Call call, Response response) {
                loadingHide();
                if(data!=null){
                    // Kept for the bind and release requests and for the NewTaskEvent posted after
                    // a bind.
                    stewardRoleId =data.getStewardRoleId();
                    if(data.getStewardServicerImg()!=null){
                        ivAvatar.setImageURI(data.getStewardServicerImg());
                    }
                    if(data.getStewardServicerName()!=null){
                        tvName.setText(data.getStewardServicerName());
                    }
                    if(data.getEvaluateAverageScore()!=null){
                        tvEvaluation.setText(data.getEvaluateAverageScore()+"分");
                    }else{
                        tvEvaluation.setText("暂无");
                    }
                    if(data.getEvaluateTimes()!=null){
                        tvNumberServices.setText(data.getEvaluateTimes()+"次");
                    }else{
                        tvNumberServices.setText("暂无");
                    }
                    if(data.getStewardRoleName()!=null){
                        tvBusinessType. setText(data.getStewardRoleName());
                        stewardRoleName=data.getStewardRoleName();
                    }
                    if(data.getStewardServicerArea()!=null){
                        tvArea.setText(data.getStewardServicerArea());
                    }
                    // Each label is inflated into the flow layout without attaching, and then
                    // added, so calling getData twice would append the labels twice. An empty but
                    // non-null list shows neither the labels nor the "no tags" text, so both views
                    // keep their layout visibility.
                    if(data.getLabelName()!=null){
                        for(int i=0;i<data.getLabelName().size();i++){
                            Log.d("devlog", "==="+data.getLabelName().get(i));
                            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flTag, false);
                            tv.setText(data.getLabelName().get(i));
                            flTag.setVisibility(View.VISIBLE);
                            tvTag.setVisibility(View.GONE);
                            flTag.addView(tv);

                        }
                    }else{
                        tvTag.setText("暂无标签");
                        tvTag.setVisibility(View.VISIBLE);
                        flTag.setVisibility(View.GONE);
                    }

                    if(data.getStewardServicerTime()!=null){
                    // The service-time code maps to a fixed schedule text: "1" is weekdays, "2" is
                    // weekends and "3" is Monday to Saturday. Any other code leaves the text
                    // unchanged.
                    switch (data.getStewardServicerTime()){
                        case"1":
                            tvServiceTime.setText("周一至周五(9:00-18:00)");
                            break;
                        case"2":
                            tvServiceTime.setText("周末(9:00-18:00)");
                            break;
                        case"3":
                            tvServiceTime.setText("周一至周六(9:00-18:00)");
                            break;

                        }
                    }

                    if(data.getStewardRoleDutyDesc()!=null){
                        tvBusinessResponsibilitiesDetail.setText(data.getStewardRoleDutyDesc());
                    }
                    if(data.getStewardRoleDividedPer()!=null){
                         // The share is a fraction in a string. For example, "0.5" parses to 0.5,
                         // becomes 50.0 and shows as "50.0%". A value that is not a number throws
                         // NumberFormatException inside this callback.
                         Double i=Double.parseDouble(data.getStewardRoleDividedPer());
                         Double d=i*100;
                        tvProportion.setText(d+"%");
                    }
                    if(data.getStewardRoleDesc()!=null){
                        description=data.getStewardRoleDesc();
                    }
                    if(data.getVehNo()!=null){
                        tvAssociatedVehicle.setText(data.getVehNo());
                    }
                    if(data.getVehicleModel()!=null){
                        // Only the model is checked here, so the brand is joined as it is.
                        String carname=data.getVehicleBrand()+" "+data.getVehicleModel();
                        tvCarVehicleBrand.setText(carname);
                    }
                    if(data.getVehId()!=null ){
                            vehId=data.getVehId();
                    }
                    if(data.getBindingStatus()!=null){
                        status=data.getBindingStatus();
                        // For "1", the vehicle row stops being clickable and loses its drawables,
                        // and the save button is greyed, because a bound person's vehicle cannot
                        // be changed here, only released.
                        switch (status){
                            case "0":
                                btnSave.setText("立即绑定");
                                tvAssociatedVehicle.setClickable(true);
                                tvBindState.setText("未绑定");
                                break;
                            case "1":
                                btnSave.setText("立即解绑");

                                btnSave.setTextColor(getResources().getColor(R.color.text_light_gray));
                                tvAssociatedVehicle.setClickable(false);
                                tvAssociatedVehicle.setCompoundDrawables(null, null, null, null);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_grey));
                                tvBindState.setText("已绑定");
                                break;
                        }
                    }
                }

            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String code, String message) {
                loadingHide();
                ToastUtils.showToast(mContext,message);
            }
        });
    }

    /**
     * Loads the signed-in user's vehicles. The picker opens only when at least one vehicle comes
     * back, and otherwise a "no shared vehicles" toast is shown.
     */
    private void getCarList() {
        loadingShow(mContext);
        CarOwnerVehiclesRequset carOwnerVehiclesRequset = new CarOwnerVehiclesRequset(goloUserId);
        mNetManager.getData(ServerApi.Api.GETCAROWNERVEHICLES, carOwnerVehiclesRequset, new JsonCallback<CarOwnerVehiclesListData>(CarOwnerVehiclesListData.class) {

            @Override
            public void onSuccess(CarOwnerVehiclesListData data, Call call, Response response) {
                loadingHide();
                if (data != null) {
                    // The old list is cleared before the field is pointed at the reply's list.
                    carList.clear();
                    carList = data.getData();
                    if (carList == null) {
                        carList = new ArrayList<>();
                    }
                    if (carList.size() > 0) {
                        showCarListPicker();
                    } else {
                        ToastUtils.showToast(mContext, "暂无共享车辆");
                    }
                } else {
                    ToastUtils.showToast(mContext, "暂无共享车辆");
                }

            }

            @Override
            public void onErrors(String code, String message) {
                loadingHide();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void loginOutDate() {
                // Hides the loader through the handler here, while the other callbacks hide it
                // directly.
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
     * Builds two parallel lists from carList, keeping only vehicles whose plate is not null, so
     * that a picker index maps back to the same vehicle. For example, with cars A("X"), B(null)
     * and C("Y"), the picker shows "X" and "Y", and index 1 resolves to C.
     */
    private void showCarListPicker() {
        ArrayList<String> creditList=new ArrayList<>();
        final List<CarOwnerVehiclesData> pickList=new ArrayList<>();
        int carsize=carList.size();
        for(int i=0;i<carsize;i++){
            if(carList.get(i).getVehNo()!=null){
                creditList.add(carList.get(i).getVehNo());
                pickList.add(carList.get(i));
            }
        }
        if(creditList.size()>0){
            SinglePicker<String> creditPicker = createrPicker(creditList, 0);
            // The wheel listener is empty, so scrolling alone changes nothing. Only a confirmed
            // pick updates the fields.
            creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                }
            });
            creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                        // Stores the plate, id, brand and model of the picked vehicle. bindSteward
                        // reads all four, and the vehicle row and brand text show the pick at
                        // once.
                        vehiclNumber=item;
                    tvAssociatedVehicle.setText(vehiclNumber);
                    String carname=pickList.get(index).getVehicleBrand()+" "+pickList.get(index).getVehicleModel();
                    tvCarVehicleBrand.setText(carname);
                    AssociatedVehicleID = pickList.get(index).getVehId();
                    vehicleBrand=pickList.get(index).getVehicleBrand();
                    vehicleModel=pickList.get(index).getVehicleModel();
                }
            });
            creditPicker.show();
        }else{
            ToastUtils.showToast(mContext, "暂无共享车辆");
        }


    }

    /**
     * Builds a looping single-column wheel that spans the full window width and starts at
     * defaultIndex. It uses opaque ARGB colours: black for the selected text, light grey for the
     * rest and a white background.
     */
    private SinglePicker<String> createrPicker(ArrayList<String> lists, int defaultIndex) {
        SinglePicker<String> picker = new SinglePicker<>(this, lists);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(16);
        picker.setSelectedIndex(defaultIndex);
        picker.setWheelModeEnable(false);
        picker.setLabel("");
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setItemWidth(ScreenUtils.getWindowWidth(this));
        picker.setSelectedTextColor(0xFF000000);
        picker.setUnSelectedTextColor(0xFFCCCCCC);
        picker.setBackgroundColor(0xFFFFFFFF);
        return picker;
    }

    /**
     * Sends the picked vehicle and the person's role ids to the bind API. onSuccess only hides the
     * loader, and the outcome is decided in onMessage by its code.
     */
    private void bindSteward() {
        loadingShow(mContext);
        final BindStewardRequest mRequest = new BindStewardRequest( AssociatedVehicleID, vehiclNumber, ServerApi.USER_ID,goloUserId, peopleRoleId,stewardRoleId, vehicleBrand, vehicleModel);
        mNetManager.getData(ServerApi.Api.BINDSTEWARD, mRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void onMessage(String code, final String message) {
                loadingHide();
                // The result is handled through the handler because it finishes the activity and
                // shows dialogs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(code)) {
                            // For role code "GL", a NewTaskEvent carrying the role id is posted,
                            // and this screen and AddCarManagerActivity are closed without asking.
                            // Any other role is offered the publish-task dialog.
                            if(!TextUtils.isEmpty(stewardRoleNo)&&stewardRoleNo.equals("GL")) {
                                EventBus.getDefault().post(new NewTaskEvent(true, stewardRoleId));
                                finish();
                                ActivityManagerUtils.getInstance().killActivity(AddCarManagerActivity.class);
                            }else {
                                Log.d("devlog", "*********");
                                dialogAddTask();
                            }
                        } else if (code != null) {
                            ToastUtils.showToast(mContext, message);
                        }

                    }
                });
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String code, String message) {
                loadingHide();
                ToastUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Releases the binding using the vehicle id from the detail reply, not the one from the
     * picker. Code "0" in onMessage shows a "released" toast and closes this screen.
     */
    private void releaseSteward() {
        loadingShow(mContext);
        final ReleaseStewardRequest mRequest = new ReleaseStewardRequest( vehId ,goloUserId, peopleRoleId,stewardRoleId);
        mNetManager.getData(ServerApi.Api.RELEASESTEWARD, mRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onMessage(String code, final String message) {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(code)) {
                            ToastUtils.showToast(mContext, "解绑成功");
                            finish();
                        } else if (code != null) {
                            ToastUtils.showToast(mContext, message);
                        }

                    }
                });
            }

            @Override
            public void onErrors(String code, String message) {
                loadingHide();
                ToastUtils.showToast(mContext, message);
            }
        });
    }
    /**
     * Shows a one-button tip with msg. Both confirm and cancel only dismiss it, and it can also be
     * closed by back or by touching outside.
     */
    private void dialogTaskBudget(String msg) {
        dialog = new TipDialog(mContext, "提示", msg, "确定", false, 0.3f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers to publish a task after a successful bind. Both answers close AddCarManagerActivity
     * and this screen. Confirm opens NewTaskActivity, while cancel posts the same NewTaskEvent as
     * the "GL" route.
     */
    private void dialogAddTask() {
        dialog = new TipDialog(mContext, "提示", "恭喜您绑定成功，是否立即发布任务？", "立即发布", "暂不发布", 0.25f);
        if(!dialog.isShowing()){
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                startActivity(NewTaskActivity.class);
                ActivityManagerUtils.getInstance().killActivity(AddCarManagerActivity.class);
                finish();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                EventBus.getDefault().post(new NewTaskEvent(true, stewardRoleId));
                ActivityManagerUtils.getInstance().killActivity(AddCarManagerActivity.class);
                finish();
            }
        });
        }
    }

    /**
     * Asks for confirmation before writing. A type of 0 gives the bind prompt and calls
     * bindSteward, and any other type gives the release prompt and calls releaseSteward. The
     * dialog is dismissed after the request starts, and cancel only dismisses it.
     */
    private void dialogbindSteward(final  int type) {
        if (type == 0) {
            dialog = new TipDialog(mContext, "提示", "是否立即绑定？", "确定", "取消", 0.25f);
        } else {
            dialog = new TipDialog(mContext, "提示", "是否立即解绑？", "确定", "取消", 0.25f);
        }
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                if (type == 0) {
                    bindSteward();
                } else {
                    releaseSteward();
                }
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity once the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
