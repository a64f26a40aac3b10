/*
 * Turns a layout resource id and a root view into the matching binding for the library's three
 * layouts, in two steps. First the resource id maps to a small local constant, then the root's tag
 * must equal that layout's expected tag before the Impl is built. getLayoutId works the other way,
 * from a tag to a resource id. Unknown ids and tags give null or 0, while a known layout with no
 * tag or a wrong one throws.
 */
package com.renvenix.golo3.lib;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.lib.databinding.SixActivityBaseBindingImpl;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBindingImpl;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The library module's mapper: its three layouts (the base activity frame, the loading view and
 * the no-data view), from a layout id to a binding, from a view tag to a layout id and from a BR
 * id to a name. The library declares no variables, so its only BR id is _all.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
   * a layout from elsewhere.
   */
  private static final int LAYOUT_SIXACTIVITYBASE = 1;
  private static final int LAYOUT_SIXLOADINGVIEWLAYOUT = 2;
  private static final int LAYOUT_SIXNODATALAYOUT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_activity_base, LAYOUT_SIXACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_loading_view_layout, LAYOUT_SIXLOADINGVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_no_data_layout, LAYOUT_SIXNODATALAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module this is 0, so the method skips to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root lacks a tag fails at once, since the tag is what ties the view
      // to this layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SIXACTIVITYBASE: {
          // Only the exact string layout/six_activity_base_0 passes. For example, a root tagged
          // layout/six_no_data_layout_0 with this layout id throws instead of returning null.
          if ("layout/six_activity_base_0".equals(tag)) {
            return new SixActivityBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXLOADINGVIEWLAYOUT: {
          if ("layout/six_loading_view_layout_0".equals(tag)) {
            return new SixLoadingViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_loading_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXNODATALAYOUT: {
          if ("layout/six_no_data_layout_0".equals(tag)) {
            return new SixNoDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_no_data_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Keys are the tags getDataBinder checks, so layout/six_no_data_layout_0 gives
    // R.layout.six_no_data_layout and any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes build their tables on first use, when the JVM first initializes them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);
    static {
      sKeys.put("layout/six_activity_base_0", R.layout.six_activity_base);
      sKeys.put("layout/six_loading_view_layout_0", R.layout.six_loading_view_layout);
      sKeys.put("layout/six_no_data_layout_0", R.layout.six_no_data_layout);
    }
  }
}
