/*
 * Connects OrderRentingFragment's five view fields (the no-order layout, to-rent button, login
 * panel, hint text and list) to the inflated layout by resource id, and releases them in unbind.
 * The ids and view types are the same ones the finished-orders binding uses. A missing or wrongly
 * typed view fails at construction, naming the field that could not be bound.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class OrderRentingFragment_ViewBinding implements Unbinder {
    private OrderRentingFragment target;

    @UiThread
    public OrderRentingFragment_ViewBinding(OrderRentingFragment target, View source) {
        this.target = target;

        target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
        target.btnToRent = Utils.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
        target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a repeated call throws instead of clearing
        // the fields twice.
        OrderRentingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noOrderLayout = null;
        target.btnToRent = null;
        target.rlNoLogin = null;
        target.tv_hint = null;
        target.mRvList = null;
    }
}
