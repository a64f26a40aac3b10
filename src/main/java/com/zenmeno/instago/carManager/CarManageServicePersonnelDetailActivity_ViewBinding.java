/*
 * Binds seventeen views of a CarManageServicePersonnelDetailActivity to its fields and attaches no
 * click listeners, so the binding keeps only the activity reference. unbind nulls the same
 * seventeen fields and clears that reference; calling it a second time throws
 * IllegalStateException. The constructor must run once, on the main thread, after the layout is
 * inflated.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarManageServicePersonnelDetailActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ScreenUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindStewardRequest;
import com.zenmeno.instago.net.request.CarManageServicePersonnelDetailRequest;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.request.ReleaseStewardRequest;
import com.zenmeno.instago.net.result.CarOwnerVehiclesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.net.result.ServicePersonnelDetailData;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.FlowLayout;
import com.zenmeno.instago.view.TipDialog;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

public class CarManageServicePersonnelDetailActivity_ViewBinding implements Unbinder {
  /**
   * The only state the binding keeps; it is non-null from construction until the first unbind.
   */
  private CarManageServicePersonnelDetailActivity target;

  @UiThread
  public CarManageServicePersonnelDetailActivity_ViewBinding(final CarManageServicePersonnelDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails fast with IllegalStateException naming the field if the id is missing or
    // the view is not of the given class. A failure partway through leaves earlier fields assigned
    // and later ones null.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAssociatedVehicle = Utils.findRequiredViewAsType(source, R.id.tv_associated_vehicle, "field 'tvAssociatedVehicle'", TextView.class);
    // flTag must be the app's FlowLayout, and ivAvatar below must be a Fresco SimpleDraweeView. A
    // plain layout or ImageView with those ids would fail the type check.
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvBindState = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'tvBindState'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    // btnSave is bound as a field only. Any click handling for it is set by the activity, and
    // unbind does not remove it.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.tvCarVehicleBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicle_brand, "field 'tvCarVehicleBrand'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    // Every field here is the camel-case form of its id, so adding a view means adding both a
    // lookup here and a nulling line in unbind.
    target.tvBusinessResponsibilitiesDetail = Utils.findRequiredViewAsType(source, R.id.tv_business_responsibilities_detail, "field 'tvBusinessResponsibilitiesDetail'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumberServices = Utils.findRequiredViewAsType(source, R.id.tv_number_services, "field 'tvNumberServices'", TextView.class);
    target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManageServicePersonnelDetailActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so any callback that runs later must
    // not read them without checking.
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvAssociatedVehicle = null;
    target.flTag = null;
    target.tvTag = null;
    target.tvBindState = null;
    target.ivAvatar = null;
    target.btnSave = null;
    target.tvBusinessType = null;
    target.tvCarVehicleBrand = null;
    target.tvProportion = null;
    target.tvServiceTime = null;
    target.tvBusinessResponsibilitiesDetail = null;
    target.tvArea = null;
    target.tvName = null;
    target.tvNumberServices = null;
    target.tvEvaluation = null;
  }
}
