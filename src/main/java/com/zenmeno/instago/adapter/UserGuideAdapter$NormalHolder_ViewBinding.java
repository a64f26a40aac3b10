/*
 * Binds the single TextView field of a UserGuideAdapter.NormalHolder to the view with id
 * tv_car_guide under a source view, and nulls it in unbind. A second unbind throws because the
 * stored target is already null.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class UserGuideAdapter$NormalHolder_ViewBinding implements Unbinder {
  private UserGuideAdapter.NormalHolder target;

  @UiThread
  public UserGuideAdapter$NormalHolder_ViewBinding(UserGuideAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTVCarGuide = Utils.findRequiredViewAsType(source, R.id.tv_car_guide, "field 'mTVCarGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVCarGuide = null;
  }
}
