/*
 * Attaches a PrivilegeAdapter.ViewHolder to an item_car_list row. The constructor looks up the
 * picture view and seven text views by id and writes them into the holder's fields, and unbind
 * sets all eight back to null. ButterKnife.bind finds this class from the holder's binary name
 * followed by _ViewBinding.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrivilegeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrivilegeAdapter.ViewHolder target;

  @UiThread
  public PrivilegeAdapter$ViewHolder_ViewBinding(PrivilegeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field text only names the field in that error message.
    target.sdvCarlistPictrue = Utils.findRequiredViewAsType(source, R.id.sdv_carlist_pictrue, "field 'sdvCarlistPictrue'", SimpleDraweeView.class);
    target.tvCarlistType = Utils.findRequiredViewAsType(source, R.id.tv_carlist_type, "field 'tvCarlistType'", TextView.class);
    target.tvCarlistPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_carlist_platenumber, "field 'tvCarlistPlatenumber'", TextView.class);
    target.tvCarlistCompany = Utils.findRequiredViewAsType(source, R.id.tv_carlist_company, "field 'tvCarlistCompany'", TextView.class);
    target.tvCarlistDistance = Utils.findRequiredViewAsType(source, R.id.tv_carlist_distance, "field 'tvCarlistDistance'", TextView.class);
    target.tvCarlistLocation = Utils.findRequiredViewAsType(source, R.id.tv_carlist_location, "field 'tvCarlistLocation'", TextView.class);
    target.tvCarlistPrice = Utils.findRequiredViewAsType(source, R.id.tv_carlist_price, "field 'tvCarlistPrice'", TextView.class);
    target.tv_cell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tv_cell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvCarlistPictrue = null;
    target.tvCarlistType = null;
    target.tvCarlistPlatenumber = null;
    target.tvCarlistCompany = null;
    target.tvCarlistDistance = null;
    target.tvCarlistLocation = null;
    target.tvCarlistPrice = null;
    target.tv_cell = null;
  }
}
