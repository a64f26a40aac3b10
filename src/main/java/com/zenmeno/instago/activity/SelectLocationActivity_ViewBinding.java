/*
 * Assigns four views of SelectLocationActivity's layout to its fields: an empty-state layout, the
 * search EditText, the result ListView and a clear-search icon. unbind nulls them and the stored
 * target once, and throws on a second call.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for SelectLocationActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.inter.GetLocationListListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.zenmeno.instago.adapter.SearchResultListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.ResultCity;
import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    // A layout missing empty_view, or holding a non-LinearLayout there, fails at bind time with an
    // exception naming emptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The id is lv_location while the field is mResultListView; both sides must change together
    // when either is renamed.
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'mResultListView'", ListView.class);
    target.iv_search_clear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'iv_search_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A binding that was already unbound has a null target and is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the four fields bound above is cleared, so the activity drops its references to the
    // old views.
    target.emptyView = null;
    target.et_search = null;
    target.mResultListView = null;
    target.iv_search_clear = null;
  }
}
