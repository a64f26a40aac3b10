/*
 * Binds the six views of one server row to the fields of a ServersAdapter view holder and clears
 * them on unbind. Lookups are made under the row view passed in, and each binding can be cleared
 * only once.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ServersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ServersAdapter.ViewHolder target;

  @UiThread
  public ServersAdapter$ViewHolder_ViewBinding(ServersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not an ImageView.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.userTask = Utils.findRequiredViewAsType(source, R.id.user_task, "field 'userTask'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServersAdapter.ViewHolder target = this.target;
    // Clearing twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.score = null;
    target.userTask = null;
    target.role = null;
    target.iconRight = null;
  }
}
