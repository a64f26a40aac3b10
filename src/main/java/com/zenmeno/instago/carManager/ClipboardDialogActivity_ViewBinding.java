/*
 * Wires ClipboardDialogActivity's annotated fields and its onViewClicked handler to views in a
 * layout, and undoes that wiring in unbind. The constructor looks up each field's view. For open,
 * close and close2 it also keeps the view and sets a click listener that forwards to
 * onViewClicked. unbind drops the activity reference, nulls every bound field and removes those
 * three listeners; it can be called only once.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

public class ClipboardDialogActivity_ViewBinding implements Unbinder {
  private ClipboardDialogActivity target;

  private View view2131756720;

  private View view2131756543;

  private View view2131756721;

  @UiThread
  public ClipboardDialogActivity_ViewBinding(ClipboardDialogActivity target) {
    // With no source view given, lookups search the activity window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipboardDialogActivity_ViewBinding(final ClipboardDialogActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the view is missing or of the
    // wrong type, rather than leaving the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredView(source, com.renvenix.golo3.R.id.line, "field 'line'");
    target.carImage = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.car_image, "field 'carImage'", ImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.car_name, "field 'carName'", TextView.class);
    target.carPrice = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.car_price, "field 'carPrice'", TextView.class);
    view = Utils.findRequiredView(source, com.renvenix.golo3.R.id.open, "field 'open' and method 'onViewClicked'");
    target.open = Utils.castView(view, com.renvenix.golo3.R.id.open, "field 'open'", Button.class);
    // The clickable views are kept in fields that are used only by unbind to remove their
    // listeners.
    view2131756720 = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view on so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.renvenix.golo3.R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, com.renvenix.golo3.R.id.close, "field 'close'", ImageView.class);
    view2131756543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distince = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.distince, "field 'distince'", TextView.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.renvenix.golo3.R.id.close2, "field 'close2' and method 'onViewClicked'");
    target.close2 = Utils.castView(view, com.renvenix.golo3.R.id.close2, "field 'close2'", ImageView.class);
    view2131756721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorMsg = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.error_msg, "field 'errorMsg'", TextView.class);
    target.rlNoCar = Utils.findRequiredViewAsType(source, com.renvenix.golo3.R.id.rl_no_car, "field 'rlNoCar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipboardDialogActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.title = null;
    target.line = null;
    target.carImage = null;
    target.carName = null;
    target.carPrice = null;
    target.open = null;
    target.close = null;
    target.distince = null;
    target.rlDialog = null;
    target.close2 = null;
    target.errorMsg = null;
    target.rlNoCar = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131756720.setOnClickListener(null);
    view2131756720 = null;
    view2131756543.setOnClickListener(null);
    view2131756543 = null;
    view2131756721.setOnClickListener(null);
    view2131756721 = null;
  }
}
