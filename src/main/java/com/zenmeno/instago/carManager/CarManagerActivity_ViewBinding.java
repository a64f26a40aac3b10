/*
 * Looks up fifteen views of CarManagerActivity's layout inside the source view, stores them in the
 * activity's fields, and routes taps on seven of them to the activity's one onViewClicked method.
 * Every lookup is required, so the source view must already hold the inflated layout, and a
 * missing id or a view of the wrong class stops the constructor with an exception. unbind undoes
 * this once: it clears the fields, detaches the seven listeners and throws if the binding was
 * already cleared.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarManagerActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.result.CarOwnerVehiclesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.velneria.view.GGViewPager;
import com.vondear.rxtool.RxSPTool;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null as its sign that the bindings
   * are already gone.
   */
  private CarManagerActivity target;
  /**
   * view0 to view6 keep the seven tapped views, in the order their listeners are set, only so
   * unbind can detach each listener later.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;

  @UiThread
  public CarManagerActivity_ViewBinding(final CarManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field text, when the id is
    // absent or the view is not of the given class, so layout edits must keep each id and type.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", GGViewPager.class);
    target.orderCenter = Utils.findRequiredViewAsType(source, R.id.order_center, "field 'orderCenter'", TextView.class);
    target.carManager = Utils.findRequiredViewAsType(source, R.id.car_manager, "field 'carManager'", TextView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'llManager'", LinearLayout.class);
    target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    // order_center is looked up again though orderCenter already holds it; the second lookup
    // returns the same view, and the text names the method in the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.order_center, "method 'onViewClicked'");
    view0 = view;
    // DebouncingOnClickListener ignores further debounced clicks, on any view, until a reset it
    // posts to the main thread has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven taps land in the same method with the tapped view, so onViewClicked has to
        // branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // ll_center has its own listener besides order_center, so onViewClicked receives either id
    // depending on which view took the tap; car_manager and ll_manager below work the same way.
    view = Utils.findRequiredView(source, R.id.ll_center, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_manager, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manager, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_right is both a field and a click source, so it is found twice; tv_right is bound as a
    // field only and never reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before anything else, so a second call finds null
    // and throws instead of nulling the views twice.
    CarManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them after unbind fails
    // with NullPointerException.
    target.llImageBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.bottomBar = null;
    target.content = null;
    target.orderCenter = null;
    target.carManager = null;
    target.publish = null;
    target.llCenter = null;
    target.llManager = null;
    target.llPublish = null;
    target.bottom = null;
    target.line = null;

    // Each listener captured the activity, so removing it stops the view from keeping the activity
    // reachable; the viewN fields are then cleared too.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
