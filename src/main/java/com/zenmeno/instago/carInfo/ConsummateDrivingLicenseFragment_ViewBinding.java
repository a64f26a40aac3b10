/*
 * Binds the fragment's next button, the front and back license images, their two delete icons and
 * a content layout into its fields. Taps on all of these except the layout are sent to
 * onViewClicked. The five clickable views are found a second time and kept in view0 to view4, so
 * that unbind can strip their listeners after nulling the six fields. unbind throws if it is
 * called twice.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ConsummateDrivingLicenseFragment
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.tenant.LargeImageActivity;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pub.devrel.easypermissions.EasyPermissions;

public class ConsummateDrivingLicenseFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is what the guard in unbind checks.
   */
  private ConsummateDrivingLicenseFragment target;
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  @UiThread
  public ConsummateDrivingLicenseFragment_ViewBinding(final ConsummateDrivingLicenseFragment target, View source) {
    this.target = target;

    View view;
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", Button.class);
    target.driverLicenseFace = Utils.findRequiredViewAsType(source, R.id.driver_license_face, "field 'driverLicenseFace'", ImageView.class);
    target.driverLicenseBack = Utils.findRequiredViewAsType(source, R.id.driver_license_back, "field 'driverLicenseBack'", ImageView.class);
    target.delPic1 = Utils.findRequiredViewAsType(source, R.id.del_pic1, "field 'delPic1'", ImageView.class);
    target.delPic2 = Utils.findRequiredViewAsType(source, R.id.del_pic2, "field 'delPic2'", ImageView.class);
    // content is read from the cn.udesk R class, while every other id here uses the app's R. It is
    // bound as a field but gets no click listener.
    target.content = Utils.findRequiredViewAsType(source, cn.udesk.R.id.content, "field 'content'", LinearLayout.class);
    // The face image is both a field and the first click target, so view0 is the same view as
    // driverLicenseFace.
    view = Utils.findRequiredView(source, R.id.driver_license_face, "method 'onViewClicked'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_license_back, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The click order (face, back, next, then the delete icons) differs from the field order, so
    // view2 is the next button, not a delete icon.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic1, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic2, "method 'onViewClicked'");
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
    ConsummateDrivingLicenseFragment target = this.target;
    // unbind works once per binding; any later call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNext = null;
    target.driverLicenseFace = null;
    target.driverLicenseBack = null;
    target.delPic1 = null;
    target.delPic2 = null;
    target.content = null;

    // Removing each listener drops the fragment reference it captured, so these views can no
    // longer reach the fragment afterwards.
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
