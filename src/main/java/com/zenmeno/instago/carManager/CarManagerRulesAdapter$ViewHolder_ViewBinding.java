/*
 * Links a CarManagerRulesAdapter.ViewHolder to its row view. The constructor looks up seven child
 * views by id and stores them in the holder's fields, and unbind sets those fields back to null.
 * The object keeps the holder only until unbind, which may run once.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class CarManagerRulesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarManagerRulesAdapter.ViewHolder target;

  @UiThread
  public CarManagerRulesAdapter$ViewHolder_ViewBinding(CarManagerRulesAdapter.ViewHolder target,
                                                       View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // its message, so a layout mismatch shows up when the row is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.roleDesc = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.role_desc, "field 'roleDesc'", TextView.class);
    target.roleDutyDesc = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.role_duty_desc, "field 'roleDutyDesc'", TextView.class);
    target.carBusinessProportions = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.car_business_Proportions, "field 'carBusinessProportions'", TextView.class);
    target.proportions = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.proportions, "field 'proportions'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.buttonBind = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.button_bind, "field 'buttonBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagerRulesAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.roleDesc = null;
    target.roleDutyDesc = null;
    target.carBusinessProportions = null;
    target.proportions = null;
    target.image = null;
    target.buttonBind = null;
  }
}
