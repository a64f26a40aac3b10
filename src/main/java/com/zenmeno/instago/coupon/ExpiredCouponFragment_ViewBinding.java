/*
 * ButterKnife binding for ExpiredCouponFragment: looks up the list and no-data views under the
 * given root and stores them in the fragment, and unbind clears both fields.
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

public class ExpiredCouponFragment_ViewBinding implements Unbinder {
  private ExpiredCouponFragment target;

  @UiThread
  public ExpiredCouponFragment_ViewBinding(ExpiredCouponFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under the root or the view has another class.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.llyNoData = Utils.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiredCouponFragment target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.llyNoData = null;
  }
}
