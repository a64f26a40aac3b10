/*
 * Binds the fragment's eight picture views, their eight delete views and a commit button into
 * fields. It then attaches a debounced listener to each of those seventeen views that calls the
 * fragment's onViewClicked with the clicked view. Each clickable view is found a second time by
 * the same id and kept in view0 to view16. Their numbering follows the order of lookup, not the
 * picture numbers. unbind, allowed once, nulls the seventeen fields and removes the seventeen
 * listeners.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ConsummateCarImageFragment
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
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pub.devrel.easypermissions.EasyPermissions;

public class ConsummateCarImageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The constructor's listeners keep their own captured reference to the
   * fragment, which is why unbind removes them one by one.
   */
  private ConsummateCarImageFragment target;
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
  private View view14;
  private View view15;
  private View view16;

  @UiThread
  public ConsummateCarImageFragment_ViewBinding(final ConsummateCarImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both presence and class, so replacing an ImageView with
    // another widget in the layout fails here with the field name in the message.
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", ImageView.class);
    target.pic4 = Utils.findRequiredViewAsType(source, R.id.pic4, "field 'pic4'", ImageView.class);
    target.pic5 = Utils.findRequiredViewAsType(source, R.id.pic5, "field 'pic5'", ImageView.class);
    target.pic6 = Utils.findRequiredViewAsType(source, R.id.pic6, "field 'pic6'", ImageView.class);
    // pic8 is bound before pic7 here and in every later list, so among the view fields below,
    // view6 holds pic8 and view7 holds pic7.
    target.pic8 = Utils.findRequiredViewAsType(source, R.id.pic8, "field 'pic8'", ImageView.class);
    target.pic7 = Utils.findRequiredViewAsType(source, R.id.pic7, "field 'pic7'", ImageView.class);
    target.delPic1 = Utils.findRequiredViewAsType(source, R.id.del_pic1, "field 'delPic1'", ImageView.class);
    target.delPic2 = Utils.findRequiredViewAsType(source, R.id.del_pic2, "field 'delPic2'", ImageView.class);
    target.delPic3 = Utils.findRequiredViewAsType(source, R.id.del_pic3, "field 'delPic3'", ImageView.class);
    target.delPic4 = Utils.findRequiredViewAsType(source, R.id.del_pic4, "field 'delPic4'", ImageView.class);
    target.delPic5 = Utils.findRequiredViewAsType(source, R.id.del_pic5, "field 'delPic5'", ImageView.class);
    target.delPic6 = Utils.findRequiredViewAsType(source, R.id.del_pic6, "field 'delPic6'", ImageView.class);
    target.delPic8 = Utils.findRequiredViewAsType(source, R.id.del_pic8, "field 'delPic8'", ImageView.class);
    target.delPic7 = Utils.findRequiredViewAsType(source, R.id.del_pic7, "field 'delPic7'", ImageView.class);
    // commit is the only Button; the other sixteen fields are all ImageViews.
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    // The view just stored in pic1 is found again by the same id for the click binding, so both
    // references point to one view.
    view = Utils.findRequiredView(source, R.id.pic1, "method 'onViewClicked'");
    view0 = view;
    // The listener passes the tapped view on, so onViewClicked tells the pictures, the delete
    // icons and commit apart by that view; for example, a tap on pic3 arrives with p0 being the
    // very view held in pic3.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic4, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic5, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic6, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view6 takes pic8 because of the binding order, not pic6 or pic7.
    view = Utils.findRequiredView(source, R.id.pic8, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic7, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From view8 on, the delete icons are bound in the same order as the pictures: del_pic1 to
    // del_pic6, then del_pic8, then del_pic7.
    view = Utils.findRequiredView(source, R.id.del_pic1, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic2, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic3, "method 'onViewClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The space after "R.id." is legal Java and resolves to the same del_pic4 constant used for
    // the field above.
    view = Utils.findRequiredView(source, R.id. del_pic4, "method 'onViewClicked'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic5, "method 'onViewClicked'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic6, "method 'onViewClicked'");
    view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic8, "method 'onViewClicked'");
    view14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_pic7, "method 'onViewClicked'");
    view15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view16, the commit button, is the seventeenth and last click binding.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view16 = view;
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
    ConsummateCarImageFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are cleared; unbind does not detach the views from their
    // layout.
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.pic4 = null;
    target.pic5 = null;
    target.pic6 = null;
    target.pic8 = null;
    target.pic7 = null;
    target.delPic1 = null;
    target.delPic2 = null;
    target.delPic3 = null;
    target.delPic4 = null;
    target.delPic5 = null;
    target.delPic6 = null;
    target.delPic8 = null;
    target.delPic7 = null;
    target.commit = null;

    // Listener removal follows the lookup order, so view6 and view7 here are pic8 and pic7.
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
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
    view15.setOnClickListener(null);
    view15 = null;
    // Clearing view16 finishes the unbinding; after this, none of the seventeen views calls back
    // into the fragment through this binding.
    view16.setOnClickListener(null);
    view16 = null;
  }
}
