/*
 * Binds the views of a new-task screen to fields of its activity and clears them again. The
 * constructor finds each required view by resource id under a source view, casts it to the
 * expected widget type and stores it on the target. unbind then nulls those same fields and drops
 * the target reference, so each binding can be cleared only once.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class NewTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private NewTaskActivity target;

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name goes into that error message.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvTaskDetails = Utils.findRequiredViewAsType(source, R.id.tv_task_details, "field 'tvTaskDetails'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvServiceAreas = Utils.findRequiredViewAsType(source, R.id.tv_service_areas, "field 'tvServiceAreas'", TextView.class);
    target.tvAssociatedVehicle = Utils.findRequiredViewAsType(source, R.id.tv_associated_vehicle, "field 'tvAssociatedVehicle'", TextView.class);
    target.tvCarVehicleBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicle_brand, "field 'tvCarVehicleBrand'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.edSupplementaryDescription = Utils.findRequiredViewAsType(source, R.id.ed_supplementary_description, "field 'edSupplementaryDescription'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskActivity target = this.target;
    // A second call finds the target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields must match the ones set in the constructor, so the activity keeps no view
    // references after unbinding.
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvTaskType = null;
    target.tvTaskDetails = null;
    target.tvTaskTime = null;
    target.tvServiceAreas = null;
    target.tvAssociatedVehicle = null;
    target.tvCarVehicleBrand = null;
    target.tvProportion = null;
    target.btnSave = null;
    target.edSupplementaryDescription = null;
  }
}
