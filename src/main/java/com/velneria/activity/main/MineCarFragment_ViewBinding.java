/*
 * Binds the fragment's car_list RecyclerView and no_car ImageView from the inflated root to
 * carList and noCar, failing if either view is missing or of another type. unbind sets both fields
 * to null and drops the target, so a second call throws.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class MineCarFragment_ViewBinding implements Unbinder {
  private MineCarFragment target;

  @UiThread
  public MineCarFragment_ViewBinding(MineCarFragment target, View source) {
    this.target = target;

    target.carList = Utils.findRequiredViewAsType(source, R.id.car_list, "field 'carList'", RecyclerView.class);
    target.noCar = Utils.findRequiredViewAsType(source, R.id.no_car, "field 'noCar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.carList = null;
    target.noCar = null;
  }
}
