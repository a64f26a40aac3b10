/*
 * Binds twenty-six views of the car control screen by resource id into the activity's fields, then
 * nulls all of them in unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class stops construction with an exception naming the field. No listeners are set here, so
 * unbind needs no listener cleanup.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.SpreadAnimationView;

public class CarControllerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private CarControllerActivity target;

  @UiThread
  public CarControllerActivity_ViewBinding(CarControllerActivity target) {
    // Uses the window's decor view as the search root, so call this only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarControllerActivity_ViewBinding(CarControllerActivity target, View source) {
    // Stored first so unbind can reach the activity later; if a lookup below throws, the fields
    // assigned before it stay set.
    this.target = target;

    // The quoted text appears only in the error message when the view is absent or of another
    // type.
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_power_left = Utils.findRequiredViewAsType(source, R.id.tv_power_left, "field 'tv_power_left'", TextView.class);
    target.tv_hint_useOrReturn = Utils.findRequiredViewAsType(source, R.id.tv_hint_useOrReturn, "field 'tv_hint_useOrReturn'", TextView.class);
    target.tv_time_useOrReturn = Utils.findRequiredViewAsType(source, R.id.tv_time_useOrReturn, "field 'tv_time_useOrReturn'", TextView.class);
    target.iv_car_status = Utils.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
    target.iv_horn = Utils.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
    target.iv_unlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
    // tv_lock_or_unlock comes from id tv_unlock while tvLock comes from tv_lock, so the two fields
    // hold different views.
    target.tv_lock_or_unlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tv_lock_or_unlock'", TextView.class);
    target.iv_search_car = Utils.findRequiredViewAsType(source, R.id.iv_search_car, "field 'iv_search_car'", ImageView.class);
    target.iv_return_car = Utils.findRequiredViewAsType(source, R.id.iv_return_car, "field 'iv_return_car'", ImageView.class);
    target.ll_image_back = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
    target.mTvBtnBottom = Utils.findRequiredViewAsType(source, R.id.tv_btn_bottom, "field 'mTvBtnBottom'", TextView.class);
    // The class argument here is the custom SpreadAnimationView, so the layout must hold that
    // type, or a subclass of it, at this id.
    target.spread_animation_view = Utils.findRequiredViewAsType(source, R.id.spread_animation_view, "field 'spread_animation_view'", SpreadAnimationView.class);
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.iv_curve = Utils.findRequiredViewAsType(source, R.id.iv_curve, "field 'iv_curve'", ImageView.class);
    target.tvHintMileage = Utils.findRequiredViewAsType(source, R.id.tv_hint_mileage, "field 'tvHintMileage'", TextView.class);
    target.tvHintPowerLeft = Utils.findRequiredViewAsType(source, R.id.tv_hint_power_left, "field 'tvHintPowerLeft'", TextView.class);
    target.llHorn = Utils.findRequiredViewAsType(source, R.id.ll_horn, "field 'llHorn'", LinearLayout.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.llFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.llBluetooth = Utils.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
    target.tvCallLicence = Utils.findRequiredViewAsType(source, R.id.tv_call_licence, "field 'tvCallLicence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarControllerActivity target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding its old views after unbind.
    target.tv_mileage = null;
    target.tv_power_left = null;
    target.tv_hint_useOrReturn = null;
    target.tv_time_useOrReturn = null;
    target.iv_car_status = null;
    target.iv_horn = null;
    target.iv_unlock = null;
    target.tv_lock_or_unlock = null;
    target.iv_search_car = null;
    target.iv_return_car = null;
    target.ll_image_back = null;
    target.mTvBtnBottom = null;
    target.spread_animation_view = null;
    target.iv_line = null;
    target.iv_curve = null;
    target.tvHintMileage = null;
    target.tvHintPowerLeft = null;
    target.llHorn = null;
    target.llOpen = null;
    target.ivLock = null;
    target.tvLock = null;
    target.llLock = null;
    target.llFind = null;
    target.ivBluetooth = null;
    target.llBluetooth = null;
    target.tvCallLicence = null;
  }
}
