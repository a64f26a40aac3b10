/*
 * ButterKnife binding for ChargeRuleActivity: the constructors look up the rvList view and store
 * it in the activity's mRvList, and unbind clears it again.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ChargeRuleActivity_ViewBinding implements Unbinder {
  private ChargeRuleActivity target;

  @UiThread
  public ChargeRuleActivity_ViewBinding(ChargeRuleActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRuleActivity_ViewBinding(ChargeRuleActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRuleActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
