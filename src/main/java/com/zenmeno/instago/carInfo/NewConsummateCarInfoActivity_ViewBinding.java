/*
 * Binds fourteen views of a NewConsummateCarInfoActivity to its fields and routes clicks from five
 * of them to the one onViewClicked method: the back layout and the car_image, basic_info, license
 * and insurance text views. Those five views are kept in the binding's own view0 to view4 fields
 * so that unbind can detach their listeners after nulling the activity's fields. Construction
 * happens once on the main thread, and unbind may run at most once.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for NewConsummateCarInfoActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.velneria.view.GGViewPager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewConsummateCarInfoActivity_ViewBinding implements Unbinder {
  private NewConsummateCarInfoActivity target;
  /**
   * These five hold the views that get click listeners, in this order: back, car_image,
   * basic_info, license, insurance. They are not the activity's view1 to view4 fields set below.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  @UiThread
  public NewConsummateCarInfoActivity_ViewBinding(final NewConsummateCarInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", TextView.class);
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.basic_info, "field 'basicInfo'", TextView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", TextView.class);
    target.insurance = Utils.findRequiredViewAsType(source, R.id.insurance, "field 'insurance'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // content must be a GGViewPager in the layout, otherwise the typed lookup throws
    // IllegalStateException.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", GGViewPager.class);
    // target.view1 to target.view4 are activity fields bound to plain View ids view1 to view4.
    // They are separate from this binding's view1 to view4 listener holders. Because the numbering
    // differs, the binding's view1 is car_image, not the view with id view1.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", View.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", View.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", View.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // car_image, basic_info, license and insurance are each also stored in an activity field
    // above. The second lookup returns the same view, so the field and the listener target are one
    // object.
    view = Utils.findRequiredView(source, R.id.car_image, "method 'onViewClicked'");
    view1 = view;
    // All five listeners call the same method, so onViewClicked has to switch on p0's id to know
    // which tab or action was tapped. Because debouncing is shared, a second tap on any of the
    // five is ignored until the main thread runs the re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_info, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance, "method 'onViewClicked'");
    view4 = view;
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
    NewConsummateCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.carImage = null;
    target.basicInfo = null;
    target.license = null;
    target.insurance = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.content = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.rlToolbar = null;

    // Each listener captures target, so clearing them stops the views from keeping the activity
    // alive. These fields are non-null here because the constructor sets all five.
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
  }
}
