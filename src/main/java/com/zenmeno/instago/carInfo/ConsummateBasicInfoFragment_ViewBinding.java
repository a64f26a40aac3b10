/*
 * Connects the fragment's fields to its views and routes clicks on three views to onViewClicked.
 * The constructor looks up every id in source and fails if one is missing or has the wrong type.
 * The three clickable views are also kept here so unbind can detach their listeners. unbind nulls
 * every bound field and works only once.
 */
package com.zenmeno.instago.carInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ConsummateBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as the marker that the bindings have already been cleared.
   */
  private ConsummateBasicInfoFragment target;

  /**
   * Holds the next button so unbind can remove its listener; the two fields below do the same for
   * rl_site and rl_oil_type.
   */
  private View view2131755987;

  private View view2131756979;

  private View view2131756981;

  @UiThread
  public ConsummateBasicInfoFragment_ViewBinding(final ConsummateBasicInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, and the description string is used in
    // its error message.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131755987 = view;
    // The debouncing listener ignores further clicks until the one being handled has finished, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one step and are not kept for unbind.
    target.siteNum = Utils.findRequiredViewAsType(source, R.id.site_num, "field 'siteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_site, "field 'rlSite' and method 'onViewClicked'");
    target.rlSite = Utils.castView(view, R.id.rl_site, "field 'rlSite'", RelativeLayout.class);
    view2131756979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oilType = Utils.findRequiredViewAsType(source, R.id.oil_type, "field 'oilType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_oil_type, "field 'rlOilType' and method 'onViewClicked'");
    target.rlOilType = Utils.castView(view, R.id.rl_oil_type, "field 'rlOilType'", RelativeLayout.class);
    view2131756981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'editCarNo'", TextView.class);
    target.rlCarNumber = Utils.findRequiredViewAsType(source, R.id.rl_car_number, "field 'rlCarNumber'", RelativeLayout.class);
    target.editVin = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'editVin'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.rlCarType = Utils.findRequiredViewAsType(source, R.id.rl_car_type, "field 'rlCarType'", RelativeLayout.class);
    target.editDisplacement = Utils.findRequiredViewAsType(source, R.id.edit_displacement, "field 'editDisplacement'", TextView.class);
    target.textGearbox = Utils.findRequiredViewAsType(source, R.id.text_gearbox, "field 'textGearbox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsummateBasicInfoFragment target = this.target;
    // Reading target into a local and nulling the field first makes any second call fail here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the fragment with no view references after its view is destroyed.
    target.next = null;
    target.siteNum = null;
    target.rlSite = null;
    target.oilType = null;
    target.rlOilType = null;
    target.editCarNo = null;
    target.rlCarNumber = null;
    target.editVin = null;
    target.carType = null;
    target.rlCarType = null;
    target.editDisplacement = null;
    target.textGearbox = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    view2131755987.setOnClickListener(null);
    view2131755987 = null;
    view2131756979.setOnClickListener(null);
    view2131756979 = null;
    view2131756981.setOnClickListener(null);
    view2131756981 = null;
  }
}
