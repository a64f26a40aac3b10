/*
 * Binds FindBranchActivity's search input, its clear icon, the result ListView and an empty-state
 * layout into the activity's fields, and nulls them on unbind. No listeners are set here, so
 * search-text handling, the clear action and item clicks must be attached by the activity.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for FindBranchActivity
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
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.FindBranchAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetMapBranchRequest;
import com.zenmeno.instago.net.request.GetSearchBrandRequest;
import com.zenmeno.instago.net.result.FindBranchData;
import com.zenmeno.instago.net.result.MapSelector;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class FindBranchActivity_ViewBinding implements Unbinder {
  private FindBranchActivity target;

  /**
   * Main thread only. If any of the four ids is missing or mistyped, the lookup throws
   * IllegalStateException naming the field.
   */
  @UiThread
  public FindBranchActivity_ViewBinding(final FindBranchActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
    // The field mResultListView is bound from the id lv_location. The names differ, so searching
    // the layout for the field name will not find it.
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'mResultListView'", ListView.class);
    // emptyView is bound only as a field. This binding does not pass it to the ListView's
    // setEmptyView, so showing it is left to the activity.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw "Bindings already cleared."
    FindBranchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mIvSearchClear = null;
    target.mResultListView = null;
    target.emptyView = null;
  }
}
