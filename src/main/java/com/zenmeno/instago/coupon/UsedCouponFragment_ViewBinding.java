/*
 * Attaches UsedCouponFragment's list and no-data panel fields to views found by id in the given
 * layout, failing on a missing or mistyped view; unbind clears them again.
 */
package com.zenmeno.instago.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class UsedCouponFragment_ViewBinding implements Unbinder {
    private UsedCouponFragment target;

    @UiThread
    public UsedCouponFragment_ViewBinding(UsedCouponFragment target, View source) {
        this.target = target;

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        target.llyNoData = Utils.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsedCouponFragment target = this.target;
        // Each binding can be released once: target is set to null first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvList = null;
        target.llyNoData = null;
    }
}
