/*
 * ButterKnife binding for AllCouponsActivity: copies the six views with the listed ids from a root
 * view into the activity's fields, and unbind sets them back to null.
 */
package com.zenmeno.instago.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class AllCouponsActivity_ViewBinding implements Unbinder {
  private AllCouponsActivity target;

  @UiThread
  public AllCouponsActivity_ViewBinding(AllCouponsActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCouponsActivity_ViewBinding(AllCouponsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing under the root or the view is not of the
    // named class; the quoted text names the field in that error.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.llyNoData = Utils.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon, "field 'cbCoupon'", CheckBox.class);
    target.llyTop = Utils.findRequiredViewAsType(source, R.id.lly_top, "field 'llyTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCouponsActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.lvList = null;
    target.llyNoData = null;
    target.cbCoupon = null;
    target.llyTop = null;
  }
}
