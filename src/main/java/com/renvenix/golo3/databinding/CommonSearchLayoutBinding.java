/*
 * Exposes typed fields for the common search layout's views, plus static methods that inflate it
 * or bind an existing view. All overloads resolve to R.layout.common_search_layout, and those
 * without a component argument use DataBindingUtil.getDefaultComponent(). The fields are final and
 * are set only by the protected constructor, which the concrete subclass calls once with views
 * already cast.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;

public abstract class CommonSearchLayoutBinding extends ViewDataBinding {
  public final TextView advanceSearch;

  /**
   * Typed as the app's ClearEditText, so the subclass must cast that slot to this class rather
   * than to EditText.
   */
  public final ClearEditText baseSearchInput;

  public final LinearLayout baseSearchLayout;

  public final TextView cannel;

  public final LinearLayout commonLayou;

  public final ScrollView scrollview;

  /**
   * Parameters follow field-name order. The subclass supplies the root LinearLayout as commonLayou
   * and the other views by id.
   */
  protected CommonSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advanceSearch, ClearEditText baseSearchInput, LinearLayout baseSearchLayout,
      TextView cannel, LinearLayout commonLayou, ScrollView scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advanceSearch = advanceSearch;
    this.baseSearchInput = baseSearchInput;
    this.baseSearchLayout = baseSearchLayout;
    this.cannel = cannel;
    this.commonLayou = commonLayou;
    this.scrollview = scrollview;
  }

  /**
   * Delegates with the default component; with attachToRoot false, root only provides layout
   * parameters.
   */
  public static CommonSearchLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSearchLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CommonSearchLayoutBinding>inflateInternal(inflater, R.layout.common_search_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view, leaving the caller to attach the result.
   */
  public static CommonSearchLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSearchLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CommonSearchLayoutBinding>inflateInternal(inflater, R.layout.common_search_layout, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated.
   */
  public static CommonSearchLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSearchLayoutBinding bind(View view, Object component) {
    return (CommonSearchLayoutBinding)bind(component, view, R.layout.common_search_layout);
  }
}
