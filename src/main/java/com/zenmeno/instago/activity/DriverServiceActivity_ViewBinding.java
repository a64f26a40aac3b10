/*
 * Looks up each view of DriverServiceActivity's layout by id, stores it in the matching @BindView
 * field, and clears those fields on unbind. ButterKnife.bind(activity) creates this class with the
 * activity, and the one-argument constructor searches the window's decor view. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with the field description when the id is
 * missing or the view has another type. The target reference also records whether bindings are
 * live: unbind nulls it, and a second unbind throws.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class DriverServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind uses it to detect a repeated call.
   */
  private DriverServiceActivity target;

  @UiThread
  public DriverServiceActivity_ViewBinding(DriverServiceActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverServiceActivity_ViewBinding(DriverServiceActivity target, View source) {
    this.target = target;

    // Twenty-one assignments, one for each @BindView field of the activity; a field added there
    // needs a matching line here and in unbind.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCarOwnerDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_owner_delivery_address, "field 'tvCarOwnerDeliveryAddress'", TextView.class);
    target.tvTenantPickUpCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_tenant_pick_up_car_address, "field 'tvTenantPickUpCarAddress'", TextView.class);
    target.tvPickUpTheCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_the_car_price, "field 'tvPickUpTheCarPrice'", TextView.class);
    target.tvTenantDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_tenant_delivery_address, "field 'tvTenantDeliveryAddress'", TextView.class);
    target.tvCarOwnerPickUpCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_owner_pick_up_car_address, "field 'tvCarOwnerPickUpCarAddress'", TextView.class);
    target.tvReturnTheCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_the_car_price, "field 'tvReturnTheCarPrice'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // The cancel button id comes from the same other R class used in the activity.
    target.btnCancel = Utils.findRequiredViewAsType(source, cn.udesk.R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvCarOwnerDeliveryAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_owner_delivery_address_title, "field 'tvCarOwnerDeliveryAddressTitle'", TextView.class);
    target.tvCarOwnerPickUpCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_owner_pick_up_car_address_title, "field 'tvCarOwnerPickUpCarAddressTitle'", TextView.class);
    target.tvTenantPickUpCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_tenant_pick_up_car_address_title, "field 'tvTenantPickUpCarAddressTitle'", TextView.class);
    target.tvTenantDeliveryAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_tenant_delivery_address_title, "field 'tvTenantDeliveryAddressTitle'", TextView.class);
    target.rllPickUpCarAddress = Utils.findRequiredViewAsType(source, R.id.rll_pick_up_car_address, "field 'rllPickUpCarAddress'", RelativeLayout.class);
    target.rllTenantDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.rll_tenant_delivery_address, "field 'rllTenantDeliveryAddress'", RelativeLayout.class);
    target.imgEstimatedDescription = Utils.findRequiredViewAsType(source, R.id.img_estimated_description, "field 'imgEstimatedDescription'", ImageView.class);
    target.imgEstimatedDescription2 = Utils.findRequiredViewAsType(source, R.id.img_estimated_description2, "field 'imgEstimatedDescription2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first so the field can be nulled before the views are released;
    // a later unbind then sees null and throws.
    DriverServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views; code that
    // uses them afterwards gets null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvCarOwnerDeliveryAddress = null;
    target.tvTenantPickUpCarAddress = null;
    target.tvPickUpTheCarPrice = null;
    target.tvTenantDeliveryAddress = null;
    target.tvCarOwnerPickUpCarAddress = null;
    target.tvReturnTheCarPrice = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.tvCarOwnerDeliveryAddressTitle = null;
    target.tvCarOwnerPickUpCarAddressTitle = null;
    target.tvTenantPickUpCarAddressTitle = null;
    target.tvTenantDeliveryAddressTitle = null;
    target.rllPickUpCarAddress = null;
    target.rllTenantDeliveryAddress = null;
    target.imgEstimatedDescription = null;
    target.imgEstimatedDescription2 = null;
  }
}
