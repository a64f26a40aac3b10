/*
 * Fills ten view fields of RevenueStreamDetailActivity from its layout: the toolbar, four text
 * views for money and time, and a ListView. The constructor must run on the UI thread with the
 * inflated root view. unbind later sets every one of those fields back to null and forgets the
 * activity, and a second call throws IllegalStateException.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for RevenueStreamDetailActivity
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
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.RevenueStreamDetailAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.RevenueStreamDetailRequest;
import com.zenmeno.instago.net.result.RevenueStreamDetailData;
import com.zenmeno.instago.net.result.UserAssignsBean;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class RevenueStreamDetailActivity_ViewBinding implements Unbinder {
  private RevenueStreamDetailActivity target;

  @UiThread
  public RevenueStreamDetailActivity_ViewBinding(final RevenueStreamDetailActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing id stops binding at that point with an exception
    // naming the field.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The four text views from tv_total_money to tv_order_time are found by id only; what they
    // display is set elsewhere.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvRealIncome = Utils.findRequiredViewAsType(source, R.id.tv_real_income, "field 'tvRealIncome'", TextView.class);
    target.tvPlatformObtains = Utils.findRequiredViewAsType(source, R.id.tv_platform_obtains, "field 'tvPlatformObtains'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // Bound as a ListView; a layout that puts another widget class under lv_account fails this
    // cast check at bind time.
    target.lvAccount = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lvAccount'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the instance field can be cleared first.
    RevenueStreamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the check above rejects any further unbind on this binding.
    this.target = null;

    // Releases the same ten views that the constructor bound, in the same order.
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlToolbar = null;
    target.tvTotalMoney = null;
    target.tvRealIncome = null;
    target.tvPlatformObtains = null;
    target.tvOrderTime = null;
    target.lvAccount = null;
  }
}
