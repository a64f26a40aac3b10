/*
 * Binds ConfirmReturnCarActivity's toolbar views, a remark input and a return text view into the
 * activity's fields by id, and nulls them on unbind. It attaches no listeners, so clicks on the
 * back area, the right-hand toolbar items or tvReturn must be wired by the activity after binding.
 * The fields are usable only between construction and the single permitted unbind.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ConfirmReturnCarActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.NetParams;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.ReturnCarRequest;
import com.zenmeno.instago.net.request.SendCarCommandRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.SendCommandResult;
import com.zenmeno.instago.tenant.TenantTakeCarUpImageActivity;
import com.zenmeno.instago.utils.LocationUtils;
import com.zenmeno.instago.utils.SignUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.Timer;
import okhttp3.Call;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Unbinder lets the code that bound the activity release its seven view fields through one call.
 */
public class ConfirmReturnCarActivity_ViewBinding implements Unbinder {
  private ConfirmReturnCarActivity target;

  /**
   * Main thread only. Lookups run in order from llImageBack to tvReturn. The first missing or
   * wrongly typed id throws IllegalStateException naming that field and leaves the later fields
   * unassigned.
   */
  @UiThread
  public ConfirmReturnCarActivity_ViewBinding(final ConfirmReturnCarActivity target, View source) {
    this.target = target;

    // The toolbar ids ll_image_back, tv_title, tv_right, iv_right and rl_toolbar are also looked
    // up by other bindings in this package. A shared toolbar layout that dropped one of them would
    // break binding here as well.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // etRemind must be an EditText. A plain TextView under et_remind would fail the cast here.
    target.etRemind = Utils.findRequiredViewAsType(source, R.id.et_remind, "field 'etRemind'", EditText.class);
    // tvReturn is typed as a TextView, so a Button, which subclasses TextView, under tv_return
    // would also be accepted.
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw "Bindings already cleared."
    ConfirmReturnCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seven fields so the activity drops its view references.
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlToolbar = null;
    target.etRemind = null;
    target.tvReturn = null;
  }
}
