/*
 * Looks up eight views in the inflated layout and stores each in a field of a MyCarActivity;
 * unbind later sets those same fields back to null. The constructor must run first, and unbind at
 * most once after it, because a second unbind throws. No click listeners are attached here, so the
 * activity has to wire any view events itself.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for MyCarActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.AddNewCarActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.adapter.CarOwnerListAdapterNew;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CheckVehicleStateRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.GetCarListByCarOwnerRequest;
import com.zenmeno.instago.net.request.ShareCarRequest;
import com.zenmeno.instago.net.request.StartStopRentCarSettingRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.net.result.MapDataCarListDataByCarOwner;
import com.zenmeno.instago.net.result.ShareAppBean;
import com.zenmeno.instago.net.result.UserCarListResponse;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.view.ShareDiag;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCarActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind reads it once and clears it, and that is how
   * a repeated unbind is detected.
   */
  private MyCarActivity target;

  /**
   * Must run on the main thread after source has been inflated, because each lookup searches
   * source's view tree by id.
   */
  @UiThread
  public MyCarActivity_ViewBinding(final MyCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if source has no view with this id or
    // the view is not of the given class. The quoted description goes into the error message, so a
    // layout missing an id fails here rather than with a later NullPointerException.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineSpace = Utils.findRequiredViewAsType(source, R.id.line_space, "field 'lineSpace'", View.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The id lv_car_owner_list is paired with the field mRvList; the two names differ, so renaming
    // either one must keep this pairing.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.lv_car_owner_list, "field 'mRvList'", LRecyclerView.class);
    // Bound as an ImageView despite the field name, so the view with id tv_no_car_hint must be an
    // ImageView or a subclass, or the type check in the lookup throws.
    target.tvNoCarHint = Utils.findRequiredViewAsType(source, R.id.tv_no_car_hint, "field 'tvNoCarHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarActivity target = this.target;
    // this.target is cleared before the fields, so a second call reaches this check and throws
    // instead of touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views; activity code that reads these
    // fields after unbind gets null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineSpace = null;
    target.rlToolbar = null;
    target.mRvList = null;
    target.tvNoCarHint = null;
  }
}
