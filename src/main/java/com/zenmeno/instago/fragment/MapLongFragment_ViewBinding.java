/*
 * Binds twenty-one views of MapLongFragment's layout to the fragment's fields and clears them in
 * unbind. The constructor finds each id in one root view and casts it to the declared class,
 * raising an exception on a missing id or a wrong class. The shared pick-up, return, refresh and
 * map views are followed by rent-time views, five numbered TextViews and a bottom bar. unbind
 * clears the stored fragment first and then nulls every one of these fields, so a second call
 * throws.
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

public class MapLongFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until the first unbind; null afterwards means the bindings were cleared.
   */
  private MapLongFragment target;

  @UiThread
  public MapLongFragment_ViewBinding(MapLongFragment target, View source) {
    this.target = target;

    // The map view is the com.amap.api.maps TextureMapView, so R.id.map must name that class in
    // the layout.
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
    // From this line on, the views bound are ones that do not appear among the shared lookups
    // above.
    target.mTvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'mTvRentTime'", TextView.class);
    // Five TextViews, tv_1 through tv_5, are bound one per field. Each of them must exist in the
    // layout, because a single missing one aborts the constructor with the earlier fields already
    // set.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
    // The rent-time list container is bound separately from its row ll_rent_time and from the five
    // TextViews.
    target.mLlRentTimeList = Utils.findRequiredViewAsType(source, R.id.ll_rent_time_list, "field 'mLlRentTimeList'", LinearLayout.class);
    target.mLlRentTime = Utils.findRequiredViewAsType(source, R.id.ll_rent_time, "field 'mLlRentTime'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mBtnToCar = Utils.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLongFragment target = this.target;
    // A repeated unbind reaches this throw, because the reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Order here mirrors the constructor, and each assigned field must appear once so that no view
    // reference is left behind.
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
    target.mTvRentTime = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mLlRentTimeList = null;
    target.mLlRentTime = null;
    target.mLlBottom = null;
    target.mBtnToCar = null;
  }
}
