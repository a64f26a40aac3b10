/*
 * Attaches fifteen views of MapDayFragment's layout to the fragment's fields, among them a map
 * view, a check box, buttons and an image drawee, and clears them in unbind. The constructor looks
 * up every id in a single root view and casts each view to the class it is stored as. unbind nulls
 * exactly the same fields, so the two lists must stay in step when a view is added or removed.
 * Calling unbind twice throws.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MapDayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards tells unbind the fields
   * were already cleared.
   */
  private MapDayFragment target;

  @UiThread
  public MapDayFragment_ViewBinding(MapDayFragment target, View source) {
    this.target = target;

    // The map is the com.amap.api.maps TextureMapView, so the element under R.id.map must be that
    // class; any other class fails the type check instead of binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.mBtUseCar = Utils.findRequiredViewAsType(source, R.id.bt_use_car, "field 'mBtUseCar'", Button.class);
    target.mCbSame = Utils.findRequiredViewAsType(source, R.id.cb_same, "field 'mCbSame'", CheckBox.class);
    target.mTvTakeCar = Utils.findRequiredViewAsType(source, R.id.tv_take_car, "field 'mTvTakeCar'", TextView.class);
    target.mTvReturnCar = Utils.findRequiredViewAsType(source, R.id.tv_return_car, "field 'mTvReturnCar'", TextView.class);
    target.mLlReturnCar = Utils.findRequiredViewAsType(source, R.id.ll_return_car, "field 'mLlReturnCar'", LinearLayout.class);
    target.mLlCheckLocation = Utils.findRequiredViewAsType(source, R.id.ll_check_location, "field 'mLlCheckLocation'", LinearLayout.class);
    target.mSdvMapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mSdvMapLocation'", SimpleDraweeView.class);
    target.mLlTakeCar = Utils.findRequiredViewAsType(source, R.id.ll_take_car, "field 'mLlTakeCar'", LinearLayout.class);
    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mBtnToCar = Utils.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the shared reference be cleared first while the views are still nulled
    // through it below.
    MapDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds any of the bound views.
    target.mMapView = null;
    target.mBtUseCar = null;
    target.mCbSame = null;
    target.mTvTakeCar = null;
    target.mTvReturnCar = null;
    target.mLlReturnCar = null;
    target.mLlCheckLocation = null;
    target.mSdvMapLocation = null;
    target.mLlTakeCar = null;
    target.mRlRefresh = null;
    target.mIvRefresh = null;
    target.mTvScan = null;
    target.mBtnToCar = null;
    target.ivWarn = null;
    target.llBottom = null;
  }
}
