/*
 * Wires the fifteen view fields of a MineCarAdapter.ViewHolder to the children of a car row and
 * clears them again. The constructor resolves each field by resource id inside source and casts it
 * to the field's type; it throws if an id is missing or the class does not match. unbind drops the
 * holder reference before nulling the fields, so it may be called only once.
 */
package com.velneria.activity.main;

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

public class MineCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCarAdapter.ViewHolder target;

  @UiThread
  public MineCarAdapter$ViewHolder_ViewBinding(MineCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.textShareCar = Utils.findRequiredViewAsType(source, R.id.text_share_car, "field 'textShareCar'", TextView.class);
    target.textCarStatus = Utils.findRequiredViewAsType(source, R.id.text_car_status, "field 'textCarStatus'", TextView.class);
    target.shareCar = Utils.findRequiredViewAsType(source, R.id.share_car, "field 'shareCar'", LinearLayout.class);
    target.rlCarDetail = Utils.findRequiredViewAsType(source, R.id.rl_car_detail, "field 'rlCarDetail'", LinearLayout.class);
    // line is fetched with findRequiredView and no cast, so any View class at that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.archives = Utils.findRequiredViewAsType(source, R.id.archives, "field 'archives'", LinearLayout.class);
    // Field Record binds id R.id.Record; the id's capitalised spelling must match the layout
    // exactly.
    target.Record = Utils.findRequiredViewAsType(source, R.id.Record, "field 'Record'", LinearLayout.class);
    target.traffic = Utils.findRequiredViewAsType(source, R.id.traffic, "field 'traffic'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // itemCars is the view whose click MineCarAdapter reports as R.id.traffic_item.
    target.itemCars = Utils.findRequiredViewAsType(source, R.id.item_cars, "field 'itemCars'", RelativeLayout.class);
    target.imgCarStatus = Utils.findRequiredViewAsType(source, R.id.img_car_status, "field 'imgCarStatus'", ImageView.class);
    target.llShareCar = Utils.findRequiredViewAsType(source, R.id.ll_share_car, "field 'llShareCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCarAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.llShareCar = null;
  }
}
