/*
 * Connects each IndexCarsAdapter row holder to its five views. The constructor finds the image
 * view and four text views by id and assigns them to the holder's fields, and unbind sets all five
 * back to null. The holder is held until unbind, which can run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class IndexCarsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexCarsAdapter.ViewHolder target;

  @UiThread
  public IndexCarsAdapter$ViewHolder_ViewBinding(IndexCarsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has another type, so
    // the layout and the holder fields must change together.
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", ImageView.class);
    target.carBind = Utils.findRequiredViewAsType(source, R.id.car_bind, "field 'carBind'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carVehNo = Utils.findRequiredViewAsType(source, R.id.car_vehNo, "field 'carVehNo'", TextView.class);
    target.carPrice = Utils.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCarsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carImage = null;
    target.carBind = null;
    target.carType = null;
    target.carVehNo = null;
    target.carPrice = null;
  }
}
