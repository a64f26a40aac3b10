/*
 * Binds the layout's views to ChangeReturnActivity's fields and clears them again. Each
 * constructor looks up eleven views by id and casts them to the field types.
 * Utils.findRequiredViewAsType fails on a missing or mistyped view and names the field in its
 * message. unbind nulls the same fields once and rejects a second call.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;

public class ChangeReturnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ChangeReturnActivity target;

  @UiThread
  public ChangeReturnActivity_ViewBinding(ChangeReturnActivity target) {
    // Searches the whole window through its decor view, so setContentView must run before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeReturnActivity_ViewBinding(ChangeReturnActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.change_return, "field 'mapView'", MapView.class);
    target.imgMylocation = Utils.findRequiredViewAsType(source, R.id.img_mylocation, "field 'imgMylocation'", ImageView.class);
    target.toChangeList = Utils.findRequiredViewAsType(source, R.id.to_change_list, "field 'toChangeList'", TextView.class);
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    target.tvChangeAddress = Utils.findRequiredViewAsType(source, R.id.tv_change_address, "field 'tvChangeAddress'", TextView.class);
    target.llTvReminder = Utils.findRequiredViewAsType(source, R.id.ll_tv_reminder, "field 'llTvReminder'", LinearLayout.class);
    target.btnCancelChange = Utils.findRequiredViewAsType(source, R.id.btn_cancel_change, "field 'btnCancelChange'", Button.class);
    target.btnOkChange = Utils.findRequiredViewAsType(source, R.id.btn_ok_change, "field 'btnOkChange'", Button.class);
    target.llIsOk = Utils.findRequiredViewAsType(source, R.id.ll_is_ok, "field 'llIsOk'", LinearLayout.class);
    target.rlComplete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'rlComplete'", RelativeLayout.class);
    target.rlNotComplete = Utils.findRequiredViewAsType(source, R.id.rl_not_complete, "field 'rlNotComplete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeReturnActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.imgMylocation = null;
    target.toChangeList = null;
    target.llChange = null;
    target.tvChangeAddress = null;
    target.llTvReminder = null;
    target.btnCancelChange = null;
    target.btnOkChange = null;
    target.llIsOk = null;
    target.rlComplete = null;
    target.rlNotComplete = null;
  }
}
