/*
 * Holds typed references to the four views of the activity_area_sort_list layout and offers static
 * factories that either inflate that layout or attach to an already inflated root view. Every
 * overload ends in ViewDataBinding: inflate calls reach inflateInternal with the layout id, and
 * bind calls reach the static bind with the same id. The short overloads only add
 * DataBindingUtil's default component. The view fields are final and set once by the constructor,
 * so callers read them directly after any factory returns.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.SideBar;

public abstract class ActivityAreaSortListBinding extends ViewDataBinding {

    public final ListView regionList;

    public final ClearEditText searchBar;

    public final TextView selectCityDialog;

    public final SideBar sidebar;

  /**
   * The view arguments after the local field count must come in the same order as the fields. The
   * super call hands the component, root and field count to ViewDataBinding before any view is
   * stored.
   */
  protected ActivityAreaSortListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView regionList, ClearEditText searchBar, TextView selectCityDialog, SideBar sidebar
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regionList = regionList;
    this.searchBar = searchBar;
    this.selectCityDialog = selectCityDialog;
    this.sidebar = sidebar;
  }

  public static ActivityAreaSortListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaSortListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityAreaSortListBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_area_sort_list, root, attachToRoot, component);
  }

  public static ActivityAreaSortListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaSortListBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityAreaSortListBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_area_sort_list, null, false, component);
  }

  public static ActivityAreaSortListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaSortListBinding bind(View view, Object component) {
    return (ActivityAreaSortListBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_area_sort_list);
  }
}
