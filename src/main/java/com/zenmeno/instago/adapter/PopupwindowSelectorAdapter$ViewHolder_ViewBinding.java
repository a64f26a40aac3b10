/*
 * Connects a PopupwindowSelectorAdapter.ViewHolder to its row. The constructor finds the text view
 * and the check image by id and stores them in the holder's fields, and unbind drops those
 * references again. ButterKnife.bind finds this class by taking the holder's binary name and
 * adding _ViewBinding.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class PopupwindowSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopupwindowSelectorAdapter.ViewHolder target;

  @UiThread
  public PopupwindowSelectorAdapter$ViewHolder_ViewBinding(PopupwindowSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_popupwindow_selector = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_selector, "field 'tv_popupwindow_selector'", TextView.class);
    target.iv_popopwindow_checked = Utils.findRequiredViewAsType(source, R.id.iv_popopwindow_checked, "field 'iv_popopwindow_checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupwindowSelectorAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_popupwindow_selector = null;
    target.iv_popopwindow_checked = null;
  }
}
