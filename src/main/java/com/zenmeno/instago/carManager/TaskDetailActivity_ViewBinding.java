/*
 * Binds the task-detail screen's views to TaskDetailActivity's fields and later releases them. The
 * constructor looks up each view in the given root by resource id and casts it to the field's
 * declared type, so the layout must already be inflated. A missing id or a view of another type
 * stops binding at that field with an exception. unbind then nulls every field the constructor
 * set, and it may be called only once.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements Unbinder so the caller can keep this object and call unbind when the activity's view
 * references are to be dropped.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * second call.
   */
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found; the content view must be set first or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each call searches source for the id and casts the result to the class given; the quoted
    // text names the field in the exception raised when the view is absent or of the wrong type.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The layout element for iv_avatar must be a SimpleDraweeView, the Fresco image view, or a
    // subclass of it, or the cast fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.tvCarHousekeeperTask = Utils.findRequiredViewAsType(source, R.id.tv_car_housekeeper_task, "field 'tvCarHousekeeperTask'", TextView.class);
    target.tvServiceAreas = Utils.findRequiredViewAsType(source, R.id.tv_service_areas, "field 'tvServiceAreas'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvTaskDetails = Utils.findRequiredViewAsType(source, R.id.tv_task_details, "field 'tvTaskDetails'", TextView.class);
    target.tvAssociatedVehicle = Utils.findRequiredViewAsType(source, R.id.tv_associated_vehicle, "field 'tvAssociatedVehicle'", TextView.class);
    target.tvCarVehicleBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicle_brand, "field 'tvCarVehicleBrand'", TextView.class);
    target.tvTaskBudget = Utils.findRequiredViewAsType(source, R.id.tv_task_budget, "field 'tvTaskBudget'", TextView.class);
    target.tvSupplementaryDescription = Utils.findRequiredViewAsType(source, R.id.tv_supplementary_description, "field 'tvSupplementaryDescription'", TextView.class);
    target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
    target.tvTaskReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_task_release_time, "field 'tvTaskReleaseTime'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llyCharacterInformation = Utils.findRequiredViewAsType(source, R.id.lly_character_information, "field 'llyCharacterInformation'", LinearLayout.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    target.tvDeviceInstalled = Utils.findRequiredViewAsType(source, R.id.tv_device_installed, "field 'tvDeviceInstalled'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llDeviceInstalled = Utils.findRequiredViewAsType(source, R.id.ll_device_installed, "field 'llDeviceInstalled'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first; a repeat unbind then sees null and
    // throws instead of touching the activity again.
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any read of these fields in the activity yields null, so activity
    // code must not use them once unbind has run.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvEvaluation = null;
    target.tvTaskStatus = null;
    target.tvCarHousekeeperTask = null;
    target.tvServiceAreas = null;
    target.tvTaskTime = null;
    target.tvTaskDetails = null;
    target.tvAssociatedVehicle = null;
    target.tvCarVehicleBrand = null;
    target.tvTaskBudget = null;
    target.tvSupplementaryDescription = null;
    target.tvTaskNumber = null;
    target.tvTaskReleaseTime = null;
    target.btnSave = null;
    target.llyCharacterInformation = null;
    target.rbScore = null;
    target.tvDeviceInstalled = null;
    target.rlToolbar = null;
    target.llDeviceInstalled = null;
  }
}
