/*
 * Collects six views of the activity_qr_code layout into final fields: a button, a LinearLayout,
 * an ImageView and three text views. Instances come only from the static factories, which delegate
 * to ViewDataBinding with this layout id. The inflate overloads create the view tree, and the bind
 * overloads wrap an existing root. Overloads without a component supply DataBindingUtil's default
 * one.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityQrCodeBinding extends ViewDataBinding {

    public final Button btnSave;

    public final LinearLayout llySavePicture;

    public final ImageView orderCarLogo;

    public final TextView tvAboutQrCode;

    public final TextView tvCarNumber;

    public final TextView tvSweepMyCar;

  /**
   * Takes the most view arguments of these layouts, six. The three trailing TextView parameters
   * share a type, so their order alone decides which field each reaches.
   */
  protected ActivityQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave, LinearLayout llySavePicture, ImageView orderCarLogo, TextView tvAboutQrCode
        , TextView tvCarNumber, TextView tvSweepMyCar
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.llySavePicture = llySavePicture;
    this.orderCarLogo = orderCarLogo;
    this.tvAboutQrCode = tvAboutQrCode;
    this.tvCarNumber = tvCarNumber;
    this.tvSweepMyCar = tvSweepMyCar;
  }

  /**
   * Delegates with the default component. A true attachToRoot adds the new layout to root, and
   * false only borrows root's layout parameters.
   */
  public static ActivityQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_qr_code, root, attachToRoot, component);
  }

  public static ActivityQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrCodeBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_qr_code, null, false, component);
  }

  public static ActivityQrCodeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrCodeBinding bind(View view, Object component) {
    return (ActivityQrCodeBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_qr_code);
  }
}
