/*
 * Binds the invoice-name EditText of an EditInvoiceNameActivity: construction looks the view up by
 * id under a root view and stores it in the activity's field, and unbind drops that reference
 * again, once only.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class EditInvoiceNameActivity_ViewBinding implements Unbinder {
  private EditInvoiceNameActivity target;

  @UiThread
  public EditInvoiceNameActivity_ViewBinding(EditInvoiceNameActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInvoiceNameActivity_ViewBinding(EditInvoiceNameActivity target, View source) {
    this.target = target;

    target.etInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInvoiceNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvoiceName = null;
  }
}
