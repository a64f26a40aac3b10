/*
 * Connects each view field of MainActivity to the view with its ID under a root view, and clears
 * those fields again in unbind. The one-argument constructor takes the activity window's decor
 * view as the root, so it must run after setContentView. findRequiredViewAsType fails at bind time
 * if an ID is absent or its view has another type, and the quoted field name appears in that
 * error. unbind nulls every field and the stored target, so a second call throws.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zenmeno.instago.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the decor view, which contains the whole content layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, which is why the bound fields in MainActivity are not private;
    // each ID here must match the field's @BindView annotation.
    target.mLayoutCarfriend = Utils.findRequiredViewAsType(source, R.id.layout_carfriend, "field 'mLayoutCarfriend'", LinearLayout.class);
    target.mLayoutCarOwner = Utils.findRequiredViewAsType(source, R.id.layout_carowner, "field 'mLayoutCarOwner'", RelativeLayout.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_list, "field 'mTvRight'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mFragmentMenu = Utils.findRequiredViewAsType(source, R.id.fragment_menu, "field 'mFragmentMenu'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", TabLayout.class);
    target.mVpNoScroll = Utils.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", NoScrollViewPager.class);
    target.mIvMenuCarOwner = Utils.findRequiredViewAsType(source, R.id.iv_menu_car_owner, "field 'mIvMenuCarOwner'", ImageView.class);
    target.layoutCarListEmptyBg = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'layoutCarListEmptyBg'", RelativeLayout.class);
    target.mBtnAddNewCar = Utils.findRequiredViewAsType(source, R.id.btn_add_new_car, "field 'mBtnAddNewCar'", Button.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.lv_car_owner_list, "field 'mRvList'", LRecyclerView.class);
    target.tvTitleCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_title_car_owner, "field 'tvTitleCarOwner'", TextView.class);
    target.btnCarOwnerChange = Utils.findRequiredViewAsType(source, R.id.btn_car_owner_change, "field 'btnCarOwnerChange'", Button.class);
    target.btnCarRentChange = Utils.findRequiredViewAsType(source, R.id.btn_car_rent_change, "field 'btnCarRentChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a repeated unbind; target is cleared before the fields, so any later call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so MainActivity must not use these views
    // after unbind.
    target.mLayoutCarfriend = null;
    target.mLayoutCarOwner = null;
    target.mIvMenu = null;
    target.mTvRight = null;
    target.mTvLocation = null;
    target.mFragmentMenu = null;
    target.mDrawerLayout = null;
    target.mSlidingTabs = null;
    target.mVpNoScroll = null;
    target.mIvMenuCarOwner = null;
    target.layoutCarListEmptyBg = null;
    target.mBtnAddNewCar = null;
    target.mRvList = null;
    target.tvTitleCarOwner = null;
    target.btnCarOwnerChange = null;
    target.btnCarRentChange = null;
  }
}
