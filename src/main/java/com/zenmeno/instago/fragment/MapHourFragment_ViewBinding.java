/*
 * Binds fourteen views of MapHourFragment's layout to the fragment's fields and releases them in
 * unbind. Every id is resolved against one root view and cast to the field's class. A lookup that
 * finds no view, or a view of another class, raises an exception. unbind clears the stored
 * fragment first and then nulls the same fourteen fields, so it can run only once.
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

import com.baidu.mapapi.map.TextureMapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MapHourFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private MapHourFragment target;

  @UiThread
  public MapHourFragment_ViewBinding(MapHourFragment target, View source) {
    this.target = target;

    // Here the map is com.baidu.mapapi.map.TextureMapView, not the com.amap class used by the
    // other map fragments, so the layout's map element must be the Baidu class.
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
    // This view and the one bound to img_owner_welfare appear only in this fragment's list.
    target.tvFriendCarList = Utils.findRequiredViewAsType(source, R.id.tv_friend_car_list, "field 'tvFriendCarList'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.imgOwnerWelfare = Utils.findRequiredViewAsType(source, R.id.img_owner_welfare, "field 'imgOwnerWelfare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapHourFragment target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; keep both lists identical when
    // editing.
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
    target.tvFriendCarList = null;
    target.mTvScan = null;
    target.imgOwnerWelfare = null;
  }
}
