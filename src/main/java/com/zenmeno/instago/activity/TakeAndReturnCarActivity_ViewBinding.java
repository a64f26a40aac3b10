/*
 * Connects the activity's view fields to the views in its layout. The constructor looks up each id
 * under a root view and casts it to the field's type, failing if a view is missing or of another
 * type. unbind nulls every field and can run only once.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class TakeAndReturnCarActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private TakeAndReturnCarActivity target;

  @UiThread
  public TakeAndReturnCarActivity_ViewBinding(TakeAndReturnCarActivity target) {
    // Using the decor view as the root searches the whole window, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAndReturnCarActivity_ViewBinding(TakeAndReturnCarActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the id is absent or the
    // view has the wrong type.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.facebookTenantAvatar = Utils.findRequiredViewAsType(source, R.id.facebook_tenant_avatar, "field 'facebookTenantAvatar'", SimpleDraweeView.class);
    target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tv_tenant_name, "field 'tvTenantName'", TextView.class);
    target.tvTenantPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_tenant_phone_number, "field 'tvTenantPhoneNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvReturnCarTitle = Utils.findRequiredViewAsType(source, R.id.tv_return_car_title, "field 'tvReturnCarTitle'", TextView.class);
    target.tvCarController = Utils.findRequiredViewAsType(source, R.id.tv_car_controller, "field 'tvCarController'", TextView.class);
    target.tvRemotelyControllerCarProcess = Utils.findRequiredViewAsType(source, R.id.tv_remotely_controller_car_process, "field 'tvRemotelyControllerCarProcess'", TextView.class);
    target.btnTakeReturn = Utils.findRequiredViewAsType(source, R.id.btn_take_return, "field 'btnTakeReturn'", Button.class);
    target.llRemotelyReturnCar = Utils.findRequiredViewAsType(source, R.id.ll_remotely_return_car, "field 'llRemotelyReturnCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAndReturnCarActivity target = this.target;
    // A second unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call fails at the guard
    // above.
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.facebookTenantAvatar = null;
    target.tvTenantName = null;
    target.tvTenantPhoneNumber = null;
    target.tvPhone = null;
    target.tvReturnCarTitle = null;
    target.tvCarController = null;
    target.tvRemotelyControllerCarProcess = null;
    target.btnTakeReturn = null;
    target.llRemotelyReturnCar = null;
  }
}
