/*
 * Looks up the views of the order submission screen by resource id, stores them in fields of an
 * OrderSubmitActivity, and clears those fields again on unbind. The one-argument constructor
 * passes the activity window's decor view to the two-argument one, which does every lookup against
 * that root. From the constructor until unbind the binder holds the activity in target, and unbind
 * runs once, since a second call throws. Every lookup is required, so the layout must contain all
 * the ids before binding.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Returned to the caller as the Unbinder handle that later releases these views.
 */
public class OrderSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderSubmitActivity target;

  /**
   * Searches from the decor view, so the activity's content must already be set when this runs.
   */
  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller choose the root. Every id below must exist somewhere under source.
   */
  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target, View source) {
    // Saved first, so if a required lookup throws, the fields already assigned keep their views.
    this.target = target;

    // Each call finds the id under source and casts the view to the named class. It throws
    // IllegalStateException, quoting the field text, when the view is missing or of another type.
    target.tvOrderTakecar = Utils.findRequiredViewAsType(source, R.id.tv_order_takecar, "field 'tvOrderTakecar'", TextView.class);
    target.tvOrderReturncar = Utils.findRequiredViewAsType(source, R.id.tv_order_returncar, "field 'tvOrderReturncar'", TextView.class);
    // Field names and ids are spelled differently: tvOrderReturnTime is bound from
    // tv_order_returntime, so renaming a field leaves the layout id it uses unchanged.
    target.tvOrderReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_order_returntime, "field 'tvOrderReturnTime'", TextView.class);
    target.tvOrderTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_order_taketime, "field 'tvOrderTakeTime'", TextView.class);
    target.rlOrderReturnTime = Utils.findRequiredViewAsType(source, R.id.rl_order_returntime, "field 'rlOrderReturnTime'", RelativeLayout.class);
    target.rlOrderTakeTime = Utils.findRequiredViewAsType(source, R.id.rl_order_taketime, "field 'rlOrderTakeTime'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llOrderReturn = Utils.findRequiredViewAsType(source, R.id.ll_order_return, "field 'llOrderReturn'", LinearLayout.class);
    // orderPic needs a Fresco SimpleDraweeView with the id sdv_order_pic.
    target.orderPic = Utils.findRequiredViewAsType(source, R.id.sdv_order_pic, "field 'orderPic'", SimpleDraweeView.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
    // rl_privilege_confirm is typed LinearLayout, so the view under that id must be a LinearLayout
    // or a subclass of it.
    target.rl_privilege_confirm = Utils.findRequiredViewAsType(source, R.id.rl_privilege_confirm, "field 'rl_privilege_confirm'", LinearLayout.class);
    // tvOrderToatal is bound from the id tv_order_total.
    target.tvOrderToatal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderToatal'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_paytotal, "field 'tvPayTotal'", TextView.class);
    target.tvOrderPaid = Utils.findRequiredViewAsType(source, R.id.tv_order_paid, "field 'tvOrderPaid'", TextView.class);
    target.tvOrderDebt = Utils.findRequiredViewAsType(source, R.id.tv_order_debt, "field 'tvOrderDebt'", TextView.class);
    target.tvOrderRental = Utils.findRequiredViewAsType(source, R.id.tv_order_rental, "field 'tvOrderRental'", TextView.class);
    target.tvOrderService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
    target.tvOrderAssurance = Utils.findRequiredViewAsType(source, R.id.tv_order_assurance, "field 'tvOrderAssurance'", TextView.class);
    target.tvOrderDeposit = Utils.findRequiredViewAsType(source, R.id.tv_order_deposit, "field 'tvOrderDeposit'", TextView.class);
    target.tvOrderFree = Utils.findRequiredViewAsType(source, R.id.tv_order_free, "field 'tvOrderFree'", TextView.class);
    target.tvOrderGive = Utils.findRequiredViewAsType(source, R.id.tv_order_give, "field 'tvOrderGive'", TextView.class);
    target.tvOrderTake = Utils.findRequiredViewAsType(source, R.id.tv_order_take, "field 'tvOrderTake'", TextView.class);
    target.rlOrderTake = Utils.findRequiredViewAsType(source, R.id.rl_order_take, "field 'rlOrderTake'", RelativeLayout.class);
    target.rlOrderGive = Utils.findRequiredViewAsType(source, R.id.rl_order_give, "field 'rlOrderGive'", RelativeLayout.class);
    target.rlOrderDebt = Utils.findRequiredViewAsType(source, R.id.rl_order_debt, "field 'rlOrderDebt'", RelativeLayout.class);
    target.rlOrderPaid = Utils.findRequiredViewAsType(source, R.id.rl_order_paid, "field 'rlOrderPaid'", RelativeLayout.class);
    // Four Switch fields, so the layout must use Switch widgets under sw_deposit, sw_take, sw_free
    // and sw_give.
    target.swDeposit = Utils.findRequiredViewAsType(source, R.id.sw_deposit, "field 'swDeposit'", Switch.class);
    target.swTake = Utils.findRequiredViewAsType(source, R.id.sw_take, "field 'swTake'", Switch.class);
    target.swFree = Utils.findRequiredViewAsType(source, R.id.sw_free, "field 'swFree'", Switch.class);
    target.swGive = Utils.findRequiredViewAsType(source, R.id.sw_give, "field 'swGive'", Switch.class);
    target.rlOrderFree = Utils.findRequiredViewAsType(source, R.id.rl_order_free, "field 'rlOrderFree'", RelativeLayout.class);
    target.rlOrderDeposit = Utils.findRequiredViewAsType(source, R.id.rl_order_deposit, "field 'rlOrderDeposit'", RelativeLayout.class);
    // rlDepositSwitch and rlCarNumber are bound from the ids rl_deposit and rl_number.
    target.rlDepositSwitch = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDepositSwitch'", RelativeLayout.class);
    target.tvOrderModern = Utils.findRequiredViewAsType(source, R.id.tv_order_modern, "field 'tvOrderModern'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.rlCarNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlCarNumber'", RelativeLayout.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    // These seven question-icon ids are the same ones bound in
    // OrderOwnerDetailActivity_ViewBinding, so both screens' layouts must carry all of them.
    target.mIvQuestionCarRental = Utils.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
    target.mIvQuestionServiceFee = Utils.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
    target.mIvQuestionBaseInsurance = Utils.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
    target.mIvQuestionNoDeposit = Utils.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
    target.mIvQuestionNoMakeup = Utils.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
    target.mIvQuestionSendCar = Utils.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
    target.mIvQuestionTakeCar = Utils.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version, so these fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets target be cleared before the nulling below runs.
    OrderSubmitActivity target = this.target;
    // Throws on a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared ahead of the fields, so any later unbind call fails the check above.
    this.target = null;

    // Releases every view reference the constructor set, in the same order. A field added to the
    // constructor needs a matching null here.
    target.tvOrderTakecar = null;
    target.tvOrderReturncar = null;
    target.tvOrderReturnTime = null;
    target.tvOrderTakeTime = null;
    target.rlOrderReturnTime = null;
    target.rlOrderTakeTime = null;
    target.tvAll = null;
    target.tvPay = null;
    target.llOrderReturn = null;
    target.orderPic = null;
    target.ll_confirm = null;
    target.rl_privilege_confirm = null;
    target.tvOrderToatal = null;
    target.tvPayTotal = null;
    target.tvOrderPaid = null;
    target.tvOrderDebt = null;
    target.tvOrderRental = null;
    target.tvOrderService = null;
    target.tvOrderAssurance = null;
    target.tvOrderDeposit = null;
    target.tvOrderFree = null;
    target.tvOrderGive = null;
    target.tvOrderTake = null;
    target.rlOrderTake = null;
    target.rlOrderGive = null;
    target.rlOrderDebt = null;
    target.rlOrderPaid = null;
    target.swDeposit = null;
    target.swTake = null;
    target.swFree = null;
    target.swGive = null;
    target.rlOrderFree = null;
    target.rlOrderDeposit = null;
    target.rlDepositSwitch = null;
    target.tvOrderModern = null;
    target.tvOrderNumber = null;
    target.tvOrderType = null;
    target.rlCarNumber = null;
    target.tvOrderName = null;
    target.mIvQuestionCarRental = null;
    target.mIvQuestionServiceFee = null;
    target.mIvQuestionBaseInsurance = null;
    target.mIvQuestionNoDeposit = null;
    target.mIvQuestionNoMakeup = null;
    target.mIvQuestionSendCar = null;
    target.mIvQuestionTakeCar = null;
  }
}
