/*
 * Connects PrivilegeActivity's cover flow, dot container and ll_no_network layout to their views
 * by id, and clears them again in unbind(). The one-argument constructor searches the window's
 * decor view. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.garsanex.fancycoverflow.FancyCoverFlow;

public class PrivilegeActivity_ViewBinding implements Unbinder {
  private PrivilegeActivity target;

  @UiThread
  public PrivilegeActivity_ViewBinding(PrivilegeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivilegeActivity_ViewBinding(PrivilegeActivity target, View source) {
    this.target = target;

    target.mFancy = Utils.findRequiredViewAsType(source, R.id.fancycoverflow, "field 'mFancy'", FancyCoverFlow.class);
    target.rl_cricle = Utils.findRequiredViewAsType(source, R.id.rl_cricle, "field 'rl_cricle'", RelativeLayout.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeActivity target = this.target;
    // target is nulled before the fields, so a second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFancy = null;
    target.rl_cricle = null;
    target.ll_no_network = null;
  }
}
