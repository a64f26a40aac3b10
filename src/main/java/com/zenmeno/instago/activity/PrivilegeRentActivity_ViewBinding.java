/*
 * Looks up PrivilegeRentActivity's no-car layout and recycler list by id when constructed and
 * assigns them to its fields; unbind sets both back to null. The one-argument constructor searches
 * the whole window's decor view.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * 特权租车页面
 */
public class PrivilegeRentActivity_ViewBinding implements Unbinder {
    private PrivilegeRentActivity target;

    @UiThread
    public PrivilegeRentActivity_ViewBinding(PrivilegeRentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivilegeRentActivity_ViewBinding(PrivilegeRentActivity target, View source) {
        this.target = target;

        target.noCarView = Utils.findRequiredViewAsType(source, R.id.ll_no_car, "field 'noCarView'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeRentActivity target = this.target;
        // A second unbind finds the target already null and throws, because the first call clears
        // it before releasing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noCarView = null;
        target.mRvList = null;
    }
}
