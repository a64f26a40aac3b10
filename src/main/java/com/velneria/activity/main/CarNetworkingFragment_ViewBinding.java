/*
 * Connects CarNetworkingFragment to its layout: the constructor finds the required grid view and
 * stores it in the fragment, and unbind clears that field again. unbind can run only once; a
 * second call throws IllegalStateException.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class CarNetworkingFragment_ViewBinding implements Unbinder {
  private CarNetworkingFragment target;

  @UiThread
  public CarNetworkingFragment_ViewBinding(CarNetworkingFragment target, View source) {
    this.target = target;

    // Fails at once if source has no view with this id or the view is not a GridView.
    target.gvCarNetWorking = Utils.findRequiredViewAsType(source, R.id.gv_car_net_working, "field 'gvCarNetWorking'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarNetworkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvCarNetWorking = null;
  }
}
