/*
 * Connects UnusedCouponFragment's three view fields to views in an inflated layout, and later
 * clears them. The constructor looks each view up by id and fails if one is missing or has another
 * type; unbind sets the fields back to null.
 */
package com.zenmeno.instago.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class UnusedCouponFragment_ViewBinding implements Unbinder {
    private UnusedCouponFragment target;

    @UiThread
    public UnusedCouponFragment_ViewBinding(UnusedCouponFragment target, View source) {
        this.target = target;

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        target.tvGoCouponCenter = Utils.findRequiredViewAsType(source, R.id.tv_go_coupon_center, "field 'tvGoCouponCenter'", TextView.class);
        target.llyNoData = Utils.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnusedCouponFragment target = this.target;
        // Each binding can be released once: target is set to null first, so a second call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvList = null;
        target.tvGoCouponCenter = null;
        target.llyNoData = null;
    }
}
