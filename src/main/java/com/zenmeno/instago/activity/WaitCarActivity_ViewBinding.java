/*
 * Binds the views of WaitCarActivity's layout to its fields and releases them again. The
 * one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument constructor looks up each of the 18 view ids under the given root and assigns the
 * view to the matching target field. unbind sets all of those fields back to null and may be
 * called only once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class WaitCarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private WaitCarActivity target;

  @UiThread
  public WaitCarActivity_ViewBinding(WaitCarActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitCarActivity_ViewBinding(WaitCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted field name is used in that error message.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.sdvWaitCarPay = Utils.findRequiredViewAsType(source, R.id.sdv_waitcar_pay, "field 'sdvWaitCarPay'", SimpleDraweeView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
    target.sdvLocation = Utils.findRequiredViewAsType(source, R.id.sdv_location, "field 'sdvLocation'", SimpleDraweeView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.llWaitWaiting = Utils.findRequiredViewAsType(source, R.id.ll_wait_waiting, "field 'llWaitWaiting'", LinearLayout.class);
    target.llWaitReply = Utils.findRequiredViewAsType(source, R.id.ll_wait_reply, "field 'llWaitReply'", LinearLayout.class);
    target.tvWaitNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_number, "field 'tvWaitNumber'", TextView.class);
    target.tvWaitDriver = Utils.findRequiredViewAsType(source, R.id.tv_wait_driver, "field 'tvWaitDriver'", TextView.class);
    target.sdvWaitCall = Utils.findRequiredViewAsType(source, R.id.sdv_wait_call, "field 'sdvWaitCall'", SimpleDraweeView.class);
    target.tvWaitStart = Utils.findRequiredViewAsType(source, R.id.tv_wait_start, "field 'tvWaitStart'", TextView.class);
    target.tvWaitEnd = Utils.findRequiredViewAsType(source, R.id.tv_wait_end, "field 'tvWaitEnd'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvWaitDetails = Utils.findRequiredViewAsType(source, R.id.tv_wait_details, "field 'tvWaitDetails'", TextView.class);
    target.llWaitFinal = Utils.findRequiredViewAsType(source, R.id.ll_wait_final, "field 'llWaitFinal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitCarActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any repeated call is caught by the
    // check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tvStart = null;
    target.tvEnd = null;
    target.sdvWaitCarPay = null;
    target.tvRight = null;
    target.mMapView = null;
    target.sdvLocation = null;
    target.mStatus = null;
    target.llWaitWaiting = null;
    target.llWaitReply = null;
    target.tvWaitNumber = null;
    target.tvWaitDriver = null;
    target.sdvWaitCall = null;
    target.tvWaitStart = null;
    target.tvWaitEnd = null;
    target.tvWaitTime = null;
    target.tvWaitPay = null;
    target.tvWaitDetails = null;
    target.llWaitFinal = null;
  }
}
