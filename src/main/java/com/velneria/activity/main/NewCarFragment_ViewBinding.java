/*
 * Butter Knife view binding for NewCarFragment. The constructor finds the map header and the grid
 * in the given root view and assigns them to the fragment's fields, failing if either id is
 * missing. unbind clears both fields and releases the fragment.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class NewCarFragment_ViewBinding implements Unbinder {
  private NewCarFragment target;

  @UiThread
  public NewCarFragment_ViewBinding(NewCarFragment target, View source) {
    this.target = target;

    target.mapHead = Utils.findRequiredViewAsType(source, R.id.map_head, "field 'mapHead'", RelativeLayout.class);
    target.gvCarNetWorking = Utils.findRequiredViewAsType(source, R.id.gv_car_net_working, "field 'gvCarNetWorking'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarFragment target = this.target;
    // A second unbind call throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapHead = null;
    target.gvCarNetWorking = null;
  }
}
