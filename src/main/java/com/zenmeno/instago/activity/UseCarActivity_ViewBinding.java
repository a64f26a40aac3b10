/*
 * Ties UseCarActivity's map, pickup and return labels, button, pager, left and right images and
 * layout fields to views in its layout, then clears them on unbind. No click handlers are
 * attached, so only fields are set and reset.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;

public class UseCarActivity_ViewBinding implements Unbinder {
  private UseCarActivity target;

  @UiThread
  public UseCarActivity_ViewBinding(UseCarActivity target) {
    // With no view given, the activity's decor view is searched, which holds its whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarActivity_ViewBinding(UseCarActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent, so every one of these views must exist in the layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_usecar, "field 'mMapView'", MapView.class);
    target.ll_image_back = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
    target.tv_take_car = Utils.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tv_take_car'", TextView.class);
    target.tv_return_car = Utils.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tv_return_car'", TextView.class);
    target.bt_by_car = Utils.findRequiredViewAsType(source, R.id.bt_by_car, "field 'bt_by_car'", Button.class);
    target.vpUserCar = Utils.findRequiredViewAsType(source, R.id.vp_usercar, "field 'vpUserCar'", ViewPager.class);
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.sdv_left, "field 'mLeft'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.sdv_right, "field 'mRight'", ImageView.class);
    target.ll_no_car = Utils.findRequiredViewAsType(source, R.id.ll_no_car, "field 'll_no_car'", LinearLayout.class);
    target.rl_get_car_list = Utils.findRequiredViewAsType(source, R.id.rl_get_car_list, "field 'rl_get_car_list'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarActivity target = this.target;
    // Guards against a second unbind: after the first call, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view.
    target.mMapView = null;
    target.ll_image_back = null;
    target.tv_take_car = null;
    target.tv_return_car = null;
    target.bt_by_car = null;
    target.vpUserCar = null;
    target.mLeft = null;
    target.mRight = null;
    target.ll_no_car = null;
    target.rl_get_car_list = null;
  }
}
