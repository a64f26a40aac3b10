/*
 * Binds the five views of one task row to a TaskAdapter view holder's fields, looking each one up
 * under the given row view. unbind clears them, and can do so only once.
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

public class TaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound; this marks the binding as cleared.
   */
  private TaskAdapter.ViewHolder target;

  @UiThread
  public TaskAdapter$ViewHolder_ViewBinding(TaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view there is not an
    // ImageView.
    target.taskImage = Utils.findRequiredViewAsType(source, R.id.task_image, "field 'taskImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.taskStatus = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'taskStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.ViewHolder target = this.target;
    // Unbinding an already cleared binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskImage = null;
    target.title = null;
    target.time = null;
    target.taskName = null;
    target.taskStatus = null;
  }
}
