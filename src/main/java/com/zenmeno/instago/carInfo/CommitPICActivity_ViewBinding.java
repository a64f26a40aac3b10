/*
 * Binds nineteen views of the activity's layout into its fields. It sends taps on fourteen views,
 * each found by a numeric id, to the single onViewClicked method, which must tell them apart by
 * the view it receives. The click views are kept in view0 to view13 only so that unbind can remove
 * their listeners again. Construction is marked for the UI thread. unbind clears the target first,
 * so a repeated call throws IllegalStateException.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CommitPICActivity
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.common.ImagePickerAdapter;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class CommitPICActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null at the start of unbind, which is how a
   * second unbind is detected.
   */
  private CommitPICActivity target;
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;
  private View view10;
  private View view11;
  private View view12;
  private View view13;

  @UiThread
  public CommitPICActivity_ViewBinding(final CommitPICActivity target, View source) {
    // Stored only so that unbind can reach the activity; the listeners created below capture the
    // final parameter and do not go through this field.
    this.target = target;

    View view;
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.driverLicenseFace = Utils.findRequiredViewAsType(source, R.id.driver_license_face, "field 'driverLicenseFace'", ImageView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
    // The scroll id is read from the cn.udesk library's R class rather than the app's R, so this
    // field depends on that library keeping a resource of that name.
    target.scroll = Utils.findRequiredViewAsType(source, cn.udesk.R.id.scroll, "field 'scroll'", ScrollView.class);
    // Like scroll, text resolves through cn.udesk.R, and the inflated layout must contain a
    // TextView with that id or binding fails.
    target.text = Utils.findRequiredViewAsType(source, cn.udesk.R.id.text, "field 'text'", TextView.class);
    target.driverLicenseBack = Utils.findRequiredViewAsType(source, R.id.driver_license_back, "field 'driverLicenseBack'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    // next is the one Button among the nineteen fields; the others are image views, text views, a
    // scroll view and layouts.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.pic4 = Utils.findRequiredViewAsType(source, R.id.pic4, "field 'pic4'", ImageView.class);
    target.delPic1 = Utils.findRequiredViewAsType(source, R.id.del_pic1, "field 'delPic1'", ImageView.class);
    target.delPic2 = Utils.findRequiredViewAsType(source, R.id.del_pic2, "field 'delPic2'", ImageView.class);
    target.delPic3 = Utils.findRequiredViewAsType(source, R.id.del_pic3, "field 'delPic3'", ImageView.class);
    target.delPic4 = Utils.findRequiredViewAsType(source, R.id.del_pic4, "field 'delPic4'", ImageView.class);
    // From here on, each click view is found by a numeric id literal; the description string only
    // feeds the exception message if that view is absent.
    view = Utils.findRequiredView(source, 2131755977, "method 'onViewClicked'");
    view0 = view;
    // Every listener forwards the raw clicked view, so onViewClicked has to branch on p0's id to
    // know which of the fourteen views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755978, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755979, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755980, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755981, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755982, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755983, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755984, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755985, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755986, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same id literal that CarInfoFinishActivity_ViewBinding binds first, so on both
    // screens a view with that id is routed to that screen's own onViewClicked.
    view = Utils.findRequiredView(source, 2131755884, "method 'onViewClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131756330, "method 'onViewClicked'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755987, "method 'onViewClicked'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755988, "method 'onViewClicked'");
    // view13 is the last of the fourteen stored click views. Adding a click view means adding a
    // field, a block like this one and a matching pair in unbind; otherwise the new listener
    // outlives unbind.
    view13 = view;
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
    CommitPICActivity target = this.target;
    // unbind is once-only: the null target left by an earlier call raises IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that the check above sees null on any later call.
    this.target = null;

    // Releasing the nineteen view references lets those views be collected even while the activity
    // object itself lives on.
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.llImageBack = null;
    target.driverLicenseFace = null;
    target.imagePreview = null;
    target.scroll = null;
    target.text = null;
    target.driverLicenseBack = null;
    target.titleBar = null;
    target.next = null;
    target.pic4 = null;
    target.delPic1 = null;
    target.delPic2 = null;
    target.delPic3 = null;
    target.delPic4 = null;

    // Each stored click view drops its listener and then its reference. The listener captures the
    // activity, so skipping one would keep the activity reachable through that view.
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
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    // This is the last pair; view13 must be cleared like the rest because nothing else in the
    // class touches it again.
    view13.setOnClickListener(null);
    view13 = null;
  }
}
