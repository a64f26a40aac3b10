/*
 * Wires sixteen view fields of an InstagoFragment to views under the fragment's root view and
 * clears them on unbind. The constructor finds each view by resource id within source and casts it
 * to the field's type, so the layout must contain every id with a compatible class or construction
 * throws. unbind forgets the fragment first, then nulls all sixteen fields so the views can be
 * released; calling it again throws.
 */
package com.velneria.activity.main;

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
import com.velneria.view.GGViewPager;

public class InstagoFragment_ViewBinding implements Unbinder {
  private InstagoFragment target;

  @UiThread
  public InstagoFragment_ViewBinding(InstagoFragment target, View source) {
    this.target = target;

    // The string passed with each lookup names the Java field for the error message, which helps
    // where field and id differ, as with mTvRight and tv_right_list.
    target.mLayoutCarfriend = Utils.findRequiredViewAsType(source, R.id.layout_carfriend, "field 'mLayoutCarfriend'", LinearLayout.class);
    target.mLayoutCarOwner = Utils.findRequiredViewAsType(source, R.id.layout_carowner, "field 'mLayoutCarOwner'", RelativeLayout.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_list, "field 'mTvRight'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mFragmentMenu = Utils.findRequiredViewAsType(source, R.id.fragment_menu, "field 'mFragmentMenu'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", TabLayout.class);
    // Cast to the app's own GGViewPager, so the vp_noScroll element must be that class or a
    // subclass.
    target.mVpNoScroll = Utils.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", GGViewPager.class);
    target.mIvMenuCarOwner = Utils.findRequiredViewAsType(source, R.id.iv_menu_car_owner, "field 'mIvMenuCarOwner'", ImageView.class);
    // Field name and id differ here: layoutCarListEmptyBg is the view with id rl_center.
    target.layoutCarListEmptyBg = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'layoutCarListEmptyBg'", RelativeLayout.class);
    target.mBtnAddNewCar = Utils.findRequiredViewAsType(source, R.id.btn_add_new_car, "field 'mBtnAddNewCar'", Button.class);
    // The list at id lv_car_owner_list must be an LRecyclerView from the jdsjlzx library.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.lv_car_owner_list, "field 'mRvList'", LRecyclerView.class);
    target.tvTitleCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_title_car_owner, "field 'tvTitleCarOwner'", TextView.class);
    target.btnCarOwnerChange = Utils.findRequiredViewAsType(source, R.id.btn_car_owner_change, "field 'btnCarOwnerChange'", Button.class);
    target.btnCarRentChange = Utils.findRequiredViewAsType(source, R.id.btn_car_rent_change, "field 'btnCarRentChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstagoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind stop at the check above.
    this.target = null;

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
