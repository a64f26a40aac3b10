/*
 * Binds fifteen views of MapMonthFragment's layout to the fragment's fields, including a map view,
 * a check box, buttons and a drawee, and clears them in unbind. Each id is resolved in one root
 * view and cast to the field's class, with an exception for a missing id or a mismatched class.
 * unbind drops the fragment reference before nulling the fields, so it may be called only once.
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

public class MapMonthFragment_ViewBinding implements Unbinder {
  /**
   * Assigned by the constructor and nulled by the first unbind; null marks a binding that was
   * already cleared.
   */
  private MapMonthFragment target;

  @UiThread
  public MapMonthFragment_ViewBinding(MapMonthFragment target, View source) {
    this.target = target;

    // The warning icon and the bottom bar are looked up first, so if either id is missing, its
    // error is the one reported before any later lookup runs.
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The map view is the com.amap.api.maps TextureMapView, so the element under R.id.map must be
    // that class.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MapMonthFragment target = this.target;
    // A second call ends here, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fifteen fields in constructor order; a field bound above but omitted here
    // would keep its view referenced.
    target.ivWarn = null;
    target.llBottom = null;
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
  }
}
