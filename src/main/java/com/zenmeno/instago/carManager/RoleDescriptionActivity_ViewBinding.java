/*
 * Finds three views of RoleDescriptionActivity's layout and stores them in the activity's fields;
 * unlike the other bindings it wires no click handlers. Each lookup throws IllegalStateException
 * when the id is missing or the view has another class.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for RoleDescriptionActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class RoleDescriptionActivity_ViewBinding implements Unbinder {
  private RoleDescriptionActivity target;

  @UiThread
  public RoleDescriptionActivity_ViewBinding(final RoleDescriptionActivity target, View source) {
    this.target = target;

    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // No listeners were set, so unbinding only clears target and the three fields; a second call
    // throws because target is already null.
    RoleDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.tvDescription = null;
  }
}
