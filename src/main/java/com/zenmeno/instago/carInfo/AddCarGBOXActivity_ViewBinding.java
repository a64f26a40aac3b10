/*
 * Binds five views of the add-car screen to its fields: the phone text, back view, title and the
 * two buttons button_have and button_not_consider. unbind sets them back to null.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for AddCarGBOXActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddCarGBOXActivity_ViewBinding implements Unbinder {
  private AddCarGBOXActivity target;

  /**
   * Looks each view up in source on the UI thread. A missing id or a view of another type throws
   * IllegalStateException naming the quoted field, so a construction that returns leaves all five
   * fields set.
   */
  @UiThread
  public AddCarGBOXActivity_ViewBinding(final AddCarGBOXActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.buttonHave = Utils.findRequiredViewAsType(source, R.id.button_have, "field 'buttonHave'", Button.class);
    target.buttonNotConsider = Utils.findRequiredViewAsType(source, R.id.button_not_consider, "field 'buttonNotConsider'", Button.class);
  }

  /**
   * Subclasses overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCarGBOXActivity target = this.target;
    // Guards against a second unbind. The first sets target to null before clearing the fields, so
    // any repeat throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the screen's view fields are null and must not be used until it binds again.
    target.tvPhone = null;
    target.llImageBack = null;
    target.tvTitle = null;
    target.buttonHave = null;
    target.buttonNotConsider = null;
  }
}
