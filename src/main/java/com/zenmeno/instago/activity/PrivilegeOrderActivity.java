/*
 * Shows a car rental order confirmation screen: it loads the order details for the ids passed in
 * the launching intent, fills the price rows, lets the user toggle the deductible waiver,
 * delivery, home pickup and deposit options, and submits the order. initView binds views and
 * attaches listeners. initData reads the extras and calls getData, whose success callback runs
 * init to fill the rows, enable the switches and compute the total. Each amount is kept only as
 * "¥"-prefixed text in a TextView: getTotal parses those texts back, and getInsertOrder reads them
 * again to build the request. The delivery and pickup switches open a location picker;
 * onActivityResult passes the chosen place to getServiceMessage, which either writes the server's
 * fee or turns the switch back off.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarDetailsRequest;
import com.zenmeno.instago.net.request.CreateOrderRequest;
import com.zenmeno.instago.net.request.GetServiceFee;
import com.zenmeno.instago.net.result.PrivilegeOrderBean;
import com.zenmeno.instago.net.result.ServiceMessageBean;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

public class PrivilegeOrderActivity extends BaseActivity {
    @BindView(R.id.rl_privilege_confirm)
    LinearLayout rl_privilege_confirm;
    @BindView(R.id.rl_number)
    RelativeLayout rlCarNumber;
    @BindView(R.id.sdv_order_pic)
    SimpleDraweeView orderPic;

    @BindView(R.id.tv_order_taketime)
    TextView tvOrderTakeTime;
    @BindView(R.id.tv_order_returntime)
    TextView tvOrderReturnTime;
    @BindView(R.id.tv_order_takecar)
    TextView tvOrderTakecar;
    @BindView(R.id.tv_order_returncar)
    TextView tvOrderReturncar;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;   //车辆类型
    @BindView(R.id.tv_order_modern)
    TextView tvOrderModern;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_rental)
    TextView tvOrderRental;     //租金
    @BindView(R.id.tv_order_deposit)
    TextView tvOrderDeposit;     //押金
    @BindView(R.id.tv_order_service)
    TextView tvOrderService;    //服务费
    @BindView(R.id.tv_order_assurance)
    TextView tvOrderAssurance;  //保险费
    @BindView(R.id.tv_order_total)
    TextView tvOrderToatal; //实付

    @BindView(R.id.tv_order_free)
    TextView tvOrderFree; //不计免赔
    @BindView(R.id.tv_order_give)
    TextView tvOrderGive; //送车费用
    @BindView(R.id.tv_order_take)
    TextView tvOrderTake; //上门取车费用
    @BindView(R.id.sw_free)
    Switch swFree;  //不计免赔
    @BindView(R.id.sw_give)
    Switch swGive;  //送车
    @BindView(R.id.sw_take)
    Switch swTake;  //上门取车
    @BindView(R.id.sw_deposit)
    Switch swDeposit; //免押金
    @BindView(R.id.rl_order_free)
    RelativeLayout rlOrderFree;
    @BindView(R.id.rl_order_deposit) //押金
            RelativeLayout rlOrderDeposit;
    @BindView(R.id.rl_order_paid)
    RelativeLayout rlOrderPaid; //多付
    @BindView(R.id.rl_order_debt)
    RelativeLayout rlOrderDebt; //少付
    @BindView(R.id.rl_order_give)
    RelativeLayout rlOrderGive;
    @BindView(R.id.rl_order_take)
    RelativeLayout rlOrderTake;

    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;

    @BindView(R.id.img_forward_to)
    ImageView img_forward_to; //转发箭头
    @BindView(R.id.img_forward_to2)
    ImageView img_forward_to2; //转发箭头
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Holds the same text as tvOrderToatal; getInsertOrder reads prepay from this view.
     */
    @BindView(R.id.tv_all)
    TextView tvAll; //支付总金额
    @BindView(R.id.tv_order_paid)
    TextView tvOrderPaid; //多付金额
    @BindView(R.id.tv_order_debt)
    TextView tvOrderDebt; //少付金额


    /**
     * These four ids come from the intent extras in initData and are sent unchanged in the detail
     * request; type is also parsed as an integer to derive the order type.
     */
    private String eventId;
    private String companyTypeId;
    private String companyId;
    private String type;
    /**
     * Shared by the delayed runnable in getData and the detail callbacks: a response within one
     * second clears it, so the loading dialog never appears.
     */
    private boolean isShowLoading = true;

    // 详情接口返回的实体类
    private PrivilegeOrderBean privilegeOrderBean;

    /**
     * The layout must be set before ButterKnife.bind, and binding must happen before initListener
     * touches any bound view.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.order_submit_layout);
        initToolBar(getString(R.string.order_details));
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * Requires the launching intent to carry an extras bundle; shopId is used only for the detail
     * request and is not kept in a field.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        eventId = bundle.getString("eventId");
        companyTypeId = bundle.getString("companyTypeId");
        companyId = bundle.getString("companyId");
        type = bundle.getString("type");
        String shopId = bundle.getString("shopId");
        getData(shopId);
    }

    /**
     * Sets the initial hidden rows and attaches the switch listeners; each of the four listeners
     * rewrites its amount text and then calls getTotal, so the total follows the switches.
     */
    private void initListener() {
        //初始化默认显示状态
        tvPay.setText(R.string.str_ok);
        ll_confirm.setVisibility(View.GONE);
        img_forward_to.setVisibility(View.GONE);
        img_forward_to2.setVisibility(View.GONE);
        rlOrderPaid.setVisibility(View.GONE);
        rlOrderDebt.setVisibility(View.GONE);
        rlOrderGive.setVisibility(View.GONE);
        rlOrderTake.setVisibility(View.GONE);
        rlCarNumber.setVisibility(View.GONE);
        // The user cannot toggle the deposit switch until init finds a non-zero deposit status.
        swDeposit.setClickable(false);
        // The other switches stay disabled until init() has the detail data they read.
        swFree.setEnabled(false);
        swGive.setEnabled(false);
        swTake.setEnabled(false);

        tvPay.setOnClickListener(this);

        // Built once and reused for both picker launches; it carries the stored map city, falling
        // back to a fixed city name, plus the stored coordinates, or empty strings if none are
        // saved.
        final Bundle bundle = new Bundle();
        bundle.putString("locationCity", sp.getString("map_location", "北京市"));
        bundle.putString("latitue", sp.getString("map_lat", ""));
        bundle.putString("longitude", sp.getString("map_lng", ""));

        swDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means the deposit is waived, so the row hides and reads ¥0; unchecking
                // restores the bean's deposit, which requires the detail data to be loaded.
                if (b) {
                    tvOrderDeposit.setText("¥0");
                    rlOrderDeposit.setVisibility(View.GONE);
                } else {
                    tvOrderDeposit.setText("¥" + privilegeOrderBean.getDeposit());
                    rlOrderDeposit.setVisibility(View.VISIBLE);
                }
                getTotal();
            }
        });
        swFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The waiver fee comes from the bean's bjmp value while the switch is on and is
                // zeroed when it is off, so getTotal counts it only while checked.
                if (b) {
                    tvOrderFree.setText("¥" + privilegeOrderBean.getBjmp());
                    rlOrderFree.setVisibility(View.VISIBLE);
                } else {
                    rlOrderFree.setVisibility(View.GONE);
                    tvOrderFree.setText("¥0");
                }
                getTotal();
            }
        });
        swGive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning delivery on opens the picker with KEY_MAP_GIVE, but the fee text changes
                // only later through onActivityResult and getServiceMessage, so the getTotal below
                // still uses the old fee. Turning it off zeroes the fee and clears the shown
                // address.
                if (b) {
                    rlOrderGive.setVisibility(View.VISIBLE);
                    startActivityForResult(SelectLocationActivity.class, bundle, Constant.KEY_MAP_GIVE);
                } else {
                    rlOrderGive.setVisibility(View.GONE);
                    tvOrderGive.setText("¥0");
                    tvOrderTakecar.setText("");
                }
                getTotal();
            }
        });
        swTake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same flow as delivery, using KEY_MAP_TAKE, tvOrderTake for the fee and
                // tvOrderReturncar for the address.
                if (b) {
                    rlOrderTake.setVisibility(View.VISIBLE);
                    startActivityForResult(SelectLocationActivity.class, bundle, Constant.KEY_MAP_TAKE);
                } else {
                    rlOrderTake.setVisibility(View.GONE);
                    tvOrderTake.setText("¥0");
                    tvOrderReturncar.setText("");
                }
                getTotal();
            }
        });
    }

    //从网络获取详情数据
    private void getData(String shopId) {
        // Marks the request start; each detail callback compares the elapsed time with the same
        // 1000 ms delay to decide whether a dialog was shown and must be stopped.
        final long time = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求超过1秒仍未返回时显示加载框
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(PrivilegeOrderActivity.this);
                }
            }
        }, 1000);

        CarDetailsRequest request = new CarDetailsRequest(ServerApi.USER_ID, ServerApi.TOKEN, eventId, companyTypeId, companyId, type, shopId);
        mNetManager.getData(ServerApi.Api.GET_PRIVILEGE_ORDER, request, new JsonCallback<PrivilegeOrderBean>(PrivilegeOrderBean.class) {
            @Override
            public void onSuccess(PrivilegeOrderBean privilegeOrderBean, Call call, Response response) {
                // The field is set even when the result is null, but init runs only for a non-null
                // bean, so in that case the switches stay disabled.
                PrivilegeOrderActivity.this.privilegeOrderBean = privilegeOrderBean;
                if (privilegeOrderBean != null) {
                    init(privilegeOrderBean);
                }
                // Example: a response after 400 ms sets isShowLoading false and the runnable at
                // 1000 ms skips the dialog; a response after 1500 ms finds the dialog already
                // shown and stops it.
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(PrivilegeOrderActivity.this);
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the handler so the work runs on that handler's thread: shows an
                // expired-login toast, hides loading, clears the stored login, closes activities
                // of this class and opens the login screen.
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
                // Shows the server's message and applies the same one-second rule to the loading
                // dialog.
                ToastUtils.showToast(PrivilegeOrderActivity.this, erroMessage);
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(PrivilegeOrderActivity.this);
                }
            }
        });
    }

    /**
     * Fills every row before calling getTotal, because getTotal parses those texts; rental,
     * service and insurance become "¥" followed by the bean's number.
     */
    private void init(PrivilegeOrderBean privilegeOrderBean) {
        tvOrderTakeTime.setText(privilegeOrderBean.getStartTime());
        tvOrderReturnTime.setText(privilegeOrderBean.getEndTime());
        tvOrderTakecar.setText(privilegeOrderBean.getShopName());
        tvOrderReturncar.setText(privilegeOrderBean.getShopName());
        tvOrderType.setText(privilegeOrderBean.getName());
        tvOrderModern.setText(privilegeOrderBean.getGearBox());
        tvOrderName.setText(privilegeOrderBean.getCompanyName());
        orderPic.setImageURI(privilegeOrderBean.getPicUrl() != null ? privilegeOrderBean.getPicUrl() : "");
        tvOrderRental.setText("¥" + privilegeOrderBean.getPrice());
        tvOrderService.setText("¥" + privilegeOrderBean.getServiceCharge());
        tvOrderAssurance.setText("¥" + privilegeOrderBean.getInsurance());
        // Status 0 means the deposit is charged and the switch stays off and locked; any other
        // value waives it and lets the user turn the waiver off. setChecked fires the deposit
        // listener only when the state changes, and that listener also recomputes the total.
        if (privilegeOrderBean.getDepositStatus() == 0) {
            tvOrderDeposit.setText("¥" + privilegeOrderBean.getDeposit());
            swDeposit.setChecked(false);
            rlOrderDeposit.setVisibility(View.VISIBLE);
            swDeposit.setClickable(false);
        } else {
            swDeposit.setChecked(true);
            swDeposit.setClickable(true);
            tvOrderDeposit.setText("¥0");
            rlOrderDeposit.setVisibility(View.GONE);
        }
        swFree.setEnabled(true);
        swGive.setEnabled(true);
        swTake.setEnabled(true);
        getTotal();
    }

    /**
     * Replacing ¥ with a newline lets trim strip it, so "¥120" becomes "120"; every row must hold
     * a number or Float.valueOf throws NumberFormatException. Going through Float.toString into
     * BigDecimal keeps short decimals exact: 0.1 and 0.2 add to 0.3.
     */
    private void getTotal() {
        float renter = Float.valueOf(tvOrderRental.getText().toString().trim().replace('¥', '\n').trim());
        float service = Float.valueOf(tvOrderService.getText().toString().trim().replace('¥', '\n').trim());
        float assurance = Float.valueOf(tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim());
        float deposit = Float.valueOf(tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim());
        float free = Float.valueOf(tvOrderFree.getText().toString().trim().replace('¥', '\n').trim());
        float give = Float.valueOf(tvOrderGive.getText().toString().trim().replace('¥', '\n').trim());
        float take = Float.valueOf(tvOrderTake.getText().toString().trim().replace('¥', '\n').trim());
        // The decimal sum keeps a decimal, e.g. 100 + 10 + 20 + 500 + 0 + 0 + 0 gives
        // "¥630.0". getInsertOrder later sends this text, minus the ¥, as prepay.
        BigDecimal sum = new BigDecimal(Float.toString(renter)).add(new BigDecimal(Float.toString(service)))
                .add(new BigDecimal(Float.toString(assurance))).add(new BigDecimal(Float.toString(deposit)))
                .add(new BigDecimal(Float.toString(free))).add(new BigDecimal(Float.toString(give)))
                .add(new BigDecimal(Float.toString(take)));
        // Both total views get the same string, so tvAll always matches the shown total.
        String result = "¥" + sum.toPlainString();
        tvOrderToatal.setText(result);
        tvAll.setText(result);
    }

    /**
     * 地图选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; the picker returns the address text,
        // coordinates that default to -1 if missing, and a keyDown flag.
        if (RESULT_OK == resultCode) {
            if (requestCode == Constant.KEY_MAP_GIVE) {
                String selLocation = data.getStringExtra("select_location");
                double selLat = data.getDoubleExtra("lat", -1);
                double selLng = data.getDoubleExtra("lng", -1);
                boolean keyDown = data.getBooleanExtra("keyDown", false);
                //显示地址，并计算费用
                if (!keyDown) {
                    // homeType "1" marks delivery; the shop id and both mileage prices come from
                    // the bean, so the detail data must already be loaded.
                    getServiceMessage(tvOrderTakecar, tvOrderGive, "1", privilegeOrderBean.getShopId() + "", selLocation, selLat, selLng, privilegeOrderBean.getScsmMileagePrice() + "", privilegeOrderBean.getSmqcMileagePrice() + "");
                } else {
                    // keyDown unchecks the switch, and its listener then hides the row, zeroes the
                    // fee and clears the address.
                    swGive.setChecked(false);
                }
            } else if (requestCode == Constant.KEY_MAP_TAKE) {
                String selLocation = data.getStringExtra("select_location");
                double selLat = data.getDoubleExtra("lat", -1);
                double selLng = data.getDoubleExtra("lng", -1);
                boolean keyDown = data.getBooleanExtra("keyDown", false);
                if (!keyDown) {
                    // homeType "2" marks home pickup; the address goes to tvOrderReturncar and the
                    // fee to tvOrderTake.
                    getServiceMessage(tvOrderReturncar, tvOrderTake, "2", privilegeOrderBean.getShopId() + "", selLocation, selLat, selLng, privilegeOrderBean.getScsmMileagePrice() + "", privilegeOrderBean.getSmqcMileagePrice() + "");
                } else {
                    swTake.setChecked(false);
                }
            }
        }
    }

    /**
     * Shows the chosen address right away, then asks the server for the fee; tvLocation and tv are
     * the address and fee views of the chosen option.
     */
    private void getServiceMessage(final TextView tvLocation, final TextView tv, final String homeType, String shopId, String location, double selLat, double selLng, String scsmMileagePrice, String smqcMileagePrice) {
        tvLocation.setText(location);
        // The company id comes from the bean; coordinates are sent as decimal strings.
        GetServiceFee request = new GetServiceFee(ServerApi.USER_ID, ServerApi.TOKEN, homeType, privilegeOrderBean.getCompanyId() + "", shopId, "" + selLat, "" + selLng, scsmMileagePrice, smqcMileagePrice);
        mNetManager.getData(ServerApi.Api.GET_FEE_PRIVILEGE, request, new JsonCallback<ServiceMessageBean>(ServiceMessageBean.class) {
            @Override
            public void onSuccess(ServiceMessageBean serviceMessageBean, Call call, Response response) {
                try {
                    //超过路程0  合规1
                    if (serviceMessageBean.getStatus() == 0) {
                        if ("1".equals(homeType)) {
                            // An out-of-range result turns the matching switch off, so its
                            // listener resets the fee and address, and then shows the over-mileage
                            // message.
                            swGive.setChecked(false);
                        } else if ("2".equals(homeType)) {
                            swTake.setChecked(false);
                        }
                        ToastUtils.showToast(PrivilegeOrderActivity.this, getString(R.string.over_milleage));
                    } else if (("1".equals(homeType) ? swGive : swTake).isChecked()) {
                        double money = serviceMessageBean.getMoney();
                        tv.setText("¥" + money);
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
                // A failed fee request also turns the option off, which clears its address and fee
                // through the listener.
                if ("1".equals(homeType)) {
                    swGive.setChecked(false);
                } else if ("2".equals(homeType)) {
                    swTake.setChecked(false);
                }
                ToastUtils.showToast(PrivilegeOrderActivity.this,
                        erroMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the pay button is handled; it needs a loaded bean with non-empty start and end
        // times, otherwise it shows a data-exception toast.
        switch (v.getId()) {
            case R.id.tv_pay:
                if (null != privilegeOrderBean && !TextUtils.isEmpty(privilegeOrderBean
                        .getStartTime()) &&!TextUtils.isEmpty(privilegeOrderBean
                        .getEndTime())) {
                    getInsertOrder();
                } else {
                    ToastUtils.showToast(PrivilegeOrderActivity.this,getString(R.string.data_exception));

                }
                break;

        }
    }

    /**
     * Builds the order request from the current screen texts and the bean; the loading dialog is
     * stopped in the success and error callbacks.
     */
    private void getInsertOrder() {
        LoadingUtils.getInstance().showLoading(PrivilegeOrderActivity.this);
        String useBeginTime = privilegeOrderBean.getStartTime();
        String useEndTime = privilegeOrderBean.getEndTime();
        String pvehicleId = "";
        // Example: type "1" gives orderType "5"; type must be an integer string or parseInt
        // throws.
        String orderType = "" + (Integer.parseInt(type) + 4);
        String userId = ServerApi.USER_ID;
        String token = ServerApi.TOKEN;
        // prepay is the displayed total with ¥ stripped, for example "630.0".
        String prepay = tvAll.getText().toString().trim().replace('¥', '\n').trim();
        String pickupBranch = "";
        String returnBranch = "";

        String isComeTakeCar;
        String takeCarAddress;
        String takeCarMoney;
        // The pickup address and fee are sent only while the pickup switch is on; otherwise an
        // empty address and "0" are sent.
        if (swTake.isChecked()) {
            isComeTakeCar = "1";
            takeCarAddress = tvOrderReturncar.getText().toString().trim();
            takeCarMoney = tvOrderTake.getText().toString().trim().replace('¥', '\n').trim();
        } else {
            isComeTakeCar = "0";
            takeCarAddress = "";
            takeCarMoney = "0";
        }

        String isSendCar;
        String sendCarAddress;
        String sendCarMoney;
        // The delivery address and fee follow the same rule with the delivery switch.
        if (swGive.isChecked()) {
            isSendCar = "1";
            sendCarAddress = tvOrderTakecar.getText().toString().trim();
            sendCarMoney = tvOrderGive.getText().toString().trim().replace('¥', '\n').trim();
        } else {
            isSendCar = "0";
            sendCarAddress = "";
            sendCarMoney = "0";
        }

        String bjmpStatus;
        String bjmp;
        // The waiver fee text is sent only while the waiver is on; otherwise "0".
        if (swFree.isChecked()) {
            bjmpStatus = "1";
            bjmp = tvOrderFree.getText().toString().trim().replace('¥', '\n').trim();
        } else {
            bjmpStatus = "0";
            bjmp = "0";
        }
        String depositStatus;
        String deposit;
        // Both branches send the displayed deposit, which the deposit listener keeps at ¥0 while
        // waived; only depositStatus differs.
        if (swDeposit.isChecked()) {
            depositStatus = "1";
            deposit =  tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
        } else {
            depositStatus = "0";
            deposit =  tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
        }
        String prepayInsurance = tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim();
        String prepayService = tvOrderService.getText().toString().trim().replace('¥', '\n').trim();
        // The rental part is taken from the bean's price, not from the displayed text.
        String prepayTime = privilegeOrderBean.getPrice() + "";
        String prepayMileage = "";
        String companyId = privilegeOrderBean.getCompanyId() + "";
        String shopId = privilegeOrderBean.getShopId() + "";
        String companyTypeId = privilegeOrderBean.getCompanyVehicleTypeId() + "";
        String platType = "AA";

        // The last two arguments are the stored longitude and then latitude, or empty strings if
        // none are saved.
        CreateOrderRequest request = new CreateOrderRequest(useBeginTime, useEndTime, pvehicleId, orderType, userId, token, prepay, pickupBranch, returnBranch,
                isComeTakeCar, takeCarAddress, takeCarMoney, isSendCar, sendCarAddress, sendCarMoney, bjmpStatus, bjmp, depositStatus, deposit, prepayInsurance, prepayService, prepayTime, prepayMileage,
                companyId, shopId, companyTypeId, platType, sp.getString("map_lng", ""),sp.getString("map_lat", ""));

        mNetManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                LogUtils.e("生成订单数据：" + response.body().toString());
                try {
                    // The result must be the order number as a String; any other type throws
                    // ClassCastException, which the catch absorbs, and this screen stays open.
                    String orderNo = (String) object;
                    Bundle bundle = new Bundle();
                    // The detail screen gets the same derived order type as the request, type plus
                    // 4.
                    bundle.putInt("flag", 1);
                    bundle.putInt("status",1);
                    bundle.putInt("orderType", Integer.parseInt(type) + 4);
                    bundle.putString("orderNo", orderNo);
                    startActivity(OrderDetailActivity.class, bundle);
                    // This screen is closed only after the detail screen has been started.
                    ActivityManagerUtils.getInstance().killActivity(PrivilegeOrderActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not navigation succeeded, so the dialog never stays open after a
                // success reply.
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

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Stops loading before showing the server's message so the user can retry.
                LoadingUtils.getInstance().stopLoading();
                ToastUtils.showToast(PrivilegeOrderActivity.this, erroMessage);
            }
        });
    }
}
