/*
 * Binds a ChargeStakeListAdapter row holder's status label, pile number, type label and status
 * icon by id, and nulls them on unbind; calling unbind a second time throws.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ChargeStakeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeStakeListAdapter.ViewHolder target;

  @UiThread
  public ChargeStakeListAdapter$ViewHolder_ViewBinding(ChargeStakeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist under its id and be of the given class, or the lookup throws, so the
    // row layout must keep all four ids.
    target.mTvStakeStatus = Utils.findRequiredViewAsType(source, R.id.tv_stake_status, "field 'mTvStakeStatus'", TextView.class);
    target.mTvStakeNum = Utils.findRequiredViewAsType(source, R.id.tv_stake_num, "field 'mTvStakeNum'", TextView.class);
    target.mTvStakeType = Utils.findRequiredViewAsType(source, R.id.tv_stake_type, "field 'mTvStakeType'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeStakeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStakeStatus = null;
    target.mTvStakeNum = null;
    target.mTvStakeType = null;
    target.mIvStatus = null;
  }
}
