/*
 * Binds CarListActivity's list, an LRecyclerView under rvList, and its empty-state layout under
 * ll_no_car into the activity's fields, and nulls both again on unbind. Nothing is registered on
 * these views here, so any adapter, refresh or load-more listener has to be set by the activity
 * after binding.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarListActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.CarListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarListRequest;
import com.zenmeno.instago.net.request.UpdateUserLogoRequest;
import com.zenmeno.instago.net.result.CarListData;
import com.zenmeno.instago.net.result.MapSelector;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  /**
   * Must run on the main thread. Throws IllegalStateException naming mRvList or mLlNoCar if either
   * id is missing from source or its view is of another type.
   */
  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    this.target = target;

    // The field is called mRvList but the layout id is rvList. Renaming that id in the layout
    // breaks this lookup at bind time.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    target.mLlNoCar = Utils.findRequiredViewAsType(source, R.id.ll_no_car, "field 'mLlNoCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a repeated unbind throw "Bindings already
    // cleared."
    CarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLlNoCar = null;
  }
}
