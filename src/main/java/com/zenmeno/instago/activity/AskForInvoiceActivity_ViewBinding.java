/*
 * Connects the activity's ten view fields to the views in its layout by id, and clears them again.
 * The one-argument constructor searches from the window's decor view; the two-argument one finds
 * each required view under source and checks it against the field's type. unbind nulls the target
 * and every field, and a second call throws.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class AskForInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private AskForInvoiceActivity target;

  @UiThread
  public AskForInvoiceActivity_ViewBinding(AskForInvoiceActivity target) {
    // Using the decor view as the root means the ids are searched across the whole window content,
    // so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskForInvoiceActivity_ViewBinding(AskForInvoiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has another type, so a layout change fails at bind time instead of leaving a field
    // null.
    target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
    target.rlInvoiceName = Utils.findRequiredViewAsType(source, R.id.rl_invoice_name, "field 'rlInvoiceName'", LinearLayout.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.llInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
    target.tvInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
    target.llInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.ll_invoice_address, "field 'llInvoiceAddress'", LinearLayout.class);
    target.tvInvoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
    target.llInvoicePhone = Utils.findRequiredViewAsType(source, R.id.ll_invoice_phone, "field 'llInvoicePhone'", LinearLayout.class);
    target.switchInvoice = Utils.findRequiredViewAsType(source, R.id.switch_invoice, "field 'switchInvoice'", Switch.class);
    target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForInvoiceActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.tvInvoiceName = null;
    target.rlInvoiceName = null;
    target.tvInvoiceTitle = null;
    target.llInvoiceTitle = null;
    target.tvInvoiceAddress = null;
    target.llInvoiceAddress = null;
    target.tvInvoicePhone = null;
    target.llInvoicePhone = null;
    target.switchInvoice = null;
    target.btnInvoice = null;
  }
}
