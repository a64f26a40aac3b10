/*
 * Looks up each view of a car row by id inside the given root view and stores it in the matching
 * CarsAdapter.ViewHolder field, then clears those fields again on unbind. A binding can be unbound
 * at most once, and the held target is what marks it as still live.
 */
package com.velneria.activity.mineCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class CarsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarsAdapter.ViewHolder target;

  @UiThread
  public CarsAdapter$ViewHolder_ViewBinding(CarsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.textShareCar = Utils.findRequiredViewAsType(source, R.id.text_share_car, "field 'textShareCar'", TextView.class);
    target.textCarStatus = Utils.findRequiredViewAsType(source, R.id.text_car_status, "field 'textCarStatus'", TextView.class);
    target.shareCar = Utils.findRequiredViewAsType(source, R.id.share_car, "field 'shareCar'", LinearLayout.class);
    target.rlCarDetail = Utils.findRequiredViewAsType(source, R.id.rl_car_detail, "field 'rlCarDetail'", LinearLayout.class);
    // line is stored as a plain View, so unlike the other fields no cast is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.archives = Utils.findRequiredViewAsType(source, R.id.archives, "field 'archives'", LinearLayout.class);
    target.Record = Utils.findRequiredViewAsType(source, R.id.Record, "field 'Record'", LinearLayout.class);
    target.traffic = Utils.findRequiredViewAsType(source, R.id.traffic, "field 'traffic'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.itemCars = Utils.findRequiredViewAsType(source, R.id.item_cars, "field 'itemCars'", RelativeLayout.class);
    target.imgCarStatus = Utils.findRequiredViewAsType(source, R.id.img_car_status, "field 'imgCarStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled first, so a second unbind sees
    // null and throws instead of clearing twice.
    CarsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row views be collected even if the holder object itself
    // is still kept.
    target.carImage = null;
    target.carType = null;
    target.carNumber = null;
    target.textShareCar = null;
    target.textCarStatus = null;
    target.shareCar = null;
    target.rlCarDetail = null;
    target.line = null;
    target.archives = null;
    target.Record = null;
    target.traffic = null;
    target.llTitle = null;
    target.itemCars = null;
    target.imgCarStatus = null;
  }
}
