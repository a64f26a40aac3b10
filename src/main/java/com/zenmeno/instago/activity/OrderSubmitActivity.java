/*
 * Shows an order-confirmation screen for one rental: it reads branches, ids and the rental type
 * from the launching Intent, loads vehicle details, sets default take and return times, then
 * requests the rental price. Every fee is kept only as "¥"-prefixed text in a TextView, and
 * getTotal parses those texts back into floats to rebuild the total, so each fee view must always
 * hold numeric text. The waiver, deposit, delivery and pickup switches change those fee views and
 * rerun getTotal; delivery and pickup first open a map screen, then request a service fee. The two
 * time pickers are chained, and setting the return-time text fires a watcher that requests a fresh
 * price. Submitting builds a CreateOrderRequest from the current view texts, then opens the
 * payment screen or the order detail screen depending on the vehicle's prepay flag.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.timeselector.Utils.DateUtil;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CreateOrderRequest;
import com.zenmeno.instago.net.request.GetCarDetails;
import com.zenmeno.instago.net.request.GetCarDetails2;
import com.zenmeno.instago.net.request.GetRentMoneyRequest;
import com.zenmeno.instago.net.request.GetRentMoneyRequest2;
import com.zenmeno.instago.net.request.GetServiceMoneyRequest;
import com.zenmeno.instago.net.result.RentalMoney;
import com.zenmeno.instago.net.result.ServiceMoneyBean;
import com.zenmeno.instago.net.result.VehDetail;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.CarTipsDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认订单
 *
 */

public class OrderSubmitActivity extends BaseActivity {
    @BindView(R.id.ll_order_return)
    LinearLayout llOrderReturn;//还车网点

    @BindView(R.id.rl_number)
    RelativeLayout rlCarNumber;//车牌号

    @BindView(R.id.rl_order_taketime)
    RelativeLayout rlOrderTakeTime;//取车时间

    @BindView(R.id.rl_order_returntime)
    RelativeLayout rlOrderReturnTime;//还车时间

    @BindView(R.id.tv_order_takecar)
    TextView tvOrderTakecar;         //取车地点

    @BindView(R.id.tv_order_name)
    TextView tvOrderName;        //车辆所属

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;        //车型名称

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;      //车牌号

    @BindView(R.id.tv_order_modern)
    TextView tvOrderModern;      //变速箱

    @BindView(R.id.tv_order_take)
    TextView tvOrderTake;        //上门取车费用

    @BindView(R.id.tv_order_deposit)
    TextView tvOrderDeposit;     //押金

    @BindView(R.id.tv_order_free)
    TextView tvOrderFree;        //不计免赔

    @BindView(R.id.tv_order_give)
    TextView tvOrderGive;        //送车上门

    @BindView(R.id.tv_order_assurance)
    TextView tvOrderAssurance;   //基本保险

    @BindView(R.id.tv_order_service)
    TextView tvOrderService;     //服务费

    @BindView(R.id.tv_order_rental)
    TextView tvOrderRental;      //车辆租金

    @BindView(R.id.tv_order_taketime)
    TextView tvOrderTakeTime;    //取车时间

    @BindView(R.id.tv_order_returntime)
    TextView tvOrderReturnTime;  //还车时间

    @BindView(R.id.tv_order_paid)
    TextView tvOrderPaid;        //已付款

    @BindView(R.id.tv_order_returncar)
    TextView tvOrderReturncar; //还车地点

    @BindView(R.id.tv_order_debt)
    TextView tvOrderDebt;       //未缴费用

    @BindView(R.id.tv_order_total)
    TextView tvOrderToatal;     //费用总计

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.sdv_order_pic)
    SimpleDraweeView orderPic;

    @BindView(R.id.sw_deposit)
    Switch swDeposit;

    @BindView(R.id.sw_free)
    Switch swFree;

    @BindView(R.id.sw_give)
    Switch swGive;

    @BindView(R.id.sw_take)
    Switch swTake;

    @BindView(R.id.tv_paytotal)
    TextView tvPayTotal;        //费用总计/预计费用
    @BindView(R.id.rl_order_paid)
    RelativeLayout rlOrderPaid;//已付款RelativeLayout

    @BindView(R.id.rl_order_debt)
    RelativeLayout rlOrderDebt;//未缴费用RelativeLayout
    @BindView(R.id.rl_order_give)
    RelativeLayout rlOrderGive;//送车上门RelativeLayout
    @BindView(R.id.rl_order_take)
    RelativeLayout rlOrderTake;//上门取车RelativeLayout
    @BindView(R.id.rl_order_free)
    RelativeLayout rlOrderFree;//不计免赔RelativeLayout
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDepositSwitch;//押金RelativeLayout
    @BindView(R.id.rl_order_deposit)
    RelativeLayout rlOrderDeposit; //押金金额的RelativeLayout

    @BindView(R.id.rl_privilege_confirm)
    LinearLayout rl_privilege_confirm;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;


    @BindView(R.id.iv_question_car_rental)
    ImageView mIvQuestionCarRental;

    @BindView(R.id.iv_question_service_fee)
    ImageView mIvQuestionServiceFee;

    @BindView(R.id.iv_question_base_insurance)
    ImageView mIvQuestionBaseInsurance;

    @BindView(R.id.iv_question_no_deposit)
    ImageView mIvQuestionNoDeposit;

    @BindView(R.id.iv_question_no_makeup)
    ImageView mIvQuestionNoMakeup;

    @BindView(R.id.iv_question_send_car)
    ImageView mIvQuestionSendCar;

    @BindView(R.id.iv_question_take_car)
    ImageView mIvQuestionTakeCar;

    @BindView(R.id.tv_all)
    TextView tvAll;

    /**
     * Null until the vehicle-detail request succeeds. The switch listeners that read it are
     * registered only after that success, and getInsertOrder refuses to submit while it is null.
     */
    private VehDetail mVehDatails;

    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * Used only in the long-rental detail request. getInsertOrder declares a local of the same
     * name and sends the company id from the vehicle details instead.
     */
    private int companyId;
    /**
     * Used for rental types 0, 1 and 2: in the detail and price requests, in the branch picker
     * extras, and as the vehicle id sent with the order.
     */
    private int publishVehId;
    /**
     * Used instead of publishVehId for rental types other than 0, 1 and 2, in both the detail and
     * the price request.
     */
    private int companyVehTypeId;
    /**
     * 传入的车辆id
     */
    private int vehId;
    /**
     * Name of the take branch. It is shown as the take location and reused as the return location
     * whenever the return branch is forced to equal the take branch.
     */
    private String takeCar;
    /**
     * Name of the return branch. The branch picker result overwrites it, and turning the pickup
     * switch off restores the return-location text from it.
     */
    private String returnCar;
    /**
     * Used only in the long-rental detail request. A local of the same name in getInsertOrder
     * takes the shop id from the vehicle details.
     */
    private int shopId;
    /**
     * 还车网点
     */
    private String retBranchId;
    /**
     * 取车网点
     */
    private String takeBranchId;
    /**
     * 租赁类型：0是分时 1是日租 2是短租 3是季度 4是半年 5是年
     */
    private String rentType;
    /**
     * Last price response. It is assigned before the null check, so an empty response clears it
     * and blocks submission; an error response leaves the previous value in place. The rental-fee
     * help icon stays silent while it is null.
     */
    private RentalMoney rentalMoney;
    /**
     * These three views are looked up by hand rather than bound by ButterKnife, so they must be
     * looked up after setContentView.
     */
    private TextView tv_bettery, tv_killometer, tv_seat_num;
    /**
     * Formatted waiver fee. It starts at ¥0.00, so turning the waiver on before any price arrives
     * adds zero to the total; each price response refreshes it.
     */
    private String bjmp = "¥0.00";
    /**
     * Only assigned in showComprehensiveSupportServiceDialog.
     */
    private CarTipsDialog tipDialog;
    /**
     * Deposit mode read from preferences. Only value 1 enables per-vehicle deposit handling; every
     * other value shows the no-deposit text and keeps the deposit switch locked.
     */
    private int mDeposit = 0;

    @Override
    protected void initView() {
        // Binding needs the layout inflated first, so setContentView must come before
        // ButterKnife.bind and the findViewById calls.
        setContentView(R.layout.order_submit_layout);
        initToolBar(getString(R.string.os_text_orderdetail));
        ButterKnife.bind(this);
        tv_bettery = (TextView) findViewById(R.id.tv_bettery);
        tv_seat_num = (TextView) findViewById(R.id.tv_seat_num);
        tv_killometer = (TextView) findViewById(R.id.tv_killometer);
        rlOrderReturnTime.setOnClickListener(this);
        rlOrderTakeTime.setOnClickListener(this);
        // The deposit switch starts locked. It is unlocked only later, when mDeposit is 1 and the
        // vehicle's deposit status is nonzero.
        swDeposit.setClickable(false);
        tvPay.setOnClickListener(this);

        // All seven help icons go to onClick, which opens dialogQuestionExplain with fee texts
        // read at the moment of the tap.
        mIvQuestionCarRental.setOnClickListener(this);
        mIvQuestionServiceFee.setOnClickListener(this);
        mIvQuestionBaseInsurance.setOnClickListener(this);
        mIvQuestionNoDeposit.setOnClickListener(this);
        mIvQuestionNoMakeup.setOnClickListener(this);
        mIvQuestionSendCar.setOnClickListener(this);
        mIvQuestionTakeCar.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The preference comes back as an Object, so it is cast to int; a missing key gives 0.
        mDeposit = (int) SharedPreferencesUtils.get(this, "DepositType", 0);
        // Modes 0 and 2 hide the deposit switch row and check the switch. initCarDetail later sets
        // the switch unchecked for every mode except 1.
        if (mDeposit == 0) {
            rlDepositSwitch.setVisibility(View.GONE);
            swDeposit.setChecked(true);
        } else if (mDeposit == 2) {
            rlDepositSwitch.setVisibility(View.GONE);
            swDeposit.setChecked(true);
        }
        // The launching Intent must carry extras, or the reads below fail. Missing strings read as
        // null and missing ints read as -1.
        Bundle bundle = getIntent().getExtras();
        takeCar = bundle.getString("takeCar");
        returnCar = bundle.getString("returnCar");
        takeBranchId = bundle.getString("takeBranchId");
        retBranchId = bundle.getString("retBranchId");
        vehId = bundle.getInt("vehId", -1);
        publishVehId = bundle.getInt("publishVehId", -1);
        companyVehTypeId = bundle.getInt("companyVehTypeId", -1);
        companyId = bundle.getInt("companyId", -1);
        shopId = bundle.getInt("shopId", -1);
        rentType = bundle.getString("rentType");

        tvOrderTakecar.setText(takeCar);
        // Everything else on this screen hangs off this request: its success path fills the
        // details, sets the times, fetches the price and registers the listeners.
        getCarDetailData();
    }

    /**
     * 获取车辆详情数据
     */
    private void getCarDetailData() {
        // The loading indicator is stopped on success, on error and in the 9001 path. The
        // session-expired path hides it through loadingHide.
        LoadingUtils.getInstance().showLoading(this);
        Object request;
        ServerApi.Api api = ServerApi.Api.GET_VEHDETAIL;
        // Rental types 0, 1 and 2 ask GET_VEHDETAIL for one specific vehicle by vehId and
        // publishVehId. Any other type, including a null rentType, asks LONG_GETRENTDETAIL by
        // vehicle type, company and shop.
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
            request = new GetCarDetails("" + vehId, "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_VEHDETAIL;
        } else {
            GetCarDetails2 request2 = new GetCarDetails2("" + companyVehTypeId, "" + companyId, "" + shopId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.LONG_GETRENTDETAIL;
            request = request2;
        }
        mNetManager.getData(api, request, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess(VehDetail vehDetail, Call call, Response response) {
                if (vehDetail != null) {
                    mVehDatails = vehDetail;
                    // initCarDetail has to run before initTime, because initTime starts the price
                    // request and registers listeners that read mVehDatails.
                    initCarDetail(mVehDatails);
                    initTime();
                } else {
                    ToastUtils.showToast(OrderSubmitActivity.this, "获取车辆详情数据失败");
                }
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void loginOutDate() {
                // Session expired: the login is cleared, this activity class is closed and the
                // login screen opens. It is posted to the handler so the UI work runs on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(OrderSubmitActivity.this, "获取车辆详情数据失败:" + erroMessage);
                LoadingUtils.getInstance().stopLoading();
            }

            // The 9001 failure shows dialog9001 on the UI thread. Both of that dialog's buttons
            // close this screen.
            @Override
            public void onFailed9001(final String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog9001(msg);
                        LoadingUtils.getInstance().stopLoading();
                    }
                });

            }
        });
    }

    /**
     * 初始化车辆详情
     *
     * @param mVehDatails
     */
    private void initCarDetail(VehDetail mVehDatails) {
        //判断是否显示提交按钮
        if (mVehDatails.getHourRentPrepay() == 0) {
            //判断还车网点是否为空
            if (TextUtils.isEmpty(retBranchId)) {
                //根据租赁类型判断还车网点是否可以切换
                if (!"0".equals(rentType) && !"1".equals(rentType) && !"2".equals(rentType)) {
                    //不为分时租赁 点击不能切换
                    llOrderReturn.setClickable(false);
                } else {
                    //分时租赁 可以点击
                    llOrderReturn.setOnClickListener(this);
                }
                //不同时显示取车网点名为还车网点名
                tvOrderReturncar.setText(takeCar);
                //将取车网点id赋值给还车网点id
                retBranchId = takeBranchId;
            } else {
                //判断是否多门店
                if (!"0".equals(rentType) && !"1".equals(rentType) && !"2".equals(rentType)) {
                    //不为分时租赁 点击不要切换
                    llOrderReturn.setClickable(false);
                    // For long rentals a return branch passed in is ignored: the return location
                    // and id are forced to the take branch, and the return row cannot be clicked.
                    tvOrderReturncar.setText(takeCar);
                    retBranchId = takeBranchId;
                } else {
                    //分时租赁 可以点击
                    llOrderReturn.setOnClickListener(this);
                    // Rental types 0, 1 and 2 keep the return branch passed in, and the row opens
                    // the branch picker when tapped.
                    tvOrderReturncar.setText(returnCar);
                }
            }
            //点击提交按钮变为确定
            tvPay.setText(R.string.os_text_sure);
            //预付金额隐藏  显示预计/总计费用
            ll_confirm.setVisibility(View.GONE);
            // A prepay of zero always turns the button into the confirm text and hides the prepay
            // area, whatever the rental type; the total is labelled as an estimate.
            tvPayTotal.setText("预计费用");
        } else {
            // Nonzero prepay: the confirm text and hidden prepay area are applied only for long
            // rentals. For types 0, 1 and 2 the button keeps its layout text.
            tvPayTotal.setText("费用总计");
            //判断还车网点是否为空
            if (TextUtils.isEmpty(retBranchId)) {
                //根据租赁类型判断还车网点是否可以切换
                if (!"0".equals(rentType) && !"1".equals(rentType) && !"2".equals(rentType)) {
                    //不为分时租赁 点击不能切换
                    llOrderReturn.setClickable(false);
                    //点击提交按钮变为确定
                    tvPay.setText(R.string.os_text_sure);
                    //预付金额隐藏
                    ll_confirm.setVisibility(View.GONE);

                } else {
                    //分时租赁 可以点击
                    llOrderReturn.setOnClickListener(this);
                }
                //不同时显示取车网点名为还车网点名
                tvOrderReturncar.setText(takeCar);
                //将取车网点id赋值给还车网点id
                retBranchId = takeBranchId;
            } else {
                //判断是否多门店
                if (!"0".equals(rentType) && !"1".equals(rentType) && !"2".equals(rentType)) {
                    //不为分时租赁 点击不要切换
                    llOrderReturn.setClickable(false);
                    //点击提交按钮变为确定
                    tvPay.setText(R.string.os_text_sure);
                    //预付金额隐藏
                    ll_confirm.setVisibility(View.GONE);
                    //不同时显示取车网点名为还车网点名
                    tvOrderReturncar.setText(takeCar);
                    //将取车网点id赋值给还车网点id
                    retBranchId = takeBranchId;
                } else {
                    //分时租赁 可以点击
                    llOrderReturn.setOnClickListener(this);
                    // Types 0, 1 and 2 with a return branch passed in keep it, the same as in the
                    // zero-prepay branch above.
                    tvOrderReturncar.setText(returnCar);
                }
            }

        }
        //显示公司名称
        tvOrderName.setText(mVehDatails.getCompanyName());
        //显示品牌名称+车型描述+/车类型
        tvOrderType.setText(mVehDatails.getBrandName() + mVehDatails.getTypeName() + "  " + mVehDatails.getVehicleType());
        // The battery, mileage and seat values come straight from the detail response. Mileage and
        // seats get a unit suffix; the battery value is shown as it is.
        tv_bettery.setText(mVehDatails.getElectric());
        tv_killometer.setText(mVehDatails.getMileage() + "公里");
        tv_seat_num.setText(mVehDatails.getSeatNum() + "座");
        //分时租赁显示车牌号
        if ("1".equals(rentType) || "0".equals(rentType) || "2".equals(rentType)) {
            //日租 短租
            rlCarNumber.setVisibility(View.VISIBLE);
            // The plate number exists only for a specific vehicle, so it is shown for types 0, 1
            // and 2. Long rentals are booked by vehicle type and hide the row.
            tvOrderNumber.setText(mVehDatails.getVehNo());
        } else {
            //其他不显示车牌号
            rlCarNumber.setVisibility(View.GONE);
        }
        //显示变速箱模式  自动变速箱
        tvOrderModern.setText(mVehDatails.getGearBox());
        //获取车辆图片
        orderPic.setImageURI(mVehDatails.getPicUrl());

        // Deposit rules: mode 1 with deposit status 0 shows the deposit and forces it (switch off
        // and locked). Mode 1 with any other status lets the user toggle, and checked means no
        // deposit. Any other mode shows the no-deposit text and locks the switch.
        if (mDeposit == 1) {
            if (mVehDatails.getDepositStatus() == 0) {
                //获取押金
                tvOrderDeposit.setText(StringUtils.doubleRMBStringParse(mVehDatails.getDeposit()));
                swDeposit.setChecked(false);
                rlOrderDeposit.setVisibility(View.VISIBLE);
                swDeposit.setClickable(false);
            } else {
                tvOrderDeposit.setText(getString(R.string.money_no));
                swDeposit.setChecked(true);
                swDeposit.setClickable(true);
                rlOrderDeposit.setVisibility(View.GONE);
            }
        } else {
            tvOrderDeposit.setText(getString(R.string.money_no));
            swDeposit.setChecked(false);
            rlOrderDeposit.setVisibility(View.GONE);
            swDeposit.setClickable(false);
        }

        // First total, built from whatever texts the fee views hold now. getRentMoney recomputes
        // it once the price arrives.
        getTotal();

        //默认隐藏的项
        rlOrderPaid.setVisibility(View.GONE);//已付款
        // These rows start hidden, but getTotal still adds their texts, so their default texts
        // have to parse as numbers.
        rlOrderDebt.setVisibility(View.GONE);//未缴费用
        rlOrderGive.setVisibility(View.GONE);//送车上门
        rlOrderTake.setVisibility(View.GONE);//上门取车

    }

    /**
     * 切换按钮的点击事件
     */
    private void initListener() {
        //传递参数
        final Bundle bundle = new Bundle();
        // Extras for the map screen: the saved city name (with a default string resource) and the
        // saved latitude and longitude, or empty strings when none are stored.
        bundle.putString("locationCity", sp.getString("map_location", getString(R.string.os_sp_defaultcity)));
        bundle.putString("latitue", sp.getString("map_lat", ""));
        bundle.putString("longitude", sp.getString("map_lng", ""));
        //还车时间监听
        tvOrderReturnTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only blank is ignored, so clearing the view does not send
                // a request.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    getRentMoney();
                }
            }
        });

        // Checked means no deposit. Each toggle rewrites the deposit text that getTotal parses,
        // then recomputes the total.
        swDeposit.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvOrderDeposit.setText(getString(R.string.money_no));
                    rlOrderDeposit.setVisibility(View.GONE);
                } else {
                    // The deposit value is joined to "¥" as it stands, without the
                    // doubleRMBStringParse formatting used in initCarDetail, so the digits shown
                    // can differ.
                    tvOrderDeposit.setText("¥" + mVehDatails.getDeposit());
                    rlOrderDeposit.setVisibility(View.VISIBLE);
                }
                getTotal();
            }
        });


        //不计免赔
        swFree.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvOrderFree.setText(bjmp);
                    rlOrderFree.setVisibility(View.VISIBLE);
                } else {
                    //不显示相关费用
                    tvOrderFree.setText(getString(R.string.money_no));
                    rlOrderFree.setVisibility(View.GONE);
                }
                getTotal();
            }
        });
        //送车上门
        swGive.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning delivery on only opens the map. The fee and total are updated later,
                // when onActivityResult calls getServiceMessage.
                if (isChecked) {
                    rlOrderGive.setVisibility(View.VISIBLE);
                    startActivityForResult(SendGetCarMapActivity.class, bundle, Constant.KEY_MAP_GIVE);
                } else {
                    // Turning delivery off resets its fee and puts the take location back to the
                    // branch name. getServiceMessage relies on this when it unchecks the switch
                    // after a refusal or an error.
                    rlOrderGive.setVisibility(View.GONE);
                    tvOrderGive.setText(getString(R.string.money_no));
                    tvOrderTakecar.setText(takeCar);
                    getTotal();
                }
            }
        });
        //上门取车
        swTake.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pickup works the same way as delivery, through request code KEY_MAP_TAKE, and
                // the fee lands in tvOrderTake.
                if (isChecked) {
                    rlOrderTake.setVisibility(View.VISIBLE);
                    startActivityForResult(SendGetCarMapActivity.class, bundle, Constant.KEY_MAP_TAKE);
                } else {
                    rlOrderTake.setVisibility(View.GONE);
                    tvOrderTake.setText(getString(R.string.money_no));
                    // The return location goes back to returnCar, which holds the latest branch
                    // picked in the branch picker.
                    tvOrderReturncar.setText(returnCar);
                    getTotal();
                }

            }
        });
    }

    /**
     * 初始化默认取车还车时间
     */
    private void initTime() {
        // The take time is set 10 minutes ahead in two formats: the machine format for requests,
        // and the display format for the view.
        beginTime = DateUtil.format(new Date(System.currentTimeMillis() + 600000), "yyyy-MM-dd HH:mm");
        tvOrderTakeTime.setText(DateUtil.format(new Date(System.currentTimeMillis() + 600000), "yyyy年MM月dd日 HH:mm"));
        // Hourly rental: the return time is 2400000 ms ahead, which is 40 minutes, or 30 minutes
        // after the take time.
        if ("0".equals(rentType)) {
            endTime = DateUtil.format(new Date(System.currentTimeMillis() + 2400000), "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(DateUtil.format(new Date(System.currentTimeMillis() + 2400000), "yyyy年MM月dd日 HH:mm"));
            // Called directly because the return-time watcher is not registered until initListener
            // runs below.
            getRentMoney();
        } else if ("1".equals(rentType)) {//日租
            //开始时间向后加了10分钟，
            //结束时间为开始时间顺延1天，设置为第一次结束时间
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(System.currentTimeMillis() + 600000));
            // The deprecated Date constructor normalizes overflow: a start on the last day of a
            // 30-day month gives day 31, which becomes the 1st of the next month at 05:00.
            Date endDate = new Date(cal.get(Calendar.YEAR) - 1900,
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + 1, 5, 0, 0);
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(DateUtil.format(endDate, "yyyy年MM月dd日 HH:mm"));
            //获取租金
            getRentMoney();
        } else if ("2".equals(rentType)) {
            //开始时间向后加了10分钟，
            //结束时间为开始时间顺延1个月
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(System.currentTimeMillis() + 600000));
            // Month overflow is normalized the same way: a start in December (month index 11)
            // gives index 12, which becomes January of the next year at 05:00.
            Date endDate = new Date(cal.get(Calendar.YEAR) - 1900,
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 5, 0, 0);//month+1
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(DateUtil.format(endDate, "yyyy年MM月dd日 HH:mm"));
            //获取租金
            getRentMoney();
        }
        // For other rental types no return time and no price are set here. Both wait for the user
        // to use the time pickers.
        initListener();
    }

    /**
     * 获取制定周期内的租车费用
     */
    private void getRentMoney() {
        // Both stay null only if rentType matches no branch, but the final else covers every other
        // value, so a request is always built.
        ServerApi.Api mApi = null;
        Object request = null;
        // Types 0, 1 and 2 send publishVehId to three separate endpoints: hourly, day and month.
        // Every other type sends companyVehTypeId to the hourly endpoint.
        if ("0".equals(rentType)) {
            //字符串拼接取车时间和还车时间
            request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            mApi = ServerApi.Api.GET_RENT_MONEY;
        } else if ("1".equals(rentType)) {//日租金额
            request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            mApi = ServerApi.Api.GET_RENT_MONEY_DAY;

        } else if ("2".equals(rentType)) {
            request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            mApi = ServerApi.Api.GET_RENT_MONEY_MONTH;
        } else {
            request = new GetRentMoneyRequest2(beginTime + ":00", endTime + ":00", "" + companyVehTypeId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            mApi = ServerApi.Api.GET_RENT_MONEY;
        }

        mNetManager.getData(mApi, request, new JsonCallback<RentalMoney>(RentalMoney.class) {
            @Override
            public void onSuccess(RentalMoney rentalMoney, Call call, Response response) {
                OrderSubmitActivity.this.rentalMoney = rentalMoney;
                try {
                    if (rentalMoney != null) {
                        // Same deposit rules as initCarDetail, except that mode 1 with a nonzero
                        // status keeps the user's current switch state instead of resetting it.
                        if (mDeposit == 1) {
                            if (mVehDatails.getDepositStatus() == 0) {
                                //获取押金
                                tvOrderDeposit.setText(StringUtils.doubleRMBStringParse(mVehDatails.getDeposit()));
                                swDeposit.setChecked(false);
                                rlOrderDeposit.setVisibility(View.VISIBLE);
                                swDeposit.setClickable(false);
                            } else {
                                tvOrderDeposit.setText(swDeposit.isChecked() ? getString(R.string.money_no) : "¥" + mVehDatails.getDeposit());
                                swDeposit.setClickable(true);
                                rlOrderDeposit.setVisibility(swDeposit.isChecked() ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            tvOrderDeposit.setText(getString(R.string.money_no));
                            swDeposit.setChecked(false);
                            rlOrderDeposit.setVisibility(View.GONE);
                            swDeposit.setClickable(false);
                        }
                        // Rental is mileage fee plus time fee, for example "12.5" and "30" give
                        // 42.5, which is then formatted with the currency sign.
                        double moneyRenting = StringUtils.doubleParse(rentalMoney.getMileageMoney()) + StringUtils.doubleParse(rentalMoney.getTimeRentMoney());
                        tvOrderRental.setText(StringUtils.doubleRMBStringParse(moneyRenting));//车辆租金
                        tvOrderService.setText(StringUtils.doubleRMBStringParse(rentalMoney.getServiceCharge()));//服务费
                        tvOrderAssurance.setText(StringUtils.doubleRMBStringParse(rentalMoney.getInsurance()));//基本保险

                        // The waiver fee is cached even while the switch is off, so turning it on
                        // later shows the latest amount.
                        bjmp = StringUtils.doubleRMBStringParse(rentalMoney.getBjmp());
                        if (swFree.isChecked()) {
                            tvOrderFree.setText(bjmp);
                        }
                        getTotal();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            // Only a toast is shown. The fee views and rentalMoney keep their previous values.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(OrderSubmitActivity.this, "获取订单租金数据失败:" + erroMessage);
            }
        });
    }

    /**
     * 全局提示
     *
     * @param msg
     */
    private void dialog9001(String msg) {
        // Inflated without a parent, then set as the dialog window's content.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so the dialog's window exists and its content can be
        // replaced.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        //button显示所在的背景色
        dialog_ok.setBackgroundResource(R.color.assist_color);

        tv_message.setText(msg);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons end this screen. OK also opens the wallet screen first.
                startActivity(WalletActivity.class);
                ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.this);
                LoadingUtils.getInstance().stopLoading();
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingUtils.getInstance().stopLoading();
                ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取上门和送车费用
     *
     * @param tvLocation 地点
     * @param tv         费用
     * @param homeType   1：送车上门费 2：上门取车费
     * @param branchId
     */
    private void getServiceMessage(final TextView tvLocation, final TextView tv, final String homeType, final String branchId, final String location, double selLat, double selLng) {
        // The chosen address is shown at once. If the fee request is refused or fails, unchecking
        // the switch fires its off-listener, which puts the branch name back.
        tvLocation.setText(location);
        // Coordinates are sent as decimal strings. onActivityResult passes -1.0 when the map
        // result carries none.
        GetServiceMoneyRequest request = new GetServiceMoneyRequest(homeType, "" + mVehDatails.getCompanyId(), branchId, ServerApi.USER_ID, ServerApi.TOKEN, "" + selLat, "" + selLng);
        mNetManager.getData(ServerApi.Api.GET_SERVICE_MESSAGE, request, new JsonCallback<ServiceMoneyBean>(ServiceMoneyBean.class) {
            @Override
            public void onSuccess(ServiceMoneyBean serviceMoneyBean, Call call, Response response) {
                LogUtils.e("送车上门或上门取车：" + serviceMoneyBean.toString());
                try {
                    // Status 0 means the address is outside the supported range. The matching
                    // switch is unchecked, and its listener resets the fee and the location text.
                    if (serviceMoneyBean.getStatus() == 0) {
                        if ("1".equals(homeType)) {
                            swGive.setChecked(false);
                        } else if ("2".equals(homeType)) {
                            swTake.setChecked(false);
                        }
                        ToastUtils.showToast(OrderSubmitActivity.this, getString(R.string.os_text_exceedsupport));
                    } else {
                        // The fee is formatted into the target view, then added to the total.
                        String money = serviceMoneyBean.getMoney();
                        tv.setText(StringUtils.doubleRMBStringParse(money));
                        getTotal();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // A failed fee request unchecks the same switch as a refusal, so no fee text is
                // left behind.
                if ("1".equals(homeType)) {
                    swGive.setChecked(false);
                } else if ("2".equals(homeType)) {
                    swTake.setChecked(false);
                }
                ToastUtils.showToast(OrderSubmitActivity.this, "获取送车上门或上门取车数据失败:" + erroMessage);
            }
        });
    }

    /**
     * 费用总计
     */
    private void getTotal() {
        // Each fee text has its "¥" swapped for a newline, which trim then strips: "¥12.50" gives
        // "\n12.50", then "12.50", then 12.5. Text that is not a number makes Float.valueOf throw
        // a NumberFormatException to the caller.
        float paid = Float.valueOf(tvOrderPaid.getText().toString().trim().replace('¥', '\n').trim());//已付款
        float debt = Float.valueOf(tvOrderDebt.getText().toString().trim().replace('¥', '\n').trim());//未付款
        float renter = Float.valueOf(tvOrderRental.getText().toString().trim().replace('¥', '\n').trim());//车辆租金
        float service = Float.valueOf(tvOrderService.getText().toString().trim().replace('¥', '\n').trim());//服务费
        float assurance = Float.valueOf(tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim());//基本保险
        float deposit = Float.valueOf(tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim());//押金
        float free = Float.valueOf(tvOrderFree.getText().toString().trim().replace('¥', '\n').trim());//不计免赔
        float give = Float.valueOf(tvOrderGive.getText().toString().trim().replace('¥', '\n').trim());//送车上门
        float take = Float.valueOf(tvOrderTake.getText().toString().trim().replace('¥', '\n').trim());//上门取车
        // All nine values are summed, hidden rows included. For example rental 42.5, service 5,
        // insurance 20 and everything else 0 gives 67.5.
        float v = paid + debt + renter + service + assurance + deposit + free + give + take;
        String result = "¥" + StringUtils.doubleStringParse("" + v);
        tvOrderToatal.setText(result);
        // Both total views get the same string. tvAll is later parsed as the prepay amount and
        // passed on as payMoney.
        tvAll.setText(result);
    }

    @Override
    public void onClick(View v) {
        // Clicks not listed below are handled by the superclass.
        super.onClick(v);
        switch (v.getId()) {

            // The rental breakdown needs the raw price response, so nothing opens before the first
            // successful price request.
            case R.id.iv_question_car_rental:
                if (rentalMoney != null) {
                    dialogQuestionExplain("车辆租金", "时长费（预付）：", StringUtils.doubleRMBStringParse(rentalMoney.getTimeRentMoney()), "里程费（预付）：", StringUtils.doubleRMBStringParse(rentalMoney.getMileageMoney()), true);
                }
                break;
            case R.id.iv_question_service_fee:
                // Service, insurance and waiver help read the displayed fee texts, so they show
                // whatever value the view holds at the moment of the tap.
                dialogQuestionExplain("服务费", "单次订单：", tvOrderService.getText().toString(), "", "", true);
                break;
            case R.id.iv_question_base_insurance:
                dialogQuestionExplain("基本保险", "必选，只需承担一定金额以内的车辆损失费，当前收费：", tvOrderAssurance.getText().toString(), "", "", false);
                break;
            case R.id.iv_question_no_deposit:
                dialogQuestionExplain("免押金", "  用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。", "", "", "", false);
                break;
            case R.id.iv_question_no_makeup:
                dialogQuestionExplain("不计免赔险", "客户不必承担保险范围内的任何赔偿", "", "单次订单：", tvOrderFree.getText().toString(), false);
                break;
            case R.id.iv_question_send_car:
                dialogQuestionExplain("送车上门", "指定范围内，可有偿送车上门，超出范围，不提供该服务", "", "", "", false);
                break;
            case R.id.iv_question_take_car:
                dialogQuestionExplain("上门取车", "指定范围内，可有偿上门取车，超出范围，不提供该服务", "", "", "", false);
                break;

            // Every tap resets beginTime to 10 minutes from now before the picker opens, so the
            // picker's earliest take time is always current.
            case R.id.rl_order_taketime:
                beginTime = DateUtil.format(new Date(System.currentTimeMillis() + 600000), "yyyy-MM-dd HH:mm");
                tvOrderTakeTime.setText(DateUtil.format(new Date(System.currentTimeMillis() + 600000), "yyyy年MM月dd日 HH:mm"));
                try {
                    initTimePicker(tvOrderTakeTime, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // The return picker opens only once a take time is displayed; otherwise a prompt is
            // shown.
            case R.id.rl_order_returntime:
                if (!TextUtils.isEmpty(tvOrderTakeTime.getText().toString().trim())) {
                    try {
                        initTimePicker(tvOrderReturnTime, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(OrderSubmitActivity.this, getString(R.string.os_text_firsttake));
                }
                break;
            // The branch picker gets the take branch id, the saved coordinates and this
            // publishVehId. Its result comes back through REQUEST_CODE_FIND_BRANCH.
            case R.id.ll_order_return:
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", takeBranchId);
                bundle.putString("branchLat", sp.getString("map_lat", ""));
                bundle.putString("branchLng", sp.getString("map_lng", ""));
                bundle.putString("branchType", "2");//还车网点必须取运营中的
                bundle.putString("branchCityId", "");
                bundle.putString("publishVehId", "" + publishVehId);
                startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH);
                break;
            // The checks run in order: take time, return time, return location. Only the first
            // empty one is reported.
            case R.id.tv_pay:
                if (TextUtils.isEmpty(tvOrderTakeTime.getText().toString().trim())) {
                    ToastUtils.showToast(OrderSubmitActivity.this, getString(R.string.os_text_taketime));
                } else if (TextUtils.isEmpty(tvOrderReturnTime.getText().toString().trim())) {
                    ToastUtils.showToast(OrderSubmitActivity.this, getString(R.string.os_text_returntime));
                } else if (TextUtils.isEmpty(tvOrderReturncar.getText().toString().trim())) {
                    ToastUtils.showToast(OrderSubmitActivity.this, getString(R.string.os_text_returnlocation));
                } else {
                    //生成订单，在支付弹窗
                    if (rentType.equals("0")) {
                        getInsertOrder();
                    } else {
                        new AlertDialog.Builder(this).setCancelable(false).setMessage(getString(R.string.conoduction)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Submission starts 500 ms after the dialog's button is pressed,
                                // on a new Handler.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getInsertOrder();
                                    }
                                }, 500);
                            }
                        }).create().show();
                    }
                }
                break;
        }
    }

    /**
     * 各项保障说明
     */
    private void dialogQuestionExplain(String title, String message1, final String message1red, String message2, String message2red, boolean isContentCenter) {
        // Inflated without a parent and shown before its content is set, the same way as
        // dialog9001.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_message1 = (TextView) layout.findViewById(R.id.tv_dialog_message1);
        TextView tv_dialog_message2 = (TextView) layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout ll_dialog_content = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        TextView dialog_ok = (TextView) layout.findViewById(R.id.tv_ok);

        tv_dialog_title.setText(title);
        // Only the second part of each line is red. For example "单次订单：" (5 characters) plus
        // "¥5.00" puts the span over characters 5 to 10.
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(message1 + message1red);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));//设置字体颜色
        // With EXCLUSIVE_INCLUSIVE, text added at the span's end would also turn red; text
        // inserted at its start would not.
        spannableStringBuilder1.setSpan(foregroundColorSpan, message1.length(),
                message1.length() + message1red.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_dialog_message1.setText(spannableStringBuilder1);

        // The second line is hidden when it has no leading text. That is why the waiver dialog
        // passes its fee in the second pair.
        if (!TextUtils.isEmpty(message2)) {
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(message2 + message2red);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.red));//设置字体颜色
            spannableStringBuilder2.setSpan(foregroundColorSpan2, message2.length(),
                    message2.length() + message2red.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_dialog_message2.setText(spannableStringBuilder2);
        } else {
            tv_dialog_message2.setVisibility(View.GONE);
        }
        // Center-horizontal is used for the fee breakdowns; the long explanatory texts use
        // center-vertical.
        if (isContentCenter) {
            ll_dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll_dialog_content.setGravity(Gravity.CENTER_VERTICAL);
        }

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 生成订单
     */
    private void getInsertOrder() {
        // A null detail means the detail request never succeeded, which is reported as the car
        // being already rented.
        if (mVehDatails == null) {
            ToastUtils.showToast(OrderSubmitActivity.this, "当前车辆已出租，请选择其他车辆");
        } else if (rentalMoney == null) {
            ToastUtils.showToast(OrderSubmitActivity.this, "获取订单租金数据失败");
        } else {
            LoadingUtils.getInstance().showLoading(this);
            // Seconds are appended the same way as in getRentMoney.
            String useBeginTime = beginTime + ":00"; //取车时间
            String useEndTime = endTime + ":00";     //还车时间
            String pvehicleId = null;                 //传入的发布车id
            // Long rentals are booked by vehicle type, so no specific vehicle id is sent.
            if (!"0".equals(rentType) && !"1".equals(rentType) && !"2".equals(rentType)) {
                pvehicleId = null;
            } else {
                pvehicleId = "" + publishVehId;
            }
            String orderType = rentType;             //租赁类型
            String userId = ServerApi.USER_ID;              //用户id
            String token = ServerApi.TOKEN;                 //用户token
            // The prepay is the displayed total with its currency sign stripped, for example
            // "¥67.5" gives "67.5".
            String prepay = tvAll.getText().toString().trim().replace('¥', '\n').trim();                //支付总计
            String pickupBranch = takeBranchId;      //取车网点id
            String returnBranch = retBranchId;       //还车网点id
            String isComeTakeCar; //是否上门取车
            String takeCarAddress;//上门取车地址
            String takeCarMoney;//上门取车费用
            // The pickup address is the return location text, which getServiceMessage overwrote
            // with the chosen map address.
            if (swTake.isChecked()) {
                isComeTakeCar = "1";
                takeCarAddress = tvOrderReturncar.getText().toString().trim();
                takeCarMoney = tvOrderTake.getText().toString().trim().replace('¥', '\n').trim();
            } else {
                isComeTakeCar = "0";
                takeCarAddress = "";
                takeCarMoney = "0";
            }
            String isSendCar; //是否送车上门
            String sendCarAddress;//送车上门地址
            String sendCarMoney;       //送车上门费用
            // The delivery address is the take location text, set the same way by the delivery map
            // result.
            if (swGive.isChecked()) {
                isSendCar = "1";
                sendCarAddress = tvOrderTakecar.getText().toString().trim();
                sendCarMoney = tvOrderGive.getText().toString().trim().replace('¥', '\n').trim();
            } else {
                isSendCar = "0";
                sendCarAddress = "";
                sendCarMoney = "0";
            }
            String bjmpStatus;    //不计免赔开关
            String bjmp;          //不计免赔金额
            // Waiver off sends "0" as the amount, whatever bjmp holds.
            if (swFree.isChecked()) {
                bjmpStatus = "1";
                bjmp = tvOrderFree.getText().toString().trim().replace('¥', '\n').trim();
            } else {
                bjmpStatus = "0";
                bjmp = "0";
            }
            String depositStatus;  //压金开关
            String deposit;        //压金金额
            // Both branches send the displayed deposit text. Only the status flag follows the
            // switch, and a checked switch shows the no-deposit text.
            if (swDeposit.isChecked()) {
                depositStatus = "1";
                deposit = tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
            } else {
                depositStatus = "0";
                deposit = tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
            }

            // Insurance and service are sent as their formatted view texts with the sign stripped.
            String prepayInsurance = tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim();       //保险费用
            String prepayService = tvOrderService.getText().toString().trim().replace('¥', '\n').trim();           //服务费
            // rentalMoney is non-null here, since getRentMoney has succeeded at least once. The
            // time and mileage fees are sent unformatted.
            String prepayTime = "" + rentalMoney.getTimeRentMoney();  //时长费
            String prepayMileage = "" + rentalMoney.getMileageMoney(); //里程费
            // These come from the vehicle details, not from the Intent extras held in the fields
            // of the same names.
            String companyId = "" + mVehDatails.getCompanyId();   //公司id
            String shopId = "" + mVehDatails.getShopId();         //门店id
            String companyTypeId = "" + mVehDatails.getCompanyTypeId();


            // A fixed platform tag, sent as it is.
            String platType = "AA";

            // Arguments are positional and must match the CreateOrderRequest constructor order.
            // Note that longitude comes before latitude at the end.
            CreateOrderRequest request = new CreateOrderRequest(useBeginTime, useEndTime, pvehicleId, orderType, userId, token, prepay,
                    pickupBranch, returnBranch, isComeTakeCar, takeCarAddress, takeCarMoney, isSendCar, sendCarAddress, sendCarMoney,
                    bjmpStatus, bjmp, depositStatus, deposit, prepayInsurance, prepayService, prepayTime, prepayMileage, companyId,
                    shopId, companyTypeId, platType, sp.getString("map_lng", ""), sp.getString("map_lat", ""));

            mNetManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
                @Override
                public void onSuccess(Object object, Call call, Response response) {
                    try {
                        // Nonzero prepay: the response object is cast to the order id and the
                        // payment screen opens with the total and the rental type. A failed cast
                        // is caught and only printed.
                        if (mVehDatails.getHourRentPrepay() != 0) {
                            //跳转到支付界面
                            String orderId = (String) object;
                            Bundle bundle = new Bundle();
        /*button旁边添加的支付金额*/
                            bundle.putString("payMoney", tvAll.getText().toString().trim());
                            bundle.putString("orderId", orderId);
                            bundle.putString("orderType",rentType);
                            LogUtils.e("----OrderSubmitActivity--bundle" + tvAll.getText().toString().trim() + "--orderId--" + orderId + "--orderType--" + "rentType");
                            startActivity(PayActivity.class, bundle);
                            // Both the vehicle-selection screen and this one are closed, so Back
                            // does not return to a submitted order.
                            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                        } else {
                            //刷新首页 获取开门码
                            Intent intent1 = new Intent();
                            intent1.setAction(Constant.BROADCAST_ACTION_Login);
                            intent1.putExtra("refreshHome", true);
                            sendBroadcast(intent1);
                            //跳转到订单详情界面
                            Intent intent3 = new Intent(OrderSubmitActivity.this, OrderDetailActivity.class);
                            intent3.putExtra("orderNo", (String) object);
                            intent3.putExtra("flag", 1);
                            intent3.putExtra("status", 1);
                            // rentType must be a numeric string here, or Integer.valueOf throws;
                            // that exception is caught by the surrounding catch.
                            intent3.putExtra("orderType", Integer.valueOf(rentType));
                            startActivity(intent3);
                            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after navigation too, and after a caught exception, so the indicator
                    // never stays up on success.
                    LoadingUtils.getInstance().stopLoading();
                }

                @Override
                public void loginOutDate() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "登录过期，请重新登录");
                            loadingHide();
                            InstagoAppManager.getInstance(mContext).clearLogin();
                            ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                            startActivity(LoginActivity.class);
                        }
                    });
                }

                // The error path only stops loading. A server message arrives through onMessage,
                // which shows it as a toast.
                @Override
                public void onErrors(String erroCode, String erroMessage) {
                    LoadingUtils.getInstance().stopLoading();
                }

                @Override
                public void onMessage(String erroCode, String erroMessage) {
                    super.onMessage(erroCode, erroMessage);
                    ToastUtils.showToast(OrderSubmitActivity.this, erroMessage);
                }
            });
        }
    }

    /**
     * 日期、时间选择
     *
     * @param tvTime
     * @param flag 1：取车时间 2：还车时间
     */
    private void initTimePicker(final TextView tvTime, final int flag) throws ParseException {
        // If rentType matches no case, both bounds stay empty strings when they reach
        // TimeSelector.
        String startCalendar = "";
        String endCalendar = "";
        Calendar calendar = Calendar.getInstance();
        // Take-time range for every rental type: from beginTime to 30 days ahead. The day is not
        // normalized and fields are not zero-padded, so day 25 at 9:05 gives "-55 9:5".
        if (flag == 1) {
            switch (rentType) {
                case "0":// 时租
                    startCalendar = beginTime;
                    endCalendar = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 30) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                    break;
                case "1":// 日租
                    startCalendar = beginTime;
                    //可选取车时间最多往后30天
                    endCalendar = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 30) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                    break;
                case "2": // 短租
                    startCalendar = beginTime;
                    endCalendar = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 30) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                    break;
                case "3"://季度
                case "4": // 半年
                case "5": // 年
                    startCalendar = beginTime;
                    endCalendar = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 30) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                    break;
            }
        } else if (flag == 2) {
            // Each return-time case starts from the pending take time in tempTime[0] when one
            // exists, otherwise from beginTime.
            switch (rentType) {
                case "0":
                    Calendar calendarHour = Calendar.getInstance();
                    calendarHour.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    // Hourly returns must be at least 30 minutes after the take time and no later
                    // than 23:59 three days from today.
                    calendarHour.add(Calendar.MINUTE, 30);
                    startCalendar = DateUtil.format(calendarHour.getTime(), "yyyy-MM-dd HH:mm");
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 3) + " 23:59";
                    break;
                case "1":// 日租
                    Calendar calendarDay = Calendar.getInstance();
                    calendarDay.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    // Daily returns start no earlier than 05:00 on the next day. The upper limit
                    // is 50 years ahead.
                    calendarDay.add(Calendar.DAY_OF_MONTH, 1);
                    startCalendar = DateUtil.format(calendarDay.getTime(), "yyyy-MM-dd ") + "05:00";
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + 50 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 23:59";
                    break;
                case "2":// 短租：还车时间按月份，按天 按小时算。
                    Calendar calendarMonth = Calendar.getInstance();
                    calendarMonth.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    // Monthly returns start no earlier than 05:00 one month after the take date.
                    calendarMonth.add(Calendar.MONTH, 1);
                    startCalendar = DateUtil.format(calendarMonth.getTime(), "yyyy-MM-dd ") + "05:00";
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + 50 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 23:59";
                    break;
                case "3"://季度 ：开始时间往后推3个月
                    Calendar calendarJD = Calendar.getInstance();
                    calendarJD.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    // Quarterly, half-year and yearly returns add 3, 6 or 12 months and keep the
                    // take time of day.
                    calendarJD.add(Calendar.MONTH, 3);
                    startCalendar = DateUtil.format(calendarJD.getTime(), "yyyy-MM-dd HH:mm");
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + 50 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 23:59";
                    break;
                case "4"://半年 ：在开始时间的基础上增加6个月
                    Calendar calendarHalf = Calendar.getInstance();
                    calendarHalf.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    calendarHalf.add(Calendar.MONTH, 6);
                    startCalendar = DateUtil.format(calendarHalf.getTime(), "yyyy-MM-dd HH:mm");
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + 50 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 23:59";
                    break;
                case "5": // 年 ： 在开始时间的基础上增加12个月
                    Calendar calendarYear = Calendar.getInstance();
                    calendarYear.setTime(DateUtil.parse(TextUtils.isEmpty(tempTime[0]) ? beginTime : tempTime[0], "yyyy-MM-dd HH:mm"));
                    calendarYear.add(Calendar.YEAR, 1);
                    startCalendar = DateUtil.format(calendarYear.getTime(), "yyyy-MM-dd HH:mm");
                    endCalendar = Calendar.getInstance().get(Calendar.YEAR) + 50 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 23:59";
                    break;
            }
        }


        // A take-time pick is only held in tempTime[0] and immediately opens the return picker.
        // beginTime changes only once a return time is chosen.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (flag == 1) {
                    tempTime[0] = time;
                    try {
                        initTimePicker(tvOrderReturnTime, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(tempTime[0])) {
                        beginTime = tempTime[0];
                    }
                    // beginTime and endTime must both be assigned before the return-time text
                    // below is set, because that setText fires the watcher that requests a new
                    // price.
                    tvOrderTakeTime.setText(DateUtil.format(DateUtil.parse(beginTime, "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
                    //还车时间
                    endTime = time;
                    //显示还车时间
                    tvOrderReturnTime.setText(DateUtil.format(DateUtil.parse(time, "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
                }
            }
        }, startCalendar, endCalendar);
        // Take time leads on to "next"; the return time finishes with "sure".
        if (flag == 1) {
            timeSelector.setTitle(getString(R.string.os_text_taketime1));
            timeSelector.setNextBtTip(getString(R.string.os_text_next));
        } else {
            timeSelector.setTitle(getString(R.string.os_text_returntime1));
            timeSelector.setNextBtTip(getString(R.string.os_text_sure));
            // Only hourly rentals can pick hours and minutes for the return. Other types pick
            // dates only, keeping the bound's time of day.
            if (!"0".equals(rentType)) {
                timeSelector.disScrollUnit(TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
            }
        }
        // Wheels wrap around at their ends.
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }

    /**
     * A one-element array so the anonymous picker handler can write to it. It is never cleared, so
     * once set it takes precedence over beginTime as the base of later return pickers.
     */
    final String[] tempTime = {""};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Any other result leaves the switches and texts as
        // they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.KEY_MAP_GIVE) {
                String selLocation = data.getStringExtra("select_location");
                double selLat = data.getDoubleExtra("lat", -1.0);
                double selLng = data.getDoubleExtra("lng", -1.0);
                // When the map result carries keyDown=true, the switch is turned off instead of
                // requesting a fee.
                boolean keyDown = data.getBooleanExtra("keyDown", false);
                if (!keyDown) {
                    // Delivery fees are priced against the take branch; pickup fees use the
                    // current return branch.
                    getServiceMessage(tvOrderTakecar, tvOrderGive, "1", takeBranchId, selLocation, selLat, selLng);
                } else {
                    swGive.setChecked(false);
                }
            } else if (requestCode == Constant.KEY_MAP_TAKE) {
                String selLocation = data.getStringExtra("select_location");
                double selLat = data.getDoubleExtra("lat", -1.0);
                double selLng = data.getDoubleExtra("lng", -1.0);
                boolean keyDown = data.getBooleanExtra("keyDown", false);
                if (!keyDown) {
                    getServiceMessage(tvOrderReturncar, tvOrderTake, "2", retBranchId, selLocation, selLat, selLng);
                } else {
                    swTake.setChecked(false);
                }
            } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH) { //还车
                // returnCar is updated too, so turning pickup off later puts back this newly
                // chosen branch name.
                String location = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                retBranchId = data.getStringExtra("branchId");
                tvOrderReturncar.setText(location);
                returnCar = location;
            }
        }


    }

    /**
     * Builds the tips dialog with two string resources and 0.25F and stores it in tipDialog;
     * nothing here shows it.
     */
    private void showComprehensiveSupportServiceDialog() {
        tipDialog = new CarTipsDialog(mContext, getResources().getString(R.string.remote_control_instructions),
                getResources().getString(R.string.control_instructions), 0.25F);
    }
}
