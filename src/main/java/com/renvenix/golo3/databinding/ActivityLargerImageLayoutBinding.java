/*
 * Provides the two ImageViews and the RelativeLayout of the activity_larger_image_layout layout as
 * final fields, each assigned once in the constructor. The static inflate overloads create that
 * layout through ViewDataBinding.inflateInternal, while bind overloads wrap a root view already
 * inflated from it. Overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ActivityLargerImageLayoutBinding extends ViewDataBinding {

    public final ImageView largeImageClose;

    public final ImageView previewImage;

    public final RelativeLayout rlLarge;

  protected ActivityLargerImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView largeImageClose, ImageView previewImage, RelativeLayout rlLarge
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.largeImageClose = largeImageClose;
    this.previewImage = previewImage;
    this.rlLarge = rlLarge;
  }

  public static ActivityLargerImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLargerImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityLargerImageLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_larger_image_layout, root, attachToRoot, component);
  }

  public static ActivityLargerImageLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the deprecated counterpart of inflate(inflater). It inflates with a null parent and
   * attachToRoot false, so the caller decides where the root view goes.
   */
  @Deprecated
  public static ActivityLargerImageLayoutBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityLargerImageLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_larger_image_layout, null, false, component);
  }

  /**
   * The view should be the root of an activity_larger_image_layout inflation, because
   * ViewDataBinding's bind is keyed to that layout id before the cast.
   */
  public static ActivityLargerImageLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLargerImageLayoutBinding bind(View view, Object component) {
    return (ActivityLargerImageLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_larger_image_layout);
  }
}
