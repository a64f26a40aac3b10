/*
 * Binds ten views of SharCarActivity's layout into its fields and clears them again. The
 * constructor looks up each view under source by id and casts it to the field's type. unbind sets
 * every field back to null and may run only once. No click listeners are set here, so the binding
 * holds no reference except its target, and nothing needs removing from the views.
 */
package com.zenmeno.instago.sharCar;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for SharCarActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.StringUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.OwnerWelfareActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.CarForNearAllRequest;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import org.apache.commons.codec.digest.DigestUtils;

public class SharCarActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the same activity's fields; it becomes null in unbind, which is
   * how a second unbind is detected.
   */
  private SharCarActivity target;

  /**
   * Must be called on the main thread; source is the view tree searched for every id, so all ten
   * ids must sit somewhere below it.
   */
  @UiThread
  public SharCarActivity_ViewBinding(final SharCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class, and the quoted text names the field in that message. A
    // layout missing img_owner_welfare therefore fails here at bind time rather than later as a
    // NullPointerException.
    target.imgOwnerWelfare = Utils.findRequiredViewAsType(source, R.id.img_owner_welfare, "field 'imgOwnerWelfare'", ImageView.class);
    target.btUseCar = Utils.findRequiredViewAsType(source, R.id.bt_use_car, "field 'btUseCar'", Button.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
    target.llCheckLocation = Utils.findRequiredViewAsType(source, R.id.ll_check_location, "field 'llCheckLocation'", LinearLayout.class);
    // sdvMapLocation must be a Fresco SimpleDraweeView or a subclass, and binding fails on a plain
    // ImageView under that id.
    target.sdvMapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'sdvMapLocation'", SimpleDraweeView.class);
    // The view at R.id.map has to be a Baidu TextureMapView or a subclass, or binding fails with
    // the field name mMapView in the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharCarActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself lets go of the activity, while the local
    // copy is still used for the clearing below.
    this.target = null;

    target.imgOwnerWelfare = null;
    target.btUseCar = null;
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mIvRefresh = null;
    target.mRlRefresh = null;
    target.llCheckLocation = null;
    target.sdvMapLocation = null;
    target.mMapView = null;
  }
}
