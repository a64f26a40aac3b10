/*
 * Fills eight view fields of a WalletActivity: the toolbar views, the income texts and the back
 * area. The constructor must run before the activity uses any of them. unbind clears every field
 * and the activity reference, and it throws if called a second time.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for WalletActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CalTotalIncomesRequest;
import com.zenmeno.instago.net.result.CalTotalIncomesData;
import com.zenmeno.instago.utils.StringUtil;
import okhttp3.Call;
import okhttp3.Response;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // The four toolbar views are found in the same tree as the screen's other views, so source
    // must contain the toolbar with these ids.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each income text must be a TextView under its id. A missing id or a view of another class
    // stops binding with an error naming the field.
    target.tvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
    target.tvIncomeDistribution = Utils.findRequiredViewAsType(source, R.id.tv_income_distribution, "field 'tvIncomeDistribution'", TextView.class);
    target.tvIncomeDetail = Utils.findRequiredViewAsType(source, R.id.tv_income_detail, "field 'tvIncomeDetail'", TextView.class);
    // The back area is bound only as a LinearLayout field; no click listener is attached in this
    // class.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are dropped; the views themselves are left as they are.
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.tvAllIncome = null;
    target.tvIncomeDistribution = null;
    target.tvIncomeDetail = null;
    target.llImageBack = null;
  }
}
