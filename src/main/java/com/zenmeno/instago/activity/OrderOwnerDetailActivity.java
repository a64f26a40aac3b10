/*
 * Shows one rental order to the car owner. initView sets the layout, binds the annotated views,
 * looks up the rest by id and registers click listeners. initData reads the order number and
 * status from the intent, shows the number, adjusts visibility by status, then requests the order
 * from the server. The reply is kept in orderDetails and written into the car, pick-up address,
 * start and end time and fee views. Tapping tv_right uses that stored reply to open
 * RouteDetailActivity, so the tap does nothing until a request has succeeded.
 */
package com.zenmeno.instago.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderDetailRequest;
import com.zenmeno.instago.net.result.OrderDetails;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.view.ExpandableLayout;
import com.zenmeno.instago.view.MyListView;

import okhttp3.Call;
import okhttp3.Response;

public class OrderOwnerDetailActivity extends BaseActivity {

  @BindView(R.id.order_logo_details)
  SimpleDraweeView orderLogoDetails;
  @BindView(R.id.ll_company)
  LinearLayout llCompany;
  @BindView(R.id.order_state)
  TextView orderState;
  @BindView(R.id.tv_company_name)
  TextView tvCompanyName;
  @BindView(R.id.order_payment)
  TextView orderPayment;
  @BindView(R.id.tv_to_right)
  TextView tvMoneyHint;
  @BindView(R.id.ll_get_car)
  LinearLayout llGetCar;
  @BindView(R.id.ll_send_car)
  LinearLayout llSendCar;
  @BindView(R.id.details_order_no)
  TextView detailsOrderNo;

  @BindView(R.id.get_car_address)
  TextView getCarAddress;
  @BindView(R.id.return_car_address)
  TextView returnCarAddress;

  @BindView(R.id.get_car_time)
  TextView getCarTime;
  @BindView(R.id.return_car_time)
  TextView returnCarTime;

  @BindView(R.id.tv_car_type)
  TextView tvCarType;
  @BindView(R.id.tv_car_no)
  TextView tvCarNo; //车牌号
  @BindView(R.id.tv_speed_type)
  TextView tvSpeedType;

  @BindView(R.id.ll_payment)
  LinearLayout llPayment;
  @BindView(R.id.ll_fee)
  LinearLayout llFee;
  @BindView(R.id.ll_debt)
  LinearLayout llDebt;
  @BindView(R.id.ll_cash_pledge)
  LinearLayout llCashPledge;


  @BindView(R.id.rent_car_money)
  TextView rentCarMoney; //租车款
  @BindView(R.id.tv_get_fee)
  TextView tvGetFee;     //取车费
  @BindView(R.id.money_total)
  TextView moneyTotal;   //合计金额
  @BindView(R.id.order_debt)
  TextView orderDebt; //还欠款
  @BindView(R.id.basic_insurance)
  TextView basicInsurance;   //基本保险费
  @BindView(R.id.franchise_fees)
  TextView franchiseFees; //不计免赔保险费
  @BindView(R.id.tv_send_fee)
  TextView tvSendFee; //送车费
  @BindView(R.id.cash_pledge)
  TextView cashPledge;
  @BindView(R.id.order_pay_num)
  TextView orderPayNum; //支付编号
  @BindView(R.id.order_pay_type)
  TextView orderPayType; //支付方式
  @BindView(R.id.switch_get_visit)
  Switch switchGetVisit; //上门取车
  @BindView(R.id.switch_send_visit)
  Switch switchSendVisit; //上门送车
  @BindView(R.id.switch_franchise)
  Switch switchFranchise; //不计免赔
  @BindView(R.id.switch_no_pledge)
  Switch switchNoPledge; //免押金
  @BindView(R.id.ask_for_invoice)
  RelativeLayout askForInvoice;//申请开发票
  @BindView(R.id.type_invoice_order)
  TextView typeInvoiceOrder; //申请订单类型
  @BindView(R.id.iv_question_car_rental)
  ImageView mIvQuestionCarRental; //租车介绍
  @BindView(R.id.iv_question_no_makeup)
  ImageView mIvQuestionNoMakeup; //不计免赔
  @BindView(R.id.iv_question_send_car)
  ImageView mIvQuestionSendCar; //交车
  @BindView(R.id.iv_question_take_car)
  ImageView mIvQuestionTakeCar; //取车
  @BindView(R.id.btn_confirm_use)
  Button btnConfirmUse;// 确认使用
  @BindView(R.id.ll_no_cashpledge)
  LinearLayout llNoCashpledge; //无需押金的布局
  @BindView(R.id.ll_no_compensate)
  LinearLayout llNoCompensate; //无需免赔的布局
  @BindView(R.id.btn_show_fee)
  RelativeLayout btnShowFee; //展开费用明细
  @BindView(R.id.look_contract)
  RelativeLayout lookContract; //查看合同
  @BindView(R.id.iv_question_base_insurance)
  ImageView mIvQuestionBaseInsurance; //基本保险
  @BindView(R.id.iv_question_no_deposit)
  ImageView mIvQuestionNoDeposit;  //免押金
  @BindView(R.id.iv_question_service_fee)
  ImageView mIvQuestionServiceFee; //服务费
  @BindView(R.id.tv_service_fee)
  TextView tvServiceFee; //服务费
  @BindView(R.id.rl_confirm)
  LinearLayout rlConfirm; //确认使用车辆

  @BindView(R.id.ll_money_park)
  LinearLayout mLlMoneyPark;
  @BindView(R.id.order_scroll)
  ScrollView orderScroll;
  @BindView(R.id.tv_money_park)
  TextView mTvMoneyPark;//停车费
  @BindView(R.id.ll_not_in_return_area)
  LinearLayout mLlNotInReturnArea;
  @BindView(R.id.tv_money_not_in_return_area)
  TextView mTvMoneyNotInReturnArea; //不在还车区还车费

  @BindView(R.id.ll_order_pay)
  LinearLayout llOrderPay;

  @BindView(R.id.vh_no)
  LinearLayout vh_no;

  private int orderType;
  /**
   * Filled from the intent in initData together with orderType, vehNo and orderID.
   */
  private int flag;       //传过来的标识
  /**
   * Last reply passed to onSuccess; null before one arrives, and overwritten by every later
   * success, even with null.
   */
  private OrderDetails orderDetails;
  private String orderNo; //订单号
  /**
   * Read from the intent with 6 as the default, then switched on by hideOrshow.
   */
  private int status;     //订单状态
  /**
   * Starts true and is set false when a request completes in under one second.
   */
  private boolean isShowLoading = true;
  private int publishVehicleId; //合租车辆pId
  private String orderID;
  private boolean isCarOwnerState = false;

  private double mDebt;//欠费
  private ExpandableLayout expand_fee;
  //---------------------------------车主控件--------------------------------
  private TextView tv_tenant_name; //车主名字
  private TextView tv_tenant_phone; //车主手机号
  private TextView tv_tenant_credit_level; //车主征信
  private TextView tv_tenant_drive_level; //车主驾龄
  private TextView tv_seat_num;   //座位
  private TextView tv_speed_type; //变速箱
  private TextView tv_oil_type; //燃油
  private TextView tv_killometer; //千公里CO2排放量
  private TextView tv_bettery; //续航
  private String vehNo;//车牌号
  private TextView tv_use_car_return_address; //还车时间
  private TextView order_time;//下单成功
  private TextView tv_isShare_friend_only;//是否只对朋友开放
  private TextView tv_driving_require;//驾驶须达到驾龄要求：
  private TextView tv_credit_require;//信用要求：
  private RelativeLayout rl_mile;
  private RelativeLayout rl_electric;
  private TextView tv_text;
  //----------------------------------违章-----------------------------------
  private TextView tv_no_breakrule; //无违章
  private RelativeLayout ll_no_breakrule; //无违章布局
  private MyListView lv_breakrule;      //违章列表

  @Override
  protected void initView() {
    // The layout must be set before ButterKnife.bind and the findViewById calls, which all look
    // inside it.
    setContentView(R.layout.activity_order_detail);
    // ButterKnife fills only the @BindView fields; the plain view fields below have no annotation
    // and are looked up one by one.
    ButterKnife.bind(this);
    rl_mile = (RelativeLayout) findViewById(R.id.rl_mile);
    rl_electric = (RelativeLayout) findViewById(R.id.rl_electric);
    tv_text = (TextView) findViewById(R.id.tv_text);
    expand_fee = (ExpandableLayout) findViewById(R.id.expand_fee);
    tv_bettery = (TextView) findViewById(R.id.tv_bettery);
    tv_seat_num = (TextView) findViewById(R.id.tv_seat_num);
    tv_killometer = (TextView) findViewById(R.id.tv_killometer);
    tv_no_breakrule = (TextView) findViewById(R.id.tv_no_breakrule);
    ll_no_breakrule = (RelativeLayout) findViewById(R.id.ll_no_breakrule);
    lv_breakrule = (MyListView) findViewById(R.id.lv_breakrule);
    tv_tenant_name = (TextView) findViewById(R.id.tv_tenant_name);
    tv_tenant_phone = (TextView) findViewById(R.id.tv_tenant_phone);
    tv_tenant_credit_level = (TextView) findViewById(R.id.tv_tenant_credit_level);
    tv_tenant_drive_level = (TextView) findViewById(R.id.tv_tenant_drive_level);
    order_time = (TextView) findViewById(R.id.order_time);
    tv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
    tv_speed_type = (TextView) findViewById(R.id.tv_speed_type);
    tv_credit_require = (TextView) findViewById(R.id.tv_credit_require);
    tv_driving_require = (TextView) findViewById(R.id.tv_driving_require);
    tv_isShare_friend_only = (TextView) findViewById(R.id.tv_isShare_friend_only);//是否只对朋友开放
    tv_use_car_return_address = (TextView) findViewById(R.id.tv_use_car_return_address);//使用结束时间
    initToolBar(getString(R.string.str_order_details));
    setToolbarBackground(getResources().getColor(R.color.white));
    // Must stay after the lookups above, because initListener uses tv_tenant_phone, which is null
    // until its findViewById runs.
    initListener();
  }

  @Override
  protected void initData() {
    // Missing extras give null for the strings and 0 for flag and orderType; status falls back to
    // 6, which hideOrshow handles by hiding the three sections and setting the 查看行程 text.
    orderNo = getIntent().getStringExtra("orderNo");
    flag = getIntent().getIntExtra("flag", 0);
    status = getIntent().getIntExtra("status", 6);
    orderType = getIntent().getIntExtra("orderType", 0);
    vehNo = getIntent().getStringExtra("vehNo");
    orderID = getIntent().getStringExtra("orderID");
    // The number from the intent appears at once, and the reply never overwrites this view.
    detailsOrderNo.setText(orderNo);
    hideOrshow();
    // Runs after hideOrshow, so visibility already follows the intent status while the request is
    // pending.
    getOrderDetails(false);
  }


  /**
   * Every listener is this activity, so all these taps arrive at onClick.
   */
  private void initListener() {
    btnConfirmUse.setOnClickListener(this);
    lookContract.setOnClickListener(this);
    askForInvoice.setOnClickListener(this);
    mIvQuestionCarRental.setOnClickListener(this);
    mIvQuestionServiceFee.setOnClickListener(this);
    mIvQuestionBaseInsurance.setOnClickListener(this);
    mIvQuestionNoDeposit.setOnClickListener(this);
    mIvQuestionNoMakeup.setOnClickListener(this);
    mIvQuestionSendCar.setOnClickListener(this);
    mIvQuestionTakeCar.setOnClickListener(this);
    tv_tenant_phone.setOnClickListener(this);
  }

  /**
   * Only tv_right is handled here; a tap on any other view, including those registered in
   * initListener, gets only what super.onClick does.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()){
      case R.id.tv_right:
        // Before a successful reply, or after a null one, orderDetails is null and the tap is
        // ignored; the route screen receives the reply's order number, not the intent's, under the
        // key OrderNo.
        if (orderDetails != null && orderDetails.getOrderNo() != null) {
          CommonUtils.UmengMap(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share", "tag", "orderDetails");
          Bundle bundle = new Bundle();
          bundle.putString("OrderNo", orderDetails.getOrderNo());
          // The helper takes the target class, the bundle and request code 10.
          startActivityForResult(RouteDetailActivity.class,bundle,10);
        }
              return;
    }
  }

  /**
   * 根据订单状态显示操作按钮
   */
  private void hideOrshow() {
    // Every status from 1 to 10 hides the confirm block, iv_right and the invoice row, and all of
    // them except 1 and 7 also set the toolbar right text 查看行程. A status outside 1 to 10 changes
    // nothing, so all three keep the visibility the layout gives them.
    switch (status) {
      case 1:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
      break;
      case 2:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 3:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 4:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 5:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 6:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 7:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        break;
      case 8:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 9:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
      case 10:
        rlConfirm.setVisibility(View.GONE); //去掉确认车辆信息
        iv_right.setVisibility(View.GONE);  //去掉行程
        askForInvoice.setVisibility(View.GONE); //去掉申请开发票
        setToolbarRightTv("查看行程", R.color.master_color);
        break;
    }
  }


  /**
   * 获取订单详情
   */
  private void getOrderDetails(final boolean isRefresList) {
    // Start time for the one-second checks in both onSuccess and onErrors.
    final long time = System.currentTimeMillis();
    // The success and error callbacks stop this through LoadingUtils; the expired-login path uses
    // loadingHide instead.
    LoadingUtils.getInstance().showLoading(this);
    // ServerApi.USER_ID fills both of the first two arguments, followed by the order number and
    // ServerApi.TOKEN.
    OrderDetailRequest requestDay = new OrderDetailRequest(
            ServerApi.USER_ID,
            ServerApi.USER_ID,
            orderNo,
            ServerApi.TOKEN
    );
    //车主
    mNetManager.getData(ServerApi.Api.GET_VEHICLE_ORDER_INFO, requestDay, new JsonCallback<OrderDetails>(OrderDetails.class) {

      @Override
      public void onSuccess(OrderDetails orderDetails, Call call, Response response) {
        // The loading dialog is stopped first, before any view is filled, on every successful
        // reply.
        LoadingUtils.getInstance().stopLoading(OrderOwnerDetailActivity.this);
        try {
          // Stored before the null check, so a null reply replaces the previous one and disables
          // the tv_right action.
          OrderOwnerDetailActivity.this.orderDetails = orderDetails;//引用新的订单
          // Shows the car, the pick-up address, the rent's start and end and the fees of the reply.
          if (orderDetails != null) {
            tvCarNo.setText(orderDetails.getVehNo());
            tvCarType.setText(orderDetails.getVehicleBrand() + " " + orderDetails.getVehicleModel());
            getCarAddress.setText(orderDetails.getPickupAddress());
            getCarTime.setText(TimeUtils.getDateTimeToString(orderDetails.getOrderZkydycBeginTime()));
            returnCarTime.setText(TimeUtils.getDateTimeToString(orderDetails.getOrderZkydycEndTime()));
            // Each amount is passed through StringUtil.subZeroAndDot and prefixed with ¥; the same
            // pattern repeats for insurance, deposit and real cost.
            rentCarMoney.setText("¥" + StringUtil.subZeroAndDot(orderDetails.getOrderCostLease()));
            basicInsurance.setText("¥" + StringUtil.subZeroAndDot(orderDetails.getOrderCostInsurance()));
            cashPledge.setText("¥" + StringUtil.subZeroAndDot(orderDetails.getOrderCostDeposit()));
            moneyTotal.setText("¥" + StringUtil.subZeroAndDot(orderDetails.getOrderRealCost()));
          }

          // 请求耗时不足1000ms时只记录不再显示加载框，否则关闭加载框
          if ((System.currentTimeMillis() - time) < 1000) {
            // The dialog was already stopped at the top of onSuccess, so a reply after 400 ms only
            // sets isShowLoading to false, while a reply after 1500 ms calls stopLoading a second
            // time.
            isShowLoading = false;
          } else {
            LoadingUtils.getInstance().stopLoading(OrderOwnerDetailActivity.this);
          }


        } catch (Resources.NotFoundException e) {
          // Only these two exception types are caught and printed; views filled before the throw
          // keep their new text, and any other exception leaves this callback.
          e.printStackTrace();
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void loginOutDate() {
        // Everything runs inside one Runnable posted to handler, in this order: the toast,
        // loadingHide, clearing the stored login, killing activities of mContext's class, then
        // opening LoginActivity.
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
        // stopLoading runs two or three times on this path, depending on the elapsed-time branch.
        LoadingUtils.getInstance().stopLoading(OrderOwnerDetailActivity.this);
        if ((System.currentTimeMillis() - time) < 1000) {
          isShowLoading = false;
        } else {
          LoadingUtils.getInstance().stopLoading(OrderOwnerDetailActivity.this);
        }
        LoadingUtils.getInstance().stopLoading(OrderOwnerDetailActivity.this);
        // orderDetails is left unchanged, so an earlier successful reply stays usable by the
        // tv_right action.
        ToastUtils.showToast(OrderOwnerDetailActivity.this, erroMessage);
      }
    });
  }



  /**
   * 违章,listView布局
   */
  class ViewHolder {
    private TextView tv_break_data; // 违章时间
    private TextView tv_break_cost;// 违章金额
    private TextView tv_break_point;// 违章扣分
    private TextView tv_break_status;// 违章进度

    /**
     * Looks each view up by id inside the given row view; tv_break_data is bound to id
     * tv_break_date, and an id absent from the row leaves its field null.
     */
    public ViewHolder(View view) {
      tv_break_data = (TextView) view.findViewById(R.id.tv_break_date);
      tv_break_cost = (TextView) view.findViewById(R.id.tv_break_cost);
      tv_break_point = (TextView) view.findViewById(R.id.tv_break_point);
      tv_break_status = (TextView) view.findViewById(R.id.tv_break_status);
    }
  }
}
