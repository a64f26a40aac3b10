/*
 * Abstract binding for activity_driving_license_layout_forqr that exposes fifteen views of that
 * layout as public final fields: two buttons, a LinearLayout, a RelativeLayout, a ScrollView,
 * seven ImageViews and three TextViews. A concrete subclass finds the views and passes them
 * through the protected constructor. The static inflate and bind factories resolve the layout
 * through ViewDataBinding, and the overloads without a component argument fill in
 * DataBindingUtil's default.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class ActivityDrivingLicenseLayoutForqrBinding extends ViewDataBinding {
  /**
   * Every field is final and is assigned once in the constructor.
   */
  public final Button bnEnd;

  public final Button buttonNext;

  public final LinearLayout content;

  public final ImageView delPic1;

  public final ImageView delPic2;

  public final ImageView delPic3;

  public final ImageView driverLicenseBack;

  public final ImageView driverLicenseBackB;

  public final ImageView driverLicenseFace;

  public final ImageView iv1;

  public final RelativeLayout llAfterUploadsuccess;

  public final ScrollView sl1;

  public final TextView tv1;

  public final TextView tvBottomtip;

  public final TextView tvToptip;

  /**
   * Parameters arrive in alphabetical order of field name, which the subclass must match slot for
   * slot.
   */
  protected ActivityDrivingLicenseLayoutForqrBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bnEnd, Button buttonNext, LinearLayout content,
      ImageView delPic1, ImageView delPic2, ImageView delPic3, ImageView driverLicenseBack,
      ImageView driverLicenseBackB, ImageView driverLicenseFace, ImageView iv1,
      RelativeLayout llAfterUploadsuccess, ScrollView sl1, TextView tv1, TextView tvBottomtip,
      TextView tvToptip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnEnd = bnEnd;
    this.buttonNext = buttonNext;
    this.content = content;
    this.delPic1 = delPic1;
    this.delPic2 = delPic2;
    this.delPic3 = delPic3;
    this.driverLicenseBack = driverLicenseBack;
    this.driverLicenseBackB = driverLicenseBackB;
    this.driverLicenseFace = driverLicenseFace;
    this.iv1 = iv1;
    this.llAfterUploadsuccess = llAfterUploadsuccess;
    this.sl1 = sl1;
    this.tv1 = tv1;
    this.tvBottomtip = tvBottomtip;
    this.tvToptip = tvToptip;
  }

  public static ActivityDrivingLicenseLayoutForqrBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrivingLicenseLayoutForqrBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the layout and returns its binding, adding the view to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityDrivingLicenseLayoutForqrBinding>inflateInternal(inflater, R.layout.activity_driving_license_layout_forqr, root, attachToRoot, component);
  }

  public static ActivityDrivingLicenseLayoutForqrBinding inflate(LayoutInflater inflater) {
    // The no-parent overload, which also uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrivingLicenseLayoutForqrBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is returned unattached.
    return ViewDataBinding.<ActivityDrivingLicenseLayoutForqrBinding>inflateInternal(inflater, R.layout.activity_driving_license_layout_forqr, null, false, component);
  }

  public static ActivityDrivingLicenseLayoutForqrBinding bind(View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrivingLicenseLayoutForqrBinding bind(View view, Object component) {
    // Looks up the binding for this layout on view and casts it to this type.
    return (ActivityDrivingLicenseLayoutForqrBinding)bind(component, view, R.layout.activity_driving_license_layout_forqr);
  }
}
