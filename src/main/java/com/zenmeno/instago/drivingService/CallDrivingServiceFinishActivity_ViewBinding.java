/*
 * Connects CallDrivingServiceFinishActivity to its layout. The constructor finds ten views under
 * source by resource id and assigns each to the matching activity field. unbind sets the same ten
 * fields back to null. The binding holds its activity reference only between these two calls, so
 * unbind succeeds once and a repeat throws IllegalStateException. Every lookup uses
 * Utils.findRequiredViewAsType, which throws when a view is absent or not of the given class, so
 * the layout must declare all ten ids.
 */
package com.zenmeno.instago.drivingService;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CallDrivingServiceFinishActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.RechargePayActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CallDrivingServiceRequest;
import com.zenmeno.instago.net.result.CallDrivingServiceOrderData;
import com.zenmeno.instago.net.result.CallDrivingServiceOrderListData;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class CallDrivingServiceFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private CallDrivingServiceFinishActivity target;

  @UiThread
  public CallDrivingServiceFinishActivity_ViewBinding(final CallDrivingServiceFinishActivity target, View source) {
    this.target = target;

    // The toolbar views come first, then the order list, the empty-state text and the payment
    // views. The order only decides which missing view is reported first, since the first failed
    // lookup stops the constructor.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.lvDesignatedOrderList = Utils.findRequiredViewAsType(source, R.id.lv_designated_order_list, "field 'lvDesignatedOrderList'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvDesignatedOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_designated_order_price, "field 'tvDesignatedOrderPrice'", TextView.class);
    target.llyPay = Utils.findRequiredViewAsType(source, R.id.lly_pay, "field 'llyPay'", LinearLayout.class);
    // The id keeps its upper-case P, so the layout must declare tv_designated_order_Pay in exactly
    // that case.
    target.tvDesignatedOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_designated_order_Pay, "field 'tvDesignatedOrderPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDrivingServiceFinishActivity target = this.target;
    // Rejects a second unbind once the reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // After this every field is null, so the activity must not use these views.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.lvDesignatedOrderList = null;
    target.tvNoData = null;
    target.tvDesignatedOrderPrice = null;
    target.llyPay = null;
    target.tvDesignatedOrderPay = null;
  }
}
