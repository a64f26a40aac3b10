/*
 * Connects the privilege order screen's views to the fields of PrivilegeOrderActivity, and later
 * disconnects them. The constructor finds each view id under a source view, casts it to the
 * field's widget class and assigns it. unbind sets every one of those fields back to null and
 * drops the stored activity. The activity's layout must be set before construction, and unbind may
 * run only once per instance.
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
 * 特权-》下单
 */
public class PrivilegeOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays non-null from construction until the first unbind, and
     * its null state is what marks the bindings as cleared.
     */
    private PrivilegeOrderActivity target;

    @UiThread
    public PrivilegeOrderActivity_ViewBinding(PrivilegeOrderActivity target) {
        // Searches from the window's decor view, so any view in the activity's content layout can
        // be found. The layout must already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lets the views be looked up under any given root, such as a view the caller inflated, rather
     * than the whole window.
     */
    @UiThread
    public PrivilegeOrderActivity_ViewBinding(PrivilegeOrderActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, raises an exception
        // whose message includes the quoted field description. Renaming a field therefore means
        // changing both the assignment and that text.
        target.rl_privilege_confirm = Utils.findRequiredViewAsType(source, R.id.rl_privilege_confirm, "field 'rl_privilege_confirm'", LinearLayout.class);
        target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
        // The order picture is a Fresco SimpleDraweeView rather than a plain ImageView, so the
        // field must keep that type for the cast to succeed.
        target.orderPic = Utils.findRequiredViewAsType(source, R.id.sdv_order_pic, "field 'orderPic'", SimpleDraweeView.class);
        target.tvOrderReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_order_returntime, "field 'tvOrderReturnTime'", TextView.class);
        target.tvOrderTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_order_taketime, "field 'tvOrderTakeTime'", TextView.class);
        target.tvOrderTakecar = Utils.findRequiredViewAsType(source, R.id.tv_order_takecar, "field 'tvOrderTakecar'", TextView.class);
        target.tvOrderReturncar = Utils.findRequiredViewAsType(source, R.id.tv_order_returncar, "field 'tvOrderReturncar'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.img_forward_to = Utils.findRequiredViewAsType(source, R.id.img_forward_to, "field 'img_forward_to'", ImageView.class);
        target.img_forward_to2 = Utils.findRequiredViewAsType(source, R.id.img_forward_to2, "field 'img_forward_to2'", ImageView.class);
        target.tvOrderToatal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderToatal'", TextView.class);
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
        // Four Switch toggles (deposit, take, free, give) are bound next to the row containers of
        // the same names, so each of those options has both a row field and a switch field.
        target.swDeposit = Utils.findRequiredViewAsType(source, R.id.sw_deposit, "field 'swDeposit'", Switch.class);
        target.swTake = Utils.findRequiredViewAsType(source, R.id.sw_take, "field 'swTake'", Switch.class);
        target.swFree = Utils.findRequiredViewAsType(source, R.id.sw_free, "field 'swFree'", Switch.class);
        target.swGive = Utils.findRequiredViewAsType(source, R.id.sw_give, "field 'swGive'", Switch.class);
        target.rlOrderFree = Utils.findRequiredViewAsType(source, R.id.rl_order_free, "field 'rlOrderFree'", RelativeLayout.class);
        target.rlOrderDeposit = Utils.findRequiredViewAsType(source, R.id.rl_order_deposit, "field 'rlOrderDeposit'", RelativeLayout.class);
        // Here the field name and the id differ: rlCarNumber is filled from R.id.rl_number, so a
        // search by either name alone misses the other.
        target.rlCarNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlCarNumber'", RelativeLayout.class);
        target.tvOrderModern = Utils.findRequiredViewAsType(source, R.id.tv_order_modern, "field 'tvOrderModern'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first, so the stored field can be nulled before the views
        // are released.
        PrivilegeOrderActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the old view hierarchy.
        // Reading any of these fields afterwards yields null.
        target.rl_privilege_confirm = null;
        target.ll_confirm = null;
        target.orderPic = null;
        target.tvOrderReturnTime = null;
        target.tvOrderTakeTime = null;
        target.tvOrderTakecar = null;
        target.tvOrderReturncar = null;
        target.tvAll = null;
        target.tvPay = null;
        target.img_forward_to = null;
        target.img_forward_to2 = null;
        target.tvOrderToatal = null;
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
        target.rlCarNumber = null;
        target.tvOrderModern = null;
        target.tvOrderType = null;
        target.tvOrderName = null;
    }
}
