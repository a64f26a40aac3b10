/*
 * Connects an OrderDetailActivity to its layout. Forty-six views are looked up by id and stored in
 * the activity's fields, and nine of them also send their taps to the activity's onClick. The
 * constructor finishes every field lookup before the click loop starts, so a missing field view
 * stops binding before any listener is set. unbind() reverses both halves: it nulls every field,
 * removes each listener through the saved clickViews array, and throws on a second call.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for OrderDetailActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.MapUtil;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.drivingService.CallDrivingServiceActivity;
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CancelOrderRequest;
import com.zenmeno.instago.net.request.CancelOwnerOrderRequest;
import com.zenmeno.instago.net.request.OrderDetailRequest;
import com.zenmeno.instago.net.request.OrderForOwnerHandoverRequest;
import com.zenmeno.instago.net.request.OrderForOwnerReceiptRequest;
import com.zenmeno.instago.net.result.OrderDetails;
import com.zenmeno.instago.net.result.OrderPricesBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CallPopupwindow;
import com.zenmeno.instago.view.OrderDialog;
import com.velneria.activity.map.EfenceListActivity;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(). The null check on it is what
   * detects a repeated unbind.
   */
  private OrderDetailActivity target;

  /** the views of OrderDetailActivity's @OnClick method, kept so that unbind() can release them */
  private View[] clickViews;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.rllContactCustomerService = Utils.findRequiredViewAsType(source, R.id.rll_contact_customer_service, "field 'rllContactCustomerService'", RelativeLayout.class);
    target.facebookTenantAvatar = Utils.findRequiredViewAsType(source, R.id.facebook_tenant_avatar, "field 'facebookTenantAvatar'", SimpleDraweeView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userType'", TextView.class);
    target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tv_tenant_name, "field 'tvTenantName'", TextView.class);
    target.tvCreditLevel = Utils.findRequiredViewAsType(source, R.id.tv_credit_level, "field 'tvCreditLevel'", TextView.class);
    target.tvDriveLevel = Utils.findRequiredViewAsType(source, R.id.tv_drive_level, "field 'tvDriveLevel'", TextView.class);
    target.llCondition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'llCondition'", LinearLayout.class);
    target.layoutCarNum = Utils.findRequiredViewAsType(source, R.id.layout_car_num, "field 'layoutCarNum'", LinearLayout.class);
    target.tvTenantPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_tenant_phone_number, "field 'tvTenantPhoneNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.orderCarLogo = Utils.findRequiredViewAsType(source, R.id.order_car_logo, "field 'orderCarLogo'", SimpleDraweeView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tv_car_brands, "field 'tvCarBrands'", TextView.class);
    target.tvCarSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_seat_number, "field 'tvCarSeatNumber'", TextView.class);
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tvOilType'", TextView.class);
    target.tvBoxModel = Utils.findRequiredViewAsType(source, R.id.tv_box_model, "field 'tvBoxModel'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    target.enclosureRange = Utils.findRequiredViewAsType(source, R.id.enclosure_range, "field 'enclosureRange'", TextView.class);
    target.guideNavigation = Utils.findRequiredViewAsType(source, R.id.guide_navigation, "field 'guideNavigation'", TextView.class);
    target.tvTakeCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address_title, "field 'tvTakeCarAddressTitle'", TextView.class);
    target.tvTakeCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address, "field 'tvTakeCarAddress'", TextView.class);
    target.tvCarLimitRange = Utils.findRequiredViewAsType(source, R.id.tv_car_limit_range, "field 'tvCarLimitRange'", TextView.class);
    target.tvIfOnlyFriendShare = Utils.findRequiredViewAsType(source, R.id.tv_if_only_friend_share, "field 'tvIfOnlyFriendShare'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPriceShow = Utils.findRequiredViewAsType(source, R.id.tv_order_price_show, "field 'tvOrderPriceShow'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.drivingService = Utils.findRequiredViewAsType(source, R.id.driving_service, "field 'drivingService'", RelativeLayout.class);
    target.tvOrderFeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_order_fee_details, "field 'tvOrderFeeDetails'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // This id comes from the cn.udesk.R class instead of the app's R, so the lookup finds
    // whichever view in source carries that id. The same id also opens the click list below.
    target.btnCancel = Utils.findRequiredViewAsType(source, cn.udesk.R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.llBoom = Utils.findRequiredViewAsType(source, R.id.ll_boom, "field 'llBoom'", LinearLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    target.orderScroll = Utils.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", ScrollView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvCallUsPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_us_phone, "field 'tvCallUsPhone'", TextView.class);
    target.tvRentalPrice = Utils.findRequiredViewAsType(source, R.id.tv_rental_price, "field 'tvRentalPrice'", TextView.class);
    target.drivingStatus = Utils.findRequiredViewAsType(source, R.id.driving_status, "field 'drivingStatus'", TextView.class);
    // Nine ids whose views forward clicks to target.onClick. Every one of them is also bound as a
    // field above, so by the time this loop runs, each lookup has already succeeded once. The
    // order only fixes the order of clickViews; onClick receives the view itself, not an index.
    int[] clickIds = {cn.udesk.R.id.btn_cancel, R.id.btn_confirm, R.id.tv_phone, R.id.enclosure_range, R.id.tv_order_fee_details,
        R.id.tv_call_us_phone, R.id.driving_service, R.id.guide_navigation, R.id.tv_right};
    // Sized from clickIds so unbind() clears exactly the views that were given listeners here.
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // The text "method 'onClick'" only appears in the exception message if the view cannot be
      // found.
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
      // has run its queued re-enable. A quick double tap on btn_confirm, for example, reaches
      // onClick once. doClick passes the tapped view, so onClick can switch on its id.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is the final constructor parameter captured by this listener. unbind() removes
          // the listener, so taps after unbinding no longer reach the activity.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeated call throws here
    // before any view is touched.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.tvCancelTime = null;
    target.rllContactCustomerService = null;
    target.facebookTenantAvatar = null;
    target.userType = null;
    target.tvTenantName = null;
    target.tvCreditLevel = null;
    target.tvDriveLevel = null;
    target.llCondition = null;
    target.layoutCarNum = null;
    target.tvTenantPhoneNumber = null;
    target.tvPhone = null;
    target.orderCarLogo = null;
    target.tvCarNumber = null;
    target.tvCarBrands = null;
    target.tvCarSeatNumber = null;
    target.tvOilType = null;
    target.tvBoxModel = null;
    target.tvLeaseTime = null;
    target.tvTimeTotal = null;
    target.enclosureRange = null;
    target.guideNavigation = null;
    target.tvTakeCarAddressTitle = null;
    target.tvTakeCarAddress = null;
    target.tvCarLimitRange = null;
    target.tvIfOnlyFriendShare = null;
    target.tvOrderTime = null;
    target.tvOrderNumber = null;
    target.tvOrderPriceShow = null;
    target.tvOrderPrice = null;
    target.drivingService = null;
    target.tvOrderFeeDetails = null;
    target.rlToolbar = null;
    target.ivRight = null;
    target.tvRight = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.llBoom = null;
    target.llImageBack = null;
    target.tvTitle = null;
    target.catalog = null;
    target.orderScroll = null;
    target.tvSelectTime = null;
    target.tvCallUsPhone = null;
    target.tvRentalPrice = null;
    target.drivingStatus = null;
    // Setting each listener to null drops the anonymous listener and the activity it captured,
    // which the views would otherwise keep reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Cleared only after the loop. A second unbind() never gets this far, because the target check
    // above throws first.
    clickViews = null;
  }
}
