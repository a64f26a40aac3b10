/*
 * ButterKnife binding for ChargeStakeListActivity: the constructors find the list, the two layout
 * containers and the hint text in the given source view and assign them to the activity's fields;
 * unbind sets all four back to null.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ChargeStakeListActivity_ViewBinding implements Unbinder {
  private ChargeStakeListActivity target;

  @UiThread
  public ChargeStakeListActivity_ViewBinding(ChargeStakeListActivity target) {
    // Defaults the source to the window's decor view, which holds the content set in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeStakeListActivity_ViewBinding(ChargeStakeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the layout lacks the id or
    // holds another view type there.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    target.mRlHasList = Utils.findRequiredViewAsType(source, R.id.rl_has_list, "field 'mRlHasList'", RelativeLayout.class);
    target.mTvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'mTvNoDataHint'", TextView.class);
    target.mRlNoList = Utils.findRequiredViewAsType(source, R.id.rl_no_list, "field 'mRlNoList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeStakeListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mRlHasList = null;
    target.mTvNoDataHint = null;
    target.mRlNoList = null;
  }
}
