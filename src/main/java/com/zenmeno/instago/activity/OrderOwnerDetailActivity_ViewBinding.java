/*
 * Looks up the views of the owner's order-detail screen by resource id, stores each one in the
 * matching field of an OrderOwnerDetailActivity, and clears those fields again on unbind. One
 * constructor searches the activity's window decor view and the other searches a root view the
 * caller passes in; both do every lookup in a fixed order against that one root. The binder holds
 * the activity in target from construction until unbind, and unbind can run only once, because a
 * second call throws. Every lookup is required, so the layout holding all these ids must be in
 * place before binding.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements Unbinder, so the caller keeps the returned object and releases every bound view with
 * a single unbind call.
 */
public class OrderOwnerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. The constructor sets it and unbind clears it first, so
   * null here means the bindings are already gone.
   */
  private OrderOwnerDetailActivity target;

  /**
   * Uses the window decor view as the search root, which covers all the content the activity has
   * set. If this runs before the content view is set, the required lookups below fail.
   */
  @UiThread
  public OrderOwnerDetailActivity_ViewBinding(OrderOwnerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, so the ids can live in whatever subtree the caller passes, as
   * long as every one of them is somewhere beneath source.
   */
  @UiThread
  public OrderOwnerDetailActivity_ViewBinding(OrderOwnerDetailActivity target, View source) {
    // Stored before the lookups. If a lookup throws, the constructor stops part way and the fields
    // already assigned keep their views.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id and casts the view to the given
    // class. It throws IllegalStateException, quoting the field text, if the view is missing or is
    // of another type, so a layout that lacks any id below stops binding.
    target.detailsOrderNo = Utils.findRequiredViewAsType(source, R.id.details_order_no, "field 'detailsOrderNo'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.getCarTime = Utils.findRequiredViewAsType(source, R.id.get_car_time, "field 'getCarTime'", TextView.class);
    target.returnCarTime = Utils.findRequiredViewAsType(source, R.id.return_car_time, "field 'returnCarTime'", TextView.class);
    target.getCarAddress = Utils.findRequiredViewAsType(source, R.id.get_car_address, "field 'getCarAddress'", TextView.class);
    target.returnCarAddress = Utils.findRequiredViewAsType(source, R.id.return_car_address, "field 'returnCarAddress'", TextView.class);
    target.rentCarMoney = Utils.findRequiredViewAsType(source, R.id.rent_car_money, "field 'rentCarMoney'", TextView.class);
    target.basicInsurance = Utils.findRequiredViewAsType(source, R.id.basic_insurance, "field 'basicInsurance'", TextView.class);
    // Switch fields need Switch widgets, or subclasses of Switch, in the layout under these ids;
    // any other widget class fails the cast.
    target.switchNoPledge = Utils.findRequiredViewAsType(source, R.id.switch_no_pledge, "field 'switchNoPledge'", Switch.class);
    target.cashPledge = Utils.findRequiredViewAsType(source, R.id.cash_pledge, "field 'cashPledge'", TextView.class);
    target.switchFranchise = Utils.findRequiredViewAsType(source, R.id.switch_franchise, "field 'switchFranchise'", Switch.class);
    target.franchiseFees = Utils.findRequiredViewAsType(source, R.id.franchise_fees, "field 'franchiseFees'", TextView.class);
    target.switchSendVisit = Utils.findRequiredViewAsType(source, R.id.switch_send_visit, "field 'switchSendVisit'", Switch.class);
    target.switchGetVisit = Utils.findRequiredViewAsType(source, R.id.switch_get_visit, "field 'switchGetVisit'", Switch.class);
    target.btnConfirmUse = Utils.findRequiredViewAsType(source, R.id.btn_confirm_use, "field 'btnConfirmUse'", Button.class);
    // orderLogoDetails must be a Fresco SimpleDraweeView under order_logo_details.
    target.orderLogoDetails = Utils.findRequiredViewAsType(source, R.id.order_logo_details, "field 'orderLogoDetails'", SimpleDraweeView.class);
    // btnShowFee, lookContract and askForInvoice are bound as RelativeLayout, so the activity sees
    // those ids only as RelativeLayout containers.
    target.btnShowFee = Utils.findRequiredViewAsType(source, R.id.btn_show_fee, "field 'btnShowFee'", RelativeLayout.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.orderScroll = Utils.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", ScrollView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvSpeedType = Utils.findRequiredViewAsType(source, R.id.tv_speed_type, "field 'tvSpeedType'", TextView.class);
    target.tvSendFee = Utils.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'tvSendFee'", TextView.class);
    target.llSendCar = Utils.findRequiredViewAsType(source, R.id.ll_send_car, "field 'llSendCar'", LinearLayout.class);
    target.tvGetFee = Utils.findRequiredViewAsType(source, R.id.tv_get_fee, "field 'tvGetFee'", TextView.class);
    target.llGetCar = Utils.findRequiredViewAsType(source, R.id.ll_get_car, "field 'llGetCar'", LinearLayout.class);
    target.llNoCashpledge = Utils.findRequiredViewAsType(source, R.id.ll_no_cashpledge, "field 'llNoCashpledge'", LinearLayout.class);
    target.llCashPledge = Utils.findRequiredViewAsType(source, R.id.ll_cash_pledge, "field 'llCashPledge'", LinearLayout.class);
    target.llNoCompensate = Utils.findRequiredViewAsType(source, R.id.ll_no_compensate, "field 'llNoCompensate'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    // tvMoneyHint is looked up by the id tv_to_right rather than an id that follows its field
    // name, so renaming that layout id means changing this line.
    target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_to_right, "field 'tvMoneyHint'", TextView.class);
    target.orderPayment = Utils.findRequiredViewAsType(source, R.id.order_payment, "field 'orderPayment'", TextView.class);
    target.orderDebt = Utils.findRequiredViewAsType(source, R.id.order_debt, "field 'orderDebt'", TextView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    target.llDebt = Utils.findRequiredViewAsType(source, R.id.ll_debt, "field 'llDebt'", LinearLayout.class);
    // rlConfirm is typed LinearLayout, so the view with id rl_confirm has to be a LinearLayout or
    // a subclass of it.
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", LinearLayout.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
    target.orderPayNum = Utils.findRequiredViewAsType(source, R.id.order_pay_num, "field 'orderPayNum'", TextView.class);
    target.llOrderPay = Utils.findRequiredViewAsType(source, R.id.ll_order_pay, "field 'llOrderPay'", LinearLayout.class);
    target.lookContract = Utils.findRequiredViewAsType(source, R.id.look_contract, "field 'lookContract'", RelativeLayout.class);
    target.askForInvoice = Utils.findRequiredViewAsType(source, R.id.ask_for_invoice, "field 'askForInvoice'", RelativeLayout.class);
    target.typeInvoiceOrder = Utils.findRequiredViewAsType(source, R.id.type_invoice_order, "field 'typeInvoiceOrder'", TextView.class);
    target.vh_no = Utils.findRequiredViewAsType(source, R.id.vh_no, "field 'vh_no'", LinearLayout.class);
    // Seven ImageView fields for the question icons beside the fee rows. Each one is required like
    // the rest.
    target.mIvQuestionCarRental = Utils.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
    target.mIvQuestionServiceFee = Utils.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
    target.mIvQuestionBaseInsurance = Utils.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
    target.mIvQuestionNoDeposit = Utils.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
    target.mIvQuestionNoMakeup = Utils.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
    target.mIvQuestionSendCar = Utils.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
    target.mIvQuestionTakeCar = Utils.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
    target.mTvMoneyNotInReturnArea = Utils.findRequiredViewAsType(source, R.id.tv_money_not_in_return_area, "field 'mTvMoneyNotInReturnArea'", TextView.class);
    target.mLlNotInReturnArea = Utils.findRequiredViewAsType(source, R.id.ll_not_in_return_area, "field 'mLlNotInReturnArea'", LinearLayout.class);
    target.mTvMoneyPark = Utils.findRequiredViewAsType(source, R.id.tv_money_park, "field 'mTvMoneyPark'", TextView.class);
    target.mLlMoneyPark = Utils.findRequiredViewAsType(source, R.id.ll_money_park, "field 'mLlMoneyPark'", LinearLayout.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version, so the fields listed
   * here still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local, so the field can be cleared first while the nulling below still
    // reaches the activity.
    OrderOwnerDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity no longer holds
    // references to views of a layout that may be torn down. Any field added to the constructor
    // needs a matching line here.
    target.detailsOrderNo = null;
    target.orderState = null;
    target.getCarTime = null;
    target.returnCarTime = null;
    target.getCarAddress = null;
    target.returnCarAddress = null;
    target.rentCarMoney = null;
    target.basicInsurance = null;
    target.switchNoPledge = null;
    target.cashPledge = null;
    target.switchFranchise = null;
    target.franchiseFees = null;
    target.switchSendVisit = null;
    target.switchGetVisit = null;
    target.btnConfirmUse = null;
    target.orderLogoDetails = null;
    target.btnShowFee = null;
    target.llFee = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.orderScroll = null;
    target.tvCarNo = null;
    target.tvCarType = null;
    target.tvSpeedType = null;
    target.tvSendFee = null;
    target.llSendCar = null;
    target.tvGetFee = null;
    target.llGetCar = null;
    target.llNoCashpledge = null;
    target.llCashPledge = null;
    target.llNoCompensate = null;
    target.tvServiceFee = null;
    target.moneyTotal = null;
    target.tvMoneyHint = null;
    target.orderPayment = null;
    target.orderDebt = null;
    target.llPayment = null;
    target.llDebt = null;
    target.rlConfirm = null;
    target.orderPayType = null;
    target.orderPayNum = null;
    target.llOrderPay = null;
    target.lookContract = null;
    target.askForInvoice = null;
    target.typeInvoiceOrder = null;
    target.vh_no = null;
    target.mIvQuestionCarRental = null;
    target.mIvQuestionServiceFee = null;
    target.mIvQuestionBaseInsurance = null;
    target.mIvQuestionNoDeposit = null;
    target.mIvQuestionNoMakeup = null;
    target.mIvQuestionSendCar = null;
    target.mIvQuestionTakeCar = null;
    target.mTvMoneyNotInReturnArea = null;
    target.mLlNotInReturnArea = null;
    target.mTvMoneyPark = null;
    target.mLlMoneyPark = null;
  }
}
