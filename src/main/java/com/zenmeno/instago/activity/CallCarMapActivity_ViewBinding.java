/*
 * Binds six views of the map-based car-calling screen, including an AMap MapView, to the
 * activity's fields and nulls them on unbind. No click listeners are attached, so unbind only has
 * to clear fields.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CallCarMapActivity_ViewBinding implements Unbinder {
  private CallCarMapActivity target;

  @UiThread
  public CallCarMapActivity_ViewBinding(CallCarMapActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be
    // inflated or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallCarMapActivity_ViewBinding(CallCarMapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.callcar_map, "field 'mMapView'", MapView.class);
    target.itemSearch = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'itemSearch'", LinearLayout.class);
    // btEnsure is filled from id bt_by_car, and passing the Button class makes the lookup fail if
    // that view is some other type.
    target.btEnsure = Utils.findRequiredViewAsType(source, R.id.bt_by_car, "field 'btEnsure'", Button.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mapLocation'", SimpleDraweeView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mSearchText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallCarMapActivity target = this.target;
    // Setting target to null before clearing the fields makes any repeat call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.itemSearch = null;
    target.btEnsure = null;
    target.etSearch = null;
    target.mapLocation = null;
    target.mSearchText = null;
  }
}
