/*
 * Puts the views of a TrafficListAdapter.ViewHolder into its fields by resource id and clears them
 * again on unbind. The constructor looks up each view in source and assigns it straight to the
 * holder's package-visible field. unbind drops the holder reference and nulls every field, and may
 * be called only once.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class TrafficListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrafficListAdapter.ViewHolder target;

  @UiThread
  public TrafficListAdapter$ViewHolder_ViewBinding(TrafficListAdapter.ViewHolder target, View source
      ) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.vehNo = Utils.findRequiredViewAsType(source, R.id.vehNo, "field 'vehNo'", TextView.class
        );
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class
        );
    target.trafficLocationStr = Utils.findRequiredViewAsType(source, R.id.traffic_location_str, "field 'trafficLocationStr'", TextView.class
        );
    target.trafficLocation = Utils.findRequiredViewAsType(source, R.id.traffic_location, "field 'trafficLocation'", TextView.class
        );
    target.trafficDateStr = Utils.findRequiredViewAsType(source, R.id.traffic_date_str, "field 'trafficDateStr'", TextView.class
        );
    target.trafficDate = Utils.findRequiredViewAsType(source, R.id.traffic_date, "field 'trafficDate'", TextView.class
        );
    target.trafficItem = Utils.findRequiredViewAsType(source, R.id.traffic_item, "field 'trafficItem'", RelativeLayout.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehNo = null;
    target.status = null;
    target.trafficLocationStr = null;
    target.trafficLocation = null;
    target.trafficDateStr = null;
    target.trafficDate = null;
    target.trafficItem = null;
  }
}
