/*
 * Finds six views of CarManagerFragment's layout in the source view, stores them in the fragment's
 * fields, and sends taps on add_manager and show_rules to the fragment's onViewClicked, which
 * tells them apart by id. Each lookup throws IllegalStateException when an id is missing or the
 * view has the wrong class. unbind clears the fields and both listeners, and a second call throws.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarManagerFragment
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.result.BindStewardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarManagerFragment_ViewBinding implements Unbinder {
  private CarManagerFragment target;
  /**
   * view0 is add_manager and view1 is show_rules; they are kept only so unbind can remove their
   * listeners.
   */
  private View view0;
  private View view1;

  @UiThread
  public CarManagerFragment_ViewBinding(final CarManagerFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.managerList = Utils.findRequiredViewAsType(source, R.id.manager_list, "field 'managerList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.showRules = Utils.findRequiredViewAsType(source, R.id.show_rules, "field 'showRules'", TextView.class);
    // addManager and showRules are also click sources below, so each is looked up twice and both
    // lookups return the same view.
    target.addManager = Utils.findRequiredViewAsType(source, R.id.add_manager, "field 'addManager'", Button.class);
    target.rlNoManager = Utils.findRequiredViewAsType(source, R.id.rl_no_manager, "field 'rlNoManager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_manager, "method 'onViewClicked'");
    view0 = view;
    // Debounced: further debounced taps are ignored until the reset posted to the main thread
    // runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_rules, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes the method single-use; calling it again throws
    // IllegalStateException.
    CarManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.managerList = null;
    target.refresh = null;
    target.showRules = null;
    target.addManager = null;
    target.rlNoManager = null;

    // The listeners capture the fragment, so removing them stops the old views from keeping it
    // reachable.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
