/*
 * Finds the route-planning screen's guide button, map view and back row in a root view and assigns
 * them to the activity's fields; unbind clears them once and throws on any further call.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvenix.golo3.R;

public class RoutePoiActivity_ViewBinding implements Unbinder {
  private RoutePoiActivity target;

  @UiThread
  public RoutePoiActivity_ViewBinding(RoutePoiActivity target) {
    // Uses the window's decor view as root, which only holds these views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePoiActivity_ViewBinding(RoutePoiActivity target, View source) {
    this.target = target;

    target.mBtnToGuide = Utils.findRequiredViewAsType(source, R.id.btn_to_guide, "field 'mBtnToGuide'", Button.class);
    target.mGuideMap = Utils.findRequiredViewAsType(source, R.id.guide_map, "field 'mGuideMap'", MapView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target before clearing the fields makes a repeated unbind throw.
    RoutePoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnToGuide = null;
    target.mGuideMap = null;
    target.llImageBack = null;
  }
}
